/*
 * Handles a pick in the card filter dialog. It stores the chosen card id on the day list,
 * refreshes the list's filter labels and rows, then closes the dialog.
 */
package kr.zenrevio.moneySave;

import android.content.DialogInterface;

import kr.zenrevio.moneySave.entity.Card;

final class CardFilterDialogListener implements DialogInterface.OnClickListener {
    final SumDayList list;

    CardFilterDialogListener(SumDayList list) {
        this.list = list;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Entry 0 clears the filter with -1. Entry n maps to cardList[n - 1], because the dialog's
        // first entry sits before the cards.
        if (which == 0) {
            list.cardId = -1;
        } else {
            list.cardId = ((Card) list.cardList.get(which - 1)).getId();
        }

        list.updateFilterLabels();
        list.updateList();

        dialog.dismiss();
    }
}
