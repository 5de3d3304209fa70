/*
 * Drives the SMS import screens under Robolectric: a fake content provider registered under the
 * "sms" authority holds five inbox rows, and each test opens SmsList or SmsList2 from Tab's menu.
 * The tests then check listing, filtering, taps on single rows, adding every row at once and the
 * support mail. Work on background threads is awaited by taking a snapshot of live threads named
 * "Thread-" before an action, then joining only the new ones in finish, with main-looper idles
 * before and after. Saved results are read straight from the app's database file by records, which
 * the other SMS test classes reuse along with workers, finish, click and shownBodies.
 */
package kr.zenrevio.moneySave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Job 14: card-payment SMS in the phone's inbox, listed from the Tab menu's SMS item and added as records. */
@RunWith(RobolectricTestRunner.class)
public class SmsImportTest {

	// the three examples of shared/gaps/sms-settings.md §3 and their senders
	static final String KB = "[KB카드]\n홍*동님\n국민카드\n03/15 14:22\n12,500원\n스타벅스강남점 사용";
	/**
	 * SHINHAN and SHINHAN_WEB come from the same sender in setup; the second starts with an extra
	 * tag line, and the tests expect it to be listed and saved like the plain one.
	 */
	static final String SHINHAN = "신한카드정상승인 김*수님 03/15 12:30 (일시불)8,900원 GS25역삼점 누적1,234,567원";
	static final String SUHYUP = "[수협카드]홍*동님 03/15 이마트성수점/ 45,000원 사용(누적액)1,230,000원";
	static final String SHINHAN_WEB = "[Web발신]\n신한카드정상승인 김*수님 03/16 09:05 (일시불)3,000원 파리바게뜨 누적1,237,567원";

	/** The phone's SMS provider (authority "sms"): the inbox rows as the phone keeps them, newest first. */
	public static final class Inbox extends ContentProvider {
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// A null path gives an in-memory database, so each provider instance starts with an
			// empty inbox that lives only as long as that instance.
			db = SQLiteDatabase.create(null);
			db.execSQL("create table inbox (_id integer primary key, address text, body text, date integer)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// The uri is ignored, so any path under the authority reads the one table; with no
			// sort order given, rows come back newest first, which is the order the list
			// assertions expect.
			return db.query("inbox", projection, selection, args, null, null, null == sortOrder ? "date desc" : sortOrder);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The new row id is appended to the uri passed in; a failed insert yields -1 from
			// SQLiteDatabase.insert and so a uri ending in -1.
			return ContentUris.withAppendedId(uri, db.insert("inbox", null, values));
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// Delete and update change nothing and report zero rows; the tests only insert and
			// query.
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** An SMS that arrived in the inbox at the given "yyyy-MM-dd HH:mm". */
	static void inbox(String address, String body, String date) throws Exception {
		ContentValues values = new ContentValues();
		values.put("address", address);
		values.put("body", body);
		// Stored as epoch milliseconds parsed in the default time zone; a string not matching the
		// pattern makes parse throw and fails the test.
		values.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date).getTime());
		RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
	}

