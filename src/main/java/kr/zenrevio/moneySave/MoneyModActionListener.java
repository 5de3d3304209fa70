/*
 * Click handler that calls launchCamera on the MoneyMod screen it was built with.
 */
package kr.zenrevio.moneySave;

import android.view.View;

final class MoneyModActionListener implements View.OnClickListener {

	final MoneyMod mod;

	MoneyModActionListener(MoneyMod activity) {
		mod = activity;
	}

	@Override
	public final void onClick(View v) {
		mod.launchCamera();
	}

}
