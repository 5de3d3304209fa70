/*
 * Handles a three-way dialog that can open the app's store page, run a backup, or close the
 * dialog.
 */
package kr.zenrevio.moneySave.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import kr.zenrevio.moneySave.MoneySaveUtils;

final class StoreOrBackupListener implements DialogInterface.OnClickListener { 
	
	final PrefActivityFromResource7 activity;
	
	StoreOrBackupListener(PrefActivityFromResource7 activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) { // 앱스토어 이동
			// The market: URI opens this package's page in the store app.
			Uri uri = Uri.parse("market://details?id=kr.zenrevio.moneySave");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			this.activity.startActivity(intent);
		}
		else if (which == DialogInterface.BUTTON_NEUTRAL) { // 백업
			// Backup with flags true, true, false. It differs from StoreOrBackupAltListener only
			// in the last flag.
			MoneySaveUtils.backupOrRestore(this.activity.getApplicationContext()
					, this.activity, this.activity.resources, true, true, false);
		}
		else { // 취소
			dialog.dismiss();
		}
	}

}
