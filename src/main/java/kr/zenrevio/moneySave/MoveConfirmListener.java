/*
 * Runs Move.moveData when the move dialog's positive button is pressed; any other button does
 * nothing in this listener.
 */
package kr.zenrevio.moneySave;

import android.content.DialogInterface;

final class MoveConfirmListener implements DialogInterface.OnClickListener {
	final Move move;

	MoveConfirmListener(Move activity) {
		move = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int select) {

		if (select == DialogInterface.BUTTON_POSITIVE) {
			Move.moveData(move);
		}
	}

}
