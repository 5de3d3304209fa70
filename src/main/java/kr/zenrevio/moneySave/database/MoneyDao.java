/*
 * Data access for the app's single SQLite database: transactions (money), two category tables
 * (gubun and gubun2), accounts (card), alert rules (alert), stored text messages (sms) and a
 * schema version table (db_ver). The constructor opens one writable handle that every method
 * shares, and close2 releases it through the helper. Write methods return SQLite row counts or row
 * ids, with -1 or -2 meaning a name or duplicate clash. Query methods hand back open Cursors that
 * the caller must close. Deleting, merging or moving categories, accounts and alerts reassigns the
 * money rows that point at them and renumbers order_seq as 1..n, and the probe-and-alter methods
 * add missing tables and columns before the rest is used.
 */
package kr.zenrevio.moneySave.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import kr.zenrevio.moneySave.MoneySaveUtils;
import kr.zenrevio.moneySave.R;
import kr.zenrevio.moneySave.entity.Alert;
import kr.zenrevio.moneySave.entity.Card;
import kr.zenrevio.moneySave.entity.Gubun;
import kr.zenrevio.moneySave.entity.SearchCondition;
import kr.zenrevio.moneySave.entity.SmsMessage2;

/**
 * SQLite 데이터 접근 객체 (DAO)
 * money / gubun / gubun2 / card / alert / sms 테이블 CRUD 담당
 */
public final class MoneyDao {

	/**
	 * Opened once in the constructor and shared by every method; all SQL in this class goes
	 * through this handle.
	 */
	private SQLiteDatabase moneysave_db;
	/**
	 * Kept so close2 can close the helper, which also closes the handle it handed out.
	 */
	private MoneySaveDbHelper moneySaveDbHelper;

	// DB 컬럼명
	private static final String COL_SEQ = "seq";
	private static final String COL_GUBUN = "gubun";
	private static final String COL_GUBUN2 = "gubun2";
	private static final String COL_CARD = "card";
	private static final String COL_MEMO = "memo";
	private static final String COL_TYPE = "type";
	/**
	 * divide_seq ties all rows of one installment plan together: every row carries the seq of the
	 * first row of the plan, and 0 means a single transaction.
	 */
	private static final String COL_ONCE_DIVIDE_SEQ = "divide_seq";
	private static final String COL_NM = "gubun_nm";

	/**
	 * Opening the writable database here means each method can assume an open handle until close2
	 * is called.
	 */
	public MoneyDao(final Context context) {
		this.moneySaveDbHelper = new MoneySaveDbHelper(context);
		moneysave_db = moneySaveDbHelper.getWritableDatabase();
	}

	/**
	 * 같은 카드명을 가진 다른 카드 id 조회 (없으면 -1)
	 */
	private int selectOtherCardId(final int card, final String card_nm) {
		// Stays -1 when no other card has this name, so callers test "-1 < id" or "id >= 0" for a
		// clash.
		int reCardId = -1;

		// "card!=" leaves out the card being edited, so keeping its own name is not a clash;
		// insertCard and insertSmsCard pass -1 to test against every card. When several cards
		// match, only the first row's id is returned.
		final Cursor cursor = moneysave_db.query(true, "card", new String[] {"card"}, "card!=" + card + " and card_nm=?", new String[] {String.valueOf(card_nm)}, null, null, null, null);

		if (cursor.getCount() > 0) {
			cursor.moveToNext();
			reCardId = cursor.getInt(0);
		}
		if (cursor != null) {cursor.close();}

		return reCardId;
	}

	/**
	 * 같은 이름의 다른 구분이 있는지 확인
	 */
	private boolean selectOtherGubunId(final String gubun_tab, final int gubun, final String gubun_nm) {
		boolean isOtherGubunId = false;

		// "P" selects gubun2; any other value, null included, falls through to gubun.
		String table = "gubun";
		if("P".equals(gubun_tab)) {
			table = "gubun2";
		}else if("M".equals(gubun_tab)) {
			table = "gubun";
		}

		// Only the row count matters here; as with cards, the row's own id is excluded so a rename
		// to the same name passes.
		final Cursor cursor = moneysave_db.query(true, table, new String[] { "gubun", "gubun_nm" }, "gubun!=" + gubun + " and gubun_nm=?", new String[] {String.valueOf(gubun_nm)}, null, null, null,
				null);

		if (cursor.getCount() > 0) {
			isOtherGubunId = true;
		}
		if (cursor != null) {cursor.close();}

		return isOtherGubunId;
	}

	/**
	 * 같은 알림 명칭을 가진 다른 알림 id 조회 (없으면 -1)
	 */
	private int selectOtherAlertId(final int alert, final String alert_nm) {
		int reAlertId = -1;

		final Cursor cursor = moneysave_db.query(true, "alert", new String[] { "alert" }, "alert!=" + alert + " and alert_nm=?", new String[] {String.valueOf(alert_nm)}, null, null, null, null);

		if (cursor.getCount() > 0) {
			cursor.moveToNext();
			reAlertId = cursor.getInt(0);
		}
		if (cursor != null) {cursor.close();}

		return reAlertId;
	}

	/**
	 * 문자메시지 카드명으로 카드 인덱스 조회
	 */
	private int selectCardIdBySmsName(final String sms_nm) {
		int reCardId = -1;

		// Only cards whose sms_card_nm2 equals the empty string match, so a card that has been
		// given an sms_card_nm2 in updateCard is no longer found by its message name here.
		final Cursor cursor = moneysave_db.query(true, "card", new String[] { "card" }, "sms_card_nm=? and sms_card_nm2=''", new String[] {String.valueOf(sms_nm)}, null, null, null, null);

		if (cursor.getCount() > 0) {
			cursor.moveToNext();
			reCardId = cursor.getInt(0);
		}
		if (cursor != null) {cursor.close();}

		return reCardId;
	}

	/**
	 * 금액 구분 순서 저장
	 */
	private long gubunOrderSave(final String gubun_tab, final int gubun, final int order_seq) {
		// The initial -1 is always replaced by the update count, so 0 means no row with this id
		// exists in the chosen table.
		long result = -1;

		String table = "gubun";
		if("P".equals(gubun_tab)) {
			table = "gubun2";
		}else if("M".equals(gubun_tab)) {
			table = "gubun";
		}

		final ContentValues newValues = new ContentValues();
		newValues.put("order_seq", order_seq);

		// Writes a single order_seq; callers renumber a whole list by calling this once per row in
		// the order they want.
		result = moneysave_db.update(table, newValues, "gubun=" + gubun, null);

		return result;
	}

	/**
	 * 카드 순서 저장
	 */
	private long cardOrderSave(final int card, final int order_seq) {
		long result = -1;

		final ContentValues newValues = new ContentValues();
		newValues.put("order_seq", order_seq);

		result = moneysave_db.update("card", newValues, "card=" + card, null);

		return result;
	}

	/**
	 * 알림 순서 저장
	 */
	private long alertOrderSave(final int alert, final int order_seq) {
		long result = -1;

		final ContentValues newValues = new ContentValues();
		newValues.put("order_seq", order_seq);

		result = moneysave_db.update("alert", newValues, "alert=" + alert, null);

		return result;
	}

	/**
	 * 알림 select box 이동하기
	 */
	public int moveAlert(final ArrayList<Alert> alertList, final int moveType, final Alert alertVO) {
		// Returns the new position (1-based) on success, or -1 when the target falls outside
		// 1..list size, in which case nothing is written.
		int resultVal = -1;

		// moveType 1 = first, 2 = up, 3 = down, 4 = last; any other value keeps the current
		// position, which is then rewritten in place.
		int orderSeq = alertVO.getOrderSeq();
		int i = 1;
		if (1 == moveType) { // 처음으로
			orderSeq = 1;
		} else if (2 == moveType) { // 위로
			orderSeq = orderSeq - 1;
		} else if (3 == moveType) { // 아래로
			orderSeq = orderSeq + 1;
		} else if (4 == moveType) { // 마지막으로
			orderSeq = alertList.size();
		}

		// Rejects moving the first item up (0) or the last item down (size + 1).
		if (orderSeq <= 0 || alertList.size() < orderSeq) {
			// 불가 처리
		} else {
			// alertList must be in current order_seq order and hold alertVO; every other item gets
			// the next number and alertVO is slotted in when the counter reaches the target.
			// Example with A,B,C and C moved up (target 2): A gets 1, the counter hits 2 so C gets
			// 2, then B gets 3. Moving A to last (target 3): B gets 1, C gets 2, and the counter
			// reaching 3 after C writes A as 3.
			for (final Alert vo : alertList) {
				if (i == orderSeq) {
					// 정해진 순번 저장
					alertOrderSave(alertVO.getId(), i);
					i++;
				}
				if (vo.getId() != alertVO.getId()) {
					alertOrderSave(vo.getId(), i);
					i++;
				}

				if (i == orderSeq) {
					alertOrderSave(alertVO.getId(), i);
					i++;
				}
			}

			// The caller receives the new position so it can reselect the moved item.
			resultVal = orderSeq; // 성공인 경우
		}

		return resultVal;
	}

	/**
	 * 계좌 select box 이동하기
	 */
	public int moveCard(final ArrayList<Card> cardList, final int moveType, final Card cardVO) {
		// Same renumbering as moveAlert over accounts: returns the new position, or -1 with no
		// writes when the target is outside 1..list size.
		int resultVal = -1;

		int orderSeq = cardVO.getOrderSeq();
		int i = 1;
		if (1 == moveType) { // 처음으로
			orderSeq = 1;
		} else if (2 == moveType) { // 위로
			orderSeq = orderSeq - 1;
		} else if (3 == moveType) { // 아래로
			orderSeq = orderSeq + 1;
		} else if (4 == moveType) { // 마지막으로
			orderSeq = cardList.size();
		}

		// Moving the first account up or the last one down fails here with -1.
		if (orderSeq <= 0 || cardList.size() < orderSeq) {
			// 불가 처리
		} else {
			for (final Card vo : cardList) {
				if (i == orderSeq) {
					// 정해진 순번 저장
					cardOrderSave(cardVO.getId(), i);
					i++;
				}
				if (vo.getId() != cardVO.getId()) {
					cardOrderSave(vo.getId(), i);
					i++;
				}

				if (i == orderSeq) {
					cardOrderSave(cardVO.getId(), i);
					i++;
				}
			}

			resultVal = orderSeq; // 성공인 경우
		}

		return resultVal;
	}

