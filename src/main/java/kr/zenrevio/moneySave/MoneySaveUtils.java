/*
 * Static helpers shared across the money-tracking app: they turn MoneyDao cursors into entity
 * lists, save or update entries, match SMS text against card patterns, copy the SQLite database to
 * and from a backup folder, and format dates, amounts, dialogs and toasts. State is shared through
 * public static fields: refresh flags that markDataChanged raises after saves and restores,
 * silentMode, which mutes saveEntry's toasts and notifications, one ProgressDialog and one
 * NumberFormat. Message text is normalized by cleanMessageBody before autoAssignEntry matches it
 * to a pattern and a card row and passes it to SmsParser.saveSms, which can come back through
 * saveEntry. Period sums read the begin_day preference through parseBeginDay, so a month can start
 * on any day from 1 to 28.
 */
package kr.zenrevio.moneySave;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import com.share.kakao.KakaoLinkSender;
import kr.util.crypto.StringCipher;
import kr.zenrevio.ads.AdManager;
import kr.zenrevio.moneySave.database.MoneyDao;
import kr.zenrevio.moneySave.entity.Alert;
import kr.zenrevio.moneySave.entity.Card;
import kr.zenrevio.moneySave.entity.CardSum;
import kr.zenrevio.moneySave.entity.DailyTotal;
import kr.zenrevio.moneySave.entity.Gubun;
import kr.zenrevio.moneySave.entity.GubunSum;
import kr.zenrevio.moneySave.entity.MoneyRecord;
import kr.zenrevio.moneySave.entity.SearchCondition;
import kr.zenrevio.moneySave.entity.SmsMessage2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 애플리케이션 전체에서 공통으로 사용하는 static 유틸리티 모음입니다.
 */
public final class MoneySaveUtils {
	/**
	 * Key bytes passed to StringCipher.decrypt in convertMoney; getBytes uses the platform default
	 * charset.
	 */
	public static final byte[] cryptKey = "CHANGE_ME_KEY_16".getBytes();
	/**
	 * Public refresh flags shared by the whole app; markDataChanged raises dataDirty, listDirty
	 * and summaryDirty together, and a successful saveEntry also raises recordSaved and
	 * recordModified.
	 */
	public static boolean dataDirty = false; //전체
	public static boolean listDirty = false;
	public static boolean summaryDirty = false;
	public static boolean statsDirty = false;
	public static boolean recordSaved = false;
	public static boolean recordModified = false;
	public static boolean reloadNeeded = false;
	public static boolean dayListDirty = false;
	public static boolean alertListDirty = false;
	/**
	 * Set by backupOrRestore after a local restore when the database needed retries or its stored
	 * db_ver differs from the db_ver resource.
	 */
	public static boolean dbVersionChanged = false;
	public static boolean alertDeleteAllRequested = false;
	public static boolean sumAllViewRequested = false;
	public static boolean sumAddRequested = false;
	/**
	 * While true, saveEntry shows no failure toast and no success toast or notification; the save
	 * itself still happens.
	 */
	public static boolean silentMode = false;
	/**
	 * Single shared progress dialog; dismissProgress dismisses it and resets the field to null.
	 */
	public static ProgressDialog progressDialog = null;

	/**
	 * 월별 날수받음
	 * 2월의 28 ,29 : 29일인경우 윤년 , 평년의 2월 : 28의 날 수가 리턴된다.
	 *
	 * @param year : yyyy
	 * @param mon  : MM
	 * @return int : 월의 날 수
	 */
	public static int daysInMonth(final int year, final int mon) {

		// The day is set to 1 explicitly so that today's day cannot roll the month over, for
		// example a 31st carried into a 30-day month; mon is 1-based, so mon 2 becomes Calendar
		// month 1 and yields 28 or 29.
		Calendar dayCal = Calendar.getInstance();    // get instance
		dayCal.set(year, mon - 1, 1);            // set the Year, Month ,Day  을 설정한다 .
		// 한달의 마지막날짜를 얻어온다.
		final int lastDate = dayCal.getActualMaximum(Calendar.DATE);
		return lastDate;
	}

	/**
	 * 주어진 통화를 설정된 환율에 따라 환산해주는 method
	 */
	public static int convertMoney(final Context context, final String price, final String money_type) {
		// Multiplies price, with commas removed, by the rate cached under
		// conversion_money_<money_type>, first refreshing every cached rate when the refresh stamp
		// is stale; DecimalFormat("0") rounds half-even, so "1,234.5" at rate 1.2 gives 1481.4 and
		// returns 1481.
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		final double priceD = Double.parseDouble(price.replaceAll(",", ""));
		final DecimalFormat df = new DecimalFormat("0");
		// Both stamps are read as yyyyMMddHH numbers, so within one day this means more than 6
		// hours, but across midnight a stamp ending 0323 against a current value ending 0401 gives
		// 78 and forces a refresh; with no stored stamp the default ends in 0000, so the gap is at
		// least 100 and the rates are fetched.
		if (6 < Double.parseDouble(formatCurrentDate("yyyyMMddHH")) - Double.parseDouble(prefs.getString("conversion_money_time", formatCurrentDate("yyyyMM") + "0000"))) {
			try {
				// The feed address is decrypted with cryptKey; any exception from here to the
				// commit is only logged, and the calculation below then uses whatever rates are
				// already cached.
				final String data = StringCipher.decrypt("No9ad9tf2OoVSJaeUG/fWggsWj89LEE8MBtpuh2EZpHdZMoVC4W2pMI5gsxmTS46cISNRqsg3u698FQrecO0bw==", cryptKey, "UTF-8");
				final URL url = new URL(data);
				final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				final XmlPullParser xpp = factory.newPullParser();
				xpp.setInput(url.openStream(), "UTF-8");
				int eventType = xpp.getEventType();
				final SharedPreferences.Editor editor = prefs.edit();
				// The name, value and tag are read on every parser event, but only START_TAG
				// events named "currency" are stored, each under conversion_money_ plus its name
				// attribute; text events return a null tag and are skipped.
				while (true) {
					if (eventType == XmlPullParser.END_DOCUMENT) {
						break;
					} else {
						final String tag = xpp.getName();
						final String name = xpp.getAttributeValue(null, "name");
						final String value = xpp.getAttributeValue(null, "value");

						if (tag != null) {
							switch (eventType) {
								case XmlPullParser.START_TAG:
									if ("currency".equals(tag)) {
										editor.putString("conversion_money_" + name, value);
									}
									break;
							}
						}
						eventType = xpp.next();
					}
				}
				// The stamp is written only after the whole document has been walked, so a failed
				// download leaves the old stamp and the next call tries again.
				editor.putString("conversion_money_time", formatCurrentDate("yyyyMMddHH"));
				editor.commit();
			} catch (Exception e) {
				Log.w("conversionMoney", e);
			}
		}
		// A currency with no cached rate uses "0", so the result is 0; a rounded product beyond
		// the int range makes Integer.parseInt throw NumberFormatException.
		final int money = Integer.parseInt(df.format(priceD * Double.parseDouble(prefs.getString("conversion_money_" + money_type, "0"))));
		if (0 == money) {
			// 환산 결과가 0이면 의도적으로 예외를 발생시킨다
			" ".substring(10, 11);
		}
		return money;
	}

