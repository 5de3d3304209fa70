/*
 * Handles the info dialog's buttons. The positive button opens a market search by publisher, and
 * the neutral button shares a market link to this package. Any other button closes the dialog when
 * AdManager reports the pro app as installed; otherwise it opens an ad-removal choice dialog whose
 * three buttons all go to AdRemoveOptionListener.
 */
package kr.zenrevio.moneySave;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import kr.zenrevio.ads.AdManager;

final class InfoDialogListener implements DialogInterface.OnClickListener {
	
	DialogInterface.OnClickListener adListener;
	
	private final Context context;
	private final Resources resources;
	
	InfoDialogListener(final Context context, final Resources resources) {
		this.context = context;
		this.resources = resources;
		
		// One listener is made for each instance and shared by all three choice buttons, which it
		// tells apart by the which argument.
		adListener = new AdRemoveOptionListener(this, context, resources);
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		if(which == DialogInterface.BUTTON_POSITIVE) {
			Uri uri = Uri.parse("market://search?q=pub:\"Example Developer\"");
			final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		} else if(which == DialogInterface.BUTTON_NEUTRAL) {
			// The link is built from the running package name, so it always points to the package
			// that is sharing it.
			String url = "https://market.android.com/details?id=" + context.getPackageName();
			MoneySaveUtils.shareToKakao(context, resources, resources.getString(R.string.lbl_noti_kakao_msg), url);
		} else {
			if (AdManager.isProAppInstalled()) {
				dialog.dismiss();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				// The title joins the app name and the version name with " - ".
				builder.setTitle(resources.getString(R.string.app_name) + " - " + MoneySaveUtils.getVersionName(context));
				builder.setMessage(resources.getString(R.string.lbl_ad_remove_select));
				builder.setPositiveButton(resources.getString(R.string.lbl_ad_remove_all), adListener);
				builder.setNeutralButton(resources.getString(R.string.lbl_ad_remove_one), adListener);
				builder.setNegativeButton(resources.getString(R.string.lbl_menu_close), adListener);
				
				builder.show();
			}
		}
	}
}
