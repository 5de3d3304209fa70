/*
 * On click, joins three fixed notice paragraphs into one message and shows it in an alert over the
 * Agree screen through MoneySaveUtils.showAlert.
 */
package kr.zenrevio.moneySave;

import android.view.View;

final class AgreeServiceClickListener implements View.OnClickListener {
	
	final Agree agree;
	
	AgreeServiceClickListener(final Agree agree) {
		this.agree = agree;
	}
	
	@Override
	public final void onClick(View v) {
		// The paragraphs are appended in a fixed order with "\n\n" between each pair, so each one
		// shows as its own block in the alert.
		final StringBuilder sb = new StringBuilder();
		sb.append("\uc9e0\ub3cc\uc774\uac00\uacc4\ubd80\uac00 \uc81c\uacf5\ud558\ub294 \ubcf8 \uc11c\ube44\uc2a4\uc5d0\uc11c \uc218\uc9d1\ub418\ub294 \uc704\uce58\uc815\ubcf4, \uae30\uae30\uace0\uc720\ubc88\ud638(\uc804\ud654\ubc88\ud638 \uc544\ub2d8), \ud3c9\uc810, \ub9ac\ubdf0\ub294 \uc9e0\ub3cc\uc774\uac00\uacc4\ubd80\uc640 \uc8fc\ube44\ub450\ube44\uc758 \uc5c5\ubb34\uc81c\ud734\ub85c \uc8fc\ube44\ub450\ube44\uac00 \uad00\ub9ac\ud569\ub2c8\ub2e4.");
		sb.append("\n\n");
		sb.append("\uc81c\ud734 \uc11c\ube44\uc2a4\uc778 \uc8fc\ube44\ub450\ube44\ub294 \uce74\ub4dc \uacb0\uc81c\uc790\uc778 \uc2e4\uc0ac\uc6a9\uc790\ub9cc\uc774 \uc11c\ube44\uc2a4 \ud3c9\uc810\uacfc \ub9ac\ubdf0\ub97c \ub0a8\uae30\ub294 \uacf5\uac04\uc785\ub2c8\ub2e4.");
		sb.append("\n\n");
		sb.append("\uac1c\uc778\uc815\ubcf4\ucde8\uae09\ubc29\uce68 \ubc0f \uc704\uce58\uae30\ubc18\uc11c\ube44\uc2a4\uc758 \uc678\ubd80 \ub204\ucd9c\uc5d0 \ub300\ud55c \ubaa8\ub4e0 \ucc45\uc784\uc740 \uc8fc\ube44\ub450\ube44 \uc11c\ube44\uc2a4 \uc81c\uacf5\uc790\uc5d0\uac8c \uc788\uc2b5\ub2c8\ub2e4.");
		
		// The title is a literal rather than a string resource, so it stays the same whatever the
		// device language.
		MoneySaveUtils.showAlert(agree, "서비스 이용 동의", sb.toString());
	}
}
