/*
 * Feeds the app's manifest receiver SMS_RECEIVED broadcasts that carry GSM deliver PDUs built
 * here, then checks the outcome set by the preferences: sms_auto_save, sms_check and use_in_sms.
 * With auto-save on, a record is written and a notification posted; with it off, MoneyMod is
 * started with the parsed fields; with sms_check off, nothing happens. receive builds one PDU per
 * message part, sends them together in one broadcast and reuses SmsImportTest's thread snapshot
 * and finish, so the receiver's workers are done before any assert. Results are read with
 * SmsImportTest.records.
 */
package kr.zenrevio.moneySave;

import static kr.zenrevio.moneySave.SmsImportTest.KB;
import static kr.zenrevio.moneySave.SmsImportTest.records;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ListActivity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 15: an incoming card SMS (SMS_RECEIVED with real PDUs, delivered to the manifest's SmsReceiver). */
@RunWith(RobolectricTestRunner.class)
public class SmsReceiveTest {

	/** A GSM SMS-DELIVER PDU as the radio hands it over: no SMSC, the sender, UCS2 text, sent 2024-03-15 14:22 UTC. */
	static byte[] deliverPdu(String sender, String body) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0x00); // no SMSC address
		pdu.write(0x04); // SMS-DELIVER, no more messages
		// The address length counts digits, not bytes.
		pdu.write(sender.length());
		pdu.write(0x81); // unknown numbering, ISDN plan
		// An odd digit count is padded with F so the digits pair into whole bytes; an eight-digit
		// sender stays as it is.
		String digits = sender.length() % 2 == 1 ? sender + "F" : sender;
		for (int i = 0; i < digits.length(); i += 2) {
			// Each pair is written low nibble first: for the digits 1 then 5, 1 goes low and 5
			// goes high, giving 0x51.
			pdu.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
		}
		pdu.write(0x00); // protocol id
		pdu.write(0x08); // UCS2
		// The seven values are year, month, day, hour, minute, second and zone offset; 22 becomes
		// 2<<4 | 2 = 0x22, and 15 becomes 0x51.
		for (int v : new int[] {24, 3, 15, 14, 22, 0, 0}) {
			pdu.write(v % 10 << 4 | v / 10); // semi-octets, swapped
		}
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		// For UCS2 the length field is the byte count, two per character here, written as one
		// byte; this limits a body to 127 characters.
		pdu.write(text.length);
		pdu.write(text, 0, text.length);
		return pdu.toByteArray();
	}

	/** The phone receives one SMS, in one or more parts: the SMS_RECEIVED broadcast, then the receiver's worker threads run out. */
	static void receive(String sender, String... parts) throws InterruptedException {
		Set<Thread> before = SmsImportTest.workers();
		Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
		Object[] pdus = new Object[parts.length];
		for (int i = 0; i < parts.length; i++) {
			pdus[i] = deliverPdu(sender, parts[i]);
		}
		// All parts go into the one intent's pdus extra as separate byte arrays, the way a message
		// sent in several parts arrives.
		intent.putExtra("pdus", pdus);
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		SmsImportTest.finish(before);
	}

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The preferences are written in each test before receive and are read back by the receiver.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	@Before
	public void appInstalled() throws Exception {
		// Starting Tab installs the database, which records are saved into.
		AppTestSupport.startTab();
	}

	@Test
	public void cardSmsIsRecordedWithANotificationWhenAutoSaveIsOn() throws Exception {
		prefs.edit().putBoolean("sms_auto_save", true).commit();

		receive("15881788", KB);

		assertEquals(List.of("202403151422 1 12500 스타벅스강남점 국민카드 "), records());
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, posted.size());
		// The ticker text shows the amount with a thousands separator and the spending label.
		assertEquals("12,500 원 (지출)", posted.get(0).tickerText.toString());

		// a message in several parts: each part is stored, also when the app keeps the SMS
		prefs.edit().putBoolean("use_in_sms", true).commit();
		// Three parts, each with its own shop, each saved as its own record; with the first
		// message this makes four records.
		receive("15881788", KB.replace("스타벅스강남점", "올리브영"), KB.replace("스타벅스강남점", "다이소"), KB.replace("스타벅스강남점", "교보문고"));
		// the parts are saved side by side, in any order
		assertEquals(4, records().size());
		assertTrue(records().containsAll(List.of("202403151422 1 12500 올리브영 국민카드 ",
				"202403151422 1 12500 다이소 국민카드 ", "202403151422 1 12500 교보문고 국민카드 ")));
	}

	@Test
	public void cardSmsOpensMoneyModFilledInWhenAutoSaveIsOff() throws Exception {
		receive("15881788", KB);

		Intent mod = shadowOf(app).getNextStartedActivity();
		assertEquals(MoneyMod.class.getName(), mod.getComponent().getClassName());
		assertTrue(mod.getBooleanExtra("isSmsReceive", false));
		assertEquals("202403151422", mod.getStringExtra("sDt"));
		assertEquals("스타벅스강남점", mod.getStringExtra("sDscpt"));
		assertEquals(12500, mod.getIntExtra("iMoney", 0));
		assertEquals(List.of(), records());
		// offline, as the review search (ReviewTest) would otherwise retry against no server
		for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_WIMAX}) {
			// Clearing the network info for each connection type leaves MoneyMod with no network
			// to use.
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(type, null);
		}
		// Building MoneyMod from the captured intent must fill its date, time, description and
		// amount fields from the extras.
		MoneyMod screen = Robolectric.buildActivity(MoneyMod.class, mod).setup().get();
		assertEquals("2024-03-15 14:22 스타벅스강남점 12500", ((TextView) screen.findViewById(R.id.btn_date)).getText() + " "
				+ ((TextView) screen.findViewById(R.id.btn_time)).getText() + " " + ((TextView) screen.findViewById(R.id.et_dscpt)).getText()
				+ " " + ((TextView) screen.findViewById(R.id.et_money)).getText());
	}

	@Test
	public void smsCheckOffIgnoresIncomingSms() throws Exception {
		// With sms_check off, the message is ignored even though auto-save is on.
		prefs.edit().putBoolean("sms_check", false).putBoolean("sms_auto_save", true).commit();

		receive("15881788", KB);

		// Neither MoneyMod nor any other activity is started.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(List.of(), records());
	}

	@Test
	public void keptSmsAreListedFromTheAppAndNeverRecordedTwice() throws Exception {
		// use_in_sms keeps the received messages in the app, where both lists read them.
		prefs.edit().putBoolean("use_in_sms", true).putBoolean("sms_auto_save", true).commit();
		receive("15881788", KB);
		receive("01012345678", "오늘 저녁 7시에 봐요");
		receive("15881788", KB);
		// The second identical KB message is reported as a duplicate and not saved again.
		assertEquals("같은 내역이 이미 있습니다.", ShadowToast.getTextOfLatestToast());

		// no inbox here: both lists read the messages the app kept
		assertEquals(3, SmsImportTest.shownBodies(load(SmsList2.class)).size());
		SmsList list = load(SmsList.class);
		// SmsList shows only the two card messages.
		assertEquals(List.of(KB, KB), SmsImportTest.shownBodies(list));
		Set<Thread> before = SmsImportTest.workers();
		assertTrue(shadowOf(list).clickMenuItem(5));
		SmsImportTest.click(DialogInterface.BUTTON_POSITIVE);
		SmsImportTest.finish(before);

		// Adding every row adds none, because both match the record already saved; only that one
		// record remains.
		assertEquals("0건을 추가했습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("202403151422 1 12500 스타벅스강남점 국민카드 "), records());
	}

	private static <T extends ListActivity> T load(Class<T> type) throws InterruptedException {
		Set<Thread> before = SmsImportTest.workers();
		// Built with no intent, so the list loads the kept messages; finish waits for its loader
		// worker.
		T list = Robolectric.buildActivity(type).setup().get();
		SmsImportTest.finish(before);
		return list;
	}
}
