/*
 * Tests of the expense ("gubun") and income ("gubun2") category lists, which are reached from
 * settings screen 8, along with static helpers that the card list tests also use. Each helper
 * drives a screen through Robolectric shadows, then idles the main looper so queued work runs
 * before anything is read. Results of a finished edit screen go back to the list only through
 * returnResult, so the list shows a change only after that call. rows reads the visible text of
 * list rows, and records reads the money table straight from the database file.
 */
package kr.zenrevio.moneySave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kr.zenrevio.moneySave.setting.PrefActivityFromResource8;

/** Job 10: expense and income categories, opened from settings "구분과 카드/계좌". */
@RunWith(RobolectricTestRunner.class)
public class GubunTest {

	/**
	 * Options menu ids as the category list uses them: 5 opens the add screen and 6 asks to delete
	 * every category.
	 */
	private static final int MENU_ADD = 5;
	private static final int MENU_DELETE_ALL = 6;

	@Test
	public void categoryAddedAndRenamedFeedsMoneyMod() throws Exception {
		Tab tab = AppTestSupport.startTab();
		GubunList list = open(tab, "gubun");
		// Row text is each visible, non-empty TextView followed by a space, so the default
		// category shows as its number and name.
		assertEquals("[1 지출 ]", rows(list.getListView()));

		GubunMod mod = add(list, "식비");
		// A finishing edit screen means the name was accepted; a refused name leaves it open.
		assertTrue(mod.isFinishing());
		assertEquals("[1 지출 ][2 식비 ]", rows(list.getListView()));

		// Position 1 is the second row, the category just added.
		longPress(list.getListView(), 1, "수정");
		mod = AppTestSupport.next(list, GubunMod.class);
		assertEquals("식비", mod.nameEdit.getText().toString());
		save(list, mod, "외식");
		assertEquals("[1 지출 ][2 외식 ]", rows(list.getListView()));

		// the add screen of a record offers the renamed category
		shadowOf(tab).clickMenuItem(R.id.menu_item1);
		MoneyMod money = AppTestSupport.next(tab, MoneyMod.class);
		Spinner spinner = money.findViewById(R.id.spinner_gubun);
		// Adapter item 0 is the default category, so item 1 is the renamed one.
		assertEquals("외식", spinner.getAdapter().getItem(1).toString());
	}

	@Test
	public void duplicateOrOverLongNameIsRefused() throws Exception {
		GubunList list = open(AppTestSupport.startTab(), "gubun");

		// The name matches the default category, so it is refused and the screen stays open.
		GubunMod mod = add(list, "지출");
		assertFalse(mod.isFinishing());
		assertEquals("지출 이미 있는 구분입니다.", ShadowToast.getTextOfLatestToast());

		// 11 Hangul letters are 22 bytes in EUC-KR, over the limit of 20
		mod.nameEdit.setText("가나다라마바사아자차카");
		mod.findViewById(R.id.btn_ok).performClick();
		idle();
		assertFalse(mod.isFinishing());
		assertEquals("구분 이름은 한글 10자, 영문 20자까지 입력할 수 있습니다.", ShadowToast.getTextOfLatestToast());
		// Neither refused name reached the list.
		assertEquals("[1 지출 ]", rows(list.getListView()));
	}

