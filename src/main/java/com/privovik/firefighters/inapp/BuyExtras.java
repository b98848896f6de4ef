/*
 * Exports the app's six local tables to CSV files on external storage, packs them into one zip
 * archive, deletes the CSVs, and hands the zip to an email send intent, preferring a Gmail-like
 * handler. The backup click clears timeStamp and then calls backUp once per table name, so the
 * first call fixes a stamp that all six CSV names and the zip name share. backUp opens the
 * matching store, writes a header line and one csv-quoted row per record, then closes the store.
 * The restore and help buttons start other activities, and the back key returns to MainActivity.
 */
package com.privovik.firefighters.inapp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@SuppressLint("SimpleDateFormat")
public class BuyExtras extends Activity
{
	/**
	 * Holds the stamp set by the first backUp call of a backup click; the later calls and the file
	 * paths in the backup click handler reuse it.
	 */
	String timeStamp;
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_extras);
		ActionBar actionbar = getActionBar();
		actionbar.hide();
		Button backup=(Button)findViewById(R.id.backupcheck);
		backup.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Clearing the stamp makes the next backUp call compute a new one; without it, a
				// second click in the same activity would reuse the first click's stamp.
				timeStamp = null;
				// The first call sets timeStamp, and the six names here must match the six paths
				// built into _files below.
				backUp("shift");
				backUp("contact");
				backUp("vacation");
				backUp("overtime");
				backUp("training");
				backUp("runs");
				// These paths repeat the pattern backUp writes to (storage root, name, stamp,
				// ".csv"); the two must stay in step or zipping will not find the files.
				String[] _files = {Environment.getExternalStorageDirectory().getPath() + "/shift"+timeStamp+".csv",
						Environment.getExternalStorageDirectory().getPath() + "/contact"+timeStamp+".csv",
						Environment.getExternalStorageDirectory().getPath() + "/vacation"+timeStamp+".csv",
						Environment.getExternalStorageDirectory().getPath() + "/overtime"+timeStamp+".csv",
						Environment.getExternalStorageDirectory().getPath() + "/training"+timeStamp+".csv",
						Environment.getExternalStorageDirectory().getPath() + "/runs"+timeStamp+".csv"
				};
				_zipFile = new File(Environment.getExternalStorageDirectory().getPath() + "/Backup"+timeStamp+".zip");
				try  
				{
					BufferedInputStream origin = null;
					// Opening the stream truncates any zip that already has this name, for example
					// from a second click within the same minute.
					FileOutputStream dest = new FileOutputStream(_zipFile);
					ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
					byte data[] = new byte[2048];

					for (int i = 0; i < _files.length; i++) 
					{
						Log.v("Compress", "Adding: " + _files[i]);
						// If backUp could not create this CSV, this throws FileNotFoundException
						// and control jumps to the catch block.
						FileInputStream fi = new FileInputStream(_files[i]);
						origin = new BufferedInputStream(fi, 2048);

						// The entry name is everything after the last "/", for example "shift2027-03-14
						// 09:05.csv". The stamp contains no "/", so this split holds.
						ZipEntry entry = new ZipEntry(_files[i].substring(_files[i].lastIndexOf("/") + 1));
						out.putNextEntry(entry);
						int count;

						while ((count = origin.read(data, 0, 2048)) != -1) 
						{
							out.write(data, 0, count);
						}
						System.out.println("BackUp is Generated for the application" );
						origin.close();
						// A CSV is deleted only after it has been copied into the archive, so
						// after a failure the CSVs not yet reached stay on storage.
						new File(_files[i]).delete();
					}
					// Closing writes the zip's central directory; an archive that is never closed
					// cannot be read.
					out.close();
				} catch (Exception e)
				{
					e.printStackTrace();
					// A partial zip is neither kept nor sent.
					_zipFile.delete();
					_zipFile = null;
					Toast.makeText(BuyExtras.this, "Backup failed.", Toast.LENGTH_SHORT).show();
				}		
				// _zipFile is null here only when zipping failed.
				if(_zipFile!=null)
				{
					// The loop keeps the name of the last "com.google" account; with no such
					// account, possibleEmail keeps its earlier value, which starts as null.
					Account[] accounts = AccountManager.get(BuyExtras.this).getAccountsByType("com.google");
					for (Account account : accounts) 
					{
						possibleEmail=account.name;
					} 
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					PackageManager pm = getPackageManager();
					// Among activities that handle a text/plain send, the last one whose package
					// ends in ".gm" or whose name contains "gmail" wins; with no match the intent
					// stays implicit and the system picks a handler.
					List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
					ResolveInfo best = null;
					for (final ResolveInfo info : matches)
						if (info.activityInfo.packageName.endsWith(".gm")
								|| info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
					if (best != null) intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
					intent.putExtra(Intent.EXTRA_EMAIL, new String[]{possibleEmail});
					intent.putExtra(Intent.EXTRA_SUBJECT, "Privovik Backup");
					intent.putExtra(Intent.EXTRA_TEXT, "Back up of the Privovik application");
					// The zip is attached as a file URI built from its storage path.
					intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(_zipFile));
					startActivity(intent);
					// This toast appears as soon as the send screen opens, before anything is
					// actually sent.
					Toast.makeText(BuyExtras.this, "Backup success.", Toast.LENGTH_SHORT).show();
				}
			}
		});
		Button restore=(Button)findViewById(R.id.restoreButton);
		restore.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{	
				startActivity(new Intent(BuyExtras.this, BrowseFileActivity.class));
			}
		});
		Button help=(Button)findViewById(R.id.backuprestorehelp);
		help.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{	
				startActivity(new Intent(BuyExtras.this, HelpActivity.class));
			}
		});
	}
	/**
	 * Writes one CSV, named from the table name and the shared stamp, for the table given by name;
	 * a name matching none of the six branches leaves an empty file.
	 */
	@SuppressLint("SimpleDateFormat")
	public void backUp(String name)
	{
		// The stamp has minute resolution and a 24-hour clock. For example, 3:05 PM on the 14th
		// of March 2027 gives "2027-03-14 15:05".
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		if (timeStamp == null) timeStamp = sdf.format(cal.getTime());
	
		try
		{
			File myFile=new File(Environment.getExternalStorageDirectory().getPath()+"/"+name+timeStamp+".csv");
			try
			{
				// The return value is ignored; an existing file is kept here and then truncated
				// when the output stream opens it.
				myFile.createNewFile();
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
			FileOutputStream fOut = null;
			try
			{
				fOut = new FileOutputStream(myFile);
			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
				// The missing CSV makes the zipping in the backup click handler fail.
				return;
			}	
			OutputStreamWriter myOutWriter =new OutputStreamWriter(fOut);
			try 
			{
				if(name.equals("shift"))
				{
					myOutWriter.append("Name, Date , Trade , Location , Duty");
					myOutWriter.append("\n");
					// Each branch opens its own store and closes it after the loop, so a store
					// stays open only while one table is written.
					ShiftTradeDatabaseStore shifttradestore=new ShiftTradeDatabaseStore(this);
					for(ShiftTrade cn: shifttradestore.getAllShifts()) 
					{
						String tradename	=cn.getTradename();
						String date			=cn.getDate();
						String shift 		=cn.getShift();
						String location 	=cn.getLocation();
						String duty 		=cn.getDuty();
						// Values are joined with commas, each quoted by csv where it needs it. The
						// column order must match the header line above.
						myOutWriter.append(csv(tradename)+","+csv(date)+","+csv(shift)+","+csv(location)+","+csv(duty));
						myOutWriter.append("\n");
					}
					shifttradestore.close();
				}
				else if(name.equals("contact"))
				{
					myOutWriter.append("Name , Date");
					myOutWriter.append("\n");
					DataBaseHandler contactStore=new DataBaseHandler(this);
					for(Contact cn: contactStore.getAllContacts()) 
					{
						String contactname			=cn.getName();
						String date					=cn.getDate();
						myOutWriter.append(csv(contactname)+","+csv(date));
						myOutWriter.append("\n");
					}
					contactStore.close();
				}
				else if(name.equals("vacation"))
				{
					myOutWriter.append("Name , StartDate , EndDate");
					myOutWriter.append("\n");
					VacationDatabaseStore vacationStore=new VacationDatabaseStore(this);
					for(VacationBean cn: vacationStore.getAllVacations()) 
					{
						String vacationname			=cn.getVacationname();
						String startdate			=cn.getStartdate();
						String enddate				=cn.getEnddate();
						myOutWriter.append(csv(vacationname)+","+csv(startdate)+","+csv(enddate));
						myOutWriter.append("\n");
					}
					vacationStore.close();
				}
				else if(name.equals("overtime"))
				{
					myOutWriter.append("Date , Duration , Rate Of Pay , PaidBy , PaidOut , Notes");
					myOutWriter.append("\n");
					OvertimeDatabase overtimestore=new OvertimeDatabase(this);
					for(OvertimeBean cn: overtimestore.getAllOvertimes()) 
					{
						String date			=cn.getDate();
						String duration		=cn.getDuration();
						String rateofpay 	=cn.getRateofpay();
						String paidby 		=cn.getPaidby();
						String paidout 		=cn.getPaidout();
						String notes 		=cn.getNotes();
						myOutWriter.append(csv(date)+","+csv(duration)+","+csv(rateofpay)+","+csv(paidby)+","+csv(paidout)+","+csv(notes));
						myOutWriter.append("\n");
					}
					overtimestore.close();
				}
				else if(name.equals("training"))
				{
					myOutWriter.append("Name , Date , Duration , Type , Location , Notes");
					myOutWriter.append("\n");
					TrainingDatabase trainingstore=new TrainingDatabase(this);
					for(TrainingBean cn: trainingstore.getAllTrainings()) 
					{
						String date			=cn.getDate();
						String duration		=cn.getDuration();
						String trainingname	=cn.getLabel();
						String type 		=cn.getType();
						String location 	=cn.getLocation();
						String notes 		=cn.getNotes();
						myOutWriter.append(csv(trainingname)+","+csv(date)+","+csv(duration)+","+csv(type)+","+csv(location)+","+csv(notes));
						myOutWriter.append("\n");
					}
					trainingstore.close();
				}
				else if(name.equals("runs"))
				{
					myOutWriter.append("Name , Date , Type , Notes");
					myOutWriter.append("\n");
					RunsDatabaseStore runsstore=new RunsDatabaseStore(this);
					for(RunsBean cn: runsstore.getAllRuns()) 
					{
						String runsname			=cn.getLabel();
						String date				=cn.getDate();
						String type 			=cn.getType();
						String notes 			=cn.getNotes();
						myOutWriter.append(csv(runsname)+","+csv(date)+","+csv(type)+","+csv(notes));
						myOutWriter.append("\n");
					}
					runsstore.close();
				}
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			try
			{
				myOutWriter.close();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			try 
			{
				fOut.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		catch(SQLiteException se)
		{
			Log.e( getClass().getSimpleName(), "Could not create or Open the database" );
		} 
		finally 
		{
			// Being in finally, this toast appears on every call, including failed ones, so one
			// backup click queues it six times.
			Toast.makeText(getApplicationContext(), "BackUp file will be sent to your gmail account and to your local phone storage. ", Toast.LENGTH_SHORT)
			.show();
		}
	}
	
	/**
	 * Puts a field holding a comma or a double quote in double quotes, each quote inside doubled,
	 * so that BrowseFileActivity.split reads it back as one field. Other fields are written as
	 * they are.
	 */
	static String csv(String field)
	{
		// For example, a field a"b becomes "a""b" with the outer quotes added, and x,y becomes
		// "x,y"; a null field is returned as null and the string concatenation writes it as
		// "null".
		return field != null && (field.contains(",") || field.contains("\"")) ? "\"" + field.replace("\"", "\"\"") + "\"" : field;
	}

	@Override
	public void onBackPressed()
	{
		Intent intent = new Intent(this, MainActivity.class);
		// With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
		// activities above it are closed; finish() removes this one as well.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();	    
	}
	/**
	 * Set to null when zipping fails, which is how the send step knows to skip.
	 */
	File _zipFile=null;
	String possibleEmail=null;
}
