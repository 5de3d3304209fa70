package kr.zenrevio.moneySave;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as a user's launch does: Main, its DatabaseLoader thread, then the next screen. */
final class AppTestSupport {

	private AppTestSupport() {
	}

	/** Stores the agreement as Agree's confirm button does, so the start goes on to Tab. */
	static void agree() {
		RuntimeEnvironment.getApplication().getSharedPreferences("com.plastar.moneybook", Context.MODE_PRIVATE)
				.edit().putBoolean("agree", true).commit();
	}

	/** Launches Main and waits until the database is loaded and the result is handled. */
	static Main launch() throws InterruptedException {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		Thread loader = ReflectionHelpers.getField(main, "loader");
		loader.join(60000);
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** A first start with the agreement given: the bundled database is copied and upgraded, Tab is next. */
	static Tab startTab() throws InterruptedException {
		agree();
		return next(launch(), Tab.class);
	}

	/** Writes a database of level 3, as an install from before the upgrade steps holds, with one record. */
	static void level3Database(java.io.File file, String dt, String dscpt) {
		file.getParentFile().mkdirs();
		android.database.sqlite.SQLiteDatabase old = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null);
		old.execSQL("CREATE TABLE money (seq INTEGER PRIMARY KEY AUTOINCREMENT, dt CHAR(12), gubun INTEGER, card INTEGER, dscpt VARCHAR2(100), money INTEGER)");
		old.execSQL("CREATE TABLE gubun (gubun INTEGER PRIMARY KEY AUTOINCREMENT, gubun_nm VARCHAR2(20), order_seq INTEGER)");
		old.execSQL("CREATE TABLE card (card INTEGER PRIMARY KEY AUTOINCREMENT, card_nm VARCHAR2(20), order_seq INTEGER, sms_card_nm VARCHAR2(100))");
		old.execSQL("CREATE TABLE alert (alert INTEGER PRIMARY KEY, alert_nm, alert_dscpt, order_seq, type, gubun, card, condition, money, used, always_alert)");
		old.execSQL("CREATE TABLE account (account INTEGER)");
		old.execSQL("INSERT INTO gubun VALUES (1, '식비', 1)");
		old.execSQL("INSERT INTO card VALUES (1, '현금', 1, '')");
		old.execSQL("INSERT INTO money (dt, gubun, card, dscpt, money) VALUES (?, 1, 1, ?, 5000)", new Object[] {dt, dscpt});
		old.close();
	}

	/** Builds and shows the activity that {@code from} started last, which must be of the given class. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Shows the tab's activity as the tab host does: from Tab's own intent for the tag, with Tab as parent. */
	static <T extends Activity> ActivityController<T> inTab(Tab tab, String tag, Class<T> type) {
		Intent intent = shadowOf(shadowOf(tab.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		ReflectionHelpers.setField(Activity.class, controller.get(), "mParent", tab);
		controller.setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}
}
