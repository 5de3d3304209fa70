/*
 * Drives the alerts tab under Robolectric the way a user would. Tab's menu opens AlertMod, the
 * form is filled and confirmed, and the list's rows are read back as text through the adapter. The
 * helpers share the tab, dao, controller and list built before each test. Steps that post work end
 * with idle() so the assertions see their effect. The tests cover adding and editing, the sort
 * bar, deleting after a question, the form's checks and a card rename.
 */
package kr.zenrevio.moneySave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kr.zenrevio.moneySave.database.MoneyDao;

/** Job 13, the alerts tab: AlertList and AlertMod opened from Tab's menu and the list's context menu. */
@RunWith(RobolectricTestRunner.class)
public class AlertListTest {

	private Tab tab;
	private MoneyDao dao;
	/**
	 * The controller is kept so back() can pause and resume the list after AlertMod closes.
	 */
	private ActivityController<AlertList> controller;
	private AlertList list;

	@Before
	public void setUp() throws Exception {
		// Spinners select on layout as on a device (Robolectric's default calls the listener at once).
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		// startTab records the agreement, launches Main and waits for its loader, so the database
		// exists before dao writes to it.
		tab = AppTestSupport.startTab();
		dao = new MoneyDao(tab.getApplicationContext());
		dao.insertGubun("M", "식비", 2);
		// The card added here is the one the tests later reach at spinner position 1 and as card
		// 2.
		dao.insertCard("신한", 2);
		tab.getTabHost().setCurrentTab(4);
		// The alerts tab's content, started with Tab's intent; its parent is Tab as in the TabHost.
		controller = AppTestSupport.inTab(tab, "tab5", AlertList.class);
		list = controller.get();
	}

