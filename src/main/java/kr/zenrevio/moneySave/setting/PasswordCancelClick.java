/*
 * Closes the password screen without saving and without setting a result.
 */
package kr.zenrevio.moneySave.setting;

import android.view.View;

final class PasswordCancelClick implements android.view.View.OnClickListener { 
	
	final Password passwordScreen;
	
	PasswordCancelClick(Password passwordScreen){
		this.passwordScreen = passwordScreen;
	}

	@Override
	public void onClick(View v) {
		this.passwordScreen.finish();
	}

}
