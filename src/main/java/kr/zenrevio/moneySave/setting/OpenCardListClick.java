/*
 * Opens the card list screen and waits for its result.
 */
package kr.zenrevio.moneySave.setting;

import android.content.Intent;
import android.preference.Preference;

import kr.zenrevio.moneySave.CardList;

final class OpenCardListClick implements Preference.OnPreferenceClickListener { 
	
	final PrefActivityFromResource8 activity;
	
	OpenCardListClick(PrefActivityFromResource8 activity){
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(this.activity.getApplicationContext(), CardList.class);
		// Request code 4 is how the activity tells this result apart from those of the category
		// list.
		this.activity.startActivityForResult(intent, 4);
		return true;
	}

}
