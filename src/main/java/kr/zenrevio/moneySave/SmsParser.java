/*
 * Turns bank and card SMS into money records and stores them. countDeductions scores a body by
 * marker phrases. parseSms cuts the date, amount and description out of one of three message
 * layouts. saveSms picks a parser by smsType range, checks the record, then either passes it to
 * saveEntry or opens MoneyMod filled in with it.
 */
package kr.zenrevio.moneySave;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import kr.zenrevio.moneySave.database.MoneyDao;
import kr.zenrevio.moneySave.entity.MoneyRecord2;
import kr.zenrevio.moneySave.entity.SmsMessage2;

public final class SmsParser {
    /**
     * When true, saveSms logs each SMS body and its parsed fields.
     */
    private static boolean debug = false;

    // Returns a negative score built from the known marker phrases in the message.
    public static int countDeductions(String messageBody) {
        // Starts at 0 and only decreases, so a body with no marker returns 0. For example, 일시불
        // together with 잔여포인트 gives -1 - 2 = -3.
        int nMinus = 0;

        if (-1 < messageBody.indexOf("감사합니다")) {
            nMinus -= 1;
        }

        if (-1 < messageBody.indexOf("일시불")) {
            nMinus -= 1;
        }

        if (-1 < messageBody.indexOf("개월할부")) {
            nMinus -= 1;
        }

        if (-1 < messageBody.indexOf("보너스클럽")) {
            String[] parts = messageBody.split("\n");

            for (int i = 0; i < parts.length; i++) {
                // Only lines from index 3 on count, one point each. A match in the first three
                // lines adds nothing.
                if (2 < i && -1 < parts[i].indexOf("보너스클럽")) {
                    nMinus -= 1;
                }
            }
        }

        if (-1 < messageBody.indexOf("충전잔고")) {
            nMinus -= 2;
        }

        if (-1 < messageBody.indexOf("포인트사용")) {
            // The +5 skips the five-character phrase, so the P search starts right after it. With
            // a P the phrase costs 2 in all, without one it costs 1.
            int nStart = messageBody.indexOf("포인트사용") + 5;

            if (-1 < messageBody.indexOf("P", nStart)) {
                nMinus -= 1;
            }

            nMinus -= 1;
        }

        if (-1 < messageBody.indexOf("잔여포인트")) {
            nMinus -= 2;
        }

        // The else-if means a body with both spacings still loses 2 only once.
        if (-1 < messageBody.indexOf("잔여 \n")) {
            nMinus -= 2;
        } else if (-1 < messageBody.indexOf("잔여\n")) {
            nMinus -= 2;
        }

        return nMinus;
    }

    /**
     * Picks the layout by the first test that matches: a 님 line end, then any line break, else a
     * single line. Each branch reads fixed lines or marker offsets, so a body in another shape
     * throws instead of giving a partial record.
     */
    public static MoneyRecord2 parseSms(SmsMessage2 sms) {
        String stringToParse = sms.getMessageBody();
        String date;
        int amount;
        String useDsc;

        if (-1 < stringToParse.indexOf("님\n")) {
            String[] parts = sms.getMessageBody().split("\n");
            date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(parts[3].substring(0, parts[3].indexOf(":") + 3));
            int parsedAmount = MoneySaveUtils.parseAmount(parts[1]);
            useDsc = parts[(parts.length - 1)].trim();
            int start = useDsc.indexOf("통장잔액");

            // A last line starting with 통장잔액 is a balance line, so the line above it is used. If
            // the phrase sits further in, the text after the first 원 that follows the phrase is
            // kept.
            if (start == 0) {
                useDsc = parts[(parts.length - 2)].trim();
            } else if (start > 0) {
                useDsc = useDsc.substring(useDsc.indexOf("원", start + 4) + 1);
            }
            amount = parsedAmount;
        } else if (-1 < stringToParse.indexOf("\n")) {
            String[] parts = stringToParse.split("\n");
            date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(parts[1].substring(0, parts[1].length() - 1));
            String amountText = parts[2].substring(0, parts[2].lastIndexOf("원."));
            amount = MoneySaveUtils.parseAmount(amountText.substring(MoneySaveUtils.trailingNumberStart(amountText)));
            useDsc = parts[(parts.length - 1)].trim();
        } else {
            // The date spans from two characters before the first / to two after the first colon,
            // as in MM/dd hh:mm.
            String dateStr = stringToParse.substring(stringToParse.indexOf("/") - 2, stringToParse.indexOf(":") + 3);
            date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(dateStr);

            // A trailing period is dropped first, so the description is the text after the last
            // inner period and not an empty string.
            if (stringToParse.length() - 1 == stringToParse.lastIndexOf(".")) {
                String withoutDot = stringToParse.substring(0, stringToParse.length() - 1);
                useDsc = withoutDot.substring(withoutDot.lastIndexOf(".") + 1).trim();
            } else {
                useDsc = stringToParse.substring(stringToParse.lastIndexOf(".") + 1).trim();
            }

            // The amount starts after the first colon, past the first of these markers found,
            // checked in order: 일시불, 개월, ), 신용전환. If none is found it starts at the colon itself.
            int colonIdx = stringToParse.indexOf(":");
            int monStart = colonIdx;

            if (-1 < stringToParse.indexOf("일시불", monStart)) {
                monStart = stringToParse.indexOf("일시불", monStart) + 3;
            } else if (-1 < stringToParse.indexOf("개월", monStart)) {
                monStart = stringToParse.indexOf("개월", monStart) + 2;
            } else if (-1 < stringToParse.indexOf(")", monStart)) {
                monStart = stringToParse.indexOf(")", monStart) + 1;
            } else if (-1 < stringToParse.indexOf("신용전환", monStart)) {
                monStart = stringToParse.indexOf("신용전환", monStart) + 4;
            }

            // The amount ends at the first 원. after the colon, and periods are removed before
            // parseAmount.
            amount = MoneySaveUtils.parseAmount(stringToParse.substring(monStart, stringToParse.indexOf("원.", colonIdx)).replaceAll("\\.", ""));
        }

        return new MoneyRecord2(1, useDsc, amount, date, "");
    }

