/*
 * Receives the loader's completion message and either opens the password screen or shows an error
 * dialog that asks whether to mail the error. Both of the dialog's buttons go to one
 * MainErrorDialogListener.
 */
package kr.zenrevio.moneySave;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

/**
 * An empty loadError means loading succeeded. DatabaseLoader clears it first and stores the stack
 * trace in it on failure.
 */
final class MainErrorHandler extends Handler {

	final Main main;

	MainErrorHandler(Main mainActivity) {
		main = mainActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The progress indicator is closed on both outcomes.
		MoneySaveUtils.dismissProgress();
		// Comparing from the literal sends a null loadError to the error branch instead of
		// throwing.
		if ("".equals(main.loadError)) {
			main.showPasswordScreen();
		} else {
			MainErrorDialogListener listener = new MainErrorDialogListener(this);
			AlertDialog.Builder builder = new AlertDialog.Builder(main);
			// With cancelling off, the back key cannot close the dialog, so it ends only through
			// Yes or No.
			builder.setCancelable(false);
			builder.setTitle(
					(new StringBuilder()).append(main.resources.getString(R.string.app_name)).append(" - ").append(MoneySaveUtils.getVersionName(main.getApplicationContext())).append(" Error")
					.toString())
				.setMessage(
							"에러가 발생하였습니다.\n에러 내용을 개발자에게 메일로 보내시겠습니까?\n\n(에러 내용을 보내주시면 에러 수정에 많은 도움이 됩니다. ^^)")
					.setPositiveButton(main.resources.getString(R.string.msg_yes), listener)
					.setNegativeButton(main.resources.getString(R.string.msg_no), listener)
					.show();
		}
	}
}
