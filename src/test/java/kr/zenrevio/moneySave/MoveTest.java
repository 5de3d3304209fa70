/*
 * Robolectric tests cover Move, the screen that deletes a category or card and reassigns its
 * records to another. It is reached by long-pressing "이동" on the category and card lists, or from
 * the card list's option menu. Each test opens a list through GubunTest, seeds records with the
 * list's own DAO, sets the target spinner and confirms. It then hands Move's result back to the
 * list and checks its rows and records. The record strings read as type/category/card followed by
 * the description.
 */
package kr.zenrevio.moneySave;

import static kr.zenrevio.moneySave.GubunTest.button;
import static kr.zenrevio.moneySave.GubunTest.idle;
import static kr.zenrevio.moneySave.GubunTest.longPress;
import static kr.zenrevio.moneySave.GubunTest.records;
import static kr.zenrevio.moneySave.GubunTest.returnResult;
import static kr.zenrevio.moneySave.GubunTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kr.zenrevio.moneySave.database.MoneyDao;

/** Job 9: moving the records of one category or card to another (Move, from the category and card lists). */
@RunWith(RobolectricTestRunner.class)
public class MoveTest {

	/**
	 * The option menu item id that the card list answers with Move.
	 */
	private static final int MENU_MOVE_ALL = 7;

	@Test
	public void expenseCategoryMovedFromItsContextMenu() throws Exception {
		Tab tab = AppTestSupport.startTab();
		GubunList list = GubunTest.open(tab, "gubun");
		// After the built-in 지출, these two become categories 2 and 3, the numbers the inserts
		// below use.
		GubunTest.add(list, "식비");
		GubunTest.add(list, "외식");
		list.dbHelper.insertUnlessDuplication(1, "202401251300", 2, 1, "점심", 9000, "", 0, false);
		list.dbHelper.insertUnlessDuplication(1, "202401251900", 3, 1, "저녁", 20000, "", 0, false);

		// Row 1 is 식비, which becomes the preselected source.
		longPress(list.getListView(), 1, "이동");
		Move move = AppTestSupport.next(list, Move.class);
		// The target spinner lists every category, the source included.
		assertEquals("[지출, 식비, 외식]", items(move, R.id.spinner_to));
		assertEquals("식비", selected(move, R.id.spinner_from));
		choose(move, R.id.spinner_to, 2);
		confirm(move, "식비을(를) 지우고 그 내역을 외식(으)로 옮기시겠습니까?");

		returnResult(list, move);
		assertEquals("[1 지출 ][2 외식 ]", rows(list.getListView()));
		// Both records now carry category 3, 외식.
		assertEquals("1/3/1 점심 | 1/3/1 저녁", records(list));
		// the sums by category now count both under 외식
		assertEquals("외식 29000", categorySums(list.dbHelper));
	}

	@Test
	public void incomeCategoryMoveMovesIncomeRecordsOnly() throws Exception {
		Tab tab = AppTestSupport.startTab();
		GubunList expense = GubunTest.open(tab, "gubun");
		GubunTest.add(expense, "식비");
		GubunList list = GubunTest.open(tab, "gubun2");
		GubunTest.add(list, "월급");
		GubunTest.add(list, "상여");
		// The expense 점심 is also numbered 2 in its own list, so this checks that the move keeps to
		// income records.
		list.dbHelper.insertUnlessDuplication(0, "202401251200", 2, 1, "급여", 3000000, "", 0, false);
		list.dbHelper.insertUnlessDuplication(1, "202401251300", 2, 1, "점심", 9000, "", 0, false);

		longPress(list.getListView(), 1, "이동");
		Move move = AppTestSupport.next(list, Move.class);
		assertEquals("월급", selected(move, R.id.spinner_from));
		choose(move, R.id.spinner_to, 2);
		confirm(move, "월급을(를) 지우고 그 내역을 상여(으)로 옮기시겠습니까?");

		returnResult(list, move);
		assertEquals("[1 수입 ][2 상여 ]", rows(list.getListView()));
		// The income record moves from 2 to 3, while the expense 점심 keeps category 2.
		assertEquals("0/3/1 급여 | 1/2/1 점심", records(list));
	}

