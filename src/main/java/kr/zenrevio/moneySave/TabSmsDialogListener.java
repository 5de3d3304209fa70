/*
 * Starts one of two SMS list screens for a result, depending on the dialog button. Positive starts
 * SmsList with request code 9, neutral (BUTTON3) starts SmsList2 with code 10, and any other
 * button only dismisses the dialog.
 */
package kr.zenrevio.moneySave;

import android.content.DialogInterface;
import android.content.Intent;

final class TabSmsDialogListener implements DialogInterface.OnClickListener {

	final Tab tab;

	TabSmsDialogListener(Tab tab) {
		this.tab = tab;
	}

	public void onClick(DialogInterface dialog,
			int which) {
		
		Intent intent;
		if (which == DialogInterface.BUTTON1) {
	        intent = new Intent(tab.getApplicationContext(), SmsList.class);
	        tab.startActivityForResult(intent,9);
		}else if (which == DialogInterface.BUTTON3) {
	        intent = new Intent(tab.getApplicationContext(), SmsList2.class);
	        tab.startActivityForResult(intent,10);
		} else {
			dialog.dismiss();
		}
	}
}
