/*
 * On the positive button, deletes the entry identified by list.iSeq and list.iDivideSeq, raises
 * the shared change flags and refreshes the list; other buttons change nothing.
 */
package kr.zenrevio.moneySave;

import android.content.DialogInterface;

final class MoneyListConfirmListener implements android.content.DialogInterface.OnClickListener {

	final MoneyList list;

	MoneyListConfirmListener(MoneyList moneylist) {
		list = moneylist;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			list.dbHelper.deleteMoney(list.iSeq, list.iDivideSeq);
			MoneySaveUtils.markDataChanged();
			MoneySaveUtils.recordSaved = true;
			MoneySaveUtils.recordModified = true;
			list.updateMoneyList();
		}
	}
}
