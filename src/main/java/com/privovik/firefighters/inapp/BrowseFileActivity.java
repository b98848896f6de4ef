/*
 * Restores app data from a backup zip. The user picks a file through a system or vendor file
 * picker, or types a path, and the OK button unpacks the zip's entries into the external storage
 * root. After each entry is unpacked, its name is matched against keywords, and restore imports a
 * matching top-level .csv into the chosen table, parsing rows with split, then deletes that file.
 * onActivityResult fills the path field and remembers the picked URI, which the OK handler uses
 * only while the field still shows that path. Whether unpacking succeeds or fails, the screen then
 * moves to BuyExtras and finishes.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class BrowseFileActivity extends Activity {
	EditText textpath;
	String pickedPath;
	/**
	 * URI of the last file chosen in the picker; pickedPath holds its path as shown in textpath.
	 */
	Uri picked;
	/**
	 * Request code for the file pick, matched again in onActivityResult.
	 */
	protected static final int CHOOSE_FILE_REQUESTCODE = 1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Activity activity=this;
		setContentView(R.layout.activity_browse_file);
		ActionBar actionbar=getActionBar();
		actionbar.hide();
		
		Button okButton = (Button) findViewById(R.id.okButton);
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// BuyExtras is started after the attempt, whether unpacking succeeds or fails.
				Intent intent = new Intent(activity, BuyExtras.class);
				try {
					// A picked file is opened through its URI, which may name no file; a typed path is
					// opened as a file.
					String path = textpath.getText().toString();
					InputStream fin = path.equals(pickedPath) ? activity.getContentResolver().openInputStream(picked) : new FileInputStream(path);
					ZipInputStream zin = new ZipInputStream(fin);
					ZipEntry ze = null;
					// Both this path and each target are canonical, so .. segments and links are
					// resolved before they are compared. An entry name such as ../x ends up
					// outside this path.
					String basePath = Environment.getExternalStorageDirectory().getCanonicalPath();
					while ((ze = zin.getNextEntry()) != null) {
						Log.v("Decompress", "Unzipping " + ze.getName());
						// skip entries that would be written outside the storage directory
						String targetPath = new File(Environment.getExternalStorageDirectory().getPath()+"/"+ze.getName()).getCanonicalPath();
						// Appending the separator stops a sibling folder whose name merely begins
						// with the storage path from passing. It also rejects an entry that
						// resolves to the storage directory itself.
						if(!targetPath.startsWith(basePath + File.separator)) {
							// closeEntry skips the rest of this entry's data before the next
							// getNextEntry.
							zin.closeEntry();
							continue;
						}
						// Folders are created together with their parents. A file entry is copied
						// one byte at a time until read returns -1 at the end of that entry.
						if(ze.isDirectory()) {
							File f=new File(Environment.getExternalStorageDirectory().getPath()+"/"+ze.getName());
							if(!f.isDirectory()) {
								f.mkdirs();
							}
						} else {
							FileOutputStream fout = new FileOutputStream(Environment.getExternalStorageDirectory().getPath()+"/"+ ze.getName());
							
							try {
								for (int c = zin.read(); c != -1; c = zin.read()) {
									fout.write(c);
								}
							} finally {
								fout.close();
							}
							zin.closeEntry();
						}
						
						// Keywords are tested in this order against the full entry name, so a name
						// containing both shift and contact goes to shiftTradeStore. Names with no
						// keyword are unpacked but not imported.
						if(ze.getName().contains("shift"))
						{
							restore("shiftTradeStore", ze.getName());
						}
						else if(ze.getName().contains("contact"))
						{
							restore("contacts", ze.getName());
							
						}
						else if(ze.getName().contains("vacation"))
						{
							restore("vacationStore", ze.getName());
						}
						else if(ze.getName().contains("overtime"))
						{
							restore("OvertimeStore", ze.getName());
						}
						else if(ze.getName().contains("training"))
						{
							restore("TrainingStore", ze.getName());
						}
						else if(ze.getName().contains("runs"))
						{
							restore("runsStore", ze.getName());
						}
						
						
					}
					zin.close();

				} catch(Exception e) {
					// Any exception, from opening the source to writing an entry, lands here and
					// stops the remaining entries. Rows already imported stay in the database.
					Log.e("Decompress", "unzip", e);
					Toast.makeText(activity,"Please select downloaded Backup Zipfile to Restore,Restore Process is not completed" ,1000).show();
				}
				
				startActivity(intent);
				finish();

			}
		});
		textpath = (EditText) findViewById(R.id.browseEditText);
		Button browseButton = (Button) findViewById(R.id.browseButton);
		browseButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When the manufacturer string matches this one, a vendor pick action is used;
				// otherwise ACTION_GET_CONTENT is used. Both accept any type and answer in
				// onActivityResult.
				if (Build.MANUFACTURER.equalsIgnoreCase("samsung"))
				{
					Intent myFilesIntent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
					myFilesIntent.putExtra("CONTENT_TYPE","*/*");
					startActivityForResult(myFilesIntent,CHOOSE_FILE_REQUESTCODE);
				}

				else
				{
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("*/*");
					startActivityForResult(intent,CHOOSE_FILE_REQUESTCODE); 
				}
			}
		});
	}
	
	/**
	 * The .csv file in the storage root named `entry`, the zip entry just unpacked, is imported
	 * into `tablename`. The file-name prefix only chooses which database helper opens the table.
	 * That file is deleted afterwards, whatever its prefix; other files are left alone.
	 */
	public void restore(String tablename, String entry) 
			{
				// Only the top level of external storage is scanned. An entry inside a zip folder
				// has a slash in its name, so it never equals a file name here and is never
				// imported.
				File[] files = Environment.getExternalStorageDirectory().listFiles();
				for (int i = 0; i < files.length; i++)
				{

		         	String filename = files[i].getAbsolutePath();    	// get the .csv files in the SD-Card
			    if (filename.endsWith(".csv") && files[i].getName().equals(entry))     // and delete it
			    {
			    	// singlefile is the name without folder or extension, so shift1.csv gives
			    	// shift1. An entry named myshift.csv reaches here with shiftTradeStore through
			    	// the keyword test, matches no prefix below, and is only deleted.
			    	int dot = filename.lastIndexOf(".");
			    	int sep = filename.lastIndexOf("/");
			    	String singlefile = filename.substring(sep + 1, dot);
			    	if(singlefile.startsWith("shift"))
					   {
			    		ShiftTradeDatabaseStore helper = new ShiftTradeDatabaseStore(getApplicationContext());
						SQLiteDatabase db = helper.getWritableDatabase();
						BufferedReader buffer;
						try 
						{
							FileReader file = new FileReader(filename);
							buffer = new BufferedReader(file);
							ContentValues contentValues = new ContentValues();
							// The first line is read and discarded as a header, so a file with
							// only a header inserts nothing.
							String line = buffer.readLine();
							String[] columns;
							// Each file gets one transaction. The single ContentValues is reused,
							// and every row puts the same keys, so each insert carries only that
							// row's values.
							db.beginTransaction();
							while ((line = buffer.readLine()) != null) 
							{
								// Fields are split on commas outside double quotes (see split); the
								// limit keeps empty trailing fields and leaves commas in the last field.
								// A row with too few fields throws an unchecked exception. That
								// exception skips setTransactionSuccessful, so the file's rows roll
								// back, the file is not deleted, and the OK handler shows its failure
								// toast.
								columns = split(line, 5);

								contentValues.put("name", columns[0]);
								contentValues.put("tradedate", columns[1]);
								contentValues.put("shift", columns[2]);
								contentValues.put("loc", columns[3]);
								contentValues.put("selectduty", columns[4]);
							
								// insert reports a failed row by returning -1 rather than
								// throwing, so that row is dropped while the others still commit.
								db.insert(tablename, null, contentValues);
							}
							buffer.close();
							 db.setTransactionSuccessful();
						} 
						catch (IOException e) 
						{
							// An IOException leaves the transaction unmarked, so its rows roll
							// back, yet the file is still deleted below.
							e.printStackTrace();
						}
						finally
						{
							// endTransaction commits only if setTransactionSuccessful ran. The
							// database and then the helper are closed for each file.
							db.endTransaction();
							db.close();
						}
						helper.close();
					   }
			    			
			    	else if(singlefile.startsWith("contact"))
			    		   {
			    			DataBaseHandler helper = new DataBaseHandler(getApplicationContext());
								SQLiteDatabase db = helper.getWritableDatabase();
								BufferedReader buffer;
								try 
								{
									FileReader file = new FileReader(filename);
									buffer = new BufferedReader(file);
									ContentValues contentValues = new ContentValues();
									String line = buffer.readLine();
									String[] columns;
									db.beginTransaction();
									while ((line = buffer.readLine()) != null) 
									{
										// Contact rows have two fields, name and date, and follow
										// the same header, transaction and rollback handling as
										// the shift block.
										columns = split(line, 2);

										contentValues.put("name", columns[0]);
										contentValues.put("date", columns[1]);
									
										db.insert(tablename, null, contentValues);
									}
									buffer.close();
									 db.setTransactionSuccessful();
								} 
								catch (IOException e) 
								{
									e.printStackTrace();
								}
								finally
								{
									db.endTransaction();
									db.close();
								}
								helper.close();
			    		   }
					    
					    else if(singlefile.startsWith("vacation"))
					    {
					    	VacationDatabaseStore helper = new VacationDatabaseStore(getApplicationContext());
							SQLiteDatabase db = helper.getWritableDatabase();
							BufferedReader buffer;
							try 
							{
								FileReader file = new FileReader(filename);
								buffer = new BufferedReader(file);
								ContentValues contentValues = new ContentValues();
								String line = buffer.readLine();
								String[] columns;
								db.beginTransaction();
								while ((line = buffer.readLine()) != null) 
								{
									// Vacation rows have three fields: name, start date and end
									// date.
									columns = split(line, 3);

									contentValues.put("vacationname", columns[0]);
									contentValues.put("startdate", columns[1]);
									contentValues.put("enddate", columns[2]);
									db.insert(tablename, null, contentValues);
								}
								buffer.close();
								 db.setTransactionSuccessful();
							} 
							catch (IOException e) 
							{
								e.printStackTrace();
							}
							finally
							{
								db.endTransaction();
								db.close();
							}
							helper.close();
					    }
					    
					    
					    else if(singlefile.startsWith("overtime"))
						{
								OvertimeDatabase helper = new OvertimeDatabase(getApplicationContext());
								SQLiteDatabase db = helper.getWritableDatabase();
								BufferedReader buffer;
								try 
								{
									FileReader file = new FileReader(filename);
									buffer = new BufferedReader(file);
									ContentValues contentValues = new ContentValues();
									String line = buffer.readLine();
									String[] columns;
									db.beginTransaction();
									while ((line = buffer.readLine()) != null) 
									{
										// Overtime rows have six fields. Notes come last and may
										// contain commas, because the split limit keeps them in
										// that field.
										columns = split(line, 6);

										contentValues.put("date", columns[0]);
										contentValues.put("duration", columns[1]);
										contentValues.put("rateofpay", columns[2]);
										contentValues.put("paidby", columns[3]);
										contentValues.put("paidout", columns[4]);
										contentValues.put("notes", columns[5]);
										db.insert(tablename, null, contentValues);
									}
									buffer.close();
									 db.setTransactionSuccessful();
								} 
								catch (IOException e) 
								{
									e.printStackTrace();
								}
								finally
								{
									db.endTransaction();
									db.close();
								}
								helper.close();
								
						}
					    
					    else if(singlefile.startsWith("training"))
						{
								TrainingDatabase helper = new TrainingDatabase(getApplicationContext());
								SQLiteDatabase db = helper.getWritableDatabase();
								BufferedReader buffer;
								try 
								{
									FileReader file = new FileReader(filename);
									buffer = new BufferedReader(file);
									ContentValues contentValues = new ContentValues();
									String line = buffer.readLine();
									String[] columns;
									db.beginTransaction();
									while ((line = buffer.readLine()) != null) 
									{
										// Training rows also have six fields, with notes last.
										columns = split(line, 6);

										contentValues.put("label", columns[0]);
										contentValues.put("date", columns[1]);
										contentValues.put("duration", columns[2]);
										contentValues.put("type", columns[3]);
										contentValues.put("location", columns[4]);
										contentValues.put("notes", columns[5]);
										db.insert(tablename, null, contentValues);
									}
									buffer.close();
									 db.setTransactionSuccessful();
								} 
								catch (IOException e) 
								{
									e.printStackTrace();
								}
								finally
								{
									db.endTransaction();
									db.close();
								}
								helper.close();
								
						}
					    
					    else if(singlefile.startsWith("runs"))
						{
								RunsDatabaseStore helper = new RunsDatabaseStore(getApplicationContext());
								SQLiteDatabase db = helper.getWritableDatabase();
								BufferedReader buffer;
								try 
								{
									FileReader file = new FileReader(filename);
									buffer = new BufferedReader(file);
									ContentValues contentValues = new ContentValues();
									String line = buffer.readLine();
									String[] columns;
									db.beginTransaction();
									while ((line = buffer.readLine()) != null) 
									{
										// Runs rows have four fields, with notes last.
										columns = split(line, 4);

										contentValues.put("label", columns[0]);
										contentValues.put("date", columns[1]);
										contentValues.put("type", columns[2]);
										contentValues.put("notes", columns[3]);
										
										db.insert(tablename, null, contentValues);
									}
									buffer.close();
									 db.setTransactionSuccessful();
								} 
								catch (IOException e) 
								{
									e.printStackTrace();
								}
								finally
								{
									db.endTransaction();
									db.close();
								}
								helper.close();
								
						}
				    // The csv is deleted only when its import block finishes without an unchecked
				    // exception.
				    files[i].delete();
			    }           
			   }        
		
		  // This toast appears once per restore call, so once for each keyword-matched entry, even
		  // when no file matched.
		  Toast.makeText(this,"Restore Process is Completed " ,1000).show();
	}

	/** A field in double quotes, each quote inside doubled, ending at a comma or the line's end. */
	private static final Pattern QUOTED = Pattern.compile("\"((?:[^\"]|\"\")*)\"(?=,|$)");

	/**
	 * Splits a backup row into at most n fields, as line.split(",", n) does, except that a field
	 * BuyExtras.csv put in double quotes is read whole, without them and with each doubled quote
	 * made single. Backups written before that quoting read as before.
	 */
	static String[] split(String line, int n) {
		List<String> columns = new ArrayList<String>();
		Matcher quoted = QUOTED.matcher(line);
		// Each pass reads one field starting at at, then moves past the comma that ended it.
		// Letting at equal the length yields an empty last field after a trailing comma: a, with n
		// 3 gives a and an empty field.
		for (int at = 0, end; at <= line.length() && columns.size() < n; at = end + 1) {
			// A quoted field is accepted only if it is not the last allowed field or it runs to
			// the line's end. Otherwise the last field keeps the raw rest, quotes included. For
			// example, with n 3 the line x,"a,b",c gives x, then the quoted a,b, then the rest c:
			// three fields.
			if (quoted.region(at, line.length()).lookingAt() && (columns.size() < n - 1 || quoted.end() == line.length())) {
				columns.add(quoted.group(1).replace("\"\"", "\""));
				end = quoted.end();
			} else {
				// An unquoted field runs to the next comma, or to the line's end when it is the
				// last allowed field or no comma remains. An empty line yields one empty field, so
				// callers that read a second field throw.
				end = columns.size() == n - 1 || line.indexOf(',', at) < 0 ? line.length() : line.indexOf(',', at);
				columns.add(line.substring(at, end));
			}
		}
		return columns.toArray(new String[0]);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent result) {
		// A cancelled or failed pick changes nothing.
		if (resultCode != Activity.RESULT_OK)
			return;
		switch (requestCode) {
		case CHOOSE_FILE_REQUESTCODE:
			Uri uri = result.getData();
			pickedPath = uri.getPath();
			picked = uri;
			// The OK button opens the picked URI while this field still shows its path, so a path
			// can also be typed by hand instead of picked.
			textpath.setText(pickedPath);
			break;
		}
	}

}
