/*
 * When clicked, opens the MultiDel screen and expects a result back.
 */
package kr.zenrevio.moneySave.setting;

import android.content.Intent;
import android.preference.Preference;

final class MultiDelClickListener implements Preference.OnPreferenceClickListener {
	final PrefActivityFromResource3 activity;

	MultiDelClickListener(PrefActivityFromResource3 activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(activity.getApplicationContext(), MultiDel.class);
		// Request code 11 lets the activity's result callback recognise this launch.
		activity.startActivityForResult(intent, 11);
		
		return true;
	}
	
}
