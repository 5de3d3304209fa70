/*
 * Tracks the category spinner, storing the selected category's id and, as the default description,
 * its name on MoneyMod.
 */
package kr.zenrevio.moneySave;

import android.view.View;
import android.widget.AdapterView;

import kr.zenrevio.moneySave.entity.Gubun;

final class MoneyModSpinnerListener implements
		android.widget.AdapterView.OnItemSelectedListener {

	final MoneyMod mod;

	MoneyModSpinnerListener(MoneyMod activity) {
		mod = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {

		// The position indexes gubunList directly, so the spinner must list categories in the same
		// order.
		mod.gubunId = ((Gubun) mod.gubunList.get(position)).getId();
		mod.defaultDscpt = ((Gubun) mod.gubunList.get(position)).getName();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
