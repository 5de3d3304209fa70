/*
 * When clicked, opens the MoneyColor screen and reports the click as handled.
 */
package kr.zenrevio.moneySave.setting;

import android.content.Intent;
import android.preference.Preference;

final class MoneyColorClickListener implements Preference.OnPreferenceClickListener {
	final PrefActivityFromResource4 activity;

	MoneyColorClickListener(PrefActivityFromResource4 activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(activity.getApplicationContext(), MoneyColor.class);
		activity.startActivity(intent);
		
		// Returning true tells the preference framework the click was handled, so no default
		// action follows.
		return true;
	}
}
