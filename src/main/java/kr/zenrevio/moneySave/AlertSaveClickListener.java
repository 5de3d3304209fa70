/*
 * Click handler for a save button; it keeps the AlertMod it was built with and hands the whole
 * save to that object.
 */
package kr.zenrevio.moneySave;

import android.view.View;

final class AlertSaveClickListener implements View.OnClickListener {
	final AlertMod alertMod;

	AlertSaveClickListener(AlertMod alertMod) {
		this.alertMod = alertMod;
	}
	
	@Override
	public final void onClick(View view) {
		// Saving goes through this screen's AlertMod.saveAlert.
		alertMod.saveAlert();
	}
}
