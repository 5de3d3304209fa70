/*
 * Click handler whose only action is to show the review dialog of the MoneyMod screen.
 */
package kr.zenrevio.moneySave;

import android.view.View;

final class MoneyModRefreshListener implements View.OnClickListener {

	final MoneyMod mod;

	MoneyModRefreshListener(MoneyMod activity) {
		mod = activity;
	}

	@Override
	public final void onClick(View v) {

		mod.showReviewDialog();
	}

}
