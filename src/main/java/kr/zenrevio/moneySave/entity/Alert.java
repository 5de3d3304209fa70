/*
 * Holds one alert as plain values. They are set once by the thirteen-argument constructor and read
 * back through getters, and there are no setters.
 */
package kr.zenrevio.moneySave.entity;

/**
 * One row of table alert (MoneySaveUtils.loadAlerts).
 */
public final class Alert {

	/**
	 * With the no-argument constructor every int stays 0 and both strings stay null.
	 */
	private int alert = 0;
	private String alert_nm = null;
	private String alert_dscpt = null;
	private int order_seq = 0;
	private int type = 0;
	private int gubun = 0;
	private int card = 0;
	private int condition = 0;
	private int money = 0;
	private int used = 0;
	private int always_alert = 0;

	public Alert() {}

	public Alert(int alert, String alert_nm, String alert_dscpt, int order_seq, int type, int gubun, String gubun_nm, int card, String card_nm, int condition, int money, int used, int always_alert) {
		this.alert = alert;
		this.alert_nm = alert_nm;
		this.alert_dscpt = alert_dscpt;
		this.order_seq = order_seq;
		this.type = type;
		this.gubun = gubun;
		this.card = card;
		this.condition = condition;
		this.money = money;
		this.used = used;
		this.always_alert = always_alert;
	}

	/**
	 * getId returns the alert column, which other code passes around as the alert's identity.
	 */
	public final int getId() {
		return alert;
	}

	public final String getName() {
		return alert_nm;
	}

	public final String getDescription() {
		return alert_dscpt;
	}

	public final int getOrderSeq() {
		return order_seq;
	}

	public final int getType() {
		return type;
	}

	public final int getGubun() {
		return gubun;
	}

	public final int getCard() {
		return card;
	}

	public final int getCondition() {
		return condition;
	}

	public final int getMoney() {
		return money;
	}

	/**
	 * used and always_alert are kept as ints, not booleans, so callers compare the numbers
	 * themselves.
	 */
	public final int getUsed() {
		return used;
	}

	public final int getAlwaysAlert() {
		return always_alert;
	}
}