    /**
     * Returns true only after saveEntry gave a positive id or MoneyMod was started. It returns
     * false for cancellation messages, for records that fail the checks, and when anything throws.
     */
    public static boolean saveSms(Context context, MoneyDao dao,
                                  int cardId, int smsType,
                                  SmsMessage2 sms,
                                  boolean compactSave,
                                  int paySource,
                                  boolean bSmsReceive) {
        MoneyRecord2 record = new MoneyRecord2();
        boolean success = false;

        try {
            String body = sms.getMessageBody();

            // Any body containing 승인취소 is rejected before parsing.
            if (-1 < body.indexOf("승인취소")) {
                return false;
            }

            // Outside 0..300 no parser runs, and the empty record made above is checked as it is.
            if (smsType >= 0 && smsType <= 100) {
                record = CardRecordParser.parseRecord(context, smsType, debug, sms);
            } else if (101 <= smsType && smsType <= 200) {
                record = TransactionParser.parseEntry(context, smsType, debug, sms);
            } else if (201 <= smsType && smsType <= 300) {
                record = SmsParser2.parseTransaction(context, smsType, debug, sms);
            }

            if (debug) {
                Log.d("moneySave", "============== SMS : \n" + sms.getMessageBody());
                Log.d("moneySave", "\n============== iMoneyType : " + record.getType());
                Log.d("moneySave", "============== sDt        : " + record.getDescription());
                Log.d("moneySave", "============== sDscpt     : " + record.getDate());
                Log.d("moneySave", "============== iMoney     : " + record.getAmount());
                Log.d("moneySave", "============== sMemo      : " + record.getTime());
            }

            // The record is kept only if getDescription is exactly 12 characters and passes
            // isLongValue, the amount is nonzero, the type is not -1 and getDate is non-empty. The
            // intent extras show that getDescription feeds sDt.
            if (12 == record.getDescription().length()
                    && MoneySaveUtils.isLongValue(record.getDescription())
                    && record.getAmount() != 0
                    && -1 != record.getType()
                    && record.getDate() != null
                    && !"".equals(record.getDate())) {
                // The category defaults to 1. When the sms_auto_gubun preference is on (it
                // defaults to false), selectRecentGubun picks one from the record's date and type.
                int categoryId = 1;
                final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

                if (pref.getBoolean("sms_auto_gubun", false)) {
                    categoryId = dao.selectRecentGubun(record.getDate(), record.getType());
                }

                // In compact mode the result counts as success only when saveEntry returns a value
                // above 0.
                if (compactSave) {
                    success = 0L < MoneySaveUtils.saveEntry
                            (context, context.getResources(), dao,
                                    record.getType(), true, -1,
                                    record.getDescription(), categoryId, cardId, record.getDate(),
                                    record.getAmount(), record.getTime(), -1,
                                    true, paySource);
                } else {
                    final Intent intent = new Intent(context, MoneyMod.class);
                    // NEW_TASK lets a context that is not an activity, such as the one on the
                    // receiver path, start the screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isSmsAdd", true);
                    intent.putExtra("isAdd", true);
                    intent.putExtra("isSmsReceive", bSmsReceive);
                    intent.putExtra("iGubun", categoryId);
                    intent.putExtra("iCard", cardId);
                    intent.putExtra("sDt", record.getDescription());

                    if (record.getDate() == null) {
                        intent.putExtra("sDscpt", "");
                    } else {
                        intent.putExtra("sDscpt", record.getDate().trim());
                    }

                    if (record.getTime() == null) {
                        intent.putExtra("sMemo", "");
                    } else {
                        intent.putExtra("sMemo", record.getTime().trim());
                    }

                    intent.putExtra("iMoney", record.getAmount());
                    intent.putExtra("iMoneyType", record.getType());
                    context.startActivity(intent);
                    // Success here only means the edit screen was launched, not that an entry was
                    // saved.
                    success = true;
                }
            }
        } catch (Exception e) {
            // Exceptions from parsing or saving are logged and leave success false.
            Log.e("error", "error", e);
        }

        return success;
    }
}
