/*
 * Tests the password lock on the start screen Main, the first-start agreement screen, tab order by
 * preference, and which options items each tab shows and starts. lockedStart saves the code 2580,
 * turns on use_password and launches Main again, checking that the keypad panel shows and the wait
 * panel is hidden. type presses key buttons in order, so each test enters a code exactly as a user
 * would. AppTestSupport.next is used to assert which screen is started next.
 */
package kr.zenrevio.moneySave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockAgreeTabTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	/**
	 * The lock is set up after startTab, then checked on a new launch of Main.
	 */
	private Main lockedStart() throws Exception {
		AppTestSupport.startTab();
		MoneySaveUtils.savePassword(prefs, "2580");
		prefs.edit().putBoolean("use_password", true).commit();
		Main main = AppTestSupport.launch();
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_pass).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.ll_wait).getVisibility());
		return main;
	}

	private static void type(Main main, int... ids) {
		for (int id : ids) {
			main.findViewById(id).performClick();
		}
	}

	@Test
	public void rightCodeOpensTheNextScreen() throws Exception {
		Main main = lockedStart();

		// The four digits match the saved code, so the tab screen opens.
		type(main, R.id.btn_password2, R.id.btn_password5, R.id.btn_password8, R.id.btn_password0);

		AppTestSupport.next(main, Tab.class);
	}

	@Test
	public void wrongCodeShowsTheFailToastAndClears() throws Exception {
		Main main = lockedStart();

		// The fourth digit makes a wrong code; the entry is cleared, its first indicator is
		// hidden, and nothing starts.
		type(main, R.id.btn_password2, R.id.btn_password5, R.id.btn_password8, R.id.btn_password1);

		assertEquals(app.getString(R.string.msg_fail_password), ShadowToast.getTextOfLatestToast());
		assertEquals("", main.enteredPassword);
		assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_password1).getVisibility());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void deleteAndClearKeys() throws Exception {
		Main main = lockedStart();

		// The d key removes the last digit: "25" becomes "2", leaving only the first indicator
		// shown.
		type(main, R.id.btn_password2, R.id.btn_password5, R.id.btn_passwordd);
		assertEquals("2", main.enteredPassword);
		assertEquals(View.VISIBLE, main.findViewById(R.id.iv_password1).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_password2).getVisibility());

		// The c key clears the whole entry, here "27".
		type(main, R.id.btn_password7, R.id.btn_passwordc);
		assertEquals("", main.enteredPassword);
		assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_password1).getVisibility());

		type(main, R.id.btn_password2, R.id.btn_password5, R.id.btn_password8, R.id.btn_password0);
		AppTestSupport.next(main, Tab.class);
	}

	@Test
	public void firstStartAsksForAgreementAndConfirmStoresIt() throws Exception {
		// With no earlier start in this test, launching Main leads to the agreement screen.
		Agree agree = AppTestSupport.next(AppTestSupport.launch(), Agree.class);

		// The check-all box sets all three boxes, and unchecking any one of them clears check-all.
		agree.agreeCheckAll.setChecked(true);
		assertTrue(agree.agreeCheck1.isChecked() && agree.agreeCheck2.isChecked() && agree.agreeCheck3.isChecked());
		agree.agreeCheck2.setChecked(false);
		assertFalse(agree.agreeCheckAll.isChecked());
		assertTrue(agree.agreeCheck1.isChecked());

		// With a box unchecked, OK starts nothing and stores no agreement.
		agree.okButton.performClick();
		assertNull(shadowOf(agree).getNextStartedActivity());
		assertFalse(app.getSharedPreferences("com.plastar.moneybook", 0).getBoolean("agree", false));

		agree.agreeCheck2.setChecked(true);
		assertTrue(agree.agreeCheckAll.isChecked());
		agree.okButton.performClick();

		// The agreement flag lives in a separate named preferences file, not in the default
		// preferences.
		assertTrue(app.getSharedPreferences("com.plastar.moneybook", 0).getBoolean("agree", false));
		AppTestSupport.next(agree, Tab.class);
		// Once the agreement is stored, a new launch goes straight to the tab screen.
		AppTestSupport.next(AppTestSupport.launch(), Tab.class);
	}

	private static String[] tabTags(TabHost host) {
		// There are five tabs; each one is selected in turn to read its tag.
		String[] tags = new String[5];
		for (int i = 0; i < tags.length; i++) {
			host.setCurrentTab(i);
			tags[i] = host.getCurrentTabTag();
		}
		return tags;
	}

	@Test
	public void tabsFollowTheTabOrderPreference() throws Exception {
		assertEquals("[tab1, tab2, tab3, tab4, tab5]", java.util.Arrays.toString(tabTags(AppTestSupport.startTab().getTabHost())));

		// From the expected orders, P puts tab2 first, M puts tab3 first and A puts tab1 first, so
		// "PMA" gives tab2, tab3, tab1; tabs 4 and 5 stay last.
		prefs.edit().putString("tab_order", "PMA").commit();
		assertEquals("[tab2, tab3, tab1, tab4, tab5]", java.util.Arrays.toString(tabTags(AppTestSupport.startTab().getTabHost())));

		prefs.edit().putString("tab_order", "MPA").commit();
		assertEquals("[tab3, tab2, tab1, tab4, tab5]", java.util.Arrays.toString(tabTags(AppTestSupport.startTab().getTabHost())));
	}

	@Test
	public void menuItemsFollowTheTabAndOpenTheirScreens() throws Exception {
		Tab tab = AppTestSupport.startTab();
		Menu menu = tab.menu;

		// Menu item visibility follows the current tab: index 3 shows item 9 and hides item 1,
		// index 4 shows item 7, and index 1 shows item 1 and hides item 7.
		tab.getTabHost().setCurrentTab(3);
		assertTrue(menu.findItem(R.id.menu_item9).isVisible());
		assertFalse(menu.findItem(R.id.menu_item1).isVisible());
		tab.getTabHost().setCurrentTab(4);
		assertTrue(menu.findItem(R.id.menu_item7).isVisible());
		tab.getTabHost().setCurrentTab(1);
		assertTrue(menu.findItem(R.id.menu_item1).isVisible());
		assertFalse(menu.findItem(R.id.menu_item7).isVisible());

		int[][] items = {{R.id.menu_item1, 6}, {R.id.menu_item2, 13}, {R.id.menu_item7, 5}};
		Class<?>[] screens = {MoneyMod.class, BookmarkList.class, AlertMod.class};
		for (int i = 0; i < items.length; i++) {
			assertTrue(shadowOf(tab).clickMenuItem(items[i][0]));
			// These items start their screens for a result, and the started class is compared by
			// name.
			Intent started = shadowOf(tab).getNextStartedActivityForResult().intent;
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
		// Settings is started without a result, so it is read from the plain started-activity
		// queue.
		assertTrue(shadowOf(tab).clickMenuItem(R.id.menu_item6));
		assertEquals(kr.zenrevio.moneySave.setting.PrefActivityFromResource.class.getName(),
				shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
	}
}
