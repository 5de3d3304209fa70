/*
 * Shows the saved alerts in a list where the user can reorder, edit, delete and add them, and
 * refreshes it from the database. loadAlerts reads the alerts through MoneyDao into the alerts
 * list and installs a new adapter. onCreate, onListItemClick, a RESULT_OK from AlertMod and the
 * static alertListDirty flag all trigger that reload. Tapping a row stores it in selectedAlert and
 * reveals a sort bar, whose buttons and the delete dialogs are handled by listener objects given
 * this activity. The context and options menus launch AlertMod for edit or add, open confirmation
 * dialogs, or open settings.
 */
package kr.zenrevio.moneySave;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import kr.zenrevio.ads.AdManager;
import kr.zenrevio.moneySave.database.MoneyDao;
import kr.zenrevio.moneySave.entity.Alert;
import kr.zenrevio.moneySave.setting.PrefActivityFromResource;

public class AlertList extends ListActivity {
	
	/**
	 * Request code for AlertMod launches. Its value 5 also equals the classic add menu item id,
	 * but that id arrives through onOptionsItemSelected, not onActivityResult, so the two do not
	 * clash.
	 */
	private final int requestAlert		= 5;
	private final int menuDeleteAll		= 6;
	
	/**
	 * Context-menu ids. They overlap the options-menu ids 2 and 3, which is harmless because the
	 * two menus arrive through separate callbacks.
	 */
	private final int menuEdit			= 1;
	private final int menuDelete		= 2;
		
	Resources resources					= null;
	MoneyDao alertDb				= null;
	private SharedPreferences prefs= null;
	
	/**
	 * Raw list of Alert objects in the same order as the adapter rows, so a row or context-menu
	 * position indexes it directly.
	 */
	ArrayList alerts			= new ArrayList();
	Alert selectedAlert			= new Alert();
	
	LinearLayout sortLayout			= null;
	private Button sortTopButton	= null;
	private Button sortUpButton		= null;
	private Button sortDownButton	= null;
	private Button sortBottomButton	= null;
	private Button sortEndButton	= null;
		
	/**
	 * Id of the alert named in the open delete dialog, set just before that dialog is shown; it
	 * stays -1 until a delete is chosen.
	 */
	int selectedId				= -1;
	DialogInterface.OnClickListener deleteListener		= new AlertListDeleteListener(this);
	DialogInterface.OnClickListener deleteAllListener	= new AlertListResetListener(this);
	
