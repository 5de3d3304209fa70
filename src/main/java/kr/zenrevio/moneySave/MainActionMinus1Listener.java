package kr.zenrevio.moneySave;

import android.view.View;

final class MainActionMinus1Listener implements android.view.View.OnClickListener {

	final Main main;

	MainActionMinus1Listener(Main main) {
		this.main = main;
	}

	@Override
	public final void onClick(View v) {
		// Forwards key code -1 to Main.inputPasswordKey, alongside digit keys.
		Main.inputPasswordKey(main, -1);
	}
}
