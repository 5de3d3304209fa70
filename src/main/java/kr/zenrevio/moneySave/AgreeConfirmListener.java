package kr.zenrevio.moneySave;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

final class AgreeConfirmListener implements View.OnClickListener {

	final Agree agree;

	AgreeConfirmListener(Agree agree) {
		this.agree = agree;
	}

	public void onClick(View view) {
		if (agree.agreeCheckAll.isChecked()) {
			// The agree flag is stored in this named private preference file. Tab then opens and
			// this screen finishes, so Back does not return here.
			SharedPreferences preferences = agree.getSharedPreferences(
					"com.plastar.moneybook", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("agree", agree.agreeCheckAll.isChecked());
			editor.commit();
			Intent intent = new Intent(agree.getApplicationContext(), Tab.class);
			agree.startActivity(intent);
			agree.finish();
		} else {
			// Confirming is refused until the all box is checked.
			MoneySaveUtils.showAlert(agree, "이용 약관",
					"모든 약관에 동의해주시기 바랍니다.");
		}
	}
}