	@Test
	public void positionButtonsMoveTheChosenRow() throws Exception {
		GubunList list = open(AppTestSupport.startTab(), "gubun");
		add(list, "식비");
		add(list, "교통");
		add(list, "통신");

		// Clicking row index 3 enters sort mode, and the chosen row shows "*" in place of its
		// number.
		shadowOf(list.getListView()).performItemClick(3);
		assertEquals("[1 지출 ][2 식비 ][3 교통 ][* 통신 ]", rows(list.getListView()));
		// Up swaps the chosen row with the one above it, top moves it first, down moves it one
		// place lower and bottom moves it last; the other rows are renumbered by position.
		list.findViewById(R.id.btn_sort_up).performClick();
		assertEquals("[1 지출 ][2 식비 ][* 통신 ][4 교통 ]", rows(list.getListView()));
		list.findViewById(R.id.btn_sort_top).performClick();
		assertEquals("[* 통신 ][2 지출 ][3 식비 ][4 교통 ]", rows(list.getListView()));
		list.findViewById(R.id.btn_sort_down).performClick();
		assertEquals("[1 지출 ][* 통신 ][3 식비 ][4 교통 ]", rows(list.getListView()));
		list.findViewById(R.id.btn_sort_bottom).performClick();
		assertEquals("[1 지출 ][2 식비 ][3 교통 ][* 통신 ]", rows(list.getListView()));

		// The end button hides the sort panel and the chosen row gets its number back.
		list.findViewById(R.id.btn_sort_end).performClick();
		assertEquals(View.GONE, list.findViewById(R.id.ll_sort).getVisibility());
		assertEquals("[1 지출 ][2 식비 ][3 교통 ][4 통신 ]", rows(list.getListView()));
	}

	@Test
	public void categoryOneIsKeptOthersAreDeletedWithTheirRecordsMovedToIt() throws Exception {
		GubunList list = open(AppTestSupport.startTab(), "gubun2");
		add(list, "월급");
		// Arguments as used here: type, date and time, category 2, card 1, description, amount.
		// Type 0 is income and type 1 is expense, so both records carry category number 2.
		list.dbHelper.insertUnlessDuplication(0, "202401251200", 2, 1, "월급", 3000000, "", 0, false);
		list.dbHelper.insertUnlessDuplication(1, "202401251300", 2, 1, "점심", 9000, "", 0, false);

		// Row 0 is the default income category; delete is refused with a toast and edit opens no
		// screen.
		longPress(list.getListView(), 0, "삭제");
		assertEquals("기본 구분은 수정하거나 삭제할 수 없습니다.", ShadowToast.getTextOfLatestToast());
		longPress(list.getListView(), 0, "수정");
		assertNull(shadowOf(list).getNextStartedActivity());

		longPress(list.getListView(), 1, "삭제");
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("수입 구분 월급을(를) 삭제하시겠습니까?", shadowOf(confirm).getMessage().toString());
		button(AlertDialog.BUTTON_POSITIVE);
		// Only the default income category remains after the deletion is confirmed.
		assertEquals("[1 수입 ]", rows(list.getListView()));
		// the income record goes to income category 1, the expense record of the same number stays
		assertEquals("0/1/1 월급 | 1/2/1 점심", records(list));
	}

