/*
 * Click handler that calls pickGalleryImage on the MoneyMod screen it holds.
 */
package kr.zenrevio.moneySave;

import android.view.View;

final class MoneyModSecondActionListener implements View.OnClickListener {
	final MoneyMod mod;

	MoneyModSecondActionListener(MoneyMod activity) {
		mod = activity;
	}

	@Override
	public final void onClick(View v) {
		mod.pickGalleryImage();
	}
}
