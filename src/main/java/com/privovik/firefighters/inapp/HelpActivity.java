/*
 * Shows the Backup and Restore help as one block of scrollable text that is built in code, with no
 * layout file. onCreate hides the action bar, puts HELP into a TextView and wraps that view in a
 * ScrollView, so text longer than the screen can be scrolled.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Says in plain words how Backup and Restore on the BuyExtras screen are used. The text follows
 * what BuyExtras.backUp and BrowseFileActivity.restore do.
 */
public class HelpActivity extends Activity {

	/**
	 * Package-visible and static so it can be read without an instance. BackupTest finds the view
	 * holding "Tap Restore" and expects "Tap Backup" in that same view, so both sections must stay
	 * in this one string.
	 */
	static final String HELP =
			"BACKUP\n\n"
			+ "Tap Backup. Your shift trades, co-workers, vacations, overtime, training and runs "
			+ "are saved together in one zip file in the main folder of the phone's storage. Its "
			+ "name is \"Backup\" followed by the date and time, for example "
			+ "\"Backup2027-03-14 15:05.zip\".\n\n"
			+ "Then your mail app opens (Gmail, if the phone has it) with that file attached, "
			+ "addressed to the phone's Google account. Send it to keep a copy away from the "
			+ "phone.\n\n"
			+ "Settings, custom shifts, calendar notes and the notes on shift trades are not in "
			+ "the backup.\n\n\n"
			+ "RESTORE\n\n"
			+ "Put the backup zip file on the phone, for example by downloading it from your "
			+ "mail.\n\n"
			+ "Tap Restore, then Browse, and pick the backup file. You can also type the file's "
			+ "full path in the box instead. Then tap OK.\n\n"
			+ "The records in the backup are added to the ones already in the app; nothing is "
			+ "removed. Restoring the same backup twice adds its records twice. The notes on "
			+ "overtime, training and runs come back with them.\n\n"
			+ "If the file cannot be found or read, a message says that the restore was not "
			+ "completed; a file that is not a backup made by this app restores nothing. If the "
			+ "message comes with a picked file, type its full path and tap OK again.\n\n"
			+ "While restoring, the app unpacks the backup into the main folder of the phone's "
			+ "storage, reads it and deletes the unpacked files; other files there are left alone.";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionbar = getActionBar();
		actionbar.hide();

		TextView help = new TextView(this);
		help.setText(HELP);
		// The single-argument setTextSize takes scaled pixels, so the text follows the user's font
		// size setting; setPadding below takes plain pixels.
		help.setTextSize(16);
		help.setPadding(20, 20, 20, 20);

		// A ScrollView takes only one direct child, so the whole help text lives in the single
		// TextView added here.
		ScrollView scroll = new ScrollView(this);
		scroll.addView(help);
		setContentView(scroll);
	}
}
