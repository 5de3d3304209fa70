/*
 * Robolectric tests cover MultiDel, opened from the "multi_del" entry of the third preference
 * screen. It deletes the income records, the expense records or both dated within a chosen range,
 * after a confirmation. Setup empties the money table, seeds ten records around the range bounds
 * and opens the screen. A second read-write connection on the same file lets rows() see what
 * MultiDel removed. Tests set dates through the real pickers and checkboxes, then check the toast,
 * whether the screen finishes and which rows remain.
 */
package kr.zenrevio.moneySave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kr.zenrevio.moneySave.database.MoneyDao;
import kr.zenrevio.moneySave.setting.MultiDel;
import kr.zenrevio.moneySave.setting.PrefActivityFromResource3;

/** Deleting the income and/or expense records of a date range (settings3 "multi_del"). */
@RunWith(RobolectricTestRunner.class)
public class MultiDelTest {

	private MoneyDao dao;
	private SQLiteDatabase db;
	private MultiDel screen;

	@Before
	public void openScreenWithRecords() throws Exception {
		PrefActivityFromResource3 period = PrefScreensTest.openScreen(AppTestSupport.startTab(), 3, PrefActivityFromResource3.class);
		dao = new MoneyDao(RuntimeEnvironment.getApplication());
		// A direct connection to the database file used by the screens, kept open until close.
		db = SQLiteDatabase.openDatabase(period.getDatabasePath("moneySave.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Emptying the table first makes the row counts start from exactly ten.
		db.delete("money", null, null);
		// type 0 is income, 1 expense: a row of each just outside, on and inside the range 2024-03-10..03-20
		for (String dt : new String[] {"202403092359", "202403100000", "202403151200", "202403202359", "202403210000"}) {
			dao.insertUnlessDuplication(0, dt, 1, 0, "in", 1000, "", 0, false);
			dao.insertUnlessDuplication(1, dt, 1, 1, "out", 500, "", 0, false);
		}
		PrefScreensTest.click(period, "multi_del");
		screen = AppTestSupport.next(period, MultiDel.class);
	}

	@After
	public void close() {
		dao.close2();
		db.close();
	}

	/** Taps a date button and sets the date on its picker. */
	private void date(int button, int year, int month, int day) {
		screen.findViewById(button).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The picker's months are zero-based, hence month − 1.
		picker.updateDate(year, month - 1, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		PrefScreensTest.idle();
	}

	private void check(int box, boolean on) {
		((CheckBox) screen.findViewById(box)).setChecked(on);
	}

	private List<String> rows() {
		List<String> rows = new ArrayList<String>();
		// try-with-resources closes the cursor, and ordering by date then type makes the list
		// comparable as a whole.
		try (Cursor c = db.rawQuery("select dt, type from money order by dt, type", null)) {
			while (c.moveToNext()) {
				rows.add(c.getString(0) + " " + c.getInt(1));
			}
		}
		return rows;
	}

	@Test
	public void confirmedRangeDeletesExactlyTheChosenTypeBetweenTheBounds() {
		date(R.id.btn_date1, 2024, 3, 10);
		date(R.id.btn_date2, 2024, 3, 20);
		// Only expenses are chosen, so every income row and the two expenses outside 10–20 March
		// stay: seven rows.
		check(R.id.chk_minus, true);
		screen.findViewById(R.id.btn_del).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		PrefScreensTest.idle();

		assertEquals("삭제했습니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		// A completed delete also sets MoneySaveUtils.recordSaved.
		assertTrue(MoneySaveUtils.recordSaved);
		assertEquals(List.of("202403092359 0", "202403092359 1", "202403100000 0", "202403151200 0",
				"202403202359 0", "202403210000 0", "202403210000 1"), rows());
	}

	@Test
	public void bothTypesGoAndNoOnlyKeepsThem() {
		date(R.id.btn_date1, 2024, 3, 15);
		// A one-day range: both the start and the end are the 15th.
		date(R.id.btn_date2, 2024, 3, 15);
		check(R.id.chk_plus, true);
		check(R.id.chk_minus, true);
		screen.findViewById(R.id.btn_del).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		PrefScreensTest.idle();
		// Answering no deletes nothing, and the screen stays for another try.
		assertEquals(10, rows().size());

		screen.findViewById(R.id.btn_del).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		PrefScreensTest.idle();
		// Answering yes removes just the two midday rows on the 15th, leaving eight.
		assertEquals(8, rows().size());
		assertFalse(rows().contains("202403151200 0"));
		assertFalse(rows().contains("202403151200 1"));
	}

	@Test
	public void aReversedRangeOrNoTypeIsRefused() {
		date(R.id.btn_date1, 2024, 3, 21);
		date(R.id.btn_date2, 2024, 3, 20);
		check(R.id.chk_plus, true);
		screen.findViewById(R.id.btn_del).performClick();
		// A start after the end is refused with a toast.
		assertEquals("시작일이 종료일보다 늦습니다.", ShadowToast.getTextOfLatestToast());

		date(R.id.btn_date1, 2024, 3, 20);
		check(R.id.chk_plus, false);
		// With the range fixed but neither box checked, the delete is refused again.
		screen.findViewById(R.id.btn_del).performClick();
		assertEquals("수입 또는 지출을 선택해 주세요.", ShadowToast.getTextOfLatestToast());

		assertFalse(screen.isFinishing());
		// Neither refusal finished the screen or deleted a row.
		assertEquals(10, rows().size());
	}
}
