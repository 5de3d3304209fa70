/*
 * Shows saved money records as a bookmark list and lets the user re-add one, with a chosen date,
 * or delete it. onCreate opens the MoneyDao, reads preferences and calls loadBookmarks, which
 * fills the list through MoneySaveUtils and attaches the adapter. A tap either opens the add
 * dialog at once, when the force-add box is checked, or a two-choice dialog run by
 * BookmarkOptionListener. A long press offers the same two actions through the context menu. The
 * helper listeners get this activity and work through its package-visible fields (bookmarks,
 * selectedBookmark, selectedId, selectedDivide, database).
 */
package kr.zenrevio.moneySave;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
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
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.ArrayList;

import kr.zenrevio.ads.AdManager;
import kr.zenrevio.moneySave.database.MoneyDao;
import kr.zenrevio.moneySave.entity.MoneyRecord;

public class BookmarkList extends ListActivity {
	final private int addItemId = Menu.FIRST;
	/**
	 * infoItemId is the delete entry in the context menu and the info entry in the options menu;
	 * the two menus report to different callbacks, so the shared value does not clash.
	 */
	final private int infoItemId = Menu.FIRST + 1;
	
	Resources resources = null;
	MoneyDao database = null;
	SharedPreferences prefs = null;
	
	private CheckBox forceAddCheckBox = null;
	/**
	 * Raw list of MoneyRecord; the adapter is built from this same list, so a list position
	 * indexes straight into it.
	 */
	private ArrayList bookmarks = new ArrayList();
	MoneyRecord selectedBookmark = new MoneyRecord();

	String moneySuffix = "";
	int selectedId = -1;
	int selectedDivide = 0;

	/**
	 * Built once per activity and shared by both buttons of every delete dialog, so it has to tell
	 * the buttons apart by the button index it receives.
	 */
	DialogInterface.OnClickListener confirmListener = new BookmarkDeleteListener(this);

	
	/**
	 * Replaces the list and adapter on every call and registers the list view for long presses
	 * again; database and resources must already be set, as onCreate does.
	 */
	final void loadBookmarks() {
		try {
			bookmarks = MoneySaveUtils.loadMoneyItems(database);
			setListAdapter(new MoneyListAdapter(this, this, bookmarks));
			
			registerForContextMenu(getListView());
			
			// With no bookmarks the user gets an alert explaining how bookmarks are made, rather
			// than a silent empty screen.
			if(bookmarks == null || bookmarks.size() == 0) {
				MoneySaveUtils.showAlert(this, resources.getString(R.string.app_name)
						, resources.getString(R.string.msg_info_bookmark)
						);
			}
		} catch(Exception ex) {
			// If loading throws, the field keeps whatever list it held before, so the screen may
			// show older content.
			Log.e("onCreate", ex.getMessage(), ex);
		}
	}
	

	// Values of the record by its pay type: {1, card id, card detail} or {0, account id, -1}
	static int[] getPaymentInfo(MoneyRecord record) {
		// Any money type other than -91 or -90 leaves all three slots at 0; for example, a -91
		// record with minusGubun 3 and card 7 yields {1, 3, 7}.
		int[] values = new int[3];
		if(-91 == record.getMoneyType()) {
			values[0] = 1;
			values[1] = record.getMinusGubun();
			values[2] = record.getCard();
		} else if(-90 == record.getMoneyType()) {
			values[0] = 0;
			values[1] = record.getPlusGubun();
			values[2] = -1;
		}
		return values;
	}
	

