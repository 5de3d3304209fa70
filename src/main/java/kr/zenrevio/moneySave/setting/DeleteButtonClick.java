package kr.zenrevio.moneySave.setting;

import android.view.View;

final class DeleteButtonClick implements android.view.View.OnClickListener { 
	
	final MultiDel multiDel;
	
	DeleteButtonClick(MultiDel multiDel){
		this.multiDel = multiDel;
	}

	@Override
	public void onClick(View v) {
		// Nothing is deleted here; the button only calls showDeleteConfirm.
		MultiDel.showDeleteConfirm(this.multiDel);
	}

}
