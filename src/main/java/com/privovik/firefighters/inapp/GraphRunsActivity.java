/*
 * Counts stored runs by type over a chosen period and lists the four totals as bars. onCreate
 * loads the runs once, shows all-time totals, and wires five period buttons. A tap restyles the
 * buttons and recounts into the shared fields rescue, live, medical and assist. The counts are
 * then copied into text, matched by index to the labels in web, and a new adapter is set on the
 * list. Any type other than "Rescue", "Live Fire" or "Medical" counts as Public Assist.
 */
package com.privovik.firefighters.inapp;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GraphRunsActivity extends Activity {

	final Context context = this;
	final int Date_Dialog_ID = 0;
	/**
	 * Filled only in onCreate; every period filter rereads this same list rather than querying the
	 * store again.
	 */
	private List<RunsBean> runs;
	private com.privovik.firefighters.adapter.GraphCustomAdapter adapter;
	ListView list;
	int cYear,cMonth,cDay;
	Calendar cDate;
	/**
	 * Shared tallies; each counting path zeroes all four first, then counts, then copies them into
	 * text.
	 */
	int rescue=0, live=0, medical=0, assist=0;
	
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.graphruns);

		// Hide Action Bar
		ActionBar actionBar = getActionBar();
		actionBar.hide();

		final Button all = (Button) findViewById(R.id.allGraphs);
		final Button year = (Button) findViewById(R.id.yearGraphs);
		final Button thmonth = (Button) findViewById(R.id.thmonthGraphs);
		final Button month = (Button) findViewById(R.id.monthGraphs);
		final Button week = (Button) findViewById(R.id.weekGraphs);
		
		
		RunsDatabaseStore runsstore=new RunsDatabaseStore(this);
		runs = runsstore.getAllRuns();
		 
		list=(ListView) findViewById(R.id.graphListView);  

		// Runs before any button listener is set, so the screen opens with all-time totals.
		allGraphs();

		Button cancel = (Button) findViewById(R.id.graphcancel);
		final Activity activity=this;
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent(activity, MainRunsActivity.class);
				// With CLEAR_TOP, if MainRunsActivity is already in the task, the activities above
				// it, this one included, are closed instead of stacking a new copy.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(i);
			}

		});

				//set Click and selected listeners for Category Button 
				all.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						
							// The tapped button gets the dark red fill with white text and the
							// other four go white with red text; every period handler repeats this
							// pattern for its own button.
							all.setBackgroundColor(Color.parseColor("#B40404"));
							year.setBackgroundColor(Color.WHITE);
							month.setBackgroundColor(Color.WHITE);
							thmonth.setBackgroundColor(Color.WHITE);
							all.setTextColor(Color.WHITE);
							week.setBackgroundColor(Color.WHITE);
							week.setTextColor(Color.RED);
							year.setTextColor(Color.RED);
							month.setTextColor(Color.RED);
							thmonth.setTextColor(Color.RED);
							// Loads the list animation, shortens it to 500 ms and attaches it to
							// the list before the new counts are set.
							Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.listviewanimation);
							bottomUp.setDuration(500);
							list.setAnimation(bottomUp);
									
									rescue=0;
									live=0;
									medical=0;
									assist=0;
									// Same tally as allGraphs(): exact, case-sensitive matches on
									// the type string. Everything else, including an empty type,
									// lands in assist, and a null type throws NullPointerException
									// at equals.
									for (RunsBean cn : runs)
									{
										
												String type=cn.getType();
												if(type.equals("Rescue"))
												{
													rescue=rescue+1;
												}	
												else if(type.equals("Live Fire"))
												{
													live=live+1;
												}
												else if(type.equals("Medical"))
												{
													medical=medical+1;
												}	
												else
												{
													assist=assist+1;
												}
									}
									
									// Positions follow web: 0 Rescue, 1 Live Fire, 2 Medical, 3
									// Public Assist.
									text[0]=""+rescue;
									text[1]=""+live;
									text[2]=""+medical;
									text[3]=""+assist;
									
									// A new adapter is built over the same label and count arrays
									// each time, and setting it makes the list rebuild its rows.
									adapter=new com.privovik.firefighters.adapter.GraphCustomAdapter(GraphRunsActivity.this, web, text);
									adapter.notifyDataSetChanged();
									list.setAdapter(adapter);
								}	
							});
				
					//set Click and selected listeners for Category Button 
					year.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							
									year.setBackgroundColor(Color.parseColor("#B40404"));
									all.setBackgroundColor(Color.WHITE);
									month.setBackgroundColor(Color.WHITE);
									thmonth.setBackgroundColor(Color.WHITE);
									year.setTextColor(Color.WHITE);
									thmonth.setTextColor(Color.RED);
									month.setTextColor(Color.RED);
									week.setBackgroundColor(Color.WHITE);
									week.setTextColor(Color.RED);
									all.setTextColor(Color.RED);
									
									Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.listviewanimation);
									bottomUp.setDuration(500);
									list.setAnimation(bottomUp);
									rescue=0;
									live=0;
									medical=0;
									assist=0;
									for (RunsBean cn : runs)
									{
												// Date.getYear() returns the year minus 1900 on both
												// sides, so the comparison still matches calendar
												// years.
												Date currentDate = new Date();
												
												int years1 = currentDate.getYear();
												// Stored dates must be day-month-year separated by
												// dashes. SimpleDateFormat is lenient by default, so
												// out-of-range fields roll over rather than fail.
												SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
												int years2 = 0;
												try 
												{
												    Date date1 = formatter.parse(cn.getDate());
												    years2 = date1.getYear();

												} catch (ParseException e) 
												{
													// On a parse failure years2 stays 0, while the
													// current year's offset from 1900 is well above 0,
													// so the run is skipped.
													e.printStackTrace();
												}
												System.out.println("Year 1 is:" +years1+" Year 2 is: "+years2);
												if(years1==years2)
												{
												String type=cn.getType();
												if(type.equals("Rescue"))
												{
													rescue=rescue+1;
												}	
												else if(type.equals("Live Fire"))
												{
													live=live+1;
												}
												else if(type.equals("Medical"))
												{
													medical=medical+1;
												}	
												else
												{
													assist=assist+1;
												}
											}
									}
									
									text[0]=""+rescue;
									text[1]=""+live;
									text[2]=""+medical;
									text[3]=""+assist;
									
									
										adapter=new com.privovik.firefighters.adapter.GraphCustomAdapter(GraphRunsActivity.this, web, text);
										adapter.notifyDataSetChanged();
										list.setAdapter(adapter);
							}	
						});
				
					//set Click and selected listeners for Category Button 
					month.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
								month.setBackgroundColor(Color.parseColor("#B40404"));
								year.setBackgroundColor(Color.WHITE);
								thmonth.setBackgroundColor(Color.WHITE);
								all.setBackgroundColor(Color.WHITE);
								month.setTextColor(Color.WHITE);
								year.setTextColor(Color.RED);
								week.setBackgroundColor(Color.WHITE);
								week.setTextColor(Color.RED);
								thmonth.setTextColor(Color.RED);
								all.setTextColor(Color.RED);
								Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.listviewanimation);
								bottomUp.setDuration(500);
								list.setAnimation(bottomUp);
									 rescue=0;
									 live=0;
									 medical=0;
									 assist=0;
									for (RunsBean cn : runs)
									{
											Date currentDate = new Date();
											int years1 = currentDate.getYear();
											// Date.getMonth() is zero-based on both sides, so
											// matching year and month keeps only runs from the
											// current calendar month.
											int month1 = currentDate.getMonth();
											SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
											int years2 = 0;
											int month2 = 0;
											try 
											{
											    Date date1 = formatter.parse(cn.getDate());
											    years2 = date1.getYear();
											    month2=date1.getMonth();

											} catch (ParseException e) 
											{
												// A failed parse leaves both years2 and month2 at 0,
												// and the year check then rejects the run.
												e.printStackTrace();
											}
											if(years1==years2 && month1==month2)
											{
											String type=cn.getType();
											if(type.equals("Rescue"))
											{
												rescue=rescue+1;
											}	
											else if(type.equals("Live Fire"))
											{
												live=live+1;
											}
											else if(type.equals("Medical"))
											{
												medical=medical+1;
											}	
											else
											{
												assist=assist+1;
											}
										}
									}
									
									text[0]=""+rescue;
									text[1]=""+live;
									text[2]=""+medical;
									text[3]=""+assist;
										
										adapter=new com.privovik.firefighters.adapter.GraphCustomAdapter(GraphRunsActivity.this, web, text);
										adapter.notifyDataSetChanged();
										list.setAdapter(adapter);
								
							}	
						});
					
					 // At this point adapter still holds the one built by allGraphs(), so this
					 // reattaches it; the list is also marked not clickable.
					 list.setAdapter(adapter);
					 list.setClickable(false);

					 thmonth.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
									thmonth.setBackgroundColor(Color.parseColor("#B40404"));
									year.setBackgroundColor(Color.WHITE);
									week.setBackgroundColor(Color.WHITE);
									week.setTextColor(Color.RED);
									month.setBackgroundColor(Color.WHITE);
									all.setBackgroundColor(Color.WHITE);
									thmonth.setTextColor(Color.WHITE);
									year.setTextColor(Color.RED);
									month.setTextColor(Color.RED);
									all.setTextColor(Color.RED);
									Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.listviewanimation);
									bottomUp.setDuration(500);
									list.setAnimation(bottomUp);
										// Counting for this button is in thMonthView(), which
										// updates text and the adapter itself.
										thMonthView();
								}
										
							});						
					 
					 week.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
									week.setBackgroundColor(Color.parseColor("#B40404"));
									year.setBackgroundColor(Color.WHITE);
									thmonth.setBackgroundColor(Color.WHITE);
									month.setBackgroundColor(Color.WHITE);
									all.setBackgroundColor(Color.WHITE);
									week.setTextColor(Color.WHITE);
									year.setTextColor(Color.RED);
									month.setTextColor(Color.RED);
									all.setTextColor(Color.RED);
									thmonth.setTextColor(Color.RED);
									Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.listviewanimation);
									bottomUp.setDuration(500);
									list.setAnimation(bottomUp);
										
										// Counting for this button is in weekGraphs().
										weekGraphs();
								}
										
							});						
	}
	
	 /**
	  * Counts runs dated today or up to six days earlier, but only inside the current calendar
	  * month, because year and month must match before the day test. On day 3, runs on days 1 to 3
	  * count, while runs at the end of the previous month do not.
	  */
	 public void weekGraphs()
	 {
		 rescue=0;
		 live=0;
		 medical=0;
		 assist=0;
		for (RunsBean cn : runs)
		{
			   // Today's fields come from Calendar, which gives the full year and a zero-based
			   // month, unlike the Date getters used by the year and month buttons.
			   Calendar cal1= Calendar.getInstance();
			    cal1.setTime(new Date());
			    int years1 = cal1.get(Calendar.YEAR);
			    int month1 = cal1.get(Calendar.MONTH);
			    int day1=cal1.get(Calendar.DAY_OF_MONTH);
			    
					SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
					int years2 = 0;
					int month2 = 0;
					int day2=0;
					try 
					{
					        Calendar cal2= Calendar.getInstance();
					        Date storedate = formatter.parse(cn.getDate());
				   			cal2.setTime(storedate); 
				   			
					    years2 = cal2.get(Calendar.YEAR);
					    month2 = cal2.get(Calendar.MONTH);
					    day2=cal2.get(Calendar.DAY_OF_MONTH);
					} catch (ParseException e) 
					{
						// A failed parse leaves years2 at 0, so the year check rejects the run.
						e.printStackTrace();
					}
					if(years1==years2 &&  month1==month2 )
					{
						// The seven equalities amount to 0 <= day1 - day2 <= 6; runs dated later
						// in the month than today never count.
						if(day1==day2 || day1-1==day2 || day1-2==day2 || day1-3==day2 ||day1-4==day2 || day1-5==day2 || day1-6==day2)
					   {
						String type=cn.getType();
						if(type.equals("Rescue"))
						{
							rescue=rescue+1;
						}	
						else if(type.equals("Live Fire"))
						{
							live=live+1;
						}
						else if(type.equals("Medical"))
						{
							medical=medical+1;
						}	
						else
						{
							assist=assist+1;
						}
					}
				}
		}
		
		text[0]=""+rescue;
		text[1]=""+live;
		text[2]=""+medical;
		text[3]=""+assist;
    	
    	adapter=new com.privovik.firefighters.adapter.GraphCustomAdapter(GraphRunsActivity.this, web, text);
		adapter.notifyDataSetChanged();
		list.setAdapter(adapter);
	
	 }
	 
	 /**
	  * Counts the current month and the two before it, in the same year. Calendar.MONTH is
	  * zero-based, so in February (1) the check month1-2 gives -1, and only January and February
	  * count. The window never crosses into the previous year.
	  */
	 public void thMonthView()
	 {
		  rescue=0;
		  live=0;
		  medical=0;
		  assist=0;
			for (RunsBean cn : runs)
			{
					Calendar cal1= Calendar.getInstance();
					cal1.setTime(new Date());
					int years1 = cal1.get(Calendar.YEAR);
					int month1 = cal1.get(Calendar.MONTH);
					SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
					int years2 = 0;
					int month2 = 0;
					try 
					{
					    Calendar cal2=Calendar.getInstance();
					    Date storedate=formatter.parse(cn.getDate());
					    cal2.setTime(storedate);
						years2 = cal2.get(Calendar.YEAR);
						month2 = cal2.get(Calendar.MONTH);
					} catch (ParseException e) 
					{
						// A failed parse leaves years2 at 0, so the run fails the year check
						// below.
						e.printStackTrace();
					}
					if(years1==years2 && ( month1==month2 || month1-1==month2  || month1-2==month2 ))
					{
						String type=cn.getType();
						if(type.equals("Rescue"))
						{
							rescue=rescue+1;
						}	
						else if(type.equals("Live Fire"))
						{
							live=live+1;
						}
						else if(type.equals("Medical"))
						{
							medical=medical+1;
						}	
						else
						{
							assist=assist+1;
						}
					}

			}
			
			text[0]=""+rescue;
			text[1]=""+live;
			text[2]=""+medical;
			text[3]=""+assist;
			
			adapter=new com.privovik.firefighters.adapter.GraphCustomAdapter(GraphRunsActivity.this, web, text);
			adapter.notifyDataSetChanged();
			list.setAdapter(adapter);
		
	 }
	 
	 /**
	  * Counts every loaded run regardless of date; onCreate calls it to fill the first view.
	  * Setting the new adapter is enough for the rows to rebuild, so no notifyDataSetChanged call
	  * is made here.
	  */
	 public void allGraphs()
	 {
		  rescue=0;
		  live=0;
		  medical=0;
		  assist=0;
		for (RunsBean cn : runs)
		{
				String type=cn.getType();
				if(type.equals("Rescue"))
				{
					rescue=rescue+1;
				}	
				else if(type.equals("Live Fire"))
				{
					live=live+1;
				}
				else if(type.equals("Medical"))
				{
					medical=medical+1;
				}	
				else
				{
					assist=assist+1;
				}
		}
		
		text[0]=""+rescue;
		text[1]=""+live;
		text[2]=""+medical;
		text[3]=""+assist;
		
		adapter=new com.privovik.firefighters.adapter.GraphCustomAdapter(GraphRunsActivity.this, web, text);
		list.setAdapter(adapter);
	 }
	 
	 /**
	  * Row labels, in the same order the counting methods write their totals into text.
	  */
	 String[] web={"Rescue","Live Fire","Medical","Public Assist"};
	 /**
	  * Counts as strings, overwritten in place by every counting path; field initialisers set them
	  * to zeros before onCreate runs.
	  */
	 String[] text={"0","0","0","0"};
}
