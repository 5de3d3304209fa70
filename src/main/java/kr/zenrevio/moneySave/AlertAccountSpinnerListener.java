/*
 * Spinner listener for an AlertMod screen: picking an entry stores that entry's card id in the
 * shared AlertMod and refreshes its description.
 */
package kr.zenrevio.moneySave;

import android.view.View;
import android.widget.AdapterView;

import kr.zenrevio.moneySave.entity.Card;

final class AlertAccountSpinnerListener implements AdapterView.OnItemSelectedListener {
	final AlertMod alertMod;

	AlertAccountSpinnerListener(AlertMod alertMod) {
		this.alertMod = alertMod;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// pos indexes alertMod.cardList directly, so the list must hold Card objects in the
		// spinner's order.
		alertMod.cardId = ((Card) alertMod.cardList.get(pos)).getId();
		alertMod.updateDescription();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {}
}
