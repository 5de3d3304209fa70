/*
 * Holds the Main activity it was built with, so that a tap on its view enters the digit 4 into
 * password input.
 */
package kr.zenrevio.moneySave;

import android.view.View;

final class MainAction4Listener implements android.view.View.OnClickListener {

	final Main main;

	MainAction4Listener(Main main) {
		this.main = main;
	}

	@Override
	public final void onClick(View v) {
		// Forwards key code 4 to Main.inputPasswordKey.
		Main.inputPasswordKey(main, 4);
	}
}
