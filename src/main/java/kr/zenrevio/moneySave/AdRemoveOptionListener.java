/*
 * Handles the three buttons of the ad-removal choice dialog that InfoDialogListener builds. The
 * positive and neutral buttons each open a market details page through an ACTION_VIEW intent. Any
 * other button closes this dialog and shows the info dialog again through
 * MoneySaveUtils.showInfoDialog.
 */
package kr.zenrevio.moneySave;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

final class AdRemoveOptionListener implements DialogInterface.OnClickListener {

	final InfoDialogListener adDialog;
	
	private final Context context;
	private final Resources resources;
	
	AdRemoveOptionListener(final InfoDialogListener adDialog, final Context context, final Resources resources) {
		this.adDialog = adDialog;
		this.context = context;
		this.resources = resources;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		if(which == DialogInterface.BUTTON_POSITIVE) {
			Uri uri = Uri.parse("market://details?id=kr.zenrevio.pro.adRemove");
			final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		} else if(which == DialogInterface.BUTTON_NEUTRAL) {
			Uri uri = Uri.parse("market://details?id=" + context.getPackageName() + ".key");
			final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		} else {
			// Closing this dialog first leaves only the info dialog open once it reappears.
			dialog.dismiss();
			MoneySaveUtils.showInfoDialog(context, resources);
		}
	}
}
