/*
 * Holds one category total: a seq number, the category id and name, and the summed amount as a
 * long.
 */
package kr.zenrevio.moneySave.entity;

/**
 * Sum of money for one category (MoneySaveUtils.loadCategorySums).
 */
public final class GubunSum {

	private int seq = 0;
	private int gubun = 0;
	private String gubun_nm = null;
	private long sum_money = 0;

	public GubunSum() {}

	public GubunSum(int seq, int gubun, String gubun_nm, long sum_money) {
		this.seq = seq;
		this.gubun = gubun;
		this.gubun_nm = gubun_nm;
		this.sum_money = sum_money;
	}

	/**
	 * getSeq and getId read different fields, seq and gubun, so they are not interchangeable.
	 */
	public final int getSeq() {
		return seq;
	}

	public final int getId() {
		return gubun;
	}

	public final String getName() {
		return gubun_nm;
	}

	public final long getTotal() {
		return sum_money;
	}
}
