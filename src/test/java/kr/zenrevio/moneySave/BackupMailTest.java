/*
 * Walks the settings screen through the user's steps to set a custom backup folder and then mail
 * the database backup. It checks that the backup lands under that folder and that the send intent
 * names it. The helpers imported from BackupRestoreTest click preferences and press dialog
 * buttons, and each one idles the main looper so dialogs and posted work settle. The account and
 * mounted storage must be set up before the mail preference is clicked.
 */
package kr.zenrevio.moneySave;

import static kr.zenrevio.moneySave.BackupRestoreTest.click;
import static kr.zenrevio.moneySave.BackupRestoreTest.count;
import static kr.zenrevio.moneySave.BackupRestoreTest.openSettings;
import static kr.zenrevio.moneySave.BackupRestoreTest.press;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.preference.EditTextPreference;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import kr.zenrevio.moneySave.setting.PrefActivityFromResource7;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** Settings 7: a backup folder of the user's choice, and the DB backup mailed from there. */
@RunWith(RobolectricTestRunner.class)
public class BackupMailTest {

	@Test
	public void mailBackupAttachesTheDbWrittenToTheCustomFolder() throws Exception {
		Tab tab = AppTestSupport.startTab();
		// Storage is marked mounted here because with it removed the mail backup stops at the
		// no-storage toast, as BackupRestoreTest shows.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The recipient array is expected to hold exactly this account's name, so the account is
		// registered before the mail preference is used.
		shadowOf(AccountManager.get(tab)).addAccount(new Account("user@gmail.com", "com.google"));
		BackupRestoreTest.addRecord(tab, "메일 백업 내역");
		PrefActivityFromResource7 screen = openSettings(tab, "category7", PrefActivityFromResource7.class);

		// the user turns on the custom folder and types it in
		String folder = new File(Environment.getExternalStorageDirectory(), "내 백업").getPath();
		// Clicking the toggle leaves a dialog up. It is dismissed so that the path preference's
		// own dialog is the latest one afterwards.
		click(screen, "use_custom_backup_path").dismiss();
		EditTextPreference path = (EditTextPreference) screen.findPreference("custom_backup_path");
		click(screen, "custom_backup_path");
		// The spaces around the path check that the saved value is trimmed, since the summary
		// below shows the folder without them.
		path.getEditText().setText(" " + folder + " ");
		press((android.app.AlertDialog) path.getDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("백업 위치 : " + folder, path.getSummary());

		press(click(screen, "mail_backup"), DialogInterface.BUTTON_NEUTRAL);

		// The backup goes into a package-named subfolder of the custom folder, not directly into
		// the folder.
		File db = new File(folder, "kr.zenrevio.moneySave/moneySave.db");
		assertEquals(1, count(db, "메일 백업 내역"));
		Intent mail = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertEquals("머니세이브 가계부 DB (" + MoneySaveUtils.formatCurrentDate("yyyy년 MM월 dd일") + ")", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("가계부 DB 백업 파일입니다.\n파일 위치 : " + db.getPath(), mail.getStringExtra(Intent.EXTRA_TEXT));
		assertArrayEquals(new String[] {"user@gmail.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		ArrayList<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		// Exactly one attachment is expected, a file URI built from the same path as the database
		// checked above.
		assertEquals(Collections.singletonList(Uri.parse("file://" + db.getPath())), files);
	}
}
