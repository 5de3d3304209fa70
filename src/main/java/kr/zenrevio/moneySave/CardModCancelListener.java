/*
 * Closes the CardMod screen without saving.
 */
package kr.zenrevio.moneySave;

import android.view.View;

final class CardModCancelListener implements View.OnClickListener {

	final CardMod			cardMod;
	
	CardModCancelListener(final CardMod cardMod) {
		this.cardMod		= cardMod;
	}
	
	public final void onClick(View v) {
		cardMod.finish();
	}
}
