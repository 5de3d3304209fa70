/*
 * Appends the tab_target_money_memo preference text, empty by default, to the memo field.
 */
package kr.zenrevio.moneySave;

import android.view.View;

final class MoneyModMemoAppendListener implements View.OnClickListener {

	final MoneyMod mod;

	MoneyModMemoAppendListener(MoneyMod activity) {
		mod = activity;
	}

	@Override
	public final void onClick(View v) {
		String currentMemo = mod.etMemo.getText().toString();

		// A space is added only when the memo already has text, so an empty memo gets the preset
		// alone and "lunch" becomes "lunch " plus the preset.
		if (currentMemo != null && !"".equals(currentMemo)) {
			currentMemo += " ";
		}

		mod.etMemo.setText(currentMemo
				+ mod.prefs.getString("tab_target_money_memo", ""));
	}

}
