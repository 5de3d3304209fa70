// Stand-in for the app maker's ad library (kr.zenrevio.ads): shows no ad, and the licence check answers "unpaid".
package kr.zenrevio.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

public final class AdManager {

	/** Unpaid. Main code never sets this; only code among the tests may. */
	static boolean proAppInstalled = false;

	private AdManager() {
	}

	/** Lays out no ad. */
	public static void setupAdLayout(Activity activity) {
	}

	/** Loads no ad. */
	public static void checkAndLoad(SharedPreferences prefs, Activity activity, Activity listener) {
	}

	/** There is no ad to clear. */
	public static void clearAds(Activity activity) {
	}

	/** No ad screen ever asks for a result. */
	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent,
			SharedPreferences prefs) {
	}

	/** Whether the paid (ad-free) app is installed: false unless a test has set it. */
	public static boolean isProAppInstalled() {
		return proAppInstalled;
	}
}
