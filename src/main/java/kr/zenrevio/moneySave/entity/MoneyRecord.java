/*
 * Holds one money entry as it comes from the database. It holds two category ids, each with its
 * name, plus the card id and name, the description, the amount, the memo and divide_seq. Values
 * are fixed by the thirteen-argument constructor and only read afterwards.
 */
package kr.zenrevio.moneySave.entity;

/**
 * One row of table money (MoneySaveUtils.loadMoneyEntries / loadMoneyItems).
 */
public final class MoneyRecord {

	private int seq = 0;
	private String dt = null;
	private int type = 0;
	private int gubun = 0;
	private String gubun_nm = null;
	private int gubun2 = 0;
	private String gubun2_nm = null;
	private int card = 0;
	private String card_nm = null;
	private String dscpt = null;
	/**
	 * The amount is an int. When a record is divided its share uses integer division, so 10000
	 * split 3 ways stores 3333.
	 */
	private int money = 0;
	private String memo = null;
	private int divide_seq = 0;

	public MoneyRecord() {}

	public MoneyRecord(int seq, String dt, int type, int gubun, String gubun_nm, int gubun2, String gubun2_nm, int card, String card_nm, String dscpt, int money, String memo, int divide_seq) {
		this.seq = seq;
		this.dt = dt;
		this.type = type;
		this.gubun = gubun;
		this.gubun_nm = gubun_nm;
		this.gubun2 = gubun2;
		this.gubun2_nm = gubun2_nm;
		this.card = card;
		this.card_nm = card_nm;
		this.dscpt = dscpt;
		this.money = money;
		this.memo = memo;
		this.divide_seq = divide_seq;
	}

	public final int getSeq() {
		return seq;
	}

	public final String getDateTime() {
		return dt;
	}

	public final int getMoneyType() {
		return type;
	}

	/**
	 * getMinusGubun reads the gubun column and getPlusGubun the gubun2 column, and each has a name
	 * getter of its own.
	 */
	public final int getMinusGubun() {
		return gubun;
	}

	public final String getMinusGubunName() {
		return gubun_nm;
	}

	public final int getPlusGubun() {
		return gubun2;
	}

	public final String getPlusGubunName() {
		return gubun2_nm;
	}

	public final int getCard() {
		return card;
	}

	public final String getCardName() {
		return card_nm;
	}

	public final String getDescription() {
		return dscpt;
	}

	public final int getAmount() {
		return money;
	}

	public final String getMemo() {
		return memo;
	}

	/**
	 * divide_seq is kept as given; nothing here derives it from seq.
	 */
	public final int getDivideSeq() {
		return divide_seq;
	}
}
