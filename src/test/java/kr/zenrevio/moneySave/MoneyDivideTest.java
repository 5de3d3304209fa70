/*
 * Tests splitting an expense record from the money list. "1/n" rewrites the record to one share,
 * while instalments replace it with one row a month whose last stored field holds the original
 * record's seq. The tests also cover refusals for income, for a record that is already divided and
 * for counts below 2, and editing a row of an instalment group. Each test starts the tab screen
 * and opens a MoneyDao that is closed afterwards; list and database checks use the helpers from
 * MoneyListTest.
 */
package kr.zenrevio.moneySave;

import static kr.zenrevio.moneySave.MoneyListTest.TODAY;
import static kr.zenrevio.moneySave.MoneyListTest.contextMenu;
import static kr.zenrevio.moneySave.MoneyListTest.dbRows;
import static kr.zenrevio.moneySave.MoneyListTest.idle;
import static kr.zenrevio.moneySave.MoneyListTest.latestDialog;
import static kr.zenrevio.moneySave.MoneyListTest.open;
import static kr.zenrevio.moneySave.MoneyListTest.press;
import static kr.zenrevio.moneySave.MoneyListTest.rows;
import static kr.zenrevio.moneySave.MoneyListTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kr.zenrevio.moneySave.database.MoneyDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoneyDivideTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private Tab tab;
	private MoneyDao dao;

	@Before
	public void start() throws Exception {
		tab = AppTestSupport.startTab();
		dao = new MoneyDao(app);
	}

	@After
	public void close() {
		// Closes the DAO opened for this test.
		dao.close2();
	}

	private int add(int type, String dscpt, int money) {
		// Each record is dated today at 12:00 with category 1 and card 1; the new seq comes back
		// as a long and is cast to int.
		return (int) dao.insertUnlessDuplication(type, TODAY + "1200", 1, 1, dscpt, money, "", 0, false);
	}

	private static void click(AlertDialog dialog, int id) {
		dialog.findViewById(id).performClick();
	}

	private static String count(AlertDialog dialog) {
		return ((EditText) dialog.findViewById(R.id.et_divide)).getText().toString();
	}

	@Test
	public void oneOverNFromTheContextMenuKeepsOneShare() {
		int seq = add(1, "회식", 30000);
		// tab3 is the list that shows this record at row 0.
		MoneyList list = open(tab, "tab3");

		contextMenu(list, 0, "나누기");
		AlertDialog divide = latestDialog();
		// The count starts at 2; plus gives 3, the first minus gives 2, and the second minus
		// leaves it at 2, the lowest value.
		assertEquals("2", count(divide));
		click(divide, R.id.btn_plus);
		assertEquals("3", count(divide));
		click(divide, R.id.btn_minus);
		click(divide, R.id.btn_minus);
		assertEquals("2", count(divide));
		click(divide, R.id.btn_plus);
		press(divide, DialogInterface.BUTTON_POSITIVE);
		AlertDialog confirm = latestDialog();
		// One third of 30,000 is 10,000.
		assertEquals("30,000 원 을 1/3 한 금액인 10,000 원 으로 수정하시겠습니까?", shadowOf(confirm).getMessage().toString());
		// Cleared so the check below shows that the confirmed divide sets the flag.
		MoneySaveUtils.summaryDirty = false;
		press(confirm, DialogInterface.BUTTON_POSITIVE);

		// The same row now holds 10000, and its last field stays 0 because a 1/n divide forms no
		// group.
		assertEquals("[" + TODAY + "1200|1|1|0|1|회식|10000||0]", dbRows(app, "seq = " + seq).toString());
		assertEquals("[회식 10,000원]", rows(list).toString());
		assertEquals("합계 : 10,000원", MoneyListTest.shown(list, R.id.tv_sum_money));
		assertTrue(MoneySaveUtils.summaryDirty);
	}

	@Test
	public void monthlyInstalmentsWriteOneRowAMonthInOneGroup() {
		int seq = add(1, "노트북", 30000);
		MoneyList list = open(tab, "tab3");

		// Tapping a row opens a dialog whose positive button leads to the divide dialog.
		press(tap(list, 0), DialogInterface.BUTTON_POSITIVE);
		AlertDialog divide = latestDialog();
		click(divide, R.id.btn_plus);
		// The neutral button chooses instalments instead of 1/n.
		press(divide, DialogInterface.BUTTON_NEUTRAL);
		AlertDialog confirm = latestDialog();
		assertEquals("30,000 원 을 3 개월 간 10,000 원 씩 할부로 처리하시겠습니까?", shadowOf(confirm).getMessage().toString());
		press(confirm, DialogInterface.BUTTON_POSITIVE);

		List<String> expected = new ArrayList<String>();
		Calendar cal = Calendar.getInstance();
		// Rows are dated this month and the next two at 12:00, each named [할:i/3] with 10000 and
		// the original seq in the last field.
		for (int i = 1; i <= 3; i++) {
			expected.add(new SimpleDateFormat("yyyyMMdd").format(cal.getTime()) + "1200|1|1|0|1|[할:" + i + "/3] 노트북|10000||" + seq);
			cal.add(Calendar.MONTH, 1);
		}
		// Only these three rows remain, so the original record became instalment 1.
		assertEquals(expected, dbRows(app, "1 = 1"));
		// Only the row dated today appears in the list.
		assertEquals("[[할:1/3] 노트북 10,000원]", rows(list).toString());
	}

	@Test
	public void dividingIsRefusedForIncomeForADividedRecordAndBelowTwo() {
		dao.insertUnlessDuplication(0, TODAY + "1100", 1, 1, "월급", 100000, "", 0, false);
		int seq = add(1, "노트북", 30000);
		// Makes a two-part instalment group for the 노트북 record, so today's row is [할:1/2] at
		// 15000.
		dao.insertDivideMoney(1, 2, seq, TODAY + "1200", 1, 1, "노트북", 15000, "", true);
		dao.insertUnlessDuplication(1, TODAY + "1300", 1, 1, "점심", 12000, "", 0, false);
		MoneyList list = open(tab, "tab1");
		// Rows are listed newest first: 13:00, 12:00, 11:00.
		assertEquals("[점심 12,000원, [할:1/2] 노트북 15,000원, 월급 100,000원]", rows(list).toString());

		// Row 2 is the income record, which cannot be divided.
		contextMenu(list, 2, "나누기");
		assertEquals("나눌 수 없는 내역입니다.", ShadowToast.getTextOfLatestToast());
		press(tap(list, 1), DialogInterface.BUTTON_POSITIVE);
		assertEquals("이미 나눠진 내역입니다.", ShadowToast.getTextOfLatestToast());

		contextMenu(list, 0, "나누기");
		AlertDialog divide = latestDialog();
		((EditText) divide.findViewById(R.id.et_divide)).setText("1");
		press(divide, DialogInterface.BUTTON_POSITIVE);
		assertEquals("2 이상의 숫자를 입력해 주세요.", ShadowToast.getTextOfLatestToast());
		assertNotSame(divide, latestDialog());
		assertEquals("2", count(latestDialog()));
		// an emptied field: the buttons leave it, either divide is refused the same way
		for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL}) {
			divide = latestDialog();
			((EditText) divide.findViewById(R.id.et_divide)).setText("");
			click(divide, R.id.btn_plus);
			click(divide, R.id.btn_minus);
			assertEquals("", count(divide));
			press(divide, which);
			assertEquals("2 이상의 숫자를 입력해 주세요.", ShadowToast.getTextOfLatestToast());
			assertNotSame(divide, latestDialog());
		}
		// After every refusal, the 점심 row is still unchanged.
		assertEquals("[" + TODAY + "1300|1|1|0|1|점심|12000||0]", dbRows(app, "dscpt = '점심'").toString());
	}

	@Test
	public void editingAnInstalmentLocksItsAmountAndRenamesTheWholeGroup() {
		int seq = add(1, "노트북", 30000);
		// A three-part group of 10000 rows made from the 노트북 record's seq.
		dao.insertDivideMoney(1, 3, seq, TODAY + "1200", 1, 1, "노트북", 10000, "", true);
		MoneyList list = open(tab, "tab3");

		contextMenu(list, 0, "수정");
		// The started intent is built into MoneyMod by hand, so the edit screen runs within this
		// test.
		Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
		MoneyMod mod = Robolectric.buildActivity(MoneyMod.class, intent).setup().get();
		idle();
		assertEquals("노트북", mod.etDscpt.getText().toString());
		// Amount, date and money type are locked for an instalment row.
		assertFalse(mod.etMoney.isEnabled());
		assertFalse(mod.btnDate.isEnabled());
		assertFalse(mod.findViewById(R.id.spinner_money_type).isEnabled());
		mod.etDscpt.setText("새 노트북");
		mod.findViewById(R.id.btn_ok).performClick();
		idle();

		assertTrue(mod.isFinishing());
		// "_" matches the single part digit, so all three rows keep 10000 and each carries the new
		// name.
		assertEquals(3, dbRows(app, "divide_seq = " + seq + " and money = 10000 and dscpt like '[할:_/3] 새 노트북'").size());
	}
}
