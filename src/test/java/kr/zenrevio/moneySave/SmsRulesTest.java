package kr.zenrevio.moneySave;

import static kr.zenrevio.moneySave.SmsImportTest.KB;
import static kr.zenrevio.moneySave.SmsImportTest.records;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.zenrevio.moneySave.database.MoneyDao;
import kr.zenrevio.moneySave.entity.Card;
import kr.zenrevio.moneySave.entity.SmsMessage2;

/** The rules every SMS path rests on (MoneySaveUtils.autoAssignEntry): pattern and parser choice, cancels, cards. */
@RunWith(RobolectricTestRunner.class)
public class SmsRulesTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private MoneyDao dao;

	@Before
	public void appInstalled() throws Exception {
		AppTestSupport.startTab();
		dao = new MoneyDao(app);
	}

	/** An SMS saved as a list's "add all" does (cardEnabled false) or as the receiver does (true). */
	private boolean save(String body, boolean received) {
		return MoneySaveUtils.autoAssignEntry(app, dao, new SmsMessage2("2024-03-15 18:41", "15884000", body), true, received ? 3 : 1, received);
	}

	@Test
	public void theGenericLayoutReaderServesAllThreeParsers() {
		// one template of each parser that hands the body to SmsParser.parseSms
		assertTrue(save("[농협BC.승인]\n12,000원\n홍*동님\n03/15 18:40\n교보문고", false));
		assertTrue(save("씨티BC(1*2*)홍*동님 03/15 18:20 일시불 7,000원. 영풍문고", false));
		assertTrue(save("[씨티BC(1*2*).승인]\n3,500원\n홍*동님\n03/15 18:30\n커피빈", false));

		assertEquals(List.of(
				"202403151840 1 12000 교보문고 농협카드 ",
				"202403151820 1 7000 영풍문고 씨티카드 ",
				"202403151830 1 3500 커피빈 씨티카드 "), records());
	}

	@Test
	public void bankSmsGoByDirectionAndTheAccountSwitches() {
		String withdrawal = "03/15 09:10\n출금 50,000원\n홍길동\n잔액 1,000,000원\n123***4567 기업";
		String deposit = "03/15 09:20\n입금 30,000원\n김철수\n잔액 1,030,000원\n123***4567 기업";
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("use_account", false).commit();

		assertTrue(save(withdrawal, true));
		assertFalse(save(deposit, true)); // deposits off: a received one is skipped
		assertTrue(save(deposit, false)); // the list adds it anyway

		assertEquals(List.of(
				"202403150910 1 50000 홍길동 기업은행 ",
				"202403150920 0 30000 김철수 기업은행 "), records());
	}

	@Test
	public void aShinhanApprovalWithoutTheInstalmentMarkGivesAmountAndShop() {
		assertTrue(save("신한카드정상승인 김*수님 03/15 12:30 8,900원 GS25역삼점 누적1,234,567원", false));
		assertEquals(List.of("202403151230 1 8900 GS25역삼점 신한카드 "), records());
	}

	@Test
	public void aCancelledPaymentIsNotRecorded() {
		assertFalse(save("신한카드승인취소 김*수님 03/15 12:30 8,900원 GS25역삼점", true));
		assertEquals(List.of(), records());
	}

	@Test
	public void theCardIsFoundByItsSmsNameAndKeywordOrCreated() {
		assertTrue(save(KB, true));
		int cards = MoneySaveUtils.loadBankAccounts(dao).size();
		// the user names the new card and gives it the keyword 홍*동
		int kb = ((Card) MoneySaveUtils.loadBankAccounts(dao).get(cards - 1)).getId();
		assertEquals(1L, dao.updateCard(app.getResources(), kb, "국민 홍", "국민카드", "Y", "홍*동"));

		assertTrue(save(KB.replace("스타벅스강남점", "올리브영"), true));
		assertEquals(cards, MoneySaveUtils.loadBankAccounts(dao).size());
		assertTrue(save(KB.replace("홍*동", "김*수"), true));
		assertEquals(cards + 1, MoneySaveUtils.loadBankAccounts(dao).size());
		// a card not in use takes no received SMS
		dao.updateCard(app.getResources(), kb, "국민 홍", "국민 홍", "N", "홍*동");
		assertFalse(save(KB.replace("스타벅스강남점", "다이소"), true));

		assertEquals(List.of(
				"202403151422 1 12500 스타벅스강남점 국민 홍 ",
				"202403151422 1 12500 올리브영 국민 홍 ",
				"202403151422 1 12500 스타벅스강남점 국민카드 "), records());
	}
}
