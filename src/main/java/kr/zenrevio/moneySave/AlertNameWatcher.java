/*
 * Text watcher that makes the AlertMod description refresh on every edit of the name field; only
 * onTextChanged does anything, the other two callbacks are empty.
 */
package kr.zenrevio.moneySave;

import android.text.Editable;
import android.text.TextWatcher;

final class AlertNameWatcher implements TextWatcher {
	final AlertMod alertMod;

	AlertNameWatcher(AlertMod alertMod) {
		this.alertMod = alertMod;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		alertMod.updateDescription();
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
