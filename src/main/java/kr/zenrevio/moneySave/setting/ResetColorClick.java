/*
 * Resets both the plus and minus text colors to gray. It saves the reset, then repaints the sample
 * views at once.
 */
package kr.zenrevio.moneySave.setting;

import android.content.SharedPreferences;
import android.view.View;

import kr.zenrevio.moneySave.MoneySaveUtils;
import kr.zenrevio.moneySave.R;

final class ResetColorClick implements android.view.View.OnClickListener { 
	
	final MoneyColor colorScreen;
	
	ResetColorClick(MoneyColor colorScreen){
		this.colorScreen = colorScreen;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences.Editor editor = this.colorScreen.prefs.edit();
		
		int defaultColorGray = 0xffcccccc;
		
		editor.putInt("money_minus_color", defaultColorGray);
		editor.putInt("money_plus_color", defaultColorGray);
		// commit() writes the values before returning, so the stored colors already match the
		// views updated below.
		editor.commit();
		
		// 글자 색상 회색으로 초기화
		this.colorScreen.minusDateView.setTextColor(defaultColorGray);
		// The sample views are set by hand because the prefs change alone does not repaint them.
		this.colorScreen.minusTypeView.setTextColor(defaultColorGray);
		this.colorScreen.minusDescView.setTextColor(defaultColorGray);
		this.colorScreen.minusAmountView.setTextColor(defaultColorGray);
		this.colorScreen.plusDateView.setTextColor(defaultColorGray);
		this.colorScreen.plusTypeView.setTextColor(defaultColorGray);
		this.colorScreen.plusDescView.setTextColor(defaultColorGray);
		this.colorScreen.plusAmountView.setTextColor(defaultColorGray);
		
		MoneySaveUtils.showToast(this.colorScreen.getApplicationContext(),this.colorScreen.resources.getString(R.string.msg_money_init_color));
	}

}
