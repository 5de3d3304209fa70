/*
 * Shows per-card totals for a month or for all time as a list, a total line and a pie chart.
 * onCreate reads the money type, gubun, card and date extras and writes the period into dateView,
 * and each onResume calls loadData, which rebuilds everything from that label. The label text is
 * shared state: loadData and onListItemClick both strip 년, 월 and spaces from it to get the yyyyMM
 * key. Tapping a row opens MoneyList for that card and period. The add menu opens MoneyMod with
 * request code 6, and an OK result reloads the list and marks the data changed.
 */
package kr.zenrevio.moneySave;

import android.app.Activity;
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
import java.util.Comparator;
import java.util.Iterator;

import kr.zenrevio.ads.AdManager;
import kr.zenrevio.moneySave.database.MoneyDao;
import kr.zenrevio.moneySave.entity.CardSum;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/**
 * 카드별 통계 액티비티
 */
public class SumCardList extends ListActivity {

	/**
	 * Set once an add returns OK, and never cleared, so every later onResume of this instance sets
	 * MoneySaveUtils.recordSaved.
	 */
	private boolean reloadNeeded = false;
	// 추가 메뉴 id
	private final int addMenuId = 5;
	private Resources resources = null;
	private MoneyDao dbHelper = null;
	private SharedPreferences prefs = null;
	private ArrayList items = new ArrayList();

	/** 선택한 항목 */
	private CardSum selectedItem = new CardSum();
	/** 통계일자 */
	public TextView dateView = null;
	/** 통계액 */
	private TextView sumView = null;
	/** 통계액 */
	private long sum = 0;
	/**
	 * Filters from the intent, -1 when the extra is absent; moneyType -1 is the mixed mode that
	 * loadData sorts.
	 */
	private int moneyType = -1;
	String suffix = "";
	private int gubun = -1;
	private int card = -1;
	/** 차트 레이아웃 */
	private LinearLayout chartLayout = null;
	/** 차트가 작성되었는지 */
	private boolean chartDrawn = false;

