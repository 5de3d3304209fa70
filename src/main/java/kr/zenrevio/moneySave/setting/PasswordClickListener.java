/*
 * When clicked, opens the Password screen for a result and marks the click handled.
 */
package kr.zenrevio.moneySave.setting;

import android.content.Intent;
import android.preference.Preference;

final class PasswordClickListener implements Preference.OnPreferenceClickListener {
	final PrefActivityFromResource5 activity;

	PasswordClickListener(PrefActivityFromResource5 activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(activity.getApplicationContext(), Password.class);
		// Request code 2 identifies this launch when the result returns to the activity.
		activity.startActivityForResult(intent, 2);
		
		return true;
	}
	
}
