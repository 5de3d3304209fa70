/*
 * Passes the CardMod screen to the static CardMod.saveCard, which does the saving.
 */
package kr.zenrevio.moneySave;

import android.view.View;

final class CardModSaveListener implements View.OnClickListener {

	final CardMod			cardMod;
	
	CardModSaveListener(final CardMod cardMod) {
		this.cardMod		= cardMod;
	}
	
	public final void onClick(View v) {
		CardMod.saveCard(cardMod);
	}
}
