/*
 * Converts the body of one bank or card SMS into a MoneyRecord2 by choosing a hand-written slicing
 * routine from the integer format code. Each case finds its fields in one of two ways: it splits
 * the body into lines, spaces, commas, slashes or dots and takes fixed or end-relative positions,
 * or it searches for literal markers and takes the text between them. The date is usually a prefix
 * that MoneySaveUtils.buildDateTimeKey builds from the received timestamp, followed by a
 * month/day/time slice of the body passed through stripDateMarkers; many codes instead hand the
 * whole message to SmsParser.parseSms and copy its fields. Amounts go through
 * MoneySaveUtils.parseAmount, or through convertMoney for the three foreign-currency formats, and
 * the five locals end up in a new MoneyRecord2. The class keeps no state between calls apart from
 * the log tag.
 */
package kr.zenrevio.moneySave;

import android.content.Context;
import android.util.Log;
import kr.zenrevio.moneySave.entity.MoneyRecord2;
import kr.zenrevio.moneySave.entity.SmsMessage2;

/**
 * Turns bank and card SMS bodies into money records, one message format per
 * parser type code.
 */
public final class CardRecordParser {

    /**
     * Log tag for the banner line each case writes, and only when debugPrint is true.
     */
    private static final String TAG = "moneySave";

    /**
     * Parses one bank or card SMS into a {@link MoneyRecord2}.
     *
     * @param context Android context for currency conversion
     * @param bkType parser type code
     * @param debugPrint whether debug logging is enabled
     * @param sms incoming SMS snapshot
     * @return the parsed record; unknown or unmatched messages give an empty spending record
     */
    public static MoneyRecord2 parseRecord(Context context, int bkType, boolean debugPrint, SmsMessage2 sms) {
        // A case that never assigns a field leaves it at these values. So an unmatched code, a
        // cancelled message in code 0 and a code 20 message without its label each give an empty
        // date, zero amount, empty description and type 1.
        String desc = "";
        String date = "";
        // memo is assigned only by the foreign-currency codes 36, 58 and 81, where it keeps the
        // currency code and the unconverted figure.
        String memo = "";
        int amount = 0;
        // 1 = withdrawal / spending, 0 = deposit, -1 = unknown
        int type = 1;

        // The Korean label in each banner is only logged and never reaches the record, and several
        // labels repeat across codes that parse different layouts. There is no default branch and
        // nothing here catches exceptions. So a body that lacks a marker a case depends on usually
        // surfaces as StringIndexOutOfBoundsException or ArrayIndexOutOfBoundsException in the
        // caller, not as an empty record.
        switch (bkType) {
            case 0:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 하나카드 ] ==============");
                }

                String bkData = sms.getMessageBody();

                // cancellations are not recorded
                if (-1 == bkData.indexOf(" 취소/")) {
                    // The slice runs from two characters before the first "/" to two characters
                    // after the first ":". A body containing "MM/DD hh:mm" therefore yields
                    // exactly those 11 characters, and the same window recurs in many codes below.
                    String splData = bkData.substring(bkData.indexOf("/") - 2, bkData.indexOf(":") + 3);

                    // The prefix is buildDateTimeKey on the received timestamp with only its first
                    // flag set, and the body slice is appended to it. Most codes that build their
                    // own date use this same call, so they differ only in which part of the body
                    // they append.
                    date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                    date += MoneySaveUtils.stripDateMarkers(splData);

                    // Without a "/금액 " label, desc is the text from four characters past the first
                    // ":" (past the two minute digits and a space) up to the next "/".
                    // lastIndexOf(" ") then cuts off its last space-separated word.
                    if (-1 == bkData.indexOf("/금액 ")) {
                        desc = bkData.substring(bkData.indexOf(":") + 4, bkData.indexOf("/", bkData.indexOf(":") + 4));
                        desc = desc.substring(0, desc.lastIndexOf(" "));

                        // The amount is the text after that same "/" up to the last "원/누적". For
                        // "...hh:mm Shop X/12,000원/누적..." desc becomes "Shop" and parseAmount
                        // receives "12,000".
                        amount = MoneySaveUtils.parseAmount(bkData.substring(bkData.indexOf("/", bkData.indexOf(":") + 4) + 1, bkData.lastIndexOf("원/누적")));
                    } else {
                        // With the label present, the whole field before the next "/" is the
                        // description. The amount starts after the first "/" that follows the
                        // four-character "/금액 " label and again ends at the last "원/누적".
                        desc = bkData.substring(bkData.indexOf(":") + 4, bkData.indexOf("/", bkData.indexOf(":") + 4));

                        amount = MoneySaveUtils.parseAmount(bkData.substring(bkData.indexOf("/", bkData.indexOf("/금액 ") + 4) + 1, bkData.lastIndexOf("원/누적")));
                    }
                }

