/*
 * Reads contacts from DataBaseHandler and copies names and hire dates into two index-aligned
 * lists. It sorts both lists together and binds them to VacationCustonList; tapping a row opens
 * ContactActivity with that row's name and date. Two toggle buttons restyle themselves and call
 * loadList with "name" or "seniority". A new contact is picked from the device contacts in
 * onActivityResult and then goes through ContactSaveActivity before it is stored here. The static
 * addingContact flag is shared by all instances and is set to 1 whenever an add or a pick is
 * started.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Lists stored contacts sorted by name or by hire date. When entered with a "zero" value other
 * than "ok", it first stores the passed contact, once: the name is then dropped from the intent,
 * so a re-creation or reload() does not store it again.
 */
public class ContactsActivity extends Activity {
	private List<Contact> contacts;
	private ListView list;
	private DataBaseHandler contactstore;
	private VacationCustonList adapter ;
	static int addingContact=0;
    
    final int PICK_CONTACT =1;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_activity);
		
		ActionBar actionBar = getActionBar();
		actionBar.hide();
		
		contactstore = new DataBaseHandler(this);
		
		
		String from = getIntent().getStringExtra("zero");
		// Comparing from the literal side means a missing "zero" extra takes the insert branch
		// instead of throwing.
		if("ok".equals(from))
		{
			addingContact=0;
		}else{
			Log.d("Insert: ", "Inserting ..");
			// Without a contactname nothing is stored, so a "zero" value other than "ok" has no
			// effect on its own.
			if(getIntent().getStringExtra("contactname")!=null){
			contactstore.addContact(new Contact(getIntent().getStringExtra("contactname"), getIntent().getStringExtra("contactdate")));
			getIntent().removeExtra("contactname");
		}
		
		}
		
		Button newContact = (Button)findViewById(R.id.newcontact);
		newContact.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// Opens the system new-contact screen; no result is read back from it, so the
				// contact is not stored here.
				Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
				startActivity(intent);
				addingContact=1;
			}
		});
		
		Button allContacts = (Button)findViewById(R.id.allcontacts);
		allContacts.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // The picked contact comes back to onActivityResult under PICK_CONTACT.
                startActivityForResult(intent, PICK_CONTACT);
                addingContact=1;
			}
		});
		
		final Button name = (Button)findViewById(R.id.name);
		final Button seniority = (Button)findViewById(R.id.seniority);
		
		// The list is first shown sorted by name.
		loadList("name");
		
		name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The active sort button gets the dark red background and white text, and the
				// other button gets the reverse.
				name.setBackgroundColor(Color.parseColor("#B40404"));
				seniority.setBackgroundColor(Color.WHITE);
				name.setTextColor(Color.WHITE);
				seniority.setTextColor(Color.RED);
				
				Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.push_leftin);
				
				list.setAnimation(bottomUp);
				loadList("name");
			}
		});
		
		seniority.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				seniority.setBackgroundColor(Color.parseColor("#B40404"));
				name.setBackgroundColor(Color.WHITE);
				seniority.setTextColor(Color.WHITE);
				name.setTextColor(Color.RED);
				
				Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.listviewanimation);

				list.setAnimation(bottomUp);
				loadList("seniority");
			}
		});
		
		
		contactstore.close();
	}
	
	/**
	 * Finishes this activity and starts it again with the same intent, with transition animations
	 * suppressed for both the exit and the new start.
	 */
	public void reload() {
		Intent intent = getIntent();
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();

		overridePendingTransition(0, 0);
		startActivity(intent);
		}
	@Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        switch (reqCode) {
                case (PICK_CONTACT):
                if (resultCode == Activity.RESULT_OK) {
                        Uri contactData = data.getData();
                        // Queries the picked contact; only the display name from the first row is
                        // used.
                        Cursor c =  managedQuery(contactData, null, null, null, null);
                        if (c.moveToFirst()) {
                                String name = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

                                Intent intent = new Intent(this,ContactSaveActivity.class);
                                // "nottrade" makes Save and Cancel in ContactSaveActivity return
                                // here instead of to TradeContact.
                                intent.putExtra("trade", "nottrade");
                                intent.putExtra("name", name);
                                // The save screen opens only when the contact has a display name.
                                if(name != null){
                                	startActivity(intent);
                                	addingContact=1;
                                }
                        }
                }
                break;
        }
}
	
@Override
public void onBackPressed() {
	
Intent intent = new Intent(this,MainActivity.class);
	// CLEAR_TOP removes the activities above an existing MainActivity in the task, so Back returns
	// to it instead of stacking another copy.
	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	startActivity(intent);
		finish();
	}