	@Test
	public void cardMoveFromTheDefaultCardKeepsIt() throws Exception {
		CardList list = GubunTest.open(AppTestSupport.startTab(), "card");
		CardTest.add(list, "우리카드");
		list.database.insertUnlessDuplication(1, "202401251300", 1, 1, "점심", 9000, "", 0, false);

		// The menu opens Move with the first card, 현금, as the source.
		shadowOf(list).clickMenuItem(MENU_MOVE_ALL);
		Move move = AppTestSupport.next(list, Move.class);
		assertEquals("[현금, 우리카드]", items(move, R.id.spinner_from));
		assertEquals("현금", selected(move, R.id.spinner_from));
		choose(move, R.id.spinner_to, 1);
		confirm(move, "현금을(를) 지우고 그 내역을 우리카드(으)로 옮기시겠습니까?");

		returnResult(list, move);
		// 현금 is still listed after the move, while the record's card changes from 1 to 2.
		assertEquals("[1 현금 ][2 우리카드 ]", rows(list.getListView()));
		assertEquals("1/1/2 점심", records(list));
	}

	@Test
	public void moveOntoTheSameEntryIsRefused() throws Exception {
		CardList list = GubunTest.open(AppTestSupport.startTab(), "card");
		CardTest.add(list, "우리카드");
		longPress(list.getListView(), 1, "이동");
		Move move = AppTestSupport.next(list, Move.class);
		// Row 1, 우리카드, is both the source and, at position 1, the target.
		choose(move, R.id.spinner_to, 1);
		Dialog before = ShadowDialog.getLatestDialog();

		move.findViewById(R.id.btn_ok).performClick();
		idle();
		assertEquals("같은 항목으로는 옮길 수 없습니다.", ShadowToast.getTextOfLatestToast());
		// No confirmation dialog was opened, so the latest dialog is still the one from before.
		assertEquals(before, ShadowDialog.getLatestDialog());
		assertFalse(move.isFinishing());
	}

	private static String items(Activity move, int spinnerId) {
		Spinner spinner = move.findViewById(spinnerId);
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < spinner.getCount(); i++) {
			// Items are joined by their toString, for example "[현금, 우리카드]".
			sb.append(i > 0 ? ", " : "").append(spinner.getItemAtPosition(i));
		}
		return sb.append(']').toString();
	}

	private static String selected(Activity move, int spinnerId) {
		// String.valueOf turns a missing selection into "null" rather than throwing.
		return String.valueOf(((Spinner) move.findViewById(spinnerId)).getSelectedItem());
	}

	private static void choose(Activity move, int spinnerId, int position) {
		((Spinner) move.findViewById(spinnerId)).setSelection(position);
		idle();
	}

	/** OK, checks the question, answers yes: the screen closes with RESULT_OK. */
	private static void confirm(Move move, String question) {
		move.findViewById(R.id.btn_ok).performClick();
		idle();
		assertEquals(question, shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		// Presses the positive button through GubunTest's helper.
		button(AlertDialog.BUTTON_POSITIVE);
		assertTrue(move.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(move).getResultCode());
	}

	/** Category totals of all time for expenses, as the sums by category list them. */
	private static String categorySums(MoneyDao dao) {
		StringBuilder sb = new StringBuilder();
		// Type 1 is expenses, and per the method's comment the two −1 values ask for all time.
		// Every row is read as a GubunSum of name and total.
		for (Object row : MoneySaveUtils.loadCategorySums(1, -1, -1, dao, android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()), "전체통계")) {
			sb.append(sb.length() > 0 ? " | " : "").append(((kr.zenrevio.moneySave.entity.GubunSum) row).getName())
					.append(' ').append(((kr.zenrevio.moneySave.entity.GubunSum) row).getTotal());
		}
		return sb.toString();
	}
}
