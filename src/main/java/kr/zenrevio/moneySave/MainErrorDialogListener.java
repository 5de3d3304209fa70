package kr.zenrevio.moneySave;

import android.content.DialogInterface;
import android.content.Intent;

final class MainErrorDialogListener implements android.content.DialogInterface.OnClickListener {

	final MainErrorHandler handler;

	MainErrorDialogListener(MainErrorHandler errorHandler) {
		handler = errorHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Yes opens a send chooser with the stack trace from loadError in the body. The result
		// comes back to Main with request code 12.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "developer@app.example" });
			intent.putExtra(Intent.EXTRA_SUBJECT,
					(new StringBuilder()).append(handler.main.resources.getString(R.string.app_name)).append(" - ").append(MoneySaveUtils.getVersionName(handler.main.getApplicationContext())).append(" -  Error").toString());
			intent.putExtra(Intent.EXTRA_TEXT, "\n\n" + handler.main.loadError);
			intent.setType("text/plain");
			handler.main.startActivityForResult(intent, 12);
		} else {
			// Any other button closes the dialog and continues to the password screen.
			dialog.dismiss();
			handler.main.showPasswordScreen();
		}
	}
}