	/**
	 * Linear search by Gubun id over an untyped list; returns the first index that matches, or -1
	 * when none does, and any element that is not a Gubun throws ClassCastException.
	 */
	public static int findCategoryPosition(final ArrayList gubun, final int gubunid) {
		for (int i = 0; i < gubun.size(); i++) {
			if (gubunid == ((Gubun) gubun.get(i)).getId()) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 데이터 입력하는 부분
	 *
	 * @param assignType    : 2:토스트메시지 3:알림 그 외: 표시하지 않음
	 */
	public static long saveEntry(final Context context, final Resources resources, final MoneyDao moneyDao, final int gijun, final boolean isAdd, final int moneyId, final String regDate, final int itemId, final int card_seq, final String detail, final int amt, final String dscpt, final int from_card_seq, final boolean autoAssignMsg, final int assignType) {
		// Saves a new row or updates moneyId, then reports the outcome: any result below 1 is a
		// failure and -2 means a duplicate; returns the DAO result unchanged.
		long result = 0L;

		if (isAdd) {
			// The no_duplication_insert preference defaults to true and is passed to the DAO,
			// which decides whether a duplicate is refused.
			boolean no_duplication_insert = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("no_duplication_insert", true);
			result = moneyDao.insertUnlessDuplication(gijun, regDate, itemId, card_seq, detail, amt, dscpt, from_card_seq, no_duplication_insert);
		} else {
			result = moneyDao.updateEditExpense(gijun, moneyId, regDate, itemId, card_seq, detail, amt, dscpt, from_card_seq);
		}

		if (1 > result) {
			if (!MoneySaveUtils.silentMode) {
				if (-2 == result) {
					showToast(context, resources.getString(R.string.msg_fail_duplication), Toast.LENGTH_SHORT);
				} else if (isAdd) {
					showToast(context, detail + " " + resources.getString(R.string.btn_add_money) + "를 " + resources.getString(R.string.msg_fail), Toast.LENGTH_SHORT);
				} else {
					showToast(context, detail + " " + resources.getString(R.string.btn_mod_money) + "을 " + resources.getString(R.string.msg_fail), Toast.LENGTH_SHORT);
				}
			}
		} else {
			//등록시 - 아이템인경우 알림 업데이트
			if (isAdd && 1 == gijun) {
				// Alerts are checked only for newly added rows with gijun 1, the kind labelled
				// lbl_money_minus below; edits and other gijun values skip the check.
				NotificationHelper.checkAlerts(context, resources, moneyDao, itemId, card_seq);
			}

			// Flags are raised only after a successful save, so screens that read them reload only
			// when data really changed.
			MoneySaveUtils.markDataChanged();
			MoneySaveUtils.recordSaved = true;
			MoneySaveUtils.recordModified = true;

			//메시지성공 표시
			String to = "";
			String msg = "";
			// itemId 1 keeps the generic plus or minus label; any other id is looked up by name in
			// the "M" table for gijun 1 or in the "P" table otherwise, and becomes "" when no row
			// is found.
			String replaceString = (1 == gijun) ? resources.getString(R.string.lbl_money_minus) : resources.getString(R.string.lbl_money_plus);
			if (1 != itemId) {
				replaceString = queryCategoryName(((1 == gijun) ? "M" : "P"), itemId, moneyDao);
			}
			final String title = detail + " " + resources.getString(R.string.msg_success_sms_prefix) + " ";
			final String body = MoneySaveUtils.numberFormat.format(amt) + " " + resources.getString(R.string.msg_success_sms_suffix).replaceAll("#replaceString#", replaceString);

			// Before Honeycomb the notification gets an empty title and the whole text as its
			// message; from Honeycomb on, detail becomes the title and only the amount sentence
			// the message.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {//허니콤이하 체크
				to = "";
				msg = title + body;
			} else {
				msg = body;
				to = detail;
			}
			if (autoAssignMsg && !MoneySaveUtils.silentMode) {
				if(3 == assignType){
					// The font_color preference, default false, is passed through to the
					// notification; assignType values other than 2 and 3 show nothing.
					NotificationHelper.showNotification(context, resources, 0, to, msg, false, PreferenceManager.getDefaultSharedPreferences(context).getBoolean("font_color", false));
				}else if(2 == assignType){
					showToast(context, title + body, Toast.LENGTH_SHORT);
				}
			}
		}
		return result;
	}


	/**
	 * 두 자리 숫자 문자열로 표현
	 */
	public static String formatTwoDigits(final int val) {
		// Pads to at least two digits, so 7 gives "07" and 123 stays "123".
		return padNumber(val, 2);
	}

	public static String getVersionName(final Context context) {
		// Returned unchanged when the package lookup throws NameNotFoundException.
		String versionName = "0.0.1";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (final PackageManager.NameNotFoundException e) {
			;
		}
		return versionName;
	}

	public static String decodePassword(final SharedPreferences prefs) {
		// Reverses savePassword digit by digit: the stored "2353" gives 2-1=1, 3-1=2, 5-2=3 and
		// 3-9=-6+10=4, so "1234"; a stored value shorter than four characters throws
		// StringIndexOutOfBoundsException, and a non-digit throws NumberFormatException.
		final String password = prefs.getString("password", "");
		int password1 = Integer.parseInt(password.substring(0, 1));
		int password2 = Integer.parseInt(password.substring(1, 2));
		int password3 = Integer.parseInt(password.substring(2, 3));
		int password4 = Integer.parseInt(password.substring(3, 4));

		password1 -= 1;
		password2 -= 1;
		password3 -= 2;
		password4 -= 9;

		// Each digit is wrapped back into 0..9, the inverse of the wrap in savePassword.
		if (0 > password1) {
			password1 += 10;
		}
		if (0 > password2) {
			password2 += 10;
		}
		if (0 > password3) {
			password3 += 10;
		}
		if (0 > password4) {
			password4 += 10;
		}

		return new StringBuilder(Integer.toString(password1)).append(Integer.toString(password2)).append(Integer.toString(password3)).append(Integer.toString(password4)).toString();
	}

	/**
	 * 내역 정보를 표시용 문자열로 만든다
	 */
	public static String buildMoneyDescription(final SharedPreferences prefs, final Resources resources, final MoneyRecord money, final boolean isMinus, final String itemNm) {
		String gubun_nm = "";

		// When isMinus is true only money types -91 and -90 pick a category name; when it is
		// false, type 1 takes the minus name and type 0 the plus name; any other type leaves the
		// name empty.
		int gijun1 = -91;
		int gijun2 = -90;
		if (!isMinus) {
			gijun1 = 1;
			gijun2 = 0;
		}
		if (gijun1 == money.getMoneyType()) {
			gubun_nm = money.getMinusGubunName();
		} else if (gijun2 == money.getMoneyType()) {
			gubun_nm = money.getPlusGubunName();
		}

		String temp1 = "";
		String temp2 = "";
		// The card line is added only for a non-empty card name and starts with full-width spaces
		// so that it sits under the category line.
		if (null != money.getCardName() && !"".equals(money.getCardName())) {
			temp1 = "　　 , " + money.getCardName() + "\n";
		}
		// The memo is shown only when the is_add_memo preference is on and the memo is non-empty.
		if (prefs.getBoolean("is_add_memo", false)) {
			if (null != money.getMemo() && !"".equals(money.getMemo())) {
				temp2 = "\n\n" + resources.getString(R.string.lbl_memo) + " : " + ((null != money.getMemo()) ? money.getMemo() : "");
			}
		}
		// Result layout: category and optional card line, a blank line, the description, a blank
		// line, then the amount with grouping separators and itemNm, then the optional memo.
		final StringBuffer sb = new StringBuffer();
		sb.append(resources.getString(R.string.lbl_gubun_nm)).append(" : ").append(gubun_nm).append("\n").append(temp1).append("\n");
		sb.append(resources.getString(R.string.lbl_dscpt)).append(" : ").append(money.getDescription()).append("\n").append("\n");
		sb.append(resources.getString(R.string.lbl_money)).append(" : ").append(MoneySaveUtils.numberFormat.format(money.getAmount())).append(" ").append(itemNm).append(temp2);
		return sb.toString();
	}


	public static String stackTraceToString(final Exception ex) {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Auto-flush is on, so each line printStackTrace writes through println reaches the byte
		// buffer before it is read; bytes are decoded with the platform default charset.
		ex.printStackTrace(new PrintWriter(out, true));
		return out.toString();
	}

	/**
	 * 현재날짜 FORMAT형식에따라 출력
	 */
	public static String formatCurrentDate(final String pattern) {
		// Same as formatDate with no month or day offset.
		return formatDate(pattern, 0, 0);
	}

	/**
	 * 현재날짜 FORMAT형식에따라 출력
	 *
	 * @param addMonth
	 * @param addDay
	 * @param pattern
	 */
	public static String formatDate(final String pattern, final int addMonth, final int addDay) {
		// Months are added before days, so the result can differ from adding them in the reverse
		// order near month ends.
		final Calendar calendar = Calendar.getInstance();
		if (addMonth != 0) {
			calendar.add(Calendar.MONTH, addMonth);
		}
		if (addDay != 0) {
			calendar.add(Calendar.DATE, addDay);
		}
		final Date date = calendar.getTime();
		// A new SimpleDateFormat is built on each call with the default locale and time zone.
		return new SimpleDateFormat(pattern).format(date);
	}

	private static String queryCategoryName(final String gubunTab, final int id, final MoneyDao moneyDao) {
		// Column 1 of the last row wins; the name stays "" when the cursor has no rows.
		final Cursor cursor = moneyDao.gubunDetail(gubunTab, id);
		String gubunName = "";

		while (cursor.moveToNext()) {
			gubunName = cursor.getString(1);
		}
		if (null != cursor) {
			cursor.close();
		}

		return gubunName;
	}


	public static String valueOrDefault(String stringValue, final String defaultValue) {
		// Only null and "" are replaced; a string of spaces is returned as it is.
		if (null == stringValue || "".equals(stringValue)) {
			stringValue = defaultValue;
		}
		return stringValue;
	}

	/**
	 * 입력받은 날짜만큼 이동한 날짜를 출력하는 부분
	 *
	 * @param addMonth : 더할 month
	 * @param inputDate : 입력받은날짜
	 * @param outputFormat : 출력 포멧
	 * @param addDay : 더할
	 */
	public static String shiftDate(final String inputDate, final String outputFormat, final int addMonth, final int addDay) {
		final Calendar calendar = Calendar.getInstance();
		// The first eight characters must be yyyyMMdd and the rest are ignored; the time of day
		// comes from the current clock, and because the month moves first, the 31st plus one month
		// lands on the last day of a 30-day month before the days are added.
		final int year = Integer.parseInt(inputDate.substring(0, 4));
		final int month = Integer.parseInt(inputDate.substring(4, 6)) - 1;
		final int day = Integer.parseInt(inputDate.substring(6, 8));
		calendar.set(year, month, day);

		if (addMonth != 0) {
			calendar.add(Calendar.MONTH, addMonth);
		}
		if (addDay != 0) {
			calendar.add(Calendar.DATE, addDay);
		}
		final Date date = calendar.getTime();
		return new SimpleDateFormat(outputFormat).format(date);
	}

	public static String buildDateTimeKey(final String regDate, final boolean isYear, final boolean isMonth, final boolean isDay, final boolean isHour, final boolean isMinute) {
		String selectDate = "";
		// Expects "yyyy-MM-dd HH:mm" split on the first space, a dash and a colon; with isYear and
		// isMonth set it returns "yyyyMM", and input without a time part throws
		// ArrayIndexOutOfBoundsException.
		final String tempDate[] = regDate.split(" ");
		final String _tempDate[] = tempDate[0].split("-");
		final String _tempTime[] = tempDate[1].split(":");
		if (isYear) {
			selectDate += _tempDate[0];
		}
		if (isMonth) {
			selectDate += _tempDate[1];
		}
		if (isDay) {
			selectDate += _tempDate[2];
		}
		if (isHour) {
			selectDate += _tempTime[0];
		}
		if (isMinute) {
			selectDate += _tempTime[1];
		}
		return selectDate;
	}


	public static ArrayList loadCategorySums(final int moneyType, final int gubunId, final int cardId, final MoneyDao moneyDao, final SharedPreferences prefs, final String subCond) {
		// Each GubunSum gets a 1-based running row number in cursor order; the begin day is
		// clamped by parseBeginDay and passed as two digits, so "5" becomes "05".
		final ArrayList moneyList = new ArrayList();
		final String beginDay = MoneySaveUtils.valueOrDefault(prefs.getString("begin_day", "1"), "1");
		int m_rowid = 0;
		final Cursor cursor = moneyDao.sumListByGubun(moneyType, gubunId, cardId, MoneySaveUtils.padNumber(MoneySaveUtils.parseBeginDay(prefs, beginDay), 2), subCond);
		while (cursor.moveToNext()) {
			++m_rowid;
			moneyList.add(new GubunSum(m_rowid, cursor.getInt(0), cursor.getString(1), cursor.getLong(2)));
		}
		if (null != cursor) {
			cursor.close();
		}
		return moneyList;
	}


	public static ArrayList loadDailySums(final int moneyType, final MoneyDao moneyDao, final SharedPreferences prefs, final String ym, final int itemId, final int cardId) {
		// One DailyTotal per cursor row, with the column-0 key and the column-1 sum, for the month
		// ym shifted by the begin day.
		final ArrayList moneyList = new ArrayList();

		final String beginDay = MoneySaveUtils.valueOrDefault(prefs.getString("begin_day", "1"), "1");
		final Cursor cursor = moneyDao.allMoneyListForPeriod(moneyType, MoneySaveUtils.padNumber(MoneySaveUtils.parseBeginDay(prefs, beginDay), 2), ym, itemId, cardId);
		while (cursor.moveToNext()) {
			moneyList.add(new DailyTotal(cursor.getString(0), cursor.getLong(1)));
		}
		if (null != cursor) {
			cursor.close();
		}
		return moneyList;
	}

	/**
	 * 기간별 합계 조회 (시작일이 1보다 크면 시작일 기준 월 단위로 합산)
	 */
	public static ArrayList loadPeriodSums(final int moneyType, final MoneyDao moneyDao, final SharedPreferences prefs, final String currentMonth, final String lastMonth, final int itemId, final int cardId) {
		final ArrayList moneyList = new ArrayList();

		// An empty begin_day preference counts as "1", and parseBeginDay turns values outside
		// 1..28 into 1.
		final String beginDay = MoneySaveUtils.valueOrDefault(prefs.getString("begin_day", "1"), "1");

		final int startDay = MoneySaveUtils.parseBeginDay(prefs, beginDay);

		// Periods that start on a day other than the 1st are summed here from daily rows; with
		// begin_day_avg off or a start day of 1, the monthly query at the end is used instead.
		if (prefs.getBoolean("begin_day_avg", true)) {
			if (1 < startDay) {
				final ArrayList _moneyList = new ArrayList();

				// The range runs from currentMonth's start day to the day before lastMonth's start
				// day one month later, as computed by toMonthEndDate.
				final Cursor cursor = moneyDao.countDailyTotalMonth(moneyType, currentMonth + MoneySaveUtils.padNumber(startDay, 2), toMonthEndDate(lastMonth + MoneySaveUtils.padNumber(startDay, 2)), itemId, cardId);

				int day = -1;
				// Always 0, so a new period's sum restarts at the current row's amount.
				final long total = 0;
				String dayBegin = "";
				String dayEnd = "";
				long totalSum = 0;
				while (cursor.moveToNext()) {
					day = Integer.parseInt(cursor.getString(0));

					// 시작일 이전 날짜는 전월 시작 기간에 속함 (달 = 날짜 - (시작일 - 1)일)
					if ("".equals(dayEnd)) {
						// The day is moved back startDay-1 days to find the month whose period
						// holds it: with start day 25, a row for the 10th falls in the previous
						// month and opens the period from the previous month's 25th to this
						// month's 25th, exclusive, while the 26th stays in this month.
						dayBegin = MoneySaveUtils.shiftDate(MoneySaveUtils.shiftDate(cursor.getString(0), "yyyyMM", 0, 1 - startDay) + MoneySaveUtils.padNumber(startDay, 2), "yyyyMMdd", 0, 0);
						dayEnd = MoneySaveUtils.shiftDate(MoneySaveUtils.shiftDate(cursor.getString(0), "yyyyMM", 0, 1 - startDay) + MoneySaveUtils.padNumber(startDay, 2), "yyyyMMdd", 1, 0);
					}

					// Days and period ends are compared as yyyyMMdd integers; when a row reaches
					// the end, the finished period is emitted under its begin month yyyyMM and a
					// new one opens from this row, so periods without rows get no entry.
					if (day < Integer.parseInt(dayEnd)) {
						totalSum += cursor.getLong(1);
					} else {
						_moneyList.add(new DailyTotal(dayBegin.substring(0, 6), totalSum));
						dayBegin = MoneySaveUtils.shiftDate(MoneySaveUtils.shiftDate(cursor.getString(0), "yyyyMM", 0, 1 - startDay) + MoneySaveUtils.padNumber(startDay, 2), "yyyyMMdd", 0, 0);
						dayEnd = MoneySaveUtils.shiftDate(MoneySaveUtils.shiftDate(cursor.getString(0), "yyyyMM", 0, 1 - startDay) + MoneySaveUtils.padNumber(startDay, 2), "yyyyMMdd", 1, 0);

						totalSum = total + cursor.getLong(1);
					}
				}
				if (null != cursor) {
					cursor.close();
				}
				// day stays -1 only when the cursor returned no rows, which leaves the list empty;
				// otherwise the open period is emitted.
				if (0 <= day) {
					if (day < Integer.parseInt(dayEnd)) {
						_moneyList.add(new DailyTotal(dayBegin.substring(0, 6), totalSum));
					} else {
						_moneyList.add(new DailyTotal(dayEnd.substring(0, 6), totalSum));
					}
				}

				// The collected periods are copied in reverse, so the result runs opposite to the
				// cursor's order.
				for (int i = _moneyList.size() - 1; i >= 0; i--) {
					moneyList.add(_moneyList.get(i));
				}
				return moneyList;
			}
		}

		// Monthly totals from the DAO, one DailyTotal per row, taken as they come.
		final Cursor cursor = moneyDao.countMonthlyTotal(moneyType, currentMonth, lastMonth, itemId, cardId);
		while (cursor.moveToNext()) {
			moneyList.add(new DailyTotal(cursor.getString(0), cursor.getLong(1)));
		}
		if (null != cursor) {
			cursor.close();
		}
		return moneyList;
	}

	public static ArrayList loadMoneyEntries(final int moneyType, final MoneyDao moneyDao, final String fromDate, final String toDate, final int itemId, final int cardId, final String keyword, final String orderBy) {
		final ArrayList moneyList = new ArrayList();
		// Each row maps its 13 columns to the MoneyRecord constructor in order, so the query's
		// column order must match.
		final Cursor cursor = moneyDao.allMoneyList(moneyType, fromDate, toDate, itemId, cardId, keyword, orderBy);
		while (cursor.moveToNext()) {
			moneyList.add(new MoneyRecord(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getString(4), cursor.getInt(5), cursor.getString(6), cursor.getInt(7), cursor.getString(8), cursor.getString(9), cursor.getInt(10), cursor.getString(11), cursor.getInt(12)));
		}
		if (null != cursor) {
			cursor.close();
		}
		return moneyList;
	}

	/**
	 * 수신 문자 목록 조회
	 * filterType 이 0 이고 onlyCard 인 경우 카드 패턴에 맞는 문자만 담는다
	 */
	public static ArrayList loadSmsMessages(final Context context, final SharedPreferences prefs, final int filterType, final boolean onlyCard, final ArrayList patterns) {
		final ArrayList smsList = new ArrayList();
		String sortOrder = null;
		String selection = null;
		// The "auto" setting picks a message provider from Build.MODEL: two listed models use the
		// lg provider, the listed SHW models use the samsung provider, and all others use the
		// standard SMS inbox.
		String smsType = prefs.getString("sms_type", "auto");
		if ("auto".equals(smsType)) {
			if ("LU2300".equals(Build.MODEL) || "LG-LU3000".equals(Build.MODEL)) {
				smsType = "lg";
			} else if ("SHW-M250S".equals(Build.MODEL) || "SHW-M190S".equals(Build.MODEL)
					|| "SHW-M180S".equals(Build.MODEL) || "SHW-M110S".equals(Build.MODEL)
					|| "SHW-M290S".equals(Build.MODEL) || "SHW-M240S".equals(Build.MODEL)
					|| "SHW-M100S".equals(Build.MODEL) || "SHW-M180L".equals(Build.MODEL)
					|| "SHW-M250L".equals(Build.MODEL) || "SHW-M130L".equals(Build.MODEL)
					|| "SHW-M220L".equals(Build.MODEL)) {
				smsType = "samsung";
			} else {
				smsType = "default";
			}
		}
		final String bodyColumn;
		final String senderColumn;
		final String dateColumn;
		final Uri uri;
		// Each provider has its own URI, sort order and column names; the samsung one also filters
		// MainType='0', and the standard inbox passes no sort order.
		if ("lg".equals(smsType)) {
			uri = Uri.parse("content://com.lge.messageprovider/msg/inbox");
			sortOrder = "date desc";
			bodyColumn = "body";
			senderColumn = "sender";
			dateColumn = "date";
		} else if ("samsung".equals(smsType)) {
			uri = Uri.parse("content://com.sec.mms.provider/message");
			sortOrder = "RegTime desc";
			selection = "MainType='0'";
			bodyColumn = "Title";
			senderColumn = "MDN1st";
			dateColumn = "RegTime";
		} else {
			uri = Uri.parse("content://sms/inbox");
			bodyColumn = "body";
			senderColumn = "address";
			dateColumn = "date";
		}
		if (onlyCard) {
			// The sender IN clause from buildSenderFilter is joined with "and" to any provider
			// filter already set.
			final String prefix = (null != selection) ? selection + " and " : "";
			selection = prefix + senderColumn + " in (" + buildSenderFilter() + ")";
		}
		// A null cursor from the resolver gives an empty list.
		final Cursor cursor = context.getContentResolver().query(uri, null, selection, null, sortOrder);
		final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		if (null != cursor) {
			while (cursor.moveToNext()) {
				// The date column must hold epoch milliseconds as a numeric string, otherwise
				// Long.parseLong throws; it is shown as "yyyy-MM-dd HH:mm".
				final String date = dateFormat.format(new Date(Long.parseLong(cursor.getString(cursor.getColumnIndex(dateColumn)))));
				final String sender = cursor.getString(cursor.getColumnIndex(senderColumn));
				final String body = cursor.getString(cursor.getColumnIndex(bodyColumn));
				// With filterType 0 and onlyCard, a message is kept only if its cleaned body
				// matches at least one pattern, and it is added once even if several match; the
				// raw body is what is stored.
				if (0 == filterType && onlyCard) {
					for (final Iterator it = patterns.iterator(); it.hasNext();) {
						final SearchCondition sp = (SearchCondition) it.next();
						if (sp.matches(cleanMessageBody(body), true, true)) {
							smsList.add(new SmsMessage2(date, sender, body));
							break;
						}
					}
					continue;
				}
				smsList.add(new SmsMessage2(date, sender, body));
			}
			cursor.close();
			return smsList;
		}
		return smsList;
	}

	public static ArrayList loadCategories(final String gijun, final MoneyDao moneyDao) {
		// The gijun string is copied into every Gubun built from the rows.
		final ArrayList gubunList = new ArrayList();
		final Cursor cursor = moneyDao.queryGubunList(gijun);
		while (cursor.moveToNext()) {
			gubunList.add(new Gubun(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), gijun));
		}
		if (null != cursor) {
			cursor.close();
		}
		return gubunList;
	}

