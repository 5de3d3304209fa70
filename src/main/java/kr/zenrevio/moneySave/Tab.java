/*
 * Hosts the main tab screen. onCreate adds three money-list tabs in the order set by the
 * "tab_order" preference, then fixed sum and alert tabs, and each tab is backed by its own
 * activity intent. The TabHost is kept in a static field so that other code can read or switch the
 * current tab through the static methods, which work only after onCreate has run. On newer
 * platforms the options menu comes from a menu resource; on older ones it is three items built in
 * code, and onOptionsItemSelected dispatches on whichever id set is in use.
 */
package kr.zenrevio.moneySave;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TabHost;

import kr.zenrevio.moneySave.setting.PrefActivityFromResource;

public class Tab extends TabActivity {
	
	/**
	 * This is static so getCurrentTab and setCurrentTab need no instance; it stays null until
	 * onCreate runs, and calling either method earlier throws a NullPointerException.
	 */
	private static TabHost tabHost = null;
	
	/**
	 * Set in each onCreate: true for SDK levels above GINGERBREAD_MR1 (API 10), and false
	 * otherwise, which selects the legacy title and menu handling.
	 */
	public static boolean modernStyle = true;
	
	private Resources resources = null;
	private SharedPreferences preferences = null;
	
	/**
	 * Keeps the first menu passed to onCreateOptionsMenu; later calls do not replace it.
	 */
	Menu menu = null;
	
	public static int getCurrentTab() {
		return tabHost.getCurrentTab();
	}
	
	public static void setCurrentTab(int tabIdx) {
		tabHost.setCurrentTab(tabIdx);
	}
	
	/**
	 * The tags tab1, tab2 and tab3 stay with their content whatever the tab order;
	 * onOptionsItemSelected relies on this when it checks for "tab2".
	 */
	private void addAllMoneyTab() {
		Intent intent = new Intent(this.getApplicationContext(), MoneyList.class);
		intent.putExtra("iMoneyType", -1);
		intent.putExtra("isTab", true);
		
		tabHost.addTab(tabHost.newTabSpec("tab1")
        		.setIndicator(resources.getString(R.string.tab_title_1), resources.getDrawable(R.drawable.tab1))
        		.setContent(intent));
	}
	
	private void addOutcomeTab() {
		Intent intent = new Intent(this.getApplicationContext(), MoneyList.class);
		// The outcome list uses type 0, the same value a new entry gets when it is added from this
		// tab.
		intent.putExtra("iMoneyType", 0);
		intent.putExtra("isTab", true);
		
		tabHost.addTab(tabHost.newTabSpec("tab2")
        		.setIndicator(resources.getString(R.string.tab_title_2), resources.getDrawable(R.drawable.tab2))
        		.setContent(intent));
	}
	
	private void addIncomeTab() {
		Intent intent = new Intent(this.getApplicationContext(), MoneyList.class);
		intent.putExtra("iMoneyType", 1);
		intent.putExtra("isTab", true);
		
		tabHost.addTab(tabHost.newTabSpec("tab3")
        		.setIndicator(resources.getString(R.string.tab_title_3), resources.getDrawable(R.drawable.tab3))
        		.setContent(intent));
	}
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // requestWindowFeature must be called before any content is added, so this check runs
        // before the tabs are built.
        modernStyle = (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1);
        if (!modernStyle) {
        	requestWindowFeature( Window.FEATURE_NO_TITLE );
        }
        
        resources = getResources();
        preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        
        tabHost = getTabHost(); // The activity TabHost
            
        // "PMA" puts outcome first and "MPA" puts income first, with the all tab last in both; the
        // default "APM" and any other value give the order all, outcome, income.
        String tabOrder = preferences.getString("tab_order", "APM");
        
        if ("PMA".equals(tabOrder)) {
        	addOutcomeTab();
        	addIncomeTab();
        	addAllMoneyTab();
        } else if ("MPA".equals(tabOrder)) {
        	addIncomeTab();
        	addOutcomeTab();
        	addAllMoneyTab();
        } else {
        	addAllMoneyTab();
        	addOutcomeTab();
        	addIncomeTab();
        }
        
        // 합계
        Intent intent = new Intent(this.getApplicationContext(), SumMoneyList.class);
        // The sum and alert tabs always come fourth and fifth, after the three list tabs.
        tabHost.addTab(tabHost.newTabSpec("tab4")
        					.setIndicator(resources.getString(R.string.tab_title_4), resources.getDrawable(R.drawable.tab4))
        					.setContent(intent));

        // 알람
        intent = new Intent(this.getApplicationContext(), AlertList.class);
        tabHost.addTab(tabHost.newTabSpec("tab5")
        					.setIndicator(resources.getString(R.string.tab_title_5), resources.getDrawable(R.drawable.tab5))
        					.setContent(intent));
        