	/** (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sum_card_list);

		resources = getResources();
		// Lives as long as the activity; onDestroy closes it and nulls it so it is closed at most
		// once.
		dbHelper = new MoneyDao(getApplicationContext());
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		// 광고블럭 생성
		AdManager.setupAdLayout(this);
		AdManager.checkAndLoad(prefs, this, this);

		// 통화 단위
		suffix = resources.getString(R.string.lbl_money_suffix);
		// The branch decides the currency suffix appended to the total in loadData.
		if (prefs.getBoolean("is_dollar", false))
			suffix = resources.getString(R.string.lbl_money_suffix_dallar);
		else
			suffix = resources.getString(R.string.lbl_money_suffix);

		Intent intent = getIntent();

		moneyType = intent.getIntExtra("iMoneyType", -1);
		gubun = intent.getIntExtra("iGubun", -1);
		card = intent.getIntExtra("iCard", -1);
		// Either "all", a string whose first six characters are yyyyMM, or empty or absent for the
		// current month.
		String sDt = intent.getStringExtra("sDt");

		dateView = (TextView) findViewById(R.id.tv_date);
		sumView = (TextView) findViewById(R.id.tv_sum_money);
		chartLayout = (LinearLayout) findViewById(R.id.chart);

		// 기준일 세팅
		if (null != sDt && !"".equals(sDt)) {
			// Example: "201203" becomes "2012년 03월". A non-empty value other than "all" must have
			// at least six characters, or substring throws.
			if ("all".equals(sDt))
				dateView.setText(resources.getString(R.string.lbl_sum_all_view));
			else
				dateView.setText(sDt.substring(0, 4) + "년 " + sDt.substring(4, 6) + "월");
		} else
			dateView.setText(MoneySaveUtils.formatCurrentDate("yyyy년 MM월"));
	}

	/** (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	/** {@inheritDoc} */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean ret = super.onCreateOptionsMenu(menu);
		// The ids addMenuId (5), 2 and 3 must match the cases in onOptionsItemSelected.
		menu.add(0, addMenuId, 0, resources.getString(R.string.lbl_menu_money_add));
		menu.add(0, 2, 0, resources.getString(R.string.lbl_menu_info));
		menu.add(0, 3, 0, resources.getString(R.string.lbl_menu_send_mail));
		return ret;
	}

	/** (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	/** {@inheritDoc} */
	@Override
	protected void onDestroy() {
		if (null != dbHelper) {
			dbHelper.close2();
			dbHelper = null;
		}
		super.onDestroy();

		AdManager.clearAds(this);
	}

	/** (non-Javadoc)
	 * @see android.app.ListActivity#onListItemClick(android.widget.ListView, android.view.View, int, long)
	 */
	/** {@inheritDoc} */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// 항목을 가져옴
		selectedItem = (CardSum) items.get(position);

		// The "begin_day" preference, falling back to "1", gives the day each monthly period
		// starts.
		int beginDay = MoneySaveUtils.parseBeginDay(prefs, MoneySaveUtils.valueOrDefault(prefs.getString("begin_day",
				"1"), "1"));
		// Example: "2012년 03월" becomes "201203".
		String currDate = dateView.getText().toString().replaceAll("년", "").replaceAll("월", "").replaceAll(" ", "");
		String startDate = "";
		String endDate = "";

		// 전체통계일때
		if ("전체통계".equals(currDate)) {
			// Dates from dbHelper longer than eight characters are cut to their first eight, for
			// the yyyyMMdd form sent to MoneyList.
			String[] dateRange = MoneySaveUtils.loadDateRange(dbHelper);
			startDate = dateRange[0];
			endDate = dateRange[1];
			if (8 < startDate.length())
				startDate = startDate.substring(0, 8);
			if (8 < endDate.length())
				endDate = endDate.substring(0, 8);
		} else {
			// Both bounds start from yyyyMM plus the two-digit begin day, e.g. "20120325" for
			// begin day 25, and differ only in the offsets given to shiftDate.
			startDate = MoneySaveUtils.shiftDate(currDate + MoneySaveUtils.formatTwoDigits(beginDay), "yyyyMMdd", 0,
					0);
			endDate = MoneySaveUtils
					.shiftDate(currDate + MoneySaveUtils.formatTwoDigits(beginDay), "yyyyMMdd", 1, -1);
		}

		// 거래내역 조회화면을 호출
		Intent intent = new Intent(getApplicationContext(), MoneyList.class);
		// Type and gubun come from this screen, but the card is the tapped row's, not this
		// screen's card filter.
		intent.putExtra("iMoneyType", moneyType);
		intent.putExtra("sPrevDt", startDate);
		intent.putExtra("sNextDt", endDate);
		intent.putExtra("iGubun", gubun);
		intent.putExtra("iCard", selectedItem.getCardId());
		startActivity(intent);
	}

	/** (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	/** {@inheritDoc} */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;

		switch (item.getItemId()) {
		// addMenuId is a final constant, which lets it serve as a case label.
		case addMenuId:
			// 거래내역 등록 화면을 호출
			Intent intent = new Intent(getApplicationContext(), MoneyMod.class);
			// Empty and -1 extras open MoneyMod as a new entry with only the money type preset.
			intent.putExtra("isAdd", true);
			intent.putExtra("sDt", "");
			intent.putExtra("iMoneyType", moneyType);
			intent.putExtra("iGubun", -1);
			intent.putExtra("iCard", -1);
			intent.putExtra("sDscpt", "");
			intent.putExtra("iMoney", 0);
			intent.putExtra("sMemo", "");
			intent.putExtra("iDivideSeq", 0);
			// Request code 6 is the one onActivityResult checks before reloading.
			startActivityForResult(intent, 6);
			break;
		case 2:
			// 정보 다이얼로그 표시
			MoneySaveUtils.showInfoDialog(this, resources);
			break;
		case 3:
			// 메일보내기 실행
			MoneySaveUtils.sendFeedbackMail(this, resources);
			break;
		default:
			ret = false;
			break;
		}
		return ret;
	}

	/** (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	/** {@inheritDoc} */
	@Override
	protected void onResume() {
		super.onResume();

		// 기본 화면방향
		MoneySaveUtils.applyOrientation(this, prefs);

		// 목록뷰 초기화
		loadData();

		// Runs after loadData, so a returning add keeps signalling a saved record.
		if (reloadNeeded)
            MoneySaveUtils.recordSaved = true;
	}

	/**
	 * 데이터 불러오기
	 */
	private void loadData() {

		// Any failure in loading, sorting or drawing is only logged, leaving the earlier list and
		// total on screen.
		try {
			// 거래내역 목록을 불러옴
			items = MoneySaveUtils.loadCardSums(moneyType, gubun, card, dbHelper, prefs, dateView.getText()
					.toString().replaceAll("년", "").replaceAll("월", "").replaceAll(" ", ""));
			// 수입/지출 모드가 아닐때
			if (-1 == moneyType) {
				// 수입/지출을 통화하여 정렬
				Comparator comp = new CardSumComparator(this);
				// Sorting happens only in mixed mode; a single income or expense list keeps the
				// order loadCardSums returns.
				Collections.sort(items, comp);
			}

			// 목록 어댑터를 설정
			setListAdapter(new SumCardAdapter(this, this, items));
			// 메뉴를 등록
			registerForContextMenu(getListView());
			// 통계금액 계산
			sum = 0L;
			// sum was reset just above, so each reload totals only the current items.
			for (Iterator iter = items.iterator(); iter.hasNext();)
				sum += ((CardSum) iter.next()).getTotal();
			sumView.setText(resources.getString(R.string.lbl_sum_money) + " : "
					+ MoneySaveUtils.numberFormat.format(sum) + suffix);

			// 차트 표시 (기본 회전 상태일 때만)
			int orientation = getWindow().getWindowManager().getDefaultDisplay().getOrientation();
			// Only ROTATION_0 counts as portrait here. reDraw true rebuilds the chart on every
			// load so it matches the new items.
			showChart(orientation == Surface.ROTATION_0 ? true : false, true);

		} catch (Exception e) {
			Log.e("onCreate", e.getMessage(), e);
		}
	}

	/**
	 * 차트 표시
	 * 
	 * @param isPortrait
	 */
	private void showChart(boolean isPortrait, boolean reDraw) {

		// The chart is hidden when "sum_money_chart" is off or the screen is not portrait.
		if (prefs.getBoolean("sum_money_chart", true) && isPortrait) {

			// With reDraw false, as from onConfigurationChanged, an already built chart is reused
			// and only shown again.
			if (!chartDrawn || reDraw) {
				chartLayout.removeAllViews();

				// Slice n takes color[(n-1) % 5], so the at most five card slices each get a
				// distinct color.
				int[] color = new int[] { Color.GREEN, Color.BLUE, Color.MAGENTA, Color.CYAN, Color.YELLOW };

				CategorySeries dataSet = new CategorySeries("");
				DefaultRenderer chartOpt = new DefaultRenderer();
				// A new int[4] holds zeros, giving no chart margins.
				chartOpt.setMargins(new int[4]);
				chartOpt.f();
				chartOpt.i();
				chartOpt.l();
				chartOpt.u();
				chartOpt.s();
				chartOpt.y();
				chartOpt.F();
				chartOpt.A();
				chartOpt.B();

				long etcMoney = 0;
				for (int i = 0; i < items.size(); i++) {

					// The first five rows get their own slices. With "sum_money_chart_etc" false,
					// rows from the sixth on are summed into etcMoney; with true, the loop stops
					// at five. Example: 7 rows give 5 slices plus one holding rows 6 and 7.
					if (5 <= i) {
						// 기타항목 표시 옵션 사용하지 않으면 루프 종료
						if (!prefs.getBoolean("sum_money_chart_etc", false))
							etcMoney += ((CardSum) items.get(i)).getTotal();
						else
							break;
					} else {
						dataSet.add(((CardSum) items.get(i)).getCardName(), ((CardSum) items.get(i)).getTotal());
						SimpleSeriesRenderer series = new SimpleSeriesRenderer();
						// The count taken after add is the new slice's 1-based position; e.g. the
						// third slice gets MAGENTA.
						series.setColor(color[(dataSet.getItemCount() - 1) % color.length]);
						chartOpt.addSeriesRenderer(series);
					}
				}

				// 기타 항목 표시 옵션 사용중일때
				if (!prefs.getBoolean("sum_money_chart_etc", false)) {

					// Needs at least six rows. With exactly five, nothing was summed and no empty
					// slice is added.
					if (5 < items.size()) {
						dataSet.add(resources.getString(R.string.lbl_etc), etcMoney);
						SimpleSeriesRenderer series = new SimpleSeriesRenderer();
						series.setColor(Color.DKGRAY);
						chartOpt.addSeriesRenderer(series);
					}
				}

				// Each slice has one renderer added in the same order, so colors line up with
				// slices.
				GraphicalView chartView = ChartFactory.getPieChartView(this, dataSet, chartOpt);
				chartLayout.addView(chartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
				// Marks a chart as present so later non-redraw calls skip rebuilding.
				chartDrawn = true;
			}

			chartLayout.setVisibility(View.VISIBLE);

		} else
			chartLayout.setVisibility(View.GONE);
	}

	/** (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    /** {@inheritDoc} */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // 거래내역 등록 화면에서 돌아온 경우
        if (Activity.RESULT_OK == resultCode && 6 == requestCode) {
            // 목록 새로 로드
            loadData();
            // 거래내역 변경 메세지 전송
            MoneySaveUtils.markDataChanged();
            // loadData has already refreshed the list; this flag makes later resumes signal the
            // change too.
            reloadNeeded = true;
        }
    }

    /* (non-Javadoc)
	 * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
	 */
	/** {@inheritDoc} */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// Uses the configuration's orientation instead of the display rotation that loadData
		// checks, and never forces a rebuild.
		showChart(newConfig.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT ? true : false, false);
		
		super.onConfigurationChanged(newConfig);
	}
}
