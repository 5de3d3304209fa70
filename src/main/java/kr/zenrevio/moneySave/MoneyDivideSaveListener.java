/*
 * Handles the buttons of the divide dialog for one record. The positive button stores the split
 * parts through dbHelper, marks data as changed and reloads the list. The neutral button reopens
 * the dialog for the same record, and any other button closes it.
 */
package kr.zenrevio.moneySave;

import android.content.DialogInterface;
import android.widget.EditText;

import kr.zenrevio.moneySave.entity.MoneyRecord;

final class MoneyDivideSaveListener implements
		android.content.DialogInterface.OnClickListener {

	private final MoneyRecord record;
	private final EditText text;
	final MoneyList list;

	MoneyDivideSaveListener(MoneyList activity, EditText input,
			MoneyRecord divideMoneyInfo) {
		list = activity;
		text = input;
		record = divideMoneyInfo;
	}

	@Override
	public final void onClick(DialogInterface dialog, int select) {

		if (select == DialogInterface.BUTTON_POSITIVE) {
			// The count comes from the dialog's text field, and the amount given to
			// insertDivideMoney is the record amount divided by it in integer division, so 10000
			// split by 3 gives 3333 per part.
			int iDivide = Integer.parseInt(text.getText().toString());
			// The no_duplication_insert preference defaults to true and is passed through as the
			// last argument.
			boolean insert = list.prefs.getBoolean("no_duplication_insert",
                    true);
			// Type 1 records carry their category in the minus field and every other type in the
			// plus field.
			list.dbHelper.insertDivideMoney(record.getMoneyType(),
					iDivide, record.getSeq(), record.getDateTime(),
                    (1 == record.getMoneyType()) ? record.getMinusGubun() : record.getPlusGubun(),
                    record.getCard(), record.getDescription(),
                    (record.getAmount() / iDivide),
                    record.getMemo(),
                    insert);
			MoneySaveUtils.markDataChanged();
			list.updateMoneyList();
		} else if (select == DialogInterface.BUTTON_NEUTRAL) {
			list.showDivideDialog(record);
		} else {
			dialog.dismiss();
		}
	}
}
