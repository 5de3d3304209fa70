/*
 * Empties the SMS list's items on a click, then calls its startLoading.
 */
package kr.zenrevio.moneySave;

import android.view.View;

final class ClearListListener implements View.OnClickListener {
	final SmsList list;

	ClearListListener(SmsList list) {
		this.list = list;
	}

	@Override
	public final void onClick(View view) {
		list.items.clear();
		list.startLoading();
	}
}
