/*
 * Opens the color picker for the minus color. It starts the picker at the saved color.
 */
package kr.zenrevio.moneySave.setting;

import android.view.View;

final class MinusColorClick implements android.view.View.OnClickListener { 
	
	final MoneyColor colorScreen;
	
	MinusColorClick(MoneyColor colorScreen){
		this.colorScreen = colorScreen;
	}

	@Override
	public void onClick(View v) {
		
		// When no minus color is saved yet, the picker starts at this gray.
		int defaultColorGray = 0xffcccccc;
		int color = this.colorScreen.prefs.getInt("money_minus_color", defaultColorGray);
		
		// This is set to 1 before the picker opens; PlusColorClick sets the same field to 0 for
		// the plus color.
		this.colorScreen.selectedType = 1;
		ColorPickerDialog cpd = new ColorPickerDialog(this.colorScreen, this.colorScreen, color);
		cpd.show();
		
	}

}
