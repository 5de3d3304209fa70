/*
 * Immutable pair of a date string and a long total; the no-argument constructor leaves date null
 * and total 0.
 */
package kr.zenrevio.moneySave.entity;

public final class DailyTotal {

	private String date = null;
	private long total = 0;
	
	public DailyTotal() {}
	
	public DailyTotal(String date, long total) {
		this.date = date;
		this.total = total;
	}
	
	public final String getDate() {
		return date;
	}
	
	public final long getTotal() {
		return total;
	}
}
