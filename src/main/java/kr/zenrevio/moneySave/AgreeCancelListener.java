/*
 * Closes the Agree screen when clicked, without storing any agreement flag.
 */
package kr.zenrevio.moneySave;

import android.view.View;

final class AgreeCancelListener implements View.OnClickListener {

	final Agree agree;

	AgreeCancelListener(Agree agree) {
		this.agree = agree;
	}

	public void onClick(View view) {
		agree.finish();
	}
}
