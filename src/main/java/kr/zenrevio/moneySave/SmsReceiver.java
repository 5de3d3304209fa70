package kr.zenrevio.moneySave;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.SmsMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

import kr.zenrevio.moneySave.database.MoneyDao;
import kr.zenrevio.moneySave.entity.SmsMessage2;

/**
 * SMS 수신 브로드 캐스트 리시버
 * - OS에서 SMS 수신시 호출
 *
 */
public class SmsReceiver extends BroadcastReceiver {

	// db helper
	MoneyDao dbHelper = null;
	// 환경설정 preferences
	SharedPreferences prefs = null;

	/**
	 * db helper 참조 해제
	 */
	static void clearDbHelper(SmsReceiver receiver) {
		// Drops the reference only; close2 is not called here.
		receiver.dbHelper = null;
	}

	/** (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	/** {@inheritDoc} */
	@Override
	public void onReceive(Context context, Intent intent) {

		// 환경설정 읽기
		prefs = PreferenceManager.getDefaultSharedPreferences(context);

		// SMS 확인 옵션 중일 경우
		if (prefs.getBoolean("sms_check", true)) {

			// Minute precision; seconds of the SMS timestamp are discarded.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

			// Created on every qualifying broadcast; "sms_check" defaults to true, so reception is
			// handled unless turned off.
			dbHelper = new MoneyDao(context);

			// 수신된 문자열 가져오기
			Bundle extras = intent.getExtras();

			// Without extras nothing is stored or processed.
			if (extras != null) {
				// 수신된 객체
				Object[] smsExtra = (Object[]) extras.get("pdus");

				// SMS 메시지 변환
				SmsMessage[] messages = new SmsMessage[smsExtra.length];
				// Each PDU becomes its own record, so a multipart SMS is stored and processed as
				// several messages, not joined.
				for (int i = 0; i < messages.length; i++) {

					// SMS 메시지 생성
					messages[i] = SmsMessage.createFromPdu((byte[]) (smsExtra[i]));

					// When "use_in_sms" is on, the DB insert happens on the receiver thread before
					// the worker thread starts.
					SmsMessage2 message = new SmsMessage2(
							// 수신한 일시
							dateFormat.format(new Date(messages[i].getTimestampMillis())),
							// 발신자
							messages[i].getDisplayOriginatingAddress(),
							// SMS 내용
							messages[i].getMessageBody());

					// DB에 저장하는 옵션일 경우
					if (prefs.getBoolean("use_in_sms", false))
						dbHelper.insertReadSms(message.getDateTime(), message.getAddress(), message.getMessageBody());

					// 쓰레드 실행
					new Thread(new SmsReceiveTask(this, context, message)).start();
				}
				// Every part is stored; the workers use helpers of their own.
				dbHelper.close2();
				clearDbHelper(this);
			}
		}
	}
}
