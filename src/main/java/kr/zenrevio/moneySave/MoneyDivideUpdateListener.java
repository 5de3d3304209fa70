/*
 * Handles the divide dialog's buttons for an existing record: the positive button rewrites that
 * record's amount to one share, the neutral button reopens the dialog, and other buttons close it.
 */
package kr.zenrevio.moneySave;

import android.content.DialogInterface;
import android.widget.EditText;

import kr.zenrevio.moneySave.entity.MoneyRecord;

final class MoneyDivideUpdateListener implements
		android.content.DialogInterface.OnClickListener {

	private final MoneyRecord record;
	private final EditText text;
	final MoneyList list;

	MoneyDivideUpdateListener(MoneyList activity, EditText input,
			MoneyRecord divideMoneyInfo) {
		list = activity;
		text = input;
		record = divideMoneyInfo;
	}

	@Override
	public final void onClick(DialogInterface dialog, int select) {

		if (select == DialogInterface.BUTTON_POSITIVE) {
			int iDivide = Integer.parseInt(text.getText().toString());
			// The record keeps its seq and gets amount / count in integer division, so 10000 split
			// by 4 stores 2500.
			list.dbHelper.updateMoney(record.getSeq(), record.getAmount()
					/ iDivide);
			MoneySaveUtils.markDataChanged();
			list.updateMoneyList();
		} else if (select == DialogInterface.BUTTON_NEUTRAL) {
			list.showDivideDialog(record);
		} else {
			dialog.dismiss();
		}
	}
}
