/*
 * Shows per-day money totals for one month or the whole period, with a grand total, category and
 * card filter labels, and a pie chart of the largest days. onCreate reads the type, filter ids and
 * month from the intent, loads the category and card lists, sets the labels, then calls
 * updateList. updateList reloads the day totals, refreshes the adapter and total text, and
 * rebuilds the chart through updateChart. updateFilterLabels can reset a filter id to -1, and
 * updateList reads the ids after it, so labels must be settled before a reload.
 */
package kr.zenrevio.moneySave;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import kr.zenrevio.ads.AdManager;
import kr.zenrevio.moneySave.database.MoneyDao;
import kr.zenrevio.moneySave.entity.Card;
import kr.zenrevio.moneySave.entity.DailyTotal;
import kr.zenrevio.moneySave.entity.Gubun;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class SumDayList extends ListActivity {

	private Resources resources = null;
	private MoneyDao dbHelper = null;
	private SharedPreferences prefs = null;

	/**
	 * Day totals currently shown; each updateList replaces the whole list, and onListItemClick
	 * reads it by position, so its order must match the adapter's.
	 */
	private ArrayList moneyList = new ArrayList();

	ArrayList gubunList = new ArrayList();
	ArrayList cardList = new ArrayList();

	private DailyTotal selectedItem = new DailyTotal();
	public TextView dateView = null;

	private TextView sumMoneyView = null;
	private TextView gubunView = null;
	private TextView cardView = null;

	/**
	 * Recomputed from zero in each updateList; it is a long, so large sums of many days do not
	 * overflow an int.
	 */
	private long sumMoney = 0;
	/**
	 * -1 means no type: the category/card row is hidden and onCreate loads the "M" category set.
	 * Type 1 also enables the card filter and the comma view.
	 */
	public int moneyType = -1;
	/**
	 * -1 stands for every category; updateFilterLabels also falls back to -1 when the id is not
	 * found in gubunList.
	 */
	public int gubunId = -1;
	public int cardId = -1;
	String moneySuffix = "";

	private LinearLayout chartLayout = null;
	/**
	 * Set once a chart view has been added, so an orientation change can show the existing chart
	 * without rebuilding it; updateList passes force to rebuild after new data.
	 */
	private boolean chartDrawn = false;
	/**
	 * Set after an add returns OK; from then on every onResume raises MoneySaveUtils.recordSaved.
	 */
	private boolean refreshNeeded = false;
	private final int defaultLimit = 5;

	/**
	 * Reloads the day totals for the month shown in dateView with the current type, category and
	 * card filters, then refreshes the list, the total text, the filter-row visibility and the
	 * chart.
	 */
	final void updateList() {
		try {
			moneyList = MoneySaveUtils.loadDailySums(
				moneyType, dbHelper, prefs,
				MoneySaveUtils.normalizeKoreanDate(dateView.getText().toString()),
				gubunId, cardId
			);

			setListAdapter(new SumMoneyAdapter(this, this, moneyList));
			registerForContextMenu(getListView());

			// Reset before summing so repeated reloads do not accumulate; totals of 1000 and 2500
			// give 3500, which is passed through numberFormat and followed by moneySuffix.
			sumMoney = 0;
			for (DailyTotal item : (ArrayList<DailyTotal>) moneyList) {
				sumMoney += item.getTotal();
			}
			sumMoneyView.setText(
				new StringBuilder(String.valueOf(resources.getString(R.string.lbl_sum_money)))
					.append(" : ")
					.append(MoneySaveUtils.numberFormat.format(sumMoney))
					.append(moneySuffix)
					.toString()
			);

			// The category/card row is hidden only for the untyped view, where moneyType is -1.
			if (-1 == moneyType) {
				((LinearLayout) findViewById(R.id.ll_gubun_card)).setVisibility(View.GONE);
			} else {
				((LinearLayout) findViewById(R.id.ll_gubun_card)).setVisibility(View.VISIBLE);
			}

			if (1 == moneyType) {
				((TextView) findViewById(R.id.tv_comma)).setVisibility(View.VISIBLE);
			} else {
				((TextView) findViewById(R.id.tv_comma)).setVisibility(View.GONE);
			}
			// Only ROTATION_0 is treated as portrait. Force is true because the list data just
			// changed.
			updateChart(getWindow().getWindowManager().getDefaultDisplay().getOrientation() == Surface.ROTATION_0, true);
		} catch (Exception e) {
			// Any failure while loading or drawing is logged and swallowed, so the screen keeps
			// whatever it had already updated before the failure.
			Log.e("onCreate", e.getMessage(), e);
		}
	}

	/**
	 * Draws a pie chart of up to five of the largest day totals plus an optional remainder slice.
	 * The chart is hidden when the sum_money_chart preference is off or the screen is not
	 * portrait. Without force, an already built chart is just made visible again.
	 */
	private void updateChart(boolean portrait, boolean force) {
		if (!prefs.getBoolean("sum_money_chart", true) || !portrait) {
			chartLayout.setVisibility(View.GONE);
			return;
		}

		if (!chartDrawn || force) {
			// The old chart view is removed first so that only one chart sits in the layout.
			chartLayout.removeAllViews();

			int[] colors = new int[]{Color.GREEN, Color.BLUE, Color.MAGENTA, Color.CYAN, Color.YELLOW};

			CategorySeries dataSet = new CategorySeries("");
			SimpleSeriesRenderer renderer;

			DefaultRenderer chartRenderer = new DefaultRenderer();
			chartRenderer.setMargins(new int[4]);
			chartRenderer.f();
			chartRenderer.i();
			chartRenderer.l();
			chartRenderer.u();
			chartRenderer.s();
			chartRenderer.y();
			chartRenderer.F();
			chartRenderer.A();
			chartRenderer.B();

			// Remainder of all days not picked as top slices; it is used only when the remainder
			// slice is enabled.
			long etcMoney = 0;
			ArrayList topItems = new ArrayList();
			// pick up to five days with the largest totals, skipping days already picked
			for (int i = 0; i < 5; i++) {
				if (prefs.getBoolean("sum_money_chart_etc", false) && topItems.size() > moneyList.size()) {
					break;
				}
				// Each pass is a selection step. Ties keep the earlier index because the
				// comparison is strict. With only three days, passes four and five find nothing,
				// so bestIndex stays -1 and nothing is added.
				Long bestValue = Long.MIN_VALUE;
				int bestIndex = -1;
				for (int j = 0; j < moneyList.size(); j++) {
					boolean alreadyAdded = false;
					// The loop has an empty body: the condition itself sets alreadyAdded and stops
					// at the first matching date, leaving it true.
					for (int k = 0; k < topItems.size() && !(alreadyAdded = ((DailyTotal) moneyList.get(j)).getDate().equals(((DailyTotal) topItems.get(k)).getDate())); k++) {
					}
					if (!alreadyAdded && bestValue < ((DailyTotal) moneyList.get(j)).getTotal()) {
						bestValue = ((DailyTotal) moneyList.get(j)).getTotal();
						bestIndex = j;
					}
				}
				if (bestIndex >= 0) {
					topItems.add(moneyList.get(bestIndex));
				}
			}
			for (int i = 0; i < topItems.size() && i < 5; i++) {
				// Indexed by DAY_OF_WEEK - 1, so Calendar.SUNDAY (1) maps to the first label.
				String[] dowLabels = new String[]{"일", "월", "화", "수", "목", "금", "토"};
				Calendar cal = Calendar.getInstance();
				// The date is read as yyyyMMdd, and the month is lowered by one because Calendar
				// months start at 0.
				cal.set(
					Integer.parseInt(((DailyTotal) topItems.get(i)).getDate().substring(0, 4)),
					Integer.parseInt(((DailyTotal) topItems.get(i)).getDate().substring(4, 6)) - 1,
					Integer.parseInt(((DailyTotal) topItems.get(i)).getDate().substring(6, 8))
				);
				// The slice label is yy-MM-dd followed by the weekday label in parentheses, all
				// cut from the same yyyyMMdd string.
				dataSet.add(
					new StringBuilder(String.valueOf(((DailyTotal) topItems.get(i)).getDate().substring(2, 4))).append("-")
						.append(((DailyTotal) topItems.get(i)).getDate().substring(4, 6)).append("-")
						.append(((DailyTotal) topItems.get(i)).getDate().substring(6, 8)).append(" (")
						.append(dowLabels[cal.get(Calendar.DAY_OF_WEEK) - 1]).append(")").toString(),
					((DailyTotal) topItems.get(i)).getTotal()
				);
				renderer = new SimpleSeriesRenderer();
				// The color follows the slice position; with at most five slices, each slice gets
				// its own entry of colors.
				renderer.setColor(colors[(dataSet.getItemCount() - 1) % colors.length]);
				chartRenderer.addSeriesRenderer(renderer);
			}
			// The remainder slice is added when sum_money_chart_etc is false and there are more
			// than five days; it equals the grand total minus the picked days. Example: totals 10,
			// 20, 30, 40, 50, 60 and 70 pick 70, 60, 50, 40 and 30 (250), leaving 280 - 250 = 30
			// in dark gray.
			if (!prefs.getBoolean("sum_money_chart_etc", false) && 5 < moneyList.size()) {
				for (int i = 0; i < moneyList.size(); i++) {
					etcMoney += ((DailyTotal) moneyList.get(i)).getTotal();
				}
				for (int i = 0; i < topItems.size(); i++) {
					etcMoney -= ((DailyTotal) topItems.get(i)).getTotal();
				}
				dataSet.add(resources.getString(R.string.lbl_etc), etcMoney);
				renderer = new SimpleSeriesRenderer();
				renderer.setColor(Color.DKGRAY);
				chartRenderer.addSeriesRenderer(renderer);
			}

			GraphicalView chart = ChartFactory.getPieChartView(this, dataSet, chartRenderer);
			chartLayout.addView(chart, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			// Later calls with force false reuse this chart.
			chartDrawn = true;
		}

		chartLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Sets the date label from the sDt extra. "all" shows the whole-period label; any other
	 * non-empty value shows the year and month taken from its first six characters; a missing or
	 * empty value shows the current month.
	 */
	private void updateDateText() {
		String targetDate = getIntent().getStringExtra("sDt");
		if (targetDate != null && !"".equals(targetDate)) {
			if ("all".equals(targetDate)) {
				dateView.setText(resources.getString(R.string.lbl_sum_all_view));
			} else {
				dateView.setText(
					new StringBuilder(String.valueOf(targetDate.substring(0, 4))).append("년 ")
						.append(targetDate.substring(4, 6)).append("월").toString()
				);
			}
		} else {
			dateView.setText(MoneySaveUtils.formatCurrentDate("yyyy년 MM월"));
		}
	}

	/**
	 * Resolves gubunId, and cardId for moneyType 1, to display names by a linear search. An id not
	 * found in its list is reset to -1 and the "all" label is shown instead, so a removed category
	 * or card stops filtering.
	 */
	final void updateFilterLabels() {
		if (-1 != gubunId) {
			boolean matched = false;
			String gubunLabel =
				new StringBuilder(String.valueOf(resources.getString(R.string.lbl_all))).append(" ")
					.append(resources.getString(R.string.lbl_gubun_nm)).toString();
			Iterator iterator = gubunList.iterator();
			while (iterator.hasNext()) {
				Gubun gubun = (Gubun) iterator.next();
				if (gubunId == gubun.getId()) {
					gubunLabel = gubun.getName();
					matched = true;
					break;
				}
			}
			if (!matched) {
				gubunId = -1;
			}
			gubunView.setText(gubunLabel);
		} else {
			gubunView.setText(
				new StringBuilder(String.valueOf(resources.getString(R.string.lbl_all))).append(" ")
					.append(resources.getString(R.string.lbl_gubun_nm)).toString()
			);
		}

		// The card label is handled only for moneyType 1, the only type for which onCreate and
		// onResume load cardList.
		if (1 == moneyType) {
			if (-1 != cardId) {
				boolean matched = false;
				String cardLabel =
					new StringBuilder(String.valueOf(resources.getString(R.string.lbl_all))).append(" ")
						.append(resources.getString(R.string.lbl_card_account_nm)).toString();
				Iterator iterator = cardList.iterator();
				while (iterator.hasNext()) {
					Card card = (Card) iterator.next();
					if (cardId == card.getId()) {
						cardLabel = card.getName();
						matched = true;
						break;
					}
				}
				if (!matched) {
					cardId = -1;
				}
				cardView.setText(cardLabel);
			} else {
				cardView.setText(
					new StringBuilder(String.valueOf(resources.getString(R.string.lbl_all))).append(" ")
						.append(resources.getString(R.string.lbl_card_account_nm)).toString()
				);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 6 is the add screen started from the options menu; only an OK result
		// reloads the list and flags the change.
		if (resultCode == RESULT_OK && 6 == requestCode) {
			updateList();
			MoneySaveUtils.markDataChanged();
			refreshNeeded = true;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		// Force is false, so an already drawn chart is only shown again.
		updateChart(config.orientation == Configuration.ORIENTATION_PORTRAIT, false);
		super.onConfigurationChanged(config);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. prefs and dbHelper must exist before anything loads. The views must
		// be found before updateDateText and updateFilterLabels write to them. updateList runs
		// last because it reads the date label and the filter ids they set.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sum_day_list);
		resources = getResources();
		dbHelper = new MoneyDao(getApplicationContext());
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		AdManager.setupAdLayout(this);
		AdManager.checkAndLoad(prefs, this, this);

		Intent intent = getIntent();
		moneyType = intent.getIntExtra("iMoneyType", -1);
		gubunId = intent.getIntExtra("iGubun", -1);
		cardId = intent.getIntExtra("iCard", -1);
		moneySuffix = resources.getString(R.string.lbl_money_suffix);
		if (prefs.getBoolean("is_dollar", false)) {
			moneySuffix = resources.getString(R.string.lbl_money_suffix_dallar);
		} else {
			moneySuffix = resources.getString(R.string.lbl_money_suffix);
		}

		// Type 0 loads the "P" category set; every other type, including -1, loads "M".
		gubunList = MoneySaveUtils.loadCategories(moneyType == 0 ? "P" : "M", dbHelper);
		if (1 == moneyType) {
			cardList = MoneySaveUtils.loadBankAccounts(dbHelper);
		}

		dateView = (TextView) findViewById(R.id.tv_date);
		sumMoneyView = (TextView) findViewById(R.id.tv_sum_money);
		gubunView = (TextView) findViewById(R.id.tv_gubun);
		cardView = (TextView) findViewById(R.id.tv_card);
		chartLayout = (LinearLayout) findViewById(R.id.chart);

		updateDateText();
		updateFilterLabels();

		gubunView.setOnClickListener(new ShowDialog1Listener(this));
		cardView.setOnClickListener(new ShowDialog2Listener(this));

		updateList();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Builds the single-choice filter dialogs: id 1 for categories and id 2 for cards.
		// Position 0 is the "all" entry and position p refers to list entry p - 1. The preselected
		// item is always position 0.
		AlertDialog dialog;
		switch (id) {
			case 1: {
				CharSequence[] items = new CharSequence[gubunList.size() + 1];
				items[0] = resources.getString(R.string.lbl_all);
				for (int i = 0; i < gubunList.size(); i++) {
					Gubun gubun = (Gubun) gubunList.get(i);
					items[i + 1] = gubun.getName();
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(resources.getString(R.string.spinner_gubun));
				builder.setSingleChoiceItems(items, 0, new GubunFilterDialogListener(this));
				dialog = builder.create();
				break;
			}
			case 2: {
				CharSequence[] items = new CharSequence[cardList.size() + 1];
				items[0] = resources.getString(R.string.lbl_all);
				for (int i = 0; i < cardList.size(); i++) {
					Card card = (Card) cardList.get(i);
					items[i + 1] = card.getName();
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(resources.getString(R.string.spinner_card));
				builder.setSingleChoiceItems(items, 0, new CardFilterDialogListener(this));
				dialog = builder.create();
				break;
			}
			default:
				dialog = null;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// Item ids 5, 2 and 3 are the cases handled in onOptionsItemSelected.
		menu.add(Menu.NONE, 5, Menu.NONE, resources.getString(R.string.lbl_menu_money_add));
		menu.add(Menu.NONE, 2, Menu.NONE, resources.getString(R.string.lbl_menu_info));
		menu.add(Menu.NONE, 3, Menu.NONE, resources.getString(R.string.lbl_menu_send_mail));
		return result;
	}

	@Override
	protected void onDestroy() {
		// The null check and reset make the DAO close run at most once for this activity.
		if (dbHelper != null) {
			dbHelper.close2();
			dbHelper = null;
		}
		super.onDestroy();
		AdManager.clearAds(this);
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		super.onListItemClick(list, view, position, id);
		// The position indexes moneyList directly because the adapter was built from the same
		// list.
		selectedItem = (DailyTotal) moneyList.get(position);
		String selectedDate = selectedItem.getDate();
		Intent intent = new Intent(getApplicationContext(), MoneyList.class);
		intent.putExtra("iMoneyType", moneyType);
		intent.putExtra("iGubun", gubunId);
		intent.putExtra("iCard", cardId);
		// The same date is passed as both bounds, so MoneyList gets a one-day range together with
		// the current type, category and card filters.
		intent.putExtra("sPrevDt", selectedDate);
		intent.putExtra("sNextDt", selectedDate);
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
			case 2: {
				MoneySaveUtils.showInfoDialog(this, resources);
				break;
			}
			case 3: {
				MoneySaveUtils.sendFeedbackMail(this, resources);
				break;
			}
			case 5: {
				// Opens the add screen with empty defaults and no category or card, keeping only
				// the current type. Its result comes back to onActivityResult as request 6.
				Intent intent = new Intent(getApplicationContext(), MoneyMod.class);
				intent.putExtra("isAdd", true);
				intent.putExtra("sDt", "");
				intent.putExtra("iMoneyType", moneyType);
				intent.putExtra("iGubun", -1);
				intent.putExtra("iCard", -1);
				intent.putExtra("sDscpt", "");
				intent.putExtra("iMoney", 0);
				intent.putExtra("sMemo", "");
				intent.putExtra("iDivideSeq", 0);
				startActivityForResult(intent, 6);
				break;
			}
			default:
				handled = false;
		}
		return handled;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MoneySaveUtils.applyOrientation(this, prefs);
		// These static flags on MoneySaveUtils are shared with other screens, and each one is
		// cleared after it is handled so the next resume does not reload again. dayListDirty only
		// refreshes the date label. recordModified reloads the category and card lists and
		// re-resolves the labels, and both then lead to a single updateList.
		if (MoneySaveUtils.dayListDirty || MoneySaveUtils.recordModified) {
			if (MoneySaveUtils.dayListDirty) {
				updateDateText();
				MoneySaveUtils.dayListDirty = false;
			}
			if (MoneySaveUtils.recordModified) {
				gubunList = MoneySaveUtils.loadCategories(moneyType == 0 ? "P" : "M", dbHelper);
				if (1 == moneyType) {
					cardList = MoneySaveUtils.loadBankAccounts(dbHelper);
				}
				updateFilterLabels();
				MoneySaveUtils.recordModified = false;
			}
			updateList();
		}
		if (refreshNeeded) {
			MoneySaveUtils.recordSaved = true;
		}
	}
}
