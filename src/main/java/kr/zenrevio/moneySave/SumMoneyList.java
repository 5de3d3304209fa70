/*
 * Shows money totals grouped by period as a list and a pie chart, filtered by money type, a
 * yyyy-MM date range, a category and a card or account, and lets the user drill down from a row
 * into other screens. onCreate reads preferences and the lookup lists, sets default dates and
 * labels, and calls refreshList, which queries MoneySaveUtils.loadPeriodSums with the current
 * filter fields and rebuilds the adapter, the total and the chart. The fields moneyType, gubunId
 * and cardId and the two date views hold the filter state that refreshList and updateFilterLabels
 * read. onResume checks static flags in MoneySaveUtils, clears them, and reloads, reopens the
 * period dialog or opens the add screen.
 */
package kr.zenrevio.moneySave;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import kr.zenrevio.ads.AdManager;
import kr.zenrevio.moneySave.database.MoneyDao;
import kr.zenrevio.moneySave.entity.Card;
import kr.zenrevio.moneySave.entity.DailyTotal;
import kr.zenrevio.moneySave.entity.Gubun;
import kr.zenrevio.moneySave.setting.PrefActivityFromResource;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class SumMoneyList extends ListActivity {

	/**
	 * allViewCode is the options-menu id for the whole-period view, and addRequestCode is the
	 * request code for the add screen; onActivityResult reloads only for that code, and the add
	 * menu item below is created with the literal 6, which equals it.
	 */
	private final int allViewCode = 5;
	private final int addRequestCode = 6;
	
	/**
	 * Context-menu item ids; onContextItemSelected maps 1, 2, 3 and 4 to openDetail types 3, 0, 1
	 * and 2.
	 */
	private final int dayListCode = 1;
	private final int monthListCode = 2;
	private final int gubunListCode = 3;
	private final int cardListCode = 4;
	
	Resources resources = null; 
	MoneyDao dbHelper = null;
	private SharedPreferences prefs = null;
	/**
	 * DailyTotal rows from the last refreshList; list and context-menu positions index straight
	 * into it, so it must stay the list the adapter was built from.
	 */
	private ArrayList sumItems = new ArrayList();
	/**
	 * Categories of type "M" and "P" and the accounts; updateFilterLabels and onCreateDialog read
	 * them to turn ids into names.
	 */
	ArrayList moneyGubuns = new ArrayList();
	ArrayList payGubuns = new ArrayList();
	ArrayList cards = new ArrayList();
	
	private DailyTotal selectedItem = new DailyTotal();
	public TextView moneyTypeView = null;
	public TextView beginDateView = null;
	public TextView endDateView = null;
	private TextView sumMoneyView = null;
	private TextView gubunView = null;
	private TextView cardView = null;

	private long sumTotal = 0;
	/**
	 * moneyType is 0 for the "P" preference, 1 for "M" and -1 for all types; gubunId and cardId
	 * use -1 for no filter.
	 */
	public int moneyType = -1;
	public int gubunId = -1;
	public int cardId = -1;
	String moneySuffix = "";
	private LinearLayout chartLayout = null;
	/**
	 * Set once a chart has been built, so a later orientation change can show the existing chart
	 * instead of rebuilding it.
	 */
	private boolean chartDrawn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sum_money_list);
		
		resources = getResources();
		dbHelper = new MoneyDao(getApplicationContext());
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		AdManager.setupAdLayout(this);
		AdManager.checkAndLoad(prefs, this, this);

		{
			// Any preference value other than "P" or "M" leaves moneyType at -1, meaning all
			// types.
			final String pref = prefs.getString("sum_money_type", "M");
			if ("P".equals(pref)) {
				this.moneyType = 0;
			} else if ("M".equals(pref)) {
				this.moneyType = 1;
			} else {
				this.moneyType = -1;
			}
		}
		this.moneySuffix = resources.getString(R.string.lbl_money_suffix);
		// The is_dollar preference selects the suffix that refreshList appends to the formatted
		// total.
		if (prefs.getBoolean("is_dollar", false)) {
			this.moneySuffix = resources.getString(R.string.lbl_money_suffix_dallar);
		} else {
			this.moneySuffix = resources.getString(R.string.lbl_money_suffix);
		}
		// The lookup lists are loaded before updateFilterLabels runs, because it searches them for
		// the selected ids.
		moneyGubuns = MoneySaveUtils.loadCategories("M", dbHelper);
		payGubuns = MoneySaveUtils.loadCategories("P", dbHelper);
		cards = MoneySaveUtils.loadBankAccounts(dbHelper);

		moneyTypeView = (TextView)findViewById(R.id.tv_money_type);
		beginDateView = (TextView)findViewById(R.id.tv_begin_date);
		endDateView = (TextView)findViewById(R.id.tv_end_date);
		sumMoneyView = (TextView)findViewById(R.id.tv_sum_money);
		gubunView = (TextView)findViewById(R.id.tv_gubun);
		cardView = (TextView)findViewById(R.id.tv_card);
		chartLayout = (LinearLayout)findViewById(R.id.chart);
		
		// The dates must be in the views before refreshList, which reads the view texts as the
		// query bounds.
		setDefaultDates();
		updateFilterLabels();
		
		beginDateView.setOnClickListener(new SumMoneyBeginDateClickListener(this));
		endDateView.setOnClickListener(new SumMoneyEndDateClickListener(this));
		moneyTypeView.setOnClickListener(new SumMoneyTypeDialogListener(this));
		gubunView.setOnClickListener(new SumMoneyGubunDialogListener(this));
		cardView.setOnClickListener(new SumMoneyCardDialogListener(this));

		refreshList();
	}
	
	DatePickerDialog.OnDateSetListener beginDateListener = new SumMoneyDateSetListener(this);
	DatePickerDialog.OnDateSetListener endDateListener = new SumMoneyEndDateSetListener(this);
	
	/**
	 * Reloads the period sums for the current filters and redraws everything that depends on them;
	 * any exception is logged and swallowed, so the screen keeps whatever parts were already
	 * updated.
	 */
	final void refreshList() {
		try {
			sumItems = MoneySaveUtils.loadPeriodSums(
					this.moneyType, dbHelper, prefs, 
					this.beginDateView.getText().toString(), this.endDateView.getText().toString(), 
					this.gubunId, this.cardId);

			this.setListAdapter(new SumMoneyListAdapter(this, this, sumItems));
			registerForContextMenu(getListView());
			
			// The total restarts from zero on each refresh; rows of 1200, 3000 and 500 give 4700,
			// shown with number formatting and the money suffix.
			sumTotal = 0;
			for (DailyTotal item : (ArrayList<DailyTotal>)sumItems) {
				sumTotal += item.getTotal();
			}
			sumMoneyView.setText(resources.getString(R.string.lbl_sum_money) + " : " + MoneySaveUtils.numberFormat.format(sumTotal) + moneySuffix);

			// The category and card filter row is hidden when all money types are shown.
			if (-1 == this.moneyType) {
				((LinearLayout) findViewById(R.id.ll_gubun_card)).setVisibility(View.GONE);
			} else {
				((LinearLayout) findViewById(R.id.ll_gubun_card)).setVisibility(View.VISIBLE);
			}
			
			// Only ROTATION_0 counts as portrait here, and refresh is true so the chart is rebuilt
			// from the new data.
			int orientation = this.getWindow().getWindowManager().getDefaultDisplay().getOrientation();
			drawChart(orientation == Surface.ROTATION_0, true);

		} catch (Exception ex) {
			Log.e("onCreate", ex.getMessage(), ex);
		}
	}
	
	/**
	 * type 0 opens the entry list for a date range, 1 the category summary, 2 the card summary and
	 * 3 the daily summary; each passes the current type, category and card filters along.
	 */
	void openDetail(int type, String periodName) {
		if (type == 0) {
			// 월간-일간 조회
			String beginDate = "";
			String endDate = "";
			// Day of the month on which a period starts, taken from the begin_day preference with
			// "1" as the default.
			final int beginDay = MoneySaveUtils.parseBeginDay(
					prefs, 
					MoneySaveUtils.valueOrDefault(prefs.getString("begin_day", "1"), "1"));
			// For the whole-period literal, the range comes from the earliest and latest stored
			// dates, cut to their first eight characters (yyyyMMdd).
			if ("전체통계".equals(periodName)) {
				final String[] range = MoneySaveUtils.loadDateRange(dbHelper);
				beginDate = range[0];
				endDate = range[1];
				if (8 < beginDate.length()) {
					beginDate = beginDate.substring(0, 8);
				}
				if (8 < endDate.length()) {
					endDate = endDate.substring(0, 8);
				}
				
			} else {
				// periodName is a yyyyMM string; appending the two-digit begin day turns 202403
				// and day 25 into 20240325, and the end date is derived from the same string with
				// offsets 1 and -1.
				beginDate = MoneySaveUtils.shiftDate(periodName + MoneySaveUtils.formatTwoDigits(beginDay), "yyyyMMdd", 0, 0);
				endDate = MoneySaveUtils.shiftDate(periodName + MoneySaveUtils.formatTwoDigits(beginDay), "yyyyMMdd", 1, -1);
			}
			Intent intent = new Intent(getApplicationContext(), MoneyList.class);
			intent.putExtra("iMoneyType", moneyType);
	    	intent.putExtra("iGubun", gubunId);
	    	intent.putExtra("iCard", cardId);
	    	intent.putExtra("sPrevDt", beginDate);
	    	intent.putExtra("sNextDt", endDate);
	    	startActivity(intent);
			
		} else if (1 == type) {
			// 월간-구분 조회
			if (-1 == moneyType) {
				MoneySaveUtils.showAlert(this, resources.getString(R.string.app_name), resources.getString(R.string.msg_fail_all_sum_gubun));

			} else {
				Intent intent = new Intent(getApplicationContext(), SumGubunList.class);
				intent.putExtra("iMoneyType", moneyType);
	        	intent.putExtra("iGubun", this.gubunId);
	        	intent.putExtra("iCard", this.cardId);
	        	intent.putExtra("sDt", periodName);
		    	startActivity(intent);
			}
		} else if (2 == type) {
			// 월간 결제수단별 결제내역
			Intent intent = new Intent(getApplicationContext(), SumCardList.class);
			intent.putExtra("iMoneyType", moneyType);
			intent.putExtra("iGubun", gubunId);
			intent.putExtra("iCard", cardId);
        	intent.putExtra("sDt", periodName);
	    	startActivity(intent);

		} else if (3 == type) {
			// 일간내역 조회
			Intent intent = new Intent(getApplicationContext(), SumDayList.class);
			intent.putExtra("iMoneyType", moneyType);
	    	intent.putExtra("iGubun", gubunId);
	    	intent.putExtra("iCard", cardId);
	    	intent.putExtra("sDt", periodName);
	    	startActivity(intent);
		}
	}
	
	/**
	 * monthStr is either "all" or starts with yyyyMM, which the title splits into Korean year and
	 * month labels; the three buttons share one listener that receives monthStr.
	 */
	private void showPeriodDialog(String monthStr) {
		DialogInterface.OnClickListener dialogCallback = new SumMoneyActionListener(this, monthStr);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if ("all".equals(monthStr)) {
			builder.setTitle(resources.getString(R.string.lbl_sum_all_view));
		} else {
			builder.setTitle(monthStr.substring(0, 4) + "년 " + monthStr.substring(4, 6) + "월");
		}
		builder.setMessage(resources.getString(R.string.lbl_sum_info));
		builder.setPositiveButton(resources.getString(R.string.lbl_day_nm), dialogCallback);
		builder.setNeutralButton(resources.getString(R.string.lbl_gubun_nm), dialogCallback);
		builder.setNegativeButton(resources.getString(R.string.lbl_card_account_nm), dialogCallback);
		builder.show();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The tapped row is remembered and its date becomes the dialog's period.
		this.selectedItem = (DailyTotal)sumItems.get(position);
		showPeriodDialog(selectedItem.getDate());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the add screen reloads the list and marks the data as
		// changed.
		if (resultCode == RESULT_OK && addRequestCode == requestCode) {
			refreshList();
			MoneySaveUtils.markDataChanged();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Passes false for refresh so an existing chart is only shown or hidden, not rebuilt.
		drawChart(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT, false);
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * The chart appears only when the sum_money_chart preference (default true) is on and the
	 * screen is portrait; otherwise the layout is hidden.
	 */
	private void drawChart(boolean isPortrait, boolean refresh) {
		if (prefs.getBoolean("sum_money_chart", true) && isPortrait) {
			if (!chartDrawn || refresh) {
				chartLayout.removeAllViews();
				
				final int[] colors = new int[] { Color.GREEN, Color.BLUE, Color.MAGENTA, Color.CYAN, Color.YELLOW };
				CategorySeries dataSet = new CategorySeries("");
				DefaultRenderer renderer = new DefaultRenderer();
				renderer.setMargins(new int [] {0, 0, 0, 0});
				renderer.f();
				renderer.i();
				renderer.l();
				renderer.u();
				renderer.s();
				renderer.y();
				renderer.F();
				renderer.A();
				renderer.B();
				ArrayList topSumItems = new ArrayList();
				// Up to five passes each pick the largest total whose date is not yet chosen;
				// strict comparison keeps the earlier row on ties. For totals 300, 900 and 100 the
				// picks are 900, 300 and 100, and later passes leave maxIdx at -1 and add nothing.
				Long maxVal = Long.MIN_VALUE;
				int maxIdx = -1;
				boolean contains = false;
				// pick up to five periods with the largest totals
				for (int i = 0; i < 5; ++i) {
					if (prefs.getBoolean("sum_money_chart_etc", false)) {
						if (topSumItems.size() > sumItems.size()) {
							break;
						}
					}
					maxVal = Long.MIN_VALUE;
					maxIdx = -1;
					for (int j = 0; j < sumItems.size(); ++j) {
						contains = false;
						for (int k = 0; k < topSumItems.size(); ++k) {
							if (((DailyTotal)(sumItems.get(j))).getDate().equals(((DailyTotal)(topSumItems.get(k))).getDate())) {
								contains = true;
								break;
							}
						}
						if (!contains) {
							if (maxVal < ((DailyTotal)(sumItems.get(j))).getTotal()) {
								maxVal = ((DailyTotal)(sumItems.get(j))).getTotal();
								maxIdx = j;
							}
						}
					}
					if (0 <= maxIdx) {
						topSumItems.add(sumItems.get(maxIdx));
					}
				}
				// Each slice is labelled with the first six characters of its date as year and
				// month, and takes the next of the five colors in order.
				for (int i = 0; i < topSumItems.size() && 5 > i; ++i) {
					dataSet.add(((DailyTotal)(topSumItems.get(i))).getDate().substring(0, 4) + "년 " + ((DailyTotal)(topSumItems.get(i))).getDate().substring(4, 6) + "월", ((DailyTotal)(topSumItems.get(i))).getTotal());
					final SimpleSeriesRenderer seriesRenderer =new SimpleSeriesRenderer();
					seriesRenderer.setColor(colors[(dataSet.getItemCount() - 1) % colors.length]);
					renderer.addSeriesRenderer(seriesRenderer);
				}
				// With sum_money_chart_etc off and more than five periods, one gray slice holds
				// the rest: six periods totalling 10000 with top five at 9000 give an etc slice of
				// 1000.
				if (!prefs.getBoolean("sum_money_chart_etc", false)) {
					if (5 < sumItems.size()) {
						long etcSum = 0;
						for (int i = 0; i < sumItems.size(); ++i) {
							etcSum += ((DailyTotal)(sumItems.get(i))).getTotal();
						}
						for (int i = 0; i < topSumItems.size(); ++i) {
							etcSum -= ((DailyTotal)(topSumItems.get(i))).getTotal();
						}
						dataSet.add(resources.getString(R.string.lbl_etc), etcSum);
						final SimpleSeriesRenderer seriesRenderer =new SimpleSeriesRenderer();
						seriesRenderer.setColor(Color.DKGRAY);
						renderer.addSeriesRenderer(seriesRenderer);
					}
				}
				// The pie view fills the chart layout, and chartDrawn records that a chart now
				// exists.
				GraphicalView view = ChartFactory.getPieChartView(this, dataSet, renderer);
				chartLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				chartDrawn = true;
			}
			chartLayout.setVisibility(View.VISIBLE);

		} else {
			chartLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.add(Menu.NONE, dayListCode, 0, resources.getString(R.string.lbl_day_nm) + " " + resources.getString(R.string.lbl_sum_info_suffix));
		menu.add(Menu.NONE, monthListCode, 0, resources.getString(R.string.lbl_month_nm) + " " + resources.getString(R.string.lbl_sum_info_suffix));
		menu.add(Menu.NONE, gubunListCode, 0, resources.getString(R.string.lbl_gubun_nm) + " " + resources.getString(R.string.lbl_sum_info_suffix));
		menu.add(Menu.NONE, cardListCode, 0, resources.getString(R.string.lbl_card_account_nm) + " " + resources.getString(R.string.lbl_sum_info_suffix));
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// info.position indexes sumItems; unknown item ids return false.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		
		switch (item.getItemId()) {
		case dayListCode:
			openDetail(3, ((DailyTotal)sumItems.get(info.position)).getDate());
			return true;
		case monthListCode:
			openDetail(0, ((DailyTotal)sumItems.get(info.position)).getDate());
			return true;
		case gubunListCode:
			openDetail(1, ((DailyTotal)sumItems.get(info.position)).getDate());
			return true;
		case cardListCode:
			openDetail(2, ((DailyTotal)sumItems.get(info.position)).getDate());
			return true;
		}
		return false;
	}
		
	/**
	 * Defaults the range to January through December of the current year in yyyy-MM form; when
	 * force_begin_date is on and begin_date is not empty, its first seven characters replace the
	 * start.
	 */
	private void setDefaultDates() {
		String beginYm = MoneySaveUtils.formatCurrentDate("yyyy") + "-01";
		if (prefs.getBoolean("force_begin_date", false) && !"".equals(prefs.getString("begin_date", ""))) {
			beginYm = prefs.getString("begin_date", "").substring(0, 7);
		}
		beginDateView.setText(beginYm);
		endDateView.setText(MoneySaveUtils.formatCurrentDate("yyyy") + "-12");
	}

	/**
	 * Turns the filter ids into display names and resets any id not found to -1, so a removed
	 * category or card falls back to all. Money types come from two parallel resource arrays
	 * matched by index.
	 */
	final void updateFilterLabels() {
		boolean isFound = false;
		String txt = resources.getString(R.string.lbl_all);
		for (int i = 0; i < resources.getIntArray(R.array.i_money_type_value).length; ++i) {
			if (this.moneyType == resources.getIntArray(R.array.i_money_type_value)[i]) {
				isFound = true;
				txt = resources.getStringArray(R.array.i_money_type)[i];
				break;
			}
		}
		if (!isFound) {
			this.moneyType = -1;
		}
		moneyTypeView.setText(txt);

		isFound = false;
		if (-1 == this.gubunId) {
			gubunView.setText(resources.getString(R.string.lbl_all) + " " + resources.getString(R.string.lbl_gubun_nm));
		} else {
			txt = resources.getString(R.string.lbl_all) + " " + resources.getString(R.string.lbl_gubun_nm);
			// Type 0 searches the "P" categories; any other type searches the "M" categories.
			if (this.moneyType == 0) {
				for (Iterator iter = payGubuns.iterator(); iter.hasNext();) {
					Gubun gubun = (Gubun)iter.next();
					if (this.gubunId == gubun.getId()) {
						isFound = true;
						txt = gubun.getName();
						break;
					}
				}

			} else {
				for (Iterator iter = moneyGubuns.iterator(); iter.hasNext();) {
					Gubun gubun = (Gubun)iter.next();
					if (this.gubunId == gubun.getId()) {
						isFound = true;
						txt = gubun.getName();
						break;
					}
				}
			}
			if (!isFound) {
				this.gubunId = -1;
			}
			gubunView.setText(txt);
		}

		isFound = false;
		// With all money types the card label is left as it is; that row is hidden by refreshList.
		if (-1 == this.moneyType) {
			
		} else if (-1 == this.cardId) {
			cardView.setText(resources.getString(R.string.lbl_all) + " " + resources.getString(R.string.lbl_card_account_nm));
		} else {
			txt = resources.getString(R.string.lbl_all) + " " + resources.getString(R.string.lbl_card_account_nm);
			for (Iterator iter = this.cards.iterator(); iter.hasNext();) {
				Card card = (Card)iter.next();
				if (this.cardId == card.getId()) {
					isFound = true;
					txt = card.getName();
					break;
				}
			}
			if (!isFound) {
				this.cardId = -1;
			}
			cardView.setText(txt);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialogFinal = null;
		switch (id) {
		case 3:
			{
				// 금액 유형
				AlertDialog.Builder builder = null;
		    	CharSequence[] items = new CharSequence[resources.getStringArray(R.array.i_money_type).length];
		    	for (int i = 0; i < resources.getIntArray(R.array.i_money_type).length; ++i) {
		    		items[i] = resources.getStringArray(R.array.i_money_type)[i];
		    	}
		    	DialogInterface.OnClickListener dialogCallback = new SumMoneyTypeChoiceListener(this);
		    	builder = new AlertDialog.Builder(this);
		    	builder.setTitle(resources.getString(R.string.spinner_money_type));
		    	builder.setSingleChoiceItems(items, 0, dialogCallback);
		    	dialogFinal = builder.create();
	    	}
	    	break;
		case 4:
			{
				// 수입구분
				AlertDialog.Builder builder = null;
				final CharSequence[] items = new CharSequence[payGubuns.size() + 1];
				items[0] = resources.getString(R.string.lbl_all);
				for (int i = 0; i < payGubuns.size(); ++i) {
					items[i + 1] = ((Gubun)payGubuns.get(i)).getName();
				}
				DialogInterface.OnClickListener dialogCallback = new SumMoneyPayGubunSelectListener(this);
		    	builder = new AlertDialog.Builder(this);
		    	builder.setTitle(resources.getString(R.string.spinner_gubun));
		    	builder.setSingleChoiceItems(items, 0, dialogCallback);
		    	dialogFinal =  builder.create();
			}
			break;
		case 1:
			{
				// 지출구분
				AlertDialog.Builder builder = null;
				final CharSequence[] items = new CharSequence[moneyGubuns.size() + 1];
				items[0] = resources.getString(R.string.lbl_all);
				for (int i = 0; i < moneyGubuns.size(); ++i) {
					items[i + 1] = ((Gubun)moneyGubuns.get(i)).getName();
				}
				DialogInterface.OnClickListener dialogCallback = new SumMoneyGubunSelectListener(this);
		    	builder = new AlertDialog.Builder(this);
		    	builder.setTitle(resources.getString(R.string.spinner_gubun));
		    	builder.setSingleChoiceItems(items, 0, dialogCallback);
		    	dialogFinal = builder.create();
			}
	    	break;
		case 2:
			{
				// 결제구분
				AlertDialog.Builder builder = null;
				final CharSequence[] items = new CharSequence[cards.size() + 1];
				items[0] = resources.getString(R.string.lbl_all);
				for (int i = 0; i < cards.size(); ++i) {
					items[i + 1] = ((Card)cards.get(i)).getName();
				}
				DialogInterface.OnClickListener dialogCallback = new SumMoneyCardSelectListener(this);
		    	builder = new AlertDialog.Builder(this);
		    	builder.setTitle(resources.getString(R.string.spinner_card));
		    	builder.setSingleChoiceItems(items, 0, dialogCallback);
		    	dialogFinal = builder.create();
			}
	    	break;
		}
		return dialogFinal;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean retVal = super.onCreateOptionsMenu(menu);
		if (Tab.modernStyle) {
			menu.getItem(0).setVisible(false);
			menu.getItem(1).setVisible(false);
			menu.getItem(2).setVisible(false);
			menu.getItem(3).setVisible(true);
			menu.getItem(4).setVisible(true);
			menu.getItem(5).setVisible(false);
			menu.getItem(6).setVisible(false);
			
		} else {
			menu.add(0, allViewCode, 0, resources.getString(R.string.lbl_sum_all_view));
			menu.add(0, 6, 0, resources.getString(R.string.lbl_menu_money_add));
		}
		return retVal;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 6:
		case R.id.menu_item10:
			{
				final Intent intent = new Intent(this.getApplicationContext(), MoneyMod.class);
				intent.putExtra("isAdd", true);
				intent.putExtra("sDt", "");
				intent.putExtra("iMoneyType", this.moneyType);
				intent.putExtra("iGubun", -1);
				intent.putExtra("iCard", -1);
				intent.putExtra("sDscpt", "");
				intent.putExtra("iMoney", 0);
				intent.putExtra("sMemo", "");
				intent.putExtra("iDivideSeq", 0);
				this.startActivityForResult(intent, addRequestCode);
			}
			return true;
		case allViewCode:
		case R.id.menu_item9:
			showPeriodDialog("all");
			return true;
		case 4:
		case R.id.menu_item6:
			startActivity(new Intent(this.getApplicationContext(), PrefActivityFromResource.class));
			return true;
		case 3:
		case R.id.menu_item5:
			MoneySaveUtils.sendFeedbackMail(this, resources);
			return true;
		case 2:
		case R.id.menu_item4:
			MoneySaveUtils.showInfoDialog(this, resources);
			return true;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (MoneySaveUtils.dbVersionChanged) {
			MoneySaveUtils.dbVersionChanged = false;
			finish();
		}
		MoneySaveUtils.applyOrientation(this, prefs);
		if (MoneySaveUtils.reloadNeeded || MoneySaveUtils.recordSaved) {
			if (MoneySaveUtils.reloadNeeded) {
				setDefaultDates();
				MoneySaveUtils.reloadNeeded = false;
			}
			if (MoneySaveUtils.recordSaved) {
				moneyGubuns = MoneySaveUtils.loadCategories("M", dbHelper);
				payGubuns = MoneySaveUtils.loadCategories("P", dbHelper);
				cards = MoneySaveUtils.loadBankAccounts(dbHelper);
				updateFilterLabels();
				MoneySaveUtils.recordSaved = false;
			}
			refreshList();
		}
		// A pending whole-period request opens the period dialog as if chosen from the menu.
		if (MoneySaveUtils.sumAllViewRequested) {
			showPeriodDialog("all");
			MoneySaveUtils.sumAllViewRequested = false;
		}
		// A pending add request opens the add screen with the same extras as the add menu item.
		if (MoneySaveUtils.sumAddRequested) {
			final Intent intent = new Intent(this.getApplicationContext(), MoneyMod.class);
			intent.putExtra("isAdd", true);
			intent.putExtra("sDt", "");
			intent.putExtra("iMoneyType", this.moneyType);
			intent.putExtra("iGubun", -1);
			intent.putExtra("iCard", -1);
			intent.putExtra("sDscpt", "");
			intent.putExtra("iMoney", 0);
			intent.putExtra("sMemo", "");
			intent.putExtra("iDivideSeq", 0);
			this.startActivityForResult(intent, addRequestCode);
			MoneySaveUtils.sumAddRequested = false;
		}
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
}
