/*
 * Shows the categories of one kind, chosen by the "type" extra ("M" by default), as a list, and
 * lets the user add, rename, delete or move their records to another category. Each change opens
 * GubunMod or Move with startActivityForResult, using MENU_MOVE_ID as the request code. When any
 * of them returns RESULT_OK, onActivityResult reloads the list from MoneyDao. Deletes go through
 * confirmation dialogs whose listeners were built with this activity. Tapping a row stores it in
 * selectedGubun and reveals a sort bar; Back hides that bar before it leaves the screen.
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
import kr.zenrevio.moneySave.entity.Gubun;
import kr.zenrevio.moneySave.setting.PrefActivityFromResource;

public class GubunList extends ListActivity {
	/**
	 * Options menu ids are Menu.FIRST + 4 to + 6, and the context menu ids below are Menu.FIRST to
	 * + 2, so the two sets do not overlap.
	 */
	final private int MENU_ADD_ID = Menu.FIRST + 4;
	
	final private int MENU_DELETE_ALL_ID = Menu.FIRST + 5;
	
	final private int MENU_MOVE_ALL_ID = Menu.FIRST + 6;
	
	final private int MENU_EDIT_ID = Menu.FIRST;
	
	final private int MENU_DELETE_ID = Menu.FIRST + 1;
	
	/**
	 * Besides naming the context "move" item, this value is the request code for every child
	 * screen started here, and onActivityResult switches on it.
	 */
	final private int MENU_MOVE_ID = Menu.FIRST + 2;
	
	private Resources resources = null;
	
	MoneyDao dbHelper = null;
	
	private SharedPreferences prefs = null;
	
	/**
	 * Replaced as a whole by each reloadList call. Rows are looked up in it by adapter position,
	 * so it must be the same list the adapter was given.
	 */
	ArrayList gubunList = new ArrayList();
	
	Gubun selectedGubun = new Gubun();
	
	LinearLayout sortLayout = null;
	private Button sortTopButton = null;
	private Button sortUpButton = null;
	private Button sortDownButton = null;
	private Button sortBottomButton = null;
	private Button sortEndButton = null;
	
	/**
	 * Category kind passed on to GubunMod and loadCategories. Move instead receives 0 for "M" and
	 * 1 for any other value.
	 */
	String type = "M";
	/**
	 * Id of the row picked for deletion, stored on the activity that deleteListener was built
	 * with.
	 */
	int selectedId = -1;
	
	/**
	 * Each listener is given this activity, and one instance serves both the Yes and No buttons of
	 * its dialog.
	 */
	DialogInterface.OnClickListener deleteListener = new GubunDeleteListener(this);
	DialogInterface.OnClickListener deleteAllListener = new GubunClearListener(this);
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gubun_list);
        
        resources = getResources();
        dbHelper = new MoneyDao(getApplicationContext());
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		// Ads
		AdManager.setupAdLayout(this);
		AdManager.checkAndLoad(prefs, this, this);
		
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // Only an empty extra falls back to "M". A missing extra leaves type null, and
        // "M".equals(null) is false, so the Move screens would receive 1.
        if ("".equals(type)) {
        	type = "M";
        }
        
        sortLayout = (LinearLayout) findViewById(R.id.ll_sort);
        sortTopButton = (Button) findViewById(R.id.btn_sort_top);
        sortUpButton = (Button) findViewById(R.id.btn_sort_up);
        sortDownButton = (Button) findViewById(R.id.btn_sort_down);
        sortBottomButton = (Button) findViewById(R.id.btn_sort_bottom);
        sortEndButton = (Button) findViewById(R.id.btn_sort_end);
        
        // Each sort button gets its own listener built with this activity. The bar is shown from
        // onListItemClick and hidden from onBackPressed.
        sortTopButton.setOnClickListener(new GubunPosition1Listener(this));
        sortUpButton.setOnClickListener(new GubunPosition2Listener(this));
        sortDownButton.setOnClickListener(new GubunPosition3Listener(this));
        sortBottomButton.setOnClickListener(new GubunPosition4Listener(this));
        sortEndButton.setOnClickListener(new GubunHideDetailListener(this));
        
        reloadList();
    }
    
    @Override
    protected void onDestroy() {
    	// The DAO is closed and nulled before super.onDestroy; the null check keeps a second call
    	// from closing it twice.
    	if (dbHelper != null) {
	        dbHelper.close2();
	        dbHelper = null;
    	}
        super.onDestroy();

        AdManager.clearAds(this);
	}
    
    @Override
    protected void onResume() {
    	super.onResume();
    	MoneySaveUtils.applyOrientation(this, prefs);
    }
    
    /**
     * Loads the categories of the current type and installs a fresh adapter over them. Any
     * exception is only logged under the tag "onCreate", and the screen keeps whatever adapter it
     * already had.
     */
    final void reloadList() {
		try {
			// 카테고리 가져오기
			gubunList = MoneySaveUtils.loadCategories(type, dbHelper);
			
			// 리스트 그리기
			setListAdapter(new GubunRowAdapter(this, this, this.gubunList));
			// Runs on every reload, registering the same ListView for long-press menus again.
			registerForContextMenu(getListView());
		} catch (Exception e) {
			Log.e("onCreate", e.getMessage(), e);
		}
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Add, rename, move-all and per-row move all come back here with request code
		// MENU_MOVE_ID. A cancelled child leaves the list and flags untouched.
		if (resultCode == RESULT_OK) {
	        switch (requestCode) {
	        case MENU_MOVE_ID:
	        	reloadList();
	        	
	        	// After reloading, marks the data as changed and sets three static flags on
	        	// MoneySaveUtils.
	        	MoneySaveUtils.markDataChanged();
	        	MoneySaveUtils.recordSaved = true;
				MoneySaveUtils.recordModified = true;
				MoneySaveUtils.alertListDirty = true;
				
	        	break;
	        
	        default:
	        	break;
	        }
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_ADD_ID, 0, resources.getString(R.string.lbl_menu_gubun_add));
		menu.add(0, MENU_MOVE_ALL_ID, 0, resources.getString(R.string.lbl_move));
		menu.add(0, MENU_DELETE_ALL_ID, 0, resources.getString(R.string.lbl_menu_gubun_all_del));
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_ADD_ID:
			Intent modNameIntent = new Intent(getApplicationContext(), GubunMod.class);
			modNameIntent.putExtra("type", type);
			modNameIntent.putExtra("isAdd", true);
			modNameIntent.putExtra("sGubunNm", "");
			// The current row count goes along as iListCnt. GubunMod hands iListCnt + 1 to
			// insertGubun.
			modNameIntent.putExtra("iListCnt", gubunList.size());
			startActivityForResult(modNameIntent, MENU_MOVE_ID);
			return true;
		case MENU_DELETE_ALL_ID:
			// 확인 창 띄우기
			new AlertDialog
				.Builder(this)
				.setTitle(resources.getString(R.string.app_name))
				.setMessage(resources.getString(R.string.msg_all_del_gubun))
				.setPositiveButton(resources.getString(R.string.msg_yes), deleteAllListener)
				.setNegativeButton(resources.getString(R.string.msg_no), deleteAllListener)
				.show();
			return true;
		case MENU_MOVE_ALL_ID:
			Intent modMoveIntent = new Intent(getApplicationContext(), Move.class);
			// Move expects an int kind: 0 for "M" and 1 otherwise. No iFrom extra is sent, so Move
			// preselects its default source id of 1.
			modMoveIntent.putExtra("type", "M".equals(type) ? 0 : 1);
			startActivityForResult(modMoveIntent, MENU_MOVE_ID);
			return true;
		case 2:
			MoneySaveUtils.showInfoDialog(this, resources);
			return true;
		case 4:
			startActivity(new Intent(getApplicationContext(), PrefActivityFromResource.class));
			return true;
		case 3:
			MoneySaveUtils.sendFeedbackMail(this, resources);
			return true;
		}

		return false;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.add(0, MENU_EDIT_ID, 0, resources.getString(R.string.lbl_mod));
		menu.add(0, MENU_DELETE_ID, 0, resources.getString(R.string.lbl_del));
		menu.add(0, MENU_MOVE_ID, 0, resources.getString(R.string.lbl_move));
	}
    
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// info.position is the long-pressed row and indexes gubunList directly.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		
		// 기본 구분은 이동만 가능
		if ((MENU_MOVE_ID != item.getItemId()) && (1 == ((Gubun) gubunList.get(info.position)).getId())) {
			MoneySaveUtils.showToast(getApplicationContext(), resources.getString(R.string.msg_fail_not_mod_default_gubun));
			return false;
		}
		
		switch (item.getItemId()) {
		case MENU_EDIT_ID:
			Intent modNameIntent = new Intent(getApplicationContext(), GubunMod.class);
			modNameIntent.putExtra("type", type);
			modNameIntent.putExtra("isAdd", false);
			modNameIntent.putExtra("iGubun", ((Gubun) gubunList.get(info.position)).getId());
			modNameIntent.putExtra("sGubunNm", ((Gubun) gubunList.get(info.position)).getName());
			modNameIntent.putExtra("iListCnt", gubunList.size());
			startActivityForResult(modNameIntent, MENU_MOVE_ID);
			return true;
		case MENU_DELETE_ID:
			// Kept on the activity because the dialog's answer arrives later, in deleteListener.
			selectedId = ((Gubun) gubunList.get(info.position)).getId();
			
			// 확인 창 띄우기
			new AlertDialog
				.Builder(this)
				.setTitle(resources.getString(R.string.app_name))
				.setMessage((("M".equals(type)) ? resources.getString(R.string.msg_del_gubun) : resources.getString(R.string.msg_del_gubun2)).replace("#gubun#", ((Gubun) gubunList.get(info.position)).getName()))
				.setPositiveButton(resources.getString(R.string.msg_yes), deleteListener)
				.setNegativeButton(resources.getString(R.string.msg_no), deleteListener)
				.show();
			return true;
		case MENU_MOVE_ID:
			Intent modMoveIntent = new Intent(getApplicationContext(), Move.class);
			modMoveIntent.putExtra("type", "M".equals(type) ? 0 : 1);
			modMoveIntent.putExtra("iFrom", ((Gubun) gubunList.get(info.position)).getId());
			modMoveIntent.putExtra("sFrom", ((Gubun) gubunList.get(info.position)).getName());
			startActivityForResult(modMoveIntent, MENU_MOVE_ID);
			return true;
		}
		
		return false;
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		// Stores the tapped row before the list is rebuilt below.
		selectedGubun = (Gubun) gubunList.get(position);
		
		// The help toast appears only when the bar goes from hidden to shown, not on later taps
		// while it is visible.
		if (View.GONE == sortLayout.getVisibility()) {
			MoneySaveUtils.showToast(getApplicationContext(), resources.getString(R.string.msg_help_mod_del));
		}
		
		sortLayout.setVisibility(View.VISIBLE);
		
		// 리스트 갱신
		reloadList();
	}
	
	@Override
	public void onBackPressed() {
		// The first Back press closes the sort bar; only a Back press with the bar hidden leaves
		// the screen.
		if (View.VISIBLE == sortLayout.getVisibility()) {
			sortLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}
}
