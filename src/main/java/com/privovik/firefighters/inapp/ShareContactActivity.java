/*
 * Shows a contact name taken from the Intent extras and offers three actions. Cancel goes back to
 * the calling screen. Edit looks up the device contact with that name and opens the system contact
 * editor. Share offers to mail the name and hire date. The extras "name" and "date" feed all three
 * actions, and "activity" decides which screen Cancel returns to. The share confirmation is built
 * in onCreateDialog under the id held in shareDialogId.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class ShareContactActivity extends Activity {
	/**
	 * Must equal the case label in onCreateDialog; any other id gives no dialog.
	 */
	int shareDialogId=0; 
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_contact);
		ActionBar actionbar=getActionBar();
		actionbar.hide();
		// Final so the anonymous listeners below can capture them.
		final String name=getIntent().getStringExtra("name");
		final String date=getIntent().getStringExtra("date");
		TextView tv=(TextView) findViewById(R.id.contactName);
		tv.setText(name);
		Button cancel=(Button) findViewById(R.id.cancelContact);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An "activity" value of "contactsave" sends the user back to ContactSaveActivity,
				// which expects the date as "textdate" and the name as "webname", plus the
				// forwarded "trade" extra. Any other value goes to ContactActivity using its
				// "date" and "name" keys.
				if(getIntent().getStringExtra("activity").equals("contactsave"))
				{
					Intent intent=new Intent(ShareContactActivity.this,ContactSaveActivity.class);
					intent.putExtra("sharecontact", "shareContact");
					intent.putExtra("textdate", date);
					intent.putExtra("webname", name);
					intent.putExtra("trade", getIntent().getStringExtra("trade"));
					startActivity(intent);
					finish();

				}
				else
				{
					
					Intent intent=new Intent(ShareContactActivity.this,ContactActivity.class);
					intent.putExtra("date", date);
					intent.putExtra("name", name);
					startActivity(intent);
					finish();
				}


			}
		});

		Button editShareContact=(Button) findViewById(R.id.editShareContact);
		editShareContact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The filter URI matches contacts by name, and Uri.encode keeps spaces or slashes
				// in the name from breaking the path.
				Uri lookupUri = Uri.withAppendedPath(
						ContactsContract.Contacts.CONTENT_FILTER_URI,
						Uri.encode(name));
				Cursor mcursor = getContentResolver().query(lookupUri,
						new String[]{ContactsContract.Data.DISPLAY_NAME,ContactsContract.Contacts._ID}, 
						null, 
						null, 
						null);
				// 0 means no match; it stays 0 when the cursor is empty.
				long contactId=0L;
				try {
					// Only the first matching row is used, so when several contacts match the
					// name, the first one returned is the one edited.
					if (mcursor.moveToFirst()) {          
						contactId = Long.valueOf(mcursor.getString(mcursor.getColumnIndex(ContactsContract.Contacts._ID)));          
						Log.d("", "Contact id::"+contactId);
					}
				} finally {
					// In finally, so the cursor is closed even if reading or parsing the ID
					// throws.
					mcursor.close();
				}

				// A found contact opens in the system editor and this screen closes. With no
				// match, the user stays here and sees a short message.
				if(!(contactId==0))
				{
					Intent intent = new Intent(Intent.ACTION_EDIT);
					Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
					intent.setData(uri);
					startActivity(intent);
					finish();
				}
				else
				{
					Toast.makeText(getApplicationContext(), "contact not in list", Toast.LENGTH_SHORT).show();
				}
			}
		});
		Button shareContact=(Button) findViewById(R.id.shareButton);
		shareContact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// showDialog creates the dialog through onCreateDialog the first time and then
				// reuses that same Dialog object.
				showDialog(shareDialogId);
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) { 
		// Stays null for any id other than 0.
		Dialog dialog = null;

		switch(id) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Are You Sure You want to Share Contacts with Your Mail");
			// The Back key cannot dismiss this dialog; only the Share or Cancel buttons close it.
			builder.setCancelable(false);
			builder.setPositiveButton("Share", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// A mail with the contact's name as subject and name and hire date as body.
					String url = "mailto:?subject=" + Uri.encode(getIntent().getStringExtra("name"))
							+ "&body=" + Uri.encode(getIntent().getStringExtra("name") + "\nHire Date: " + getIntent().getStringExtra("date"));
					// Share opens the URL with ACTION_VIEW in whatever mail app handles it.
					Intent i = new Intent(Intent.ACTION_VIEW);
					// The mailto URI has no recipient, so the user fills in the address in the
					// mail app.
					i.setData(Uri.parse(url));
					startActivity(i);

				}
			});

			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				// Does nothing beyond the default behavior, which closes the dialog.
				public void onClick(DialogInterface dialog, int whichButton) {
				}  
			});
			dialog = builder.create();
			break;
		default: 
			dialog = null;
		break;
		
		}
		return dialog;
	}

}
