/*
 * Screen for entering a first and last name, prefilled from the static values in SettingPojo. Done
 * writes both fields back to SettingPojo and then opens SettingActivity. Cancel goes back to
 * SettingActivity without saving, so SettingPojo keeps whatever it held before.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class SettingNameActivity extends Activity {
    /**
     * Kept as a field so the anonymous listeners below can build Intents, since inside a listener
     * "this" is the listener and not the Activity.
     */
    final Context context = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_name);
        ActionBar actionbar=getActionBar();
        actionbar.hide();
        final EditText first=(EditText) findViewById(R.id.firstNameEditText);
        final EditText last=(EditText) findViewById(R.id.lastNameEditText);
        // SettingPojo fields are null until some screen sets them; when null, the EditText keeps
        // the text from the layout.
        if(SettingPojo.getLastname()!=null)
        {
            last.setText(SettingPojo.getLastname());
        }
        if(SettingPojo.getFirstname()!=null)
        {
            first.setText(SettingPojo.getFirstname());
        }
        Button cancel=(Button) findViewById(R.id.settingNameCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,SettingActivity.class);
                // With CLEAR_TOP, an existing SettingActivity in the back stack is brought forward
                // and the activities above it, this one included, are closed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });
        Button done=(Button) findViewById(R.id.settingNameDone);
        done.setOnClickListener(new View.OnClickListener() {      
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,SettingActivity.class);
                // Values are stored as typed, including empty strings; unlike Cancel, no flags are
                // set on this Intent.
                SettingPojo.setFirstname(first.getText().toString());
                SettingPojo.setLastname(last.getText().toString());
                startActivity(intent);

            }
        });



    }
}
