/*
 * Shows a five-row shift trade form (contact, date, shift, location and duty) and fills its values
 * from the static fields of AddShiftTradePojo or from defaults each time the screen is created.
 * Tapping a row opens the screen that edits that value. The date row is the exception: it opens a
 * date picker, and the picked date is written straight back to AddShiftTradePojo and shown at
 * once. Save goes on to MainShiftTradeActivity only when a contact name is present and shows an
 * error dialog otherwise. Cancel returns there without that check.
 */
package com.privovik.firefighters.inapp;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Only the first creation in the process resets the date to today, because `dateResets` is static and
 * survives later instances of this screen.
 */
public class AddShiftWithActivity  extends Activity {
    /**
     * Only whether this is zero is tested, and each reset adds one.
     */
    static int  dateResets=0;
    /**
     * Id passed to showDialog for the date picker. The missing-contact dialog uses the literal id
     * 1, so the two must stay distinct.
     */
    final int Date_Dialog_ID = 0;
    /**
     * Row labels. Their order fixes the meaning of each index in text and imageId and of each
     * position handled in the item click listener.
     */
    String [] web = { "Trade With", "Date" , "Shift", "Location" ,"I Am"};

    /**
     * Value shown in each row, at the same index as web. onCreate overwrites every entry from
     * AddShiftTradePojo or a default, and an empty text[0] blocks saving.
     */
    String[] text = { "", "" , "" , "" ,"On Duty"};  
    /**
     * Row icons at the same index. Index 2 becomes the stored shift image when one is set.
     */
    Integer [] imageId = {
            R.drawable.name,
            R.drawable.startdate,
            R.drawable.sun,      
            R.drawable.location,
            R.drawable.trademode,
    };
    CustomList adapter;
    ListView list;
    /**
     * Today's date at creation. The date picker starts from these values rather than from the
     * stored date.
     */
    Calendar cDate;
    int cDay ;
    int cMonth;
    int cYear; 
    /**
     * Last date chosen in the picker; it starts equal to today.
     */
    int sDay ;
    int sMonth;
    int sYear; 
    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_shift_with);
        ActionBar actionBar=getActionBar();
        actionBar.hide();
        final Activity activity = this;
        adapter = new 
                CustomList(AddShiftWithActivity.this, web,imageId,text);        
        Button cancel = (Button) findViewById(R.id.shifttradeCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // CLEAR_TOP brings forward an existing MainShiftTradeActivity in the task and
                // drops the screens above it. Nothing is checked or saved on this path.
                Intent intent = new Intent(activity, MainShiftTradeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();


            }
        });
        cDate = Calendar.getInstance();
        cDay = cDate.get(Calendar.DAY_OF_MONTH);
        cMonth = cDate.get(Calendar.MONTH);
        cYear = cDate.get(Calendar.YEAR);
        sDay = cDay;
        sMonth = cMonth;
        sYear = cYear;
        // The initial date is unpadded (d-M-yyyy) like the dates picked in the dialog, the form in
        // which ShiftCheckActivity matches stored dates. Day 5 of month index 2 becomes "5-3-".
        DateFormat df = new SimpleDateFormat("d-M-yyyy");
        Date newDate = new Date();
        // On the first creation in the process, both the row and AddShiftTradePojo get today's
        // date, overwriting any stored one.
        if(dateResets==0)
        {
            text[1]=df.format(newDate);
            AddShiftTradePojo.setDate(text[1]);
            dateResets=dateResets+1;
        }
        else if(AddShiftTradePojo.getDate() == null)
        {
            text[1]=df.format(newDate);
            AddShiftTradePojo.setDate(text[1]);
            dateResets=dateResets+1;

        }
        else{
            text[1]=AddShiftTradePojo.getDate();
        }
        // With no stored contact, the row shows an empty value, which the Save handler treats as
        // missing.
        String name=AddShiftTradePojo.getTradeName();
        if(name==null)
        {
            text[0]="";
        }
        else{
            text[0]=name;
        }
        // With no stored shift type, the row defaults to Day Shift, which matches the default sun
        // icon set below.
        String shifttype=AddShiftTradePojo.getShifttype();
        if(shifttype==null)
        {
            text[2]="Day Shift";
        }
        else{
            text[2]=shifttype;
        }
        // An image id of 0 means none was stored.
        if(AddShiftTradePojo.getImage()==0)
        {
            imageId[2]=R.drawable.sun;
        }
        else

        {
            imageId[2]=AddShiftTradePojo.getImage();
        }


        list=(ListView)findViewById(R.id.shifttradeListView);
        list.setAdapter(adapter);
        if(AddShiftTradePojo.getLocation()==null)
        {
            text[3]="";
        }
        else
        {
            text[3]=AddShiftTradePojo.getLocation();
        }
        if(AddShiftTradePojo.getCurrentduty()==null)
        {
            text[4]="On Duty";
        }
        else
        {
            text[4]=AddShiftTradePojo.getCurrentduty();
        }

        // Positions follow the order of web: 0 contact, 1 date picker, 2 shift, 3 location, 4
        // duty. Every row except the date opens its own screen with CLEAR_TOP and no animation.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override   
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                if(position == 0)
                {
                    Intent intent = new Intent(activity, TradeContact.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                }
                else if(position == 1)
                {
                    // showDialog calls onCreateDialog only the first time an id is used in this
                    // activity and reuses that dialog afterwards.
                    showDialog(Date_Dialog_ID);
                }
                else if(position == 2)
                {
                    Intent intent = new Intent(activity, ShiftChangeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);

                    startActivity(intent);

                }
                else if(position == 3)
                {
                    Intent intent = new Intent(activity, LocationActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);

                    startActivity(intent);

                }
                else if(position == 4)
                {
                    Intent intent = new Intent(activity, IamActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);

                    startActivity(intent);


                }

            }
        });
        Button save = (Button) findViewById(R.id.shifttradeSave);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {




                // Only the contact is checked, so an empty location still saves.
                if("".equals(text[0]))
                {
                    showDialog(1);
                }
                else
                { 
                    // Unlike Cancel, no flags are set here, and the shiftdone extra travels with
                    // the intent.
                    Intent intent = new Intent(AddShiftWithActivity.this, MainShiftTradeActivity.class);
                    intent.putExtra("shiftdone", "shiftdone");
                    startActivity(intent);
                    finish();
                }

            }
        });

    }
    @Override
    protected Dialog onCreateDialog(int id)
    {
        // Ids other than 0 and 1 return null.
        Dialog dialog = null;
        switch(id) {
        case Date_Dialog_ID:

            dialog = new DatePickerDialog(this, 
                    onDateSet, 
                    cYear, cMonth, cDay);

            break;
        case 1 : // Error dialog: no contact selected

            AlertDialog.Builder builder = new AlertDialog.Builder(AddShiftWithActivity.this);
            TextView title = new TextView(this);
            String titleText ="Trade Error";
            SpannableString coloredTitle=  new SpannableString(titleText);
            // The span covers the whole title, so all of it shows red. The Okay label is coloured
            // blue the same way below.
            coloredTitle.setSpan(new ForegroundColorSpan(Color.RED), 0, titleText.length(), 0);
            title.setText(coloredTitle);
            title.setPadding(10, 10, 10, 10);  
            title.setGravity(Gravity.CENTER);
            title.setTextSize(20);
            String okayText ="Okay";
            SpannableString okay=  new SpannableString(okayText);
            okay.setSpan(new ForegroundColorSpan(Color.BLUE), 0, okayText.length(), 0);
            builder.setCustomTitle(title);
            // Because the dialog is not cancelable, back and outside taps don't close it; only
            // Okay does.
            builder.setCancelable(false);

            builder.setMessage("You must select a contact before saving.");
            builder.setNeutralButton(okay, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            dialog = builder.create();
            break;
        }
        return dialog;
    }
    // Stores the picked date and refreshes the list
    private DatePickerDialog.OnDateSetListener onDateSet = new DatePickerDialog.OnDateSetListener() 
    {
        // monthOfYear is zero-based, as in Calendar.
        public void onDateSet(DatePicker view, int year, 
                int monthOfYear, int dayOfMonth) {
            sYear= year;
            sMonth = monthOfYear;
            sDay= dayOfMonth;

            // Builds the unpadded d-M-yyyy form also used at creation. For example, day 7 of month
            // index 0 gives 7-1- followed by the year.
            text[1] = sDay +"-" + (sMonth+1) + "-" + sYear;
            if(text[1].contains("-0"))
            {
                text[1].replaceFirst("-0", "-");
            }
            if(text[1].charAt(0) == '0')
            {
                text[1].replaceFirst("0", "");
            }
            // Storing the date here makes the else branch in onCreate show it when the screen is
            // created again.
            AddShiftTradePojo.setDate(text[1]);
            // Setting the adapter again makes the list redraw its rows, so the new date appears.
            list.setAdapter(adapter);                    
        }
    };
}
