/*
 * Robolectric tests drive the record list screen, MoneyList, as the Tab activity hosts it. They
 * seed records through MoneyDao and check the rows, sums, period dates and dialogs the list shows.
 * Each test starts a fresh Tab and DAO in start and closes the DAO in close. The static helpers
 * open a tab's list, drain the main looper after every UI action, press dialog buttons, walk
 * context menus, and read rows back from the adapter or straight from the database file;
 * MoneyModTest reuses them. The CONTROLLERS map keeps each opened list's controller so comeBack
 * can pause and resume that same instance later.
 */
package kr.zenrevio.moneySave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import kr.zenrevio.moneySave.database.MoneyDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoneyListTest {

	/**
	 * The date prefix is computed once, when the class loads. Records are dated by this prefix
	 * plus "HHmm", so TODAY + "0800" is 08:00 today.
	 */
	static final String TODAY = MoneySaveUtils.formatCurrentDate("yyyyMMdd");

	/**
	 * Both fields point at the application context that the screens use, so preferences written
	 * here steer the list under test.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	private Tab tab;
	private MoneyDao dao;

	@Before
	public void start() throws Exception {
		// A new Tab for every test, so no list or dialog from an earlier test is reused.
		tab = AppTestSupport.startTab();
		// This DAO writes to the same database the screens read, so seeded records show up when a
		// list opens.
		dao = new MoneyDao(app);
	}

	@After
	public void close() {
		// close2 releases this test's DAO connection.
		dao.close2();
	}

	// ---- helpers shared with MoneyModTest and MoneyDivideTest ----

	private static final Map<MoneyList, ActivityController<MoneyList>> CONTROLLERS =
			new IdentityHashMap<MoneyList, ActivityController<MoneyList>>();

	/**
	 * Runs every task queued on the main looper, so clicks, dialogs and list refreshes posted by
	 * the screen have taken effect before the next assertion. Each helper that acts on the UI
	 * calls it last.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the list tab with the given tag the way Tab hosts it: Tab's intent, Tab as parent. */
	static MoneyList open(Tab tab, String tag) {
		// The tab is switched first so that the host shows that tag, and then inTab builds the
		// list with Tab's intent.
		tab.getTabHost().setCurrentTabByTag(tag);
		ActivityController<MoneyList> controller = AppTestSupport.inTab(tab, tag, MoneyList.class);
		// The map is keyed by instance identity, so comeBack finds the controller of this exact
		// activity.
		CONTROLLERS.put(controller.get(), controller);
		return controller.get();
	}

	/** Comes back to the list (another screen closed): pause and resume, as the tab host does. */
	static void comeBack(MoneyList list) {
		// The list must have come from open; for any other instance get returns null and this line
		// throws.
		CONTROLLERS.get(list).pause().resume();
		idle();
	}

	static AlertDialog latestDialog() {
		// The cast assumes the latest dialog is an AlertDialog; the date pickers checked elsewhere
		// extend it.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void press(AlertDialog dialog, int which) {
		// which is one of the DialogInterface.BUTTON_ constants.
		dialog.getButton(which).performClick();
		idle();
	}

	/** Long-presses a row and picks the context menu entry with the given title. */
	static void contextMenu(MoneyList list, int row, String title) {
		// getChildAt counts the views laid out on screen, so row matches the adapter position only
		// while the list is scrolled to its top.
		list.getListView().getChildAt(row).performLongClick();
		idle();
		// The context menu appears as a dialog whose list holds the entry titles, and each entry
		// is matched by its toString.
		ListView items = latestDialog().getListView();
		for (int i = 0; i < items.getCount(); i++) {
			if (title.equals(items.getAdapter().getItem(i).toString())) {
				items.performItemClick(null, i, 0);
				idle();
				return;
			}
		}
		// No entry had the title, so the test fails here instead of going on with nothing chosen.
		throw new AssertionError("no context item " + title);
	}

	/** Taps a row: the record dialog opens. */
	static AlertDialog tap(MoneyList list, int row) {
		ListView lv = list.getListView();
		// Passes the view, position and id just as a real tap would hand them to the item click
		// listener.
		lv.performItemClick(lv.getChildAt(row), row, lv.getItemIdAtPosition(row));
		idle();
		return latestDialog();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String shown(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The rows the list shows, as "description amount". */
	static List<String> rows(MoneyList list) {
		ListView lv = list.getListView();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh row, which reflects the current
			// preferences rather than what is already on screen.
			View row = lv.getAdapter().getView(i, null, lv);
			rows.add(text(row, R.id.dscpt) + " " + text(row, R.id.money));
		}
		return rows;
	}

	/** Every money row in the database in seq order: "dt type gubun gubun2 card dscpt money memo divide_seq". */
	static List<String> dbRows(Context app, String where) {
		// A separate read-only connection to the database file, so the result reflects what the
		// screens committed, whatever the DAO holds.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("moneySave.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		// where is spliced in unchanged, so callers pass a full condition, and "1 = 1" returns
		// every row.
		Cursor c = db.rawQuery("select dt, type, gubun, gubun2, card, dscpt, money, memo, divide_seq from money where "
				+ where + " order by seq", null);
		List<String> rows = new ArrayList<String>();
		while (c.moveToNext()) {
			StringBuilder sb = new StringBuilder();
			// The nine columns are joined with "|", and numbers come back as text. For example, a
			// bookmark row reads "…1200|-91|1|0|1|점심|12000|메모|0".
			for (int i = 0; i < 9; i++) {
				sb.append(i == 0 ? "" : "|").append(c.getString(i));
			}
			rows.add(sb.toString());
		}
		c.close();
		db.close();
		return rows;
	}

	private long add(int type, String dt, String dscpt, int money, String memo) {
		// Every record added this way uses category 1 and card 1, with a divide value of 0. The
		// returned seq is what the divide tests use as divide_seq.
		return dao.insertUnlessDuplication(type, dt, 1, 1, dscpt, money, memo, 0, false);
	}

	private static String won(long money) {
		return MoneySaveUtils.numberFormat.format(money) + "원";
	}

	// ---- job 5: the record list ----

	@Test
	public void expenseTabListsThePeriodWithSumAndRemainingBudget() {
		// The budget is 50,000. Of the two 2010 and income records, one falls outside this month
		// and the other is not an expense, so only 3,000 + 12,000 count.
		prefs.edit().putString("target_money", "50000").commit();
		add(1, TODAY + "0800", "커피", 3000, "");
		add(1, TODAY + "1200", "점심", 12000, "");
		add(1, "201001011200", "옛날", 9999, "");
		add(0, TODAY + "0900", "월급", 100000, "");

		MoneyList list = open(tab, "tab3");

		// By default the period runs from the first day of this month to today.
		assertEquals(MoneySaveUtils.formatCurrentDate("yyyy-MM-") + "01", list.txtBeginDt.getText().toString());
		assertEquals(MoneySaveUtils.formatCurrentDate("yyyy-MM-dd"), list.txtEndDt.getText().toString());
		// Rows run newest first, so 12:00 comes before 08:00.
		assertEquals("[점심 12,000원, 커피 3,000원]", rows(list).toString());
		assertEquals("합계 : 15,000원", shown(list, R.id.tv_sum_money));
		// Remaining budget: 50,000 − 15,000 = 35,000.
		assertEquals("남은 목표 금액 : 35,000원", shown(list, R.id.tv_target_money));
	}

	@Test
	public void periodDatesFollowBeginDayForcedDateAndEndPreferences() {
		// With now_end_date off, the period ends on the last day of the month, which is the actual
		// maximum of 28 to 31.
		prefs.edit().putBoolean("now_end_date", false).commit();
		MoneyList list = open(tab, "tab1");
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		assertEquals(MoneySaveUtils.formatCurrentDate("yyyy-MM-") + "01", list.txtBeginDt.getText().toString());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()), list.txtEndDt.getText().toString());

		// With begin_day set to 28, on the 10th of a month the period starts on the 28th of the
		// month before; from the 28th onward it starts this month.
		prefs.edit().putString("begin_day", "28").commit();
		// The list is reopened after each preference change, so a newly built list shows the new
		// setting.
		list = open(tab, "tab1");
		cal = Calendar.getInstance();
		if (cal.get(Calendar.DAY_OF_MONTH) < 28) {
			cal.add(Calendar.MONTH, -1);
		}
		cal.set(Calendar.DAY_OF_MONTH, 28);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()), list.txtBeginDt.getText().toString());

		// force_begin_date pins the start to begin_date, and turning now_end_date back on makes
		// the end today.
		prefs.edit().putBoolean("force_begin_date", true).putString("begin_date", "2020-03-05")
				.putBoolean("now_end_date", true).commit();
		list = open(tab, "tab1");
		assertEquals("2020-03-05", list.txtBeginDt.getText().toString());
		assertEquals(MoneySaveUtils.formatCurrentDate("yyyy-MM-dd"), list.txtEndDt.getText().toString());
	}

	@Test
	public void datePickerAndCategoryAndCardFiltersNarrowTheList() {
		// The category is added with 2, the category number the 저녁 and 간식 inserts below use. The
		// card is likewise card 2.
		dao.insertGubun("M", "식비", 2);
		dao.insertCard("신한카드", 2);
		add(1, TODAY + "1200", "점심", 12000, "");
		dao.insertUnlessDuplication(1, TODAY + "1300", 2, 1, "저녁", 20000, "", 0, false);
		dao.insertUnlessDuplication(1, TODAY + "1400", 2, 2, "간식", 5000, "", 0, false);
		add(1, "201001011200", "옛날", 9999, "");
		MoneyList list = open(tab, "tab3");
		// Three rows, because the 2010 record lies before this month's period.
		assertEquals(3, rows(list).size());

		list.findViewById(R.id.tv_begin_date).performClick();
		idle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 0 is January.
		picker.updateDate(2010, 0, 1);
		press(picker, DialogInterface.BUTTON_POSITIVE);
		assertEquals("2010-01-01", list.txtBeginDt.getText().toString());
		// Pulling the start back to 2010-01-01 brings the old record in.
		assertEquals(4, rows(list).size());

		list.findViewById(R.id.tv_gubun).performClick();
		idle();
		// Item 0 of the category chooser is "전체 구분" (see below), and item 2 is 식비.
		latestDialog().getListView().performItemClick(null, 2, 0);
		idle();
		assertEquals("식비", shown(list, R.id.tv_gubun));
		assertEquals("[간식 5,000원, 저녁 20,000원]", rows(list).toString());

		list.findViewById(R.id.tv_card).performClick();
		idle();
		// The card filter adds to the category filter: only 간식 is both 식비 and 신한카드.
		latestDialog().getListView().performItemClick(null, 2, 0);
		idle();
		assertEquals("신한카드", shown(list, R.id.tv_card));
		assertEquals("[간식 5,000원]", rows(list).toString());

		list.findViewById(R.id.tv_gubun).performClick();
		idle();
		// Resetting the category to all keeps the card filter, so 간식 alone remains and the sum is
		// 5,000.
		latestDialog().getListView().performItemClick(null, 0, 0);
		idle();
		assertEquals("전체 구분", shown(list, R.id.tv_gubun));
		assertEquals("합계 : 5,000원", shown(list, R.id.tv_sum_money));
	}

	@Test
	public void searchByDescriptionAndMemoThenReset() {
		add(1, TODAY + "1200", "점심 김밥", 4000, "회사");
		add(1, TODAY + "1300", "점심 국수", 7000, "여행");
		add(1, TODAY + "1400", "커피", 3000, "여행");
		MoneyList list = open(tab, "tab3");
		TextView search = (TextView) list.findViewById(R.id.tv_search);

		search.performClick();
		idle();
		AlertDialog dialog = latestDialog();
		((EditText) dialog.findViewById(R.id.et_search)).setText(" 점심 ");
		((EditText) dialog.findViewById(R.id.et_search2)).setText("여행");
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		// While a search is active, the label reads "*검색*".
		assertEquals("*검색*", search.getText().toString());
		assertEquals("[점심 국수 7,000원]", rows(list).toString());

		search.performClick();
		idle();
		dialog = latestDialog();
		assertEquals("점심", ((EditText) dialog.findViewById(R.id.et_search)).getText().toString());
		// The neutral button clears the search, restoring the label and all three rows.
		press(dialog, DialogInterface.BUTTON_NEUTRAL);
		assertEquals("검색", search.getText().toString());
		assertEquals(3, rows(list).size());
	}

	@Test
	public void sumAndTargetLineBranches() {
		// Today holds 100,000 of income and 12,000 + 3,000 of expenses; 2010 holds 50,000 of
		// income and 9,000 of expenses.
		add(0, TODAY + "0900", "월급", 100000, "");
		add(1, TODAY + "1200", "점심", 12000, "여행 식비");
		add(1, TODAY + "1300", "커피", 3000, "");
		add(0, "201001010900", "옛날 수입", 50000, "여행");
		add(1, "201001011200", "옛날 지출", 9000, "");

		// The mixed tab nets expenses out of the sum; by default its line is the balance of all time.
		MoneyList all = open(tab, "tab1");
		// The mixed tab sums today's period as 100,000 − 15,000 = 85,000.
		assertEquals("합계 : 85,000원", shown(all, R.id.tv_sum_money));
		// The all-time balance is 100,000 + 50,000 − 12,000 − 3,000 − 9,000 = 126,000.
		assertEquals("누적 잔액 : 126,000원", shown(all, R.id.tv_target_money));
		// The income tab has no default line; the expense tab without a budget hides it too.
		assertEquals(View.GONE, open(tab, "tab2").findViewById(R.id.tv_target_money).getVisibility());
		MoneyList expense = open(tab, "tab3");
		assertEquals("합계 : 15,000원", shown(expense, R.id.tv_sum_money));
		assertEquals(View.GONE, expense.findViewById(R.id.tv_target_money).getVisibility());

		// The "today" mode repeats the tab's own net for today: 85,000 mixed and 15,000 for
		// expenses.
		prefs.edit().putString("tab_target_money", "today").commit();
		assertEquals("오늘 금액 : 85,000원", shown(open(tab, "tab1"), R.id.tv_target_money));
		assertEquals("오늘 금액 : 15,000원", shown(open(tab, "tab3"), R.id.tv_target_money));

		// The "custom" mode totals the records whose memo contains "여행": the 50,000 income and the
		// 12,000 expense whose memo is "여행 식비".
		prefs.edit().putString("tab_target_money", "custom").putString("tab_target_money_memo", "여행").commit();
		all = open(tab, "tab1");
		// Widening the period to 2010 brings in the old income, giving 50,000 − 12,000 = 38,000.
		// updateMoneyList reloads using the begin date typed into the field.
		all.txtBeginDt.setText("2010-01-01");
		all.updateMoneyList();
		assertEquals("여행 : 38,000원", shown(all, R.id.tv_target_money));
		assertEquals("여행 : 12,000원", shown(open(tab, "tab3"), R.id.tv_target_money));
	}

	@Test
	public void rowLayoutFollowsMainDisplayAndBigFontPreferences() {
		dao.insertCard("신한카드", 2);
		dao.insertUnlessDuplication(1, TODAY + "1200", 1, 2, "점심", 12000, "", 0, false);
		MoneyList list = open(tab, "tab3");
		ListView lv = list.getListView();
		// The loops cover 2 × 2 × 3 = 12 preference combinations, each checked on a freshly built
		// row.
		String[] display = {"gubun", "card", "none"};
		for (int big = 0; big < 2; big++) {
			for (int font = 0; font < 2; font++) {
				for (String shown : display) {
					prefs.edit().putBoolean("big_text_size", big == 1).putBoolean("use_big_font", font == 1)
							.putString("main_display", shown).commit();
					View row = lv.getAdapter().getView(0, null, lv);
					TextView label = (TextView) row.findViewById(R.id.gubun_nm);
					TextView dscpt = (TextView) row.findViewById(R.id.dscpt);
					// Labels a failure with the combination, for example "1/0/card".
					String where = big + "/" + font + "/" + shown;
					// big_text_size stacks the row vertically.
					assertEquals(where, big == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL,
							((LinearLayout) row).getOrientation());
					// Text size is in pixels, so dividing by scaledDensity gives sp: 18 with
					// use_big_font and 14 without.
					assertEquals(where, font == 1 ? 18f : 14f,
							dscpt.getTextSize() / app.getResources().getDisplayMetrics().scaledDensity, 0.01f);
					assertEquals(where, "none".equals(shown) ? View.GONE : View.VISIBLE, label.getVisibility());
					// "gubun" shows the category name, and category 1 is "지출". "card" shows the
					// card name, and "none" hides the label and empties it.
					assertEquals(where, "none".equals(shown) ? "" : "card".equals(shown) ? "신한카드" : "지출",
							label.getText().toString());
					assertEquals("점심", dscpt.getText().toString());
					assertEquals("12,000원", text(row, R.id.money));
				}
			}
		}
		// The mixed tab labels each row with its type.
		prefs.edit().putString("main_display", "card").commit();
		// Even with "card" chosen, the mixed tab's label shows the record's type.
		ListView mixed = open(tab, "tab1").getListView();
		assertEquals("지출", text(mixed.getAdapter().getView(0, null, mixed), R.id.gubun_nm));
	}

	@Test
	public void deleteFromTheTapDialogUsesTheTappedRecordsDivideSeq() {
		// The parent record's seq becomes the divide_seq of the three 10,000 parts. Only one part
		// falls in this period, shown with the "[할:1/3]" prefix.
		int seq = (int) add(1, TODAY + "0100", "할부 물건", 30000, "");
		dao.insertDivideMoney(1, 3, seq, TODAY + "0100", 1, 1, "할부 물건", 10000, "", true);
		add(1, TODAY + "1200", "점심", 12000, "");
		MoneyList list = open(tab, "tab3");
		assertEquals("[점심 12,000원, [할:1/3] 할부 물건 10,000원]", rows(list).toString());

		// A delete asked for the divided record and answered "no" leaves its divide seq behind.
		contextMenu(list, 1, "삭제");
		assertTrue(latestDialog().isShowing());
		press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(3, dbRows(app, "divide_seq = " + seq).size());

		// On the record dialog the negative button means delete, and its confirmation names the
		// tapped record.
		AlertDialog dialog = tap(list, 0);
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		AlertDialog confirm = latestDialog();
		assertEquals("점심 삭제하시겠습니까?", shadowOf(confirm).getMessage().toString());
		press(confirm, DialogInterface.BUTTON_POSITIVE);
		assertEquals("[[할:1/3] 할부 물건 10,000원]", rows(list).toString());
		// Only 점심 went, and the three parts are untouched, so the divide seq left from the earlier
		// dialog was not used.
		assertEquals(3, dbRows(app, "divide_seq = " + seq).size());

		press(tap(list, 0), DialogInterface.BUTTON_NEGATIVE);
		confirm = latestDialog();
		// For a divided record, the confirmation warns that every part goes.
		assertEquals("[할:1/3] 할부 물건 나눠진 내역이 모두 삭제됩니다. 삭제하시겠습니까?", shadowOf(confirm).getMessage().toString());
		press(confirm, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, rows(list).size());
		// After that delete, no row of any kind remains in the table.
		assertEquals(0, dbRows(app, "1 = 1").size());
	}

	@Test
	public void contextMenuSavesABookmarkButNotForADividedRecord() {
		int seq = (int) add(1, TODAY + "0100", "할부 물건", 30000, "");
		// The record is split into two parts of 15,000, the first of which is listed this period.
		dao.insertDivideMoney(1, 2, seq, TODAY + "0100", 1, 1, "할부 물건", 15000, "", true);
		add(1, TODAY + "1200", "점심", 12000, "메모");
		MoneyList list = open(tab, "tab3");

		contextMenu(list, 0, "즐겨찾기 추가");
		assertEquals("점심 즐겨찾기에 추가했습니다.", ShadowToast.getTextOfLatestToast());
		// The bookmark is a copy stored with type -91. It keeps the date, category, card,
		// description, amount and memo, and its divide value is 0.
		assertEquals("[" + TODAY + "1200|-91|1|0|1|점심|12000|메모|0]", dbRows(app, "type < -89").toString());
		// Bookmarks are not listed, so the list still shows two rows.
		assertEquals(2, rows(list).size());

		contextMenu(list, 1, "즐겨찾기 추가");
		assertEquals("나눠진 내역은 즐겨찾기에 추가할 수 없습니다.", ShadowToast.getTextOfLatestToast());
		// The divided row is refused with a toast and no second bookmark is written.
		assertEquals(1, dbRows(app, "type < -89").size());
	}
}
