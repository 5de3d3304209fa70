package kr.zenrevio.moneySave;

import android.widget.CompoundButton;

final class AgreeCheck2Listener implements CompoundButton.OnCheckedChangeListener {
    final Agree agree;

    AgreeCheck2Listener(Agree agree) {
        this.agree = agree;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Nothing happens while settingItemsFromAll is set.
        if (!agree.settingItemsFromAll) {
            // settingAllFromItem is true only for the duration of the setChecked call below.
            agree.settingAllFromItem = true;

            // The all box ends up checked only when this box, agreeCheck1 and agreeCheck3 are all
            // checked.
            agree.agreeCheckAll.setChecked(isChecked && agree.agreeCheck1.isChecked() && agree.agreeCheck3.isChecked());

            agree.settingAllFromItem = false;
        }
    }
}
