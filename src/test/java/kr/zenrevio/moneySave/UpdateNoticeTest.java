/*
 * Robolectric test that MoneyList in the first tab shows an update notice once for each app
 * version code. The first opening shows the notice, and confirming it stores the current version
 * code under app_version_code. Reopening shows no new dialog, and raising the package's
 * versionCode brings the notice back and stores the new code.
 */
package kr.zenrevio.moneySave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 18: the update notice of the first tab. */
@RunWith(RobolectricTestRunner.class)
public class UpdateNoticeTest {

	@Test
	public void noticeShowsOncePerVersion() throws Exception {
		Tab tab = AppTestSupport.startTab();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(tab);

		// inTab hosts MoneyList as "tab1" under the started Tab, which shows the notice.
		AppTestSupport.inTab(tab, "tab1", MoneyList.class);
		AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("1.0 업데이트 안내", shadowOf(notice).getTitle());
		assertEquals(tab.getString(R.string.notice_msg), shadowOf(notice).getMessage());
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(notice.isShowing());
		// Confirming stores 1, the version code of the package under test.
		assertEquals(1, prefs.getInt("app_version_code", 0));

		AppTestSupport.inTab(tab, "tab1", MoneyList.class);
		Dialog latest = ShadowDialog.getLatestDialog();
		// The latest dialog is still the first notice, so reopening with the same code showed
		// nothing.
		assertEquals(notice, latest);

		// Robolectric's mutable package info raises the version code to 2, which no longer matches
		// the stored 1.
		shadowOf(tab.getPackageManager()).getInternalMutablePackageInfo(tab.getPackageName()).versionCode = 2;
		AppTestSupport.inTab(tab, "tab1", MoneyList.class);
		AlertDialog next = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("1.0 업데이트 안내", shadowOf(next).getTitle());
		next.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The stored code follows the new version, so 2 is saved.
		assertEquals(2, prefs.getInt("app_version_code", 0));
	}
}
