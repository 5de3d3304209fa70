/*
 * Robolectric tests that turn on automatic SMS saving, feed a card approval SMS with a US-dollar
 * amount through the shared receive helper, and compare the stored records; one test stores a USD
 * rate first, the other stores none.
 */
package kr.zenrevio.moneySave;

import static kr.zenrevio.moneySave.SmsImportTest.records;
import static kr.zenrevio.moneySave.SmsReceiveTest.receive;
import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 19: a foreign-currency card SMS is recorded in won at the stored rate (the rate download's address stays undecoded). */
@RunWith(RobolectricTestRunner.class)
public class CurrencyTest {

	static final String KB_USD = "KB국민카드1234승인\n홍*동님\n03/15 14:22\n12.50(US$)\nAMAZON";

	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Before
	public void autoSaveOn() throws Exception {
		AppTestSupport.startTab();
		prefs.edit().putBoolean("sms_auto_save", true).commit();
	}

	@Test
	public void foreignAmountIsConvertedWithTheStoredRate() throws Exception {
		// The rate is stored as a string; 12.50 times 1300 gives the 16250 expected in the record
		// below.
		prefs.edit().putString("conversion_money_USD", "1300").commit();

		receive("15881788", KB_USD);

		assertEquals(List.of("202403151422 1 16250 AMAZON 국민카드 USD : 12.50"), records());
	}

	@Test
	public void withoutAStoredRateNothingIsRecorded() throws Exception {
		// No conversion_money_USD value is set in this test, so the expected record list is empty.
		receive("15881788", KB_USD);

		assertEquals(List.of(), records());
	}
}
