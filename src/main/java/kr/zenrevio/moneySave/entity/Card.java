/*
 * Holds one card: its id, display name, sort position and three further string columns. All are
 * set by the six-argument constructor and read through getters.
 */
package kr.zenrevio.moneySave.entity;

/**
 * One row of table card.
 */
public final class Card {

	/**
	 * Left at 0 or null when the empty constructor is used.
	 */
	private int card = 0;
	private String card_nm = null;
	private int order_seq = 0;
	private String sms_card_nm = null;
	private String use_card = null;
	private String sms_card_nm2 = null;

	public Card() {}

	public Card(int card, String card_nm, int order_seq, String sms_card_nm, String use_card, String sms_card_nm2) {
		this.card = card;
		this.card_nm = card_nm;
		this.order_seq = order_seq;
		this.sms_card_nm = sms_card_nm;
		this.use_card = use_card;
		this.sms_card_nm2 = sms_card_nm2;
	}

	public final int getId() {
		return card;
	}

	public final String getName() {
		return card_nm;
	}

	public final int getOrderSeq() {
		return order_seq;
	}

	/**
	 * getSmsName and getSmsName2 read two separate columns, sms_card_nm and sms_card_nm2.
	 */
	public final String getSmsName() {
		return sms_card_nm;
	}

	public final String getUseCard() {
		return use_card;
	}

	public final String getSmsName2() {
		return sms_card_nm2;
	}
}
