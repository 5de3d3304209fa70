package kr.zenrevio.moneySave;

import android.view.View;

final class GubunModRefreshListener implements android.view.View.OnClickListener {

	final GubunMod mod;

	GubunModRefreshListener(GubunMod gubunmod) {
		mod = gubunmod;
	}

	@Override
	public final void onClick(View view) {
		// The save itself is done by GubunMod.saveGubun.
		GubunMod.saveGubun(mod);
	}
}
