package kr.zenrevio.moneySave;

import android.view.View;

final class MainActionMinus2Listener implements android.view.View.OnClickListener {

	final Main main;

	MainActionMinus2Listener(Main main) {
		this.main = main;
	}

	@Override
	public final void onClick(View v) {
		// Forwards key code -2 to Main.pressKey, alongside digit keys.
		Main.pressKey(main, -2);
	}
}
