/*
 * Sends the CSV backup by mail when the user picks the positive button. It exports with the suffix
 * "mail", then hands both CSV files to a mail app through a send-multiple intent. If external
 * storage is not mounted, it shows a toast instead, and any other button closes the dialog.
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

final class MailBackupListener implements DialogInterface.OnClickListener { 
	
	final PrefActivityFromResource9 activity;
	
	MailBackupListener(PrefActivityFromResource9 activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		if (which == DialogInterface.BUTTON_POSITIVE) 
		{
			// The files are written to external storage, so the export runs only when the storage
			// state is MEDIA_MOUNTED.
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED))
			{
				// 데이터 백업
				if (PrefActivityFromResource9.exportCsvBackup(this.activity.getApplicationContext(), this.activity.resources, false, "mail"))
				{
					String backupDirectoryPath = MoneySaveUtils.getBackupDirectory(this.activity.preferences);
					
					// SEND_MULTIPLE is used because two files are attached. The message/rfc822
					// type lets only mail apps answer.
					Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.setType("message/rfc822");

					// The subject is the app name followed by today's date in parentheses.
					intent.putExtra(Intent.EXTRA_SUBJECT, this.activity.resources.getString(R.string.app_name)+" CSV (" + MoneySaveUtils.formatCurrentDate("yyyy년 MM월 dd일") + ")");
					intent.putExtra(Intent.EXTRA_TEXT, this.activity.resources.getString(R.string.mail_text1));
					
					// 구글 연동 메일 계정을 읽어온다.
					String googleAccount = MoneySaveUtils.getGoogleAccount(this.activity.getApplicationContext());
					
					// A recipient is filled in only when an account was found. If it is null or
					// empty, the user types the address.
					if (googleAccount != null && !"".equals(googleAccount))
					{
						intent.putExtra(Intent.EXTRA_EMAIL, new String[]{googleAccount});
					}

					ArrayList<Uri> uris = new ArrayList<Uri>();
					
					// These paths must match the names the export writes for the suffix "mail". If
					// they do not, the mail goes out without its attachments.
					uris.add( Uri.parse("file://"+backupDirectoryPath+this.activity.getPackageName()+"/"+"backup_"+"mail"+"_plus.csv") );
					uris.add( Uri.parse("file://"+backupDirectoryPath+this.activity.getPackageName()+"/"+"backup_"+"mail"+"_minus.csv") );
					
					intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
					this.activity.startActivity(intent);
				}
			}
			else
			{
				// Shown when external storage is not mounted, and no export is tried.
				MoneySaveUtils.showToast(this.activity.getApplicationContext(), this.activity.resources.getString(R.string.msg_no_sdcard), Toast.LENGTH_LONG);
			}
		}
		else {
			dialog.dismiss();
		}

	}

}
