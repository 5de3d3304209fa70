package kr.zenrevio.moneySave;

import android.view.View;
import android.widget.EditText;

/**
 * Lowers the integer in the linked text field, but never below 2.
 */
final class DecrementClickListener implements View.OnClickListener {

	private final EditText text;
	final MoneyList list;

	DecrementClickListener(MoneyList activity, EditText input) {
		list = activity;
		text = input;
	}

	@Override
	public final void onClick(View v) {
		// The value only drops while it is above 2: 3 becomes 2, and 2 stays 2. Text that is no
		// integer, such as an emptied field, is left as it is.
		try {
			if (2 < Integer.parseInt(text.getText().toString()))
				text.setText(Integer.toString(Integer
						.parseInt(text.getText().toString()) - 1));
		} catch (NumberFormatException e) {
		}
	}
}