	/**
	 * 금액 구분 select box 이동하기
	 */
	public int moveCategory(final ArrayList<Gubun> gubunList, final int moveType, final Gubun gubunVO) {
		// Same renumbering as moveAlert over categories; every write uses gubunVO's tab, so all
		// items in gubunList must come from that same table.
		int resultVal = -1;

		int orderSeq = gubunVO.getOrderSeq();
		int i = 1;
		if (1 == moveType) { // 처음으로
			orderSeq = 1;
		} else if (2 == moveType) { // 위로
			orderSeq = orderSeq - 1;
		} else if (3 == moveType) { // 아래로
			orderSeq = orderSeq + 1;
		} else if (4 == moveType) { // 마지막으로
			orderSeq = gubunList.size();
		}

		if (orderSeq <= 0 || gubunList.size() < orderSeq) {
			// 불가 처리
		} else {
			for (final Gubun vo : gubunList) {
				if (i == orderSeq) {
					// 정해진 순번 저장
					gubunOrderSave(gubunVO.getGubunTab(), gubunVO.getId(), i);
					i++;
				}
				if (vo.getId() != gubunVO.getId()) {
					// The tab comes from gubunVO, not vo, so each list row is renumbered in the
					// moved category's table.
					gubunOrderSave(gubunVO.getGubunTab(), vo.getId(), i);
					i++;
				}

				if (i == orderSeq) {
					gubunOrderSave(gubunVO.getGubunTab(), gubunVO.getId(), i);
					i++;
				}
			}

			resultVal = orderSeq; // 성공인 경우
		}

		return resultVal;
	}

	/**
	 * type별 금액 합계
	 */
	public long sumByType(final int type) {
		long typeSum = 0;
		final StringBuffer sb = new StringBuffer();
		// The second condition drops the hidden rows stored with type -90 and below, so asking for
		// such a type always sums nothing.
		sb.append(" select sum(money) s").append("   from money").append("  where " + COL_TYPE + " = " + type).append("    and " + COL_TYPE + " > -90"); // 전체 합계

		final Cursor cursor = moneysave_db.rawQuery(sb.toString(), null);
		// The aggregate returns exactly one row, so the loop simply reads it.
		while (cursor.moveToNext()) {
			typeSum = cursor.getLong(0);
		}
		if (cursor != null) {cursor.close();}

		return typeSum;
	}

	/**
	 * 금액 update
	 */
	public long updateMoney(final int seq, final int money) {
		final ContentValues newValues = new ContentValues();
		newValues.put("money", money);

		// Only the row with this seq changes.
		return moneysave_db.update("money", newValues, COL_SEQ + "=" + seq, null);
	}

	/**
	 * 할부금 등록
	 */
	public long insertDivideMoney(final int type, final int split, final int seq, final String dt, final int gubun, final int card, final String dscpt, final int money,
			final String memo, final boolean unlessDuplication) {

		// The return value is the update count of the first installment only; results of the added
		// months are not reported.
		long result = -1;

		final ContentValues newValues = new ContentValues();
		newValues.put("money", money);
		// The existing row becomes installment 1, e.g. split 3 with dscpt "lunch" gives "[할:1/3]
		// lunch".
		newValues.put("dscpt", "[할:1/" + split + "] " + dscpt);
		// The first row points to itself, so deleteMoney and updateEditExpense reach every
		// installment through this seq.
		newValues.put(COL_ONCE_DIVIDE_SEQ, seq);

		result = moneysave_db.update("money", newValues, COL_SEQ + "=" + seq, null);

		final Calendar cal = Calendar.getInstance();
		// dt must start with yyyyMMdd; whatever follows the first 8 characters is carried
		// unchanged onto every later installment.
		cal.set(Integer.parseInt(dt.substring(0, 4)), Integer.parseInt(dt.substring(4, 6)) - 1, Integer.parseInt(dt.substring(6, 8)));

		// Adds split - 1 rows, one month apart; split 1 or less adds none. Calendar clamps the
		// day, so dt 20240131 with split 3 yields 20240229 and then 20240329.
		for (int i = 0; i < (split - 1); i++) {
			cal.add(Calendar.MONTH, +1);
			final SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");
			// Each new row gets the same money value and the original time suffix, e.g.
			// "202401311230" gives "202402291230".
			final String newdt = sd.format(cal.getTime()) + dt.substring(8);

			// 할부 중간에 insert 되기 때문에 중복 체크 하고 넣어야 함.
			insertUnlessDuplication(type, newdt, gubun, card, "[할:" + (i + 2) + "/" + split + "] " + dscpt, money, memo, seq, unlessDuplication);
		}

		return result;
	}

	/**
	 * 거래 수정 시 저장
	 */
	public long updateEditExpense(final int type, final int seq, final String dt, final int gubun, final int card, final String dscpt, final int money, final String memo, final int divide_seq) {
		// Sums the update counts over all affected rows; 0 means nothing matched.
		long result = 0;

		// divide_seq 가 있다면 모두 조회해서 금액은 빼고
		if (divide_seq > 0) {
			final StringBuffer sb = new StringBuffer();
			sb.append(" select " + COL_SEQ).append("      , dt").append("      , dscpt").append("   from money").append("  where " + COL_ONCE_DIVIDE_SEQ + "=" + divide_seq);

			final Cursor cursor = moneysave_db.rawQuery(sb.toString(), null);
			while (cursor.moveToNext()) {
				// For an installment plan every row sharing divide_seq is rewritten, and seq, type
				// and money are left untouched.
				String nowdt = cursor.getString(1).trim();
				// Each installment keeps its own date (first 8 characters) and takes the time part
				// of the edited dt, so installments stay a month apart.
				nowdt = nowdt.substring(0, 8) + dt.trim().substring(8);

				final ContentValues updateValues = new ContentValues();
				updateValues.put("dt", nowdt);
				if (type == 0) {
					updateValues.put(COL_GUBUN2, gubun);
				} else if (1 == type) {
					updateValues.put(COL_GUBUN, gubun);
				}
				updateValues.put("card", card);
				// Keeps the "[할:n/m] " prefix up to and including the character after "]":
				// "[할:2/3] lunch" edited to "dinner" becomes "[할:2/3] dinner".
				updateValues.put("dscpt", cursor.getString(2).substring(0, cursor.getString(2).indexOf("]") + 2) + dscpt.trim());
				String newMemo = "";
				if (memo != null) {
					newMemo = memo.trim();
				}
				updateValues.put("memo", newMemo);

				final long cs = moneysave_db.update("money", updateValues, COL_SEQ + "=" + cursor.getInt(0), null);
				result = result + cs;
			}
			if (cursor != null) {cursor.close();}

		} else {
			// Single transaction: type 0 sets gubun2, type 1 sets gubun, any other type changes
			// neither category column.
			final ContentValues updateValues = new ContentValues();
			updateValues.put("dt", dt.trim());
			updateValues.put(COL_TYPE, type);
			if (type == 0) {
				updateValues.put(COL_GUBUN2, gubun);
			} else if (1 == type) {
				updateValues.put(COL_GUBUN, gubun);
			}
			updateValues.put("card", card);
			updateValues.put("dscpt", dscpt.trim());
			updateValues.put("money", money);
			String newMemo = "";
			if (memo != null) {
				newMemo = memo.trim();
			}
			updateValues.put("memo", newMemo);
			updateValues.put(COL_ONCE_DIVIDE_SEQ, divide_seq);

			result = moneysave_db.update("money", updateValues, COL_SEQ + "=" + seq, null);
		}

		return result;
	}

	/**
	 * 알림 수정
	 */
	public long updateAlert(final int alert, final int always_alert, final String alert_nm, final String alert_dscpt, final int type, final int gubun, final int card, final int condition, final int money) {
		// Returns -1 when another alert already has alert_nm, otherwise the update count.
		long result = -1;

		// Passing this alert's own id lets it keep its current name.
		final int otherId = selectOtherAlertId(alert, alert_nm);
		if (-1 < otherId) {
			result = -1;
		} else {
			final ContentValues updateValues = new ContentValues();
			updateValues.put("always_alert", always_alert); // 항상 alert 여부
			updateValues.put("alert_nm", alert_nm.trim());
			updateValues.put("alert_dscpt", alert_dscpt.trim());
			updateValues.put("type", type);
			updateValues.put("gubun", gubun);
			updateValues.put("card", card);
			updateValues.put("condition", condition); // 금액 비교조건
			updateValues.put("money", money);

			result = moneysave_db.update("alert", updateValues, "alert=" + alert, null);
		}

		return result;
	}

	/**
	 * 거래 내역 삽입 후 반환 (type -90 / -91 로 저장)
	 */
	public long insertMoney(final int type, final String dt, final int gubun, final int card, final String dscpt, final int money, final String memo, final int divide_seq) {
		// Returns the new row id, or -1 when the insert fails.
		final ContentValues newValues = new ContentValues();
		newValues.put("dt", dt.trim());
		if (type == 0) {
			newValues.put(COL_GUBUN2, gubun);
			// Types -90 and -91 sit below every "type > -90" filter, so these rows stay out of
			// lists, sums and date ranges and appear only in allMoneyDeleteList.
			newValues.put(COL_TYPE, -90);
		} else if (1 == type) {
			newValues.put(COL_GUBUN, gubun);
			newValues.put(COL_CARD, card);
			// Only type 1 stores the card; for any other type than 0 or 1, type and both category
			// columns are left to the table's defaults.
			newValues.put(COL_TYPE, -91);
		}
		newValues.put("dscpt", dscpt.trim());
		newValues.put("money", money);
		String newmemo = "";
		if (memo != null) {
			newmemo = memo.trim();
		}
		newValues.put(COL_MEMO, newmemo);
		newValues.put(COL_ONCE_DIVIDE_SEQ, divide_seq);

		return moneysave_db.insert("money", null, newValues);
	}

