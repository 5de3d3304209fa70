package kr.zenrevio.moneySave;

import android.view.View;

import kr.zenrevio.moneySave.entity.Card;

/**
 * Moves the selected card through moveCard with 1 as the move argument, reloads the list, then
 * reselects the card from the reloaded list.
 */
final class CardOrderOneListener implements View.OnClickListener {

	final CardList			cardList;
	
	CardOrderOneListener(final CardList cardList) {
		this.cardList		= cardList;
	}
	
	public final void onClick(View v) {
		int index = cardList.database.moveCard(cardList.cards, 1, cardList.selectedCard);
		cardList.loadCards();
		if (index >= 0) {
			// The returned index is used one-based: a return of 3 selects cards.get(2).
			cardList.selectedCard = (Card) cardList.cards.get(index - 1);
		}
	}
}
