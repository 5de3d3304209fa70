/*
 * Handles a pick in the gubun filter dialog. It stores the chosen gubun id on the day list,
 * refreshes the list's filter labels and rows, then closes the dialog.
 */
package kr.zenrevio.moneySave;

import android.content.DialogInterface;

import kr.zenrevio.moneySave.entity.Gubun;

final class GubunFilterDialogListener implements DialogInterface.OnClickListener {
    final SumDayList list;

    GubunFilterDialogListener(SumDayList activity) {
        this.list = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Entry 0 clears the filter with -1. Entry n maps to gubunList[n - 1], because the
        // dialog's first entry sits before the gubun entries.
        if (which == 0) {
            list.gubunId = -1;
        } else {
            list.gubunId = ((Gubun) list.gubunList.get(which - 1)).getId();
        }

        list.updateFilterLabels();
        list.updateList();

        dialog.dismiss();
    }
}