	@Test
	public void resetOfTheIncomeListClearsOnlyIncomeCategories() throws Exception {
		Tab tab = AppTestSupport.startTab();
		GubunList expense = open(tab, "gubun");
		add(expense, "식비");
		GubunList income = open(tab, "gubun2");
		add(income, "월급");
		income.dbHelper.insertUnlessDuplication(0, "202401251200", 2, 1, "월급", 3000000, "", 0, false);
		income.dbHelper.insertUnlessDuplication(1, "202401251300", 2, 1, "점심", 9000, "", 0, false);

		// Delete-all on the income list must leave the expense list and its 식비 category untouched.
		shadowOf(income).clickMenuItem(MENU_DELETE_ALL);
		assertEquals("모든 구분을 삭제하시겠습니까?", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		button(AlertDialog.BUTTON_POSITIVE);

		assertEquals("[1 수입 ]", rows(income.getListView()));
		// The expense screen is already open, so it is reloaded to read the database again.
		expense.reloadList();
		assertEquals("[1 지출 ][2 식비 ]", rows(expense.getListView()));
		// The income record drops back to category 1; the expense record keeps category 2.
		assertEquals("0/1/1 월급 | 1/2/1 점심", records(income));
	}

	// ---- shared by the tests of jobs 8 to 11

	/** Settings, "구분과 카드/계좌", then the row with this key ("gubun", "gubun2" or "card"). */
	static <T extends Activity> T open(Tab tab, String key) {
		// Index 8 selects the settings screen holding the category and card rows.
		PrefActivityFromResource8 screen = PrefScreensTest.openScreen(tab, 8, PrefActivityFromResource8.class);
		PrefScreensTest.click(screen, key);
		@SuppressWarnings("unchecked")
		Class<T> type = (Class<T>) ("card".equals(key) ? CardList.class : GubunList.class);
		return AppTestSupport.next(screen, type);
	}

	/** Options menu "구분 추가", the name typed, OK. */
	static GubunMod add(GubunList list, String name) {
		shadowOf(list).clickMenuItem(MENU_ADD);
		GubunMod mod = AppTestSupport.next(list, GubunMod.class);
		// save idles and hands the result back, so the list is already reloaded when this returns.
		save(list, mod, name);
		return mod;
	}

	private static void save(GubunList list, GubunMod mod, String name) {
		// Passes the result back only when OK finished the screen, so a refused name changes
		// nothing in the list.
		mod.nameEdit.setText(name);
		mod.findViewById(R.id.btn_ok).performClick();
		idle();
		returnResult(list, mod);
	}

	/** Long-presses a row and picks the context menu item with this label. */
	static void longPress(ListView listView, int position, String label) {
		idle();
		// ListView children are only the rows on screen, so the position is made relative to the
		// first visible row; a row off screen gives a null child.
		listView.getChildAt(position - listView.getFirstVisiblePosition()).performLongClick();
		idle();
		// The context menu appears as an AlertDialog whose list items are the labels, matched here
		// by their string form.
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		ListAdapter items = menu.getListView().getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			if (label.equals(items.getItem(i).toString())) {
				shadowOf(menu.getListView()).performItemClick(i);
				idle();
				return;
			}
		}
		// Reached when no item text equals the label.
		throw new AssertionError("no menu item " + label);
	}

	/** Presses a button of the dialog on top. */
	static void button(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		// Idling lets the click handler's queued work run before the caller checks anything.
		idle();
	}

	/** Hands a finished screen's result back to the screen that started it. */
	static void returnResult(Activity parent, Activity child) {
		// A screen that is still open has no result to pass back, so nothing is delivered.
		// Otherwise the result is passed with the child's own intent, its result code and its
		// result intent, so the parent's result handling runs.
		if (child.isFinishing()) {
			shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
			idle();
		}
	}

	/** The shown texts of the list's rows, "[texts of row 1][texts of row 2]...". */
	static String rows(ListView listView) {
		// Only attached children are read, so this shows the rows that fit on screen.
		idle();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < listView.getChildCount(); i++) {
			sb.append('[');
			texts(listView.getChildAt(i), sb);
			sb.append(']');
		}
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		// Hidden or empty TextViews are skipped; the walk goes depth first in child order, adding
		// each text and a space.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append(' ');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/** The stored records (bookmarks too): "type/category/card description | ...", category from gubun or gubun2 by type. */
	static String records(Context context) {
		// Opens the app database file read-only by its path, so it reads rows that the app's own
		// helpers wrote.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("moneySave.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		StringBuilder sb = new StringBuilder();
		// Types 1 and -91 take their category from gubun and all other types from gubun2; ordering
		// by seq gives insertion order.
		try (Cursor c = db.rawQuery("select type, case when type in (1, -91) then gubun else gubun2 end, card, dscpt, dt from money order by seq", null)) {
			while (c.moveToNext()) {
				// Format is type/category/card, then the description, with " | " between records;
				// an empty table gives "".
				sb.append(sb.length() > 0 ? " | " : "").append(c.getInt(0)).append('/').append(c.getInt(1)).append('/')
						.append(c.getInt(2)).append(' ').append(c.getString(3));
			}
		}
		db.close();
		return sb.toString();
	}

	static void idle() {
		// Runs every task queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
