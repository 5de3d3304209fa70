/*
 * SQLiteOpenHelper bound to the database file moneySave.db at schema version 1, with the default
 * cursor factory.
 */
package kr.zenrevio.moneySave.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class MoneySaveDbHelper extends SQLiteOpenHelper {

	public MoneySaveDbHelper(Context context) {
		// SQLiteOpenHelper calls onUpgrade on an existing database only when this version number
		// is raised.
		super(context, "moneySave.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
