/*
 * Pairs a card's id and name with its summed amount.
 */
package kr.zenrevio.moneySave.entity;

/**
 * Sum of money for one card (MoneySaveUtils.loadCardSums).
 */
public final class CardSum {

	private int card = 0;
	private String card_nm = null;
	/**
	 * The total is a long, unlike the int amount of a single record, so large sums fit.
	 */
	private long sum_money = 0;

	public CardSum() {}

	public CardSum(int seq, int card, String card_nm, long sum_money) {
		this.card = card;
		this.card_nm = card_nm;
		this.sum_money = sum_money;
	}

	public final int getCardId() {
		return card;
	}

	public final String getCardName() {
		return card_nm;
	}

	public final long getTotal() {
		return sum_money;
	}
}
