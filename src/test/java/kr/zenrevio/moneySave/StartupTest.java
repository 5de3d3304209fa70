/*
 * Checks how startup prepares the database: a first start copies it and upgrades it to version 9,
 * an older install is upgraded step by step and keeps its record, and a later start goes straight
 * to Tab. A stored version that cannot be used, or a database path that cannot be written, leaves
 * loadError set instead. AppTestSupport handles launching; each test then reads the db_ver
 * preference, and some open the database file read-only to check its tables and rows.
 */
package kr.zenrevio.moneySave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Test
	public void firstStartCopiesAndUpgradesTheDatabaseThenOpensTab() throws Exception {
		Tab tab = AppTestSupport.startTab();

		// The finished version is kept both in the db_ver preference and in the db_ver table
		// checked below.
		assertEquals("9", prefs.getString("db_ver", ""));
		// No progress dialog is left showing once startup is done.
		assertNull(MoneySaveUtils.progressDialog);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(tab.getDatabasePath("moneySave.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery("select db_ver from db_ver", null)) {
			assertTrue(c.moveToFirst());
			assertEquals(9, c.getInt(0));
		}
		// every upgrade step ran: the columns and tables of steps 4 to 9 are there
		db.rawQuery("select type, gubun2, memo, divide_seq from money", null).close();
		db.rawQuery("select use_card, sms_card_nm2 from card", null).close();
		db.rawQuery("select date, address, body from sms", null).close();
		db.close();
	}

	@Test
	public void olderInstallIsUpgradedStepByStep() throws Exception {
		AppTestSupport.level3Database(RuntimeEnvironment.getApplication().getDatabasePath("moneySave.db"), "201001021230", "점심");
		// The stored version 3 makes startup run every upgrade step from there; the password
		// setting is expected to be switched off afterwards.
		prefs.edit().putString("db_ver", "3").putBoolean("use_password", true).putString("password", "3456").commit();

		AppTestSupport.agree();
		Tab tab = AppTestSupport.next(AppTestSupport.launch(), Tab.class);

		assertEquals("9", prefs.getString("db_ver", ""));
		assertFalse(prefs.getBoolean("use_password", true));
		SQLiteDatabase db = SQLiteDatabase.openDatabase(tab.getDatabasePath("moneySave.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// The joins need a matching gubun and card row for the old record, so getting a row shows
		// the upgrade gave it both; the subquery reads the highest version recorded.
		try (Cursor c = db.rawQuery("select m.type, m.gubun2, m.divide_seq, m.dscpt, g.gubun_nm, c.use_card, (select max(db_ver) from db_ver)"
				+ " from money m, gubun g, card c where g.gubun = m.gubun and c.card = m.card", null)) {
			assertTrue(c.moveToFirst());
			// The old record comes through as type 1, with 0 for the new gubun2 and divide_seq
			// columns, its description kept, and use_card set to Y.
			assertEquals("1 0 0 점심 지출 Y 9", c.getInt(0) + " " + c.getInt(1) + " " + c.getInt(2) + " " + c.getString(3) + " " + c.getString(4) + " " + c.getString(5) + " " + c.getInt(6));
		}
		try (Cursor c = db.rawQuery("select count(*) from sqlite_master where name in ('account', 'sms', 'gubun2')", null)) {
			assertTrue(c.moveToFirst());
			// Exactly two of the three names exist after the upgrade; the count does not say which
			// two.
			assertEquals(2, c.getInt(0));
		}
		db.close();
	}

	@Test
	public void failedLoadShowsTheErrorDialog() throws Exception {
		// A stored version of "x" makes loading fail: the error dialog shows and no next activity
		// is started.
		prefs.edit().putString("db_ver", "x").commit();

		Main main = AppTestSupport.launch();

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(main.loadError.isEmpty());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void failedCopyIsReportedAndLeavesTheVersionUnset() throws Exception {
		Main main = AppTestSupport.launch();
		// With the version removed, the loader goes back to copying the database.
		prefs.edit().remove("db_ver").commit();
		// the database's place can't be written: a folder with a file in it stands there
		java.io.File db = main.getDatabasePath("moneySave.db");
		assertTrue(db.delete());
		assertTrue(new java.io.File(db, "x").mkdirs());

		// The loader runs directly on the test thread, so its failure is recorded before the
		// asserts.
		new DatabaseLoader(main).run();

		assertFalse(main.loadError.isEmpty());
		// The version preference stays unset after the failed copy, so the next start will try the
		// copy again.
		assertEquals("", prefs.getString("db_ver", ""));
	}

	@Test
	public void laterStartGoesStraightToTab() throws Exception {
		AppTestSupport.startTab();

		// The second launch, with version 9 already stored, must go straight to Tab.
		AppTestSupport.next(AppTestSupport.launch(), Tab.class);
		assertEquals("9", prefs.getString("db_ver", ""));
	}
}
