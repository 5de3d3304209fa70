/*
 * Opens the PrefActivityFromResource2 screen when its preference is clicked.
 */
package kr.zenrevio.moneySave.setting;

import android.content.Intent;
import android.preference.Preference;

final class OpenPrefActivity2Listener implements Preference.OnPreferenceClickListener {
	final PrefActivityFromResource activity;
	OpenPrefActivity2Listener(PrefActivityFromResource activity) {
	this.activity = activity;
	}
	@Override
	public boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(activity.getApplicationContext(),PrefActivityFromResource2.class);
		// The launch goes through the activity, not the application context, so no new-task flag
		// is needed.
		activity.startActivity(intent);
		return true;
	}
}
