/*
 * Exports every record from the settings screen to two CSV files, one for income and one for
 * expense. The files are either saved under today's date or written under fixed names and mailed.
 * setUp seeds one income row and two expense rows, one of them with a comma in its memo. Tests
 * read the files back as MS949 and compare whole lines, header first. Without external storage,
 * neither action writes a file or starts mail.
 */
package kr.zenrevio.moneySave;

import static kr.zenrevio.moneySave.BackupRestoreTest.click;
import static kr.zenrevio.moneySave.BackupRestoreTest.openSettings;
import static kr.zenrevio.moneySave.BackupRestoreTest.press;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import kr.zenrevio.moneySave.database.MoneyDao;
import kr.zenrevio.moneySave.setting.PrefActivityFromResource9;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings 9: every record written to two CSV files (income, expense), saved or mailed. */
@RunWith(RobolectricTestRunner.class)
public class CsvExportTest {

	private PrefActivityFromResource9 screen;
	private File folder;

	@Before
	public void setUp() throws Exception {
		Tab tab = AppTestSupport.startTab();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MoneyDao dao = new MoneyDao(tab);
		// Type 0 is income and type 1 is expense. The comma in the second memo checks CSV quoting.
		dao.insertUnlessDuplication(0, "202403151000", 1, 1, "월급", 2500000, "3월분", 0, false);
		dao.insertUnlessDuplication(1, "202403151230", 1, 1, "점심", 8900, "회사, 근처", 0, false);
		dao.insertUnlessDuplication(1, "202403161900", 1, 1, "저녁", 12000, "", 0, false);
		dao.close2();
		screen = openSettings(tab, "category9", PrefActivityFromResource9.class);
		// The export folder, the same package folder under data where the database backup goes.
		folder = new File(Environment.getExternalStorageDirectory(), "data/kr.zenrevio.moneySave");
	}

	@Test
	public void csvExportWritesEveryRecordInTwoFiles() throws Exception {
		String day = MoneySaveUtils.formatCurrentDate("yyyy_MM_dd");
		AlertDialog dialog = click(screen, "csv_backup");
		// The dialog names the file pattern, with * where _plus or _minus goes.
		assertTrue(shadowOf(dialog).getMessage().toString().endsWith(" " + folder.getPath() + "/backup_" + day + "*.csv"));
		press(dialog, DialogInterface.BUTTON_POSITIVE);

		assertEquals("저장했습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("날짜,분류,카드,내역,금액,메모",
				"2024-03-15 10:00,수입,,월급,2500000,3월분"), read("backup_" + day + "_plus.csv"));
		assertEquals(Arrays.asList("날짜,분류,카드,내역,금액,메모",
				"2024-03-16 19:00,지출,현금,저녁,12000,",
				"2024-03-15 12:30,지출,현금,점심,8900,\"회사, 근처\""), read("backup_" + day + "_minus.csv"));
	}

	@Test
	public void csvMailAttachesBothFiles() throws Exception {
		shadowOf(AccountManager.get(screen)).addAccount(new Account("user@gmail.com", "com.google"));

		press(click(screen, "mail_csv_backup"), DialogInterface.BUTTON_POSITIVE);

		// Mail export uses fixed names instead of the date. The header plus one income row gives 2
		// lines, and the header plus two expense rows gives 3.
		assertEquals(2, read("backup_mail_plus.csv").size());
		assertEquals(3, read("backup_mail_minus.csv").size());
		Intent mail = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertEquals("머니세이브 가계부 CSV (" + MoneySaveUtils.formatCurrentDate("yyyy년 MM월 dd일") + ")", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("가계부 내역 CSV 파일입니다.", mail.getStringExtra(Intent.EXTRA_TEXT));
		assertArrayEquals(new String[] {"user@gmail.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// Both files are attached, income first, as file URIs in the export folder.
		assertEquals(Arrays.asList(Uri.parse("file://" + folder.getPath() + "/backup_mail_plus.csv"), Uri.parse("file://" + folder.getPath() + "/backup_mail_minus.csv")),
				mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void withoutStorageNothingIsWrittenOrMailed() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);

		press(click(screen, "csv_backup"), DialogInterface.BUTTON_POSITIVE);
		assertEquals("외부 저장소(SD 카드)를 쓸 수 없습니다.", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		press(click(screen, "mail_csv_backup"), DialogInterface.BUTTON_POSITIVE);
		assertEquals("외부 저장소(SD 카드)를 쓸 수 없습니다.", ShadowToast.getTextOfLatestToast());

		// The export folder is not even created.
		assertFalse(folder.exists());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	private List<String> read(String name) throws Exception {
		// Files are read with the MS949 charset, so the Korean header and categories compare as
		// written.
		return Files.readAllLines(new File(folder, name).toPath(), Charset.forName("MS949"));
	}
}
