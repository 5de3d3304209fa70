/*
 * Robolectric tests of SumMoneyList, the sums tab, together with the fixture that the three
 * detail-screen tests share. startWithRecords seeds fixed records, openSums hosts the tab inside
 * Tab and sets its range through the two date pickers, and january taps January's row and a button
 * of the choice dialog to reach a detail screen. The read helpers rows, text and slices turn list
 * rows, labels and the pie series into strings, so assertions compare plain lists. Every dialog
 * click is followed by idle, so that the work it posted to the main looper runs before the next
 * check.
 */
package kr.zenrevio.moneySave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kr.zenrevio.moneySave.database.MoneyDao;

import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/** The sums tab: totals per period for the chosen type, range and filters, with the pie chart. */
@RunWith(RobolectricTestRunner.class)
public class SumMoneyListTest {

	/**
	 * Records of 2014 in three expense categories (지출 1, 식비 2, 교통 3), two cards (현금 1, 신한카드 2)
	 * and several days, plus one income. Expense: January 18,200 (식비 17,000, 교통 1,200; 현금 5,000,
	 * 신한카드 13,200; the 5th 6,200, the 20th 12,000), February 3,000. Income: January 50,000.
	 */
	static Tab startWithRecords() throws InterruptedException {
		Tab tab = AppTestSupport.startTab();
		MoneyDao dao = new MoneyDao(tab.getApplicationContext());
		// Only categories 2 and 3 and card 2 are inserted here; the records also use category 1
		// and card 1, which are not added.
		dao.insertGubun("M", "식비", 2);
		dao.insertGubun("M", "교통", 3);
		dao.insertCard("신한카드", 2);
		// The arguments are type (1 expense, 0 income), yyyyMMddHHmm time, category id, card id
		// and amount.
		record(dao, 1, "201401051200", 2, 1, 5000);
		record(dao, 1, "201401051800", 3, 2, 1200);
		record(dao, 1, "201401201000", 2, 2, 12000);
		record(dao, 1, "201402101000", 1, 1, 3000);
		// This is the only income: 50,000 on the 25th of January, with category 1 and card 1.
		record(dao, 0, "201401251000", 1, 1, 50000);
		dao.close2();
		return tab;
	}

	static void record(MoneyDao dao, int type, String dt, int gubun, int card, int money) {
		// Every record gets the same memo "내역" and the same last three arguments; only type, time,
		// category, card and amount vary.
		dao.insertUnlessDuplication(type, dt, gubun, card, "내역", money, "", 0, false);
	}

	/** Opens the sums tab as Tab hosts it (tab4's intent, Tab as parent), over the year 2014. */
	static SumMoneyList openSums(Tab tab) {
		return openSums(tab, 2014, 2014).get();
	}

	static ActivityController<SumMoneyList> openSums(Tab tab, int fromYear, int toYear) {
		// Index 3 selects the fourth tab, which is the one the "tab4" intent fills.
		Tab.setCurrentTab(3);
		ActivityController<SumMoneyList> controller = AppTestSupport.inTab(tab, "tab4", SumMoneyList.class);
		SumMoneyList sums = controller.get();
		// DatePickerDialog months are zero-based, so 0 and 11 set January and December, each on
		// day 1.
		pickMonth(sums.beginDateView, fromYear, 0);
		pickMonth(sums.endDateView, toYear, 11);
		return controller;
	}

	/** The sums tab with the records, its row 2014년 01월 tapped and this button of the choice pressed. */
	static <T extends android.app.Activity> T january(int button, Class<T> type) throws InterruptedException {
		Tab tab = startWithRecords();
		// Position 1 is January, because the rows list February above it.
		openSums(tab).getListView().performItemClick(null, 1, 1);
		latestDialog().getButton(button).performClick();
		idle();
		return AppTestSupport.next(tab, type);
	}

	static void pickMonth(TextView dateView, int year, int month) {
		dateView.performClick();
		// The date view's click shows a DatePickerDialog, which is taken as the latest dialog.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog latestDialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void choose(View filterView, int item) {
		filterView.performClick();
		// The filter view's click is expected to show a list dialog; clickOnItem picks the entry
		// at that index.
		shadowOf(latestDialog()).clickOnItem(item);
		idle();
	}

