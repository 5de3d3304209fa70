/*
 * On the positive button, calls initAccount on the card database, reloads the card list and raises
 * the shared MoneySaveUtils change flags, alertListDirty among them. Other buttons do nothing.
 */
package kr.zenrevio.moneySave;

import android.content.DialogInterface;

final class CardResetListener implements DialogInterface.OnClickListener {

	final CardList			cardList;
	
	CardResetListener(final CardList cardList) {
		this.cardList		= cardList;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		
		if(which == DialogInterface.BUTTON_POSITIVE) {	// 삭제
			cardList.database.initAccount();
			cardList.loadCards();
						
			MoneySaveUtils.markDataChanged();
			MoneySaveUtils.recordSaved = true;
			MoneySaveUtils.recordModified = true;
			MoneySaveUtils.alertListDirty = true;
		}
	}
}
