/*
 * Opens GubunList with type "P" and waits for its result.
 */
package kr.zenrevio.moneySave.setting;

import android.content.Intent;
import android.preference.Preference;

import kr.zenrevio.moneySave.GubunList;

final class OpenGubunPClick implements Preference.OnPreferenceClickListener { 
	
	final PrefActivityFromResource8 activity;
	
	OpenGubunPClick(PrefActivityFromResource8 activity){
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(this.activity.getApplicationContext(), GubunList.class);
		// The "P" extra is the only difference from OpenGubunMClick, which sends "M".
		intent.putExtra("type", "P");
		// Request code 3 matches the "M" list, so both return to the same result branch.
		this.activity.startActivityForResult(intent, 3);
		return true;
	}

}
