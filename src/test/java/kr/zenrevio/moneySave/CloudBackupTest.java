/*
 * Covers backup to and restore from the cloud through a separate cloud backup app. The tests play
 * that app's part by checking the intent the settings screen starts for result and feeding back
 * the answer the app would send. Upload first writes the database to the default backup path.
 * Download replaces the live database from that path only when the answer reports success, and a
 * failed answer leaves the data alone. Without the app installed, the screen sends the user to its
 * store page instead.
 */
package kr.zenrevio.moneySave;

import static kr.zenrevio.moneySave.BackupRestoreTest.click;
import static kr.zenrevio.moneySave.BackupRestoreTest.count;
import static kr.zenrevio.moneySave.BackupRestoreTest.openSettings;
import static kr.zenrevio.moneySave.BackupRestoreTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import kr.zenrevio.moneySave.setting.PrefActivityFromResource7;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings 7: backup to and restore from the cloud through the cloud backup app. That app is another program:
 * the test answers for it, as it would, with the result it sends back.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudBackupTest {

	private Tab tab;
	private PrefActivityFromResource7 screen;
	/**
	 * The path passed to the cloud app as filePath, the same default location BackupRestoreTest
	 * uses.
	 */
	private File file;

	@Before
	public void setUp() throws Exception {
		tab = AppTestSupport.startTab();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The account name reaches the cloud app as the user extra.
		shadowOf(AccountManager.get(tab)).addAccount(new Account("user@gmail.com", "com.google"));
		BackupRestoreTest.addRecord(tab, "클라우드에 올린 내역");
		screen = openSettings(tab, "category7", PrefActivityFromResource7.class);
		file = new File(Environment.getExternalStorageDirectory(), "data/kr.zenrevio.moneySave/moneySave.db");
	}

	@Test
	public void backupUploadsThenRestoreBringsTheDownloadBack() {
		// Registering a package under the cloud app's name is what lets the screen find the app as
		// installed.
		installCloudApp();

		press(click(screen, "cloud_backup"), DialogInterface.BUTTON_NEUTRAL);
		// The upload request is made only after the backup file is written, as the count below
		// confirms before any answer arrives.
		Intent upload = cloudAppStarted("UPLOAD");
		assertEquals(1, count(file, "클라우드에 올린 내역"));
		// The answer is delivered as the result of the upload request, with type and isOk extras.
		shadowOf(screen).receiveResult(upload, Activity.RESULT_OK, answer("UPLOAD", true));
		assertEquals("백업했습니다.", ShadowToast.getTextOfLatestToast());

		BackupRestoreTest.addRecord(tab, "올린 뒤 내역");
		press(click(screen, "cloud_restore"), DialogInterface.BUTTON_POSITIVE);
		Intent download = cloudAppStarted("DOWNLOAD");
		// the cloud app puts the downloaded file at filePath, then answers
		shadowOf(screen).receiveResult(download, Activity.RESULT_OK, answer("DOWNLOAD", true));

		// The live database now matches the earlier upload, so the record added afterwards is
		// gone.
		assertEquals(1, count(tab.getDatabasePath("moneySave.db"), "클라우드에 올린 내역"));
		assertEquals(0, count(tab.getDatabasePath("moneySave.db"), "올린 뒤 내역"));
	}

	@Test
	public void failedUploadOrDownloadIsReportedAndChangesNothing() {
		installCloudApp();

		press(click(screen, "cloud_backup"), DialogInterface.BUTTON_NEUTRAL);
		// isOk false gives the failure toast even though the result code is RESULT_OK.
		shadowOf(screen).receiveResult(cloudAppStarted("UPLOAD"), Activity.RESULT_OK, answer("UPLOAD", false));
		assertEquals("백업하지 못했습니다.", ShadowToast.getTextOfLatestToast());

		BackupRestoreTest.addRecord(tab, "올린 뒤 내역");
		press(click(screen, "cloud_restore"), DialogInterface.BUTTON_POSITIVE);
		shadowOf(screen).receiveResult(cloudAppStarted("DOWNLOAD"), Activity.RESULT_OK, answer("DOWNLOAD", false));
		assertEquals("백업 파일이 없거나 외부 저장소를 쓸 수 없습니다.", ShadowToast.getTextOfLatestToast());
		// The failed download keeps the live database, so the later record remains.
		assertEquals(1, count(tab.getDatabasePath("moneySave.db"), "올린 뒤 내역"));
	}

	@Test
	public void withoutTheCloudAppTheUserIsSentToGetIt() {
		press(click(screen, "cloud_backup"), DialogInterface.BUTTON_NEUTRAL);

		assertEquals("클라우드 백업 앱을 먼저 설치해 주세요.", ShadowToast.getTextOfLatestToast());
		Intent store = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://details?id=com.example.cloudbackup"), store.getData());
		// Only the store intent is started, and the cloud app is never asked.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	private void installCloudApp() {
		PackageInfo cloudApp = new PackageInfo();
		cloudApp.packageName = "com.example.cloudbackup";
		shadowOf(tab.getPackageManager()).installPackage(cloudApp);
	}

	/** The cloud app's screen, started for result with the extras the app sets. */
	private Intent cloudAppStarted(String type) {
		// Takes the next for-result start and checks its target component and all five extras. It
		// also asserts that the backup file exists by then.
		Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("com.example.cloudbackup", intent.getComponent().getPackageName());
		assertEquals("com.example.cloudbackup.Main", intent.getComponent().getClassName());
		assertEquals(type, intent.getStringExtra("type"));
		assertEquals(file.getPath(), intent.getStringExtra("filePath"));
		assertEquals("kr.zenrevio.moneySave", intent.getStringExtra("app"));
		assertEquals("user@gmail.com", intent.getStringExtra("user"));
		assertEquals("moneySave.db", intent.getStringExtra("fileName"));
		assertTrue(file.isFile());
		return intent;
	}

	/**
	 * Builds the result data the cloud app sends back: the request type and a success flag.
	 */
	private static Intent answer(String type, boolean isOk) {
		return new Intent().putExtra("type", type).putExtra("isOk", isOk);
	}
}