                break;
            case 1:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 국민카드 ] ==============");
                }

                String[] spl_data1 = sms.getMessageBody().split("\n");

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(spl_data1[3]);

                // replaceAll removes every " 사용" in the line, not only a trailing one. Codes 78,
                // 79 and 89 instead cut just a final " 사용".
                desc = spl_data1[5].replaceAll(" 사용", "").trim();
                amount = MoneySaveUtils.parseAmount(spl_data1[4]);

                break;
            case 2:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 기업은행 ] ==============");
                }

                spl_data1 = sms.getMessageBody().split("\n");

                if (spl_data1[1].startsWith("출금 ")) {
                    type = 1;
                } else if (spl_data1[1].startsWith("입금 ")) {
                    type = 0;
                } else {
                    type = -1;
                }

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(spl_data1[0]);

                desc = spl_data1[spl_data1.length - 3].trim();
                // substring(3) skips the marker and its space, so "출금 12,000" passes "12,000" to
                // parseAmount. The description is the third line from the end, so extra lines
                // before it do not move it.
                amount = MoneySaveUtils.parseAmount(spl_data1[1].substring(3));

                break;
            case 3:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 롯데카드 ] ==============");
                }

                String bkData_03 = sms.getMessageBody();

                String splData_03 = bkData_03.substring(bkData_03.indexOf("/") - 2, bkData_03.indexOf(":") + 3);

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(splData_03);

                // The amount lies between the four-character "*카드 " marker and the first "원 ".
                amount = MoneySaveUtils.parseAmount(bkData_03.substring(bkData_03.indexOf("*카드 ") + 4, bkData_03.indexOf("원 ")));

                // The guard needs at least one character after the minutes and a space. If the
                // body ends there, substring would give an empty string or throw, so a fixed label
                // becomes the description.
                if (bkData_03.length() > bkData_03.indexOf(":") + 4) {
                    desc = bkData_03.substring(bkData_03.indexOf(":") + 4).trim();
                } else {
                    desc = "롯데카드";
                }

                break;
            case 4:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 신한카드 ] ==============");
                }

                bkData = sms.getMessageBody();

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(bkData.substring(bkData.indexOf("/") - 2, bkData.indexOf(":") + 3));

                // idx_01 sits just past the minute digits. The "(" and "원" searches start there,
                // so characters inside the date part cannot match.
                int idx_01 = bkData.indexOf(":") + 3;
                int idx_02 = bkData.indexOf("(", idx_01);
                int idx_03 = bkData.indexOf("원", idx_01);

                // When "(" comes before "원" after the time, the amount starts after the closing
                // ")". Otherwise it starts right at the time offset and the merchant follows the
                // ")" after "원", or "원" itself when no ")" follows.
                if (-1 < idx_02 && idx_02 < idx_03) {
                    // Example: for "...MM/DD hh:mm (X)12,000원 Shop", "(" comes before "원". The
                    // amount is the text between ")" and "원", and "Shop" is what follows "원".
                    amount = MoneySaveUtils.parseAmount(bkData.substring(bkData.indexOf(")", idx_01) + 1, bkData.indexOf("원", idx_01)).trim());
                    desc = bkData.substring(bkData.indexOf("원", idx_01) + 1).trim();
                } else {
                    amount = MoneySaveUtils.parseAmount(bkData.substring(idx_01, bkData.indexOf("원", idx_01)).trim());
                    // This ")" search starts from the first "원" in the whole body, not from
                    // idx_01. When no ")" follows, index is -1 and desc starts right after the "원"
                    // at idx_03.
                    int index = bkData.indexOf(")", bkData.indexOf("원"));
                    desc = bkData.substring((index < 0 ? idx_03 : index) + 1).trim();
                }

                // Whichever branch built the description, everything from " 누적" onward is cut off.
                int idx = desc.indexOf(" 누적");
                if (0 <= idx) {
                    desc = desc.substring(0, idx);
                }

                break;
            case 5:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 농협카드 ] ==============");
                }

                // Codes 5, 6, 14, 15, 25, 28, 31, 32, 35, 40, 47, 50, 52, 55, 57, 62, 65, 66, 71,
                // 76, 77 and 85 hand the message to SmsParser.parseSms and copy its description,
                // date and amount. Its type and memo are not copied, so these records keep type 1
                // and an empty memo.
                MoneyRecord2 itemData = SmsParser.parseSms(sms);

                desc = itemData.getDescription();
                date = itemData.getDate();
                amount = itemData.getAmount();

                break;
            case 6:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ SC체크 ] ==============");
                }

                itemData = SmsParser.parseSms(sms);

                desc = itemData.getDescription();
                date = itemData.getDate();
                amount = itemData.getAmount();

                break;
            case 7:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 삼성체크 ] ==============");
                }

                spl_data1 = sms.getMessageBody().split("\n");

                // countDeductions is added to both end-relative indexes below, so it moves the
                // description and amount lines together. With a count of 0 the description is the
                // second-to-last line and the amount the last line.
                int checked_07 = SmsParser.countDeductions(sms.getMessageBody());

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(spl_data1[1]);

                desc = spl_data1[spl_data1.length - 2 + checked_07].trim();
                amount = MoneySaveUtils.parseAmount(spl_data1[spl_data1.length - 1 + checked_07]);

                break;
            case 8:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 외환카드 ] ==============");
                }
                bkData = sms.getMessageBody();
                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                // lastIndexOf anchors the slice on the final "/" and the final ":", so slashes or
                // colons earlier in the body do not shift the date.
                date += MoneySaveUtils.stripDateMarkers(bkData.substring(bkData.lastIndexOf("/") - 2, bkData.lastIndexOf(":") + 3));
                // The description lies between the first "원 " and " 누적액 ".
                desc = bkData.substring(bkData.indexOf("원 ") + 2, bkData.indexOf(" 누적액 ")).trim();
                // The amount starts after "] " by default. If the body contains "님 ", it starts
                // after that marker instead, and in both cases it ends at the first "원 ".
                int idx_amount = bkData.indexOf("] ") + 2;
                if(-1 < bkData.indexOf("님 ")){
                    idx_amount = bkData.indexOf("님 ") + 2;
                }
                amount = MoneySaveUtils.parseAmount(bkData.substring(idx_amount,bkData.indexOf("원 ")));
                break;
            case 9:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 신한체크 ] ==============");
                }

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(sms.getMessageBody().substring(sms.getMessageBody().indexOf("/") - 2, sms.getMessageBody().indexOf(":") + 3));

                // The description starts after the first "원 " and ends before "잔액" when that word
                // exists, or otherwise runs to the end. The amount lies between two characters
                // past the first ":" and the first "원 ".
                desc = sms.getMessageBody().indexOf("잔액") > -1 ? sms.getMessageBody().substring(sms.getMessageBody().indexOf("원 ") + 2 , sms.getMessageBody().indexOf("잔액")).trim() : sms.getMessageBody().substring(sms.getMessageBody().indexOf("원 ") + 2).trim();
                amount = MoneySaveUtils.parseAmount(sms.getMessageBody().substring(sms.getMessageBody().indexOf(":") + 3, sms.getMessageBody().indexOf("원 ")));

                break;
            case 10:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 씨티카드 ] ==============");
                }

                // The body is split on single spaces, so tokens 3 and 4 must hold the date and the
                // time. Two consecutive spaces produce an empty token and shift every later index.
                String[] splData_10 = sms.getMessageBody().split(" ");

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(splData_10[3] + splData_10[4]);

                // A "?" inside token 5 separates the merchant from the amount within that token.
                // Without it, token 5 is the merchant and the whole of token 6 is the amount.
                if (-1 < splData_10[5].indexOf("?")) {
                    desc = splData_10[5].substring(0, splData_10[5].indexOf("?")).trim();
                    amount = MoneySaveUtils.parseAmount(splData_10[5].substring(splData_10[5].indexOf("?") + 1));
                } else {
                    desc = splData_10[5].trim();
                    amount = MoneySaveUtils.parseAmount(splData_10[6]);
                }
                break;
            case 11:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 동양증권 ] ==============");
                }

                String itemData_11 = sms.getMessageBody();

                // Both markers are searched in the whole body, and the withdrawal test comes
                // first. A body containing both is therefore recorded as type 1.
                int out_idx = itemData_11.indexOf("출금");
                int in_idx = itemData_11.indexOf("입금");

                // sub_idx, the last " 잔액", bounds the description when present; otherwise the
                // description runs to the end of the body.
                int sub_idx = itemData_11.lastIndexOf(" 잔액");

                // The explicit reset means a body with neither marker gives an empty description,
                // zero amount and type -1, while the date below is still computed.
                desc = "";
                amount = 0;
                type = -1;

                if (out_idx >= 0) {
                    // end_idx is used as the index of the last amount character, which is why both
                    // the amount end and the description start use end_idx+1. If leadingNumberEnd
                    // returns the offset of the last digit, then "출금12,000 Shop 잔액..." gives
                    // amount text "12,000" and desc "Shop".
                    int end_idx = out_idx + 2 + MoneySaveUtils.leadingNumberEnd(itemData_11.substring(out_idx+2));
                    amount = MoneySaveUtils.parseAmount(itemData_11.substring(out_idx + 2, end_idx+1));

                    if (-1 == sub_idx) {
                        desc = itemData_11.substring(end_idx+1).trim();
                    } else {
                        desc = itemData_11.substring(end_idx+1, sub_idx).trim();
                    }

                    type = 1; // 출금-분석
                } else if (in_idx >= 0) {
                    int end_idx = in_idx + 2 + MoneySaveUtils.leadingNumberEnd(itemData_11.substring(in_idx+2));
                    amount = MoneySaveUtils.parseAmount(itemData_11.substring(in_idx+2, end_idx+1));

                    if (-1 == sub_idx) {
                        desc = itemData_11.substring(end_idx+1).trim();
                    } else {
                        desc = itemData_11.substring(end_idx+1, sub_idx).trim();
                    }

                    type = 0; // 입금-분석
                }

                String spl_11 = itemData_11.substring(itemData_11.indexOf("/") - 2, itemData_11.indexOf(":") + 3);

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(spl_11);

                // If nothing follows the amount, the description falls back to the text between
                // two characters past the first ":" and the direction marker. A type -1 message
                // matches neither branch and keeps its empty description.
                if (null == desc || "".equals(desc)) {
                    if (-1 == out_idx && 0 == type) {
                        desc = itemData_11.substring(itemData_11.indexOf(":") + 3, itemData_11.indexOf("입금")).trim();
                    } else if (out_idx >= 0 && 1 == type) {
                        desc = itemData_11.substring(itemData_11.indexOf(":") + 3, itemData_11.indexOf("출금")).trim();
                    }
                }

                break;
            case 12:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 우리체크 ] ==============");
                }

                String[] spl_12 = sms.getMessageBody().split("\n");

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(spl_12[1].substring(spl_12[1].indexOf("/") - 2, spl_12[1].indexOf(":") + 3));

                desc = spl_12[2].trim();
                amount = MoneySaveUtils.parseAmount(spl_12[1].substring(spl_12[1].indexOf("]") + 1, spl_12[1].indexOf("원")));

                break;
            case 13:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 국민체크 ] ==============");
                }

                String[] spl_13 = sms.getMessageBody().split("\n");

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(spl_13[3]);

                desc = spl_13[5].replaceAll(" 사용", "").trim();
                amount = MoneySaveUtils.parseAmount(spl_13[4]);

                break;
            case 14:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 대구체크 ] ==============");
                }

                itemData = SmsParser.parseSms(sms);

                desc = itemData.getDescription();
                date = itemData.getDate();
                amount = itemData.getAmount();

                break;
            case 15:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 농협체크 ] ==============");
                }

                itemData = SmsParser.parseSms(sms);

                desc = itemData.getDescription();
                date = itemData.getDate();
                amount = itemData.getAmount();

                break;
            case 16:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 국민카드 ] ==============");
                }

                itemData_11 = sms.getMessageBody();

                String[] spl_16 = itemData_11.split("\n");

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(spl_16[2]);

                desc = spl_16[4].trim();
                amount = MoneySaveUtils.parseAmount(spl_16[3]);

                break;
            case 17:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 우리체크 ] ==============");
                }

                String[] spl_17 = sms.getMessageBody().split("\n");

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(spl_17[3]);

                desc = spl_17[spl_17.length - 1].trim();
                amount = MoneySaveUtils.parseAmount(spl_17[1]);

                break;
            case 18:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 현대카드 ] ==============");
                }

                String[] spl_18 = sms.getMessageBody().split("\n");

                // Codes 18 and 73 are the two codes that set all five flags and append nothing
                // from the body, so the date depends on the received timestamp alone.
                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, true, true);
                desc = spl_18[2].trim();
                amount = MoneySaveUtils.parseAmount(spl_18[1].substring(0, spl_18[1].indexOf("원")));

                break;
            case 19:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 삼성카드 ] ==============");
                }

                String[] spl_19 = sms.getMessageBody().split("\n");

                int checked = spl_19[3].indexOf("일시불");

                // the description moves down one line for lump-sum or instalment payments
                if (checked >= 0 || spl_19[3].length() - 2 == spl_19[3].indexOf("개월")) {
                    checked = 1;
                } else {
                    checked = 0;
                }

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(spl_19[1]);

                desc = spl_19[checked + 3].trim();
                amount = MoneySaveUtils.parseAmount(spl_19[2]);

                break;
            case 20:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 국민은행 ] ==============");
                }

                String[] spl_20 = sms.getMessageBody().split("\n");

                if (spl_20[2].startsWith("공과금지급")) {
                    date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                    date += MoneySaveUtils.stripDateMarkers(spl_20[0].substring(4));

                    amount = MoneySaveUtils.parseAmount(spl_20[3]);

                    type = 1;
                    desc = "공과금지급";
                } else if (spl_20[3].startsWith("공과금지급")) {
                    date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                    date += MoneySaveUtils.stripDateMarkers(spl_20[0].substring(4));

                    desc = spl_20[2].trim();
                    amount = MoneySaveUtils.parseAmount(spl_20[4]);

                    type = 1;
                }

                break;
            case 21:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 삼성카드 ] ==============");
                }

                String[] spl_21 = sms.getMessageBody().split("\n");

                // Same rule as code 7: the deduction count shifts the end-relative description and
                // amount lines together.
                int checked_21 = SmsParser.countDeductions(sms.getMessageBody());

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(spl_21[1]);

                desc = spl_21[spl_21.length - 2 + checked_21].trim();
                amount = MoneySaveUtils.parseAmount(spl_21[spl_21.length - 1 + checked_21]);

                break;
            case 22:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 외환체크 ] ==============");
                }

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(sms.getMessageBody().substring(sms.getMessageBody().indexOf("/") - 2, sms.getMessageBody().indexOf(":") + 3));

                // All three anchors are first occurrences. The amount lies between "님 " and "원 ",
                // and the description between "원 " and "가능액 ".
                int bk_idx_01 = sms.getMessageBody().indexOf("님 ");
                int bk_idx_02 = sms.getMessageBody().indexOf("원 ");
                int bk_idx_03 = sms.getMessageBody().indexOf("가능액 ");

                desc = sms.getMessageBody().substring(bk_idx_02 + 2, bk_idx_03).trim();
                amount = MoneySaveUtils.parseAmount(sms.getMessageBody().substring(bk_idx_01 + 2, bk_idx_02).trim());

                break;
            case 23:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 농협체크 ] ==============");
                }

                String[] spl_23 = sms.getMessageBody().split("\n");

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(spl_23[spl_23.length - 2]);

                desc = spl_23[spl_23.length - 1].trim();
                amount = MoneySaveUtils.parseAmount(spl_23[1]);

                break;
            case 24:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 농협카드 ] ==============");
                }

                String[] spl_24 = sms.getMessageBody().split("\n");

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                // Like code 23, except that the date is on the third-to-last line.
                date += MoneySaveUtils.stripDateMarkers(spl_24[spl_24.length - 3]);

                desc = spl_24[spl_24.length - 1].trim();
                amount = MoneySaveUtils.parseAmount(spl_24[1]);

                break;
            case 25:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 농협카드 ] ==============");
                }

                itemData = SmsParser.parseSms(sms);

                desc = itemData.getDescription();
                date = itemData.getDate();
                amount = itemData.getAmount();

                break;
            case 26:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 동양체크 ] ==============");
                }

                bkData_03 = sms.getMessageBody();

                splData_03 = bkData_03.substring(bkData_03.indexOf("/") - 2, bkData_03.indexOf(":") + 3);

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(splData_03);

                String amountAndDesc;

                // Everything from " 잔액" onward is dropped first, so the balance figure cannot end
                // up in the description.
                if (-1 < bkData_03.indexOf(" 잔액")) {
                    amountAndDesc = bkData_03.substring(0, bkData_03.indexOf(" 잔액"));
                } else {
                    amountAndDesc = bkData_03;
                }

                // The amount begins right after the four-character "체크카드" label.
                amountAndDesc = amountAndDesc.substring(amountAndDesc.indexOf("체크카드") + 4);

                // poolIndex is used as the index of the last amount character. The amount is
                // characters 0 through poolIndex, and the trimmed remainder is the description.
                int poolIndex = MoneySaveUtils.leadingNumberEnd(amountAndDesc);

                amount = MoneySaveUtils.parseAmount(amountAndDesc.substring(0, poolIndex+1));
                desc = amountAndDesc.substring(poolIndex+1).trim();

                break;
            case 27:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 하나체크 ] ==============");
                }

                // Splitting on "/" puts the month at the end of token 0 and the day and time at
                // the start of token 1. For "...MM/DD hh:mm/..." the date text is "MM" plus the
                // eight characters "DD hh:mm".
                String[] splData = sms.getMessageBody().split("/");

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(splData[0].substring(splData[0].length() - 2) + splData[1].substring(0, 8));

                // Token 4 is the description, and token 2 holds the amount.
                desc = splData[4].trim();

                // When token 2 contains "월", the amount is its second space-separated word;
                // otherwise it is the whole token.
                String rawAmnout = (-1 < splData[2].indexOf("월")) ? splData[2].split(" ")[1] : splData[2];

                // An amount containing "점" is cut before the "(" and the one character in front of
                // it. So "12,000 (X점)" becomes "12,000".
                if (-1 < rawAmnout.indexOf("점")) {
                    rawAmnout = rawAmnout.substring(0, rawAmnout.indexOf("(")-1);
                }

                amount = MoneySaveUtils.parseAmount(rawAmnout);

                break;
            case 28:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 경남카드 ] ==============");
                }

                itemData = SmsParser.parseSms(sms);

                desc = itemData.getDescription();
                date = itemData.getDate();
                amount = itemData.getAmount();

                break;
            case 29:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 제주카드 ] ==============");
                }

                String[] spl_29 = sms.getMessageBody().split("\n");

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(spl_29[2].substring(spl_29[2].indexOf(".") - 2, spl_29[2].indexOf(":") + 3));

                int wonIdx_29 = spl_29[1].lastIndexOf("원");
                int amountStart_29 = MoneySaveUtils.trailingNumberStart(spl_29[1].substring(0, wonIdx_29));

                // The description is the text between "님" and the start of the amount.
                desc = spl_29[1].substring(spl_29[1].indexOf("님")+1, amountStart_29).trim();
                amount = MoneySaveUtils.parseAmount(spl_29[1].substring(amountStart_29, wonIdx_29));

                break;
            case 30:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 우리카드 ] ==============");
                }

                bkData = sms.getMessageBody();

                // Multi-line and single-line bodies are parsed differently.
                if (-1 < bkData.indexOf("\n")) {
                    String[] spl_30 = bkData.split("\n");

                    date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                    date += MoneySaveUtils.stripDateMarkers(spl_30[1].substring(0, spl_30[1].length()-1));

                    rawAmnout = spl_30[2].substring(0, spl_30[2].lastIndexOf("원."));

                    amount = MoneySaveUtils.parseAmount(rawAmnout.substring(MoneySaveUtils.trailingNumberStart(rawAmnout)));
                    desc = spl_30[spl_30.length - 1].trim();
                } else {
                    date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                    date += MoneySaveUtils.stripDateMarkers(bkData.substring(bkData.indexOf("/") - 2, bkData.indexOf(":") + 3));

                    // With ".누적금액" present, the amount window runs from four characters past the
                    // first ":" to the next "원.", starting at the trailing number inside that
                    // span. The description follows the first "." after the five-character marker.
                    if (-1 < bkData.indexOf(".누적금액")) {
                        int start_idx = bkData.indexOf(":") + 4;
                        int end_idx = bkData.indexOf("원.", start_idx);

                        amount = MoneySaveUtils.parseAmount(bkData.substring(start_idx + MoneySaveUtils.trailingNumberStart(bkData.substring(start_idx, end_idx).trim()), end_idx));
                        desc = bkData.substring(bkData.indexOf(".", bkData.indexOf(".누적금액") + 5) + 1).trim();
                    } else {
                        // Without it, the description starts after the first "원." and skips a
                        // five-character "적립예정." when one follows. The amount is the text between
                        // the first "." after the time and the first "원.".
                        int start_idx = bkData.indexOf("원.") + 2;

                        if (-1 < bkData.indexOf("적립예정.", start_idx)) {
                            start_idx = bkData.indexOf("적립예정.", start_idx) + 5;
                        }

                        desc = bkData.substring(start_idx).trim();
                        amount = MoneySaveUtils.parseAmount(bkData.substring(bkData.indexOf(".", bkData.indexOf(":") + 4)+1, bkData.indexOf("원.")).trim());
                    }
                }

                break;
            case 31:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 경남체크 ] ==============");
                }

                itemData = SmsParser.parseSms(sms);

                desc = itemData.getDescription();
                date = itemData.getDate();
                amount = itemData.getAmount();

                break;
            case 32:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 기업체크 ] ==============");
                }

                itemData = SmsParser.parseSms(sms);

                desc = itemData.getDescription();
                date = itemData.getDate();
                amount = itemData.getAmount();

                break;
            case 33:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 우리카드 ] ==============");
                }

                splData = sms.getMessageBody().split("\n");

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(splData[3]);

                desc = splData[splData.length - 1].trim();
                amount = MoneySaveUtils.parseAmount(splData[1]);

                break;
            case 34:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 복지카드 ] ==============");
                }

                // Comma-separated layout: token 1 is the amount, and tokens 2 and 3 together form
                // the date text. The description is a fixed label.
                String[] spl_34 = sms.getMessageBody().split(",");

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(spl_34[2] + spl_34[3]);

                desc = "복지카드 사용";

                amount = MoneySaveUtils.parseAmount(spl_34[1]);

                break;
            case 35:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 기업카드 ] ==============");
                }

                itemData = SmsParser.parseSms(sms);

                desc = itemData.getDescription();
                date = itemData.getDate();
                amount = itemData.getAmount();

                break;
            case 36:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 신한카드 ] ==============");
                }

                String[] spl_36 = sms.getMessageBody().split("\n");

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(spl_36[1]);

                // On the last line, secondSpace_36 is the position of the second space. The text
                // from index 4 up to it is the foreign amount, and the rest is the description.
                int secondSpace_36 = spl_36[spl_36.length - 1].indexOf(" ", spl_36[spl_36.length - 1].indexOf(" ")+1);

                desc = spl_36[spl_36.length - 1].substring(secondSpace_36).trim();
                rawAmnout = spl_36[spl_36.length - 1].substring(4, secondSpace_36).trim();

                // foreign-currency amount goes to the memo and is converted to won
                String orgString = "GBP";

                // memo keeps the currency code with the unconverted figure, for example "GBP :
                // 12.50". amount receives whatever convertMoney returns for that figure and code.
                memo = orgString + " : " + rawAmnout;
                amount = MoneySaveUtils.convertMoney(context, rawAmnout, orgString);

                break;
            case 37:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 맥스카드 ] ==============");
                }

                splData = sms.getMessageBody().split("\n");

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(splData[0]);

                desc = splData[2].trim();
                amount = MoneySaveUtils.parseAmount(splData[3]);

                break;
            case 38:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 대구은행 ] ==============");
                }

                bkData = sms.getMessageBody();

                // Codes 38, 64 and 75 set the first three flags and take only the hh:mm around a
                // ":" from the body. Everything else in their date derives from the received
                // timestamp.
                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, false, false);
                date += MoneySaveUtils.stripDateMarkers(bkData.substring(bkData.indexOf(":") - 2, bkData.indexOf(":") + 3));

                // The description lies between the seven-character "기타매체출금 " and "님에게 ". The
                // amount lies between the four-character "님에게 " and "원이 지급되었습니다".
                desc = bkData.substring(bkData.indexOf("기타매체출금 ") + 7, bkData.indexOf("님에게 ")).trim();
                amount = MoneySaveUtils.parseAmount(bkData.substring(bkData.indexOf("님에게 ") + 4, bkData.indexOf("원이 지급되었습니다")));

                break;
            case 39:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 올앳카드 ] ==============");
                }

                bkData = sms.getMessageBody();

                // rawDesc_39 runs from four characters past the first ":" to the last "원 ", and
                // its last space separates merchant from amount. "Shop Name 12,000" gives
                // description "Shop Name" and amount text "12,000".
                String rawDesc_39 = bkData.substring(bkData.indexOf(":") + 4, bkData.lastIndexOf("원 "));
                int idx_rawDesc_39 = rawDesc_39.lastIndexOf(" ");

                desc = rawDesc_39.substring(0, idx_rawDesc_39).trim();

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(bkData.substring(bkData.indexOf("/") - 2, bkData.indexOf(":") + 3));

                amount = MoneySaveUtils.parseAmount(rawDesc_39.substring(idx_rawDesc_39).trim());

                break;
            case 40:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 대구카드 ] ==============");
                }

                itemData = SmsParser.parseSms(sms);

                desc = itemData.getDescription();
                date = itemData.getDate();
                amount = itemData.getAmount();

                break;
            case 41:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 롯데카드 ] ==============");
                }

                bkData = sms.getMessageBody();

                String dateText = bkData.substring(bkData.indexOf("/") - 2, bkData.indexOf(":") + 3);

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(dateText);

                // The description runs from the first space after the time to the end of the body.
                // The amount uses the same "*카드 " to "원 " window as code 3.
                desc = bkData.substring(bkData.indexOf(" ", bkData.indexOf(":"))).trim();
                amount = MoneySaveUtils.parseAmount(bkData.substring(bkData.indexOf("*카드 ") + 4, bkData.indexOf("원 ")));

                break;
            case 42:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 갤러리아카드 ] ==============");
                }

                bkData = sms.getMessageBody();

                // The slice starts two characters before "/", so a one-digit month brings one
                // preceding character with it; trim removes it when it is whitespace. For " M/D
                // h:mm" the split gives "M/D" and "h:mm", and padding each part yields "0M" "0D"
                // "0h" "mm".
                date = bkData.substring(bkData.indexOf("/") - 2, bkData.indexOf(":") + 3).trim();

                String[] arr_spl_42 = date.split(" ");
                String[] tmpMonthDay = arr_spl_42[0].split("/");
                String[] tmpTime = arr_spl_42[1].split(":");

                if (2 > tmpMonthDay[0].length()) tmpMonthDay[0] = "0"+tmpMonthDay[0];
                if (2 > tmpMonthDay[1].length()) tmpMonthDay[1] = "0"+tmpMonthDay[1];

                if (2 > tmpTime[0].length()) tmpTime[0] = "0"+tmpTime[0];
                if (2 > tmpTime[1].length()) tmpTime[1] = "0"+tmpTime[1];

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                // The text passed to stripDateMarkers here is already the eight padded digits,
                // with no "/", ":" or space.
                date += MoneySaveUtils.stripDateMarkers(tmpMonthDay[0]+tmpMonthDay[1]+tmpTime[0]+tmpTime[1]);

                // The description follows the five-character "원 사용.". The amount runs from the
                // first space after four characters past the first ":" up to "원 사용".
                desc = bkData.substring(bkData.indexOf("원 사용.") + 5).trim();
                amount = MoneySaveUtils.parseAmount(bkData.substring(bkData.indexOf(" ", bkData.indexOf(":") + 4), bkData.indexOf("원 사용")));

                break;
            case 43:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 하나은행 ] ==============");
                }

                String[] spl_43 = sms.getMessageBody().split("\n");

                int inOutType = -1;

                if (spl_43[2].startsWith("출금")) {
                    inOutType = 1;
                } else if (spl_43[2].startsWith("입금")) {
                    inOutType = 0;
                }

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(spl_43[0].substring(spl_43[0].indexOf(",")+1));

                desc = spl_43[3].trim();
                amount = MoneySaveUtils.parseAmount(spl_43[2].substring(2));

                type = inOutType;

                break;
            case 44:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 현대카드 ] ==============");
                }

                bkData = sms.getMessageBody();

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(bkData.substring(bkData.indexOf("/") - 2, bkData.indexOf(":") + 3));

                // Same last-space split as code 39, but the span starts two characters after "점,".
                // The amount starts one character past the space instead of relying on trim alone.
                rawDesc_39 = bkData.substring(bkData.indexOf("점,") + 2, bkData.lastIndexOf("원 ")).trim();
                idx_rawDesc_39 = rawDesc_39.lastIndexOf(" ");

                desc = rawDesc_39.substring(0, idx_rawDesc_39).trim();
                amount = MoneySaveUtils.parseAmount(rawDesc_39.substring(idx_rawDesc_39+1).trim());

                break;
            case 45:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 삼성카드 ] ==============");
                }

                String[] spl_45 = sms.getMessageBody().split("\n");

                if (0 == spl_45[0].indexOf("삼성가족카드승인")) {
                    date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                    date += MoneySaveUtils.stripDateMarkers(spl_45[1]);

                    desc = spl_45[spl_45.length - 1].trim();
                    amount = MoneySaveUtils.parseAmount(spl_45[2]);
                } else {
                    // Other bodies use the code 7 rule, reusing checked for the deduction count.
                    checked = SmsParser.countDeductions(sms.getMessageBody());

                    date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                    date += MoneySaveUtils.stripDateMarkers(spl_45[1]);

                    desc = spl_45[spl_45.length - 2 + checked].trim();
                    amount = MoneySaveUtils.parseAmount(spl_45[spl_45.length - 1 + checked]);
                }

                break;
            case 46:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 수협체크 ] ==============");
                }

                String[] spl_46 = sms.getMessageBody().split("\n");

                idx = sms.getMessageBody().indexOf("님 ");
                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(spl_46[0].substring(spl_46[0].indexOf("월", idx) - 2, spl_46[0].indexOf(":", idx) + 3));

                desc = spl_46[0].substring(spl_46[0].indexOf(":", idx) + 3, spl_46[0].lastIndexOf(" ")).trim();
                amount = MoneySaveUtils.parseAmount(spl_46[0].substring(spl_46[0].lastIndexOf(" "), spl_46[0].indexOf("원사용")).trim());

                break;
            case 47:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ SC카드 ] ==============");
                }

                itemData = SmsParser.parseSms(sms);

                desc = itemData.getDescription();
                date = itemData.getDate();
                amount = itemData.getAmount();

                break;
            case 48:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 전북체크 ] ==============");
                }

                String[] spl_48 = sms.getMessageBody().split("\n");

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(spl_48[4].substring(0, spl_48[4].lastIndexOf(":")));

                desc = spl_48[spl_48.length - 1].trim();
                amount = MoneySaveUtils.parseAmount(spl_48[2].trim());

                break;
            case 49:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 국민카드 ] ==============");
                }

                // Searching from kbIdx means the "월" and ":" used for the date are the first ones
                // after "님".
                int kbIdx = sms.getMessageBody().indexOf("님");
                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(sms.getMessageBody().substring(sms.getMessageBody().indexOf("월", kbIdx) - 2, sms.getMessageBody().indexOf(":", kbIdx) + 3));

                // The description starts after the first "원 " and ends at "(P" when present,
                // otherwise at the first "승인".
                if (-1 < sms.getMessageBody().indexOf("(P")) {
                    desc = sms.getMessageBody().substring(sms.getMessageBody().indexOf("원 ") + 2, sms.getMessageBody().indexOf("(P")).trim();
                } else {
                    desc = sms.getMessageBody().substring(sms.getMessageBody().indexOf("원 ") + 2, sms.getMessageBody().indexOf("승인")).trim();
                }

                // The amount is the text between two characters past the first ":" and the next
                // "원".
                amount = MoneySaveUtils.parseAmount(sms.getMessageBody().substring(sms.getMessageBody().indexOf(":") + 3, sms.getMessageBody().indexOf("원", sms.getMessageBody().indexOf(":") + 3)).trim());

                break;
            case 50:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 부산체크 ] ==============");
                }

                itemData = SmsParser.parseSms(sms);

                desc = itemData.getDescription();
                date = itemData.getDate();
                amount = itemData.getAmount();

                break;
            case 51:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 국민체크 ] ==============");
                }

                String[] splData_51 = sms.getMessageBody().split("\n");

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(splData_51[2]);

                desc = splData_51[splData_51.length - 1].trim();
                amount = MoneySaveUtils.parseAmount(splData_51[3]);

                break;
            case 52:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 씨티체크 ] ==============");
                }

                itemData = SmsParser.parseSms(sms);

                desc = itemData.getDescription();
                date = itemData.getDate();
                amount = itemData.getAmount();

                break;
            case 53:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 신한은행 ] ==============");
                }

                String[] spl_53 = sms.getMessageBody().split("\n");

                // 1 when the date sits on the second line, 0 when it leads the first line
                int lineOffset;

                if (-1 < spl_53[1].indexOf("/") && -1 <spl_53[1].indexOf(":")) {
                    date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                    date += MoneySaveUtils.stripDateMarkers(spl_53[1].substring(0, spl_53[1].lastIndexOf(":")));

                    lineOffset = 1;
                } else {
                    date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                    date += MoneySaveUtils.stripDateMarkers(spl_53[0].substring(2));

                    lineOffset = 0;
                }

                int inout_flag = -1;

                // The marker line sits two lines after the date line, and the description starts
                // as the marker word.
                if (spl_53[lineOffset + 2].startsWith("출금 ")) {
                    inout_flag = 1;
                    desc = "출금";
                } else if (spl_53[lineOffset + 2].startsWith("입금 ")) {
                    inout_flag = 0;
                    desc = "입금";
                }

                // substring(3) skips the two-character marker and its space, as in code 2.
                amount = MoneySaveUtils.parseAmount(spl_53[lineOffset + 2].substring(3));

                type = inout_flag;

                // The last line replaces the description unless, once trimmed, it starts with "잔액
                // ". A closing balance line therefore keeps "출금" or "입금", or the empty default
                // when no marker matched.
                if (0 != spl_53[spl_53.length - 1].trim().indexOf("잔액 ")) {
                    desc = spl_53[spl_53.length - 1].trim();
                }

                break;
            case 54:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 부산은행 ] ==============");
                }

                bkData = sms.getMessageBody();

                inout_flag = -1;
                // Both markers include a leading space, and withdrawal is tested first. The amount
                // starts right after the three-character marker and ends at the next space, or at
                // the end of the body. So " 출금12,000 Name" passes "12,000".
                idx_01 = bkData.indexOf(" 출금");
                idx_02 = bkData.indexOf(" 입금");

                if (idx_01 >= 0) {
                    inout_flag = 1;

                    int amount_idx = bkData.indexOf(" ", idx_01+3);

                    if (-1 == amount_idx) {
                        amount = MoneySaveUtils.parseAmount(bkData.substring(idx_01 + 3));
                    } else {
                        amount = MoneySaveUtils.parseAmount(bkData.substring(idx_01 + 3, amount_idx));
                    }

                    // The description is the text between the first space after "***" and the last
                    // occurrence of the marker.
                    desc = bkData.substring(bkData.indexOf(" ", bkData.indexOf("***")), bkData.lastIndexOf(" 출금")).trim();

                    // If that is empty, the fallback starts from the first space at least three
                    // characters past the last marker, which for a single marker is the space
                    // ending the amount token. It then takes the word up to the next space.
                    if (desc == null || "".equals(desc)) {
                        idx_01 = bkData.indexOf(" ", bkData.lastIndexOf(" 출금") + 3);
                        desc = bkData.substring(idx_01 ,bkData.indexOf(" ", idx_01+1)).trim();
                    }
                } else if (idx_02 >= 0) {
                    inout_flag = 0;

                    int amount_idx = bkData.indexOf(" ", idx_02+3);

                    if (-1 == amount_idx) {
                        amount = MoneySaveUtils.parseAmount(bkData.substring(idx_02 + 3));
                    } else {
                        amount = MoneySaveUtils.parseAmount(bkData.substring(idx_02 + 3, amount_idx));
                    }

                    // Mirror of the withdrawal branch, using the deposit marker for the amount,
                    // the description and its fallback.
                    desc = bkData.substring(bkData.indexOf(" ", bkData.indexOf("***")), bkData.lastIndexOf(" 입금")).trim();

                    if (desc == null || "".equals(desc)) {
                        idx_02 = bkData.indexOf(" ", bkData.lastIndexOf(" 입금") + 3);
                        desc = bkData.substring(idx_02 ,bkData.indexOf(" ", idx_02+1)).trim();
                    }
                }

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(bkData.substring(bkData.indexOf("/") - 2, bkData.indexOf(":") + 3));

                type = inout_flag;

                break;
            case 55:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 대구카드 ] ==============");
                }

                itemData = SmsParser.parseSms(sms);

                desc = itemData.getDescription();
                date = itemData.getDate();
                amount = itemData.getAmount();

                break;
            case 56:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 국민체크 ] ==============");
                }

                bkData = sms.getMessageBody();

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                // The date is the 11 characters from eight before the first ":" to two after it,
                // which is "MM/DD hh:mm" when the month starts eight characters before the colon.
                date += MoneySaveUtils.stripDateMarkers(bkData.substring(bkData.indexOf(":") - 8, bkData.indexOf(":") + 3));

                // idx_57 ends the description one character before "((P" or, without it, one
                // character before the last "사용". The description starts one past the first "원 "
                // and is trimmed; the amount lies between four characters past the first ":" and
                // that "원 ".
                int idx_57 = (-1 < bkData.indexOf("((P")) ? bkData.indexOf("((P") -1 : bkData.lastIndexOf("사용") -1;
                desc = bkData.substring(bkData.indexOf("원 ") + 1, idx_57).trim();
                amount = MoneySaveUtils.parseAmount(bkData.substring(bkData.indexOf(":") + 4, bkData.indexOf("원 ")));

                break;
            case 57:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 경남카드 ] ==============");
                }

                itemData = SmsParser.parseSms(sms);

                desc = itemData.getDescription();
                date = itemData.getDate();
                amount = itemData.getAmount();

                break;
            case 58:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 농협카드 ] ==============");
                }

                String[] spl_58 = sms.getMessageBody().split("\n");

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(spl_58[2]);

                // The description is the last line and, unlike most codes, is not trimmed.
                desc = spl_58[spl_58.length - 1];

                rawAmnout = spl_58[3].substring(4);

                orgString = "USD";

                memo = orgString + " : " + rawAmnout;

                amount = MoneySaveUtils.convertMoney(context, rawAmnout, orgString);

                break;
            case 59:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 신한체크 ] ==============");
                }

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(sms.getMessageBody().substring(sms.getMessageBody().indexOf("/") - 2, sms.getMessageBody().indexOf(":") + 3));

                // The description is the last space-separated word. The amount lies between the
                // four-character "]지급 " and "잔액 ".
                desc = sms.getMessageBody().substring(sms.getMessageBody().lastIndexOf(" ")).trim();
                amount = MoneySaveUtils.parseAmount(sms.getMessageBody().substring(sms.getMessageBody().indexOf("]지급 ") + 4, sms.getMessageBody().indexOf("잔액 ")).trim());

                break;
            case 60:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 우체국체크 ] ==============");
                }

                bkData = sms.getMessageBody();

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(bkData.substring(bkData.indexOf("/") - 2, bkData.indexOf(":") + 3));

                // idx_61 points four characters past the second ":" in the body.
                int idx_61 = bkData.indexOf(":", bkData.indexOf(":") + 1) + 4;

                if (-1 < bkData.indexOf(".잔액")) {
                    idx_61 += 2;

                    // skip the balance figure; the description starts after its closing "원"
                    String numberStr = "";
                    int charIdx = idx_61;
                    // The scan passes over commas and characters that isIntValue accepts and stops
                    // at the first other character. Only if that character is "원" does the
                    // description start after it; otherwise idx_61 keeps its earlier value.
                    for (; charIdx < bkData.length(); charIdx++) {
                        numberStr = bkData.substring(charIdx, charIdx + 1);

                        if (",".equals(numberStr) || MoneySaveUtils.isIntValue(numberStr)) {
                            continue;
                        } else {
                            break;
                        }
                    }

                    if ("원".equals(numberStr)) {
                        idx_61 = charIdx + 1;
                    }
                }

                desc = bkData.substring(idx_61).trim();
                // The amount is the text between "님." and the first "원.".
                amount = MoneySaveUtils.parseAmount(bkData.substring(bkData.indexOf("님.") + 2, bkData.indexOf("원.")));

                break;
            case 61:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 광주체크 ] ==============");
                }

                bkData = sms.getMessageBody();

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(bkData.substring(bkData.indexOf("/") - 2, bkData.indexOf(":") + 3));

                // The description is the last space-separated word. The amount lies between "]출"
                // and the first "잔".
                desc = bkData.substring(bkData.lastIndexOf(" ")).trim();
                amount = MoneySaveUtils.parseAmount(bkData.substring(bkData.indexOf("]출") + 2, bkData.indexOf("잔")).trim());

                break;
            case 62:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 부산카드 ] ==============");
                }

                itemData = SmsParser.parseSms(sms);

                desc = itemData.getDescription();
                date = itemData.getDate();
                amount = itemData.getAmount();

                break;
            case 63:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 국민체크 ] ==============");
                }

                bkData = sms.getMessageBody();

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                // Only "MM/DD" (two characters either side of "/") comes from the body, and the
                // hour and minute are fixed as "0000".
                date += MoneySaveUtils.stripDateMarkers(bkData.substring(bkData.indexOf("/") - 2, bkData.indexOf("/") + 3));
                date += "0000";

                // The amount starts five characters after "교통대금", past the four-character label
                // and one separator, and ends at the first "원 ".
                amount = MoneySaveUtils.parseAmount(bkData.substring(bkData.indexOf("교통대금") + 5, bkData.indexOf("원 ")));
                desc = "교통대금";

                break;
            case 64:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 대구체크 ] ==============");
                }

                bkData = sms.getMessageBody();

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, false, false);
                // The time text lies between the last ")" and the last ":", exclusive. The rest of
                // the key comes from the timestamp with three flags, as in code 38.
                date += MoneySaveUtils.stripDateMarkers(bkData.substring(bkData.lastIndexOf(")") + 1, bkData.lastIndexOf(":")));

                // The description runs from the first space to "님에게 ". The amount runs from four
                // characters past "님에게 " to "원 지급".
                desc = bkData.substring(bkData.indexOf(" "), bkData.indexOf("님에게 ")).trim();
                amount = MoneySaveUtils.parseAmount(bkData.substring(bkData.indexOf("님에게 ") + 4, bkData.indexOf("원 지급")));

                break;
            case 65:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 국민카드 ] ==============");
                }

                itemData = SmsParser.parseSms(sms);

                desc = itemData.getDescription();
                date = itemData.getDate();
                amount = itemData.getAmount();

                break;
            case 66:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 신한카드 ] ==============");
                }

                itemData = SmsParser.parseSms(sms);

                desc = itemData.getDescription();
                date = itemData.getDate();
                amount = itemData.getAmount();

                break;
            case 67:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 농협 ] ==============");
                }

                bkData = sms.getMessageBody();

                // checked becomes the record type: 1 for ")출금.", 0 for ")입금." and -1 when neither
                // appears.
                checked = -1;
                if (-1 < bkData.indexOf(")출금.")) {
                    checked = 1;
                } else if (-1 < bkData.indexOf(")입금.")) {
                    checked = 0;
                }

                // Here the body slice comes first: four characters before the first "/" through
                // six after it, 11 characters in all. It is followed by a timestamp key built with
                // only the last two flags, the same suffix that codes 78 and 92 append.
                date = bkData.substring(bkData.indexOf("/") - 4, bkData.indexOf("/") + 7);
                date = MoneySaveUtils.stripDateMarkers(date) + MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), false, false, false, true, true);

                // The amount lies between "** " and "원(", and the description between "원(" and the
                // last ")".
                amount = MoneySaveUtils.parseAmount(bkData.substring(bkData.indexOf("** ") + 3, bkData.indexOf("원(")));

                desc = bkData.substring(bkData.indexOf("원(") + 2, bkData.lastIndexOf(")")).trim();

                // An empty description gets the marker word. Any checked other than 1, including
                // -1, gives "입금".
                if ("".equals(desc)) {
                    if (1 == checked) desc = "출금";
                    else desc = "입금";
                }

                type = checked;

                break;
            case 68:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 신한카드 ] ==============");
                }

                bkData = sms.getMessageBody();

                dateText = bkData.substring(bkData.indexOf("/") - 2, bkData.indexOf(":") + 3);

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(dateText);

                // w_idx_01 is two characters past the first ":"; the amount skips one more
                // character and ends at the next "원". The description runs from after that "원" to
                // a " 잔액" found beyond it, or to the end of the body.
                int w_idx_01 = bkData.indexOf(":") + 3;
                int w_idx_02 = bkData.indexOf("원", w_idx_01);
                int w_idx_03 = bkData.indexOf(" 잔액", w_idx_02+2);

                if (-1 == w_idx_03) {
                    desc = bkData.substring(w_idx_02+1).trim();
                } else {
                    desc = bkData.substring(w_idx_02+1, w_idx_03).trim();
                }

                amount = MoneySaveUtils.parseAmount(bkData.substring(w_idx_01+1, w_idx_02));

                break;
            case 69:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 광주체크 ] ==============");
                }

                // split takes a regex, so "." is escaped to split on literal dots. Token 2 is the
                // amount, with every letter "O" replaced by the digit "0" before parsing, and the
                // last token is the description.
                String[] cardSpl_70 = sms.getMessageBody().split("\\.");

                bkData = sms.getMessageBody().substring(sms.getMessageBody().indexOf("/") - 2, sms.getMessageBody().indexOf(":") + 3);

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(bkData);

                desc = cardSpl_70[cardSpl_70.length - 1].trim();
                amount = MoneySaveUtils.parseAmount(cardSpl_70[2].replaceAll("O", "0"));

                break;
            case 70:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 현대스위스체크 ] ==============");
                }

                bkData = sms.getMessageBody();

                date = bkData.substring(bkData.indexOf("/") - 2, bkData.indexOf(":") + 3);
                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(date);

                // The description starts four characters past the last ":". The amount lies
                // between "님." and the next "원.".
                desc = bkData.substring(bkData.lastIndexOf(":") + 4).trim();
                int amountStart_70 = bkData.indexOf("님.") + 2;
                amount = MoneySaveUtils.parseAmount(bkData.substring(amountStart_70, bkData.indexOf("원.", amountStart_70)));

                break;
            case 71:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 부산카드 ] ==============");
                }

                itemData = SmsParser.parseSms(sms);

                desc = itemData.getDescription();
                date = itemData.getDate();
                amount = itemData.getAmount();

                break;
            case 72:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 국민카드 ] ==============");
                }

                bkData = sms.getMessageBody();

                {
                    // year and time come from the received timestamp, month/day from the body
                    String[] splDate_exp = sms.getDateTime().split(" ");

                    // getDateTime must be "<date> <time>", with "-" between date parts and ":"
                    // between time parts. The result is the year, then "MM/DD" from the body, then
                    // hour and minute from the timestamp, and no buildDateTimeKey prefix is used.
                    String[] splDate_dt = splDate_exp[0].split("-");
                    String[] splDate_tm = splDate_exp[1].split(":");

                    String tmpDate = splDate_dt[0] + bkData.substring(bkData.indexOf("/") - 2, bkData.indexOf("/") + 3) + splDate_tm[0] + splDate_tm[1];

                    date = MoneySaveUtils.stripDateMarkers(tmpDate);
                }

                // krIdx02 walks backwards from just before the last "원 " to the nearest space,
                // which marks the start of the amount. If no space exists at index 1 or later, it
                // stays at krIdx01 and the amount text is empty.
                int krIdx01 = bkData.lastIndexOf("원 ");
                int krIdx02 = krIdx01;

                for (int i=krIdx01-1;i>0;i--) {
                    if (" ".equals(bkData.substring(i, i+1))) {
                        krIdx02 = i;
                        break;
                    }
                }

                // The description starts five characters after the first "/" and ends at that
                // space.
                desc = bkData.substring(bkData.indexOf("/")+5, krIdx02).trim();
                amount = MoneySaveUtils.parseAmount(bkData.substring(krIdx02, bkData.lastIndexOf("원 ")));

                break;
            case 73:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 광주카드 ] ==============");
                }

                bkData = sms.getMessageBody();

                // cardSpl_74 is the part between "승인." and the last ".누적액". Its last "."-separated
                // piece is the description, and the text before its first "원." is the amount.
                String cardSpl_74 = bkData.substring(bkData.indexOf("승인.") + 3, bkData.lastIndexOf(".누적액"));

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, true, true);
                desc = cardSpl_74.substring(cardSpl_74.lastIndexOf(".") + 1).trim();
                amount = MoneySaveUtils.parseAmount(cardSpl_74.substring(0, cardSpl_74.indexOf("원.")));

                break;
            case 74:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 국민카드 ] ==============");
                }

                String[] splData_75 = sms.getMessageBody().split("\n");

                // An instalment line containing "할부:" at the end pushes date, amount and
                // description one line up. Otherwise they are the last three lines, in that order.
                int tempCheckIdx = (-1 < splData_75[splData_75.length-1].indexOf("할부:")) ? 1 : 0;

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(splData_75[splData_75.length-3-tempCheckIdx]);

                desc = splData_75[splData_75.length-1-tempCheckIdx].trim();
                amount = MoneySaveUtils.parseAmount(splData_75[splData_75.length-2-tempCheckIdx]);

                break;
            case 75:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 농협체크 ] ==============");
                }

                bkData = sms.getMessageBody();

                // The description starts four characters past the first ":". The amount lies
                // between the first "]" and the first "원".
                date = bkData.substring(bkData.indexOf(":") - 2, bkData.indexOf(":") + 3);
                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, false, false) + MoneySaveUtils.stripDateMarkers(date);

                desc = bkData.substring(bkData.indexOf(":") + 4).trim();

                int krbk_idx_04 = bkData.indexOf("]") + 1;
                int krbk_idx_05 = bkData.indexOf("원");

                amount = MoneySaveUtils.parseAmount(bkData.substring(krbk_idx_04, krbk_idx_05));

                break;
            case 76:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 신한카드 ] ==============");
                }

                itemData = SmsParser.parseSms(sms);

                desc = itemData.getDescription();
                date = itemData.getDate();
                amount = itemData.getAmount();

                break;
            case 77:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ SC카드 ] ==============");
                }

                itemData = SmsParser.parseSms(sms);

                desc = itemData.getDescription();
                date = itemData.getDate();
                amount = itemData.getAmount();

                break;
            case 78:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 국민카드 ] ==============");
                }

                // A body without newlines is parsed by markers, like code 93; otherwise the code
                // counts trailing lines.
                if (-1 == sms.getMessageBody().indexOf("\n")) {
                    bkData = sms.getMessageBody();

                    String bkDate = bkData.substring(bkData.indexOf("/") - 2, bkData.indexOf(":") + 3);
                    date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                    date += MoneySaveUtils.stripDateMarkers(bkDate);

                    // amountStart is two characters past the first ":", and the amount ends at the
                    // next "원 ". The description starts two characters after that and ends at "(P"
                    // or at the last "승인".
                    int amountStart = bkData.indexOf(":") + 3;
                    int wonIdx = bkData.indexOf("원 ", amountStart);
                    amount = MoneySaveUtils.parseAmount(bkData.substring(amountStart, wonIdx));

                    int pointIdx = bkData.indexOf("(P", wonIdx);
                    if (-1 == pointIdx) {
                        desc = bkData.substring(wonIdx + 2, bkData.lastIndexOf("승인")).trim();
                    } else {
                        desc = bkData.substring(wonIdx + 2, pointIdx).trim();
                    }
                } else {
                    String[] splData_79 = sms.getMessageBody().split("\n");

                    int smsDataLen = splData_79.length;

                    // number of trailing lines that follow the description
                    tempCheckIdx = 0;
                    // Each of these last-line patterns means one extra line after the description.
                    // A "보조금" line followed by a "잔여리터" line means two.
                    if (-1 < splData_79[smsDataLen-1].indexOf("할부:")) {
                        tempCheckIdx = 1;
                    } else if (splData_79[smsDataLen-1].startsWith("감사합니다")) {
                        tempCheckIdx = 1;
                    } else if (-1 < splData_79[smsDataLen-1].indexOf("원 할인 안내")) {
                        tempCheckIdx = 1;
                    } else if (splData_79[smsDataLen-1].startsWith("누적")) {
                        tempCheckIdx = 1;
                    } else if (splData_79[smsDataLen-2].startsWith("보조금") && splData_79[smsDataLen-1].startsWith("잔여리터")) {
                        tempCheckIdx = 2;
                    }

                    // A second-to-last line ending in " 할인" adds one more to the count. With a
                    // last line starting "감사합니다", the count is 2: description at length-3, amount
                    // at length-4 and date at length-5.
                    if (splData_79[smsDataLen-2].endsWith(" 할인")) {
                        tempCheckIdx++;
                    }

                    date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                    date += MoneySaveUtils.stripDateMarkers(splData_79[smsDataLen-3-tempCheckIdx]);
                    // When the date line has no ":", the time comes from the timestamp key built
                    // with the last two flags.
                    if (-1 == splData_79[smsDataLen-3-tempCheckIdx].indexOf(":")) {
                        date += MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), false, false, false, true, true);
                    }

                    desc = splData_79[smsDataLen-1-tempCheckIdx].trim();

                    String rawAmount = splData_79[smsDataLen-2-tempCheckIdx];

                    // An amount line with parentheses is cut before its first "(".
                    if (-1 < rawAmount.indexOf("(") && -1 < rawAmount.indexOf(")")) {
                        amount = MoneySaveUtils.parseAmount(rawAmount.substring(0, rawAmount.indexOf("(")));
                    } else {
                        amount = MoneySaveUtils.parseAmount(rawAmount);
                    }
                }

                // Applies to both layouts: only a final three-character " 사용" is removed.
                if (desc.endsWith(" 사용")) {
                    desc = desc.substring(0, desc.length() - 3);
                }

                break;
            case 79:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 국민체크 ] ==============");
                }

                String[] cardSpl_93 = sms.getMessageBody().split("\n");

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(cardSpl_93[2]);

                tempCheckIdx = 0;
                if (cardSpl_93[cardSpl_93.length-1].startsWith("잔여리터") && cardSpl_93[cardSpl_93.length-2].startsWith("보조금")) {
                    tempCheckIdx = 2;
                }

                desc = cardSpl_93[cardSpl_93.length-1-tempCheckIdx].trim();
                amount = MoneySaveUtils.parseAmount(cardSpl_93[cardSpl_93.length-2-tempCheckIdx]);

                if (desc.endsWith(" 사용")) {
                    desc = desc.substring(0, desc.lastIndexOf(" 사용"));
                }

                break;
            case 80:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 국민카드 ] ==============");
                }

                String[] smsDataBlk = sms.getMessageBody().split("\n");

                tempCheckIdx = 0;

                // Same end-relative layout as code 74: the last three lines are date, amount and
                // description, shifted one up when the last line is an instalment line.
                if (-1 < smsDataBlk[smsDataBlk.length-1].indexOf("할부:")) {
                    tempCheckIdx = 1;
                }

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(smsDataBlk[smsDataBlk.length-3-tempCheckIdx]);

                desc = smsDataBlk[smsDataBlk.length-1-tempCheckIdx].trim();
                amount = MoneySaveUtils.parseAmount(smsDataBlk[smsDataBlk.length-2-tempCheckIdx]);

                break;
            case 81:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 씨티카드 ] ==============");
                }

                bkData = sms.getMessageBody();

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(bkData.substring(bkData.indexOf("/") - 2, bkData.indexOf(":") + 3));

                // idx_01 is just past "[USD] ". The foreign amount runs from there to the next
                // space, and the description is everything after that space.
                idx_01 = bkData.indexOf("[USD] ")+6;
                idx_02 = bkData.indexOf(" ", idx_01);

                desc = bkData.substring(idx_02).trim();

                // When the description starts with "누계 ", it moves past the first "원 " found three
                // characters beyond that space.
                if (desc.startsWith("누계 ")) {
                    idx_02 = idx_02 + 3;
                    desc = bkData.substring(bkData.indexOf("원 ", idx_02)+2).trim();
                }

                rawAmnout = bkData.substring(idx_01, bkData.indexOf(" ", idx_01)).trim();

                orgString = "USD";

                memo = orgString + " : " + rawAmnout;

                amount = MoneySaveUtils.convertMoney(context, rawAmnout, orgString);

                break;
            case 82:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 국민체크 ] ==============");
                }

                String[] cardSpl_82 = sms.getMessageBody().split("\n");

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(cardSpl_82[2]);

                desc = cardSpl_82[cardSpl_82.length-1].trim();
                amount = MoneySaveUtils.parseAmount(cardSpl_82[3]);

                break;
            case 83:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 복지카드 ] ==============");
                }

                bkData = sms.getMessageBody();

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(bkData.substring(bkData.indexOf("/") - 2, bkData.indexOf(":") + 3));

                // The amount lies between "복지적용 " and "잔여한도 ". The description follows the first
                // "원" after "잔여한도 ".
                desc = bkData.substring(bkData.indexOf("원", bkData.indexOf("잔여한도 ")) + 1).trim();
                amount = MoneySaveUtils.parseAmount(bkData.substring(bkData.indexOf("복지적용 ") + 5, bkData.indexOf("잔여한도 ")));

                break;
            case 84:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 현대카드 ] ==============");
                }

                String[] cardSpl_84 = sms.getMessageBody().split("\n");

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(cardSpl_84[2]);

                desc = cardSpl_84[cardSpl_84.length-1].trim();
                amount = MoneySaveUtils.parseAmount(cardSpl_84[3].substring(0, cardSpl_84[3].indexOf("원")));

                break;
            case 85:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 국민카드 ] ==============");
                }

                itemData = SmsParser.parseSms(sms);

                desc = itemData.getDescription();
                date = itemData.getDate();
                amount = itemData.getAmount();

                break;
            case 86:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 현대스위스체크 ] ==============");
                }

                bkData = sms.getMessageBody();

                date = bkData.substring(bkData.indexOf("/") - 2, bkData.indexOf(":") + 3);
                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(date);

                // The description starts three characters past the last ":", where code 70 uses
                // four. The amount lies between "님 " and the next "원 승인".
                desc = bkData.substring(bkData.lastIndexOf(":") + 3).trim();
                int amountStart_86 = bkData.indexOf("님 ") + 2;
                amount = MoneySaveUtils.parseAmount(bkData.substring(amountStart_86, bkData.indexOf("원 승인", amountStart_86)));

                break;
            case 87:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 새마을금고 ] ==============");
                }

                bkData = sms.getMessageBody();

                // idxAmount holds a parsed amount here, not an index. Withdrawal is tested first,
                // and type stays -1 when neither marker appears.
                int idxAmount = 0;

                inOutType = -1;
                inout_flag = bkData.indexOf(" 출금");
                // The amount runs from three characters past the marker to the first space at
                // least four characters past it. The description is the text between the first
                // space of the body and the marker.
                if (inout_flag >= 0) {
                    idxAmount = MoneySaveUtils.parseAmount(bkData.substring(inout_flag + 3, bkData.indexOf(" ", inout_flag + 4)));
                    desc = bkData.substring(bkData.indexOf(" ")+1, inout_flag).trim();

                    inOutType = 1; // 출금-분석
                } else {
                    inout_flag = bkData.indexOf(" 입금");
                    if (inout_flag >= 0) {
                        idxAmount = MoneySaveUtils.parseAmount(bkData.substring(inout_flag + 3, bkData.indexOf(" ", inout_flag + 4)));
                        desc = bkData.substring(bkData.indexOf(" ")+1, inout_flag).trim();

                        inOutType = 0; // 입금-분석
                    }
                }

                // The date uses the last "/" and the last ":" in the body.
                date = bkData.substring(bkData.lastIndexOf("/") - 2, bkData.lastIndexOf(":") + 3);
                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(date);

                amount = idxAmount;
                type = inOutType;

                break;
            case 88:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 전북은행 ] ==============");
                }

                String[] cardSpl_89 = sms.getMessageBody().split("\n");

                inout_flag = -1;

                if (2 < cardSpl_89.length) {
                    if (cardSpl_89[1].startsWith("출금")) {
                        inout_flag = 1;
                    } else if (cardSpl_89[1].startsWith("입금")) {
                        inout_flag = 0;
                    }

                    int mainAmount = MoneySaveUtils.parseAmount(cardSpl_89[1].substring(2));

                    date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                    date += MoneySaveUtils.stripDateMarkers(cardSpl_89[3]);

                    if (4 == cardSpl_89.length) {
                        if (1 == inout_flag) {
                            desc = "출금";
                        } else if (inout_flag == 0) {
                            desc = "입금";
                        } else {
                            desc = "";
                        }
                    } else {
                        desc = cardSpl_89[cardSpl_89.length-1].trim();
                    }

                    type = inout_flag;
                    amount = mainAmount;
                } else {
                    bkData = sms.getMessageBody();

                    date = bkData.substring(bkData.indexOf("/") - 2, bkData.indexOf(":") + 3);
                    date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(date);

                    // In the single-line form the amount runs from right after the three-character
                    // marker to the next space. The description is everything from two characters
                    // past the first ":".
                    int outIdx = bkData.indexOf(" 출금");
                    int inIdx = bkData.indexOf(" 입금");

                    if (outIdx >= 0) {
                        inout_flag = 1;
                        amount = MoneySaveUtils.parseAmount(bkData.substring(outIdx + 3, bkData.indexOf(" ", outIdx + 3)));
                    } else if (inIdx >= 0) {
                        inout_flag = 0;
                        amount = MoneySaveUtils.parseAmount(bkData.substring(inIdx + 3, bkData.indexOf(" ", inIdx + 3)));
                    }

                    desc = bkData.substring(bkData.indexOf(":") + 3).trim();

                    type = inout_flag;
                }

                break;
            case 89:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 국민체크 ] ==============");
                }

                String[] cardSpl_93_93 = sms.getMessageBody().split("\n");

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                // Date, amount and description are the last three lines, and a trailing " 사용" is
                // cut from the description.
                date += MoneySaveUtils.stripDateMarkers(cardSpl_93_93[cardSpl_93_93.length-3]);

                desc = cardSpl_93_93[cardSpl_93_93.length-1].trim();
                amount = MoneySaveUtils.parseAmount(cardSpl_93_93[cardSpl_93_93.length-2]);

                if (desc.endsWith(" 사용")) {
                    desc = desc.substring(0, desc.lastIndexOf(" 사용"));
                }

                break;
            case 90:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 우리은행 ] ==============");
                }

                String[] cardSpl_90 = sms.getMessageBody().split("\n");

                inout_flag = -1;

                int outIdx = cardSpl_90[1].indexOf(" 출금 ");
                int inIdx = cardSpl_90[1].indexOf(" 입금 ");

                if (outIdx >= 0) {
                    inout_flag = 1;

                    amount = MoneySaveUtils.parseAmount(cardSpl_90[1].substring(outIdx + 4));
                } else if (inIdx >= 0) {
                    inout_flag = 0;

                    amount = MoneySaveUtils.parseAmount(cardSpl_90[1].substring(inIdx + 4));
                }

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(cardSpl_90[0].substring(cardSpl_90[0].indexOf("/") - 2, cardSpl_90[0].indexOf(":") + 3));

                desc = cardSpl_90[2].trim();

                type = inout_flag;

                break;
            case 91:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 삼성카드 ] ==============");
                }

                bkData = sms.getMessageBody();

                // The month is the text between the first ")" and "월", the day the text between
                // "월" and "일", and each is padded to two digits. Then the text after "일" through
                // two past ":" is appended, so ")8월5일 hh:mm" gives "08" + "05" + " hh:mm".
                String monthText = bkData.substring(bkData.indexOf(")") + 1, bkData.indexOf("월")).trim();
                String dayText = bkData.substring(bkData.indexOf("월") + 1, bkData.indexOf("일")).trim();

                if (1 == monthText.length()) {
                    monthText = "0" + monthText;
                }
                if (1 == dayText.length()) {
                    dayText = "0" + dayText;
                }

                date = monthText + dayText + bkData.substring(bkData.indexOf("일") + 1, bkData.indexOf(":") + 3);
                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(date);

                // The description lies between the time and "에서 ". The amount runs from the
                // three-character "에서 " to the next "원 ".
                desc = bkData.substring(bkData.indexOf(":") + 3, bkData.indexOf("에서 ")).trim();

                int smsPoolIdx = bkData.indexOf("에서 ") + 3;
                String smsPoolStr = bkData.substring(smsPoolIdx, bkData.indexOf("원 ", smsPoolIdx));
                amount = MoneySaveUtils.parseAmount(smsPoolStr);

                break;
            case 92:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 삼성카드 ] ==============");
                }

                String[] cardSpl_97 = sms.getMessageBody().split("\n");

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(cardSpl_97[2]);
                date += MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), false, false, false, true, true);

                desc = cardSpl_97[cardSpl_97.length-3].trim();
                amount = MoneySaveUtils.parseAmount(cardSpl_97[cardSpl_97.length-2]);

                break;
            case 93:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 국민체크 ] ==============");
                }

                String bkData_98 = sms.getMessageBody();

                date = bkData_98.substring(bkData_98.indexOf("/") - 2, bkData_98.indexOf(":") + 3);
                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(date);

                // The amount runs from two characters past the first ":" to the next "원 ". The
                // description runs from after that "원 " to "(P", or failing that to the first "승인"
                // after it.
                int idx_09 = bkData_98.indexOf(":") + 3;
                amount = MoneySaveUtils.parseAmount(bkData_98.substring(idx_09, bkData_98.indexOf("원 ", idx_09)));

                int idx_10 = bkData_98.indexOf("원 ", idx_09) + 2;
                int idx_11 = bkData_98.indexOf("(P", idx_10);

                if (-1 == idx_11) {
                    desc = bkData_98.substring(idx_10, bkData_98.indexOf("승인", idx_10)).trim();
                } else {
                    desc = bkData_98.substring(idx_10, idx_11).trim();
                }

                break;
            case 94:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 국민카드 ] ==============");
                }

                String[] cardSpl_104 = sms.getMessageBody().split("\n");

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(cardSpl_104[2]);

                desc = cardSpl_104[4].trim();
                if (-1 < cardSpl_104[3].indexOf("월")) {
                    amount = MoneySaveUtils.parseAmount(cardSpl_104[3].substring(0, cardSpl_104[3].indexOf("(")));
                } else {
                    amount = MoneySaveUtils.parseAmount(cardSpl_104[3]);
                }

                break;
            case 95:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ W저축체크 ] ==============");
                }

                bkData = sms.getMessageBody();

                date = bkData.substring(bkData.indexOf("/") - 2, bkData.indexOf(":") + 3);
                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(date);

                // The amount lies between "님 " and the next "원 승인". The description starts three
                // characters past the first ":" after the amount.
                idxAmount = bkData.indexOf("님 ") + 2;
                int idx_13 = bkData.indexOf("원 승인", idxAmount);

                amount = MoneySaveUtils.parseAmount(bkData.substring(idxAmount, idx_13));
                desc = bkData.substring(bkData.indexOf(":", idxAmount) + 3).trim();

                break;
            case 96:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ JB카드 ] ==============");
                }

                String[] cardSpl_101 = sms.getMessageBody().split("\n");

                int idxLoc = (cardSpl_101[cardSpl_101.length-2].startsWith("누계")) ? 1 : 0;

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(cardSpl_101[3]);

                desc = cardSpl_101[cardSpl_101.length-(idxLoc+2)].trim();
                amount = MoneySaveUtils.parseAmount(cardSpl_101[1]);

                break;
            case 97:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 우리은행 ] ==============");
                }

                final String HANA_BK_OUT_97 = "타점권지급";
                final String HANA_BK_IN_97 = "타점권입급";

                String[] cardSpl_103 = sms.getMessageBody().split("\n");

                inout_flag = -1;

                String inOutLabel = "";

                if (-1 < cardSpl_103[0].indexOf("지급")) {
                    inout_flag = 1;
                    inOutLabel = HANA_BK_OUT_97;
                } else if (-1 < cardSpl_103[0].indexOf("입금")) {
                    inout_flag = 0;
                    inOutLabel = HANA_BK_IN_97;
                }

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                date += MoneySaveUtils.stripDateMarkers(cardSpl_103[0].substring(cardSpl_103[0].indexOf("/") - 2, cardSpl_103[0].indexOf(":") + 3));

                int amountIdx = cardSpl_103[0].indexOf("]") + 1;
                int mainAmount = MoneySaveUtils.parseAmount(cardSpl_103[0].substring(amountIdx));

                desc = inOutLabel;
                amount = mainAmount;

                type = inout_flag;

                break;
            case 98:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 외환카드 ] ==============");
                }

                bkData = sms.getMessageBody();

                date = bkData.substring(bkData.lastIndexOf("/") - 2, bkData.lastIndexOf(":") + 3);
                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(date);
                // The description runs from after "승인 " to two characters before the first "/",
                // where the date text begins. The amount follows the code 8 rule with "] " or "님
                // ".
                int idx_14 = bkData.indexOf("승인 ") + 3;

                desc = bkData.substring(idx_14, bkData.indexOf("/")-2).trim();

                idxAmount = bkData.indexOf("] ") + 2;
                if (-1 < bkData.indexOf("님 ")) {
                    idxAmount = bkData.indexOf("님 ") + 2;
                }

                amount = MoneySaveUtils.parseAmount(bkData.substring(idxAmount,bkData.indexOf("원 ")));

                break;
            case 99:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 현대카드 ] ==============");
                }

                String[] cardSpl_106 = sms.getMessageBody().split("\n");

                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false);
                // Last three lines: date, amount before its first "원", and description.
                date += MoneySaveUtils.stripDateMarkers(cardSpl_106[cardSpl_106.length-3]);

                desc = cardSpl_106[cardSpl_106.length-1].trim();
                amount = MoneySaveUtils.parseAmount(cardSpl_106[cardSpl_106.length-2].substring(0, cardSpl_106[cardSpl_106.length-2].indexOf("원")));

                break;
            case 100:
                if (debugPrint) {
                    Log.d(TAG, "============== [ " + bkType + " ] [ 삼성카드 ] ==============");
                }

                bkData = sms.getMessageBody();

                date = bkData.substring(bkData.indexOf("/") - 2, bkData.indexOf(":") + 3);
                date = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(date);

                // The last space-separated token is the amount. The description is the text
                // between two characters past the first ":" and that space.
                idxAmount = bkData.lastIndexOf(" ");
                amount = MoneySaveUtils.parseAmount(bkData.substring(idxAmount));

                desc = bkData.substring(bkData.indexOf(":") + 3, idxAmount).trim();

                break;
        }

        // No case checks its own output, so an empty date or a zero amount reaches the record
        // unchanged. type remains 1 unless the matched case assigned it.
        return new MoneyRecord2(type, date, amount, desc, memo);
    }
}
