/*
 * Hides the sort panel with GONE, so the row adapter stops marking the selected row with "*".
 */
package kr.zenrevio.moneySave;

import android.view.View;

final class GubunHideDetailListener implements android.view.View.OnClickListener {

	final GubunList list;

	GubunHideDetailListener(GubunList gubunlist) {
		list = gubunlist;
	}

	@Override
	public final void onClick(View view) {
		list.sortLayout.setVisibility(View.GONE);
	}
}
