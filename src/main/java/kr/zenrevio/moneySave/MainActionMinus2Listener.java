package kr.zenrevio.moneySave;

import android.view.View;

final class MainActionMinus2Listener implements android.view.View.OnClickListener {

	final Main main;

	MainActionMinus2Listener(Main main) {
		this.main = main;
	}

	@Override
	public final void onClick(View v) {
		// Forwards key code -2 to Main.inputPasswordKey, alongside digit keys.
		Main.inputPasswordKey(main, -2);
	}
}
