/*
 * Checks under Robolectric that with AdManager.proAppInstalled set, the info dialog's negative
 * button is labelled 닫기 and only closes it.
 */
package kr.zenrevio.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import kr.zenrevio.moneySave.MoneySaveUtils;

/** Job 18: with the paid app the info dialog's third button only closes. */
@RunWith(RobolectricTestRunner.class)
public class InfoPaidTest {

	/**
	 * The flag is static, so it is reset after each test and later tests start unpaid.
	 */
	@After
	public void unpaid() {
		AdManager.proAppInstalled = false;
	}

	@Test
	public void paidInfoDialogHasACloseButton() {
		AdManager.proAppInstalled = true;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		MoneySaveUtils.showInfoDialog(activity, activity.getResources());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("닫기", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling the main looper lets the dismissal from the click run before isShowing is read.
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(dialog.isShowing());
		// The latest dialog is still this one, which shows the click opened no second dialog.
		assertEquals(dialog, ShadowDialog.getLatestDialog());
	}
}