	/**
	 * 중복 검사 후 거래 내역 삽입 (중복이면 -2)
	 */
	public long insertUnlessDuplication(final int type, final String dt, final int gubun, final int card, final String dscpt, final int money, final String memo, final int divide_seq, final boolean unlessDuplication) {
		// Stays -1 when unlessDuplication is false, which makes the insert below unconditional.
		int cnt = -1;
		if(unlessDuplication) {
			// 중복 데이터 찾기
			final StringBuffer sb = new StringBuffer();
			sb.append(" select count(1)");
			sb.append("   from money");
			sb.append("  where " + COL_TYPE + " = " + type);
			sb.append("    and dt = ?");
			// The category is compared in gubun2 for type 0 and in gubun for type 1; other types
			// compare no category.
			if (type == 0) {
				sb.append(" and " + COL_GUBUN2 + " = " + gubun);
			} else if (1 == type) {
				sb.append(" and " + COL_GUBUN + " = " + gubun);
			}
			sb.append("    and " + COL_CARD + " = " + card);
			sb.append("    and dscpt = ?");
			sb.append("    and money = " + money);

			String newmemo = "";
			if (memo != null) {
				newmemo = memo.trim();
			}

			sb.append("    and memo = ?");

			// dscpt and memo are trimmed to match what the insert stores; a null memo is compared
			// as "".
			final Cursor cursor = moneysave_db.rawQuery(sb.toString(), new String[] {String.valueOf(dt), dscpt.trim(), newmemo});
			while (cursor.moveToNext()) {
				cnt = cursor.getInt(0);
			}
			if (cursor != null) {cursor.close();}
		}

		long result = -1;
		// -2 tells the caller the identical row already exists; otherwise the result is the new
		// row id or -1 from a failed insert.
		if (cnt > 0) {
			// 데이터가 있다면 스킵
			result = -2;
		} else {
			final ContentValues newValues = new ContentValues();
			newValues.put("dt", dt.trim());
			newValues.put(COL_TYPE, type);
			if (type == 0) {
				newValues.put(COL_GUBUN2, gubun);
			} else if (1 == type) {
				newValues.put(COL_GUBUN, gubun);
			}
			newValues.put(COL_CARD, card);
			newValues.put("dscpt", dscpt.trim());
			newValues.put("money", money);
			String newmemo = "";
			if (memo != null) {
				newmemo = memo.trim();
			}
			newValues.put(COL_MEMO, newmemo);
			newValues.put(COL_ONCE_DIVIDE_SEQ, divide_seq);

			// Unlike insertMoney, this stores the given type as is, so the row is visible to the
			// "type > -90" queries when type is 0 or 1.
			result = moneysave_db.insert("money", null, newValues);
		}

		return result;
	}

	/**
	 * 알림 삽입 후 반환
	 */
	public long insertAlert(final int always_alert, final String alert_nm, final String alert_dscpt, final int order_seq, final int type, final int gubun, final int card, final int condition, final int money) {
		long result = -1;

		// -1 is no alert's id, so every existing alert name counts as a clash and the method
		// returns -1.
		final int otherId = selectOtherAlertId(-1, alert_nm);
		if (-1 < otherId) {
			result = -1;
		} else {

			final ContentValues newValues = new ContentValues();
			newValues.put("always_alert", always_alert); // 항상 alert 여부
			newValues.put("alert_nm", alert_nm.trim());
			newValues.put("alert_dscpt", alert_dscpt.trim());
			newValues.put("order_seq", order_seq);
			newValues.put("type", type);
			newValues.put(COL_GUBUN, gubun);
			newValues.put(COL_CARD, card);
			newValues.put("condition", condition); // 금액 비교조건
			newValues.put("money", money);

			result = moneysave_db.insert("alert", null, newValues);
		}

		return result;
	}

	/**
	 * 계좌 수정
	 */
	public long updateCard(final Resources rs, final int card, final String card_nm, final String old_card_nm, final String use_card, final String sms_card_nm) {
		long result = -1;

		// Returns -1 when another card has card_nm, -2 when another card already uses sms_card_nm
		// as its sms_card_nm2, otherwise the update count.
		final int otherId = selectOtherCardId(card, card_nm);
		if (-1 < otherId) {
			result = -1;
		} else {
			int isOtherSmsCardNm = -1;

			// A blank or null message name is swapped for a placeholder, so cards whose
			// sms_card_nm2 is empty do not clash with each other.
			final String smsNameKey = sms_card_nm == null || "".equals(sms_card_nm) ? "~~~~null~~~~" : sms_card_nm;
			// sms_card_nm2 기준으로 존재하는지 체크
			final Cursor cursor = moneysave_db.query(true, "card", new String[] { "card" }, "card!=" + card + " and sms_card_nm2=?", new String[] {smsNameKey}, null, null, null,
					null);

			if (cursor.getCount() > 0) {
				cursor.moveToNext();
				isOtherSmsCardNm = cursor.getInt(0);
			}
			if (cursor != null) {cursor.close();}

			// The card row is left unchanged when the message name clashes.
			if (-1 < isOtherSmsCardNm) {
				result = -2;
			} else {
				final ContentValues updateValues = new ContentValues();
				updateValues.put("card_nm", card_nm.trim());
				updateValues.put("use_card", use_card.trim());
				// A null message name is stored as "", keeping the column comparable with "=''" in
				// selectCardIdBySmsName.
				updateValues.put("sms_card_nm2", sms_card_nm == null ? "" : sms_card_nm.trim());

				// 기본 계좌(1)가 아닌 경우에만 알림 설명도 변경
				if (1 != card) {
					// Rewrites the generated "lbl_alert_dscpt : type_chg[5]" text in this card's
					// type 5 alerts from the old name to the new one. Alert text that no longer
					// contains the old generated phrase is left unchanged.
					// type_chg[5] first loses " " + lbl_card_account_nm, as AlertMod built the text.
					final String rtn = rs.getStringArray(R.array.type_chg)[5].replaceAll(" " + rs.getString(R.string.lbl_card_account_nm), "").replace("#string#", card_nm);
					final String old_rtn = rs.getStringArray(R.array.type_chg)[5].replaceAll(" " + rs.getString(R.string.lbl_card_account_nm), "").replace("#string#", old_card_nm);

					final String sql = "update alert set alert_dscpt = replace(alert_dscpt,?,?) where type=5 and "+COL_CARD+"=" + card;
					moneysave_db.execSQL(sql, new Object[] {rs.getString(R.string.lbl_alert_dscpt) + " : " + old_rtn, rs.getString(R.string.lbl_alert_dscpt) + " : " + rtn});
				}

				// The alert text is rewritten before the card row, and both happen only after the
				// two clash checks pass.
				result = moneysave_db.update("card", updateValues, "card=" + card, null);
			}
		}

		return result;
	}

	/**
	 * 금액 구분 삭제 후 거래를 다른 구분으로 옮기고 순번 초기화
	 */
	public long deleteCategory(final String gubun_tab, final int gubun, final int newGubun) {
		// Stays 0 for gubun 1, whose category row is never deleted, though its transactions are
		// still moved to newGubun.
		long result = 0;

		String table = "gubun";
		if("P".equals(gubun_tab)) {
			table = "gubun2";
		}else if("M".equals(gubun_tab)) {
			table = "gubun";
		}

		// 알림 삭제
		if("M".equals(gubun_tab)) {
			// Type 4 alerts refer to gubun, so they are removed only when an "M" category goes.
			if (1 != gubun) { // 기본 구분(1)이 아닌 경우
				moneysave_db.delete("alert", "type=4 and "+COL_GUBUN+"=" + gubun, null);
			}
		}

		// Category 1 is kept so there is always a fallback that transactions can point at.
		if (1 != gubun) { // 기본 구분(1)이 아닌 경우만
			result = moneysave_db.delete(table, "gubun=" + gubun, null);
		}

		// 해당 구분의 거래는 지정한 구분으로 배정
		// Income records keep their category in gubun2.
		final String column = "P".equals(gubun_tab) ? COL_GUBUN2 : COL_GUBUN;
		final ContentValues updateValues = new ContentValues();
		updateValues.put(column, newGubun);
		// Every transaction of the removed category moves to newGubun before renumbering.
		moneysave_db.update("money", updateValues, column+"=" + gubun, null);

		// Renumbering reads the remaining rows in order_seq order, so gaps close: positions 1,3,4
		// become 1,2,3.
		Cursor cursor = queryGubunList(gubun_tab);
		// select box 순번 처리
		int i = 0;
		// Column 0 of queryGubunList is the category id.
		while (cursor.moveToNext()) {
			i++;
			gubunOrderSave(gubun_tab, cursor.getInt(0), i);
		}
		if (cursor != null) {cursor.close();}

		return result;
	}

	/**
	 * 금액 구분 수정
	 */
	public long renameCategory(final String gubun_tab, final Resources rs, final int gubun, final String nm, final String old_nm) {
		long result = -1;

		// Returns -1 when another category in the same table has nm, otherwise the update count.
		final boolean nameTaken = selectOtherGubunId(gubun_tab, gubun, nm);
		if (nameTaken) {
			result = -1;
		} else {
			String tab = "gubun";
			if("P".equals(gubun_tab)) {
				tab = "gubun2";
			}else if("M".equals(gubun_tab)) {
				tab = "gubun";
			}

			final ContentValues updateValues = new ContentValues();
			updateValues.put(COL_NM, nm.trim());

			// 기본 구분(1)이 아닌 경우에만 알림 설명도 변경
			if (1 != gubun && "M".equals(gubun_tab)) {
				// Type 4 alert text is built from type_chg[4] with #string# replaced by the name;
				// replacing the old built phrase with the new one updates the alerts of this
				// category.
				final String rtn = rs.getStringArray(R.array.type_chg)[4].replace("#string#", nm);
				final String old_rtn = rs.getStringArray(R.array.type_chg)[4].replace("#string#", old_nm);

				final String sql = "update alert set alert_dscpt = replace(alert_dscpt,?,?) where type=4 and "+COL_GUBUN+"=" + gubun;
				moneysave_db.execSQL(sql, new Object[] {rs.getString(R.string.lbl_alert_dscpt) + " : " + old_rtn, rs.getString(R.string.lbl_alert_dscpt) + " : " + rtn});
			}

			// The stored name is trimmed; the alert text rewrite above uses nm and old_nm as
			// given.
			result = moneysave_db.update(tab, updateValues, "gubun=" + gubun, null);
		}

		return result;
	}

