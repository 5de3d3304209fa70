/*
 * Handles the buttons of the dialog shown for one SMS in SmsList2. Positive opens the app's store
 * page through an ACTION_VIEW intent. Neutral stores the row as selectedItem and starts a
 * plain-text send intent asking for support with that SMS. Any other button dismisses the dialog.
 */
package kr.zenrevio.moneySave;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import kr.zenrevio.moneySave.entity.SmsMessage2;

final class SmsList2DialogListener implements DialogInterface.OnClickListener {
	final SmsList2 list;
	/**
	 * Row index into list.items, fixed when the dialog was built. Only the neutral button reads
	 * it.
	 */
	private final int position;

	SmsList2DialogListener(SmsList2 list, int position) {
		this.list = list;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			final Uri uri = Uri
					.parse("market://details?id=kr.zenrevio.moneySave");
			final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			list.startActivity(intent);
		} else if (which == DialogInterface.BUTTON_NEUTRAL) {
			StringBuffer message = new StringBuffer();

			// selectedItem on the shared list is overwritten here, before the body is built from
			// it.
			list.selectedItem = (SmsMessage2) list.items.get(position);

			// The body is a fixed header, then the SMS sender address and the message body, each
			// under its own label.
			message.append("\n\n");
			message.append("(자동으로 등록되지 않는 은행/카드 SMS만 보내주시기 바랍니다.)\n");
			message.append("===========\n");
			message.append("SMS 지원 요청\n");
			message.append("===========\n\n");
			message.append("- 회신번호 :\n").append(list.selectedItem.getAddress())
					.append("\n\n");
			message.append("- 문자내용 :\n").append(list.selectedItem.getMessageBody())
					.append("\n");
			message.append("===========\n");

			// ACTION_SEND with type text/plain lets the user pick a mail or sharing app;
			// EXTRA_EMAIL fills the recipient.
			Intent email = new Intent(Intent.ACTION_SEND);
			email.putExtra(Intent.EXTRA_EMAIL,
					new String[] { "sms-support@mail.example" });
			// The subject joins the app name, the version name, a fixed request phrase and
			// Build.MODEL, separated by " - ".
			email.putExtra(
					Intent.EXTRA_SUBJECT,
					new StringBuilder(
							String.valueOf(list.resources
									.getString(R.string.app_name))).append(" - ")
							.append(MoneySaveUtils.getVersionName(list
									.getApplicationContext()))
							.append(" - SMS 지원 요청 - ").append(Build.MODEL)
							.toString());
			email.putExtra(Intent.EXTRA_TEXT, message.toString());

			email.setType("text/plain");

			list.startActivity(email);
		} else {
			dialog.dismiss();
		}
	}
}
