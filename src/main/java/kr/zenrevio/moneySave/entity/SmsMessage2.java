/*
 * Carries one text message as three strings set by the constructor and returned unchanged. The
 * date stays text and is never parsed.
 */
package kr.zenrevio.moneySave.entity;

/**
 * One SMS: date "yyyy-MM-dd HH:mm", sender address and body.
 */
public final class SmsMessage2 {

	/**
	 * All three stay null with the empty constructor.
	 */
	private String date = null;
	private String address = null;
	private String body = null;

	public SmsMessage2() {}

	public SmsMessage2(String date, String address, String body) {
		this.date = date;
		this.address = address;
		this.body = body;
	}

	public final String getDateTime() {
		return date;
	}

	public final String getAddress() {
		return address;
	}

	public final String getMessageBody() {
		return body;
	}
}
