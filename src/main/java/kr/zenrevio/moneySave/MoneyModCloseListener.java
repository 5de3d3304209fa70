/*
 * Click handler that finishes the MoneyMod activity; nothing is saved by this handler.
 */
package kr.zenrevio.moneySave;

import android.view.View;

final class MoneyModCloseListener implements View.OnClickListener {
	final MoneyMod mod;

	MoneyModCloseListener(MoneyMod activity) {
		mod = activity;
	}

	@Override
	public final void onClick(View v) {
		mod.finish();
	}
}
