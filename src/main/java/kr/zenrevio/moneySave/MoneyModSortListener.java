/*
 * Sets MoneyMod's money type to the chosen spinner position and reloads the category spinner for
 * that type.
 */
package kr.zenrevio.moneySave;

import android.view.View;
import android.widget.AdapterView;

final class MoneyModSortListener implements
		android.widget.AdapterView.OnItemSelectedListener {

	final MoneyMod mod;

	MoneyModSortListener(MoneyMod activity) {
		mod = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {

		// A change of type resets gubunId to 1 before the reload; picking the same type again
		// keeps the current category.
		if (mod.moneyType != position) {
			mod.gubunId = 1;
		}

		mod.moneyType = position;

		MoneyMod.loadGubunSpinner(mod);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
