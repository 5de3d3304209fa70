/*
 * Records the target picked in the Move screen's to spinner as an id and a name. Types 0 and 1
 * read toGubuns and type 2 reads toBanks. Any other type leaves both fields as they were.
 */
package kr.zenrevio.moneySave;

import android.view.View;
import android.widget.AdapterView;

import kr.zenrevio.moneySave.entity.Card;
import kr.zenrevio.moneySave.entity.Gubun;

final class MoveToSpinnerListener implements
		android.widget.AdapterView.OnItemSelectedListener {

	final Move move;

	MoveToSpinnerListener(Move activity) {
		move = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {

		// The position indexes the chosen list directly, so the spinner must show it in the same
		// order; toName later fills #to# in MoveClickListener's question.
		if (move.type == 0) {
			move.toId = ((Gubun) move.toGubuns.get(position)).getId();
			move.toName = ((Gubun) move.toGubuns.get(position)).getName();
		} else if (1 == move.type) {
			move.toId = ((Gubun) move.toGubuns.get(position)).getId();
			move.toName = ((Gubun) move.toGubuns.get(position)).getName();
		} else if (2 == move.type) {
			move.toId = ((Card) move.toBanks.get(position)).getId();
			move.toName = ((Card) move.toBanks.get(position)).getName();
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}

}