	/**
	 * 금액 구분 등록
	 */
	public long insertGubun(final String gubun_tab, final String inputGubun, final int order_seq) {
		long result = -1;

		// -1 is no category's id, so every existing name in that table counts as a clash.
		final boolean nameTaken = selectOtherGubunId(gubun_tab, -1, inputGubun);
		if (nameTaken) {
			result = -1;
		} else {
			String table = "gubun";
			if("P".equals(gubun_tab)) {
				table = "gubun2";
			}else if("M".equals(gubun_tab)) {
				table = "gubun";
			}

			final ContentValues newValues = new ContentValues();
			newValues.put(COL_NM, inputGubun.trim());
			newValues.put("order_seq", order_seq);

			// Returns the new category id, or -1 from a failed insert.
			result = moneysave_db.insert(table, null, newValues);
		}

		return result;
	}

	/**
	 * sms을 읽어서 sqlite에 삽입
	 */
	public long insertReadSms(final String date, final String address, final String body) {
		long result = -1;

		long sms_row = -1;

		// 최대 100개 미만만 남기고 오래된 것 삭제하기
		final Cursor cursor = moneysave_db.rawQuery("select count(1) cnt from sms", null);

		// With 120 stored messages this deletes the 21 oldest by date (120 - 100 + 1), leaving 99
		// so the insert brings the table to 100.
		if (cursor.moveToNext()) {
			sms_row = cursor.getInt(0);

			if (100 <= sms_row) {
				// 100개 이상이면 오래된 것부터 삭제
				moneysave_db.execSQL("delete from sms where sms in (select sms from sms order by date asc limit " + (sms_row - 100 + 1) + ")");
			}
		}
		if (cursor != null) {cursor.close();}

		final ContentValues newValues = new ContentValues();
		newValues.put("date", date);
		newValues.put("address", address);
		newValues.put("body", body);

		result = moneysave_db.insert("sms", null, newValues);

		return result;
	}

	/**
	 * 기간내 total sum
	 */
	public long sumByPeriod(final String start_dt, final String end_dt, final int gubun, final int card) {
		long totalPrice = 0;

		final StringBuffer sb = new StringBuffer();
		sb.append(" select sum(money) money");
		sb.append("   from money");
		// dt is compared as a number between start_dt + "0000" and end_dt + "9999", e.g.
		// 202401010000 to 202401319999 for January 2024, and only type 1 rows are summed.
		sb.append("  where " + COL_TYPE + " = 1 and dt between " + start_dt + "0000 and " + end_dt + "9999");
		sb.append("    and " + COL_TYPE + " > -90");
		// A negative gubun or card means no filter on that column.
		if (gubun >= 0) {
			sb.append(" and " + COL_GUBUN + " = " + gubun);
		}
		if (card >= 0) {
			sb.append(" and " + COL_CARD + " = " + card);
		}

		final Cursor cursor = moneysave_db.rawQuery(sb.toString(), null);
		while (cursor.moveToNext()) {
			// sum over no rows is NULL, which this read turns into 0.
			totalPrice = cursor.getInt(0);
		}
		if (cursor != null) {cursor.close();}
		return totalPrice;
	}

	/**
	 * 기간내 total delete
	 */
	public long deleteByPeriod(final String start_dt, final String end_dt, final boolean expenses, final boolean incomes) {
		long result = 0;

		String chk = "";

		// With neither flag set, no type filter is added and every row in the range is deleted,
		// including hidden -90/-91 rows.
		if (expenses || incomes) {
			chk = " and " + COL_TYPE + " in (";
			if (expenses && incomes) {
				chk = chk + "0,1";
			} else if (expenses) {
				chk = chk + "0";
			} else if (incomes) {
				chk = chk + "1";
			}
			chk = chk + ")";
		}

		// Both ends are inclusive: dt from start_dt + "0000" through end_dt + "9999".
		result = moneysave_db.delete("money", "dt>=" + start_dt + "0000 and dt<=" + end_dt + "9999" + chk, null);

		return result;
	}

	/**
	 * 금액 구분별 합계 리스트
	 */
	public Cursor sumListByGubun(final int type, final int gubun, final int card, final String chkType, final String dt) {
		String start_dt = "";
		String end_dt = "";

		// "전체통계" turns off the date filter; otherwise the range ends come from
		// MoneySaveUtils.shiftDate on dt with dashes removed plus chkType.
		if (!"전체통계".equals(dt)) {
			start_dt = MoneySaveUtils.shiftDate((dt.replaceAll("-", "") + chkType), "yyyyMMdd", 0, 0);
			end_dt = MoneySaveUtils.shiftDate((dt.replaceAll("-", "") + chkType), "yyyyMMdd", +1, -1);
		}

		final StringBuffer sb = new StringBuffer();
		sb.append(" select qq." + COL_GUBUN);
		sb.append("      , qq." + COL_NM);
		sb.append("      , qq.sum_money");
		sb.append("   from (select q." + COL_GUBUN + " " + COL_GUBUN);
		sb.append("              , q." + COL_NM + " " + COL_NM);
		sb.append("              , sum(q.money) sum_money");
		// Type 0 groups by gubun2 and takes names from gubun2; every other type, -1 included,
		// groups by gubun.
		sb.append("           from (select m." + (type == 0 ? COL_GUBUN2 : COL_GUBUN) + " " + COL_GUBUN);
		sb.append("                      , g." + COL_NM + " " + COL_NM);
		// Type -1 nets the two kinds: type 1 amounts count negative, so a category with 500 of
		// type 0 and 200 of type 1 sums to 300.
		if (-1 == type) {
			sb.append(" , case when " + COL_TYPE + " = 1 then m.money * -1 else m.money end money");
		} else {
			sb.append(" , m.money money");
		}
		sb.append("                   from money m");
		sb.append("                        left outer join " + (type == 0 ? "gubun2" : COL_GUBUN) + " g");
		sb.append("                        on m." + (type == 0 ? COL_GUBUN2 : COL_GUBUN) + " = g." + COL_GUBUN);
		sb.append("                  where 1=1");
		sb.append("                    and m." + COL_TYPE + " > -90");
		// Type -1 keeps both types; any other value selects that type alone.
		if (-1 != type) {
			sb.append("                    and m." + COL_TYPE + " = " + type);
		}
		if (!"전체통계".equals(dt)) {
			sb.append("                    and m.dt between " + start_dt + "0000 and " + end_dt + "9999");
		}
		// The category filter only applies for types 0 and 1, since only they say which column to
		// compare.
		if (gubun >= 0) {
			if (type == 0) {
				sb.append(" and m." + COL_GUBUN2 + " = " + gubun);
			} else if (1 == type) {
				sb.append(" and m." + COL_GUBUN + " = " + gubun);
			}
		}
		if (card >= 0) {
			sb.append(" and m." + COL_CARD + " = " + card);
		}
		sb.append("                ) q group by q." + COL_GUBUN);
		sb.append("        ) qq order by qq.sum_money desc");

		return moneysave_db.rawQuery(sb.toString(), null);
	}

	/**
	 * 년월별 합계 리스트
	 */
	public Cursor countMonthlyTotal(final int type, final String start_dt, final String end_dt, final int prod, final int bank) {

		final StringBuffer sb = new StringBuffer();
		sb.append(" select q.yyyymm dt");
		sb.append("      , sum(q.money) sum_money");
		// The month key is the first 6 characters of dt, so rows group by yyyyMM and the newest
		// month comes first.
		sb.append("   from (select substr(dt, 1, 6) yyyymm");
		if (-1 == type) {
			// With type -1 the month total is type 0 minus type 1, as in sumListByGubun.
			sb.append(" , case when " + COL_TYPE + " = 1 then money * -1 else money end money");
		} else {
			sb.append(" , money money");
		}
		sb.append("           from money");
		// Dashes are stripped from both ends before the six-digit suffixes are appended.
		sb.append("          where dt between " + start_dt.replaceAll("-", "") + "000000 and " + end_dt.replaceAll("-", "") + "999999");
		sb.append("            and " + COL_TYPE + " > -90");
		if (-1 != type) {
			sb.append(" and " + COL_TYPE + " = " + type);
		}
		if (prod >= 0) {
			if (type == 0) {
				sb.append(" and " + COL_GUBUN2 + " = " + prod);
			} else if (1 == type) {
				sb.append(" and " + COL_GUBUN + " = " + prod);
			}
		}
		if (bank >= 0) {
			sb.append(" and " + COL_CARD + " = " + bank);
		}
		// Rows come back as (dt = yyyyMM, sum_money).
		sb.append(" ) q group by q.yyyymm order by q.yyyymm desc");

		return moneysave_db.rawQuery(sb.toString(), null);
	}