	public static ArrayList loadMoneyItems(final MoneyDao moneyDao) {
		final ArrayList moneyList = new ArrayList();
		// Same 13-column MoneyRecord mapping as loadMoneyEntries, taken from the
		// allMoneyDeleteList query.
		final Cursor cursor = moneyDao.allMoneyDeleteList();
		while (cursor.moveToNext()) {
			moneyList.add(new MoneyRecord(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getString(4), cursor.getInt(5), cursor.getString(6), cursor.getInt(7), cursor.getString(8), cursor.getString(9), cursor.getInt(10), cursor.getString(11), cursor.getInt(12)));
		}
		if (null != cursor) {
			cursor.close();
		}
		return moneyList;
	}

	public static String[] loadDateRange(final MoneyDao moneyDao) {
		final String[] region = new String[2];
		// Holds the two columns of the last row; both elements stay null when the query returns
		// nothing.
		final Cursor cursor = moneyDao.countMoneyDateScope();
		while (cursor.moveToNext()) {
			region[0] = cursor.getString(0);
			region[1] = cursor.getString(1);
		}
		if (null != cursor) {
			cursor.close();
		}
		return region;
	}

	public static ArrayList loadBankAccounts(final MoneyDao moneyDao) {
		final ArrayList cardList = new ArrayList();
		// Builds one Card per row from six columns in order.
		final Cursor cursor = moneyDao.queryAccountList();
		while (cursor.moveToNext()) {
			cardList.add(new Card(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3), cursor.getString(4), cursor.getString(5)));
		}
		if (null != cursor) {
			cursor.close();
		}
		return cardList;
	}

	public static ArrayList loadAlerts(final MoneyDao moneyDao) {
		final ArrayList alertList = new ArrayList();
		// Builds one Alert per row from thirteen columns in order.
		final Cursor cursor = moneyDao.queryAlertList();
		while (cursor.moveToNext()) {
			alertList.add(new Alert(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5), cursor.getString(6), cursor.getInt(7), cursor.getString(8), cursor.getInt(9), cursor.getInt(10), cursor.getInt(11), cursor.getInt(12)));
		}
		if (null != cursor) {
			cursor.close();
		}

		return alertList;
	}

	public static void markDataChanged() {
		MoneySaveUtils.dataDirty = true;
		MoneySaveUtils.listDirty = true;
		MoneySaveUtils.summaryDirty = true;
	}

	public static void applyOrientation(final Activity activity, final SharedPreferences prefs) {
		// Only locks the activity to portrait; when the preference is off the current orientation
		// request is left as it is.
		if (prefs.getBoolean("view_portrait", false)) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	public static void showAlert(final Activity activity, final String title, final String message) {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		// The single close button is handled by CloseDialogListener.
		alertDialog.setPositiveButton(activity.getResources().getString(R.string.lbl_menu_close), new CloseDialogListener());
		alertDialog.show();
	}

	public static void showChoiceDialog(final Activity activity, final String title, final String message, final int type, final String positiveBtn, final String neutralBtn, final String negativeBtn, final DialogInterface.OnClickListener listener) {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		// type 1 shows one button, 2 adds a neutral one and 3 a negative one; any other type shows
		// a dialog with no buttons, and the one listener serves every button.
		if (1 == type) {
			alertDialog.setPositiveButton(positiveBtn, listener);
		} else if (2 == type) {
			alertDialog.setPositiveButton(positiveBtn, listener);
			alertDialog.setNeutralButton(neutralBtn, listener);
		} else if (3 == type) {
			alertDialog.setPositiveButton(positiveBtn, listener);
			alertDialog.setNeutralButton(neutralBtn, listener);
			alertDialog.setNegativeButton(negativeBtn, listener);
		}
		alertDialog.show();
	}

	public static void showUpdateNotice(final Context context, final SharedPreferences prefs, final Resources resource) {
		final int versionCode = getVersionCode(context);

		// The notice appears only when the stored app_version_code is below the installed version
		// code; UpdateNoticeListener receives the prefs and the current code.
		if (prefs.getInt("app_version_code", 0) < versionCode) {

			final UpdateNoticeListener confirmListener = new UpdateNoticeListener(prefs, versionCode);
			final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
			alertDialog.setTitle(getVersionName(context) + " " + resource.getString(R.string.notice));
			alertDialog.setMessage(resource.getString(R.string.notice_msg).trim());
			alertDialog.setPositiveButton(resource.getString(R.string.btn_ok), confirmListener);
			alertDialog.show();
		}
	}

	public static void showInfoDialog(final Context context, final Resources resources) {
		final InfoDialogListener listener = new InfoDialogListener(context, resources);
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(resources.getString(R.string.app_name) + " - " + getVersionName(context));
		alertDialog.setMessage(resources.getString(R.string.lbl_menu_info_content));
		alertDialog.setPositiveButton(resources.getString(R.string.lbl_search_market_app), listener);
		alertDialog.setNeutralButton(resources.getString(R.string.lbl_noti_kakao), listener);
		// The negative button says close when AdManager.isProAppInstalled() is true and offers ad
		// removal otherwise; all three buttons share InfoDialogListener.
		alertDialog.setNegativeButton((AdManager.isProAppInstalled() ? resources.getString(R.string.lbl_menu_close) : resources.getString(R.string.lbl_ad_remove)), listener);
		alertDialog.show();
	}

	/**
	 * 카카오톡으로 메시지 보내기
	 */
	public static void shareToKakao(final Context context, final Resources resources, final String msg,final String url) {
		try {
			final String appPkg = context.getPackageName();
			final String appVer = getVersionName(context);
			final KakaoLinkSender sender = new KakaoLinkSender(context,url,appPkg,appVer,msg,"UTF-8");

            // The Kakao intent is started only when the sender reports it is available; otherwise
            // a not-installed toast is shown, and any exception is only printed.
            if(sender.isAvailable()){
            	context.startActivity(sender.createIntent());
            }else{
				showToast(context, resources.getString(R.string.lbl_noti_kakao_not_install), Toast.LENGTH_SHORT);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Context 및 message로 toast를 띄우는 method
	 * @param context
	 * @param message
	 */
	public static void showToast(final Context context, final CharSequence message) {
		// Shorthand for showToast with Toast.LENGTH_SHORT.
		showToast(context, message, Toast.LENGTH_SHORT);
	}

	/**
	 * Context 및 message로 toast를 띄우는 method
	 * @param context
	 * @param message
	 * @param toastLength
	 */
	public static void showToast(final Context context, final CharSequence message, final int toastLength) {
		// A worker thread (SMS save) has no looper: the toast is shown from the main thread.
		if (null == android.os.Looper.myLooper()) {
			new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					showToast(context, message, toastLength);
				}
			});
			return;
		}
		Toast.makeText(context, message, toastLength).show();
	}

	public static void savePassword(final SharedPreferences prefs, final String password) {
		// Each digit is shifted by its own offset and wrapped into 0..9, so "1234" becomes 2, 3, 5
		// and 13-10=3, stored as "2353"; decodePassword undoes it, and input shorter than four
		// characters or holding non-digits throws.
		int password1 = Integer.parseInt(password.substring(0, 1));
		int password2 = Integer.parseInt(password.substring(1, 2));
		int password3 = Integer.parseInt(password.substring(2, 3));
		int password4 = Integer.parseInt(password.substring(3, 4));

		password1 += 1;
		password2 += 1;
		password3 += 2;
		password4 += 9;

		if (9 < password1) {
			password1 -= 10;
		}
		if (9 < password2) {
			password2 -= 10;
		}
		if (9 < password3) {
			password3 -= 10;
		}
		if (9 < password4) {
			password4 -= 10;
		}
		final SharedPreferences.Editor editor = prefs.edit();
		final String temp = new StringBuilder(Integer.toString(password1)).append(Integer.toString(password2)).append(Integer.toString(password3)).append(Integer.toString(password4)).toString();
		editor.putString("password", temp.trim());
		editor.commit();
	}

	/**
	 * Preference 설정하려고 공통적으로 사용하는 부분
	 *
	 * @param prefs
	 * @param key
	 * @param value
	 */
	public static void putPreference(final SharedPreferences prefs, final String key, final Object value) {

		final SharedPreferences.Editor editor = prefs.edit();
		// Boolean, Integer and Long get typed setters; any other value is cast to String, so
		// another type throws ClassCastException; commit writes synchronously.
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			editor.putString(key, (String) value);
		}

		editor.commit();
	}


	public static boolean backupOrRestore(final Context context, final Activity activity, final Resources resources, final boolean isBackup, final boolean isAlert, final String suffix, boolean cloud) {
		// The copy runs first in every mode; the cloud branch then hands the file to the external
		// backup app, while the local branch reports the result and, after a restore, validates
		// and upgrades the database.
		boolean result = copyDatabase(context, resources, isBackup, isAlert, suffix, cloud);

		// When external storage is not mounted, cloud mode only shows a toast and returns the copy
		// result.
		if (cloud) {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				final String backPath = MoneySaveUtils.getBackupDirectory(prefs);
				// Installed packages, disabled ones included, are scanned for the backup app's
				// package name.
				final List packList = context.getPackageManager().getInstalledPackages(PackageManager.GET_DISABLED_COMPONENTS);
				boolean isExist = false;
				for (final Iterator i = packList.iterator(); i.hasNext();) {
					final PackageInfo packInfo = (PackageInfo) i.next();
					if (packInfo.packageName.equals("com.example.cloudbackup")) {
						isExist = true;
						break;
					}
				}
				if (isExist) {
					final Intent intent = new Intent();
					intent.putExtra("type", ((isBackup) ? "UPLOAD" : "DOWNLOAD"));
					// The app reads the same file path copyDatabase writes: the backup folder, the
					// package name and moneySave.db, with no suffix.
					intent.putExtra("filePath", (backPath + context.getPackageName() + "/moneySave.db"));
					intent.putExtra("app", context.getPackageName());
					intent.putExtra("user", getGoogleAccount(context));
					intent.putExtra("fileName", "moneySave.db");

					intent.setClassName("com.example.cloudbackup", "com.example.cloudbackup" + ".Main");
					// Request code 9999 goes back to the calling activity's onActivityResult.
					activity.startActivityForResult(intent, 9999);

				} else {
					showToast(context, resources.getString(R.string.msg_cloud_app_download), Toast.LENGTH_LONG);
					// Without the backup app, the market page opens and the method returns at
					// once.
					final Uri uri = Uri.parse("market://details?id=" + "com.example.cloudbackup");

					final Intent it = new Intent(Intent.ACTION_VIEW, uri);
					activity.startActivity(it);
					return result;
				}
			} else {
				showToast(context, resources.getString(R.string.msg_no_sdcard), Toast.LENGTH_LONG);
			}
		} else {
			if (result) {
				if (isAlert && isBackup) {
					showToast(context, resources.getString(R.string.msg_success_backup), Toast.LENGTH_SHORT);
				}

				if (!isBackup) {
					// A restored file may lack the money table; up to 10 more copies are tried,
					// each with a new MoneyDao, and count records how many retries ran.
					final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
					MoneyDao dao = new MoneyDao(context);
					int count = 0;
					// 테이블이 확인될 때까지 최대 10번 다시 복사한다
					while (true) {
						final boolean isTableCreate = dao.isExistsMoneyTable();
						if (isTableCreate || 10 <= count) {
							break;
						}
						copyDatabase(context, resources, isBackup, isAlert, suffix, cloud);
						dao = new MoneyDao(context);
						count++;
					}
					// Runs even when all retries failed; db_ver is read after this call.
					dao.upgradeDatabase(prefs);

					// The version counts as changed whenever any retry happened or the stored
					// db_ver differs from the db_ver resource.
					if (resources.getString(R.string.db_ver).equals(prefs.getString("db_ver", "0")) && 0 == count) {
						dbVersionChanged = false;
					} else {
						dbVersionChanged = true;
					}

					if (isAlert) {
						if (dbVersionChanged) {
							showToast(context, resources.getString(R.string.msg_success_restore2), Toast.LENGTH_SHORT);
						} else {
							showToast(context, resources.getString(R.string.msg_success_restore), Toast.LENGTH_SHORT);
						}
					}
					// The DAO is closed before markDataChanged tells the screens to reload.
					dao.close2();
					markDataChanged();
				}
			} else {
				if (isAlert) {
					if (isBackup) {
						showToast(context, resources.getString(R.string.msg_fail_backup), Toast.LENGTH_SHORT);
					} else {
						showToast(context, resources.getString(R.string.msg_fail_restore2), Toast.LENGTH_SHORT);
					}
				}
			}
		}
		return result;
	}

	public static boolean backupOrRestore(final Context context, final Activity activity, final Resources resources, final boolean isBackup, final boolean isAlert, final boolean cloud) {
		return backupOrRestore(context, activity, resources, isBackup, isAlert, "", cloud);
	}

	/**
	 * 데이타배이스백업내용복사
	 */
	private static boolean copyDatabase(final Context context, final Resources resources, final boolean isBackup, final boolean isAlert, final String suffix, final boolean cloud) {
		// Copies moneySave.db to or from the backup folder under the package name with suffix
		// appended; true means the copy ran or was skipped for a cloud restore.
		FileInputStream inStream = null;
		FileOutputStream outStream = null;
		FileChannel inChannel = null;
		FileChannel outChannel = null;
		boolean result = false;

		try {

			// External storage must be mounted in both directions, restores included.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				final String DB_PATH = Environment.getDataDirectory().getAbsolutePath();

				final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

				final String backPath = MoneySaveUtils.getBackupDirectory(prefs);

				// A cloud restore copies nothing yet still returns true, because the external app
				// supplies the file.
				if (!cloud || isBackup) {

					final File Folder = new File(backPath + context.getPackageName() + "/");
					if (!Folder.exists()) {
						Folder.mkdirs();
					}

					if (isBackup) {
						inStream = new FileInputStream(context.getDatabasePath("moneySave.db"));
						outStream = new FileOutputStream(backPath + context.getPackageName() + "/moneySave.db" + suffix);

					} else {
						// A missing backup file returns false before any stream is opened, with an
						// optional toast.
						final String mediaPath = backPath + context.getPackageName() + "/moneySave.db" + suffix;
						final File file = new File(mediaPath);
						if (!file.isFile()) {
							if (isAlert) {
								showToast(context, resources.getString(R.string.msg_fail_restore), Toast.LENGTH_SHORT);
							}
							return false;
						}
						inStream = new FileInputStream(mediaPath);
						outStream = new FileOutputStream(context.getDatabasePath("moneySave.db"));
					}
					inChannel = inStream.getChannel();
					outChannel = outStream.getChannel();

					// The whole source is sent to the destination channel in one transferTo call
					// from position 0.
					inChannel.transferTo(0, inChannel.size(), outChannel);

				}
				result = true;
			} else {
				showToast(context, resources.getString(R.string.msg_no_sdcard), Toast.LENGTH_LONG);
			}
		} catch (final Exception e) {
			// Any exception, such as a missing database or an unwritable folder, turns into false.
			result = false;
		} finally {
			// Channels are closed before their streams, each in its own try, so one failing close
			// does not skip the others.
			if (null != outChannel) {
				try {
					outChannel.close();
				} catch (final Exception e) {
					;
				}
			}
			if (null != inChannel) {
				try {
					inChannel.close();
				} catch (final Exception e) {
					;
				}
			}
			if (null != outStream) {
				try {
					outStream.close();
				} catch (final Exception e) {
					;
				}
			}
			if (null != inStream) {
				try {
					inStream.close();
				} catch (final Exception e) {
					;
				}
			}
		}
		return result;
	}


	/**
	 * 데이터 자동 입력지원 method
	 *
	 * @param autoSave   :true : 자동입력, false인경우 미등록건 자동등록처리시(수동)
	 */
	public static boolean autoAssignEntry(final Context context, final MoneyDao moneyDao, SmsMessage2 smsMessage, final boolean autoSave, final int assignType, final boolean cardEnabled) {
		boolean result = false;
		// Works on a copy whose body is normalized by cleanMessageBody, so patterns and the saved
		// text both see the cleaned form.
		smsMessage = new SmsMessage2(smsMessage.getDateTime(), smsMessage.getAddress(), cleanMessageBody(smsMessage.getMessageBody()));
		int patternIndex = 0;
		final ArrayList cardPatterns = CardPatternTable.getCardPatterns();
		SearchCondition currentSearchPattern = null;

		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean use_account = prefs.getBoolean("use_account", true);
		boolean use_account2 = prefs.getBoolean("use_account2", true);

		// With cardEnabled false both account flags are forced on, so bank patterns are always
		// tried.
		if(!cardEnabled){
			use_account = true;
			use_account2 = true;
		}
		// Pattern types are tried from 0 up to TYPE_OTHER, exclusive; the first matching pattern
		// in list order within the lowest type wins, and its list index is passed on as
		// patternIndex.
		for (int i = 0; i < CardPatternTable.TYPE_OTHER; i++) {
			if (i == CardPatternTable.TYPE_BANK && !use_account && !use_account2) {
				continue;
			}
			// Stops scanning further types once an earlier type matched.
			if(null != currentSearchPattern){
				break;
			}
			for (int j = 0; j < cardPatterns.size(); j++) {
				final SearchCondition searchPattern = (SearchCondition) cardPatterns.get(j);
				if (i != searchPattern.getType() || ( CardPatternTable.TYPE_BANK == searchPattern.getType() && !use_account && !use_account2)) {
					continue;
				}
				// The two account flags are passed to matches, which decides how bank messages are
				// tested.
				if (searchPattern.matches(smsMessage.getMessageBody(), use_account, use_account2)) {
					currentSearchPattern = searchPattern;
					patternIndex = j;
					break;
				}
			}
		}

		if (null != currentSearchPattern) {//카드패턴이 존재하는경우
			boolean autoFlag = true;
			int cardSeq = -1;
			// A card is chosen in two passes: first a card with the pattern's label whose
			// non-empty second SMS name appears in the body, then a card with that label and no
			// second name.
			final ArrayList cardList = MoneySaveUtils.loadBankAccounts(moneyDao);
			for (final Iterator it = cardList.iterator(); it.hasNext();) {
				final Card card = (Card) it.next();
				if (card.getSmsName().equals(currentSearchPattern.getLabel()) && null != card.getSmsName2() && !"".equals(card.getSmsName2())) {
					if (-1 < smsMessage.getMessageBody().indexOf(card.getSmsName2())) {
						cardSeq = card.getId();
						if (cardEnabled) {
							// With cardEnabled on, the card's useCard value must be "Y" or the
							// message is not saved.
							autoFlag = "Y".equals(card.getUseCard());
						}
						break;
					}
				}
			}
			if (-1 == cardSeq) {
				for (final Iterator it = cardList.iterator(); it.hasNext();) {
					final Card card = (Card) it.next();
					if (card.getSmsName().equals(currentSearchPattern.getLabel()) && (null == card.getSmsName2() || "".equals(card.getSmsName2()))) {
						cardSeq = card.getId();
						if (cardEnabled) {
							autoFlag = "Y".equals(card.getUseCard());
						}
						break;
					}
				}
			}
			if (-1 == cardSeq) {
				// No matching card: a new one is inserted with order cardList.size()+1, then the
				// list is reloaded to find its id; if the insert fails, cardSeq stays -1 and is
				// still passed on.
				final long rowId = moneyDao.insertSmsCard(currentSearchPattern.getLabel(), (cardList.size() + 1));
				if (0 < rowId) {
					final ArrayList _cardList = MoneySaveUtils.loadBankAccounts(moneyDao);
					for (final Iterator it = _cardList.iterator(); it.hasNext();) {
						final Card card = (Card) it.next();
						if (currentSearchPattern.getLabel().equals(card.getSmsName()) && (null == card.getSmsName2() || "".equals(card.getSmsName2()))) {
							cardSeq = card.getId();
							break;
						}
					}
				}
			}

			// Returns false without saving when no pattern matched or the card is disabled;
			// otherwise the result of SmsParser.saveSms is returned.
			if (autoFlag) {
				result = SmsParser.saveSms(context, moneyDao, cardSeq, patternIndex, smsMessage, autoSave, assignType, cardEnabled);
			}

		}
		return result;
	}

	/**
	 * 계산의 기준 day 를 넘긴다.
	 */
	public static int parseBeginDay(final SharedPreferences prefs, final String beginDay) {
		// Accepts 1 to 28 so that every month holds the start day; "31" and "0" give 1 but leave
		// the preference alone, while a non-number such as "x" also rewrites begin_day to "1".
		int startDay = 1;
		try {
			startDay = Integer.parseInt(beginDay);
			if (0 >= startDay || 28 < startDay) {
				startDay = 1;
			}
		} catch (final Exception e) {
			putPreference(prefs, "begin_day", "1");
			startDay = 1;

		}
		return startDay;
	}

	public static int findAccountPosition(final ArrayList accounts, final int accountId) {
		// Linear search by Card id; returns the first matching index or -1.
		for (int i = 0; i < accounts.size(); i++) {
			if (accountId == ((Card) accounts.get(i)).getId()) {
				return i;
			}
		}
		return -1;
	}

	/**
	 *  입력받은 number를 입력받은값자리수로 변경해줌
	 * @param sourceNmber
	 * @param digit
	 */
	public static String padNumber(final int sourceNmber, final int digit) {
		// Builds a pattern such as "%02d"; wider numbers are not cut, and with 2 digits -7 gives
		// "-7" because the sign counts toward the width.
		return String.format("%0" + digit + "d", sourceNmber);
	}

	/**
	 * One shared default-locale formatter that adds grouping separators to amounts in the messages
	 * built here.
	 */
	public static NumberFormat numberFormat = NumberFormat.getInstance();

	public static String getGoogleAccount(final Context context) {
		try {
			// Returns the name of the first account of type "com.google", or null when there is
			// none or the lookup throws.
			final Account accounts[] = AccountManager.get(context).getAccounts();
			final int maxCnt = AccountManager.get(context).getAccounts().length;

			for (int i = 0; i < maxCnt; i++) {
				final Account account = accounts[i];
				final String accountType = account.type;

				if ("com.google".equals(accountType)) {
					return account.name;
				}
			}

		} catch (final Exception e) {
			;
		}
		return null;
	}

	/**
	 * 백업디렉토리 절대경로 생성
	 */
	public static String getBackupDirectory(final SharedPreferences prefs) {
		// Defaults to the external storage root plus "/data/"; a custom path is used only when its
		// switch is on and the trimmed path is not blank.
		String backPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/data/";
		if (prefs.getBoolean("use_custom_backup_path", false)) {
			if (!"".equals(prefs.getString("custom_backup_path", "").trim())) {
				backPath = prefs.getString("custom_backup_path", backPath).trim();
			}
		}
		final int length = backPath.length() - 1;
		// A slash is added unless the path already ends with one, so "/sdcard/backup" becomes
		// "/sdcard/backup/".
		if (length > backPath.lastIndexOf("/")) {
			backPath += "/";
		}
		return backPath;
	}

	/**
	 * format 이 YYYYMMDDHHmm 형식 , YYYY-MM-DD 형식으로 변환
	 *
	 * @param date : format yyyyMMddHHmm
	 */
	public static String formatCompactDate(final String date) {
		String compactDt = formatCurrentDate("yyyy-MM-dd");
		// Only a 12-character yyyyMMddHHmm value is reformatted; null or any other length gives
		// today's date.
		if (null != date && 12 == date.length()) {
			compactDt = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
		}
		return compactDt;
	}

	/**
	 * format 이 YYYYMMDDHHmm 형식 ,HH:mm 로 변환
	 *
	 * @param date : format yyyyMMddHHmm
	 */
	public static String formatCompactTime(final String date) {
		String compactDt = formatCurrentDate("HH:mm");
		// Takes characters 8 to 12 as HH:mm; null or a wrong length gives the current time.
		if (null != date && 12 == date.length()) {
			compactDt = date.substring(8, 10) + ":" + date.substring(10, 12);
		}
		return compactDt;
	}

	/**
	 * format 이 YYYYMMDDHHmm 형식 ,MM-DD로 변환
	 *
	 * @param date : format yyyyMMddHHmm
	 */
	public static String formatMonthDay(final String date) {
		String compactDt = formatCurrentDate("MM-dd");
		// Takes characters 4 to 8 as MM-dd; null or a wrong length gives today's MM-dd.
		if (null != date && 12 == date.length()) {
			compactDt = date.substring(4, 6) + "-" + date.substring(6, 8);
		}
		return compactDt;
	}

	public static ArrayList loadCardSums(final int gijun, final int gubunId, final int cardId, final MoneyDao moneyDao, final SharedPreferences prefs, final String dayCodition) {
		final ArrayList moneyList = new ArrayList();
		final String beginDay = MoneySaveUtils.valueOrDefault(prefs.getString("begin_day", "1"), "1");
		// Same shape as loadCategorySums but grouped by card, with 1-based row numbers and a
		// two-digit begin day.
		int m_rowid = 0;
		final Cursor cursor = moneyDao.sumListByCard(gijun, gubunId, cardId, MoneySaveUtils.padNumber(MoneySaveUtils.parseBeginDay(prefs, beginDay), 2), dayCodition);
		while (cursor.moveToNext()) {
			++m_rowid;
			moneyList.add(new CardSum(m_rowid, cursor.getInt(0), cursor.getString(1), cursor.getLong(2)));
		}
		if (null != cursor) {
			cursor.close();
		}
		return moneyList;
	}

	public static void dismissProgress() {
		// Safe to call repeatedly; after the first call the field is null and nothing happens.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public static void sendFeedbackMail(final Context context, final Resources resources) {
		String sendMsg = "";
		sendMsg = sendMsg + "\n" + "\n";
		sendMsg = sendMsg + "(이 메일은 개발자에게 전송됩니다.)";
		// Opens a send chooser with a fixed recipient, a subject of app name, version name and
		// device model, and a body of two blank lines followed by a fixed note.
		final Intent messageIntent = new Intent(android.content.Intent.ACTION_SEND);
		messageIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
		messageIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name) + " - " + MoneySaveUtils.getVersionName(context) + " - " + android.os.Build.MODEL);
		messageIntent.putExtra(android.content.Intent.EXTRA_TEXT, sendMsg);
		messageIntent.setType("text/plain");
		context.startActivity(messageIntent);
	}

	public static int parseTargetMoney(final SharedPreferences prefs, final String targetMoney) {
		int money = 0;
		try {
			// A non-numeric target returns 0 and rewrites the target_money preference to "0".
			money = Integer.parseInt(targetMoney);
		} catch (final Exception e) {
			putPreference(prefs, "target_money", "0");
		}
		return money;
	}

	private static String buildSenderFilter() {
		// Builds a comma-separated list of quoted sub-labels for an SQL IN clause, such as
		// 'A','B', skipping a label already present and dropping the trailing comma.
		final ArrayList searchPatterns = CardPatternTable.getCardPatterns();
		final StringBuffer sb = new StringBuffer();
		for (final Iterator it = searchPatterns.iterator(); it.hasNext();) {
			final SearchCondition sp = (SearchCondition) it.next();
			if (-1 == sb.toString().indexOf("'" + sp.getSubLabel() + "'")) {
				sb.append("'" + sp.getSubLabel() + "',");
			}
		}
		String gubunSubLabel = sb.toString();
		if ("" != gubunSubLabel) {
			gubunSubLabel = gubunSubLabel.substring(0, gubunSubLabel.length() - 1);
		}
		return gubunSubLabel;
	}

	public static void cancelNotifications(final Context context) {
		final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels every notification this app has posted.
		notificationManager.cancelAll();
	}

	/**
	 * 사용될레이아웃결정처리
	 * @param prefs
	 * @param calCondition
	 */
	public static int chooseRowLayout(final SharedPreferences prefs, final String calCondition) {
		// Picks one of eight row layouts from big_text_size, use_big_font and whether calCondition
		// is "none".
		final boolean isLargeDisplay = prefs.getBoolean("big_text_size", false);
		final boolean useBigFont = prefs.getBoolean("use_big_font", false);
		if (isLargeDisplay) {
			if ("none".equals(calCondition)) {
				if (useBigFont) {
					return R.layout.money_list_row2_big_none;
				} else {
					return R.layout.money_list_row_big_none;
				}
			} else {
				if (useBigFont) {
					return R.layout.money_list_row2_big;
				} else {
					return R.layout.money_list_row_big;
				}
			}
		} else {
			if ("none".equals(calCondition)) {
				if (useBigFont) {
					return R.layout.money_list_row2_none;
				} else {
					return R.layout.money_list_row_none;
				}
			} else {
				if (useBigFont) {
					return R.layout.money_list_row2;
				} else {
					return R.layout.money_list_row;
				}
			}
		}
	}

	public static String getNetworkType(final Context context) {
		String type = null;
		try {
			final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			final NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			final NetworkInfo wimax = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);

			// Checked in the order WiMAX, mobile, Wi-Fi; returns null when none is connected or
			// any lookup throws.
			if (wimax != null && wimax.isConnected()) {
				type = "wimax";
			} else if (mobile != null && mobile.isConnected()) {
				type = "mobile";
			} else if (wifi != null && wifi.isConnected()) {
				type = "wifi";
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return type;
	}

	private static int getVersionCode(final Context context) {
		// Returns 1 when the package lookup fails.
		int versionCode = 1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (final PackageManager.NameNotFoundException e) {
			;
		}
		return versionCode;
	}

	public static int getEucKrByteLength(String contents) {
		int length = 0;
		try {
			// Any failure, including a null string, is logged and gives 0.
			length = contents.getBytes("EUC-KR").length;
		} catch (final Exception e) {
			Log.e("error", e.toString());
		}
		return length;
	}

	/**
	 * 바이트 길이가 15를 넘는 경우 약 15바이트 길이로 자른다
	 * @param contents
	 */
	public static String truncateForSms(final String contents) {
		String result = "";
		// null gives "" and text of at most 15 EUC-KR bytes is returned whole; longer text is cut
		// to 15 bytes, or 14 when the 15th byte would split a two-byte letter.
		if(null == contents) {
			result = "";
		}else{
			// EUC-KR, as counted below: two bytes a Korean letter, one for the others.
			final byte[] bytes = contents.getBytes(Charset.forName("EUC-KR"));
			if(bytes.length > 15) {
				final char charArry[] = contents.toCharArray();

				// space ends at 0 when the last counted character fills byte 15 exactly and at -1
				// when a two-byte letter would cross it, so the array holds 15 or 14 bytes; eight
				// Korean letters end at -1 and give seven letters.
				int space = 15;
				for(int i = 0; i < charArry.length; i++) {

					if(charArry[i]  < 256) {
						space--;
					}else{
						space = space - 2;
					}
					if(space <= 0) {
						break;
					}
				}

				final byte[] bytesForPrint = new byte[space + 15];
				for(int i = 0; i < bytesForPrint.length; i++) {
					bytesForPrint[i] = bytes[i];
				}
				result = new String(bytesForPrint, Charset.forName("EUC-KR"));
			}else{
				result = contents;
			}
		}
		return result;
	}

	/**
	 * 정규화 작업( \r , \n+) 및 특수문자처리포함
	 * @param result
	 */
	public static String cleanMessageBody(String result) {
		//정규화 작업
		if(-1 < result.indexOf("\r")){
			// Carriage returns become newlines first, so "\r\n" turns into "\n\n" and is collapsed
			// by the next step.
			result = result.replaceAll("\r", "\n");
		}
		// One replaceAll pass, so four newlines in a row become two and three become two.
		if(-1 < result.indexOf("\n\n")){
			result = result.replaceAll("\n\n", "\n");
		}
		if(-1 < result.indexOf("?")){
			// Every question mark becomes a space.
			result = result.replaceAll("\\?", " ");
		}
		//로컬에 메시지를 조회한경우 FW 처리
		if(result.startsWith("FW>\n")){
			// Forward prefixes are tested from longest to shortest, and each later test runs on
			// the result of the earlier ones.
			result = result.replaceFirst("FW>\n", "");
		}
		if(result.startsWith("FW\n")){
			result = result.replaceFirst("FW\n", "");
		}
		if(result.startsWith("FW>")){
			result = result.replaceFirst("FW>", "");
		}
		if(result.startsWith("FW")){
			result = result.replaceFirst("FW", "");
		}
		//Web발신 문구 처리
		if(result.startsWith("[Web발신]")){
			// "[Web발신]" is 7 characters, and below "[FW]" is 4 and "[Web 발신]" 8, which are the
			// lengths cut.
			result = result.substring(7);
		}
		if(result.endsWith("[FW]")){
			result = result.substring(0,result.length()-4);
		}
		if(result.endsWith("[Web 발신]")){
			result = result.substring(0,result.length()-8);
		}

		// Leading newlines are removed one by one until the text starts with something else.
		while(result.startsWith("\n")){
			if(result.startsWith("\n")){
				result = result.replaceFirst("\n", "");
			}
		}
		//에러회피처리
		result = result.replaceAll("'", " ");

		// Single quotes were turned into spaces just above, and outer whitespace is trimmed last.
		return result.trim();
	}

	/**
	 * 날짜형태변경 "-" , "/" 등 제거처리
	 * @param str
	 */
	public static String stripDateMarkers(String str){
		// "-" , "/"
		return str.replaceAll(" ", "").replaceAll("/", "").replaceAll("-", "").replaceAll(":", "").replaceAll("\\[","").replaceAll("\\]","").replaceAll("월", "").replaceAll("일", "").replaceAll("시", "").replaceAll("분", "").replaceAll("\\.", "").replaceAll("\\(", "").replaceAll("\\)", "").replaceAll(",", "");
	}

	/**
	 * amount표시전치리
	 * @param result
	 */
	public static int parseAmount(String result) {
		// Strips spaces, "원", commas, square brackets and full-width spaces and reads a letter O
		// as zero, so "1,2O0원" gives 1200; anything else left over makes Integer.parseInt throw.
		return Integer.parseInt(result.replaceAll(" ", "").replaceAll("원", "").replaceAll(",", "").replaceAll("\\[","").replaceAll("\\]","").replaceAll("O", "0").replaceAll("　", ""));
	}

	/**
	 * 메시지내용중 숫자추출(좌에서 우)
	 * @param origin
	 * @return
	 * origin 앞쪽 숫자 구간의 마지막 index 추출
	 */
	public static int leadingNumberEnd(String origin){
		// Walks from the left while each character is a digit or comma; "12,300원" gives 5, and
		// text that does not start with one gives -1.
		int endIdx = -1;
		for(int i=0; i < origin.length(); i++) {
			String s = origin.substring(i, i+1);
			if(",".equals(s) || MoneySaveUtils.isIntValue(s)) {
				endIdx = i;
			}else{
				break;
			}
		}
		return endIdx;
	}
	/**
	 * 메시지내용중 숫자추출(우에서좌)
	 * @param origin
	 * @return
	 * origin 뒤쪽 숫자 구간의 시작 index 추출
	 */
	public static int trailingNumberStart(String origin){
		// Walks from the right while each character is a digit or comma; "잔액 5,000" gives 3, and
		// text that does not end with one gives -1.
		int startIdx = -1;
		for(int i=origin.length()-1; i >= 0; i--) {
			String s = origin.substring(i, i+1);
			if(",".equals(s) || MoneySaveUtils.isIntValue(s)) {
				startIdx = i;
			}else{
				break;
			}
		}
		return startIdx;
	}

	/**
	 * Long형 체크
	 * @param str
	 */
	public static boolean isLongValue(String str) {
		try {
			// True only when Long.parseLong accepts the whole string; null and "" give false.
			Long.parseLong(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * int형 체크
	 *
	 * @param str
	 */
	public static boolean isIntValue(String str) {
		try {
			// Same test as isLongValue with Integer.parseInt, so values beyond the int range give
			// false.
			Integer.parseInt(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 표시날짜형태 변경
	 * @param datetime
	 */
	public static String normalizeKoreanDate(String datetime) {
		// Turns "yyyy년 MM월" into "yyyy-MM" by replacing "년" with a dash and removing "월" and all
		// spaces.
		return datetime.replaceAll("년", "-").replaceAll("월", "").replaceAll(" ", "");
	}

	/**
	 * 월달마지막날짜 리턴
	 * @param target
	 */
	public static String toMonthEndDate(String target){
		// Adds one month and subtracts one day, giving the last day of the period that starts on
		// target: a yyyyMM25 input gives the 24th of the next month as yyyy-MM-dd; dashes in the
		// input are removed first.
		String nextMonth = MoneySaveUtils.shiftDate(target.replaceAll("-", ""), "yyyyMMdd", 1, 0);
		nextMonth = MoneySaveUtils.shiftDate(nextMonth, "yyyy-MM-dd", 0, -1);
		return nextMonth;
	}
}
