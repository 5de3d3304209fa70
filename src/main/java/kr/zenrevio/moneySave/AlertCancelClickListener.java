/*
 * Click handler that only calls finish on the shared AlertMod screen.
 */
package kr.zenrevio.moneySave;

import android.view.View;

final class AlertCancelClickListener implements View.OnClickListener {
	final AlertMod alertMod;

	AlertCancelClickListener(AlertMod alertMod) {
		this.alertMod = alertMod;
	}
	
	@Override
	public final void onClick(View v) {
		alertMod.finish();
	}
}
