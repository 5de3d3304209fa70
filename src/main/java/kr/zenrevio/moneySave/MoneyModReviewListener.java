/*
 * Saves the review nickname first, then saves the entry through saveMoneyInfo in review mode.
 */
package kr.zenrevio.moneySave;

import android.view.View;

final class MoneyModReviewListener implements View.OnClickListener {

	final MoneyMod mod;

	MoneyModReviewListener(MoneyMod activity) {
		mod = activity;
	}

	@Override
	public final void onClick(View v) {

		mod.saveReviewNickname();

		MoneyMod.saveMoneyInfo(mod, "review");
	}
}
