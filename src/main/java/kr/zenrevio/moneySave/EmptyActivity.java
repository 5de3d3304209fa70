/*
 * Finishes at once with RESULT_OK and an empty intent, so a caller using startActivityForResult
 * gets success straight back.
 */
package kr.zenrevio.moneySave;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class EmptyActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setResult(RESULT_OK, new Intent());
		this.finish();
		return;
	}
}
