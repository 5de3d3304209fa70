/*
 * Hides CardList's sort panel; CardListAdapter checks that panel's visibility to decide whether to
 * mark the selected card.
 */
package kr.zenrevio.moneySave;

import android.view.View;

final class CardHideListener implements View.OnClickListener {

	final CardList			cardList;
	
	CardHideListener(final CardList cardList) {
		this.cardList		= cardList;
	}
	
	public final void onClick(View v) {
		cardList.sortLayout.setVisibility(View.GONE);
	}
}
