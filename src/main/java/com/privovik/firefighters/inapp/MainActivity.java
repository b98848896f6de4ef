/*
 * Serves as the home screen: its icons open the calendar, contacts and settings, and its buy
 * methods sell one in-app product per feature through IabHelper. Billing setup runs asynchronously
 * and then queries the inventory. Each buy method records the chosen feature in all and its SKU in
 * ITEM_SKUALL, then launches the purchase flow. Play's reply comes back through onActivityResult
 * to the helper, which calls mPurchaseFinishedListener; when the item is bought or already owned,
 * that listener opens the matching feature screen through purchasedProduct. Pressing back asks for
 * confirmation before finishing.
 */
package com.privovik.firefighters.inapp;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.privovik.firefighters.inapp.util.IabHelper;
import com.privovik.firefighters.inapp.util.IabResult;
import com.privovik.firefighters.inapp.util.Inventory;
import com.privovik.firefighters.inapp.util.Purchase;
import com.privovik.firefighters.inapp.util.Security;

import java.security.PublicKey;

public class MainActivity extends Activity {
private ImageView calendar, contact, setting, shifttrade, vacations, training,overtime, runs, buyextras;
final Context context = this;
TextView textView;
/**
 * Set and cleared only by mServiceConn; onDestroy unbinds only while it is non-null.
 */
IInAppBillingService mService;
/**
 * Created in onCreate, and disposed and set to null in onDestroy; every purchase launch and
 * activity result goes through it.
 */
IabHelper mHelper;
/**
 * Tag of the feature whose purchase was launched last, read by purchasedProduct to pick the
 * screen; it stays null until a buy method has run.
 */
private String all ;
// in-app product IDs

static final String ITEM_SKU1 = "android.privovik.firefighters.inapp.shifttrade.purchased";
static final String ITEM_SKU2 = "android.privovik.firefighters.inapp.vacation.purchased";
static final String ITEM_SKU3 = "android.privovik.firefighters.inapp.overtime.purchased";
static final String ITEM_SKU4 = "android.privovik.firefighters.inapp.training.purchased";
static final String ITEM_SKU5 = "android.privovik.firefighters.inapp.runs.purchased";
static final String ITEM_SKU6 = "android.privovik.firefighters.inapp.backup.purchased";
static final String ITEM_SKU_TEST = "android.test.purchased";
/**
 * SKU of the purchase launched last. It is static, so every instance of this activity shares it,
 * and the purchase listener only accepts a purchase whose SKU equals it.
 */
static String ITEM_SKUALL = "";
private static final String TAG = "com.privovik.firefighters.inapp";
@SuppressLint("InflateParams")
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_main);
	
	
	String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	mHelper = new IabHelper(this, base64EncodedPublicKey);
	// Setup finishes asynchronously; the callback runs the inventory query whether setup succeeded
	// or failed, and that query's listener only logs failures.
	mHelper.startSetup(new
			IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) 
			{
			if (!result.isSuccess()) {
			Log.d(TAG, "In-app Billing setup failed: " +
			result); 
			System.out.println("Result in start setup is Failed  in main and result is: " + result);
			
			} else {
				Log.d(TAG,
						"In-app Billing is set up OK");
				System.out.println("Result in start setup of mHelper in main and result is: " + result);
			}
	   mHelper.queryInventoryAsync(mReceivedInventoryListener);
	}
	});
	
	ActionBar mActionBar = getActionBar();
	mActionBar.setDisplayShowHomeEnabled(false);
	mActionBar.setDisplayShowTitleEnabled(false);

	LayoutInflater mInflater = LayoutInflater.from(this);

	// With a null parent, the layout's own root layout parameters are not applied; setCustomView
	// attaches the view to the action bar instead.
	View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
		
	
	mActionBar.setCustomView(mCustomView);
	mActionBar.setDisplayShowCustomEnabled(true);
    calendar =(ImageView) findViewById(R.id.calendar);
    calendar.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(context, SimpleCalendarViewActivity.class);
			startActivity(intent);
			
		}
	});
    
    contact =(ImageView) findViewById(R.id.contact);
    contact.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(context, ContactsActivity.class);
			startActivity(intent);
			
		}
	});
    
    setting = (ImageView) findViewById(R.id.settings);
    setting.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, SettingActivity.class);
				startActivity(intent);
			}
		});

}