        if (modernStyle) {
        	// The tab change listener is attached only in modern style.
        	tabHost.setOnTabChangedListener(new TabChangeListener(this));
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		if (this.menu == null) {
			this.menu = menu;
		}
		// The super result is returned whichever branch adds the items.
		boolean rslt = super.onCreateOptionsMenu(menu);

		if (modernStyle) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.menu, menu);
		} else {
			// The legacy ids 2, 3 and 4 must match the cases of the else branch in
			// onOptionsItemSelected.
			menu.add(Menu.NONE, 2, 1, resources.getString(R.string.lbl_menu_info));
			menu.add(Menu.NONE, 3, 2, resources.getString(R.string.lbl_menu_send_mail));
			menu.add(Menu.NONE, 4, 3, resources.getString(R.string.lbl_menu_setting));
		}
		
		return rslt;
	}

	@Override
	protected void onDestroy() {
		// The backup is off unless "auto_backup" is set, and it runs before super.onDestroy while
		// the activity is still usable.
		boolean backupOnExit = preferences.getBoolean("auto_backup", false);
		
		if (backupOnExit) {
			MoneySaveUtils.backupOrRestore(getApplicationContext(), this, resources, true, false, false);
		}
		
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// This starts true and is cleared only by the default branches, so any handled id returns
		// true and any other id returns false.
		boolean dispatched = true;
		
		if (modernStyle) {
			switch (item.getItemId()) {
		    case R.id.menu_item1:
		    	// On tab2, the outcome list, a new entry gets type 0; on every other tab,
		    	// including the sum and alert tabs, it gets 1.
		    	int tabType = "tab2".equals(tabHost.getCurrentTabTag()) ? 0 : 1;	// 0:출금, 1:입금
		    	
		    	Intent intent = new Intent(this.getApplicationContext(), MoneyMod.class);
				intent.putExtra("isAdd", true);
				intent.putExtra("sDt", "");
				intent.putExtra("iMoneyType", tabType);
				intent.putExtra("iGubun", -1);
				intent.putExtra("iCard", -1);
				intent.putExtra("sDscpt", "");
				intent.putExtra("iMoney", 0);
				intent.putExtra("sMemo", "");
				intent.putExtra("iDivideSeq", 0);
				
				// Each screen is started with its own request code: 6 here, 13 for bookmarks, 5
				// for alerts and 8 for the legacy settings.
				startActivityForResult(intent, 6);
				break;
			case R.id.menu_item2:
				Intent bookmarkIntent = new Intent(this.getApplicationContext(), BookmarkList.class);
				startActivityForResult(bookmarkIntent, 13);
				break;
			case R.id.menu_item3:
				TabSmsDialogListener smsListener = new TabSmsDialogListener(this);
				// smsListener receives the option chosen in the SMS choice dialog.
				MoneySaveUtils.showChoiceDialog(this, "SMS", resources.getString(R.string.lbl_sms_msg), 2, resources.getString(R.string.lbl_menu_money_add_sms), resources.getString(R.string.lbl_menu_money_mail_sms), null, smsListener);
				break;
			case R.id.menu_item4:
				MoneySaveUtils.showInfoDialog(this, resources);
				break;
			case R.id.menu_item5:
				MoneySaveUtils.sendFeedbackMail(this, resources);
				break;
			case R.id.menu_item6:
				startActivity(new Intent(getApplicationContext(), PrefActivityFromResource.class));
				break;
			case R.id.menu_item7:
				// The shared flag is set before AlertMod opens, whether or not an alert is saved
				// there afterwards.
				MoneySaveUtils.alertListDirty = true;
				
				intent = new Intent(this.getApplicationContext(), AlertMod.class);
				intent.putExtra("isAdd", true);
				intent.putExtra("iAlwaysAlert", 0);
				intent.putExtra("sAlertNm", "");
				intent.putExtra("iType", 0);
				intent.putExtra("iGubun", -1);
				intent.putExtra("iCard", -1);
				intent.putExtra("iCondition", 0);
				intent.putExtra("iMoney", 0);
				
				startActivityForResult(intent, 5);
				break;
			case R.id.menu_item8:
				// Items 8, 9 and 10 only set a static request flag and open EmptyActivity; the
				// flag is how the request reaches the screen that reads it.
				MoneySaveUtils.alertDeleteAllRequested = true;
				startActivity(new Intent(getApplicationContext(), EmptyActivity.class));
				break;
			case R.id.menu_item9:
				MoneySaveUtils.sumAllViewRequested = true;
				startActivity(new Intent(getApplicationContext(), EmptyActivity.class));
				break;
			case R.id.menu_item10:
				MoneySaveUtils.sumAddRequested = true;
				startActivity(new Intent(getApplicationContext(), EmptyActivity.class));
				break;
		    default:
		    	dispatched = false;
		    }
		} else {
			switch (item.getItemId()) {
		    case 2:
				MoneySaveUtils.showInfoDialog(this, resources);
				break;
		    case 3:
		    	MoneySaveUtils.sendFeedbackMail(this, resources);
				break;
		    case 4:
		    	// Unlike modern menu_item6, which uses startActivity, the legacy settings screen
		    	// is started for a result.
		    	startActivityForResult(new Intent(getApplicationContext(), PrefActivityFromResource.class), 8);
		    	break;
		    default:
		    	dispatched = false;
		    }
		}
		
		return dispatched;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The orientation preference is applied again on every resume, so a change made in
		// settings takes effect on return.
		MoneySaveUtils.applyOrientation(this, preferences);
	}
}
