/*
 * Robolectric tests cover MoneyMod, the record entry screen reached from Tab's add menu or from
 * the list's edit entries. They check what a save writes to the database and when a save is
 * refused. addScreen builds MoneyMod from the intent that Tab started; pick and save drive the
 * form; results are read back with MoneyListTest's helpers. A successful save finishes the screen
 * with RESULT_OK, while a refused save shows a toast and leaves the screen open for another try.
 */
package kr.zenrevio.moneySave;

import static kr.zenrevio.moneySave.MoneyListTest.TODAY;
import static kr.zenrevio.moneySave.MoneyListTest.dbRows;
import static kr.zenrevio.moneySave.MoneyListTest.idle;
import static kr.zenrevio.moneySave.MoneyListTest.open;
import static kr.zenrevio.moneySave.MoneyListTest.press;
import static kr.zenrevio.moneySave.MoneyListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import kr.zenrevio.moneySave.database.MoneyDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoneyModTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	private Tab tab;
	private MoneyDao dao;

	@Before
	public void start() throws Exception {
		tab = AppTestSupport.startTab();
		dao = new MoneyDao(app);
	}

	@After
	public void close() {
		dao.close2();
	}

	/** Tab's menu "add": the MoneyMod screen it starts. */
	private MoneyMod addScreen() {
		// clickMenuItem returns true only when the menu handled the item, so a missing entry fails
		// here.
		assertTrue(shadowOf(tab).clickMenuItem(R.id.menu_item1));
		// Robolectric records the started intent without launching it, so the screen is built from
		// that intent by hand.
		Intent intent = shadowOf(tab).getNextStartedActivityForResult().intent;
		MoneyMod mod = Robolectric.buildActivity(MoneyMod.class, intent).setup().get();
		idle();
		return mod;
	}

	private static void pick(MoneyMod mod, int spinner, int position) {
		((Spinner) mod.findViewById(spinner)).setSelection(position);
		// idle lets the spinner's selection listener run before the next field is set.
		idle();
	}

	private static void save(MoneyMod mod, String dscpt, String money, String memo) {
		mod.etDscpt.setText(dscpt);
		mod.etMoney.setText(money);
		mod.etMemo.setText(memo);
		mod.findViewById(R.id.btn_ok).performClick();
		idle();
	}

	@Test
	public void addFromTabMenuSavesEveryFieldAndTheListShowsIt() {
		// Income category 2 and card 2 are what spinner position 1 selects below.
		dao.insertGubun("P", "용돈", 2);
		dao.insertCard("신한카드", 2);
		// is_add_memo shows the memo row, and the custom target memo "여행" becomes a button on the
		// form.
		prefs.edit().putBoolean("is_add_memo", true).putString("tab_target_money", "custom")
				.putString("tab_target_money_memo", "여행").commit();
		MoneyList list = open(tab, "tab1");
		MoneyMod mod = addScreen();

		// Type position 0 is income, which is stored as type 0.
		pick(mod, R.id.spinner_money_type, 0);
		pick(mod, R.id.spinner_gubun, 1);
		pick(mod, R.id.spinner_card, 1);
		mod.btnDate.performClick();
		idle();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Day 1 of the current month; the picker's month is zero-based, hence the − 1.
		date.updateDate(Integer.parseInt(TODAY.substring(0, 4)), Integer.parseInt(TODAY.substring(4, 6)) - 1, 1);
		press(date, DialogInterface.BUTTON_POSITIVE);
		mod.btnTime.performClick();
		idle();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// 09:05 becomes the "0905" at the end of the stored date.
		time.updateTime(9, 5);
		press(time, DialogInterface.BUTTON_POSITIVE);
		assertEquals(View.VISIBLE, mod.findViewById(R.id.ll_memo).getVisibility());
		mod.etMemo.setText("회비");
		Button custom = (Button) mod.findViewById(R.id.btn_target_money_custom);
		assertEquals("여행", custom.getText().toString());
		// The custom button appends " 여행" to the memo, giving "회비 여행".
		custom.performClick();
		mod.etDscpt.setText("용돈");
		mod.etMoney.setText("50000");
		mod.findViewById(R.id.btn_ok).performClick();
		idle();

		assertTrue(mod.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(mod).getResultCode());
		// Traced: the date is yyyyMM + "01" + "0905", with type 0. An income category goes in the
		// third column (gubun2), so gubun is 0, and the card is 2.
		assertEquals("[" + TODAY.substring(0, 6) + "010905|0|0|2|2|용돈|50000|회비 여행|0]", dbRows(app, "1 = 1").toString());
		// Pausing and resuming the list makes it pick up the new record.
		MoneyListTest.comeBack(list);
		assertEquals("[용돈 50,000원]", rows(list).toString());
	}

	@Test
	public void editFromTheListOpensTheRecordAndSavesTheChange() {
		dao.insertUnlessDuplication(1, TODAY + "1230", 1, 1, "점심", 12000, "회사", 0, false);
		MoneyList list = open(tab, "tab3");

		// Both the context menu's "수정" and the record dialog's neutral button start MoneyMod. Each
		// getNextStartedActivityForResult call takes the next started intent, so the two extras
		// are compared.
		MoneyListTest.contextMenu(list, 0, "수정");
		Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
		press(MoneyListTest.tap(list, 0), DialogInterface.BUTTON_NEUTRAL);
		assertEquals(intent.getExtras().toString(), shadowOf(list).getNextStartedActivityForResult().intent.getExtras().toString());
		MoneyMod mod = Robolectric.buildActivity(MoneyMod.class, intent).setup().get();
		idle();
		// The form opens filled from the record, and the button reads "수정" in edit mode.
		assertEquals(MoneySaveUtils.formatCurrentDate("yyyy-MM-dd"), mod.btnDate.getText().toString());
		assertEquals("12:30", mod.btnTime.getText().toString());
		assertEquals("지출", ((Spinner) mod.findViewById(R.id.spinner_money_type)).getSelectedItem());
		assertEquals("수정", ((Button) mod.findViewById(R.id.btn_ok)).getText().toString());
		assertEquals("점심", mod.etDscpt.getText().toString());
		assertEquals("12000", mod.etMoney.getText().toString());
		assertEquals("회사", mod.etMemo.getText().toString());

		save(mod, "점심 회식", "30000", "회사");

		// The edit screen's result is delivered to the list by hand, which then reloads.
		shadowOf(list).receiveResult(intent, shadowOf(mod).getResultCode(), shadowOf(mod).getResultIntent());
		idle();
		assertEquals("[점심 회식 30,000원]", rows(list).toString());
		// The record is changed in place: still one row, and an expense category stays in the
		// gubun column.
		assertEquals("[" + TODAY + "1230|1|1|0|1|점심 회식|30000|회사|0]", dbRows(app, "1 = 1").toString());
	}

	@Test
	public void aDuplicateIsRefusedUnlessNoDuplicationInsertIsOff() {
		MoneyMod first = addScreen();
		// Setting 12:00 through the listener skips the dialog, and both saves keep today's date,
		// so the two records are identical.
		first.timeListener.onTimeSet(null, 12, 0);
		save(first, "점심", "12000", "");
		assertTrue(first.isFinishing());

		MoneyMod again = addScreen();
		again.timeListener.onTimeSet(null, 12, 0);
		save(again, "점심", "12000", "");
		// With no_duplication_insert at its default, the second identical save is refused and the
		// screen stays open.
		assertEquals("같은 내역이 이미 있습니다.", ShadowToast.getTextOfLatestToast());
		assertFalse(again.isFinishing());
		assertEquals(1, dbRows(app, "1 = 1").size());

		prefs.edit().putBoolean("no_duplication_insert", false).commit();
		// The form still holds the refused values, so pressing OK alone saves the second copy.
		again.findViewById(R.id.btn_ok).performClick();
		idle();
		assertTrue(again.isFinishing());
		assertEquals(2, dbRows(app, "dscpt = '점심' and money = 12000").size());
	}

	@Test
	public void descriptionAndMemoChecksRefuseWithTheirToasts() {
		MoneyMod mod = addScreen();

		// A description of only spaces counts as blank.
		save(mod, "  ", "1000", "");
		assertEquals("내역을 입력해 주세요.", ShadowToast.getTextOfLatestToast());
		StringBuilder longText = new StringBuilder();
		// 51 Hangul characters, one over the limit the toast states.
		for (int i = 0; i < 51; i++) {
			longText.append('가');
		}
		save(mod, longText.toString(), "1000", "");
		assertEquals("내역은 한글 50자, 영문 100자까지 입력할 수 있습니다.", ShadowToast.getTextOfLatestToast());
		save(mod, "점심", "1000", longText.toString());
		assertEquals("메모는 한글 50자, 영문 100자까지 입력할 수 있습니다.", ShadowToast.getTextOfLatestToast());
		// None of the refused saves wrote anything.
		assertFalse(mod.isFinishing());
		assertEquals(0, dbRows(app, "1 = 1").size());

		// Without a required description the category name stands in for a blank one.
		prefs.edit().putBoolean("is_no_memo", true).commit();
		save(mod, "", "1000", "");
		assertTrue(mod.isFinishing());
		// The blank description is saved as "지출", the name of category 1.
		assertEquals(1, dbRows(app, "dscpt = '지출' and money = 1000").size());
	}
}