	final void showAddBookmarkDialog(MoneyRecord bookmark) {
    	BookmarkAddListener listener = new BookmarkAddListener(this, bookmark);
    	
    	// Three-choice dialog whose picks go to a BookmarkAddListener bound to the given record.
    	MoneySaveUtils.showChoiceDialog(this
    			, resources.getString(R.string.lbl_menu_money_add_bookmark)
    			, resources.getString(R.string.lbl_bookmark_msg)
    			, 3
    			, resources.getString(R.string.lbl_bookmark_msg_day)
    			, resources.getString(R.string.lbl_bookmark_msg_month)
    			, resources.getString(R.string.lbl_bookmark_msg_curr)
    			, listener
    			);
	}


	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// info.position is the long-pressed row and indexes bookmarks directly.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		
		switch(item.getItemId()) {
		case addItemId :
			showAddBookmarkDialog((MoneyRecord) bookmarks.get(info.position));
			return true;

		case infoItemId :
			// Seq and divide seq are stored in fields so they outlive this call and stay reachable
			// after the confirm dialog is answered.
			this.selectedId = ((MoneyRecord) bookmarks.get(info.position)).getSeq();
			this.selectedDivide = ((MoneyRecord) bookmarks.get(info.position)).getDivideSeq();
			new AlertDialog.Builder(this)
				.setTitle(resources.getString(R.string.app_name))
				.setMessage(((MoneyRecord) bookmarks.get(info.position)).getDescription() + " "
						+ (this.selectedDivide > 0 ? resources.getString(R.string.msg_del_money_divide) : resources.getString(R.string.msg_del_money))
						)
				.setPositiveButton(resources.getString(R.string.msg_yes), confirmListener)
				.setNegativeButton(resources.getString(R.string.msg_no), confirmListener)
				.show();
			return true;
		}
		
		return false;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.bookmark_list);
		
		resources = getResources();
		// The database is opened here and closed only in onDestroy, so every screen callback in
		// between can use it.
		database = new MoneyDao(getApplicationContext());
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		AdManager.setupAdLayout(BookmarkList.this);
		AdManager.checkAndLoad(prefs, BookmarkList.this, this);
		
		forceAddCheckBox = (CheckBox) findViewById(R.id.chk_force_add);
		
		this.moneySuffix = resources.getString(R.string.lbl_money_suffix);
		// The is_dollar preference picks the currency suffix that onListItemClick puts into the
		// record description.
		if(prefs.getBoolean("is_dollar", false)) {
			this.moneySuffix = resources.getString(R.string.lbl_money_suffix_dallar);
		} else {
			this.moneySuffix = resources.getString(R.string.lbl_money_suffix);
		}
		
		loadBookmarks();
	}


	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.add(0, addItemId, 0, resources.getString(R.string.lbl_add_list));
		menu.add(0, infoItemId, 0, resources.getString(R.string.lbl_del));
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		
		menu.add(0, infoItemId, 1, resources.getString(R.string.lbl_menu_info));
		menu.add(0, Menu.FIRST + 2, 2, resources.getString(R.string.lbl_menu_send_mail));
		
		return result;
	}


	@Override
	protected void onDestroy() {
		if(database != null) {
			// The field is cleared after closing so a second onDestroy pass skips the close.
			database.close2();
			database = null;
		}
		
		super.onDestroy();

		AdManager.clearAds(this);
	}

	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		// Kept in a field so the option listener can reach the tapped record after the dialog
		// closes.
		selectedBookmark = (MoneyRecord) bookmarks.get(position);
		
		if(forceAddCheckBox.isChecked()) {
			showAddBookmarkDialog(selectedBookmark);
			
		} else {
			BookmarkOptionListener listener = new BookmarkOptionListener(this);
			
			String message= MoneySaveUtils.buildMoneyDescription(prefs, resources , selectedBookmark, true, moneySuffix);
			
			
	    	// Title is the record's compact date and time; the count of 2 and the null third label
	    	// leave two buttons, add and delete.
	    	MoneySaveUtils.showChoiceDialog(this
	    			, MoneySaveUtils.formatCompactDate(selectedBookmark.getDateTime()) + " " + MoneySaveUtils.formatCompactTime(selectedBookmark.getDateTime())
	    			, message
	    			, 2
	    			, resources.getString(R.string.lbl_add_list)
	    			, resources.getString(R.string.lbl_del)
	    			, null
	    			, listener
	    			);
		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		
		switch(item.getItemId()) {

		case Menu.FIRST + 2 :
			MoneySaveUtils.sendFeedbackMail(this, resources);
			break;
		
		case infoItemId :
			MoneySaveUtils.showInfoDialog(this, resources);
			break;

		default :
			result = false;
			break;
		}

		return result;
	}


	@Override
	protected void onResume() {
		super.onResume();
		
		// Orientation is applied on every resume, so a changed preference takes effect when the
		// user comes back to this screen.
		MoneySaveUtils.applyOrientation(this, prefs);
	}
}
