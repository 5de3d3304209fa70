/*
 * Acts on the menu for the record held in list.moneyVo. The positive button opens the divide
 * dialog unless the record already has a divide seq. The neutral button opens MoneyMod in edit
 * mode with the record's fields as extras. Any other button asks to confirm a delete through
 * list.confirmDel.
 */
package kr.zenrevio.moneySave;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

final class MoneyListItemMenuListener implements
		android.content.DialogInterface.OnClickListener {
	final MoneyList list;

	MoneyListItemMenuListener(MoneyList activity) {
		list = activity;
	}

	public final void onClick(DialogInterface dialog, int id) {
		if (id == DialogInterface.BUTTON_POSITIVE) {

			// A record whose divide seq is above 0 only gets a long toast; 0 or below goes on to
			// the divide dialog.
			if (list.moneyVo.getDivideSeq() > 0) {
				MoneySaveUtils.showToast(list.getApplicationContext(),
						list.res.getString(R.string.msg_fail_divide_divide),
                        Toast.LENGTH_LONG);
			} else {
				list.showDivideDialog(list.moneyVo);
			}
		} else if (id == DialogInterface.BUTTON_NEUTRAL) {

            // isAdd false marks an edit of the record named by iSeq, and the result comes back to
            // this activity under request code 6.
            Intent oIntent = new Intent(list.getApplicationContext(), MoneyMod.class);
            oIntent.putExtra("isAdd", false);
            oIntent.putExtra("iSeq", list.moneyVo.getSeq());
            oIntent.putExtra("sDt", list.moneyVo.getDateTime());
            oIntent.putExtra("iMoneyType", list.moneyVo.getMoneyType());

            // The category extra comes from the minus field for type 1 and from the plus field for
            // any other type.
            int iGubun;
            if (1 == list.moneyVo.getMoneyType()) {
                iGubun = list.moneyVo.getMinusGubun();
            } else {
                iGubun = list.moneyVo.getPlusGubun();
            }

            oIntent.putExtra("iGubun", iGubun);
            oIntent.putExtra("iCard", list.moneyVo.getCard());
            oIntent.putExtra("sDscpt", list.moneyVo.getDescription());
            oIntent.putExtra("iMoney", list.moneyVo.getAmount());
            oIntent.putExtra("sMemo", list.moneyVo.getMemo());
            oIntent.putExtra("iDivideSeq", list.moneyVo.getDivideSeq());
            list.startActivityForResult(oIntent, 6);
		} else {

            // The seq and divide seq are stored before the dialog is shown, because the confirm
            // listener only receives the button that was pressed.
            list.iSeq = list.moneyVo.getSeq();
            list.iDivideSeq = list.moneyVo.getDivideSeq();
            String sSubjectName = list.buildMoneyTitle(list.moneyVo);

            // The message starts with the record's title and uses the divided-record wording when
            // iDivideSeq is above 0; both buttons share the confirmDel listener.
            new AlertDialog.Builder(list).setTitle(list.res.getString(R.string.app_name))
                    .setMessage(sSubjectName + " " +
                            (list.iDivideSeq > 0 ? list.res.getString(R.string.msg_del_money_divide)
									: list.res.getString(R.string.msg_del_money)))
                    .setPositiveButton(list.res.getString(R.string.msg_yes),
                            list.confirmDel).setNegativeButton(list.res.getString(R.string.msg_no),
                            list.confirmDel).show();
		}
	}
}