/**
 * Every buy method follows the same pattern. It sets all and ITEM_SKUALL first, because the
 * purchase listener reads both after the flow returns, then launches with its own request code
 * from 10001 to 10006 and a fixed payload string. This one sells the runs feature.
 */
public void response(View view)
{
all="runs";
	ITEM_SKUALL=ITEM_SKU5;
	String data = "runspurchasetoken";
	mHelper.launchPurchaseFlow(this, ITEM_SKU5, 10005, 
			mPurchaseFinishedListener, data);
	
}

public void training(View view)
{
	all="training";
	ITEM_SKUALL=ITEM_SKU4;
	String data = "trainingpurchasetoken";
	mHelper.launchPurchaseFlow(this, ITEM_SKU4, 10004, 
			mPurchaseFinishedListener, data);
	
}

public void overtime(View view)
{
	all="overtime";
	ITEM_SKUALL = ITEM_SKU3;
	String data = "overtimepurchasetoken";
	mHelper.launchPurchaseFlow(this, ITEM_SKU3, 10003, 
			mPurchaseFinishedListener, data);
	
}

public void vacation(View view)
{
	all="vacations";
	ITEM_SKUALL=ITEM_SKU2;
	String data = "vacationpurchasetoken";
	mHelper.launchPurchaseFlow(this, ITEM_SKU2, 10002, 
			mPurchaseFinishedListener, data);
	
}

public void shiftTrade(View view)
{
	all="shifttrade";
	ITEM_SKUALL=ITEM_SKU1;
	String data = "shifttradepurchasetoken";
	mHelper.launchPurchaseFlow(this, ITEM_SKU1, 10001, 
			mPurchaseFinishedListener, data);
	
}

public void buyExtras(View view)
{
	all="buyextras";
	ITEM_SKUALL=ITEM_SKU6;
	String data = "buyextraspurchasetoken";
	mHelper.launchPurchaseFlow(this, ITEM_SKU6, 10006, 
			mPurchaseFinishedListener, data);
}
@Override
public void onBackPressed() {
	// Back opens the managed dialog with id 0 instead of finishing at once.
	showDialog(0);
}
@Override
protected Dialog onCreateDialog(int id) {

	Dialog dialog = null;
	switch (id) {
	case 0:
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Are you sure you want to exit from PrivoVik");

		builder.setCancelable(false);

		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int whichButton) {
						finish();
					}
				});
		builder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int whichButton) {
						// the dialog is dismissed automatically
					}
				});
		dialog = builder.create();
	}
	return dialog;

}

// Opens the screen that belongs to the product just bought
public void purchasedProduct()
{
	// The tags compared here are the exact strings the buy methods store in all; any other tag
	// opens nothing.
	if (all.equals("buyextras"))
	{
		Intent intent = new Intent(context, BuyExtras.class);
		startActivity(intent);
	}
	else if (all.equals("shifttrade"))
	{
		Intent intent = new Intent(context, MainShiftTradeActivity.class);
		startActivity(intent);
	}
	else if (all.equals("vacations"))
	{
		Intent intent = new Intent(context, MainVacationActivity.class);
		startActivity(intent);
	}
	else if (all.equals("overtime"))
	{
		Intent intent = new Intent(context, MainOvertimeActivity.class);
		startActivity(intent);
	}
	else if (all.equals("training"))
	{
		Intent intent = new Intent(context, MainTrainingActivity.class);
		startActivity(intent);
	}
	else if (all.equals("runs"))
	{
		Intent intent = new Intent(context, MainRunsActivity.class);
		startActivity(intent);
	}
}


@Override
public void onDestroy() {
  super.onDestroy();
  if (mService != null) {
      unbindService(mServiceConn);
  }
  // Setting the field to null after dispose marks the helper as gone.
  if (mHelper != null) mHelper.dispose();
	mHelper = null;
}

