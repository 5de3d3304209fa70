package kr.zenrevio.moneySave;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Handles the buttons of the action dialog for the selected record. Positive splits it, neutral
 * edits it, any other button asks to delete it.
 */
final class MoneyListItemMenuListener implements
		android.content.DialogInterface.OnClickListener {
	final MoneyList list;

	MoneyListItemMenuListener(MoneyList activity) {
		list = activity;
	}

	public final void onClick(DialogInterface dialog, int id) {
		if (id == -1) {

			// A record that already has a divide sequence cannot be split again.
			if (list.selectedMoney.getDivideSeq() > 0) {
				MoneySaveUtils.showToast(list.getApplicationContext(),
						list.resources.getString(R.string.msg_fail_divide_divide),
                        1);
			} else {
				list.showDivideDialog(list.selectedMoney);
			}
		} else if (id == -3) {

            // Opens the edit screen with every field of the record. The result comes back with
            // request code 6.
            Intent oIntent = new Intent(list.getApplicationContext(), MoneyMod.class);
            oIntent.putExtra("isAdd", false);
            oIntent.putExtra("iSeq", list.selectedMoney.getSeq());
            oIntent.putExtra("sDt", list.selectedMoney.getDate());
            oIntent.putExtra("iMoneyType", list.selectedMoney.getMoneyType());

            int iGubun;
            // Type 1 records keep their category in the minus field. All other types use the plus
            // field.
            if (1 == list.selectedMoney.getMoneyType()) {
                iGubun = list.selectedMoney.getMinusGubun();
            } else {
                iGubun = list.selectedMoney.getPlusGubun();
            }

            oIntent.putExtra("iGubun", iGubun);
            oIntent.putExtra("iCard", list.selectedMoney.getCard());
            oIntent.putExtra("sDscpt", list.selectedMoney.getDscpt());
            oIntent.putExtra("iMoney", list.selectedMoney.getMoney());
            oIntent.putExtra("sMemo", list.selectedMoney.getMemo());
            oIntent.putExtra("iDivideSeq", list.selectedMoney.getDivideSeq());
            list.startActivityForResult(oIntent, 6);
		} else {

            // The seq is stored before the dialog is shown, because the confirm listener only
            // receives the button that was pressed.
            list.pendingDeleteSeq = list.selectedMoney.getSeq();
            String sSubjectName = list.buildMoneyTitle(list.selectedMoney);

            new AlertDialog.Builder(list).setTitle(list.resources.getString(R.string.app_name))
                    .setMessage(sSubjectName + " " +
                            (list.pendingDivideSeq > 0 ? list.resources.getString(R.string.msg_del_money_divide)
									: list.resources.getString(R.string.msg_del_money)))
                    .setPositiveButton(list.resources.getString(R.string.msg_yes),
                            list.deleteConfirmListener).setNegativeButton(list.resources.getString(R.string.msg_no),
                            list.deleteConfirmListener).show();
		}
	}
}
