/*
 * Checks which notifications the alert check posts once an expense is saved. Alerts are inserted
 * through MoneyDao, and records are written either straight to the database or through MoneyMod
 * and MoneySaveUtils.saveEntry. NotificationHelper.checkAlerts then compares each alert's period
 * sum with its amount. Every test reads the posted notifications back from the NotificationManager
 * shadow; fired() turns them into a sorted set of content texts, so posting order does not matter.
 * The tests cover alert types 0 to 5, conditions 0 to 3, the once/always flag with its monthly
 * reset, and the custom layout used on an old SDK level.
 */
package kr.zenrevio.moneySave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import kr.zenrevio.moneySave.database.MoneyDao;

/** Job 13, the alert check: a saved expense that passes an alert posts a notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	/**
	 * The application under Robolectric; the preferences and the notification manager below come
	 * from it, so the tests share the state the app itself reads.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	/**
	 * Its shadow records every posted notification, which fired() and the assertions inspect.
	 */
	private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	private Tab tab;
	private MoneyDao dao;

	@Before
	public void setUp() throws Exception {
		// The returned Tab is what the first test uses to open the add screen from its menu.
		tab = AppTestSupport.startTab();
		dao = new MoneyDao(app);
		// Adds one more category and card, because the tests below use both 1 and 2 as category
		// and card numbers.
		dao.insertGubun("M", "식비", 2);
		dao.insertCard("신한", 2);
	}

	/** yyyyMMdd, days from today. */
	private static String day(int days) {
		return MoneySaveUtils.formatDate("yyyyMMdd", 0, days);
	}

	/**
	 * Takes the values in the order the tests read them (type, category, card, condition, amount,
	 * always) and reorders them for insertAlert; -1 for category or card appears in alerts that
	 * are not tied to one.
	 */
	private void alert(String name, int type, int gubun, int card, int condition, int money, int always) {
		dao.insertAlert(always, name, "알림 내용 : " + name + "이 " + money + " 원 이상일 때 알림", 1, type, gubun, card, condition, money);
	}

	private void expense(String yyyyMMdd, int gubun, int card, int money) {
		dao.insertUnlessDuplication(1, yyyyMMdd + "1200", gubun, card, "지출", money, "", 0, false);
	}

	/** Names of the alerts whose notification is showing (the notification text is the alert name). */
	private String fired() {
		// A TreeSet sorts the names and merges equal ones, so two posts are reported as, for
		// example, "[t0, t1]" whatever order they came in.
		TreeSet<String> names = new TreeSet<>();
		for (Notification n : shadowOf(manager).getAllNotifications()) {
			names.add(String.valueOf(shadowOf(n).getContentText()));
		}
		return names.toString();
	}

	@Test
	public void savedExpenseOverAnAlertPostsANotificationThatOpensMain() {
		// This is a type 0 (month) alert with condition 0, which fires only when the sum is above
		// the amount; the 12,000 entered below is over 10,000.
		dao.insertAlert(0, "한 달 예산", "알림 내용 : 이번 달 지출액이 10,000 원 초과일 때 알림", 1, 0, -1, -1, 0, 10000);

		shadowOf(tab).clickMenuItem(R.id.menu_item1);
		MoneyMod mod = AppTestSupport.next(tab, MoneyMod.class);
		((EditText) mod.findViewById(R.id.et_dscpt)).setText("점심");
		((EditText) mod.findViewById(R.id.et_money)).setText("12000");
		// Pressing OK saves the entry, and the save runs the alert check that posts the
		// notification.
		mod.findViewById(R.id.btn_ok).performClick();

		assertEquals(1, shadowOf(manager).size());
		Notification n = shadowOf(manager).getAllNotifications().get(0);
		// The title is the alert's content text without the leading "알림 내용 : " and the trailing "일
		// 때 알림"; the content text is the alert name.
		assertEquals("이번 달 지출액이 10,000 원 초과", shadowOf(n).getContentTitle());
		assertEquals("한 달 예산", shadowOf(n).getContentText());
		// Tapping the notification must start Main, as an activity PendingIntent.
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertTrue(shadowOf(n.contentIntent).isActivityIntent());
		assertEquals(Main.class.getName(), tap.getComponent().getClassName());
		try (Cursor c = dao.queryAlertList()) {
			assertTrue(c.moveToFirst());
			// Column 11 of the alert list is the used flag, and it is set once the alert has
			// fired.
			assertEquals(1, c.getInt(11));
		}
	}

	@Test
	public void eachTypeSumsItsOwnRecords() {
		// The period starts at least 10 days ago: the 10th day back, or for days 1..10 the
		// (day + 18)th of last month.
		int dd = Integer.parseInt(MoneySaveUtils.formatCurrentDate("dd"));
		// Worked case: on the 25th the begin day is 15, so the period starts 10 days back; on the
		// 5th it is 23, so the period starts on the 23rd of last month, 13 days back.
		prefs.edit().putString("begin_day", Integer.toString(dd > 10 ? dd - 10 : dd + 18)).putString("target_money", "10000").commit();
		String start = NotificationHelper.getDateRange(prefs)[0];
		// This keeps the expense from nine days ago inside the period, so the sums below rely on
		// it.
		assertTrue(Integer.parseInt(start) <= Integer.parseInt(day(-10)));
		expense(day(0), 2, 2, 1000);
		expense(day(-3), 1, 1, 2000);
		expense(day(-9), 2, 1, 4000);
		// This expense falls one day before the period starts, so its 8,000 must not appear in any
		// sum.
		expense(before(start), 2, 2, 8000);
		// An income record in category 2 and card 2; none of the expected sums include it, and the
		// amount left is 10,000 - 7,000 = 3,000.
		dao.insertUnlessDuplication(0, day(0) + "1200", 2, 2, "수입", 16000, "", 0, false);
		// month 7000, week 3000, today 1000, left of the target 3000, category 2 5000, card 2 1000
		int[][] types = {{0, -1, -1, 7000}, {1, -1, -1, 3000}, {2, -1, -1, 1000}, {3, -1, -1, 3000}, {4, 2, -1, 5000}, {5, -1, 2, 1000}};
		for (int[] t : types) {
			// Each type gets one alert at exactly the expected sum and one at a won above it. With
			// condition 1 (sum at least the amount), only the exact ones may fire, so each sum is
			// pinned to its listed value.
			alert("t" + t[0], t[0], t[1], t[2], 1, t[3], 1);
			alert("t" + t[0] + "+1", t[0], t[1], t[2], 1, t[3] + 1, 1);
		}
		// per category and per card alerts run only for the saved expense's own category and card
		alert("gubun1", 4, 1, -1, 1, 0, 1);
		// Both have amount 0 and condition 1, so they would fire for any sum; they stay silent
		// only because the check is run for category 2 and card 2.
		alert("card1", 5, -1, 1, 1, 0, 1);

		NotificationHelper.checkAlerts(app, app.getResources(), dao, 2, 2);

		assertEquals("[t0, t1, t2, t3, t4, t5]", fired());
	}

	/**
	 * Calendar handles month and year boundaries, so the first day of a month gives the last day
	 * of the month before. A parse failure becomes an AssertionError, so callers need no throws
	 * clause.
	 */
	private static String before(String yyyyMMdd) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			Calendar c = Calendar.getInstance();
			c.setTime(format.parse(yyyyMMdd));
			c.add(Calendar.DATE, -1);
			return format.format(c.getTime());
		} catch (java.text.ParseException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void weekSumStartsNoEarlierThanThePeriod() {
		// the period starts today (or, on days 29..31, on the 28th)
		prefs.edit().putString("begin_day", Integer.toString(Math.min(28, Integer.parseInt(MoneySaveUtils.formatCurrentDate("dd"))))).commit();
		expense(day(0), 1, 1, 1000);
		expense(before(NotificationHelper.getDateRange(prefs)[0]), 1, 1, 2000);
		// With condition 0 (above) and amount 1,000, only today's 1,000 counts and nothing fires;
		// if the week sum reached the expense before the period, 3,000 would fire it.
		alert("week", 1, -1, -1, 0, 1000, 1);

		NotificationHelper.checkAlerts(app, app.getResources(), dao, 1, 1);

		assertEquals("[]", fired());
	}

	@Test
	public void conditionsCompareTheSumWithTheAmount() {
		expense(day(0), 1, 1, 5000);
		// Pairs of condition and amount against today's sum of 5,000; the expected set shows that
		// condition 0 means above, 1 means at least, 2 means at most and 3 means below.
		int[][] alerts = {{0, 4999}, {0, 5000}, {1, 5000}, {1, 5001}, {2, 5000}, {2, 4999}, {3, 5001}, {3, 5000}};
		for (int[] a : alerts) {
			alert(a[0] + ":" + a[1], 2, -1, -1, a[0], a[1], 1);
		}

		NotificationHelper.checkAlerts(app, app.getResources(), dao, 1, 1);

		assertEquals("[0:4999, 1:5000, 2:5000, 3:5001]", fired());
	}

	@Test
	public void usedAlertStaysSilentUnlessAlwaysAndIncomeChecksNothing() {
		// always 0 fires once and is then marked used; always 1 fires on every matching save;
		// amount 1 with condition 1 matches any expense today.
		alert("once", 2, -1, -1, 1, 1, 0);
		alert("always", 2, -1, -1, 1, 1, 1);

		// The entry type 0 is income, and saving income runs no alert check.
		MoneySaveUtils.saveEntry(app, app.getResources(), dao, 0, true, -1, day(0) + "1200", 1, 1, "월급", 5000, "", 0, false, -1);
		assertEquals("[]", fired());
		MoneySaveUtils.saveEntry(app, app.getResources(), dao, 1, true, -1, day(0) + "1200", 1, 1, "점심", 5000, "", 0, false, -1);
		assertEquals("[always, once]", fired());
		// Clears the shadow's list, so the next fired() shows only what the third save posts.
		manager.cancelAll();
		MoneySaveUtils.saveEntry(app, app.getResources(), dao, 1, true, -1, day(0) + "1300", 1, 1, "저녁", 7000, "", 0, false, -1);
		assertEquals("[always]", fired());
	}

	@Test
	public void usedFlagsAreClearedWhenTheMonthTurns() throws Exception {
		alert("once", 2, -1, -1, 1, 1, 0);
		try (Cursor c = dao.queryAlertList()) {
			c.moveToFirst();
			// Column 0 is the alert id; marking the alert used here means the launches below
			// decide whether the flag is cleared.
			dao.updateAlertUsed(c.getInt(0));
		}
		String thisMonth = MoneySaveUtils.formatCurrentDate("yyyyMM");
		String nextMonth = MoneySaveUtils.formatDate("yyyyMM", 1, 0);
		// the first start already moved the reset on to next month
		assertEquals(nextMonth, prefs.getString("alert_yyyymm", ""));

		// The stored month is still next month, so this launch leaves the flag set.
		AppTestSupport.launch();
		assertEquals(1, used());

		// Setting the stored month back to this month makes the next launch treat the month as
		// turned: it clears the flags and moves the key on to next month again.
		prefs.edit().putString("alert_yyyymm", thisMonth).commit();
		AppTestSupport.launch();
		assertEquals(0, used());
		assertEquals(nextMonth, prefs.getString("alert_yyyymm", ""));
	}

	private int used() {
		try (Cursor c = dao.queryAlertList()) {
			c.moveToFirst();
			return c.getInt(11);
		}
	}

	@Test
	public void oldPlatformsUseTheNotibarLayoutWithTheChosenColours() {
		prefs.edit().putBoolean("noti_bg_color", true).commit();
		int sdk = Build.VERSION.SDK_INT;
		// Sets the SDK level through reflection so the pre-API-11 branch runs; the finally block
		// restores it, so later tests see the real level even if the call throws.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 10);
		try {
			NotificationHelper.showNotification(app, app.getResources(), 7, "식비", "이번 달 지출액이 10,000 원 초과", true, true);
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}

		Notification n = shadowOf(manager).getNotification(7);
		// With noti_bg_color on, the black layout is used and its text is white.
		assertEquals(R.layout.notibar_black, n.contentView.getLayoutId());
		assertEquals(Main.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		// RemoteViews must be inflated into a parent before the TextView can be read.
		TextView content = n.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.tv_content);
		assertEquals("이번 달 지출액이 10,000 원 초과", content.getText().toString());
		assertEquals(Color.WHITE, content.getCurrentTextColor());
	}
}
