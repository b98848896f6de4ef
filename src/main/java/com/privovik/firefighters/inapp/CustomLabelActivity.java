/*
 * Edits the custom label kept in SettingPojo. The field starts with the stored label, or empty
 * when there is none. Done writes the typed text back, and both buttons go to
 * CustomPatternActivity.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

public class CustomLabelActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_custom_label);
      
      ActionBar actionbar = getActionBar();
      actionbar.hide();
      
      final TextView textView = (TextView) findViewById(R.id.customlabelEditText);  
      String label = SettingPojo.getCustomlabel();  
      
      if(label==null){  
           textView.setText("");          
      }  
      else{  
           textView.setText(SettingPojo.getCustomlabel());    
      }
      
     final Button cancel = (Button) findViewById(R.id.customlabelCancel);  
      Button done = (Button) findViewById(R.id.customlabelDone);
      
      final Context activity = CustomLabelActivity.this;  
      cancel.setOnClickListener(new OnClickListener() {  
           // Cancel leaves the stored label unchanged and starts the pattern screen without any
           // flags.
           public void onClick(View v) {  
                Intent intent = new Intent(activity,CustomPatternActivity.class); 
                startActivity(intent);  
           }  
      });  
      done.setOnClickListener(new OnClickListener() {  
           public void onClick(View v) {
               String newLabel = textView.getText().toString();
                
                Intent intent = new Intent(activity,CustomPatternActivity.class);
                // CLEAR_TOP removes the activities above an existing CustomPatternActivity in the
                // task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK); 
                
                // The label is stored before startActivity, so the new value is already set when
                // CustomPatternActivity is created.
                SettingPojo.setCustomlabel(newLabel);
                startActivity(intent);  
           }  
      });
      
  }

}
