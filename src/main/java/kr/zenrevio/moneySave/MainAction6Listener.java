/*
 * Holds the Main activity it was built with, so that a tap on its view enters the digit 6 into
 * password input.
 */
package kr.zenrevio.moneySave;

import android.view.View;

final class MainAction6Listener implements android.view.View.OnClickListener {

	final Main main;

	MainAction6Listener(Main main) {
		this.main = main;
	}

	@Override
	public final void onClick(View v) {
		// Forwards key code 6 to Main.inputPasswordKey.
		Main.inputPasswordKey(main, 6);
	}
}
