/*
 * Checks the move request on click. Equal source and target ids get a failure toast. Otherwise a
 * yes/no dialog asks to move from one to the other.
 */
package kr.zenrevio.moneySave;

import android.app.AlertDialog;
import android.view.View;

final class MoveClickListener implements View.OnClickListener {

	final Move move;

	MoveClickListener(Move activity) {
		move = activity;
	}

	@Override
	public final void onClick(View v) {

		if (move.fromId == move.toId) {
			MoneySaveUtils.showToast(move.getApplicationContext(),
					move.resources.getString(R.string.msg_fail_move2));
		} else {
			// The question has #from# and #to# replaced by the names chosen in the spinners; both
			// buttons go to move.dialogListener, which acts on the pressed button.
			new AlertDialog.Builder(move).setTitle(move.resources.getString(R.string.app_name))
                    .setMessage(move.resources.getString(R.string.lbl_move_question)
							.replace("#from#", move.fromName)
                            .replace("#to#", move.toName))
                    .setPositiveButton(move.resources.getString(R.string.msg_yes),
                            move.dialogListener)
					.setNegativeButton(move.resources.getString(R.string.msg_no),
                            move.dialogListener).show();
		}
	}

}
