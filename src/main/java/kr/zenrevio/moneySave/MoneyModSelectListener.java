/*
 * Keeps MoneyMod.cardId in step with the card spinner by reading the id at the selected position
 * of mod.cardList.
 */
package kr.zenrevio.moneySave;

import android.view.View;
import android.widget.AdapterView;

import kr.zenrevio.moneySave.entity.Card;

final class MoneyModSelectListener implements
		android.widget.AdapterView.OnItemSelectedListener {

	final MoneyMod mod;

	MoneyModSelectListener(MoneyMod activity) {
		mod = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {

		// The position indexes cardList directly, so the spinner must list cards in the same
		// order.
		mod.cardId = ((Card) mod.cardList.get(position)).getId();
	}

	/**
	 * With nothing selected, cardId keeps its last value.
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
