/*
 * Stores the chosen alert type index in AlertMod and shows only the filter controls that type
 * uses, then refreshes the description.
 */
package kr.zenrevio.moneySave;

import android.view.View;
import android.widget.AdapterView;

final class AlertTypeSpinnerListener implements AdapterView.OnItemSelectedListener {

	final AlertMod alertMod;

	AlertTypeSpinnerListener(AlertMod alertMod) {
		this.alertMod = alertMod;
	}

	public void onItemSelected(AdapterView parentView,
			View view, int position, long id) {
		alertMod.typeIndex = position;
		// Types 4 and 5 show cardLayout. Type 4 shows gubunSpinner and type 5 shows cardSpinner.
		// Any other index hides the layout and both spinners.
		if ((4 == alertMod.typeIndex) || (5 == alertMod.typeIndex)) {
			alertMod.cardLayout.setVisibility(View.VISIBLE);
			if (4 == alertMod.typeIndex) {
				alertMod.gubunSpinner.setVisibility(View.VISIBLE);
				alertMod.cardSpinner.setVisibility(View.GONE);
			} else if (5 == alertMod.typeIndex) {
				alertMod.gubunSpinner.setVisibility(View.GONE);
				alertMod.cardSpinner.setVisibility(View.VISIBLE);
			}
		} else {
			alertMod.cardLayout.setVisibility(View.GONE);
			alertMod.gubunSpinner.setVisibility(View.GONE);
			alertMod.cardSpinner.setVisibility(View.GONE);
		}
		alertMod.updateDescription();
	}

	/**
	 * Nothing changes when the selection is cleared; typeIndex keeps its last value.
	 */
	public void onNothingSelected(AdapterView parentView) {
	}
}
