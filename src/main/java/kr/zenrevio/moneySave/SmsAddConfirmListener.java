/*
 * Answers the confirm dialog for adding every listed SMS. The positive button shows a wait dialog
 * and starts a SmsAddThread over the list; any other button only closes the dialog.
 */
package kr.zenrevio.moneySave;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class SmsAddConfirmListener implements DialogInterface.OnClickListener {
    final SmsList list;

    SmsAddConfirmListener(SmsList list) {
        this.list = list;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // A wait dialog already held in the shared static field is kept, so a second one is
            // not stacked on it.
            if (MoneySaveUtils.progressDialog == null) {
                MoneySaveUtils.progressDialog = ProgressDialog.show(list,
                        null, list.resources.getString(R.string.msg_wait));
            }

            // The thread is kept in listTask on the list.
            list.listTask = new SmsAddThread(list);
            list.listTask.start();
        } else {
            dialog.dismiss();
        }
    }
}
