/*
 * Settings screen for CSV backups, plus a static exporter that writes all records into two CSV
 * files in the backup directory. onCreate loads the preference layout, sets up ads and attaches
 * click listeners to the csv_backup and mail_csv_backup entries. Those listeners get this activity
 * and read its resources and preferences fields. exportCsvBackup writes type 0 rows to a _plus
 * file and type 1 rows to a _minus file, both named after the given date string, and returns
 * whether both were written.
 */
package kr.zenrevio.moneySave.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import kr.zenrevio.ads.AdManager;
import kr.zenrevio.moneySave.MoneySaveUtils;
import kr.zenrevio.moneySave.R;
import kr.zenrevio.moneySave.database.MoneyDao;

public class PrefActivityFromResource9 extends PreferenceActivity {
	
	/**
	 * Set in onCreate and null before then, which the listeners that read these fields rely on.
	 */
	Resources resources = null;
	SharedPreferences preferences = null;
	
	private PreferenceScreen csvBackupScreen = null;
	private PreferenceScreen mailCsvBackupScreen = null;

	Preference.OnPreferenceClickListener csvBackupClickListener = 
				new BackupFileInfoClick(this);
	
	Preference.OnPreferenceClickListener mailCsvBackupClickListener = 
				new MailCsvBackupClick(this);
	
	DialogInterface.OnClickListener csvBackupDialogListener = 
				new ExportCsvConfirmListener(this);
	
	DialogInterface.OnClickListener mailBackupDialogListener = 
				new MailBackupListener(this);
	
	/**
	 * A field holding a comma, quote or line break is quoted with its quotes doubled, so the row
	 * keeps its six columns.
	 */
	private static String csvField(String value) {
		// Null is returned unchanged, and string concatenation then writes it as "null". For
		// example, a,"b becomes "a,""b".
		if(value != null && (value.indexOf(',') >= 0 || value.indexOf('"') >= 0 || value.indexOf('\n') >= 0 || value.indexOf('\r') >= 0)) {
			return "\"" + value.replace("\"", "\"\"") + "\"";
		}
		return value;
	}
	
	/**
	 * Returns true only when both files were written. isShowFinish controls the success toast, and
	 * dateString goes into each file name, as in backup_<dateString>_plus.csv.
	 */
	public static boolean exportCsvBackup(Context context, Resources resources, 
						boolean isShowFinish, String dateString) {
		boolean isSuccess = false;
		BufferedWriter bufferedWriter = null;
		
		try {
			
			// Without mounted external storage nothing is written, a long toast is shown and false
			// is returned.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				
				String backupDirectory = MoneySaveUtils.getBackupDirectory(PreferenceManager.getDefaultSharedPreferences(context));
				File file = new File(backupDirectory + context.getPackageName() + "/");
				if(!file.exists())
					file.mkdirs();
				MoneyDao moneyDao = new MoneyDao(context);
				
				// Written in the MS949 charset, which covers Korean text.
				bufferedWriter = new BufferedWriter(
						new OutputStreamWriter(
								new FileOutputStream(
										backupDirectory + context.getPackageName() + "/backup_" + dateString + "_plus.csv"),
										"MS949"));
				// Type 0 rows go to the _plus file; the other arguments are the same for both
				// queries.
				Cursor plusCursor = 
						moneyDao.allMoneyList(0, null, null, -1, -1, "", "");
				bufferedWriter.write("날짜,분류,카드,내역,금액,메모");
				bufferedWriter.newLine();
				
				while(plusCursor.moveToNext()) {
					// Column 1 holds the timestamp, split into date and time in the first field.
					// The card field stays empty for these rows, and the amount is written
					// unquoted.
					bufferedWriter.write(MoneySaveUtils.formatCompactDate(plusCursor.getString(1)) 
							+ " " + MoneySaveUtils.formatCompactTime(plusCursor.getString(1)) 
							+ "," + csvField(plusCursor.getString(6)) + "," + "" 
							+ "," + csvField(plusCursor.getString(9)) 
							+ "," + plusCursor.getInt(10)
							+ "," + csvField(plusCursor.getString(11)));
					bufferedWriter.newLine();
				}
				plusCursor.close();
				
				// The first file is closed before the variable is reused, so its data is flushed
				// and only the second writer is left for finally.
				bufferedWriter.close();
				bufferedWriter = new BufferedWriter(
						new OutputStreamWriter(
								new FileOutputStream(
										backupDirectory + context.getPackageName() + "/backup_" + dateString + "_minus.csv"),
										"MS949"));
				Cursor minusCursor = 
						moneyDao.allMoneyList(1, null, null, -1, -1, "", "");
				bufferedWriter.write("날짜,분류,카드,내역,금액,메모");
				bufferedWriter.newLine();
				
				while(minusCursor.moveToNext()) {
					// Same layout as above, but the category comes from column 4 and the card from
					// column 8.
					bufferedWriter.write(MoneySaveUtils.formatCompactDate(minusCursor.getString(1)) 
							+ " " + MoneySaveUtils.formatCompactTime(minusCursor.getString(1)) 
							+ "," + csvField(minusCursor.getString(4)) + "," + csvField(minusCursor.getString(8)) 
							+ "," + csvField(minusCursor.getString(9)) 
							+ "," + minusCursor.getInt(10)
							+ "," + csvField(minusCursor.getString(11)));
					bufferedWriter.newLine();
				}
				minusCursor.close();
				
				bufferedWriter.close();
				
				moneyDao.close2();
				
				// Set only after both files are closed, so any exception before this point returns
				// false.
				isSuccess = true;
				
				if(isShowFinish)
					MoneySaveUtils.showToast(context, resources.getString(R.string.msg_success_save));
			} else {
				MoneySaveUtils.showToast(context, resources.getString(R.string.msg_no_sdcard), Toast.LENGTH_LONG);
			}
		} catch(Exception e) {
			isSuccess = false;
		} finally {
			if(bufferedWriter != null) {
				try {
					// Closes a writer left open by an exception; closing one that is already
					// closed has no effect.
					bufferedWriter.close();
				} catch(Exception e) {
					
				}
			}
		}
		
		return isSuccess;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        resources = this.getResources();
        preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // The preferences must be loaded from XML before findPreference can find csv_backup and
        // mail_csv_backup below.
        addPreferencesFromResource(R.xml.settings9);
    	setContentView(R.layout.settings);
    	
    	AdManager.setupAdLayout(this);
    	AdManager.checkAndLoad(preferences, this, this);
    	
    	csvBackupScreen = (PreferenceScreen)findPreference("csv_backup");
    	csvBackupScreen.setOnPreferenceClickListener(csvBackupClickListener);
    	
    	mailCsvBackupScreen = (PreferenceScreen)findPreference("mail_csv_backup");
    	mailCsvBackupScreen.setOnPreferenceClickListener(mailCsvBackupClickListener);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
    	AdManager.clearAds(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Applied again on each resume, so an orientation setting changed elsewhere takes effect
		// on return.
		MoneySaveUtils.applyOrientation(this, preferences);
    }

}
