/*
 * Keeps the all-agree box in step with item one, checking it only when items one, two and three
 * are all checked.
 */
package kr.zenrevio.moneySave;

import android.widget.CompoundButton;

final class AgreeCheck1Listener implements
		android.widget.CompoundButton.OnCheckedChangeListener {
	final Agree agree;

	AgreeCheck1Listener(Agree activity) {
		agree = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		// Skipped while settingItemsFromAll is set; settingAllFromItem is raised only for the
		// length of this setChecked call.
		if (!agree.settingItemsFromAll) {
			agree.settingAllFromItem = true;
			agree.agreeCheckAll.setChecked(checked && agree.agreeCheck2.isChecked()
					&& agree.agreeCheck3.isChecked());
			agree.settingAllFromItem = false;
		}
	}
}
