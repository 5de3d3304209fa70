/*
 * Checks and saves a new password from the entry and confirm fields. On success it returns
 * RESULT_OK and closes the screen.
 */
package kr.zenrevio.moneySave.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import kr.zenrevio.moneySave.MoneySaveUtils;
import kr.zenrevio.moneySave.R;

final class PasswordSaveClick implements android.view.View.OnClickListener { 
	
	final Password passwordScreen;
	
	PasswordSaveClick(Password passwordScreen){
		this.passwordScreen = passwordScreen;
	}

	@Override
	public void onClick(View v) {
		
		String password1 = this.passwordScreen.passwordEdit.getText().toString();
		String password2 = this.passwordScreen.confirmEdit.getText().toString();
		
		// The checks run in order: length of the first entry, then length of the second, then
		// whether they match. Only the first failure shows a toast, and the screen stays open.
		if (4 != password1.length())
		{
			MoneySaveUtils.showToast(this.passwordScreen.getApplicationContext(), this.passwordScreen.resources.getString(R.string.msg_fail_password1_not_4length));
		}
		else if (4 != password2.length())
		{
			MoneySaveUtils.showToast(this.passwordScreen.getApplicationContext(), this.passwordScreen.resources.getString(R.string.msg_fail_password2_not_4length));
		}
		else if (!password1.equals(password2))
		{
			MoneySaveUtils.showToast(this.passwordScreen.getApplicationContext(), this.passwordScreen.resources.getString(R.string.msg_fail_password_not_equals));
		}
		else
		{
			// The save happens only after all three checks pass.
			MoneySaveUtils.savePassword(this.passwordScreen.prefs, password1);
			
			MoneySaveUtils.showToast(this.passwordScreen.getApplicationContext(), this.passwordScreen.resources.getString(R.string.msg_success_save));
			
			Intent intent = new Intent();
			// RESULT_OK is set only on this path. Cancel and failed checks leave the caller with
			// the default result.
			this.passwordScreen.setResult(Activity.RESULT_OK, intent);
			this.passwordScreen.finish();
		}
	
	}

}
