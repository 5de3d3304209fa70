/*
 * Opens the color picker for the plus color. It starts the picker at the saved color.
 */
package kr.zenrevio.moneySave.setting;

import android.view.View;

final class PlusColorClick implements android.view.View.OnClickListener { 
	
	final MoneyColor colorScreen;
	
	PlusColorClick(MoneyColor colorScreen){
		this.colorScreen = colorScreen;
	}

	@Override
	public void onClick(View v) {
		
		// When no plus color is saved yet, the picker starts at this gray.
		int defaultColorGray = 0xffcccccc;
		int color = this.colorScreen.prefs.getInt("money_plus_color", defaultColorGray);
		
		// This is set to 0 before the picker opens; MinusColorClick sets the same field to 1 for
		// the minus color.
		this.colorScreen.selectedType = 0;
		ColorPickerDialog cpd = new ColorPickerDialog(this.colorScreen, this.colorScreen, color);
		cpd.show();
		
	}

}
