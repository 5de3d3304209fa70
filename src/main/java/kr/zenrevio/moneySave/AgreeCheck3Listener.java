/*
 * Keeps the all-agree box in step when the third item box changes: the all box ends up checked
 * only when items 1, 2 and 3 are all checked.
 */
package kr.zenrevio.moneySave;

import android.widget.CompoundButton;

final class AgreeCheck3Listener implements
		CompoundButton.OnCheckedChangeListener {

	final Agree agree;

	AgreeCheck3Listener(Agree agree) {
		this.agree = agree;
	}

	public void onCheckedChanged(CompoundButton button,
			boolean checked) {
		// A change started by the all box is ignored here, which prevents the two listeners from
		// calling each other in a loop.
		if (agree.settingItemsFromAll)
			return;

		agree.settingAllFromItem = true;
		agree.agreeCheckAll.setChecked(checked && agree.agreeCheck1.isChecked()
				&& agree.agreeCheck2.isChecked());
		agree.settingAllFromItem = false;
	}
}
