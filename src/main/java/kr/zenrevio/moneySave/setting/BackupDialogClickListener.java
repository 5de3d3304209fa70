/*
 * Handles the buttons of the database backup dialog, choosing by the button id passed to onClick.
 * The positive button opens the app's store listing. The neutral button backs the database up and
 * hands the file to a mail app. Any other button closes the dialog.
 */
package kr.zenrevio.moneySave.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.util.ArrayList;

import kr.zenrevio.moneySave.MoneySaveUtils;
import kr.zenrevio.moneySave.R;

final class BackupDialogClickListener implements DialogInterface.OnClickListener {
	final PrefActivityFromResource7 activity;

	BackupDialogClickListener(PrefActivityFromResource7 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if(which == DialogInterface.BUTTON_POSITIVE) {
			Uri marketUri = Uri.parse("market://details?id=" + "kr.zenrevio.moneySave");
	        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
	        this.activity.startActivity(marketIntent);
		} else if(which == DialogInterface.BUTTON_NEUTRAL) {
			
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// The mail is built only when MoneySaveUtils.backupOrRestore, run with these
				// flags, reports success; otherwise nothing more happens here.
				if(MoneySaveUtils.backupOrRestore(this.activity.getApplicationContext(), this.activity, this.activity.resources, true, false, false)) {
					String backupDirectory = MoneySaveUtils.getBackupDirectory(this.activity.prefs);
					// Built the same way as the path shown in the backup dialog's message, so the
					// attached file is the one the user was told about.
					String dbPath = backupDirectory + this.activity.getPackageName() + "/moneySave.db";
					
					Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
			        sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
					// The message/rfc822 type limits the chooser to apps that send mail.
					sendIntent.setType("message/rfc822");
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, this.activity.resources.getString(R.string.app_name) + " DB (" + MoneySaveUtils.formatCurrentDate("yyyy년 MM월 dd일") + ")");
					sendIntent.putExtra(Intent.EXTRA_TEXT, this.activity.resources.getString(R.string.mail_text2).replaceAll("#path#", dbPath));
					String googleAccountId = MoneySaveUtils.getGoogleAccount(this.activity.getApplicationContext());
					// Without a non-empty account, the recipient field is left blank for the user
					// to fill in.
					if(null != googleAccountId && !"".equals(googleAccountId)) {
						sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {googleAccountId});
					}
					
					// ACTION_SEND_MULTIPLE reads EXTRA_STREAM as a list, so even one attachment
					// goes into an ArrayList.
					ArrayList<Uri> uris = new ArrayList<Uri>();
					Uri dbUri = Uri.parse("file://" + dbPath);
					uris.add(dbUri);
					
					sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
					this.activity.startActivity(sendIntent);
				}
			} else {
				MoneySaveUtils.showToast(this.activity.getApplicationContext(), this.activity.resources.getString(R.string.msg_no_sdcard), Toast.LENGTH_LONG);
			}
		} else {
			// Reached by the negative button and by any other id.
			dialog.dismiss();
		}
	}
}
