/*
 * Ends the GubunMod activity by calling finish on it when the bound view is clicked.
 */
package kr.zenrevio.moneySave;

import android.view.View;

final class GubunModFinishListener implements android.view.View.OnClickListener {

	final GubunMod mod;

	GubunModFinishListener(GubunMod gubunmod) {
		mod = gubunmod;
	}

	@Override
	public final void onClick(View view) {
		mod.finish();
	}
}