public void loadList(String type)
{
	  Log.d("Reading: ", "Reading all contacts..");
      contacts = contactstore.getAllContacts();
      
      ArrayList<String> title = new ArrayList<String>();
		ArrayList<String> date = new ArrayList<String>();
		
      
		 // title and date stay index-aligned: entry k of each belongs to contact k, and every swap
		 // below moves both lists together.
		 for(int k=0;k<contacts.size();k++)
	      {
			  
			  title.add(contacts.get(k).getName());
		      date.add(contacts.get(k).getDate());
			  
	      }
      String temp,temp2;
      String one,two; String dateone,datetwo;
      Calendar cal1;
      Calendar cal2;
      
      // Type names are matched ignoring case; any other value leaves the lists in database order.
      if(type.equalsIgnoreCase("name"))
      {
    	  // Exchange sort: each i is compared with every later j, and the pair is swapped when out
    	  // of order. For example, [C, A, B] becomes [A, C, B] at i=0 and then [A, B, C] at i=1.
    	  for(int i=0;i<title.size();i++)
  		{
    		  for (int j = i+1; j <title.size(); j++) 
  		  {
  			// Pairs in which either title is null are skipped, so entries with a null name are
  			// never moved by this loop.
  			if(title.get(i)!=null && title.get(j)!=null){
  			  // compareTo is case-sensitive and compares by character code, so "Zed" sorts before
  			  // "adam".
  			  if(title.get(i).compareTo(title.get(j))>=0){
  				  one=title.get(i);two=title.get(j);temp=one;one=two;two=temp;
  				  // Removing and then adding at the same index replaces the element in place; the
  				  // dates are swapped the same way to keep each pair aligned.
  				  title.remove(i);title.add(i,one);
  				  title.remove(j);title.add(j,two);
  				  
  				  dateone=date.get(i);datetwo=date.get(j);temp2=dateone;dateone=datetwo;datetwo=temp2;
  				  date.remove(i);date.add(i,dateone);
  				  date.remove(j);date.add(j,datetwo);
  			  }
  			}
  		  }
  		}	  
      }
      
      
    
	  if(type.equalsIgnoreCase("seniority"))
	      {
	    	  for(int i=0;i<title.size();i++)
	  		{
	    		  for (int j = i+1; j <title.size(); j++) 
	  		  {
	  			if(title.get(i)!=null && title.get(j)!=null){
	  				cal1 = Calendar.getInstance();
					cal2 = Calendar.getInstance();
					
					 try
					    {
					// A calendar whose date is missing, or not yet set when parsing fails, keeps the
					// current time. Such an entry then sorts as if hired now.
					if(date.get(i)!=null) cal1.setTime(new SimpleDateFormat("dd-MM-yyyy").parse(date.get(i)));
					if(date.get(j)!=null) cal2.setTime(new SimpleDateFormat("dd-MM-yyyy").parse(date.get(j)));
					    }
					catch(ParseException e)
					    {
					e.printStackTrace();
					    }
					
					
	  			 // Earlier hire dates go first: "05-03-2010" at i and "01-01-2008" at j are
	  			 // swapped, which puts 2008 ahead.
	  			 if(cal1.getTimeInMillis()>cal2.getTimeInMillis())
	  			  {
	  				  one=title.get(i);two=title.get(j);temp=one;one=two;two=temp;
	  				  title.remove(i);title.add(i,one);
	  				  title.remove(j);title.add(j,two);
	  				  
	  				  dateone=date.get(i);datetwo=date.get(j);temp2=dateone;dateone=datetwo;datetwo=temp2;
	  				  date.remove(i);date.add(i,dateone);
	  				  date.remove(j);date.add(j,datetwo);
	  			  }
	  			  
	  			}
	  		  }
	  		}	  
	      }
	  
	      // Each call builds a new adapter and click listener from this call's sorted lists.
	      adapter = new VacationCustonList(ContactsActivity.this,title,date);
	      list =  (ListView)findViewById(R.id.contactsListview);
          list.setAdapter(adapter);
      
          
          list.setOnItemClickListener(new OnItemClickListener() {

  			@Override
  			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
  				
  				Intent intent = new Intent(ContactsActivity.this,ContactActivity.class);
  				// The row position indexes the sorted lists, so the tapped row's own name and date
  				// are passed on.
  				intent.putExtra("name", title.get(position));
  				intent.putExtra("date", date.get(position));
  				startActivity(intent);
  				}
  		        	
  		        });
	}

}
