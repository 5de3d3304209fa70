/*
 * Spinner listener for an AlertMod screen: picking an entry stores that entry's Gubun id in the
 * shared AlertMod and refreshes its description.
 */
package kr.zenrevio.moneySave;

import android.view.View;
import android.widget.AdapterView;

import kr.zenrevio.moneySave.entity.Gubun;

final class AlertCategorySpinnerListener implements AdapterView.OnItemSelectedListener {
	final AlertMod alertMod;

	AlertCategorySpinnerListener(AlertMod alertMod) {
		this.alertMod = alertMod;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// pos indexes alertMod.gubunList directly, so the list must hold Gubun objects in the
		// spinner's order.
		alertMod.gubunId = ((Gubun) alertMod.gubunList.get(pos)).getId();
		alertMod.updateDescription();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {}
}
