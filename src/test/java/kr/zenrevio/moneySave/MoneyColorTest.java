/*
 * Tests the plus and minus money colours. The test turns on difference_font_color on display
 * settings screen 4, which enables the colour-select row, then opens the MoneyColor screen. pick
 * opens the colour wheel dialog with a button, touches the ring, then taps the centre to close it.
 * The test then checks the toast, the stored preferences and the preview texts, adds one income
 * record and one expense record for today to confirm the list uses the colours, and finally resets
 * both colours to gray.
 */
package kr.zenrevio.moneySave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kr.zenrevio.moneySave.database.MoneyDao;
import kr.zenrevio.moneySave.setting.MoneyColor;
import kr.zenrevio.moneySave.setting.PrefActivityFromResource4;

/** Plus and minus colours picked on the colour wheel, reset, and used by the combined list. */
@RunWith(RobolectricTestRunner.class)
public class MoneyColorTest {

	/**
	 * The default colour of both money colours, and the value the reset restores.
	 */
	private static final int GRAY = 0xffcccccc;
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	/** Opens the wheel with the button, touches the ring at (dx, dy) from its centre, then taps the centre. */
	private static void pick(MoneyColor screen, int button, float dx, float dy) {
		screen.findViewById(button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The wheel is the first child of the first child of the dialog's content frame.
		View wheel = ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		// 120 is used as the wheel centre in both coordinates, so the ring touch is offset from
		// there.
		touch(wheel, MotionEvent.ACTION_DOWN, 120 + dx, 120 + dy);
		touch(wheel, MotionEvent.ACTION_UP, 120 + dx, 120 + dy);
		touch(wheel, MotionEvent.ACTION_DOWN, 120, 120);
		touch(wheel, MotionEvent.ACTION_UP, 120, 120);
		PrefScreensTest.idle();
		// The tap on the centre confirms the colour and closes the dialog.
		assertFalse(dialog.isShowing());
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same, with no meta keys.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private static int color(MoneyColor screen, int id) {
		return ((TextView) screen.findViewById(id)).getCurrentTextColor();
	}

	@Test
	public void pickedColoursAreStoredShownAndUsedByTheList() throws Exception {
		Tab tab = AppTestSupport.startTab();
		PrefActivityFromResource4 display = PrefScreensTest.openScreen(tab, 4, PrefActivityFromResource4.class);
		// The colour-select row stays disabled until difference_font_color is turned on.
		assertFalse(display.findPreference("difference_font_color_select").isEnabled());
		PrefScreensTest.click(display, "difference_font_color");
		PrefScreensTest.click(display, "difference_font_color_select");
		MoneyColor screen = AppTestSupport.next(display, MoneyColor.class);
		// The preview amount starts in the default gray.
		assertEquals(GRAY, color(screen, R.id.money));

		// the ring is red at its right edge and cyan at its left
		pick(screen, R.id.btn_money_minus_color, 95, 0);
		pick(screen, R.id.btn_money_plus_color, -95, 0);

		// The plus colour is picked last, so the latest toast comes from that save.
		assertEquals("색상을 저장했습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(0xffff0000, prefs.getInt("money_minus_color", 0));
		assertEquals(0xff00ffff, prefs.getInt("money_plus_color", 0));
		// dscpt previews the minus colour and dscpt2 the plus colour.
		assertEquals(0xffff0000, color(screen, R.id.dscpt));
		assertEquals(0xff00ffff, color(screen, R.id.dscpt2));

		MoneyDao dao = new MoneyDao(RuntimeEnvironment.getApplication());
		String today = MoneySaveUtils.formatCurrentDate("yyyyMMdd");
		// A type 0 income record and a type 1 expense record dated today, so both appear in the
		// current list.
		dao.insertUnlessDuplication(0, today + "0900", 1, 0, "월급", 100000, "", 0, false);
		dao.insertUnlessDuplication(1, today + "1000", 1, 1, "점심", 8000, "", 0, false);
		dao.close2();
		MoneyList list = PrefScreensTest.currentList(tab);
		ListView rows = list.getListView();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			String dscpt = ((TextView) row.findViewById(R.id.dscpt)).getText().toString();
			// The income row must show the plus colour; any other row must show the minus colour.
			int expected = "월급".equals(dscpt) ? 0xff00ffff : 0xffff0000;
			assertEquals(dscpt, expected, ((TextView) row.findViewById(R.id.money)).getCurrentTextColor());
		}
		// Exactly two rows, so the loop checked both records.
		assertEquals(2, rows.getAdapter().getCount());

		screen.findViewById(R.id.btn_money_init_color).performClick();
		assertEquals("색상을 처음 상태로 되돌렸습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(GRAY, prefs.getInt("money_minus_color", 0));
		assertEquals(GRAY, prefs.getInt("money_plus_color", 0));
		assertEquals(GRAY, color(screen, R.id.money2));
		// The reset only changes the colours; the difference_font_color switch stays on.
		assertTrue(prefs.getBoolean("difference_font_color", false));
	}
}
