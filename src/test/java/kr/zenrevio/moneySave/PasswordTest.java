/*
 * Works the lock settings screen, reached through PrefScreensTest's helpers as settings category
 * 5, then checks what the stored values make Main do on the next launch. type() is the shared
 * step: it taps the password row, fills both fields, presses OK and returns the Password activity,
 * so each test can check the toast and whether the activity closed. A password is only kept when
 * both entries are four digits and match.
 */
package kr.zenrevio.moneySave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import kr.zenrevio.moneySave.setting.Password;
import kr.zenrevio.moneySave.setting.PrefActivityFromResource5;

/** Lock screen settings: the password set twice on Password, the lock turned on and off, Main then asks. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	/**
	 * The same default preferences that the settings screens write and Main reads.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	private PrefActivityFromResource5 screen;

	@Before
	public void openLockScreen() throws Exception {
		// Each test starts on a freshly opened lock screen.
		screen = PrefScreensTest.openScreen(AppTestSupport.startTab(), 5, PrefActivityFromResource5.class);
	}

	/** Taps the password item, types both entries and presses OK. */
	private Password type(String first, String second) {
		PrefScreensTest.click(screen, "password");
		Password password = AppTestSupport.next(screen, Password.class);
		((EditText) password.findViewById(R.id.et_password1)).setText(first);
		((EditText) password.findViewById(R.id.et_password2)).setText(second);
		password.findViewById(R.id.btn_ok).performClick();
		return password;
	}

	@Test
	public void lockOnWithAPasswordMakesMainAskThenOffLetsItThrough() throws Exception {
		// The password row stays disabled until use_password is checked.
		assertFalse(screen.findPreference("password").isEnabled());
		PrefScreensTest.click(screen, "use_password");
		assertTrue(screen.findPreference("password").isEnabled());
		// Chosen here so that Main's vibeTime can be checked after launch.
		PrefScreensTest.choose(screen, "vibe_time", "80");
		assertEquals("길게 진동", PrefScreensTest.summary(screen, "vibe_time"));

		Password password = type("1234", "1234");
		assertEquals("저장했습니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(password.isFinishing());
		// the settings screen gets the result and shows the lock as set
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent());
		assertEquals("비밀번호가 설정되어 있습니다.", PrefScreensTest.summary(screen, "password"));
		// stored shifted, read back as typed
		assertEquals("2353", prefs.getString("password", ""));
		assertEquals("1234", MoneySaveUtils.decodePassword(prefs));

		Main main = AppTestSupport.launch();
		// When the lock is on and a password is stored, Main shows its password panel and starts
		// nothing else.
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_pass).getVisibility());
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(80, main.vibeTime);

		// the screen opens again with the password filled in; the lock turned off lets Main through
		PrefScreensTest.click(screen, "password");
		Password again = AppTestSupport.next(screen, Password.class);
		// Reopening the screen fills in the stored password as it was typed.
		assertEquals("1234", ((EditText) again.findViewById(R.id.et_password1)).getText().toString());
		PrefScreensTest.click(screen, "use_password");
		assertFalse(screen.findPreference("password").isEnabled());
		// Once the lock is off, the launch goes straight on to Tab.
		AppTestSupport.next(AppTestSupport.launch(), Tab.class);
	}

	@Test
	public void shortOrDifferentPasswordsAreRefused() throws Exception {
		PrefScreensTest.click(screen, "use_password");
		// Each case gives the two entries and the toast expected for them: too short, confirmation
		// too short, and different entries.
		String[][] cases = {
				{"123", "123", "비밀번호 숫자 4자리를 입력해 주세요."},
				{"1234", "12", "비밀번호 확인에 숫자 4자리를 입력해 주세요."},
				{"1234", "1243", "두 비밀번호가 서로 다릅니다."}};
		for (String[] c : cases) {
			Password password = type(c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			// A refused entry leaves Password open so it can be typed again.
			assertFalse(password.isFinishing());
		}
		// None of the refused attempts stored anything.
		assertEquals("", prefs.getString("password", ""));
		assertEquals("비밀번호가 없습니다.", PrefScreensTest.summary(screen, "password"));
		// no password stored: the lock stays open even with use_password on
		AppTestSupport.next(AppTestSupport.launch(), Tab.class);
	}
}
