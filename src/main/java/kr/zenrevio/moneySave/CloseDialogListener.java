/*
 * Closes the dialog it is attached to, whichever button is pressed.
 */
package kr.zenrevio.moneySave;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {

	CloseDialogListener() {
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
