/*
 * Exercises backup to external storage, restore from it, and the automatic backup when Tab is torn
 * down, each reached through the settings screen as a user would. setUp launches the first
 * activity and builds Tab from the intent it started, then fixes the default backup path. Tests
 * seed records through MoneyDao and read files back with a read-only SQLite count. The static
 * helpers here are reused by the mail, cloud and CSV tests through static imports.
 */
package kr.zenrevio.moneySave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;

import java.io.File;

import kr.zenrevio.moneySave.database.MoneyDao;
import kr.zenrevio.moneySave.entity.MoneyRecord;
import kr.zenrevio.moneySave.setting.PrefActivityFromResource;
import kr.zenrevio.moneySave.setting.PrefActivityFromResource7;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings 7: DB backup to the backup folder, restore from it, auto backup when Tab closes. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

	/**
	 * The controller is kept so that autoBackupRunsWhenTabCloses can drive Tab through pause, stop
	 * and destroy.
	 */
	private ActivityController<Tab> tabController;
	private Tab tab;
	private File backup;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.agree();
		// Tab is built from the intent the launch activity actually started, so it gets whatever
		// that activity put in it.
		tabController = Robolectric.buildActivity(Tab.class, shadowOf(AppTestSupport.launch()).getNextStartedActivity()).setup();
		tab = tabController.get();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// This is the default location when no custom folder is set: the database file under a
		// data folder named for the package on external storage.
		backup = new File(Environment.getExternalStorageDirectory(), "data/kr.zenrevio.moneySave/moneySave.db");
	}

	@Test
	public void backupThenRestoreBringsBackTheBackedUpRecords() throws Exception {
		addRecord(tab, "백업한 내역");
		PrefActivityFromResource7 screen = openSettings(tab, "category7", PrefActivityFromResource7.class);

		AlertDialog dialog = click(screen, "backup");
		// The confirm dialog's message ends with the target path, so a wrong default location
		// fails here before anything is written.
		assertTrue(shadowOf(dialog).getMessage().toString().endsWith(" " + backup.getPath()));
		press(dialog, DialogInterface.BUTTON_NEUTRAL);
		assertEquals(tab.getString(R.string.msg_success_backup), ShadowToast.getTextOfLatestToast());
		assertEquals(1, count(backup, "백업한 내역"));

		// A record added after the backup must be gone once the backup is restored, which proves
		// the file replaced the live database.
		addRecord(tab, "백업 뒤 내역");
		press(click(screen, "restore"), DialogInterface.BUTTON_POSITIVE);
		assertEquals(tab.getString(R.string.msg_success_restore), ShadowToast.getTextOfLatestToast());
		// A backup of the current version leaves dbVersionChanged false, unlike the older backup
		// in the next test.
		assertFalse(MoneySaveUtils.dbVersionChanged);

		// A fresh launch builds a new Tab whose all-records list reads the restored database.
		assertEquals("[백업한 내역]", shownRecords(AppTestSupport.next(AppTestSupport.launch(), Tab.class)));
	}

	@Test
	public void restoredOlderBackupIsUpgradedOnTheNextStart() throws Exception {
		// Seeds the backup path with an older database holding one record dated now. After restore
		// it reports db_ver 3, as asserted below.
		AppTestSupport.level3Database(backup, MoneySaveUtils.formatCurrentDate("yyyyMMddHHmm"), "옛 내역");
		PrefActivityFromResource7 screen = openSettings(tab, "category7", PrefActivityFromResource7.class);

		press(click(screen, "restore"), DialogInterface.BUTTON_POSITIVE);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(tab);
		// Restore stores the backup's version in db_ver without upgrading it. The step from 3 to 9
		// happens only on the next launch.
		assertEquals("3", prefs.getString("db_ver", ""));
		assertEquals(tab.getString(R.string.msg_success_restore2), ShadowToast.getTextOfLatestToast());
		assertTrue(MoneySaveUtils.dbVersionChanged);

		Tab again = AppTestSupport.next(AppTestSupport.launch(), Tab.class);
		assertEquals("9", prefs.getString("db_ver", ""));
		assertEquals("[옛 내역]", shownRecords(again));
	}

	@Test
	public void autoBackupRunsWhenTabCloses() throws Exception {
		addRecord(tab, "자동 백업 내역");
		PrefActivityFromResource7 screen = openSettings(tab, "category7", PrefActivityFromResource7.class);
		// Turning auto backup on writes nothing yet. The file appears only once Tab is destroyed.
		click(screen, "auto_backup");
		assertFalse(backup.exists());

		tabController.pause().stop().destroy();

		assertEquals(1, count(backup, "자동 백업 내역"));
	}

	@Test
	public void restoreWithoutBackupAndBackupWithoutStorageFail() throws Exception {
		addRecord(tab, "지금 내역");
		PrefActivityFromResource7 screen = openSettings(tab, "category7", PrefActivityFromResource7.class);

		// No backup exists yet, so restore must fail and leave the live record in place.
		assertFalse(backup.exists());
		press(click(screen, "restore"), DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowToast.showedToast(tab.getString(R.string.msg_fail_restore)));
		assertEquals(1, count(tab.getDatabasePath("moneySave.db"), "지금 내역"));

		// With storage removed, both the plain backup and the mail backup stop at the no-storage
		// toast. No file is written and no mail activity starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// Toasts are reset between steps so that each showedToast check can only match that step's
		// toast.
		ShadowToast.reset();
		press(click(screen, "backup"), DialogInterface.BUTTON_NEUTRAL);
		assertTrue(ShadowToast.showedToast(tab.getString(R.string.msg_no_sdcard)));
		ShadowToast.reset();
		press(click(screen, "mail_backup"), DialogInterface.BUTTON_NEUTRAL);
		assertTrue(ShadowToast.showedToast(tab.getString(R.string.msg_no_sdcard)));
		assertFalse(backup.exists());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	/** A record of today, as MoneyMod saves it. */
	static void addRecord(Tab tab, String dscpt) {
		// Uses the current minute as dt so the record falls in today's list. The DAO is closed
		// before tests read the file directly.
		MoneyDao dao = new MoneyDao(tab);
		dao.insertUnlessDuplication(1, MoneySaveUtils.formatCurrentDate("yyyyMMddHHmm"), 1, 1, dscpt, 1000, "", 0, false);
		dao.close2();
	}

	/** The descriptions the all-records tab lists. */
	static String shownRecords(Tab tab) {
		// Builds the MoneyList that the tab tagged tab1 hosts from that spec's content intent,
		// then runs it to resumed so its adapter is filled.
		MoneyList list = Robolectric.buildActivity(MoneyList.class, shadowOf(shadowOf(tab.getTabHost()).getSpecByTag("tab1")).getContentAsIntent())
				.create().start().resume().get();
		ListAdapter adapter = list.getListAdapter();
		StringBuilder shown = new StringBuilder();
		// Descriptions are joined with a comma and space inside brackets. For example, two rows A
		// and B give [A, B], and no rows give [].
		for (int i = 0; i < adapter.getCount(); i++)
			shown.append(i == 0 ? "" : ", ").append(((MoneyRecord) adapter.getItem(i)).getDescription());
		return "[" + shown + "]";
	}

	/**
	 * Counts money rows with the given dscpt in any SQLite file, live or backup. The cursor closes
	 * through try-with-resources and the database in finally, even if the query throws.
	 */
	static int count(File db, String dscpt) {
		SQLiteDatabase sqlite = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = sqlite.rawQuery("select count(*) from money where dscpt = ?", new String[] {dscpt})) {
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			sqlite.close();
		}
	}

	/** Tab's menu "settings", then one category, as the user opens them. */
	static <T extends PreferenceActivity> T openSettings(Tab tab, String category, Class<T> type) {
		// Menu item six opens the top settings screen. The category preference then starts the
		// screen of the requested type, which is fetched from the settings activity that started
		// it.
		shadowOf(tab).clickMenuItem(R.id.menu_item6);
		PrefActivityFromResource settings = AppTestSupport.next(tab, PrefActivityFromResource.class);
		settings.findPreference(category).performClick(settings.getPreferenceScreen());
		return AppTestSupport.next(settings, type);
	}

	/**
	 * Returns whatever alert dialog was shown last. If the click opens none, that is an earlier
	 * dialog, or null if there never was one.
	 */
	static AlertDialog click(PreferenceActivity screen, String key) {
		screen.findPreference(key).performClick(screen.getPreferenceScreen());
		// Idling the main looper runs posted work, such as showing the dialog, before the dialog
		// is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling again finishes the button handler and any toast or activity start it posts before
		// the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
