/*
 * Lets the user pick a training type from a three-row list, or type one, and stores it in
 * TrainingPojo's static state. Each row shows a count read from the "trainingpref" preferences. On
 * save, a pick from the list takes priority over the text field, and typed text also sets the
 * static manualEntry flag. When the screen is launched with the "trainingcheck" extra, it returns
 * the type as result code 3 and finishes; otherwise it opens TrainingTakenActivity.
 */
package com.privovik.firefighters.inapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

public class TrainingTypeActivity extends Activity  {
	/**
	 * Row labels; their indexes line up with text and imageId, and selectedIndex points into this
	 * array.
	 */
	String web[] = {"Rescue","Live Fire","Medical"};
    /**
     * List picks on this screen since it opened or last saved; selectedIndex is the latest.
     */
    int selectionCount = 0;
    int selectedIndex;
    ListView list;
    /**
     * Shared across instances; it is set to 1 when a typed value is saved and is not cleared
     * anywhere in this class.
     */
    static int  manualEntry;
    /**
     * Per-row counts in row order, loaded in onCreate from the keys rescue, livefire and medical,
     * each defaulting to "0".
     */
    String[] text=new String[]{"0","0","0"};
    Integer[] imageId = {R.drawable.trainingtype,R.drawable.trainingtype,R.drawable.trainingtype};
	final Context context = this;
	private SharedPreferences preferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_training_type);
		ActionBar actionbar=getActionBar();
		actionbar.hide();
		preferences=getSharedPreferences("trainingpref",Context.MODE_PRIVATE);
		 text[0]=preferences.getString("rescue","0");
		 text[1]=preferences.getString("livefire","0");
		 text[2]=preferences.getString("medical","0");
		CustomList adapter = new 
			CustomList(TrainingTypeActivity.this, web, imageId,text);
		final EditText trainingtype	= (EditText) findViewById(R.id.traininglocationEditText);
		Button cancel = (Button) findViewById(R.id.cancelTrainingType);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TrainingTypeActivity.this.context, TrainingTakenActivity.class);
				startActivity(intent);
				
			}
		});
		list=(ListView)findViewById(R.id.listViewTrainingType);
		list.setAdapter(adapter);
		// Prefills the field with the type saved last time, if any.
		if(TrainingPojo.getTrainingtype()!=null){
			trainingtype.setText(TrainingPojo.getTrainingtype());
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,int position, long id) {
					// Once this is above zero, save uses web[selectedIndex] even if the field was
					// edited later; for example, picking "Medical" and then typing "Hazmat" saves
					// "Medical".
					selectionCount++;
					selectedIndex = position;
					trainingtype.setText(web[position]);
			}
		});
		Button save = (Button) findViewById(R.id.saveTrainingType);
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no pick since the screen opened or last saved, the raw field text is
				// stored, and that text may be empty.
				if(selectionCount>0){
					TrainingPojo.setTrainingtype(web[selectedIndex]);
				}else{
					TrainingPojo.setTrainingtype(trainingtype.getText().toString());
					manualEntry = 1;	
				}
				String trainingcheck = getIntent().getStringExtra("trainingcheck");
				// Calling equals on the constant covers a missing extra, which reads as null and
				// falls through to the else path.
				if("trainingcheck".equals(trainingcheck)){
					Intent intent = new Intent();
					intent.putExtra("trainingtype", TrainingPojo.getTrainingtype());
					TrainingTypeActivity.this.setResult(3,intent);
					TrainingTypeActivity.this.finish();
				}
				// Runs after finish() as well.
				selectionCount = 0;
				Intent intent = new Intent(TrainingTypeActivity.this.context, TrainingTakenActivity.class);
				// Without this check, a screen that has just returned its result would also start
				// TrainingTakenActivity.
				if(!"trainingcheck".equals(trainingcheck))
				startActivity(intent);
			}
		});
	}


	

}
