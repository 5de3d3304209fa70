/*
 * On the positive button, deletes the card with CardList.selectedCardId, reloads the cards and
 * raises the shared MoneySaveUtils change flags, alertListDirty among them. Other buttons do
 * nothing.
 */
package kr.zenrevio.moneySave;

import android.content.DialogInterface;

final class CardDeleteListener implements DialogInterface.OnClickListener {

	final CardList			cardList;
	
	CardDeleteListener(final CardList cardList) {
		this.cardList		= cardList;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		
		if(which == DialogInterface.BUTTON_POSITIVE) {	// 삭제
			cardList.database.deleteCard(cardList.selectedCardId);
			cardList.loadCards();
						
			MoneySaveUtils.markDataChanged();
			MoneySaveUtils.recordSaved = true;
			MoneySaveUtils.recordModified = true;
			MoneySaveUtils.alertListDirty = true;
		}
	}
}