	/**
	 * 기간내 상세내역 전체 리스트
	 */
	public Cursor allMoneyList(final int type, final String start_dt, final String end_dt, final int prod, final int bank, final String desc, final String memo) {

		final ArrayList<String> args = new ArrayList<String>();
		final StringBuffer sb = new StringBuffer();
		sb.append(" select m." + COL_SEQ);
		sb.append("      , m.dt");
		sb.append("      , m." + COL_TYPE);
		sb.append("      , m." + COL_GUBUN);
		sb.append("      , g." + COL_NM);
		sb.append("      , m." + COL_GUBUN2);
		sb.append("      , g2." + COL_NM + " " + COL_GUBUN2 + "_nm");
		sb.append("      , m." + COL_CARD);
		sb.append("      , c.card_nm");
		sb.append("      , m.dscpt");
		sb.append("      , m.money");
		sb.append("      , m." + COL_MEMO);
		sb.append("      , m." + COL_ONCE_DIVIDE_SEQ);
		sb.append("   from money m");
		sb.append("        left join " + "gubun" + " g");
		sb.append("          on m." + COL_GUBUN + " = g." + COL_GUBUN);
		sb.append("        left join " + "gubun2" + " g2");
		sb.append("          on m." + COL_GUBUN2 + " = g2." + COL_GUBUN);
		sb.append("        left join " + "card" + " c");
		sb.append("          on m." + COL_CARD + " = c." + COL_CARD);
		sb.append("  where 1=1");
		sb.append("    and " + COL_TYPE + " > -90");
		if (-1 != type) {
			sb.append(" and m." + COL_TYPE + " = " + type);
		}
		// The category and account filters only apply when both dates are given; with a blank date
		// either filter is ignored.
		if (start_dt != null && !"".equals(start_dt) && end_dt != null && !"".equals(end_dt)) {
			sb.append(" and m.dt between " + start_dt.replaceAll("-", "") + "0000 and " + end_dt.replaceAll("-", "") + "9999");

			if (prod >= 0) {
				if (type == 0) {
					sb.append(" and m." + COL_GUBUN2 + " = " + prod);
				} else if (1 == type) {
					sb.append(" and m." + COL_GUBUN + " = " + prod);
				}
			}
			if (bank >= 0) {
				sb.append(" and m." + COL_CARD + " = " + bank);
			}
		}
		// desc and memo must be non-null; a blank value adds no filter, and a non-blank one
		// matches anywhere in the text through a bound LIKE argument.
		if(!"".equals(desc.trim())) { sb.append(" and m.dscpt like ?"); args.add("%"+desc.trim()+"%"); }
		if(!"".equals(memo.trim())) { sb.append(" and m." + COL_MEMO + " like ?"); args.add("%"+memo.trim()+"%"); }
		sb.append("  order by m.dt desc");

		return moneysave_db.rawQuery(sb.toString(), args.toArray(new String[0]));
	}

	/**
	 * 금액 구분 전체 리스트
	 * @param gubun_tab : P:gubun2 테이블, M:gubun 테이블
	 */
	public Cursor queryGubunList(final String gubun_tab) {
		String table = "gubun";
		if("P".equals(gubun_tab)) {
			table = "gubun2";
		}else if("M".equals(gubun_tab)) {
			table = "gubun";
		}

		// Ordered by order_seq so index 0 (id) can be renumbered in display order by the delete
		// methods.
		return moneysave_db.query(true, table, new String[] { "gubun", "gubun_nm", "order_seq" }, null, null, null, null, "order_seq asc", null);
	}

	/**
	 * 금액 구분 특정 상세조회
	 */
	public Cursor gubunDetail(final String gubun_tab, final int gubun) {
		String table = "gubun";
		if("P".equals(gubun_tab)) {
			table = "gubun2";
		}else if("M".equals(gubun_tab)) {
			table = "gubun";
		}

		// Returns at most one row, since gubun identifies a category.
		return moneysave_db.query(true, table, new String[] { "gubun", "gubun_nm", "order_seq" }, "gubun=" + gubun, null, null, null, null, null);
	}

	/**
	 * 문자메시지 전체 리스트
	 * @param type : 0 이고 chkYn 이면 검색 조건에 맞는 문자만 조회, 그 외 전체 조회
	 */
	public ArrayList querySearchSms(final int type, final boolean chkYn, final ArrayList<SearchCondition> searchList) {
		final ArrayList result = new ArrayList();

		final StringBuffer sb = new StringBuffer();
		sb.append(" select date");
		sb.append("      , address");
		sb.append("      , body");
		sb.append("   from sms");
		sb.append("  order by date desc");

		final Cursor cursor = moneysave_db.rawQuery(sb.toString(), null);

		while (cursor.moveToNext()) {
			final String date = cursor.getString(0);
			final String address = cursor.getString(1);
			final String body = cursor.getString(2);

			// searchList is read only in this branch; each message is added once, at the first
			// condition its cleaned body matches.
			if (0 == type && chkYn) {
				// 설정 조회
				for (final SearchCondition searchVO : searchList) {
					if(searchVO.matches(MoneySaveUtils.cleanMessageBody(body), true, true)) {
						SmsMessage2 smsTmp = new SmsMessage2(date, address, body);

						result.add(smsTmp);

						// Stops at the first match so a message matching several conditions is not
						// listed twice.
						break;
					}
				}
			} else {
				SmsMessage2 smsTmp = new SmsMessage2(date, address, body);

				result.add(smsTmp);
			}
		}
		if (cursor != null) {cursor.close();}

		return result;
	}

	/**
	 * DB helper close
	 */
	public void close2() {
		// After this the shared handle is closed, so no other method can be used on this instance.
		moneySaveDbHelper.close();
	}

	/**
	 * 테이블/컬럼 존재 여부로 db 버전을 판단해서 저장
	 */
	public void upgradeDatabase(final SharedPreferences preferences) {
		Cursor cursor = null;
		// Each probe throws when its table or column is missing, so the catch stores the last
		// version whose probes all passed: gubun2 missing stores 3, memo missing stores 4,
		// sms_card_nm2 missing stores 5.
		int db_ver = 3;

		try {
			// db_ver 4 부터 적용된 컬럼 사용이 되지 않는경우 하위 버전을 적용시켜야 함.
			// 4
			cursor = moneysave_db.rawQuery("select gubun from gubun2 limit 1", null);
			// The cursor is closed immediately; only whether the select compiles matters.
			if (cursor != null) {cursor.close();cursor = null;}

			// 5
			db_ver = 4;
			cursor = moneysave_db.rawQuery("select memo from money limit 1", null);
			if (cursor != null) {cursor.close();cursor = null;}

			// 6
			db_ver = 5;
			cursor = moneysave_db.rawQuery("select sms_card_nm2 from card limit 1", null);
			if (cursor != null) {cursor.close();cursor = null;}

			// 7
			db_ver = 6;
			// When all columns exist, the db_ver table decides; if it has no rows the max is NULL,
			// read as 0, and the version stays 6.
			cursor = moneysave_db.rawQuery("select max(db_ver) max_db_ver from db_ver", null);
			if (cursor.moveToNext()) {
				// A stored version is only taken when it is above 0.
				if (cursor.getInt(0) > 0) {
					db_ver = cursor.getInt(0);
				}

				MoneySaveUtils.putPreference(preferences, "db_ver", Integer.toString(db_ver));
				saveDbVersion(db_ver);
			}
			if (cursor != null) {cursor.close();cursor = null;}

		} catch (Exception e) {
			// A missing db_ver table also lands here with db_ver 6, and saveDbVersion then creates
			// the table.
			MoneySaveUtils.putPreference(preferences, "db_ver", Integer.toString(db_ver));
			saveDbVersion(db_ver);
		} finally {
			if (cursor != null) {cursor.close();cursor = null;}
		}
	}

	/**
	 * 구분 1의 명칭을 '지출'로 변경해주기
	 * '지출' 명칭이 다른 구분에 있으면 '지출_번호'로 바꾼 뒤 변경
	 */
	public long fixExpenseGubun() {
		long result = -1;
		try {
			String gubun_nm = "";

			final Cursor cursor = moneysave_db.rawQuery("select gubun_nm from gubun where " + COL_GUBUN + "=1 limit 1", null);
			while (cursor.moveToNext()) {
				gubun_nm = cursor.getString(0);
			}
			if (cursor != null) {cursor.close();}

			// Returns -1 when category 1 is already named "지출" or on any error; otherwise the
			// update count for category 1.
			if (!"지출".equals(gubun_nm)) {

				// 혹시 모를 지출 중복시 해결방법
				final StringBuffer sb = new StringBuffer();
				// Any other category already called "지출" is renamed first so category 1 can take
				// the name without a duplicate.
				sb.append(" select *")
						.append("   from gubun").append("  where gubun_nm = '지출' and " + COL_GUBUN + " > 1");
				final Cursor cursor2 = moneysave_db.rawQuery(sb.toString(), null);
				// 지출 데이터가 순번이 2 이상이면 임시 표기
				while (cursor2.moveToNext()) {
					final ContentValues tmpValues = new ContentValues();
					// The first column of select * serves both as the suffix and as the id in the
					// where clause, e.g. "지출_5".
					tmpValues.put(COL_NM, "지출_" + cursor2.getInt(0));

					moneysave_db.update("gubun", tmpValues, COL_GUBUN + "=" + cursor2.getInt(0), null);
				}
				if (cursor2 != null) {cursor2.close();}

				final ContentValues newValues = new ContentValues();
				newValues.put(COL_NM, "지출");

				// Renames category 1 after the clashing names are moved out of the way.
				result = moneysave_db.update("gubun", newValues, COL_GUBUN + "=1", null);
			}

		} catch (Exception e) {
			// 쿼리 오류 시 -1
			result = -1;
		}

		return result;
	}

	/**
	 * 계좌 목록 삭제 후 해당 값 순번 초기화
	 * @param inputCard : 계좌 아이디
	 */
	public long deleteCard(final int inputCard) {
		// 해당 계좌 알림 삭제
		moneysave_db.delete("alert", "type=5 and "+COL_CARD+"=" + inputCard, null);

		// 계좌 삭제
		long result = moneysave_db.delete("card", COL_CARD+"=" + inputCard, null);

		// 해당 계좌를 등록한 거래는 기본 계좌(1)로 배정
		final ContentValues updateValues = new ContentValues();
		// Transactions of the removed account move to account 1; unlike mergeCard, account 1
		// itself is not protected here.
		updateValues.put(COL_CARD, 1);
		moneysave_db.update("money", updateValues, COL_CARD+"=" + inputCard, null);

		// Column 0 of queryAccountList is the card id; renumbering closes the gap left by the
		// deleted row.
		Cursor cursor = queryAccountList();
		// select box 순번 처리
		int i = 0;
		while (cursor.moveToNext()) {
			i++;
			cardOrderSave(cursor.getInt(0), i);
		}
		if (cursor != null) {cursor.close();}

		return result;
	}

