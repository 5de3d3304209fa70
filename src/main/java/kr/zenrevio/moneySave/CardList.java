/*
 * Lists the user's cards and account entries and sends edits to other screens. Long-pressing a row
 * offers modify, delete or move. The options menu offers add, move-all and delete-all. CardMod and
 * Move are both started with request code 4, and onActivityResult reloads the list and raises
 * shared MoneySaveUtils flags when either returns RESULT_OK. Tapping a row records selectedCard
 * and shows a sort bar whose button listeners hold this activity. Back hides that bar before it
 * leaves the screen. Card id 1 may only be moved, never modified or deleted.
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
import kr.zenrevio.moneySave.entity.Card;
import kr.zenrevio.moneySave.setting.PrefActivityFromResource;

public class CardList extends ListActivity {
	/**
	 * Options-menu ids start at FIRST + 4 while context-menu ids use FIRST to FIRST + 2; the two
	 * menus report to separate callbacks.
	 */
	final private int addItemId = Menu.FIRST + 4;
	final private int deleteAllItemId = Menu.FIRST + 5;
	final private int moveAllItemId = Menu.FIRST + 6;

	final private int modItemId = Menu.FIRST;
	final private int delItemId = Menu.FIRST + 1;
	final private int moveItemId = Menu.FIRST + 2;

	private Resources resources = null;
	MoneyDao database = null;
	private SharedPreferences prefs = null;
	
	/**
	 * Raw list of Card shared with the adapter, so list positions index into it directly; the sort
	 * listeners also read it through this activity.
	 */
	ArrayList cards = new ArrayList();
	Card selectedCard = new Card();
	LinearLayout sortLayout = null;
	private Button sortTopButton = null;
	private Button sortUpButton = null;
	private Button sortDownButton = null;
	private Button sortBottomButton = null;
	private Button sortEndButton = null;

	/**
	 * Set just before the delete dialog opens so deleteListener can act on that card after the
	 * user answers.
	 */
	int selectedCardId = -1;

	DialogInterface.OnClickListener deleteListener = new CardDeleteListener(this);
	DialogInterface.OnClickListener deleteAllListener = new CardResetListener(this);

	
	/**
	 * Rebuilds the adapter and registers the context menu on each call; onCreate, onListItemClick
	 * and onActivityResult all call it.
	 */
	final void loadCards() {
		try {
			cards = MoneySaveUtils.loadBankAccounts(database);
			
			setListAdapter(new CardListAdapter(this, this, cards));
			
			registerForContextMenu(getListView());
		} catch(Exception ex) {
			Log.e("onCreate", ex.getMessage(), ex);
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed child screen leaves the list and flags untouched.
		if(resultCode == RESULT_OK) {
			switch(requestCode) {

			// Code 4 covers both CardMod and Move, so any successful edit, add or move reloads the
			// cards and sets the static change flags on MoneySaveUtils.
			case 4 :
				loadCards();
				
				MoneySaveUtils.markDataChanged();
				MoneySaveUtils.recordSaved = true;
				MoneySaveUtils.recordModified = true;
				MoneySaveUtils.alertListDirty = true;
				break;
			}
		}
	}
	

	@Override
	public void onBackPressed() {
		// While the sort bar is visible, Back only hides it; a second Back then leaves the screen.
		if(sortLayout.getVisibility() == View.VISIBLE) {
			sortLayout.setVisibility(View.GONE);
			
		} else {
			super.onBackPressed();
		}
	}
	
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		Intent intent = null;
		
		// Every action except move is refused for card id 1: choosing modify on it shows the toast
		// and returns false, while move carries on into the switch.
		if(!(item.getItemId() == moveItemId)
		&& ((Card) cards.get(info.position)).getId() == 1
		) {
			MoneySaveUtils.showToast(getApplicationContext()
					, resources.getString(R.string.msg_fail_not_mod_default_card)
					);
			return false;

		} else {
			switch(item.getItemId()) {
	
			case modItemId :
				intent = new Intent(getApplicationContext(), CardMod.class);
				intent.putExtra("isAdd", false);
				intent.putExtra("iCard", ((Card) cards.get(info.position)).getId());
				intent.putExtra("sCardNm", ((Card) cards.get(info.position)).getName());
				intent.putExtra("sUseCard", ((Card) cards.get(info.position)).getUseCard());
				intent.putExtra("sSmsCardNm", ((Card) cards.get(info.position)).getSmsName());
				intent.putExtra("sSmsCardNm2", ((Card) cards.get(info.position)).getSmsName2());
				// iListCnt passes the current number of cards, which CardMod uses when it adds a
				// card.
				intent.putExtra("iListCnt", cards.size());
				startActivityForResult(intent, 4);
				return true;
	
			case delItemId :
				selectedCardId = ((Card) cards.get(info.position)).getId();
				
				new AlertDialog.Builder(this)
					.setTitle(resources.getString(R.string.app_name))
					.setMessage(resources.getString(R.string.msg_del_card).replace("#card#", ((Card) cards.get(info.position)).getName()))
					.setPositiveButton(resources.getString(R.string.msg_yes), deleteListener)
					.setNegativeButton(resources.getString(R.string.msg_no), deleteListener)
					.show();
				return true;
	
			case moveItemId :
				intent = new Intent(getApplicationContext(), Move.class);
				// type 2 plus iFrom/sFrom starts Move with this card as the source; the move-all
				// option sends type 2 without a source.
				intent.putExtra("type", 2);
				intent.putExtra("iFrom", ((Card) cards.get(info.position)).getId());
				intent.putExtra("sFrom", ((Card) cards.get(info.position)).getName());
				startActivityForResult(intent, 4);
	
				return true;
			}
		}
		
		return false;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.card_list);
		
		resources = getResources();
		database = new MoneyDao(getApplicationContext());
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		AdManager.setupAdLayout(CardList.this);
		AdManager.checkAndLoad(prefs, CardList.this, this);

		// The sort bar and its five buttons are looked up before loadCards, and onBackPressed and
		// onListItemClick read sortLayout, so onCreate must finish first.
		sortLayout =	(LinearLayout) findViewById(R.id.ll_sort);
		sortTopButton = (Button) findViewById(R.id.btn_sort_top);
		sortUpButton = (Button) findViewById(R.id.btn_sort_up);
		sortDownButton = (Button) findViewById(R.id.btn_sort_down);
		sortBottomButton = (Button) findViewById(R.id.btn_sort_bottom);
		sortEndButton = (Button) findViewById(R.id.btn_sort_end);

		// Each sort button gets its own listener holding this activity, through which it reaches
		// selectedCard and cards.
		sortTopButton.setOnClickListener(new CardOrderOneListener(this));
		sortUpButton.setOnClickListener(new CardOrderTwoListener(this));
		sortDownButton.setOnClickListener(new CardOrderThreeListener(this));
		sortBottomButton.setOnClickListener(new CardOrderFourListener(this));
		sortEndButton.setOnClickListener(new CardHideListener(this));

		loadCards();
	}


	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.add(0, modItemId, 0, resources.getString(R.string.lbl_mod));
		menu.add(0, delItemId, 0, resources.getString(R.string.lbl_del));
		menu.add(0, moveItemId, 0, resources.getString(R.string.lbl_move));
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		
		menu.add(0, addItemId, 0, resources.getString(R.string.lbl_menu_card_add));
		menu.add(0, moveAllItemId, 0, resources.getString(R.string.lbl_move));
		menu.add(0, deleteAllItemId, 0, resources.getString(R.string.lbl_menu_card_all_del));
		
		return result;
	}


	@Override
	protected void onDestroy() {
		if(database != null) {
			database.close2();
			database = null;
		}
		
		super.onDestroy();
		
		AdManager.clearAds(this);
	}

	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		selectedCard = (Card) cards.get(position);
		
		// The help toast appears only when the bar is hidden, so only the first tap shows it;
		// later taps just change the selection.
		if(sortLayout.getVisibility() == View.GONE) {
			MoneySaveUtils.showToast(getApplicationContext(), resources.getString(R.string.msg_help_mod_del));
		}
		sortLayout.setVisibility(View.VISIBLE);
		
		// The list is rebuilt after each tap, with selectedCard already updated.
		loadCards();
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		
		Intent intent = null;
		
		switch(item.getItemId()) {

		case addItemId :
			intent = new Intent(getApplicationContext(), CardMod.class);
			// A new card starts with blank names and use flag N; iCard is not sent, so CardMod
			// falls back to -1.
			intent.putExtra("isAdd", true);
			intent.putExtra("sCardNm", "");
			intent.putExtra("sUseCard", "N");
			intent.putExtra("sSmsCardNm", "");
			intent.putExtra("sSmsCardNm2", "");
			intent.putExtra("iListCnt", cards.size());
			startActivityForResult(intent, 4);
			break;

		// These ids reuse values that the context menu also uses, but this callback only receives
		// options-menu picks.
		case Menu.FIRST + 3:
			intent = new Intent(getApplicationContext(), PrefActivityFromResource.class);
			startActivity(intent);
			break;

		case Menu.FIRST + 1 :
			MoneySaveUtils.showInfoDialog(this, resources);
			break;

		case Menu.FIRST + 2:
			MoneySaveUtils.sendFeedbackMail(this, resources);
			break;
			
		case moveAllItemId :
			intent = new Intent(getApplicationContext(), Move.class);
			intent.putExtra("type", 2);
			startActivityForResult(intent, 4);
			break;

		case deleteAllItemId :
			// Both buttons share deleteAllListener, which therefore tells yes from no by the
			// button index.
			new AlertDialog.Builder(this)
				.setTitle(resources.getString(R.string.app_name))
				.setMessage(resources.getString(R.string.msg_all_del_card))
				.setPositiveButton(resources.getString(R.string.msg_yes), deleteAllListener)
				.setNegativeButton(resources.getString(R.string.msg_no), deleteAllListener)
				.show();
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
		
		MoneySaveUtils.applyOrientation(this, prefs);
	}
}
