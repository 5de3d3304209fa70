/*
 * Screen for deleting money records over a date range, limited to plus entries, minus entries or
 * both. onCreate sets both date buttons to today in yyyy-MM-dd form and wires the date pickers,
 * the delete button and the cancel button to small listener classes. showDeleteConfirm reads the
 * range back from the button texts and validates it. If the range is valid, it shows a yes/no
 * dialog whose buttons both go to confirmListener; otherwise a long toast shows the error. A
 * MoneyDao is opened in onCreate and closed in onDestroy.
 */
package kr.zenrevio.moneySave.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import kr.zenrevio.ads.AdManager;
import kr.zenrevio.moneySave.MoneySaveUtils;
import kr.zenrevio.moneySave.R;
import kr.zenrevio.moneySave.database.MoneyDao;

public class MultiDel extends Activity {

	Resources resources = null;
	MoneyDao dbManager = null;
	SharedPreferences prefs = null;
	Button startDateButton = null;
	Button endDateButton = null;
	CheckBox plusCheckBox = null;
	CheckBox minusCheckBox = null;
	
	private Button deleteButton = null;
	private Button cancelButton = null;
	
	/**
	 * These listeners are created at construction, before onCreate, and each keeps a reference to
	 * this activity.
	 */
	DatePickerDialog.OnDateSetListener startDateListener = new StartDateSetListener(this);
	DatePickerDialog.OnDateSetListener endDateListener = new EndDateSetListener(this);	
	/**
	 * One listener serves both dialog buttons and is told which one was pressed through its which
	 * argument.
	 */
	DialogInterface.OnClickListener confirmListener = new DeleteOkListener(this);	
	
	// Validates the selected period and asks for confirmation before deleting
	static void showDeleteConfirm(MultiDel del) {
		// Stripping the dashes turns a well-formed yyyy-MM-dd date into eight digits in
		// year-month-day order, so comparing the numbers as integers orders the dates correctly.
		String startDate = del.startDateButton.getText().toString().replaceAll("-", "");
		String endDate = del.endDateButton.getText().toString().replaceAll("-", "");
		String errorMsg = "";
		// Text that is not exactly eight characters once the dashes are gone gets the not-a-date
		// message.
		if(startDate != null && 8 == startDate.length() && endDate != null && 8 == endDate.length()) {
			// parseInt throws NumberFormatException if the eight characters are not all digits;
			// eight digits never exceed int range, since 99999999 is below Integer.MAX_VALUE.
			if(Integer.parseInt(startDate) > Integer.parseInt(endDate)) {
				errorMsg = del.resources.getString(R.string.msg_fail_prev_dt_is_big);
			} else if(!del.plusCheckBox.isChecked() && !del.minusCheckBox.isChecked()) {
				errorMsg = del.resources.getString(R.string.msg_fail_no_chk_plusminus);
			}
		} else {
			errorMsg = del.resources.getString(R.string.msg_fail_not_dt);
		}
		
		// An empty errorMsg means every check above passed.
		if("".equals(errorMsg)) {
			String[] startParts = del.startDateButton.getText().toString().split("-");
			String[] endParts = del.endDateButton.getText().toString().split("-");
			// Each date is rebuilt from its three parts, with fixed text between them, for the
			// dialog message.
			String startText = startParts[0] + "\ub144 " + startParts[1] + "\uc6d4 " + startParts[2] + "\uc77c";
			String endText = endParts[0] + "\ub144 " + endParts[1] + "\uc6d4 " + endParts[2] + "\uc77c";
			String typeText = "";
			// At least one box is checked by this point, so typeText is never left empty; if both
			// are checked, the two labels are joined with a slash.
			if(del.plusCheckBox.isChecked() && del.minusCheckBox.isChecked()) {
				typeText = "" + del.resources.getString(R.string.lbl_money_plus) + "/" + del.resources.getString(R.string.lbl_money_minus);
			} else if(del.plusCheckBox.isChecked()) {
				typeText = "" + del.resources.getString(R.string.lbl_money_plus);
			} else if(del.minusCheckBox.isChecked()) {
				typeText = "" + del.resources.getString(R.string.lbl_money_minus);
			}
			String message = startText + " \ubd80\ud130\n" + endText + " \uae4c\uc9c0\n" + typeText + "\n"
					+ del.resources.getString(R.string.msg_all_del_money);
			// Nothing is deleted in this method; the work waits for the user's answer in
			// confirmListener.
			new AlertDialog.Builder(del).setTitle(del.resources.getString(R.string.app_name)).setMessage(message)
					.setPositiveButton(del.resources.getString(R.string.msg_yes), del.confirmListener)
					.setNegativeButton(del.resources.getString(R.string.msg_no), del.confirmListener).show();
		} else {
			MoneySaveUtils.showToast(del.getApplicationContext(), errorMsg, Toast.LENGTH_LONG);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multi_del);
		
		resources = getResources();
        dbManager = new MoneyDao(getApplicationContext());
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        
        AdManager.setupAdLayout(this);
        AdManager.checkAndLoad(prefs, this, this);
        
        startDateButton = (Button)findViewById(R.id.btn_date1);
        endDateButton = (Button)findViewById(R.id.btn_date2);
        plusCheckBox = (CheckBox)findViewById(R.id.chk_plus);
        minusCheckBox = (CheckBox)findViewById(R.id.chk_minus);
		deleteButton = (Button)findViewById(R.id.btn_del); 
		cancelButton = (Button)findViewById(R.id.btn_cancel); 
		
		// Both ends of the range start at today, in the same yyyy-MM-dd form that
		// showDeleteConfirm parses.
		startDateButton.setText(MoneySaveUtils.formatCurrentDate("yyyy-MM-dd"));
		endDateButton.setText(MoneySaveUtils.formatCurrentDate("yyyy-MM-dd"));
		
		startDateButton.setOnClickListener(new StartDatePickClick(this));
    	endDateButton.setOnClickListener(new EndDatePickClick(this));
    	
    	deleteButton.setOnClickListener(new DeleteButtonClick(this));
    	cancelButton.setOnClickListener(new FinishClick(this));
	}
	
	@Override
	protected void onDestroy() {
		// The null check skips close2 if the dao was never created, and clearing the field drops
		// the reference.
		if(dbManager != null) {
			dbManager.close2();
			dbManager = null;
		}
		
		super.onDestroy();
		AdManager.clearAds(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        MoneySaveUtils.applyOrientation(this, prefs);
	}
}
