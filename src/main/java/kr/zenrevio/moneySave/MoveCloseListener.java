/*
 * Click handler that finishes the Move screen without moving anything.
 */
package kr.zenrevio.moneySave;

import android.view.View;

final class MoveCloseListener implements View.OnClickListener {
	final Move move;

	MoveCloseListener(Move activity) {
		move = activity;
	}

	@Override
	public final void onClick(View v) {
		move.finish();
	}

}
