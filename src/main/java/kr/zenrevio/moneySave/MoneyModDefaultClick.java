/*
 * Click handler that saves the entry through MoneyMod.saveMoneyInfo with the mode string default.
 */
package kr.zenrevio.moneySave;

import android.view.View;

final class MoneyModDefaultClick implements View.OnClickListener {

	final MoneyMod mod;

	MoneyModDefaultClick(MoneyMod activity) {
		mod = activity;
	}

	@Override
	public final void onClick(View v) {

		MoneyMod.saveMoneyInfo(mod, "default");
	}
}
