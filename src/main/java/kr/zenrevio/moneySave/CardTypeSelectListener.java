/*
 * Copies the chosen spinner position into cardMod.useCardIndex; when nothing is selected, the last
 * stored index is kept.
 */
package kr.zenrevio.moneySave;

import android.view.View;
import android.widget.AdapterView;

final class CardTypeSelectListener implements AdapterView.OnItemSelectedListener {
	
	final CardMod			cardMod;
	
	CardTypeSelectListener(final CardMod cardMod) {
		this.cardMod		= cardMod;
	}

	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		cardMod.useCardIndex = position;
	}

	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