	/**
	 * Reloads every alert, installs a fresh adapter and registers the list for the long-press
	 * context menu. Any exception is only logged, so alerts keeps its previous contents if the
	 * load throws.
	 */
	final void loadAlerts() {
		try {
			alerts = MoneySaveUtils.loadAlerts(alertDb);
			AlertListAdapter adapter = new AlertListAdapter(
					this, 
					this, 
					alerts);
			setListAdapter(adapter);
			registerForContextMenu(getListView());
			
		} catch (Exception e) {
			Log.e("onCreate", e.getMessage(), e);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only AlertMod is started for a result here. It returns RESULT_OK after a successful
		// save, so a cancel leaves the list untouched.
		switch (requestCode) {
		case requestAlert:
			if (resultCode == RESULT_OK) {
				loadAlerts();
			}
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes an open sort bar and only leaves the screen when the bar is already
		// hidden.
		if (sortLayout.getVisibility() == View.VISIBLE) {
			sortLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = false;
		// info.position is the index of the long-pressed row in alerts.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		
		switch(item.getItemId()) {
		case menuEdit:
			Intent intent = new Intent(getApplicationContext(), AlertMod.class);
			intent.putExtra("isAdd", false);
			intent.putExtra("iAlwaysAlert", ((Alert)alerts.get(info.position)).getAlwaysAlert());
			intent.putExtra("iAlert", ((Alert)alerts.get(info.position)).getId());
			intent.putExtra("sAlertNm", ((Alert)alerts.get(info.position)).getName());
			intent.putExtra("iType", ((Alert)alerts.get(info.position)).getType());
			intent.putExtra("iGubun", ((Alert)alerts.get(info.position)).getGubun());
			intent.putExtra("iCard", ((Alert)alerts.get(info.position)).getCard());
			intent.putExtra("iCondition", ((Alert)alerts.get(info.position)).getCondition());
			intent.putExtra("iMoney", ((Alert)alerts.get(info.position)).getMoney());
			// Every field of the alert is passed so AlertMod can prefill its form, plus the
			// current number of alerts.
			intent.putExtra("iListCnt", alerts.size());
			startActivityForResult(intent, requestAlert);
			result = true;
			break;
		case menuDelete:
			selectedId = ((Alert)alerts.get(info.position)).getId();
			// Both buttons share deleteListener; DialogInterface tells it which button was
			// pressed.
			new AlertDialog.Builder(this)
			.setTitle(resources.getString(R.string.app_name))
			.setMessage(((Alert)alerts.get(info.position)).getName() + " " + resources.getString(R.string.msg_del_alert))
			.setPositiveButton(resources.getString(R.string.msg_yes), deleteListener)
			.setNegativeButton(resources.getString(R.string.msg_no), deleteListener)
			.show();
			result = true;
			break;
		default:
			break;
		}
		
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_list);
		
		resources = this.getResources();
		// Resources, the DAO and preferences must exist before loadAlerts runs at the end of
		// onCreate, because it reads alertDb.
		alertDb = new MoneyDao(getApplicationContext());
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		/* 광고 */
		AdManager.setupAdLayout(this);
		AdManager.checkAndLoad(prefs, this, this);
		
		sortLayout			= (LinearLayout)findViewById(R.id.ll_sort);
		sortTopButton		= (Button)findViewById(R.id.btn_sort_top);
		sortUpButton		= (Button)findViewById(R.id.btn_sort_up);
		sortDownButton		= (Button)findViewById(R.id.btn_sort_down);
		sortBottomButton	= (Button)findViewById(R.id.btn_sort_bottom);
		sortEndButton		= (Button)findViewById(R.id.btn_sort_end);
		
		sortTopButton.setOnClickListener(new AlertListMoveFirstListener(this));
		sortUpButton.setOnClickListener(new AlertListMovePrevListener(this));
		sortDownButton.setOnClickListener(new AlertListMoveNextListener(this));
		sortBottomButton.setOnClickListener(new AlertListMoveLastListener(this));
		sortEndButton.setOnClickListener(new AlertListHideSelectionListener(this));
		
		loadAlerts();
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.add(Menu.NONE, menuEdit, Menu.NONE, resources.getString(R.string.lbl_mod));
		menu.add(Menu.NONE, menuDelete, Menu.NONE, resources.getString(R.string.lbl_del));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		
		// In modern style the menu must already hold at least seven items: the first five are
		// hidden and those at positions 5 and 6 are shown. Otherwise two items are added with ids
		// 5 and 6, which onOptionsItemSelected maps to add and delete-all.
		if (Tab.modernStyle == true) {
			menu.getItem(0).setVisible(false);
			menu.getItem(1).setVisible(false);
			menu.getItem(2).setVisible(false);
			menu.getItem(3).setVisible(false);
			menu.getItem(4).setVisible(false);
			menu.getItem(5).setVisible(true);
			menu.getItem(6).setVisible(true);
			
		} else {
			menu.add(Menu.NONE, 5, Menu.NONE, resources.getString(R.string.lbl_menu_alert_add));
			menu.add(Menu.NONE, menuDeleteAll, Menu.NONE, resources.getString(R.string.lbl_menu_alert_all_del));
		}
		
		return result;
	}
	
	@Override
	protected void onDestroy() {
		// Closes the DAO once and clears the field, so a repeated call does nothing.
		if (alertDb != null) {
			alertDb.close2();
			alertDb = null;
		}
		super.onDestroy();
		
		AdManager.clearAds(this);
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		// The tapped alert is stored before the list is rebuilt below.
		selectedAlert = (Alert)alerts.get(position);
		
		// The help toast appears only when the sort bar goes from hidden to shown, not on later
		// taps while it stays open.
		if (View.GONE == sortLayout.getVisibility()) {
			MoneySaveUtils.showToast(getApplicationContext(), resources.getString(R.string.msg_help_mod_del));
		}
		
		sortLayout.setVisibility(View.VISIBLE);
		loadAlerts();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		
		// Each action is reachable through two ids: the numeric id of an item added in classic
		// style and the resource id of the matching modern-style menu item.
		switch (item.getItemId()) {
		case 5:
		case R.id.menu_item7:
			Intent addIntent = new Intent(getApplicationContext(), AlertMod.class);
			// A new alert starts with no category or account (-1), type and condition 0 and amount
			// 0. No iAlert extra is sent, so AlertMod falls back to -1.
			addIntent.putExtra("isAdd", true);
			addIntent.putExtra("iAlwaysAlert", 0);
			addIntent.putExtra("sAlertNm", "");
			addIntent.putExtra("iType", 0);
			addIntent.putExtra("iGubun", -1);
			addIntent.putExtra("iCard", -1);
			addIntent.putExtra("iCondition", 0);
			addIntent.putExtra("iMoney", 0);
			startActivityForResult(addIntent, requestAlert);
			break;
		case menuDeleteAll:
		case R.id.menu_item8:
			new AlertDialog.Builder(this)
			.setTitle(resources.getString(R.string.app_name))
			.setMessage(resources.getString(R.string.msg_all_del_alert))
			.setPositiveButton(resources.getString(R.string.msg_yes), deleteAllListener)
			.setNegativeButton(resources.getString(R.string.msg_no), deleteAllListener)
			.show();
			break;
		case 3:
		case R.id.menu_item5:
			MoneySaveUtils.sendFeedbackMail(this, resources);
			break;
		case 2:
		case R.id.menu_item4:
			MoneySaveUtils.showInfoDialog(this, resources);
			break;
		case 4:
		case R.id.menu_item6:
			Intent prefIntent = new Intent(getApplicationContext(), PrefActivityFromResource.class);
			startActivity(prefIntent);
			break;
		default:
			result = false;
			break;
		}
		
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// A database version change closes this screen and clears the flag so the change is
		// handled once. finish() does not return, so the steps below still run.
		if (true == MoneySaveUtils.dbVersionChanged) {
			MoneySaveUtils.dbVersionChanged = false;
			finish();
		}
		
		/* 초기 화면 방향 설정 */
		MoneySaveUtils.applyOrientation(this, prefs);
		
		// alertListDirty is a static flag that lets other code request a reload the next time this
		// screen resumes; it is cleared after loading.
		if (true == MoneySaveUtils.alertListDirty) {
			loadAlerts();
			MoneySaveUtils.alertListDirty = false;
		}
		
		// A delete-all request raised elsewhere opens the same confirmation dialog as the menu
		// action. The flag is then cleared, so the dialog opens only once per request.
		if (true == MoneySaveUtils.alertDeleteAllRequested) {
			new AlertDialog.Builder(this)
			.setTitle(resources.getString(R.string.app_name))
			.setMessage(resources.getString(R.string.msg_all_del_alert))
			.setPositiveButton(resources.getString(R.string.msg_yes), deleteAllListener)
			.setNegativeButton(resources.getString(R.string.msg_no), deleteAllListener)
			.show();
			MoneySaveUtils.alertDeleteAllRequested = false;
		}
	}
}
