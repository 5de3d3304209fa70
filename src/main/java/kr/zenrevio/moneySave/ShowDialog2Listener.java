/*
 * On a click, asks the day list to show its managed dialog with id 2 through Activity.showDialog.
 */
package kr.zenrevio.moneySave;

import android.view.View;

final class ShowDialog2Listener implements View.OnClickListener {
    final SumDayList list;

    ShowDialog2Listener(SumDayList list) {
        this.list = list;
    }

    @Override
    public final void onClick(View v) {
        this.list.showDialog(2);
    }
}
