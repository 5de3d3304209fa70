/*
 * Holds the Main activity it was built with, so that a tap on its view enters the digit 0 into
 * password input.
 */
package kr.zenrevio.moneySave;

import android.view.View;

final class MainAction0Listener implements android.view.View.OnClickListener {

	final Main main;

	MainAction0Listener(Main main) {
		this.main = main;
	}

	@Override
	public final void onClick(View v) {
		// Forwards key code 0 to Main.inputPasswordKey.
		Main.inputPasswordKey(main, 0);
	}
}
