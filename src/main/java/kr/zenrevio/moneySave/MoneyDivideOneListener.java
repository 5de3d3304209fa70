/*
 * Validates the divisor typed for reducing one record's amount to a fraction of itself and asks
 * for confirmation. A divisor below 2 shows a toast and reopens the divide dialog for the same
 * record. A valid divisor opens a dialog that states the current amount and the 1/N amount, and
 * all three of its buttons go to confirmDialogListener, which acts on the choice.
 */
package kr.zenrevio.moneySave;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import kr.zenrevio.moneySave.entity.MoneyRecord;

final class MoneyDivideOneListener implements android.content.DialogInterface.OnClickListener {

	final MoneyList list;

	private final EditText divide;
	private final MoneyRecord item;
	private final DialogInterface.OnClickListener confirmDialogListener;

	MoneyDivideOneListener(MoneyList moneylist, EditText divideInput, MoneyRecord moneyrecord, android.content.DialogInterface.OnClickListener confirmListener) {
		list = moneylist;
		divide = divideInput;
		item = moneyrecord;
		confirmDialogListener = confirmListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Text that is no integer, such as an emptied field, counts as 0 and is refused below.
		int divideValue;
		// A number too large for an int also fails to parse and ends up as 0.
		try {
			divideValue = Integer.parseInt(divide.getText().toString());
		} catch (NumberFormatException e) {
			divideValue = 0;
		}
		// Values of 1, 0 and negatives are all refused, since dividing by 1 would change nothing.
		if (2 > divideValue) {
			MoneySaveUtils.showToast(list.getApplicationContext(), list.res.getString(R.string.msg_fail_divide_1_under), Toast.LENGTH_LONG);
			list.showDivideDialog(item);
		} else {
			// The proposed amount is getAmount() / divideValue: an amount of 90000 with divisor 3
			// shows 30000 next to the unit.
			AlertDialog.Builder builder = new AlertDialog.Builder(list);
			builder.setTitle((new StringBuilder()).append(list.res.getString(R.string.lbl_divide_1n)).append(" ").append(list.res.getString(R.string.lbl_divide)).toString()).setMessage((
					new StringBuilder()).append(MoneySaveUtils.numberFormat.format(item.getAmount())).append(" ").append(list.unit).append(" 을 1/").append(divideValue).append(" 한 금액인 ").append(MoneySaveUtils
					.numberFormat.format(item.getAmount() / divideValue)).append(" ").append(list.unit).append(" 으로 수정하시겠습니까?").toString()).setPositiveButton(list.res.getString(R.string.msg_yes), confirmDialogListener).setNeutralButton(list.res.getString(R.string.msg_no), confirmDialogListener).setNegativeButton(list.res.getString(R.string.lbl_menu_close), confirmDialogListener).show();
		}
	}
}
