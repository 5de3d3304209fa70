/*
 * Tests the options menu's info item (menu_item4) and its mail item (menu_item5). info opens the
 * info dialog, press clicks a button, idles and returns whichever dialog is now latest, and
 * started takes the next started activity, checks that it is a VIEW intent and returns its data.
 * Because press returns the latest dialog, calls can be chained to follow a button into the dialog
 * it opens.
 */
package kr.zenrevio.moneySave;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 18: the options menu's info and mail items. */
@RunWith(RobolectricTestRunner.class)
public class InfoDialogTest {

	/**
	 * A fresh tab screen is started before each test.
	 */
	private Tab tab;

	@Before
	public void setUp() throws Exception {
		tab = AppTestSupport.startTab();
	}

	/** The menu's info item; the dialog it shows. */
	private AlertDialog info() {
		shadowOf(tab).clickMenuItem(R.id.menu_item4);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Presses a button; the dialog showing afterwards. */
	private static AlertDialog press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// This may be the same dialog or a new one opened by the button.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private Uri started() {
		// Robolectric removes the intent from its queue when it is read, so each call sees the
		// next launch; with none, getAction fails on null.
		Intent intent = shadowOf(tab).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getData();
	}

	private static String buttons(AlertDialog dialog) {
		// Button texts in positive, neutral, negative order, joined by "|".
		return dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "|" + dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText()
				+ "|" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText();
	}

	@Test
	public void infoDialogSearchesTheStoreAndOffersAdRemoval() {
		AlertDialog dialog = info();
		assertEquals("머니세이브 가계부 - 1.0", shadowOf(dialog).getTitle());
		assertEquals(tab.getString(R.string.lbl_menu_info_content), shadowOf(dialog).getMessage());
		assertEquals("다른 앱 보기|카카오톡으로 알리기|광고 제거", buttons(dialog));
		// The positive button opens a store search by publisher.
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://search?q=pub:\"Example Developer\"", started().toString());

		// The negative button of the info dialog opens the ad-removal choice dialog.
		AlertDialog ads = press(info(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("머니세이브 가계부 - 1.0", shadowOf(ads).getTitle());
		assertEquals(tab.getString(R.string.lbl_ad_remove_select), shadowOf(ads).getMessage());
		assertEquals("모든 앱 광고 제거|이 앱 광고 제거|닫기", buttons(ads));
		press(ads, AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=kr.zenrevio.pro.adRemove", started().toString());
		// The neutral button of the ad-removal dialog opens a different store page from the
		// positive button.
		press(press(info(), AlertDialog.BUTTON_NEGATIVE), AlertDialog.BUTTON_NEUTRAL);
		assertEquals("market://details?id=kr.zenrevio.moneySave.key", started().toString());

		// close goes back to the info dialog
		dialog = press(press(info(), AlertDialog.BUTTON_NEGATIVE), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(tab.getString(R.string.lbl_menu_info_content), shadowOf(dialog).getMessage());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void kakaoShareNeedsKakaoTalk() {
		// With no activity that handles kakaolink links, the neutral button only shows a toast and
		// starts nothing.
		press(info(), AlertDialog.BUTTON_NEUTRAL);
		assertEquals("카카오톡이 설치되어 있지 않습니다.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tab).getNextStartedActivity());

		ComponentName talk = new ComponentName("com.kakao.talk", "com.kakao.talk.activity.SplashActivity");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("kakaolink");
		// Registering an activity with a VIEW filter for the kakaolink scheme makes the link
		// resolvable, so the same button now starts it.
		shadowOf(tab.getPackageManager()).addActivityIfNotPresent(talk);
		shadowOf(tab.getPackageManager()).addIntentFilterForActivity(talk, filter);
		press(info(), AlertDialog.BUTTON_NEUTRAL);
		Uri link = started();
		assertEquals("kakaolink", link.getScheme());
		// The link carries the message text, the store URL, the app id and the version as query
		// parameters.
		assertEquals(tab.getString(R.string.lbl_noti_kakao_msg), link.getQueryParameter("msg"));
		assertEquals("https://market.android.com/details?id=kr.zenrevio.moneySave", link.getQueryParameter("url"));
		assertEquals("kr.zenrevio.moneySave", link.getQueryParameter("appid"));
		assertEquals("1.0", link.getQueryParameter("appver"));
	}

	@Test
	public void mailItemStartsTheFeedbackMail() {
		shadowOf(tab).clickMenuItem(R.id.menu_item5);

		Intent mail = shadowOf(tab).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("text/plain", mail.getType());
		assertArrayEquals(new String[] {"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("머니세이브 가계부 - 1.0 - " + Build.MODEL, mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The body is two blank lines followed by the note.
		assertEquals("\n\n(이 메일은 개발자에게 전송됩니다.)", mail.getStringExtra(Intent.EXTRA_TEXT));
	}
}
