/*
 * Opens the PrefActivityFromResource4 screen when its preference is clicked.
 */
package kr.zenrevio.moneySave.setting;

import android.content.Intent;
import android.preference.Preference;

final class OpenPrefActivity4Listener implements Preference.OnPreferenceClickListener {
	final PrefActivityFromResource activity;
	OpenPrefActivity4Listener(PrefActivityFromResource activity) {
	this.activity = activity;
	}
	@Override
	public boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(activity.getApplicationContext(),PrefActivityFromResource4.class);
		// The launch goes through the activity, not the application context, so no new-task flag
		// is needed.
		activity.startActivity(intent);
		return true;
	}
}
