/*
 * Copies the all-agree box state to the three item boxes, using two shared Agree flags to stop the
 * listeners from feeding back into each other.
 */
package kr.zenrevio.moneySave;

import android.widget.CompoundButton;

final class AgreeCheckAllListener implements
		CompoundButton.OnCheckedChangeListener {

	final Agree agree;

	AgreeCheckAllListener(Agree agree) {
		this.agree = agree;
	}

	public void onCheckedChanged(CompoundButton button,
			boolean checked) {
		agree.settingItemsFromAll = true;
		// When an item listener set the all box, the items are left alone, so unchecking one item
		// does not clear the other two.
		if (!agree.settingAllFromItem) {
			agree.agreeCheck1.setChecked(checked);
			agree.agreeCheck2.setChecked(checked);
			agree.agreeCheck3.setChecked(checked);
		}
		agree.settingItemsFromAll = false;
	}
}