	/**
	 * 거래 내역 삭제
	 * @param inputSeq : 키 순번
	 * @param divideSeq : 할부인 경우 제거할 내역
	 */
	public long deleteMoney(final int inputSeq, final int divideSeq) {
		long result = 0;
		// A positive divideSeq removes the whole installment plan and inputSeq is ignored;
		// otherwise only the one row goes.
		if (divideSeq > 0) {
			// 할부인 경우 divide_seq 있으면 리스트로 삭제
			result = moneysave_db.delete("money", "divide_seq=" + divideSeq, null);
		} else {
			result = moneysave_db.delete("money", COL_SEQ+"=" + inputSeq, null);
		}
		return result;
	}

	/**
	 * 금액 목록 삭제 후 해당 값 순번 초기화
	 * @param inputGubun : 금액 항목
	 */
	public long deleteGubun(final String gubun_tab, final int inputGubun) {
		String table = "gubun";
		if("P".equals(gubun_tab)) {
			table = "gubun2";
		}else if("M".equals(gubun_tab)) {
			table = "gubun";
		}

		if("M".equals(gubun_tab)) {
			moneysave_db.delete("alert", "type=4 and "+COL_GUBUN+"=" + inputGubun, null);
		}

		// Type 4 alerts were removed first only for "M"; now the category row itself is deleted.
		long result = moneysave_db.delete(table, COL_GUBUN+"=" + inputGubun, null);

		// 해당 구분의 거래는 1번 구분으로 배정
		final ContentValues updateValues = new ContentValues();
		// All transactions of the removed gubun move to gubun 1, then the remaining rows are
		// renumbered.
		// Income records keep their category in gubun2.
		final String column = "P".equals(gubun_tab) ? COL_GUBUN2 : COL_GUBUN;
		updateValues.put(column, 1);
		moneysave_db.update("money", updateValues, column+"=" + inputGubun, null);

		Cursor cursor = queryGubunList(gubun_tab);
		// select box 순번 처리
		int i = 0;
		while (cursor.moveToNext()) {
			i++;
			gubunOrderSave(gubun_tab, cursor.getInt(0), i);
		}
		if (cursor != null) {cursor.close();}

		return result;
	}

	/**
	 * 일별 합계 리스트(월별 기준)
	 */
	public Cursor countDailyTotalMonth(final int type, final String start_dt, final String end_dt, final int prod, final int bank) {

		final StringBuffer sb = new StringBuffer();
		sb.append(" select q.yyyymmdd dt");
		sb.append("      , sum(q.money) sum_money");
		sb.append("   from (select substr(dt, 1, 8) yyyymmdd");
		if (-1 == type) {
			// With type -1 the day total is type 0 minus type 1.
			sb.append(" , case when " + COL_TYPE + " = 1 then money * -1 else money end money");
		} else {
			sb.append(" , money money");
		}
		sb.append("           from money");
		// Rows group by the first 8 characters of dt (yyyyMMdd); type -1 nets type 1 amounts
		// against type 0.
		sb.append("          where dt between " + start_dt.replaceAll("-", "") + "0000 and " + end_dt.replaceAll("-", "") + "9999");
		sb.append("            and " + COL_TYPE + " > -90");
		if (-1 != type) {
			sb.append(" and " + COL_TYPE + " = " + type);
		}
		if (prod >= 0) {
			if (type == 0) {
				sb.append(" and " + COL_GUBUN2 + " = " + prod);
			} else if (1 == type) {
				sb.append(" and " + COL_GUBUN + " = " + prod);
			}
		}
		if (bank >= 0) {
			sb.append(" and " + COL_CARD + " = " + bank);
		}
		// Days come back oldest first, unlike allMoneyListForPeriod which returns them newest
		// first.
		sb.append(" ) q group by q.yyyymmdd order by q.yyyymmdd asc");

		return moneysave_db.rawQuery(sb.toString(), null);
	}

	/**
	 * 계좌 별 합계 리스트
	 */
	public Cursor sumListByCard(final int type, final int gubun, final int card, final String chkType, final String dt) {
		String start_dt = "";
		String end_dt = "";
		if (!"전체통계".equals(dt)) {
			start_dt = MoneySaveUtils.shiftDate((dt.replaceAll("-", "") + chkType), "yyyyMMdd", 0, 0);
			end_dt = MoneySaveUtils.shiftDate((dt.replaceAll("-", "") + chkType), "yyyyMMdd", +1, -1);
		}

		final StringBuffer sb = new StringBuffer();
		sb.append(" select qq." + COL_CARD);
		sb.append("      , qq.card_nm");
		sb.append("      , qq.sum_money");
		// Same shape as sumListByGubun, grouped by account: rows are (card, card_nm, sum_money)
		// sorted by sum descending.
		sb.append("   from (select q." + "card" + " " + COL_CARD);
		sb.append("              , q.card_nm card_nm");
		sb.append("              , sum(q.money) sum_money");
		sb.append("           from (select m." + "card" + " " + COL_CARD);
		sb.append("                      , c.card_nm card_nm");
		if (-1 == type) {
			sb.append(" , case when " + COL_TYPE + " = 1 then m.money * -1 else m.money end money");
		} else {
			sb.append(" , m.money money");
		}
		sb.append("                   from money m");
		sb.append("                        left outer join " + "card" + " c");
		sb.append("                        on m." + "card" + " = c." + COL_CARD);
		sb.append("                  where 1=1");
		sb.append("                    and m." + COL_TYPE + " > -90");
		if (-1 != type) {
			sb.append("                    and m." + COL_TYPE + " = " + type);
		}

		if (!"전체통계".equals(dt)) {
			sb.append("                    and m.dt between " + start_dt + "0000 and " + end_dt + "9999");
		}
		if (gubun >= 0) {
			if (type == 0) {
				sb.append(" and m." + COL_GUBUN2 + " = " + gubun);
			} else if (1 == type) {
				sb.append(" and m." + COL_GUBUN + " = " + gubun);
			}
		}
		if (card >= 0) {
			sb.append(" and m." + COL_CARD + " = " + card);
		}
		sb.append("                ) q group by q." + "card");
		sb.append("        ) qq order by qq.sum_money desc");

		return moneysave_db.rawQuery(sb.toString(), null);
	}

	/**
	 * 알림 사용 처리 (used 1)
	 */
	public long updateAlertUsed(final int alert) {
		final ContentValues updateValues = new ContentValues();
		updateValues.put("used", 1);

		return moneysave_db.update("alert", updateValues, "alert=" + alert, null);
	}

	/**
	 * 계좌 삭제 후 거래를 다른 계좌로 옮기고 순번 초기화
	 * @param card : 삭제할 계좌 아이디
	 * @param targetCard : 거래를 옮길 계좌 아이디
	 */
	public long mergeCard(final int card, final int targetCard) {
		long result = 0;

		// Account 1 keeps its row and its alerts; its transactions are still moved to targetCard
		// below, so result stays 0 for it.
		if (1 != card) { // 기본 계좌(1)가 아닌 경우만
			moneysave_db.delete("alert", "type=5 and "+COL_CARD+"=" + card, null);
			result = moneysave_db.delete("card", COL_CARD+"=" + card, null);
		}

		final ContentValues updateValues = new ContentValues();
		updateValues.put(COL_CARD, targetCard);
		// Runs even when card equals targetCard, in which case no row changes value.
		moneysave_db.update("money", updateValues, COL_CARD+"=" + card, null);

		// Renumbers the remaining accounts 1..n in their current order.
		Cursor cursor = queryAccountList();
		// select box 순번 처리
		int i = 0;
		while (cursor.moveToNext()) {
			i++;
			cardOrderSave(cursor.getInt(0), i);
		}
		if (cursor != null) {cursor.close();}

		return result;
	}

	/**
	 * 계좌 등록 (같은 이름이 있으면 -1)
	 */
	public long insertCard(final String card_nm, final int order_seq) {
		long result = -1;

		// -1 is no card's id, so any existing card with this name makes the method return -1.
		if (selectOtherCardId(-1, card_nm) >= 0) {
			result = -1;
		} else {
			final ContentValues newValues = new ContentValues();
			newValues.put("card_nm", card_nm.trim());
			newValues.put("order_seq", order_seq);
			// Empty message names let selectCardIdBySmsName's "sms_card_nm2=''" test hold for this
			// card later.
			newValues.put("sms_card_nm", "");
			newValues.put("sms_card_nm2", "");

			result = moneysave_db.insert("card", null, newValues);
		}

		return result;
	}

	/**
	 * 상세내역 삭제 상세내역 전체 리스트
	 */
	public Cursor allMoneyDeleteList() {
		final StringBuffer sb = new StringBuffer();
		sb.append(" select m." + COL_SEQ);
		sb.append("      , m.dt");
		sb.append("      , m." + COL_TYPE);
		sb.append("      , m." + COL_GUBUN);
		sb.append("      , g." + COL_NM);
		sb.append("      , m." + COL_GUBUN2);
		sb.append("      , g2." + COL_NM + " " + COL_GUBUN2 + "_nm");
		sb.append("      , m." + COL_CARD);
		sb.append("      , c.card_nm");
		sb.append("      , m.dscpt");
		sb.append("      , m.money");
		sb.append("      , m." + COL_MEMO);
		sb.append("      , m." + COL_ONCE_DIVIDE_SEQ);
		sb.append("   from money m");
		sb.append("        left join " + "gubun" + " g");
		sb.append("          on m." + COL_GUBUN + " = g." + COL_GUBUN);
		sb.append("        left join " + "gubun2" + " g2");
		sb.append("          on m." + COL_GUBUN2 + " = g2." + COL_GUBUN);
		sb.append("        left join " + "card" + " c");
		sb.append("          on m." + COL_CARD + " = c." + COL_CARD);
		sb.append("  where 1=1");
		// The reverse of every other list: only rows hidden with type -90 or below, as stored by
		// insertMoney.
		sb.append("    and " + COL_TYPE + " <= -90");
		sb.append("  order by m.dt desc");

		return moneysave_db.rawQuery(sb.toString(), null);
	}

