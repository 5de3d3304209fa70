/*
 * Holds one category: its id, name, sort position and gubun_tab, set by the four-argument
 * constructor.
 */
package kr.zenrevio.moneySave.entity;

/**
 * One category of table gubun (gubunTab "M") or gubun2 ("P").
 */
public final class Gubun {

	private int gubun = 0;
	private String gubun_nm = null;
	private int order_seq = 0;
	private String gubun_tab = null;

	public Gubun() {}

	public Gubun(int gubun, String gubun_nm, int order_seq, String gubun_tab) {
		this.gubun = gubun;
		this.gubun_nm = gubun_nm;
		this.order_seq = order_seq;
		this.gubun_tab = gubun_tab;
	}

	public final int getId() {
		return gubun;
	}

	public final String getName() {
		return gubun_nm;
	}

	public final int getOrderSeq() {
		return order_seq;
	}

	/**
	 * Returns the tab marker as stored; it is null when the empty constructor was used.
	 */
	public final String getGubunTab() {
		return gubun_tab;
	}
}
