package kr.zenrevio.moneySave;

import android.view.View;
import android.widget.EditText;

/**
 * Raises the integer in the linked text field by one.
 */
final class IncrementClickListener implements View.OnClickListener {

	private final EditText text;
	final MoneyList list;

	IncrementClickListener(MoneyList activity, EditText input) {
		list = activity;
		text = input;
	}

	@Override
	public final void onClick(View v) {
		// Text that is no integer, such as an emptied field, is left as it is.
		try {
			text.setText(Integer.toString(Integer.parseInt(text.getText()
					.toString()) + 1));
		} catch (NumberFormatException e) {
		}
	}
}
