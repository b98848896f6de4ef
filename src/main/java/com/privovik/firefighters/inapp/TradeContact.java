package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the co-worker to trade with from the stored co-workers. Opened by AddShiftWithActivity,
 * a tap sets the draft trade's name and goes back to the trade form. Opened by ShiftCheckActivity
 * with the "shiftcheck" extra, a tap returns the name as extra "name" in the result.
 */
public class TradeContact extends Activity {
	private List<Contact> contacts;
	private ListView list;

	final int PICK_CONTACT = 1;
	final int SAVE_CONTACT = 2;
	/**
	 * True while a phone contact picked here is open in ContactSaveActivity. Its Save and Cancel
	 * start a new TradeContact, which then only stores the co-worker and closes, so this screen,
	 * with the mode it was opened in, shows again.
	 */
	static boolean saving = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_activity);

		ActionBar actionBar = getActionBar();
		actionBar.hide();

		// ContactSaveActivity's Save sends the new co-worker here.
		if (savedInstanceState == null && getIntent().getStringExtra("contactname") != null) {
			new DataBaseHandler(this).addContact(new Contact(getIntent().getStringExtra("contactname"),
					getIntent().getStringExtra("contactdate")));
		}
		if (saving) {
			finish();
			return;
		}

		final boolean shiftcheck = "shiftcheck".equals(getIntent().getStringExtra("shiftcheck"));

		// Only Phone Contacts is used here; the layout's other buttons belong to ContactsActivity.
		findViewById(R.id.newcontact).setVisibility(View.GONE);
		findViewById(R.id.name).setVisibility(View.GONE);
		findViewById(R.id.seniority).setVisibility(View.GONE);
		Button allContacts = (Button) findViewById(R.id.allcontacts);
		allContacts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(intent, PICK_CONTACT);
			}
		});

		list = (ListView) findViewById(R.id.contactsListview);
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String tradeName = contacts.get(position).getName();
				if (shiftcheck) {
					Intent data = new Intent();
					data.putExtra("name", tradeName);
					setResult(RESULT_OK, data);
					finish();
				} else {
					AddShiftTradePojo.setTradeName(tradeName);
					Intent intent = new Intent(TradeContact.this, AddShiftWithActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
					finish();
				}
			}
		});

		loadList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == PICK_CONTACT && resultCode == RESULT_OK && data != null) {
			String name = null;
			// Only the first row of the picked contact is read.
			Cursor c = getContentResolver().query(data.getData(), null, null, null, null);
			if (c != null) {
				if (c.moveToFirst()) {
					name = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
				}
				c.close();
			}
			if (name != null) {
				// "trade" makes ContactSaveActivity come back to TradeContact.
				Intent intent = new Intent(this, ContactSaveActivity.class);
				intent.putExtra("trade", "trade");
				intent.putExtra("name", name);
				saving = true;
				startActivityForResult(intent, SAVE_CONTACT);
			}
		}
		// ContactSaveActivity is closed, whether by Save, Cancel or Back.
		if (requestCode == SAVE_CONTACT) {
			saving = false;
			loadList();
		}
	}

	/**
	 * Shows the stored co-workers with their hire dates, in stored order.
	 */
	private void loadList() {
		DataBaseHandler contactstore = new DataBaseHandler(this);
		contacts = contactstore.getAllContacts();
		contactstore.close();

		ArrayList<String> title = new ArrayList<String>();
		ArrayList<String> date = new ArrayList<String>();
		for (Contact contact : contacts) {
			title.add(contact.getName());
			date.add(contact.getDate());
		}
		list.setAdapter(new VacationCustonList(TradeContact.this, title, date));
	}
}