	/** The app's plain worker threads ("Thread-n") alive now. */
	static Set<Thread> workers() {
		Set<Thread> set = new HashSet<>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Only threads with the default Thread naming count, so threads the test framework
			// names itself are not waited on.
			if (t.getName().startsWith("Thread-")) {
				set.add(t);
			}
		}
		return set;
	}

	/** Waits for the worker threads started since {@code before}, then runs what they posted. */
	static void finish(Set<Thread> before) throws InterruptedException {
		// Idling first runs anything already posted, so workers it starts are alive before the
		// live threads are compared with the snapshot.
		shadowOf(Looper.getMainLooper()).idle();
		for (Thread t : workers()) {
			if (!before.contains(t)) {
				// Each new worker gets up to 20 seconds; one still running after that is left
				// running and the test goes on.
				t.join(20000);
			}
		}
		// The second idle runs the toasts, dialogs and list updates the workers posted back to the
		// main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The saved records, "dt type money dscpt card memo", in the order saved. */
	static List<String> records() {
		// The file is opened read-only on each call and closed in finally, so each call sees
		// whatever the workers have committed so far.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("moneySave.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		List<String> rows = new ArrayList<>();
		// The left join keeps a record whose card has no card row, printing null as the name; rows
		// with type -90 or lower are left out; seq order is save order.
		try (Cursor c = db.rawQuery("select m.dt, m.type, m.money, m.dscpt, c.card_nm, m.memo from money m left join card c on c.card = m.card where m.type > -90 order by m.seq", null)) {
			while (c.moveToNext()) {
				// For the KB message this gives the amount 12500 from "12,500", and a trailing
				// space because the memo is saved as an empty string rather than null.
				rows.add(c.getString(0) + " " + c.getInt(1) + " " + c.getInt(2) + " " + c.getString(3) + " " + c.getString(4) + " " + c.getString(5));
			}
		} finally {
			db.close();
		}
		return rows;
	}

	/** Clicks a button of the dialog shown last and runs what it posted. */
	static void click(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		// The idle runs what the click handler posted, such as starting an activity or showing the
		// next dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The body column of the rows the list shows. */
	static List<String> shownBodies(android.app.ListActivity list) {
		ListAdapter adapter = list.getListAdapter();
		List<String> bodies = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row view is built through the adapter instead of read from the list's children,
			// so rows are counted even when the list has not laid them out.
			bodies.add(((TextView) adapter.getView(i, null, list.getListView()).findViewById(R.id.body)).getText().toString());
		}
		return bodies;
	}

	private Tab tab;

	@Before
	public void phoneWithCardSms() throws Exception {
		// The provider is registered before Tab starts; rows are then inserted out of date order,
		// and the provider's date-desc default sort puts them newest first.
		Robolectric.setupContentProvider(Inbox.class, "sms");
		tab = AppTestSupport.startTab();
		inbox("15447200", SHINHAN, "2024-03-15 12:30");
		inbox("15881788", KB, "2024-03-15 14:22");
		inbox("15881515", SUHYUP, "2024-03-15 14:23");
		// The one message from a mobile number and not from a card company; the card filter is
		// expected to hide it.
		inbox("01012345678", "오늘 저녁 7시에 봐요", "2024-03-15 15:00");
		inbox("15447200", SHINHAN_WEB, "2024-03-16 09:05");
	}

	/** The Tab menu's SMS item, its first button ("SMS로 추가"), and the SmsList it starts with request 9, loaded. */
	private SmsList openSmsList() throws Exception {
		assertTrue(shadowOf(tab).clickMenuItem(R.id.menu_item3));
		// The positive button leads to SmsList with request code 9; the neutral button, used in
		// the support test, leads to SmsList2 with 10.
		click(DialogInterface.BUTTON_POSITIVE);
		ShadowActivity.IntentForResult started = shadowOf(tab).getNextStartedActivityForResult();
		assertEquals(9, started.requestCode);
		assertEquals(SmsList.class.getName(), started.intent.getComponent().getClassName());
		// Robolectric records started activities without launching them, so the list is built from
		// the captured intent.
		SmsList list = Robolectric.buildActivity(SmsList.class, started.intent).setup().get();
		((Thread) ReflectionHelpers.getField(list, "loadThread")).join(20000);
		// SmsList keeps its loader in the loadThread field; joining it and then idling fills the
		// adapter before any row is read.
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	@Test
	public void cardSmsInTheInboxAreListedAndAllBecomeRecords() throws Exception {
		SmsList list = openSmsList();

		// With the filter on by default, the four card messages remain, newest first.
		assertEquals(List.of(SHINHAN_WEB, SUHYUP, KB, SHINHAN), shownBodies(list));

		Set<Thread> before = workers();
		// Menu item id 5, confirmed with the positive button, adds every shown row; the snapshot
		// is taken first because the add runs on a worker.
		assertTrue(shadowOf(list).clickMenuItem(5));
		click(DialogInterface.BUTTON_POSITIVE);
		finish(before);

		assertEquals("4건을 추가했습니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(list.isFinishing());
		// Records appear in save order, which follows the list order, so the newest message is
		// saved first; each is saved as type 1 with the comma-free amount and a card name taken
		// from the message.
		assertEquals(List.of(
				"202403160905 1 3000 파리바게뜨 신한카드 ",
				"202403151423 1 45000 이마트성수점 수협카드 ",
				"202403151422 1 12500 스타벅스강남점 국민카드 ",
				"202403151230 1 8900 GS25역삼점 신한카드 "), records());
	}

	@Test
	public void anInboxRowThatCantBeReadEndsTheWaitWithTheNoSmsAlert() throws Exception {
		// No date is put, so the row's date is NULL; loading must then end with the
		// no-readable-message alert and no progress dialog left open.
		ContentValues undated = new ContentValues();
		undated.put("address", "15881788");
		undated.put("body", KB);
		RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), undated);

		openSmsList();
		assertNull(MoneySaveUtils.progressDialog);
		assertEquals("읽을 수 있는 문자가 없습니다.", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

		Set<Thread> before = workers();
		// SmsList2 is built with no intent here and must reach the same end state once its worker
		// finishes.
		Robolectric.buildActivity(SmsList2.class).setup();
		finish(before);
		assertNull(MoneySaveUtils.progressDialog);
		assertEquals("읽을 수 있는 문자가 없습니다.", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
	}

	@Test
	public void unfilteredListTapOpensMoneyModFilledInSavesWithToastOrFails() throws Exception {
		SmsList list = openSmsList();
		CheckBox filter = (CheckBox) list.findViewById(R.id.chk_sms_filtering);
		Set<Thread> before = workers();
		// Unchecking the filter reloads on a worker, after which all five inbox rows are listed.
		filter.performClick();
		finish(before);
		assertEquals(List.of(SHINHAN_WEB, "오늘 저녁 7시에 봐요", SUHYUP, KB, SHINHAN), shownBodies(list));

		// sms_click_save off: MoneyMod opens filled in, nothing saved yet
		tap(list, 3);
		// With sms_click_save unset, tapping position 3, the KB row, starts MoneyMod with the
		// parsed fields as extras and saves nothing.
		Intent mod = shadowOf(list).getNextStartedActivity();
		assertEquals(MoneyMod.class.getName(), mod.getComponent().getClassName());
		assertTrue(mod.getBooleanExtra("isSmsAdd", false));
		// The date extra uses the same yyyyMMddHHmm form that records prints.
		assertEquals("202403151422", mod.getStringExtra("sDt"));
		assertEquals("스타벅스강남점", mod.getStringExtra("sDscpt"));
		assertEquals(12500, mod.getIntExtra("iMoney", 0));
		assertEquals(1, mod.getIntExtra("iMoneyType", -1));
		assertEquals(List.of(), records());

		// sms_click_save on: saved at once with a toast
		PreferenceManager.getDefaultSharedPreferences(list).edit().putBoolean("sms_click_save", true).commit();
		// Position 2 is the SUHYUP row; the setting is picked up without reopening the list, and
		// the record is saved at once.
		tap(list, 2);
		assertEquals(List.of("202403151423 1 45000 이마트성수점 수협카드 "), records());
		// The toast shows the amount 45000 with a thousands separator, as 45,000.
		assertEquals("이마트성수점 등록 완료 45,000 원 (지출)", ShadowToast.getTextOfLatestToast());

		// a message no pattern knows: the fail alert
		tap(list, 1);
		// Position 1 is the personal message, which no pattern parses, so the failure alert is
		// shown.
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("SMS 등록 실패", shadowOf(alert).getTitle().toString());
	}

	private static void tap(SmsList list, int position) throws Exception {
		Set<Thread> before = workers();
		// The click goes through the list's item listener; the snapshot taken before it catches
		// any worker the tap starts.
		shadowOf(list.getListView()).performItemClick(position);
		finish(before);
	}

	@Test
	public void supportListShowsEveryMessageAndMailsTheChosenOne() throws Exception {
		assertTrue(shadowOf(tab).clickMenuItem(R.id.menu_item3));
		click(DialogInterface.BUTTON_NEUTRAL);
		ShadowActivity.IntentForResult started = shadowOf(tab).getNextStartedActivityForResult();
		// Request code 10 marks the support list, unlike 9 for the import list.
		assertEquals(10, started.requestCode);
		Set<Thread> before = workers();
		SmsList2 list = Robolectric.buildActivity(SmsList2.class, started.intent).setup().get();
		finish(before);

		// SmsList2 shows all five inbox rows, with no card filter.
		assertEquals(5, list.getListAdapter().getCount());
		assertEquals("SMS 지원 요청 안내", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());

		shadowOf(list.getListView()).performItemClick(1);
		// After row 1 is chosen, the neutral button of the dialog it opens starts an ACTION_SEND
		// mail.
		click(DialogInterface.BUTTON_NEUTRAL);
		Intent mail = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("sms-support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		String text = mail.getStringExtra(Intent.EXTRA_TEXT);
		// The mail text must carry both the chosen message's sender number and its body.
		assertTrue(text, text.contains("01012345678") && text.contains("오늘 저녁 7시에 봐요"));
		assertEquals(List.of(), records());
	}
}
