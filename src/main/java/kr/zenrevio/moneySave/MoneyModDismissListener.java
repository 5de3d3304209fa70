/*
 * Saves the review nickname first and only then dismisses the review dialog.
 */
package kr.zenrevio.moneySave;

import android.view.View;

final class MoneyModDismissListener implements View.OnClickListener {

	final MoneyMod mod;

	MoneyModDismissListener(MoneyMod activity) {
		mod = activity;
	}

	@Override
	public final void onClick(View v) {
		mod.saveReviewNickname();
		mod.reviewDialog.dismiss();
	}
}