	/**
	 * 기간내 일별 합계 리스트
	 */
	public Cursor allMoneyListForPeriod(final int type, final String chkType, final String dt, final int prod, final int bank) {

		String start_dt = "";
		String end_dt = "";

		// The date range, type and filters work as in sumListByGubun; rows are (dt = yyyyMMdd,
		// sum_money).
		if (!"전체통계".equals(dt)) {
			start_dt = MoneySaveUtils.shiftDate((dt.replaceAll("-", "") + chkType), "yyyyMMdd", 0, 0);
			end_dt = MoneySaveUtils.shiftDate((dt.replaceAll("-", "") + chkType), "yyyyMMdd", +1, -1);
		}

		final StringBuffer sb = new StringBuffer();
		sb.append(" select q.yyyymmdd dt");
		sb.append("      , sum(q.money) sum_money");
		sb.append("   from (select substr(dt, 1, 8) yyyymmdd");
		if (-1 == type) {
			// With type -1 the day total is type 0 minus type 1.
			sb.append(" , case when " + COL_TYPE + " = 1 then money * -1 else money end money");
		} else {
			sb.append(" , money money");
		}
		sb.append("           from money");
		sb.append("          where 1=1");
		sb.append("            and " + COL_TYPE + " > -90");
		if (!"전체통계".equals(dt)) {
			sb.append(" and dt between " + start_dt + "0000 and " + end_dt + "9999");
		}
		if (-1 != type) {
			sb.append(" and " + COL_TYPE + " = " + type);
		}
		if (prod >= 0) {
			if (type == 0) {
				sb.append(" and " + COL_GUBUN2 + " = " + prod);
			} else if (1 == type) {
				sb.append(" and " + COL_GUBUN + " = " + prod);
			}
		}
		if (bank >= 0) {
			sb.append(" and " + COL_CARD + " = " + bank);
		}
		// Days come back newest first.
		sb.append(" ) q group by q.yyyymmdd order by q.yyyymmdd desc");

		return moneysave_db.rawQuery(sb.toString(), null);
	}

	/**
	 * 알림 삭제 후 순번 초기화
	 */
	public long deleteAlert(final int alert) {
		long result = moneysave_db.delete("alert", "alert=" + alert, null);

		// Renumbers the remaining alerts 1..n in order_seq order; column 0 is the alert id.
		Cursor cursor = queryAlertList();
		// select box 순번 처리
		int i = 0;
		while (cursor.moveToNext()) {
			i++;
			alertOrderSave(cursor.getInt(0), i);
		}
		if (cursor != null) {cursor.close();}

		return result;
	}

	/**
	 * 문자메시지 카드명으로 계좌 id 조회, 없으면 등록 후 id 반환
	 * 같은 카드명이 이미 있으면 기존 카드명 뒤에 '_번호'를 붙여 변경
	 */
	public long insertSmsCard(final String sms_card_nm, final int order_seq) {
		// Returns the existing card id when a card with this message name and empty sms_card_nm2
		// already exists.
		final int smsCardId = selectCardIdBySmsName(sms_card_nm);
		long result;
		if (smsCardId >= 0) {
			result = smsCardId;
		} else {
			// A card that holds this name as its display name is renamed first so the new card can
			// use it.
			final int otherId = selectOtherCardId(-1, sms_card_nm);
			if (otherId >= 0) {
				// Suffixes start at the clashing card's own id and count up until the name is
				// free.
				int suffix = otherId;
				String newName = sms_card_nm;
				while (-1 < selectOtherCardId(-1, newName)) {
					// Any earlier "_n" suffix is cut off before a new one is added, so "ABC_7"
					// tried again becomes "ABC_8", not "ABC_7_8".
					final int indexOf = newName.indexOf("_");
					if (indexOf >= 0) {
						newName = newName.substring(0, indexOf);
					}
					// Names over 20 EUC-KR bytes are shortened through
					// MoneySaveUtils.truncateForSms before the suffix is appended.
					if (20 < MoneySaveUtils.getEucKrByteLength(newName)) {
						newName = MoneySaveUtils.truncateForSms(newName);
					}
					newName = newName + "_" + suffix;
					suffix++;
				}

				final ContentValues updateValues = new ContentValues();
				updateValues.put("card_nm", newName);
				moneysave_db.update("card", updateValues, "card=" + otherId, null);
			}

			final ContentValues newValues = new ContentValues();
			newValues.put("card_nm", sms_card_nm.trim());
			newValues.put("order_seq", order_seq);
			newValues.put("sms_card_nm", sms_card_nm.trim());
			newValues.put("sms_card_nm2", "");
			// The new card takes the message name both as display name and as sms_card_nm.
			moneysave_db.insert("card", null, newValues);

			// The id is read back through the same lookup used above; -1 here means the insert did
			// not take.
			result = selectCardIdBySmsName(sms_card_nm);
		}

		return result;
	}

	/**
	 * 거래 내역 시작, 마지막 날짜 조회
	 */
	public Cursor countMoneyDateScope() {
		final StringBuffer sb = new StringBuffer();
		sb.append(" select min(dt) min_dt");
		sb.append("      , max(dt) max_dt");
		sb.append("   from money");
		// Both values are NULL when no visible transaction exists.
		sb.append("  where " + COL_TYPE + " > -90");

		return moneysave_db.rawQuery(sb.toString(), null);
	}

	/**
	 * 같은 내용으로 가장 최근 등록된 거래의 구분 조회 (없으면 1)
	 */
	public int selectRecentGubun(final String dscpt, final int type) {
		final StringBuffer sb = new StringBuffer();
		sb.append(" select m." + COL_GUBUN);
		// The inner join with gubun skips transactions whose category no longer exists; the newest
		// match by dt decides.
		sb.append("   from money m, gubun g");
		sb.append("  where m.gubun=g.gubun and m.type=" + type + " and m.dscpt=?");
		sb.append("    and m.type > -90");
		sb.append("  order by m.dt desc");
		sb.append("  limit 1");

		final Cursor cursor = moneysave_db.rawQuery(sb.toString(), new String[] {String.valueOf(dscpt)});
		// Falls back to category 1 when no earlier transaction has this description.
		int gubun = 1;
		if (cursor.moveToNext()) {
			gubun = cursor.getInt(0);
		}
		if (cursor != null) {cursor.close();}

		return gubun;
	}

	/**
	 * 금액 구분 초기화
	 */
	public long initGubun(final String gubun_tab) {
		// The income list ("P") resets table gubun2 and the money column gubun2; its type 4
		// alerts belong to expense categories and stay.
		final String table = "P".equals(gubun_tab) ? "gubun2" : "gubun";
		// 알림 구분 삭제
		if (!"P".equals(gubun_tab)) {
			// Category 1 and its alerts survive every reset.
			moneysave_db.delete("alert", "type=4 and "+COL_GUBUN+"!=1", null);
		}

		// 구분 삭제
		long result = moneysave_db.delete(table, COL_GUBUN+"!=1", null);

		// select box 순번 처리
		final ContentValues updateValues1 = new ContentValues();
		updateValues1.put("order_seq", 1);

		// Category 1 is the only row left, so it takes position 1.
		moneysave_db.update(table, updateValues1, COL_GUBUN+"=1", null);

		// money의 gubun을 1만 나오게
		final ContentValues updateValues2 = new ContentValues();
		updateValues2.put("P".equals(gubun_tab) ? COL_GUBUN2 : COL_GUBUN, 1);

		// No where clause: every transaction is moved to category 1 in the chosen column.
		moneysave_db.update("money", updateValues2, null, null);

		return result;
	}

	/**
	 * 오늘 기준 type별 합계
	 */
	public long sumTodayByType(final int type) {
		final StringBuffer sb = new StringBuffer();
		sb.append(" select sum(money) s");
		sb.append(" from money");
		// Both bounds use today's date from MoneySaveUtils.formatCurrentDate with a six-digit
		// suffix; hidden types are excluded.
		sb.append(" where dt between " + MoneySaveUtils.formatCurrentDate("yyyyMMdd") + "000000 and " + MoneySaveUtils.formatCurrentDate("yyyyMMdd") + "999999");
		sb.append(" and " + COL_TYPE + " > -90");
		sb.append(" and " + COL_TYPE + " = " + type);

		final Cursor cursor = moneysave_db.rawQuery(sb.toString(), null);
		long todaySum = 0;
		if (cursor.moveToNext()) {
			todaySum = cursor.getInt(0);
		}
		if (cursor != null) {cursor.close();}

		return todaySum;
	}

	/**
	 * 계좌 전체 리스트
	 */
	public Cursor queryAccountList() {
		// Ordered by order_seq; column 0 (card id) is what the renumbering loops read.
		return moneysave_db.query(true, "card", new String[] { "card", "card_nm", "order_seq", "sms_card_nm", "use_card", "sms_card_nm2" }, null, null, null, null, "order_seq asc", null);
	}

	/**
	 * db_ver 테이블에 버전 번호 저장
	 */
	public void saveDbVersion(int db_ver) {
		Cursor cursor = null;

		final ContentValues newValues = new ContentValues();
		newValues.put("db_ver", db_ver);

		try {
			cursor = moneysave_db.rawQuery("select max(db_ver) max_db_ver from db_ver", null);
			boolean isExist = false;
			// A NULL max (empty table) reads as 0 and leads to an insert.
			if (cursor.moveToNext() && cursor.getInt(0) > 0) {
				isExist = true;
			}

			// The update has no where clause, so every stored row takes the new version.
			if(isExist) {
				// 존재하면 update
				moneysave_db.update("db_ver", newValues, null, null);
			}else {
				moneysave_db.insert("db_ver", null, newValues);
			}

		} catch (Exception e) {
			// 테이블 없는 경우 등록
			moneysave_db.execSQL("CREATE TABLE db_ver (db_ver INTEGER NOT NULL PRIMARY KEY);");
			// A failed select means the table does not exist; it is created with db_ver as primary
			// key and given its first row.
			moneysave_db.insert("db_ver", null, newValues);

		} finally {
			if (cursor != null) {cursor.close();}
		}
	}

	/**
	 * 계좌 초기화
	 */
	public long initAccount() {
		// 알림 계좌 삭제
		moneysave_db.delete("alert", "type=5 and "+COL_CARD+"!=1", null);

		// 계좌 삭제
		long result = moneysave_db.delete("card", COL_CARD+"!=1", null);

		// select box 순번 처리
		final ContentValues updateValues1 = new ContentValues();
		updateValues1.put("order_seq", 1);

		// Account 1 is the only row left, so it takes position 1.
		moneysave_db.update("card", updateValues1, COL_CARD+"=1", null);

		// money의 card 순번을 1만 나오게
		final ContentValues updateValues2 = new ContentValues();
		updateValues2.put("card", 1);

		// No where clause: every transaction is moved to account 1.
		moneysave_db.update("money", updateValues2, null, null);

		return result;
	}

