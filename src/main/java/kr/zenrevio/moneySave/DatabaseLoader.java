/*
 * Brings the app database to the current schema on a worker thread, keyed by the version string
 * stored under db_ver in main.prefs. With no stored version, copyDatabase overwrites the database
 * file with the bundled asset and reopens main.dbHelper, and migrate then records the asset's
 * version. After that, run tries the upgrade steps for versions 4 through 9 in order. Each step
 * calls one dbHelper method and, when it returns true, migrate backs up under the old number and
 * records the new one in both the preferences and the database. The prefs, resources, dbHelper,
 * loadError and handler fields of Main are shared with the activity.
 */
package kr.zenrevio.moneySave;

import android.content.SharedPreferences;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import kr.zenrevio.moneySave.database.MoneyDao;

/**
 * Background thread that prepares and upgrades the database. Whatever happens, it ends by posting
 * message 0 to main.handler. On failure, loadError holds the error text.
 */
final class DatabaseLoader extends Thread {

	final Main main;

	DatabaseLoader(Main main) {
		this.main = main;
	}
	
	// replaces the app database with the copy bundled in the assets and reopens it
	private int copyDatabase(int currentDbVersion) {
		BufferedInputStream bufferedInputStream = null;
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		BufferedOutputStream bufferedOutputStream = null;
		try {
			// The same file the helper opens (MoneySaveDbHelper, "moneySave.db").
			File db = main.getDatabasePath("moneySave.db");
			
			// An existing file is deleted and recreated empty before the asset bytes are written
			// into it.
			if (db.exists()) {
				db.delete();
				db.createNewFile();
			}
			
			inputStream = main.resources.getAssets().open("moneySave.db");
			bufferedInputStream = new BufferedInputStream(inputStream);
			fileOutputStream = new FileOutputStream(db);
			bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
			byte buffer[] = new byte[1024];
			int count;
			// read returns -1 at end of stream; writing only count bytes keeps a short last chunk,
			// such as 300 bytes, from carrying leftover buffer contents.
			while ((count = bufferedInputStream.read(buffer, 0, 1024)) != -1) {
				bufferedOutputStream.write(buffer, 0, count);
			}
			bufferedOutputStream.flush();
			
			// The previous helper is closed before the new MoneyDao is created, so its connection
			// is not left open over the replaced file.
			if (null != main.dbHelper) {
				main.dbHelper.close2();
				main.dbHelper = null;
			}
			main.dbHelper = new MoneyDao(main.getApplicationContext());
		} catch (Exception e) {
			if (null != inputStream) {
				try {
					inputStream.close();
				} catch (Exception ex4) {
				}				
			}
			if (null != bufferedInputStream) {
				try {
					bufferedInputStream.close();
				} catch (Exception ex3) {
				}				
			}
			if (null != fileOutputStream) {
				try {
					fileOutputStream.close();
				} catch (Exception ex2) {
				}				
			}
			if (null != bufferedOutputStream) {
				try {
					bufferedOutputStream.close();
				} catch (Exception ex1) {
				}
			}
			// run() reports the failure, and db_ver stays unset so the next start copies again.
			throw new RuntimeException(e);
		} finally {
			if (null != inputStream) {
				try {
					inputStream.close();
				} catch (Exception ex4) {
				}				
			}
			if (null != bufferedInputStream) {
				try {
					bufferedInputStream.close();
				} catch (Exception ex3) {
				}				
			}
			if (null != fileOutputStream) {
				try {
					fileOutputStream.close();
				} catch (Exception ex2) {
				}				
			}
			if (null != bufferedOutputStream) {
				try {
					bufferedOutputStream.close();
				} catch (Exception ex1) {
				}				
			}
		}

		// The version passed in, parsed from R.string.db_ver, is returned unchanged as the version
		// of the copied file.
		return currentDbVersion;
	}

	// backs up the data under the old version number, then records the new version
	private int migrate(int currentDbVersion, int newDbVersion) {
		// The backup runs before either version write, so it is labelled with the version the data
		// was still in.
		MoneySaveUtils.backupOrRestore(main.getApplicationContext(), main, main.resources, true, false, MoneySaveUtils.padNumber(currentDbVersion, 3), false);
		// The preference is what run reads on the next start; saveDbVersion keeps the same number
		// inside the database.
		MoneySaveUtils.putPreference(main.prefs, "db_ver", Integer.toString(newDbVersion));
		main.dbHelper.saveDbVersion(newDbVersion);
		return newDbVersion;
	}

	@Override
	public final void run() {
		try {
			main.loadError = "";
			// A missing key yields the empty string, which leaves currentDbVersion at 0.
			String currentDbVersionStr = main.prefs.getString("db_ver", "");
			int currentDbVersion = 0; 
			String assetDbVersionStr = null;
			
			if (null != currentDbVersionStr && !"".equals(currentDbVersionStr)) {
				currentDbVersion = Integer.parseInt(currentDbVersionStr);
			}
			// Zero means no version was ever recorded, so the bundled database replaces whatever
			// file exists.
			if (currentDbVersion == 0) {
				assetDbVersionStr = main.resources.getString(R.string.db_ver);
				currentDbVersion = copyDatabase(Integer.parseInt(assetDbVersionStr));
				// Both arguments are the asset version, so this backs up and records that version
				// without raising it.
				migrate(currentDbVersion, currentDbVersion);
			}
			// Each step needs a version below its target and a true result from dbHelper. Starting
			// from 5, steps 4 and 5 are skipped and alterTableCard runs: on true the version
			// becomes 6 and step 7 compares against 6; on false it stays 5 and the later steps
			// still compare against 5.
			if (4 > currentDbVersion && main.dbHelper.alterTableAccount()) {
				currentDbVersion = migrate(currentDbVersion, 4);
			}
			if (5 > currentDbVersion && main.dbHelper.alterTableMoney()) {
				currentDbVersion = migrate(currentDbVersion, 5);
				main.dbHelper.fixExpenseGubun();
				// The new_password flag makes this reset happen only once; it turns password use
				// off and empties the stored password.
				if (!main.prefs.getBoolean("new_password", false)) {
					SharedPreferences.Editor editor = main.prefs.edit();
					editor.putBoolean("new_password", true);
					editor.putBoolean("use_password", false);
					editor.putString("password", "");
					// commit writes synchronously, before the loader moves on to the next step.
					editor.commit();
				}
			}
			if (6 > currentDbVersion && main.dbHelper.alterTableCard()) {
				currentDbVersion = migrate(currentDbVersion, 6);
			}
			if (7 > currentDbVersion && main.dbHelper.deleteTableAccount()) {
				currentDbVersion = migrate(currentDbVersion, 7);
			}
			if (8 > currentDbVersion && main.dbHelper.fixMoneyCard()) {
				currentDbVersion = migrate(currentDbVersion, 8);
			}
			if (9 > currentDbVersion && main.dbHelper.alterTableSms()) {
				migrate(currentDbVersion, 9);
			}
		} catch (Exception e) {
			// This also catches a NumberFormatException from a non-numeric db_ver or
			// R.string.db_ver, and the RuntimeException thrown by copyDatabase.
			main.loadError = MoneySaveUtils.stackTraceToString(e);
		} finally {
			main.handler.sendEmptyMessage(0);
		}
	}
}