ServiceConnection mServiceConn = new ServiceConnection() {
   @Override
  public void onServiceDisconnected(ComponentName name) {
      mService = null;
  }

  @Override
  public void onServiceConnected(ComponentName name, 
     IBinder service) {
      mService = IInAppBillingService.Stub.asInterface(service);
  }
};

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
   // The helper sees the result first and returns false for request codes outside its own purchase
   // flow; only those reach the base class.
   if (!mHelper.handleActivityResult(requestCode, 
           resultCode, data)) {  
       super.onActivityResult(requestCode, resultCode, data);
   }
}

IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener 
= new IabHelper.OnIabPurchaseFinishedListener() {
public void 
   onIabPurchaseFinished(IabResult result, Purchase purchase) 
{
		// A purchase counts as delivered on three paths. The first is a failure whose message says
		// the item is already owned. The second is a returned purchase with state 0 (purchased)
		// whose SKU matches ITEM_SKUALL. The third is no purchase at all but a result message
		// containing "Owned" or "Already". Each path calls purchasedProduct; anything else is only
		// logged.
		if (result.isFailure()) {
			if(result.toString().contains("Your already own this item"))
			{
				purchasedProduct();
				System.out.println("The result is in in-app purchases is: " + result);
				 
				 
			}
			System.out.println("Item is not purchased" + result );
		}
		
		if (purchase!=null) {
		// Matching against ITEM_SKUALL ignores a purchase for any SKU other than the one launched
		// last, such as a shift-trade result arriving after the runs button changed the SKU.
		if (purchase.getPurchaseState() == 0 && purchase.getSku().equals(ITEM_SKUALL))
		{
		
		purchasedProduct();
		}
		
		} 
		else if (result.toString().contains("Owned") || result.toString().contains("Already")){
			purchasedProduct();
			System.out.println("The result is in in-app purchases is: " + result);
		}
		// These branches only log: either no purchase came back, or its SKU differs from
		// ITEM_SKUALL.
		if (purchase==null)
		{
			System.out.println("Purchase is null");
		}
		else if (!purchase.getSku().equals(ITEM_SKUALL))
		{System.out.println(" Purchase state is: " + purchase.getPurchaseState());
		}
	}

}; 

IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener 
= new IabHelper.QueryInventoryFinishedListener() {
	// The inventory contents are not read here; only a failed query is logged.
	public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
	{
		if (result.isFailure()) {
			System.out.println("The result is in inverntory listener is: " + result);
		}
	}
};

IabHelper.OnConsumeFinishedListener mConsumeFinishedListener 
= new IabHelper.OnConsumeFinishedListener() {
	// Logs a successful consume; it opens no screen and changes no state.
	public void onConsumeFinished(Purchase purchase, IabResult result) 
	{
		if (result.isSuccess()) {
			System.out.println("The result is in in-app purchases is: " + result);
		}
	}
};


///////////////////////////////// Security ////////////////////

/**
* Verifies that the data was signed with the given signature.
* Data without a signature is rejected.
* @param base64PublicKey the base64-encoded public key to use for 
*                  verifying.
* @param signedData the signed JSON string  * (signed, not encrypted)
* @param signature the signature for the data, 
*                     signed with the private key
*/

public static boolean verifyPurchase(String base64PublicKey, String signedData, 
                    String signature) 
                     {   
                         
                // A null payload, or a null or empty signature, is rejected before any key is
                // built.
                if (signedData == null || TextUtils.isEmpty(signature)) {            
                    return false;                
                }        
                    
                            // The key is rebuilt from its base64 form on every call;
                            // Security.verify then checks the signature against the exact signed
                            // JSON text, and any mismatch returns false.
                            PublicKey key = Security
                            .generatePublicKey(base64PublicKey); 
                          
                            if (!Security.verify(key, signedData, 
                                                            signature)) {
                                return false;
                            }
                    
                        return true;    
             }
}