	@After
	public void tearDown() {
		// Clearing the property keeps real spinner selection from reaching other test classes in
		// the same run.
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	/**
	 * Runs all work posted to the main looper, such as spinner selections and dialog clicks, so
	 * the next assertion sees its result.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Tab's menu "add alert", the form filled in; the form is returned before OK. */
	private AlertMod add(String name, int type, String money) {
		// The menu item makes Tab start AlertMod. next then builds the form from that intent, and
		// it fails if another activity was started.
		shadowOf(tab).clickMenuItem(R.id.menu_item7);
		AlertMod mod = AppTestSupport.next(tab, AlertMod.class);
		((EditText) mod.findViewById(R.id.et_alert_nm)).setText(name);
		((EditText) mod.findViewById(R.id.et_money)).setText(money);
		((Spinner) mod.findViewById(R.id.spinner_type)).setSelection(type);
		// Idling lets the type spinner's listener run, so the form's spinner visibility and
		// description match the type before it is returned.
		idle();
		return mod;
	}

	/** Back on the tab after AlertMod closed. */
	private void back() {
		// The tests read rows only after this, so the list reflects alerts that AlertMod saved.
		controller.pause().resume();
		idle();
	}

	/**
	 * Views come from the adapter, not the ListView's children, so every row counts. Each line is
	 * the order number, the name, then the description after " | ".
	 */
	private String rows() {
		ListView view = list.getListView();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			View row = view.getAdapter().getView(i, null, view);
			sb.append(((TextView) row.findViewById(R.id.order_seq)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.alert_nm)).getText()).append(" | ")
					.append(((TextView) row.findViewById(R.id.alert_dscpt)).getText()).append('\n');
		}
		return sb.toString();
	}

	private String names() {
		// For "1 가 | x\n2 나 | y\n" the regex drops each " | …" tail, trim removes the last newline
		// and the rest becomes "1 가,2 나". An empty list gives "".
		return rows().replaceAll(" \\|[^\n]*", "").trim().replace('\n', ',');
	}

	/** Long-press on a row and pick an item of the context menu (0 edit, 1 delete). */
	private void contextItem(int row, int item) {
		// Idling first gives the ListView laid-out children, which getChildAt needs before the
		// long click.
		idle();
		assertTrue(list.getListView().getChildAt(row).performLongClick());
		idle();
		// The context menu is read as the latest AlertDialog, and its item is clicked by index.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
		idle();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	@Test
	public void alertAddedFromTheMenuIsListedAndEditedFromTheList() {
		// Type 4 is the type that shows gubunSpinner, which is why the category spinner is set
		// next.
		AlertMod mod = add("식비 한도", 4, "30000");
		((Spinner) mod.findViewById(R.id.spinner_gubun)).setSelection(1);
		idle();
		mod.findViewById(R.id.btn_ok).performClick();
		// isFinishing shows that OK closed the form. The list shows the new row only after back().
		assertTrue(mod.isFinishing());
		back();
		// 30000 is shown as 30,000, and condition position 0 gives 초과. Position 1 in the edit
		// below gives 이상.
		assertEquals("1 식비 한도 | 알림 내용 : 식비 지출액이 30,000 원 초과일 때 알림\n", rows());

		contextItem(0, 0);
		// Context item 0 starts AlertMod again, filled from the stored alert, as the next three
		// asserts check.
		AlertMod edit = AppTestSupport.next(tab, AlertMod.class);
		idle();
		assertEquals("식비 한도", ((EditText) edit.findViewById(R.id.et_alert_nm)).getText().toString());
		assertEquals(4, ((Spinner) edit.findViewById(R.id.spinner_type)).getSelectedItemPosition());
		assertEquals("식비", ((Spinner) edit.findViewById(R.id.spinner_gubun)).getSelectedItem());
		((EditText) edit.findViewById(R.id.et_alert_nm)).setText("외식");
		((EditText) edit.findViewById(R.id.et_money)).setText("50000");
		((Spinner) edit.findViewById(R.id.spinner_condition)).setSelection(1);
		// Always-alert adds the (매번 알림) suffix that the final row shows.
		edit.alwaysAlertCheck.setChecked(true);
		idle();
		edit.findViewById(R.id.btn_ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		// The result is handed to onActivityResult by hand with request code 5, and the rows are
		// then read without back().
		list.onActivityResult(5, Activity.RESULT_OK, null);
		assertEquals("1 외식 | 알림 내용 : 식비 지출액이 50,000 원 이상일 때 알림 (매번 알림)\n", rows());
	}

	@Test
	public void sortBarMovesTheTappedAlert() {
		for (String name : new String[] {"가", "나", "다"}) {
			add(name, 0, "1000").findViewById(R.id.btn_ok).performClick();
		}
		back();

		// Row 2 is 다, the last of three. Tapping it shows the sort bar, and 다's number turns into
		// *.
		shadowOf(list.getListView()).performItemClick(2);
		assertEquals(View.VISIBLE, list.sortLayout.getVisibility());
		assertEquals(list.getString(R.string.msg_help_mod_del), ShadowToast.getTextOfLatestToast());
		assertTrue(rows().startsWith("1 가 |"));
		assertTrue(rows().contains("\n* 다 |"));
		list.findViewById(R.id.btn_sort_top).performClick();
		// Top moves 다 first, and the other rows renumber around the marked one.
		assertEquals("* 다,2 가,3 나", names());
		list.findViewById(R.id.btn_sort_down).performClick();
		assertEquals("1 가,* 다,3 나", names());
		list.findViewById(R.id.btn_sort_down).performClick();
		// The first down reaches the bottom; the second has nowhere to go, so the order stays the
		// same.
		list.findViewById(R.id.btn_sort_down).performClick();
		assertEquals("1 가,2 나,* 다", names());
		list.findViewById(R.id.btn_sort_up).performClick();
		list.findViewById(R.id.btn_sort_top).performClick();
		list.findViewById(R.id.btn_sort_bottom).performClick();
		// Up, then top, then bottom leave 다 last again.
		assertEquals("1 가,2 나,* 다", names());
		// End hides the bar, and the star turns back into the row's number 3.
		list.findViewById(R.id.btn_sort_end).performClick();
		assertEquals(View.GONE, list.sortLayout.getVisibility());
		assertEquals("1 가,2 나,3 다", names());
	}

	@Test
	public void deleteAndDeleteAllAskFirst() {
		for (String name : new String[] {"가", "나", "다"}) {
			add(name, 0, "1000").findViewById(R.id.btn_ok).performClick();
		}
		back();

		// Context item 1 asks first and names the alert in the question.
		contextItem(0, 1);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("가 알림을 삭제하시겠습니까?", shadowOf(ask).getMessage());
		// The negative answer deletes nothing.
		press(ask, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("1 가,2 나,3 다", names());
		contextItem(0, 1);
		press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
		// After 가 is deleted the remaining rows renumber from 1.
		assertEquals("1 나,2 다", names());

		// Tab's "delete all alerts" item goes through EmptyActivity, so the tab resumes with the question.
		shadowOf(tab).clickMenuItem(R.id.menu_item8);
		// The intent is only checked and taken off the queue; EmptyActivity itself is never built.
		assertEquals(EmptyActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
		back();
		ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(list.getString(R.string.msg_all_del_alert), shadowOf(ask).getMessage());
		press(ask, AlertDialog.BUTTON_POSITIVE);
		// names() is empty once no rows remain.
		assertEquals("", names());
	}

	@Test
	public void formChecksTheNameAndKeepsOnlyTheChosenTypesCard() {
		// A name of only a space is refused as missing, with the required-name toast.
		AlertMod mod = add(" ", 0, "");
		mod.findViewById(R.id.btn_ok).performClick();
		assertEquals(mod.getString(R.string.msg_fail_required_alert), ShadowToast.getTextOfLatestToast());
		// 26 Hangul letters are 52 bytes in EUC-KR, over the 50 allowed
		((EditText) mod.findViewById(R.id.et_alert_nm)).setText("가나다라마바사아자차카타파하가나다라마바사아자차카타");
		mod.findViewById(R.id.btn_ok).performClick();
		assertEquals("알림 이름은 한글 25자, 영문 50자까지 입력할 수 있습니다.", ShadowToast.getTextOfLatestToast());
		// Each refused save leaves the form open.
		assertFalse(mod.isFinishing());

		((EditText) mod.findViewById(R.id.et_alert_nm)).setText("카드 한도");
		((Spinner) mod.findViewById(R.id.spinner_type)).setSelection(5);
		idle();
		// Type 5 shows the card layout and hides the category spinner.
		assertEquals(View.VISIBLE, mod.cardLayout.getVisibility());
		assertEquals(View.GONE, mod.gubunSpinner.getVisibility());
		((Spinner) mod.findViewById(R.id.spinner_gubun)).setSelection(1);
		((Spinner) mod.findViewById(R.id.spinner_card)).setSelection(1);
		idle();
		// a blank amount counts as 0
		assertEquals("알림 내용 : 신한 지출액이 0 원 초과일 때 알림", ((TextView) mod.findViewById(R.id.tv_alert_dscpt)).getText().toString());
		mod.findViewById(R.id.btn_ok).performClick();
		assertTrue(mod.isFinishing());
		// Columns are read by position from queryAlertList, so these indexes follow that query's
		// column order. The hidden category spinner was set, yet the saved category is -1.
		try (Cursor c = dao.queryAlertList()) {
			assertTrue(c.moveToFirst());
			assertEquals(5, c.getInt(4));
			assertEquals(-1, c.getInt(5));
			assertEquals(2, c.getInt(7));
			assertEquals(0, c.getInt(10));
		}

		// A second alert with an existing name is refused even with another type and amount, and
		// that form stays open.
		AlertMod again = add("카드 한도", 0, "1000");
		again.findViewById(R.id.btn_ok).performClick();
		assertEquals("카드 한도 이미 있는 알림입니다.", ShadowToast.getTextOfLatestToast());
		assertFalse(again.isFinishing());
	}

	@Test
	public void renamingACardRewritesItsAlertText() {
		AlertMod mod = add("카드 한도", 5, "1000");
		((Spinner) mod.findViewById(R.id.spinner_card)).setSelection(1);
		idle();
		mod.findViewById(R.id.btn_ok).performClick();

		// what CardMod.saveCard passes when card 2 is renamed
		dao.updateCard(tab.getResources(), 2, "국민", "신한", "N", "");
		back();
		// loadAlerts is called after back() so the rows are read again from the database.
		list.loadAlerts();
		assertEquals("1 카드 한도 | 알림 내용 : 국민 지출액이 1,000 원 초과일 때 알림\n", rows());
	}
}
