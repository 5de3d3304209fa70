/*
 * Checks that a listed record can be saved as a bookmark from the list's long-press menu and later
 * added back as a new record from BookmarkList, which is opened from Tab's menu. The tests cover
 * the date choice, income rows, month-end clamping and deletion. Records are seeded through the
 * list's dbHelper, and updateMoneyList refreshes the view before any long press. Results are read
 * with GubunTest.records and with last, which takes the newest money row by seq.
 */
package kr.zenrevio.moneySave;

import static kr.zenrevio.moneySave.GubunTest.button;
import static kr.zenrevio.moneySave.GubunTest.idle;
import static kr.zenrevio.moneySave.GubunTest.longPress;
import static kr.zenrevio.moneySave.GubunTest.records;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 8: a listed record saved as bookmark (list context menu), added back from BookmarkList (Tab menu). */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

	/**
	 * Today's date as yyyyMMdd. It is prefixed to times so seeded rows fall in the current list
	 * and added rows can be compared by date.
	 */
	private final String today = MoneySaveUtils.formatCurrentDate("yyyyMMdd");

	@Test
	public void bookmarkOfAnExpenseAddsARecordOfToday() throws Exception {
		Tab tab = AppTestSupport.startTab();
		ActivityController<MoneyList> shown = AppTestSupport.inTab(tab, "tab1", MoneyList.class);
		MoneyList list = shown.get();
		list.dbHelper.insertUnlessDuplication(1, today + "0930", 1, 1, "점심", 8000, "회사 앞", 0, false);
		list.updateMoneyList();

		longPress(list.getListView(), 0, "즐겨찾기 추가");
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("즐겨찾기에 추가했습니다."));

		BookmarkList bookmarks = bookmarks(tab);
		assertEquals(1, bookmarks.getListView().getCount());
		shadowOf(bookmarks.getListView()).performItemClick(0);
		button(AlertDialog.BUTTON_POSITIVE);   // 내역에 추가
		AlertDialog when = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("어느 날짜로 추가할까요?", shadowOf(when).getMessage().toString());
		button(AlertDialog.BUTTON_NEGATIVE);   // 오늘
		assertEquals("내역에 추가했습니다.", ShadowToast.getTextOfLatestToast());

		assertEquals("1/1/1 점심 | -91/1/1 점심 | 1/1/1 점심", records(list));
		// The added record copies the amount, memo and divide_seq, but its time is 0000, so a
		// bookmark added for today lands at midnight.
		assertEquals(today + "0000 8000 회사 앞 0", last(list));

		// back on the list, the new record shows
		bookmarks.finish();
		// Pausing and resuming makes the list reload. It then shows 2 rows even though records()
		// reports 3.
		shown.pause().resume();
		idle();
		assertEquals(2, list.getListView().getCount());
	}

	@Test
	public void bookmarkOfAnIncomeKeepsItsIncomeCategory() throws Exception {
		Tab tab = AppTestSupport.startTab();
		MoneyList list = AppTestSupport.inTab(tab, "tab1", MoneyList.class).get();
		list.dbHelper.insertGubun("P", "월급", 2);
		list.dbHelper.insertUnlessDuplication(0, today + "0900", 2, 1, "급여", 3000000, "", 0, false);
		list.updateMoneyList();
		longPress(list.getListView(), 0, "즐겨찾기 추가");

		BookmarkList bookmarks = bookmarks(tab);
		// with "add at once" ticked, a tap goes straight to the date choice
		((CheckBox) bookmarks.findViewById(R.id.chk_force_add)).setChecked(true);
		shadowOf(bookmarks.getListView()).performItemClick(0);
		button(AlertDialog.BUTTON_POSITIVE);   // 이번 달 같은 날

		// income bookmarks keep no card (-1 is what the bookmark passes for it)
		assertEquals("0/2/1 급여 | -90/2/0 급여 | 0/2/-1 급여", records(list));
		// The income copy keeps an empty memo, which is why two spaces come before the divide_seq
		// of 0.
		assertEquals(today + "0000 3000000  0", last(list));
	}

	@Test
	public void aDayTheMonthLacksBecomesItsLastDay() throws Exception {
		Tab tab = AppTestSupport.startTab();
		MoneyList list = AppTestSupport.inTab(tab, "tab1", MoneyList.class).get();
		// No long press here: this row, stored with insertMoney, is what BookmarkList offers at
		// position 0.
		list.dbHelper.insertMoney(1, "202402290930", 1, 1, "회비", 30000, "", 0);

		BookmarkList bookmarks = bookmarks(tab);
		((CheckBox) bookmarks.findViewById(R.id.chk_force_add)).setChecked(true);
		shadowOf(bookmarks.getListView()).performItemClick(0);
		button(AlertDialog.BUTTON_NEUTRAL);   // 올해 같은 날

		// The expected date is this year's last February day, computed with java.time, so the test
		// holds in leap and common years. In a common year day 29 becomes 28.
		String februaryEnd = java.time.Year.now().atMonth(2).atEndOfMonth().toString().replace("-", "");
		assertEquals(februaryEnd + "0000 30000  0", last(list));
	}

	@Test
	public void deletingABookmarkRemovesOnlyIt() throws Exception {
		Tab tab = AppTestSupport.startTab();
		MoneyList list = AppTestSupport.inTab(tab, "tab1", MoneyList.class).get();
		list.dbHelper.insertUnlessDuplication(1, today + "0930", 1, 1, "점심", 8000, "", 0, false);
		list.updateMoneyList();
		longPress(list.getListView(), 0, "즐겨찾기 추가");

		BookmarkList bookmarks = bookmarks(tab);
		// Deleting asks first, naming the description. Only the bookmark goes, and the record it
		// came from stays.
		longPress(bookmarks.getListView(), 0, "삭제");
		assertEquals("점심 삭제하시겠습니까?", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		button(AlertDialog.BUTTON_POSITIVE);

		assertEquals(0, bookmarks.getListView().getCount());
		// With no bookmarks left, the screen shows a dialog explaining how to add one.
		assertEquals("즐겨찾기가 없습니다. 내역을 길게 눌러 즐겨찾기에 추가할 수 있습니다.",
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertEquals("1/1/1 점심", records(list));
	}

	/** Tab menu "즐겨찾기". */
	private static BookmarkList bookmarks(Tab tab) {
		// Menu item two on Tab starts BookmarkList, which is then fetched from Tab.
		shadowOf(tab).clickMenuItem(R.id.menu_item2);
		return AppTestSupport.next(tab, BookmarkList.class);
	}

	/** dt, money, memo and divide_seq of the last stored row. */
	private static String last(Context context) {
		// Reads the newest money row by seq, which is the one just added, so the table is expected
		// to have at least one row.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("moneySave.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery("select dt, money, memo, divide_seq from money order by seq desc limit 1", null)) {
			c.moveToFirst();
			// Fields are joined by single spaces, so an empty memo shows as two spaces in a row.
			return c.getString(0) + " " + c.getInt(1) + " " + c.getString(2) + " " + c.getInt(3);
		} finally {
			db.close();
		}
	}
}
