/*
 * Tests the card and account list reached from settings. It covers adding and editing in CardMod,
 * the checks on duplicate or over-long names and SMS keywords, the protected first card, deletion
 * that moves records onto card 1, and the position buttons. Each change goes through CardMod's OK
 * button, after which returnResult hands CardMod's result back to CardList so the list reloads.
 * SMS cards are seeded with insertSmsCard, then loadCards refreshes the list, and rows() renders
 * each row as text.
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

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 11: cards and accounts, opened from settings "구분과 카드/계좌". */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

	/**
	 * Raw ids of CardList's options menu items, used with clickMenuItem.
	 */
	private static final int MENU_ADD = 5;
	private static final int MENU_DELETE_ALL = 6;

	@Test
	public void cardAddedAndEditedShowsInListAndMoneyMod() throws Exception {
		Tab tab = AppTestSupport.startTab();
		CardList list = GubunTest.open(tab, "card");
		// A fresh install holds only card 1, which the third test shows can be neither edited nor
		// deleted.
		assertEquals("[1 현금 ]", rows(list.getListView()));

		CardMod mod = add(list, "우리카드");
		// A successful save finishes CardMod, while a refused one leaves it open, as the next test
		// checks.
		assertTrue(mod.isFinishing());
		assertEquals("[1 현금 ][2 우리카드 ]", rows(list.getListView()));

		// a card that SMS import made (it has an SMS name) gets a keyword and the use flag
		list.database.insertSmsCard("신한", 3);
		list.loadCards();
		// Position 2 is the third row, the card just seeded from SMS import.
		longPress(list.getListView(), 2, "수정");
		mod = AppTestSupport.next(list, CardMod.class);
		EditText smsName = mod.findViewById(R.id.et_sms_card_nm);
		assertEquals("신한", smsName.getText().toString());
		// The SMS name is shown but locked, so only the name, keyword and use flag can change.
		assertFalse(smsName.isEnabled());
		((Spinner) mod.findViewById(R.id.spinner_use_card)).setSelection(0);
		mod.smsName2Edit.setText("체크");
		save(list, mod, "신한체크");
		assertEquals("[1 현금 ][2 우리카드 ][3 SMS 신한체크 체크 ]", rows(list.getListView()));

		// use flag off: the SMS badge goes
		longPress(list.getListView(), 2, "수정");
		mod = AppTestSupport.next(list, CardMod.class);
		((Spinner) mod.findViewById(R.id.spinner_use_card)).setSelection(1);
		save(list, mod, "신한체크");
		assertEquals("[1 현금 ][2 우리카드 ][3 신한체크 체크 ]", rows(list.getListView()));

		// Menu item one on Tab opens MoneyMod, whose card spinner now lists the renamed card at
		// index 2.
		shadowOf(tab).clickMenuItem(R.id.menu_item1);
		MoneyMod money = AppTestSupport.next(tab, MoneyMod.class);
		Spinner spinner = money.findViewById(R.id.spinner_card);
		assertEquals("신한체크", spinner.getAdapter().getItem(2).toString());
	}

	@Test
	public void duplicateOrOverLongTextIsRefused() throws Exception {
		CardList list = GubunTest.open(AppTestSupport.startTab(), "card");
		list.database.insertSmsCard("신한", 2);
		list.database.insertSmsCard("국민", 3);
		list.loadCards();

		CardMod mod = add(list, "현금");
		assertFalse(mod.isFinishing());
		assertEquals("현금 이미 있는 카드/계좌입니다.", ShadowToast.getTextOfLatestToast());

		// Eleven Hangul letters are over the ten-letter name limit that the toast states.
		mod.cardNameEdit.setText("가나다라마바사아자차카");
		mod.findViewById(R.id.btn_ok).performClick();
		idle();
		assertEquals("카드/계좌명은 한글 10자, 영문 20자까지 입력할 수 있습니다.", ShadowToast.getTextOfLatestToast());

		longPress(list.getListView(), 1, "수정");
		mod = AppTestSupport.next(list, CardMod.class);
		mod.smsName2Edit.setText("체크");
		// Both SMS cards get the same keyword. The second save is refused and CardMod stays open.
		save(list, mod, "신한");
		longPress(list.getListView(), 2, "수정");
		mod = AppTestSupport.next(list, CardMod.class);
		mod.smsName2Edit.setText("체크");
		save(list, mod, "국민");
		assertFalse(mod.isFinishing());
		assertEquals("체크 이미 쓰고 있는 SMS 구분 문구입니다.", ShadowToast.getTextOfLatestToast());

		// 51 Hangul letters are 102 bytes, over the keyword limit of 100
		mod.smsName2Edit.setText(new String(new char[51]).replace('\0', '가'));
		mod.findViewById(R.id.btn_ok).performClick();
		idle();
		assertFalse(mod.isFinishing());
		assertEquals("SMS 구분 문구는 한글 50자, 영문 100자까지 입력할 수 있습니다.", ShadowToast.getTextOfLatestToast());
		// The refused saves changed nothing, so the third card still has no keyword.
		assertEquals("[1 현금 ][2 SMS 신한 체크 ][3 SMS 국민 ]", rows(list.getListView()));
	}

	@Test
	public void cardOneIsKeptOthersAreDeletedWithTheirRecordsMovedToIt() throws Exception {
		CardList list = GubunTest.open(AppTestSupport.startTab(), "card");
		add(list, "US$계좌");
		// This record is on card 2, the card just added, so deleting that card has to move the
		// record.
		list.database.insertUnlessDuplication(1, "202401251300", 1, 2, "점심", 9000, "", 0, false);

		// Card 1 refuses both actions: delete shows a toast, and edit starts no activity.
		longPress(list.getListView(), 0, "삭제");
		assertEquals("기본 카드/계좌는 수정하거나 삭제할 수 없습니다.", ShadowToast.getTextOfLatestToast());
		longPress(list.getListView(), 0, "수정");
		assertNull(shadowOf(list).getNextStartedActivity());

		longPress(list.getListView(), 1, "삭제");
		assertEquals("US$계좌을(를) 삭제하시겠습니까?", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		button(AlertDialog.BUTTON_POSITIVE);
		assertEquals("[1 현금 ]", rows(list.getListView()));
		// The record survives the delete, and its card field now reads 1.
		assertEquals("1/1/1 점심", records(list));
	}

	@Test
	public void positionButtonsMoveTheChosenRowHideAndReset() throws Exception {
		CardList list = GubunTest.open(AppTestSupport.startTab(), "card");
		add(list, "우리카드");
		add(list, "신한카드");
		// A record on card 3 checks that delete-all also moves records onto card 1.
		list.database.insertUnlessDuplication(1, "202401251300", 1, 3, "점심", 9000, "", 0, false);

		// Tapping a row selects it for the position buttons. The selected row shows * in place of
		// its number, and the others renumber as it moves.
		shadowOf(list.getListView()).performItemClick(2);
		assertEquals("[1 현금 ][2 우리카드 ][* 신한카드 ]", rows(list.getListView()));
		list.findViewById(R.id.btn_sort_up).performClick();
		assertEquals("[1 현금 ][* 신한카드 ][3 우리카드 ]", rows(list.getListView()));
		list.findViewById(R.id.btn_sort_top).performClick();
		assertEquals("[* 신한카드 ][2 현금 ][3 우리카드 ]", rows(list.getListView()));
		list.findViewById(R.id.btn_sort_bottom).performClick();
		assertEquals("[1 현금 ][2 우리카드 ][* 신한카드 ]", rows(list.getListView()));
		// The end button hides the position panel.
		list.findViewById(R.id.btn_sort_end).performClick();
		assertEquals(View.GONE, list.findViewById(R.id.ll_sort).getVisibility());

		// Delete all removes every card except card 1.
		shadowOf(list).clickMenuItem(MENU_DELETE_ALL);
		assertEquals("모든 카드/계좌를 삭제하시겠습니까?", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		button(AlertDialog.BUTTON_POSITIVE);
		assertEquals("[1 현금 ]", rows(list.getListView()));
		assertEquals("1/1/1 점심", records(list));
	}

	/** Options menu "카드/계좌 추가", the name typed, OK. */
	static CardMod add(CardList list, String name) {
		shadowOf(list).clickMenuItem(MENU_ADD);
		CardMod mod = AppTestSupport.next(list, CardMod.class);
		save(list, mod, name);
		return mod;
	}

	/**
	 * Idles after the text is set and again after OK so posted work runs. returnResult then
	 * delivers CardMod's result to CardList, which is what refreshes the rows.
	 */
	private static void save(CardList list, CardMod mod, String name) {
		mod.cardNameEdit.setText(name);
		idle();
		mod.findViewById(R.id.btn_ok).performClick();
		idle();
		returnResult(list, mod);
	}
}
