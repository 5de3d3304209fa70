/*
 * Shows money totals per category for one month or the whole period, with a grand total and a pie
 * chart of the first five categories. onCreate only reads the intent extras and sets the date
 * label. The list is loaded by updateList from onResume, which runs on every resume, so returning
 * from any screen reloads it. Tapping a category opens MoneyList for that category over the shown
 * month or over the stored full date range.
 */
package kr.zenrevio.moneySave;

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
import java.util.Collections;

import kr.zenrevio.ads.AdManager;
import kr.zenrevio.moneySave.database.MoneyDao;
import kr.zenrevio.moneySave.entity.GubunSum;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class SumGubunList extends ListActivity {

	private Resources resources = null;
	private MoneyDao dbHelper = null;
	private SharedPreferences prefs = null;

	/**
	 * Category totals in display order; the chart takes its first entries and onListItemClick
	 * indexes the list by position.
	 */
	private ArrayList sumItems = new ArrayList();

	private GubunSum selectedItem = new GubunSum();
	public TextView dateView = null;

	private TextView sumMoneyView = null;

	private long sumMoney = 0;
	private int moneyType = -1;
	String moneySuffix = "";

	private int gubunId = -1;
	private int cardId = -1;
	private LinearLayout chartLayout = null;
	private boolean chartDrawn = false;
	private boolean refreshNeeded = false;
	private final int defaultLimit = 5;

	/**
	 * Strips the year and month markers and the spaces from the date label, so a year-month label
	 * becomes yyyyMM before it is passed to loadCategorySums.
	 */
	private void updateList() {
		try {
			sumItems = MoneySaveUtils.loadCategorySums(
				moneyType,
				gubunId,
				cardId,
				dbHelper,
				prefs,
				dateView.getText().toString().replaceAll("년", "").replaceAll("월", "").replaceAll(" ", "")
			);

			// Sorting happens only for the untyped view and before the adapter and chart read the
			// list, so both see the same order.
			if (-1 == moneyType) {
				Collections.sort(sumItems, new GubunSumComparator(this));
			}

			setListAdapter(new SumGubunListAdapter(this, this, sumItems));
			registerForContextMenu(getListView());

			sumMoney = 0;
			for (GubunSum item : (ArrayList<GubunSum>) sumItems) {
				sumMoney += item.getTotal();
			}
			sumMoneyView.setText(
				new StringBuilder(String.valueOf(resources.getString(R.string.lbl_sum_money)))
					.append(" : ")
					.append(MoneySaveUtils.numberFormat.format(sumMoney))
					.append(moneySuffix)
					.toString()
			);
			updateChart(getWindow().getWindowManager().getDefaultDisplay().getOrientation() == Surface.ROTATION_0, true);
		} catch (Exception e) {
			Log.e("onCreate", e.getMessage(), e);
		}
	}

	/**
	 * Unlike the day list, slices here are not chosen by size: the first five entries in list
	 * order each get a slice, so the chart follows whatever order updateList left.
	 */
	private void updateChart(boolean portrait, boolean force) {
		if (!prefs.getBoolean("sum_money_chart", true) || !portrait) {
			chartLayout.setVisibility(View.GONE);
			return;
		}

		if (!chartDrawn || force) {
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

			long etcMoney = 0;
			// first five entries get their own slice, the rest is summed up as "etc"
			for (int i = 0; i < sumItems.size(); i++) {
				// For the sixth entry onward, the loop stops when sum_money_chart_etc is true;
				// otherwise those entries add up into the remainder. Example: seven categories
				// give five colored slices plus one dark gray slice holding entries 5 and 6.
				if (5 <= i) {
					if (prefs.getBoolean("sum_money_chart_etc", false)) {
						break;
					}
					etcMoney += ((GubunSum) sumItems.get(i)).getTotal();
				} else {
					dataSet.add(((GubunSum) sumItems.get(i)).getName(), ((GubunSum) sumItems.get(i)).getTotal());
					renderer = new SimpleSeriesRenderer();
					renderer.setColor(colors[(dataSet.getItemCount() - 1) % colors.length]);
					chartRenderer.addSeriesRenderer(renderer);
				}
			}
			// Uses the same condition that let the loop accumulate, so the remainder slice appears
			// only when etcMoney was actually summed.
			if (!prefs.getBoolean("sum_money_chart_etc", false) && 5 < sumItems.size()) {
				dataSet.add(resources.getString(R.string.lbl_etc), etcMoney);
				renderer = new SimpleSeriesRenderer();
				renderer.setColor(Color.DKGRAY);
				chartRenderer.addSeriesRenderer(renderer);
			}

			GraphicalView chart = ChartFactory.getPieChartView(this, dataSet, chartRenderer);
			chartLayout.addView(chart, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			chartDrawn = true;
		}

		chartLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads right away after a successful add; onResume reloads again afterwards as well.
		if (resultCode == RESULT_OK && 6 == requestCode) {
			updateList();
			MoneySaveUtils.markDataChanged();
			refreshNeeded = true;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		// Force false reuses an already drawn chart; in landscape the chart is only hidden.
		updateChart(config.orientation == Configuration.ORIENTATION_PORTRAIT, false);
		super.onConfigurationChanged(config);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sum_gubun_list);
		resources = getResources();
		dbHelper = new MoneyDao(getApplicationContext());
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		AdManager.setupAdLayout(this);
		AdManager.checkAndLoad(prefs, this, this);

		moneySuffix = resources.getString(R.string.lbl_money_suffix);
		if (prefs.getBoolean("is_dollar", false)) {
			moneySuffix = resources.getString(R.string.lbl_money_suffix_dallar);
		} else {
			moneySuffix = resources.getString(R.string.lbl_money_suffix);
		}

		Intent intent = getIntent();
		moneyType = intent.getIntExtra("iMoneyType", -1);
		gubunId = intent.getIntExtra("iGubun", -1);
		cardId = intent.getIntExtra("iCard", -1);
		// sDt is read only here; the label set below is what updateList and onListItemClick later
		// parse.
		String targetDate = intent.getStringExtra("sDt");

		dateView = (TextView) findViewById(R.id.tv_date);
		sumMoneyView = (TextView) findViewById(R.id.tv_sum_money);
		chartLayout = (LinearLayout) findViewById(R.id.chart);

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

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, 5, Menu.NONE, resources.getString(R.string.lbl_menu_money_add));
		menu.add(Menu.NONE, 2, Menu.NONE, resources.getString(R.string.lbl_menu_info));
		menu.add(Menu.NONE, 3, Menu.NONE, resources.getString(R.string.lbl_menu_send_mail));
		return result;
	}

	@Override
	protected void onDestroy() {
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
		selectedItem = (GubunSum) sumItems.get(position);
		// The begin_day preference string, with "1" as its default, gives the day of the month on
		// which a period starts.
		int beginDay = MoneySaveUtils.parseBeginDay(prefs, MoneySaveUtils.valueOrDefault(prefs.getString("begin_day", "1"), "1"));
		String dateText = dateView.getText().toString().replaceAll("년", "").replaceAll("월", "").replaceAll(" ", "");
		String prevDate;
		String nextDate;
		// The literal is compared with the stripped label, so this branch runs only when the
		// lbl_sum_all_view text, once the markers and spaces are removed, equals it.
		if ("전체통계".equals(dateText)) {
			String[] range = MoneySaveUtils.loadDateRange(dbHelper);
			prevDate = range[0];
			nextDate = range[1];
			// Both bounds are cut to their first eight characters, so MoneyList gets yyyyMMdd
			// strings in both branches.
			if (8 < prevDate.length()) {
				prevDate = prevDate.substring(0, 8);
			}
			if (8 < nextDate.length()) {
				nextDate = nextDate.substring(0, 8);
			}
		} else {
			// The month string plus the begin day forms the period start. The end is derived from
			// that same start, shifted with (1, -1) instead of (0, 0).
			prevDate = MoneySaveUtils.shiftDate(new StringBuilder(String.valueOf(dateText)).append(MoneySaveUtils.formatTwoDigits(beginDay)).toString(), "yyyyMMdd", 0, 0);
			nextDate = MoneySaveUtils.shiftDate(new StringBuilder(String.valueOf(dateText)).append(MoneySaveUtils.formatTwoDigits(beginDay)).toString(), "yyyyMMdd", 1, -1);
		}
		Intent intent = new Intent(getApplicationContext(), MoneyList.class);
		intent.putExtra("iMoneyType", moneyType);
		intent.putExtra("sPrevDt", prevDate);
		intent.putExtra("sNextDt", nextDate);
		// The tapped category replaces this screen's own gubunId, while the card filter is passed
		// on unchanged.
		intent.putExtra("iGubun", selectedItem.getId());
		intent.putExtra("iCard", cardId);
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
		// Reloads on every resume, and this call is also the first load after onCreate.
		updateList();
		// refreshNeeded stays true for the rest of the activity's life once an add succeeds, so
		// every later resume raises recordSaved.
		if (refreshNeeded) {
			MoneySaveUtils.recordSaved = true;
		}
	}
}