	/** The list rows as "label=total" taken from the shown row views. */
	static List<String> rows(ListView list, int labelId) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// With a null convertView each row is built fresh, so every adapter item is read,
			// whether or not it is on screen.
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(labelId)).getText() + "=" + ((TextView) row.findViewById(R.id.money)).getText());
		}
		return rows;
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The pie's slices as "label=value", or null when the chart is hidden. */
	static List<String> slices(android.app.Activity activity) {
		LinearLayout chart = (LinearLayout) activity.findViewById(R.id.chart);
		if (chart.getVisibility() != View.VISIBLE) {
			return null;
		}
		// The chart's first child is the GraphicalView; its values are doubles, and the cast to
		// long drops the fraction, so 18200.0 becomes 18200.
		CategorySeries series = ((GraphicalView) chart.getChildAt(0)).getDataset();
		List<String> slices = new ArrayList<String>();
		for (int i = 0; i < series.getItemCount(); i++) {
			slices.add(series.getCategory(i) + "=" + (long) series.getValue(i));
		}
		return slices;
	}

	static List<String> list(String... items) {
		return java.util.Arrays.asList(items);
	}

	@Test
	public void sumsTabShowsExpenseTotalsPerMonthWithChartAndOpensDetails() throws Exception {
		Tab tab = startWithRecords();
		SumMoneyList sums = openSums(tab);

		assertEquals("지출", sums.moneyTypeView.getText().toString());
		// The default type is 지출, so the 50,000 income is left out; the rows list February 3,000
		// above January 18,200.
		assertEquals(list("2014년 02월=3,000원", "2014년 01월=18,200원"), rows(sums.getListView(), R.id.dt));
		// 18,200 + 3,000 = 21,200.
		assertEquals("합계 : 21,200원", text(sums, R.id.tv_sum_money));
		// The pie puts January first, in the opposite order to the rows.
		assertEquals(list("2014년 01월=18200", "2014년 02월=3000"), slices(sums));

		// the Tab menu, as the sums tab shows it: all-time totals and add
		Menu menu = new RoboMenu(sums);
		sums.onCreateOptionsMenu(menu);
		// Hosted as the sums tab, the menu shows menu_item9 and hides menu_item1.
		assertTrue(menu.findItem(R.id.menu_item9).isVisible());
		assertFalse(menu.findItem(R.id.menu_item1).isVisible());

		// a row opens the choice of detail; each button opens its screen for that month
		int[] buttons = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE };
		Class<?>[] screens = { SumDayList.class, SumGubunList.class, SumCardList.class };
		for (int i = 0; i < buttons.length; i++) {
			sums.getListView().performItemClick(null, 1, 1);
			assertEquals("2014년 01월", shadowOf(latestDialog()).getTitle().toString());
			latestDialog().getButton(buttons[i]).performClick();
			idle();
			// The detail screens are started through Tab, the activity that hosts the sums tab, so
			// its shadow records the intent.
			Intent started = shadowOf(tab).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// sDt is the tapped month as yyyyMM; iMoneyType 1 is expense.
			assertEquals("201401", started.getStringExtra("sDt"));
			assertEquals(1, started.getIntExtra("iMoneyType", -9));
		}
	}

	@Test
	public void typeCategoryAndCardFiltersChangeTheTotals() throws Exception {
		SumMoneyList sums = openSums(startWithRecords());

		choose(sums.moneyTypeView, 1); // 수입
		assertEquals("수입", sums.moneyTypeView.getText().toString());
		// Under 수입 only January's 50,000 remains.
		assertEquals(list("2014년 01월=50,000원"), rows(sums.getListView(), R.id.dt));

		choose(sums.moneyTypeView, 0); // 전체: income minus expense, no category/card filter
		// February: 0 − 3,000 = −3,000; January: 50,000 − 18,200 = 31,800.
		assertEquals(list("2014년 02월=-3,000원", "2014년 01월=31,800원"), rows(sums.getListView(), R.id.dt));
		// Under 전체 the category and card filter row is hidden.
		assertEquals(View.GONE, sums.findViewById(R.id.ll_gubun_card).getVisibility());

		choose(sums.moneyTypeView, 2); // 지출, then category 식비 and card 신한카드
		// Item 2 is 식비: January keeps 17,000, and February's 3,000, which was category 1, drops
		// out.
		choose(sums.findViewById(R.id.tv_gubun), 2);
		assertEquals("식비", text(sums, R.id.tv_gubun));
		assertEquals(list("2014년 01월=17,000원"), rows(sums.getListView(), R.id.dt));
		// 신한카드 within 식비 leaves only the 12,000 of the 20th, because the 1,200 was 교통.
		choose(sums.findViewById(R.id.tv_card), 2);
		assertEquals("신한카드", text(sums, R.id.tv_card));
		assertEquals("합계 : 12,000원", text(sums, R.id.tv_sum_money));
	}

	@Test
	public void periodsFollowTheBeginDay() throws Exception {
		Tab tab = AppTestSupport.startTab();
		// With begin day 25, each period runs from the 25th to the 24th of the next month.
		PreferenceManager.getDefaultSharedPreferences(tab).edit().putString("begin_day", "25").commit();
		MoneyDao dao = new MoneyDao(tab.getApplicationContext());
		record(dao, 1, "201401261200", 1, 1, 1000); // 01-25 .. 02-24
		record(dao, 1, "201403101200", 1, 1, 2000); // 02-25 .. 03-24
		record(dao, 1, "201403201200", 1, 1, 3000);
		record(dao, 1, "201403261200", 1, 1, 4000); // 03-25 .. 04-24
		record(dao, 1, "201405011200", 1, 1, 5000); // 04-25 .. 05-24
		record(dao, 1, "201401101200", 1, 1, 9000); // before the range's first period
		dao.close2();

		SumMoneyList sums = openSums(tab);

		// Each period is labelled by the month it starts in: the 01-26 record falls in 01월
		// (1,000), the records of 03-10 and 03-20 fall in 02월 (2,000 + 3,000 = 5,000), 03-26 falls
		// in 03월 and 05-01 in 04월. The 01-10 record is before 2014-01-25 and is counted nowhere.
		assertEquals(list("2014년 04월=5,000원", "2014년 03월=4,000원", "2014년 02월=5,000원", "2014년 01월=1,000원"),
				rows(sums.getListView(), R.id.dt));
	}

	@Test
	public void etcSliceHoldsWhatTheTopFiveLeave() throws Exception {
		Tab tab = AppTestSupport.startTab();
		MoneyDao dao = new MoneyDao(tab.getApplicationContext());
		// One expense on the 10th of each month from January to July, with the amount at the same
		// index.
		int[] money = { 300, 700, 100, 500, 600, 200, 400 };
		for (int i = 0; i < money.length; i++) {
			record(dao, 1, "20140" + (i + 1) + "101200", 1, 1, money[i]);
		}
		dao.close2();
		ActivityController<SumMoneyList> controller = openSums(tab, 2014, 2014);

		// The five largest are 700, 600, 500, 400 and 300; the remaining March 100 and June 200
		// make the 300 of 기타.
		assertEquals(list("2014년 02월=700", "2014년 05월=600", "2014년 04월=500", "2014년 07월=400", "2014년 01월=300", "기타=300"),
				slices(controller.get()));

		// with sum_money_chart_etc on, only the top five
		PreferenceManager.getDefaultSharedPreferences(tab).edit().putBoolean("sum_money_chart_etc", true).commit();
		// refreshList rebuilds the list and chart, so the changed preference takes effect without
		// reopening the tab.
		controller.get().refreshList();
		assertEquals(5, slices(controller.get()).size());
	}

	@Test
	public void chartIsHiddenWhenTurnedOffOrInLandscape() throws Exception {
		Tab tab = startWithRecords();
		// With sum_money_chart off the chart is not visible, so slices returns null.
		PreferenceManager.getDefaultSharedPreferences(tab).edit().putBoolean("sum_money_chart", false).commit();
		assertEquals(null, slices(openSums(tab)));

		PreferenceManager.getDefaultSharedPreferences(tab).edit().putBoolean("sum_money_chart", true).commit();
		// The "+land" qualifier puts the next openSums into landscape; the chart is hidden, but
		// both months are still listed.
		RuntimeEnvironment.setQualifiers("+land");
		SumMoneyList sums = openSums(tab);
		assertEquals(null, slices(sums));
		assertEquals(2, sums.getListAdapter().getCount());
	}

	@Test
	public void emptyRangeShowsNoRowsAndZero() throws Exception {
		Tab tab = startWithRecords();
		// No record falls in 2015.
		SumMoneyList sums = openSums(tab, 2015, 2015).get();

		assertEquals(0, sums.getListAdapter().getCount());
		assertEquals("합계 : 0원", text(sums, R.id.tv_sum_money));
		// The chart stays visible with an empty series, so slices returns an empty list rather
		// than null.
		assertEquals(list(), slices(sums));

		// the same with periods from a begin day
		PreferenceManager.getDefaultSharedPreferences(tab).edit().putString("begin_day", "10").commit();
		// Periods that begin on the 10th still find no rows in 2015.
		sums.refreshList();
		assertEquals(0, sums.getListAdapter().getCount());
	}
}
