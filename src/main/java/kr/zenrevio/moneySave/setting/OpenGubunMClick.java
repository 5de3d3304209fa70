/*
 * Opens GubunList with type "M" and waits for its result.
 */
package kr.zenrevio.moneySave.setting;

import android.content.Intent;
import android.preference.Preference;

import kr.zenrevio.moneySave.GubunList;

final class OpenGubunMClick implements Preference.OnPreferenceClickListener { 
	
	final PrefActivityFromResource8 activity;
	
	OpenGubunMClick(PrefActivityFromResource8 activity){
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(this.activity.getApplicationContext(), GubunList.class);
		// The "M" extra is the only difference from OpenGubunPClick, which sends "P".
		intent.putExtra("type", "M");
		// Request code 3 is shared with the "P" list, so the result handler cannot tell the two
		// apart by code alone.
		this.activity.startActivityForResult(intent, 3);
		return true;
	}

}
