/*
 * Spinner listener that stores the selected position itself as AlertMod.conditionIndex, not an id
 * looked up from a list, then refreshes the description.
 */
package kr.zenrevio.moneySave;

import android.view.View;
import android.widget.AdapterView;

final class AlertConditionSpinnerListener implements AdapterView.OnItemSelectedListener {
	final AlertMod alertMod;

	AlertConditionSpinnerListener(AlertMod alertMod) {
		this.alertMod = alertMod;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		alertMod.conditionIndex = pos;
		alertMod.updateDescription();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {}
}
