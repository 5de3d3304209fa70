/*
 * Holds one money record of type, description, amount, date and time; the full constructor
 * rewrites full-width digits in date and time to ASCII digits.
 */
package kr.zenrevio.moneySave.entity;

public final class MoneyRecord2 {

	/**
	 * Defaults kept by the no-argument constructor: type 1, empty strings and amount 0.
	 */
	int type = 1;
	String description = "";
	int amount = 0;
	String date = "";
	String time = "";
	
	public MoneyRecord2() {}
	
	public MoneyRecord2(int type, String desc, int amount, String date, String time) {
		this.type = type;
		this.description = desc;
		this.amount = amount;
		// A null date or time throws NullPointerException here, since toHalfWidthDigits calls
		// replaceAll on it.
		this.date = toHalfWidthDigits(date);
		this.time = toHalfWidthDigits(time);
	}
	
	// Converts full-width digits to ASCII digits.
	private static String toHalfWidthDigits(String s) {
		// Each replaceAll pattern is a single literal character, so this is a plain per-digit
		// swap; for example "１２:３０" becomes "12:30".
		return s.replaceAll("０", "0").replaceAll("１", "1").replaceAll("２", "2").replaceAll("３", "3").replaceAll("４", "4").replaceAll("５", "5").replaceAll("６", "6").replaceAll("７", "7").replaceAll("８", "8").replaceAll("９", "9");
	}
	
	public final int getType() {
		return type;
	}
	
	public final String getDescription() {
		return description;
	}
	
	public final int getAmount() {
		return amount;
	}
	
	public final String getDate() {
		return date;
	}
	
	public final String getTime() {
		return time;
	}
}
