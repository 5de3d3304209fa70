/*
 * Closes the MultiDel screen without deleting anything.
 */
package kr.zenrevio.moneySave.setting;

import android.view.View;

final class FinishClick implements android.view.View.OnClickListener { 
	
	final MultiDel multiDel;
	
	FinishClick(MultiDel multiDel){
		this.multiDel = multiDel;
	}

	@Override
	public void onClick(View v) {
		this.multiDel.finish();
	}

}
