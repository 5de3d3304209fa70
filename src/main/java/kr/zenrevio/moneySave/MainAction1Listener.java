/*
 * Holds the Main activity it was built with, so that a tap on its view enters the digit 1 into
 * password input.
 */
package kr.zenrevio.moneySave;

import android.view.View;

final class MainAction1Listener implements android.view.View.OnClickListener {

	final Main main;

	MainAction1Listener(Main main) {
		this.main = main;
	}

	@Override
	public final void onClick(View v) {
		// Forwards key code 1 to Main.inputPasswordKey.
		Main.inputPasswordKey(main, 1);
	}
}
