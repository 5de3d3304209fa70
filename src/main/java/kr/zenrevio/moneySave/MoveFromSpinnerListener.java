/*
 * Records the source picked in the Move screen's from spinner as an id and a name. Types 0 and 1
 * read fromGubuns and type 2 reads fromBanks. Any other type leaves both fields as they were.
 */
package kr.zenrevio.moneySave;

import android.view.View;
import android.widget.AdapterView;

import kr.zenrevio.moneySave.entity.Card;
import kr.zenrevio.moneySave.entity.Gubun;

final class MoveFromSpinnerListener implements
		android.widget.AdapterView.OnItemSelectedListener {

	final Move move;

	MoveFromSpinnerListener(Move activity) {
		move = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {

		// The position indexes the chosen list directly, so the spinner must show it in the same
		// order; fromName later fills #from# in MoveClickListener's question.
		if (move.type == 0) {
			move.fromId = ((Gubun) move.fromGubuns.get(position)).getId();
			move.fromName = ((Gubun) move.fromGubuns.get(position)).getName();
		} else if (1 == move.type) {
			move.fromId = ((Gubun) move.fromGubuns.get(position)).getId();
			move.fromName = ((Gubun) move.fromGubuns.get(position)).getName();
		} else if (2 == move.type) {
			move.fromId = ((Card) move.fromBanks.get(position)).getId();
			move.fromName = ((Card) move.fromBanks.get(position)).getName();
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}

}
