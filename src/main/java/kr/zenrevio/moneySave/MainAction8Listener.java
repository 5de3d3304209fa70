/*
 * Holds the Main activity it was built with, so that a tap on its view enters the digit 8 into
 * password input.
 */
package kr.zenrevio.moneySave;

import android.view.View;

final class MainAction8Listener implements android.view.View.OnClickListener {

	final Main main;

	MainAction8Listener(Main main) {
		this.main = main;
	}

	@Override
	public final void onClick(View v) {
		// Forwards key code 8 to Main.inputPasswordKey.
		Main.inputPasswordKey(main, 8);
	}
}
