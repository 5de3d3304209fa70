package kr.zenrevio.moneySave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Job 18: the update notice of the first tab. */
@RunWith(RobolectricTestRunner.class)
public class UpdateNoticeTest {

	/** The first tab's content, started with Tab's intent; its parent is Tab as in the TabHost. */
	private static MoneyList firstTab(Tab tab) {
		Intent intent = new Intent(tab.getApplicationContext(), MoneyList.class).putExtra("iMoneyType", -1).putExtra("isTab", true);
		ActivityController<MoneyList> controller = Robolectric.buildActivity(MoneyList.class, intent);
		ReflectionHelpers.setField(controller.get(), "mParent", tab);
		MoneyList list = controller.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	@Test
	public void noticeShowsOncePerVersion() throws Exception {
		Tab tab = AppTestSupport.startTab();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(tab);

		firstTab(tab);
		AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("1.0 업데이트 안내", shadowOf(notice).getTitle());
		assertEquals(tab.getString(R.string.notice_msg), shadowOf(notice).getMessage());
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(notice.isShowing());
		assertEquals(1, prefs.getInt("app_version_code", 0));

		firstTab(tab);
		Dialog latest = ShadowDialog.getLatestDialog();
		assertEquals(notice, latest);

		shadowOf(tab.getPackageManager()).getInternalMutablePackageInfo(tab.getPackageName()).versionCode = 2;
		firstTab(tab);
		AlertDialog next = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("1.0 업데이트 안내", shadowOf(next).getTitle());
		next.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, prefs.getInt("app_version_code", 0));
	}
}