	/**
	 * 알림 전체 리스트
	 */
	public Cursor queryAlertList() {

		final StringBuffer sb = new StringBuffer();
		sb.append(" select a.alert");
		sb.append("      , a.alert_nm");
		sb.append("      , a.alert_dscpt");
		sb.append("      , a.order_seq");
		sb.append("      , a.type");
		sb.append("      , a.gubun");
		sb.append("      , g.gubun_nm");
		// The card id comes from the joined card row, so it is null when the alert's account no
		// longer exists.
		sb.append("      , c.card");
		sb.append("      , c.card_nm");
		sb.append("      , a.condition");
		sb.append("      , a.money");
		sb.append("      , a.used");
		sb.append("      , a.always_alert");
		sb.append("   from alert a");
		sb.append("        left outer join " + "gubun" + " g");
		sb.append("          on a.gubun = g.gubun");
		sb.append("        left outer join " + "card" + " c");
		sb.append("          on a.card = c.card");
		sb.append("  order by a.order_seq asc");

		return moneysave_db.rawQuery(sb.toString(), null);
	}

	/**
	 * 알림 초기화 모두 used 0으로 업데이트(재알림을 위해)
	 */
	public long initAlert_used() {
		final ContentValues updateValues = new ContentValues();
		updateValues.put("used", 0);

		// Returns how many alerts were reset so they can fire again.
		return moneysave_db.update("alert", updateValues, null, null);
	}

	/**
	 * 알림 초기화 삭제
	 */
	public long initAlert() {
		// Removes every alert and returns how many were deleted.
		return moneysave_db.delete("alert", null, null);
	}

	/**
	 * 필요시 card / gubun2 / money 테이블 및 컬럼 추가
	 *
	 * @return boolean : 테이블 변경 성공 / false : 실패
	 */
	public boolean alterTableAccount() {
		boolean resultVal = true;
		Cursor cursor = null;

		try {
			// Each of the four checks below is independent: a failing probe triggers one add, and
			// one failed add does not stop the others.
			cursor = moneysave_db.rawQuery("select use_card from card limit 1", null);
			if (cursor != null) {cursor.close();cursor = null;}
		} catch (Exception e) {
			try {
				// Existing accounts receive 'Y' through the column default.
				moneysave_db.execSQL("alter table card add use_card CHAR(1) NOT NULL DEFAULT ('Y');");
			} catch (Exception e2) {
				// false reports that at least one add failed; the later checks still run.
				resultVal = false;
				e2.printStackTrace();
			}
		} finally {
			if (cursor != null) {cursor.close();cursor = null;}
		}

		try {
			cursor = moneysave_db.rawQuery("select gubun from gubun2 limit 1", null);
			if (cursor != null) {cursor.close();cursor = null;}
		} catch (Exception e) {
			try {
				// The unique index keeps income category names distinct in gubun2.
				moneysave_db.execSQL("CREATE TABLE gubun2 (gubun INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, gubun_nm VARCHAR2(20) NOT NULL, order_seq INTEGER NOT NULL DEFAULT (0));");
				moneysave_db.execSQL("CREATE UNIQUE INDEX idx_gubun2_nm_unique ON gubun2 (gubun_nm);");
			} catch (Exception e2) {
				resultVal = false;
				e2.printStackTrace();
			}
		} finally {
			if (cursor != null) {cursor.close();cursor = null;}
		}

		try {
			cursor = moneysave_db.rawQuery("select "+COL_TYPE+" from money limit 1", null);
			if (cursor != null) {cursor.close();cursor = null;}
		} catch (Exception e) {
			try {
				// Existing transactions get type 1 through the default.
				moneysave_db.execSQL("alter table money add "+COL_TYPE+" INTEGER NOT NULL DEFAULT (1);");
			} catch (Exception e2) {
				resultVal = false;
				e2.printStackTrace();
			}
		} finally {
			if (cursor != null) {cursor.close();cursor = null;}
		}

		try {
			cursor = moneysave_db.rawQuery("select "+COL_GUBUN2+" from money limit 1", null);
			if (cursor != null) {cursor.close();cursor = null;}
		} catch (Exception e) {
			try {
				// Existing transactions get category 0 in gubun2 through the default.
				moneysave_db.execSQL("alter table money add "+COL_GUBUN2+" INTEGER NOT NULL DEFAULT (0);");
			} catch (Exception e2) {
				resultVal = false;
				e2.printStackTrace();
			}
		} finally {
			if (cursor != null) {cursor.close();cursor = null;}
		}

		return resultVal;
	}

	/**
	 * 필요시 거래 테이블 컬럼 추가
	 *
	 * @return boolean : 테이블 변경 성공 / false : 실패
	 */
	public boolean alterTableMoney() {
		boolean resultVal = true;
		Cursor cursor = null;

		try {
			cursor = moneysave_db.rawQuery("select "+COL_MEMO+" from money limit 1", null);
			if (cursor != null) {cursor.close();cursor = null;}
		} catch (Exception e) {
			// 에러나면 컬럼 추가
			try {
				// Added without a default, so older rows hold NULL memo until written again.
				moneysave_db.execSQL("alter table money add "+COL_MEMO+" VARCHAR2(100);");
			} catch (Exception e2) {
				resultVal = false;
				e2.printStackTrace();
			}
		} finally {
			if (cursor != null) {cursor.close();cursor = null;}
		}

		try {
			cursor = moneysave_db.rawQuery("select "+COL_ONCE_DIVIDE_SEQ+" from money limit 1", null);
			if (cursor != null) {cursor.close();cursor = null;}
		} catch (Exception e) {
			// 에러나면 컬럼 추가
			try {
				// The default 0 marks older rows as outside any installment plan.
				moneysave_db.execSQL("alter table money add "+COL_ONCE_DIVIDE_SEQ+" INTEGER DEFAULT (0);");
			} catch (Exception e2) {
				resultVal = false;
				e2.printStackTrace();
			}
		} finally {
			if (cursor != null) {cursor.close();cursor = null;}
		}

		return resultVal;
	}

	/**
	 * 필요시 계좌 테이블 컬럼 추가
	 *
	 * @return boolean : 테이블 변경 성공 / false : 실패
	 */
	public boolean alterTableCard() {
		boolean resultVal = true;
		Cursor cursor = null;

		try {
			cursor = moneysave_db.rawQuery("select sms_card_nm2 from card limit 1", null);
			if (cursor != null) {cursor.close();cursor = null;}
		} catch (Exception e) {
			// 에러나면 컬럼 추가
			try {
				// Older accounts get NULL in sms_card_nm2.
				moneysave_db.execSQL("alter table card add sms_card_nm2 VARCHAR2(100);");
			} catch (Exception e2) {
				resultVal = false;
				e2.printStackTrace();
			}
		} finally {
			if (cursor != null) {cursor.close();cursor = null;}
		}

		return resultVal;
	}

	/**
	 * 필요시 account 테이블 삭제
	 */
	public boolean deleteTableAccount() {
		boolean resultVal = true;

		try {
			// "if exists" means a database without an account table passes too.
			moneysave_db.execSQL("drop table if exists account;");
		} catch (Exception e) {
			resultVal = false;
			e.printStackTrace();
		}

		return resultVal;
	}

	/**
	 * type 0 거래 중 card가 0인 데이터를 1로 보정
	 *
	 * @return boolean : 보정 성공 / false : 실패
	 */
	public boolean fixMoneyCard() {
		Cursor cursor = null;
		boolean resultVal = false;

		try {
			int reCnt = 0;

			// Only type 0 rows with card 0 are counted and moved to account 1.
			cursor = moneysave_db.rawQuery("select count(1) cnt from money where "+COL_TYPE+"=0 and "+COL_CARD+"=0", null);
			if (cursor.moveToNext() && cursor.getInt(0) > 0) {
				reCnt = cursor.getInt(0);
			}
			if (reCnt > 0) {
				moneysave_db.execSQL("update money set "+COL_CARD+"=1 where "+COL_TYPE+"=0 and "+COL_CARD+"=0;");
			}

			// true whenever the count and update ran, including when nothing needed fixing.
			resultVal = true;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {cursor.close();cursor = null;}
		}

		return resultVal;
	}

	/**
	 * 필요시 sms 테이블 생성
	 *
	 * @return boolean : 테이블 생성 성공 / false : 실패
	 */
	public boolean alterTableSms() {
		boolean resultVal = true;
		Cursor cursor = null;

		try {
			cursor = moneysave_db.rawQuery("select sms from sms limit 1", null);
			if (cursor != null) {cursor.close();cursor = null;}
		} catch (Exception e) {
			try {
				// The date index backs the date ordering used by querySearchSms and the pruning in
				// insertReadSms.
				moneysave_db.execSQL("CREATE TABLE sms (sms INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, date CHAR(16) NOT NULL" + ", address VARCHAR2(20), body VARCHAR2(255) NOT NULL);");
				moneysave_db.execSQL("CREATE INDEX idx_date ON sms (date);");
			} catch (Exception e2) {
				resultVal = false;
				e2.printStackTrace();
			}
		} finally {
			if (cursor != null) {cursor.close();cursor = null;}
		}

		return resultVal;
	}

	/**
	 * money 테이블 존재 여부
	 *
	 * @return boolean : 존재 / false : 없음
	 */
	public boolean isExistsMoneyTable() {
		boolean resultVal = false;
		Cursor cursor = null;

		try {
			// rawQuery compiles the statement, so a missing money table throws and turns this back
			// to false.
			resultVal = true;

			// 테이블 없으면 에러
			cursor = moneysave_db.rawQuery("select * from money limit 1", null);

		} catch (Exception e) {
			resultVal = false;
		} finally {
			if (cursor != null) {cursor.close();cursor = null;}
		}

		return resultVal;
	}
}
