/*
 * Turns the text of one bank, card or brokerage SMS into a MoneyRecord2 holding a direction flag,
 * a date-time key, an amount, a description and an optional foreign-currency label. The caller
 * supplies a template number, and a switch picks the slicing rules for that layout. Each case cuts
 * the body with indexOf, lastIndexOf, substring or split. It hands amount text to
 * MoneySaveUtils.parseAmount or convertMoney, and date text to MoneySaveUtils.stripDateMarkers and
 * buildDateTimeKey. A few cases copy their values from the record that SmsParser.parseSms returns.
 * Nothing is kept between calls, because all values live in locals that are built into one record
 * at the end.
 */
package kr.zenrevio.moneySave;

import android.content.Context;
import android.util.Log;
import kr.zenrevio.moneySave.entity.MoneyRecord2;
import kr.zenrevio.moneySave.entity.SmsMessage2;

/**
 * Holds only the static parseTransaction method and declares no fields, so this class keeps no
 * state from one call to the next.
 */
public final class SmsParser2 {
    // Parses the body of a bank or card SMS according to its template id.
    // directionFlag: 1 = withdrawal/payment, 0 = deposit, -1 = unknown.
    public static MoneyRecord2 parseTransaction(final Context context, int templateIndex, boolean showDebugLog, SmsMessage2 message) {
        // These defaults reach the result whenever a case leaves a value unassigned. currencyLabel
        // stays empty except in the cases that call convertMoney, so an empty label means
        // rawAmount came straight from parseAmount or from a delegated record.
        String currencyLabel = "";
        int rawAmount = 0;
        int directionFlag = 1;
        String dateTimeValue = "";
        String descriptionText = "";

        // The template number alone chooses the layout and nothing checks that the body really
        // matches it. If a marker is missing, indexOf returns -1 and the following substring or
        // array access throws, and no case catches that exception.
        switch (templateIndex) {
            case 201: {
                // The log line only records which template ran. It is written only when
                // showDebugLog is true and has no effect on the parsed values.
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 수협카드 ] ==============");
                String body = message.getMessageBody();
                // Cutting at the last "(누적액)" keeps the later lastIndexOf searches for "/ " and "원
                // 사용" from matching inside the running-total tail. A body without that marker
                // makes lastIndexOf return -1, and substring then throws.
                String trimmed = body.substring(0, body.lastIndexOf("(누적액)"));
                // The body supplies five characters, from two before the first slash to two after
                // it. If the slash is at index 7, that is substring(5, 10), "MM/dd". The key parts
                // before and after it come from message.getDateTime().
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(trimmed.substring(trimmed.indexOf("/") - 2, trimmed.indexOf("/") + 3))
                        + MoneySaveUtils.buildDateTimeKey(message.getDateTime(), false, false, false, true, true);
                // The description starts three characters past the first slash, which is just
                // after the "MM/dd" window read above, and it ends at the last "/ ".
                descriptionText = trimmed.substring(trimmed.indexOf("/") + 3, trimmed.lastIndexOf("/ ")).trim();
                // "/ " is two characters, so +2 starts on the amount, and the slice stops at the
                // last "원 사용". For "... / 12,000원 사용" the text given to parseAmount is "12,000".
                rawAmount = MoneySaveUtils.parseAmount(trimmed.substring(trimmed.lastIndexOf("/ ") + 2, trimmed.lastIndexOf("원 사용")));
                directionFlag = 1;
                break;
            }
            case 202: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 씨티은행 ] ==============");
                // String.split drops trailing empty strings, so a body ending in a newline does
                // not leave an empty last element for lines[lines.length-1].
                String[] lines = message.getMessageBody().split("\n");
                // The type word is looked for only on the fourth line. "지급" is checked before
                // "입금", so if both appear the message counts as a withdrawal.
                int payIndex = lines[3].indexOf("지급");
                int depositIndex = lines[3].indexOf("입금");
                if (payIndex >= 0) {
                    // Both the withdrawal and the deposit branch drop the first three characters
                    // of the fourth line and parse the rest, so only the flag differs between
                    // them.
                    rawAmount = MoneySaveUtils.parseAmount(lines[3].substring(3));
                    directionFlag = 1;
                } else if (depositIndex >= 0) {
                    rawAmount = MoneySaveUtils.parseAmount(lines[3].substring(3));
                    directionFlag = 0;
                } else {
                    // A fourth line with neither word still yields a record, with amount 0 and
                    // direction -1, and the date and description below are still read.
                    rawAmount = 0;
                    directionFlag = -1;
                }
                // The date key is the metadata prefix from buildDateTimeKey followed by the whole
                // second line after stripDateMarkers.
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[1]);
                // The description is the last line minus its first three characters.
                descriptionText = lines[lines.length-1].substring(3).trim();
                break;
            }
            case 203: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 현대카드 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                // With all five flags true, the whole key comes from message.getDateTime() and no
                // date text is read from the body.
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, true, true, true, true);
                // The store name sits on the second-to-last line, and the amount is the whole
                // third line.
                descriptionText = lines[lines.length-2].trim();
                rawAmount = MoneySaveUtils.parseAmount(lines[2]);
                directionFlag = 1;
                break;
            }
            case 204: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 현대카드 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                // The body part of the key is the entire fourth line, appended after the metadata
                // prefix.
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[3]);
                // Only the text after the first "원" on the last line is kept as the description.
                // If that line has no "원", indexOf returns -1 and +1 makes the slice start at 0,
                // which keeps the whole line.
                descriptionText = lines[lines.length-1].substring(lines[lines.length-1].indexOf("원")+1).trim();
                // The amount is everything before the first "원" on the second-to-last line.
                rawAmount = MoneySaveUtils.parseAmount(lines[lines.length-2].substring(0, lines[lines.length-2].indexOf("원")));
                directionFlag = 1;
                break;
            }
            case 205: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 대구은행 ] ==============");
                String body = message.getMessageBody();
                // The markers include the trailing comma, so a plain "원 지급" without the comma does
                // not match either branch and falls through to the unknown case.
                int payIndex = body.indexOf("원 지급,");
                int depositIndex = body.indexOf("원 입금,");
                if (payIndex >= 0) {
                    // "계좌로 " is four characters, so +4 lands on the first amount character, and
                    // the slice ends at the matched marker. For "...계좌로 50,000원 지급," the slice is
                    // "50,000".
                    rawAmount = MoneySaveUtils.parseAmount(body.substring(body.indexOf("계좌로 ") + 4, payIndex));
                    // This layout has no store name, so the description is set to the direction
                    // word itself.
                    descriptionText = "출금";
                    directionFlag = 1;
                } else if (depositIndex >= 0) {
                    rawAmount = MoneySaveUtils.parseAmount(body.substring(body.indexOf("계좌로 ") + 4, depositIndex));
                    descriptionText = "입금";
                    directionFlag = 0;
                } else {
                    rawAmount = 0;
                    descriptionText = "";
                    directionFlag = -1;
                }
                // "잔액 : " is five characters, so the search for the next ":" starts after the
                // balance label's own colon and finds the time's colon. If that colon is at index
                // 40, the slice below is substring(38, 43), "HH:mm".
                int timeIndex = body.indexOf(":", body.indexOf("잔액 : ") + 5);
                // Here the first three flags are set and only the "HH:mm" window comes from the
                // body.
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, true, true, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(timeIndex-2, timeIndex+3));
                break;
            }
            case 206: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 한국투자증권 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                // The nested ternary checks "출금" before "입금" on the third line, so a line holding
                // both counts as a withdrawal, and a line holding neither gives -1.
                directionFlag = -1 < lines[2].indexOf("출금") ? 1 : -1 < lines[2].indexOf("입금") ? 0 : -1;
                // The amount is the whole fourth line, handed to parseAmount unchanged.
                rawAmount = MoneySaveUtils.parseAmount(lines[3]);
                // The body's date text is everything on the first line after its first "]". With
                // no "]", indexOf gives -1 and +1 makes the slice the whole line.
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, true, true, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[0].substring(lines[0].indexOf("]") + 1));
                // The whole third line, trimmed, becomes the description, type word included.
                descriptionText = lines[2].trim();
                break;
            }
            case 207: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 메리츠증권 ] ==============");
                String body = message.getMessageBody();
                // The direction is searched in the whole body, so either word anywhere decides it,
                // and "출금" is checked first.
                if (-1 < body.indexOf("출금")) {
                    directionFlag = 1;
                } else if (-1 < body.indexOf("입금")) {
                    directionFlag = 0;
                } else {
                    directionFlag = -1;
                }
                if (-1 < body.replaceAll(" ", "").indexOf("잔액\uffe6")) {
                    int amountStart = body.indexOf("\uffe6") + 1;
                    rawAmount = MoneySaveUtils.parseAmount(body.substring(amountStart, body.indexOf("잔액", amountStart)));
                } else {
                    rawAmount = MoneySaveUtils.parseAmount(body.substring(body.indexOf("\uffe6") + 1));
                }
                // The body window runs from two characters before the first slash to two past the
                // first colon. With the slash at 10 and the colon at 16, that is substring(8, 19),
                // which covers "MM/dd HH:mm".
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("/")-2, body.indexOf(":")+3));
                // Any flag other than 1, including -1, gets the deposit word as its description.
                descriptionText = 1 == directionFlag ? "출금" : "입금";
                break;
            }
            case 208: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 대구은행 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                // The type word must open the third line and be followed by a space, so "출금" alone
                // at the end of a line does not match.
                if (lines[2].startsWith("출금 ")) {
                    directionFlag = 1;
                } else if (lines[2].startsWith("입금 ")) {
                    directionFlag = 0;
                } else {
                    directionFlag = -1;
                }
                // The amount is everything after the first space of the third line, which is the
                // same slice for both directions.
                rawAmount = MoneySaveUtils.parseAmount(lines[2].substring(lines[2].indexOf(" ") + 1));
                // The date text is the first line after its first space.
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[0].substring(lines[0].indexOf(" ") + 1));
                // Only when the body has more than four lines is the last line taken as the
                // description. A four-line body has no store line, so the direction word is used,
                // and any flag other than 1 gives the deposit word.
                if (4 < lines.length) {
                    descriptionText = lines[lines.length-1];
                } else {
                    descriptionText = 1 == directionFlag ? "출금" : "입금";
                }
                break;
            }
            case 209: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 외환카드 ] ==============");
                String body = message.getMessageBody();
                // The presence of a newline chooses between the multi-line and the single-line
                // layout of this template.
                if (-1 < body.indexOf("\n")) {
                    String[] lines = body.split("\n");
                    // The amount is the second line after its first space, and the date text is
                    // the third line after its first space.
                    rawAmount = MoneySaveUtils.parseAmount(lines[1].substring(lines[1].indexOf(" ") + 1));
                    dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                            + MoneySaveUtils.stripDateMarkers(lines[2].substring(lines[2].indexOf(" ") + 1));
                    String lastLine = lines[lines.length-1];
                    // When the last line is not a "누적 " total or a "사용가능액 " limit line, its first
                    // word is the description. Otherwise the first word of the third line is used.
                    // That line must contain a space, or indexOf gives -1 and substring throws.
                    if (!lastLine.startsWith("누적 ") && !lastLine.startsWith("사용가능액 ")) {
                        descriptionText = lastLine.substring(0, lastLine.indexOf(" "));
                    } else {
                        descriptionText = lines[2].substring(0, lines[2].indexOf(" "));
                    }
                } else {
                    // The single-line layout uses the same "MM/dd HH:mm" window as the other
                    // single-line templates.
                    dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                            + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("/")-2, body.indexOf(":")+3));
                    // The description runs from just after the first "원 " to three characters
                    // before the first slash, which is one character ahead of the "MM" digits.
                    descriptionText = body.substring(body.indexOf("원 ") + 2, body.indexOf("/") - 3).trim();
                    String amountPart = body.substring(0, body.indexOf("원 "));
                    // The index returned by MoneySaveUtils.trailingNumberStart is taken as the offset
                    // where the amount begins in the text before "원 ".
                    rawAmount = MoneySaveUtils.parseAmount(amountPart.substring(MoneySaveUtils.trailingNumberStart(amountPart)));
                }
                // Both layouts are always recorded as withdrawals.
                directionFlag = 1;
                break;
            }
            case 210: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 신한체크 ] ==============");
                String body = message.getMessageBody();
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("/")-2, body.indexOf(":")+3));
                // " KRW " is five characters, so +5 lands on the amount, which ends at the next
                // space.
                int amountStart = body.indexOf(" KRW ") + 5;
                int amountEnd = body.indexOf(" ", amountStart);
                rawAmount = MoneySaveUtils.parseAmount(body.substring(amountStart, amountEnd));
                // Everything from that space to the end of the body, trimmed, is the store name.
                descriptionText = body.substring(amountEnd).trim();
                directionFlag = 1;
                break;
            }
            case 211: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 광주체크 ] ==============");
                String body = message.getMessageBody();
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("/")-2, body.indexOf(":")+3));
                // The description is the last space-separated word of the body. With no space,
                // lastIndexOf gives -1 and substring throws.
                descriptionText = body.substring(body.lastIndexOf(" ")).trim();
                // "]입" is two characters. The amount is the text after it up to the first "잔"
                // anywhere in the body, trimmed before parsing.
                rawAmount = MoneySaveUtils.parseAmount(body.substring(body.indexOf("]입") + 2, body.indexOf("잔")).trim());
                directionFlag = 1;
                break;
            }
            case 212: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 산업체크 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                // The third line supplies the body date, the last line the store, and the second
                // line up to its first "원" the amount.
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[2]);
                descriptionText = lines[lines.length-1].trim();
                rawAmount = MoneySaveUtils.parseAmount(lines[1].substring(0, lines[1].indexOf("원")));
                directionFlag = 1;
                break;
            }
            case 213: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 삼성카드 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[2]);
                // The store is the fourth line. The foreign amount is the fifth line with its
                // first four characters dropped.
                descriptionText = lines[3].trim();
                String foreignAmount = lines[4].substring(4).trim();
                // Foreign-currency templates keep the original text in currencyLabel, as "JPY :
                // <amount>". rawAmount holds the converted value that convertMoney computes
                // using the context.
                currencyLabel = "JPY" + " : " + foreignAmount;
                rawAmount = MoneySaveUtils.convertMoney(context, foreignAmount, "JPY");
                directionFlag = 1;
                break;
            }
            case 214: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 산업체크 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[2]);
                String lastLine = lines[lines.length-1].trim();
                // When the last line is a "누적 " running total, the store name is one line above
                // it.
                descriptionText = lastLine.startsWith("누적 ") ? lines[lines.length-2].trim() : lastLine;
                rawAmount = MoneySaveUtils.parseAmount(lines[3]);
                directionFlag = 1;
                break;
            }
            case 215: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 신한체크 ] ==============");
                String body = message.getMessageBody();
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("/")-2, body.indexOf(":")+3));
                // When "잔액" is present, the description ends there. Otherwise it runs to the end
                // of the body. In both cases it starts just after the first "원 ".
                descriptionText = -1 < body.indexOf("잔액") ?
                        body.substring(body.indexOf("원 ")+2, body.indexOf("잔액")).trim() :
                        body.substring(body.indexOf("원 ")+2).trim();
                // ":"+3 skips the colon and the two minute digits. If the colon is at 15, the
                // amount text starts at 18 and ends at the first "원 ".
                rawAmount = MoneySaveUtils.parseAmount(body.substring(body.indexOf(":")+3, body.indexOf("원 ")));
                directionFlag = 1;
                break;
            }
            case 216: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 씨티카드 ] ==============");
                String body = message.getMessageBody();
                String datePart = body.substring(body.indexOf("/")-2, body.indexOf(":")+3);
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(datePart);
                // "[KRW] " is six characters, so +6 lands on the amount, and amountEnd is the next
                // space after it.
                int amountStart = body.indexOf("[KRW] ") + 6;
                int amountEnd = body.indexOf(" ", amountStart);
                String storeName = body.substring(amountEnd).trim();
                // When the text after the amount opens with a "누계 " running total, the store name
                // is taken after the next "원 " found from amountEnd+3, which skips that total's
                // own amount.
                if (storeName.startsWith("누계 ")) {
                    amountEnd += 3;
                    storeName = body.substring(body.indexOf("원 ", amountEnd) + 2).trim();
                }
                // The amount is cut again from amountStart to the next space, so it is the same
                // text whether or not the running-total branch ran.
                rawAmount = MoneySaveUtils.parseAmount(body.substring(amountStart, body.indexOf(" ", amountStart)).trim());
                descriptionText = storeName;
                directionFlag = 1;
                break;
            }
            case 217: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 씨티카드 ] ==============");
                String body = message.getMessageBody();
                String datePart = body.substring(body.indexOf("/")-2, body.indexOf(":")+3);
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(datePart);
                // This is the same layout as the KRW case above, read from "[AUD] ". The foreign
                // text is kept in currencyLabel and passed to convertMoney.
                int amountStart = body.indexOf("[AUD] ") + 6;
                int amountEnd = body.indexOf(" ", amountStart);
                String storeName = body.substring(amountEnd).trim();
                if (storeName.startsWith("누계 ")) {
                    amountEnd += 3;
                    storeName = body.substring(body.indexOf("원 ", amountEnd) + 2).trim();
                }
                String foreignAmount = body.substring(amountStart, body.indexOf(" ", amountStart)).trim();
                currencyLabel = "AUD" + " : " + foreignAmount;
                rawAmount = MoneySaveUtils.convertMoney(context, foreignAmount, "AUD");
                descriptionText = storeName;
                directionFlag = 1;
                break;
            }
            case 218: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 광주카드 ] ==============");
                String body = message.getMessageBody();
                // timeEnd is the index just past the two minute digits, and the searches below
                // start there so that text before the time cannot match.
                int timeEnd = body.indexOf(":") + 3;
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("/")-2, timeEnd));
                // The store name lies between "일시불" (three characters, hence +3) and "누적", both
                // searched from timeEnd onward.
                descriptionText = body.substring(body.indexOf("일시불", timeEnd) + 3, body.indexOf("누적", timeEnd)).trim();
                // The amount starts right at timeEnd and ends at the first "원" after it.
                rawAmount = MoneySaveUtils.parseAmount(body.substring(timeEnd, body.indexOf("원", timeEnd)));
                directionFlag = 1;
                break;
            }
            case 219: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ NH증권체크 ] ==============");
                // The body is split on "/" rather than on newlines, and the last part is the store
                // name.
                String[] parts = message.getMessageBody().split("/");
                // The date key comes entirely from message.getDateTime(), and no date is read from the
                // body.
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, true, true, true, true);
                descriptionText = parts[parts.length-1].trim();
                // When the second-to-last part begins with "예수금", that part is not the amount, and
                // the amount comes one part earlier. For five parts, that means index 2 instead of
                // index 3.
                if (parts[parts.length-2].startsWith("예수금")) {
                    rawAmount = MoneySaveUtils.parseAmount(parts[parts.length-3]);
                } else {
                    rawAmount = MoneySaveUtils.parseAmount(parts[parts.length-2]);
                }
                directionFlag = 1;
                break;
            }
            case 220: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 국민체크 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                // The body date is the third line. The store is the second-to-last line, and the
                // amount is the whole fifth line.
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[2]);
                descriptionText = lines[lines.length-2].trim();
                rawAmount = MoneySaveUtils.parseAmount(lines[4]);
                directionFlag = 1;
                break;
            }
            case 221: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 신한체크 ] ==============");
                String body = message.getMessageBody();
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("/")-2, body.indexOf(":")+3));
                // The longer "잔액부족전액신용결제" notice is checked before the plain "잔액", so each case
                // cuts the description at its own marker. With neither present, the description
                // runs to the end of the body.
                descriptionText = -1 < body.indexOf("잔액부족전액신용결제") ?
                        body.substring(body.indexOf("원 ")+2, body.indexOf("잔액부족전액신용결제")).trim() :
                        -1 < body.indexOf("잔액") ?
                        body.substring(body.indexOf("원 ")+2, body.indexOf("잔액")).trim() :
                        body.substring(body.indexOf("원 ")+2).trim();
                // As in the layout with the same amount rule, ":"+3 begins just after the minutes,
                // and the amount ends at the first "원 ".
                rawAmount = MoneySaveUtils.parseAmount(body.substring(body.indexOf(":")+3, body.indexOf("원 ")));
                directionFlag = 1;
                break;
            }
            case 222: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 씨티카드 ] ==============");
                // This template copies date, description and amount from the record returned by
                // SmsParser.parseSms. The direction is set to 1 and currencyLabel stays empty, so
                // any other values on that record are not carried over.
                MoneyRecord2 record = SmsParser.parseSms(message);
                dateTimeValue = record.getDate();
                descriptionText = record.getDescription();
                rawAmount = record.getAmount();
                directionFlag = 1;
                break;
            }
            case 223: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 우리카드 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[3]);
                descriptionText = lines[lines.length-1].trim();
                // The amount is the second line from index 4 up to its first ".". Unlike the next
                // layout, this one expects a "." on that line.
                rawAmount = MoneySaveUtils.parseAmount(lines[1].substring(4, lines[1].indexOf(".")).trim());
                directionFlag = 1;
                break;
            }
            case 224: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 현대카드 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[2]);
                descriptionText = lines[lines.length-1].trim();
                // A decimal part is optional here. With no ".", the line from index 4 is parsed.
                // Otherwise the text stops before the last ".".
                int dotIndex = lines[3].lastIndexOf(".");
                rawAmount = -1 == dotIndex ? MoneySaveUtils.parseAmount(lines[3].substring(4)) : MoneySaveUtils.parseAmount(lines[3].substring(4, dotIndex));
                directionFlag = 1;
                break;
            }
            case 225: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 신한카드 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[1]);
                String lastLine = lines[lines.length-1];
                // The amount sits between the first and second spaces of the last line, and the
                // description follows the second space. For "A 12,000 Shop" the spaces are at 1
                // and 8, so the amount text is " 12,000", leading space included, and the
                // description is "Shop".
                int secondSpace = lastLine.indexOf(" ", lastLine.indexOf(" ") + 1);
                descriptionText = lastLine.substring(secondSpace).trim();
                rawAmount = MoneySaveUtils.parseAmount(lastLine.substring(lastLine.indexOf(" "), secondSpace));
                directionFlag = 1;
                break;
            }
            case 226: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 농협카드 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[lines.length-2]);
                descriptionText = lines[lines.length-1].trim();
                rawAmount = MoneySaveUtils.parseAmount(lines[2]);
                directionFlag = 1;
                break;
            }
            case 227: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ HMC투자증권 ] ==============");
                String body = message.getMessageBody();
                // The date comes only from metadata, and the description is everything after the
                // last "원/".
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, true, true, true, true);
                descriptionText = body.substring(body.lastIndexOf("원/")+2).trim();
                if (-1 < body.indexOf("/출금")) {
                    // "/출금" and "/입금" are three characters, so +3 starts on the amount, which ends
                    // at the first "원/".
                    rawAmount = MoneySaveUtils.parseAmount(body.substring(body.indexOf("/출금")+3, body.indexOf("원/")));
                    directionFlag = 1;
                } else if (-1 < body.indexOf("/입금")) {
                    rawAmount = MoneySaveUtils.parseAmount(body.substring(body.indexOf("/입금")+3, body.indexOf("원/")));
                    directionFlag = 0;
                } else {
                    rawAmount = 0;
                    directionFlag = -1;
                }
                break;
            }
            case 228: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 농협카드 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                // The date text is the fifth line, the amount is the third line, and the store is
                // the last line.
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[4]);
                descriptionText = lines[lines.length-1].trim();
                rawAmount = MoneySaveUtils.parseAmount(lines[2]);
                directionFlag = 1;
                break;
            }
            case 229: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 롯데카드 ] ==============");
                String body = message.getMessageBody();
                // The first three flags come from metadata, and the body supplies only the "HH:mm"
                // window around the first colon.
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, true, true, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf(":")-2, body.indexOf(":")+3));
                // The description starts just after the minutes and ends at " 누적" when a running
                // total follows.
                descriptionText = -1 < body.indexOf(" 누적") ?
                        body.substring(body.indexOf(":")+3, body.indexOf(" 누적")).trim() :
                        body.substring(body.indexOf(":")+3).trim();
                // The amount is read between the first ") " and the "원 잔액부족 전액신용" notice, so a
                // body without that notice makes indexOf return -1 and substring throw.
                rawAmount = MoneySaveUtils.parseAmount(body.substring(body.indexOf(") ")+2, body.indexOf("원 잔액부족 전액신용")));
                directionFlag = 1;
                break;
            }
            case 230: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ BC카드 ] ==============");
                // Like the other delegating templates, this one keeps only date, description and
                // amount from SmsParser.parseSms and sets the direction to 1.
                MoneyRecord2 record = SmsParser.parseSms(message);
                dateTimeValue = record.getDate();
                descriptionText = record.getDescription();
                rawAmount = record.getAmount();
                directionFlag = 1;
                break;
            }
            case 231: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 삼성카드 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                // The value from SmsParser.countDeductions is added to both line indexes below. At
                // 0, the description is the second-to-last line and the amount is the last line. A
                // value of k moves both by k lines.
                int lineOffset = SmsParser.countDeductions(message.getMessageBody());
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[1]);
                descriptionText = lines[lines.length-2+lineOffset].trim();
                rawAmount = MoneySaveUtils.parseAmount(lines[lines.length-1+lineOffset]);
                directionFlag = 1;
                break;
            }
            case 232: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 씨티은행 ] ==============");
                String body = message.getMessageBody();
                // The type words are matched with a space on both sides, so they must stand as
                // separate words in the body.
                int withdrawIndex = body.indexOf(" 출금 ");
                int depositIndex = body.indexOf(" 입금 ");
                if (withdrawIndex >= 0) {
                    // " 출금 " is four characters, so +4 lands on the amount, which ends at the next
                    // space.
                    int amountStart = withdrawIndex + 4;
                    rawAmount = MoneySaveUtils.parseAmount(body.substring(amountStart, body.indexOf(" ", amountStart)));
                    directionFlag = 1;
                } else if (depositIndex >= 0) {
                    int amountStart = depositIndex + 4;
                    rawAmount = MoneySaveUtils.parseAmount(body.substring(amountStart, body.indexOf(" ", amountStart)));
                    directionFlag = 0;
                } else {
                    rawAmount = 0;
                    directionFlag = -1;
                }
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("/")-2, body.indexOf(":")+3));
                // The description is the last space-separated word of the body.
                descriptionText = body.substring(body.lastIndexOf(" ")+1).trim();
                break;
            }
            case 233: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 기업카드 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[3]);
                descriptionText = lines[lines.length-1].trim();
                // The amount is the second line from index 4. When the line contains a ".", the
                // text stops before the first one.
                if (-1 < lines[1].indexOf(".")) {
                    rawAmount = MoneySaveUtils.parseAmount(lines[1].substring(4, lines[1].indexOf(".")));
                } else {
                    rawAmount = MoneySaveUtils.parseAmount(lines[1].substring(4));
                }
                directionFlag = 1;
                break;
            }
            case 234: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 신한카드 ] ==============");
                String body = message.getMessageBody();
                // As in the first template, the body gives only the "MM/dd" window around the
                // first slash, and the metadata fills the parts before and after it.
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("/")-2, body.indexOf("/")+3))
                        + MoneySaveUtils.buildDateTimeKey(message.getDateTime(), false, false, false, true, true);
                // The description is everything after the first "원 ".
                descriptionText = body.substring(body.indexOf("원 ")+2).trim();
                // ") " is two characters, so the amount runs from just after the first ") " to the
                // first "원 ".
                rawAmount = MoneySaveUtils.parseAmount(body.substring(body.indexOf(") ")+2, body.indexOf("원 ")));
                directionFlag = 1;
                break;
            }
            case 235: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 외환카드 ] ==============");
                String body = message.getMessageBody();
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, true, true, true, true);
                // The index returned by MoneySaveUtils.trailingNumberStart marks where the amount starts
                // within the text before the last "원". The customer-name marker " 님" begins the
                // description.
                int amountStart = MoneySaveUtils.trailingNumberStart(body.substring(0, body.lastIndexOf("원")));
                // " 님" is two characters, so the description starts after it and stops where the
                // amount begins.
                descriptionText = body.substring(body.indexOf(" 님") + 2, amountStart).trim();
                rawAmount = MoneySaveUtils.parseAmount(body.substring(amountStart, body.lastIndexOf("원")));
                directionFlag = 1;
                break;
            }
            case 236: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 현대증권 ] ==============");
                String body = message.getMessageBody();
                // The amount lies between the first "일 " and the first "원이 ", whichever direction
                // the message has.
                rawAmount = MoneySaveUtils.parseAmount(body.substring(body.indexOf("일 ")+2, body.indexOf("원이 ")));
                // The direction comes from which scheduled-transfer phrase appears. That phrase
                // also becomes the description, and with neither the description is empty.
                int withdrawIndex = body.indexOf("계좌로 예약이체 출금");
                int depositIndex = body.indexOf("계좌로 예약이체 입금");
                if (withdrawIndex >= 0) {
                    directionFlag = 1;
                    descriptionText = "예약이체 출금";
                } else if (depositIndex >= 0) {
                    directionFlag = 0;
                    descriptionText = "예약이체 입금";
                } else {
                    directionFlag = -1;
                    descriptionText = "";
                }
                // The date is built from the "MM/dd" window around the first slash, flanked by
                // metadata, in the same way as the first template.
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("/")-2, body.indexOf("/")+3))
                        + MoneySaveUtils.buildDateTimeKey(message.getDateTime(), false, false, false, true, true);
                break;
            }
            case 237: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 하이투자증권 ] ==============");
                String body = message.getMessageBody();
                int withdrawIndex = body.indexOf("출금 (");
                int depositIndex = body.indexOf("입금 (");
                // "출금 (" is checked first, and only then "입금 (". With neither, the flag is -1 but
                // amount and description are still parsed.
                directionFlag = withdrawIndex >= 0 ? 1 : depositIndex >= 0 ? 0 : -1;
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, true, true, true, true);
                // " 계좌에서 " is six characters, so +6 lands on the amount, which ends at the first
                // "원 ".
                rawAmount = MoneySaveUtils.parseAmount(body.substring(body.indexOf(" 계좌에서 ")+6, body.indexOf("원 ")));
                // The description lies inside the first " (" and the last ")".
                descriptionText = body.substring(body.indexOf(" (")+2, body.lastIndexOf(")")).trim();
                break;
            }
            case 238: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 롯데카드 ] ==============");
                String body = message.getMessageBody();
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("/")-2, body.indexOf(":")+3));
                // lastIndexOf(":")+4 skips the colon, two minute digits and one separator. This
                // assumes the last colon in the body is the time's colon.
                descriptionText = body.substring(body.lastIndexOf(":")+4).trim();
                // The amount starts after the second space of the body and ends at the first "원 ".
                rawAmount = MoneySaveUtils.parseAmount(body.substring(body.indexOf(" ", body.indexOf(" ")+1)+1, body.indexOf("원 ")));
                directionFlag = 1;
                break;
            }
            case 239: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 롯데카드 ] ==============");
                String body = message.getMessageBody();
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("/")-2, body.indexOf(":")+3));
                // This is the same layout as the previous template except that the amount starts
                // after the first ") ".
                descriptionText = body.substring(body.lastIndexOf(":")+4).trim();
                rawAmount = MoneySaveUtils.parseAmount(body.substring(body.indexOf(") ")+2, body.indexOf("원 ")));
                directionFlag = 1;
                break;
            }
            case 240: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 현대카드 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[3]);
                // The date text is the fourth line and the store is the last line. The dollar
                // amount is the third line from the end, minus its first four characters.
                descriptionText = lines[lines.length-1].trim();
                String foreignAmount = lines[lines.length-3].substring(4).trim();
                currencyLabel = "USD" + " : " + foreignAmount;
                rawAmount = MoneySaveUtils.convertMoney(context, foreignAmount, "USD");
                directionFlag = 1;
                break;
            }
            case 241: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 외환카드 ] ==============");
                String body = message.getMessageBody();
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, true, true, true, true);
                // This is the same cut as in the earlier " 님" layout: the amount is the trailing
                // number before the last "원", and the description ends where that number starts.
                int amountStart = MoneySaveUtils.trailingNumberStart(body.substring(0, body.lastIndexOf("원")));
                descriptionText = body.substring(body.indexOf(" 님") + 2, amountStart).trim();
                rawAmount = MoneySaveUtils.parseAmount(body.substring(amountStart, body.lastIndexOf("원")));
                directionFlag = 1;
                break;
            }
            case 242: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 광주카드 ] ==============");
                String body = message.getMessageBody();
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("/")-2, body.indexOf(":")+3));
                descriptionText = body.substring(body.lastIndexOf(":")+4).trim();
                // The amount starts after the first double space and ends at the first "원 ".
                rawAmount = MoneySaveUtils.parseAmount(body.substring(body.indexOf("  ")+2, body.indexOf("원 ")));
                directionFlag = 1;
                break;
            }
            case 243: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 제주은행 ] ==============");
                // In this layout the fields are separated by two spaces, so splitting on "  "
                // gives the type segment first, the amount second and the store last.
                String[] jejuBank = message.getMessageBody().split("  ");
                // The date key comes only from the body, not from message.getDateTime(). "20" is
                // prefixed to the two-digit year that starts two characters before the first "-",
                // and the slice ends at the first ")".
                dateTimeValue = MoneySaveUtils.stripDateMarkers("20"+jejuBank[0].substring(jejuBank[0].indexOf("-")-2, jejuBank[0].indexOf(")")));
                descriptionText = jejuBank[jejuBank.length-1].trim();
                // " 지급" is checked before " 입금" in the first segment, and neither gives -1.
                directionFlag = -1 < jejuBank[0].indexOf(" 지급") ? 1 : -1 < jejuBank[0].indexOf(" 입금") ? 0 : -1;
                // The whole second segment goes to parseAmount.
                rawAmount = MoneySaveUtils.parseAmount(jejuBank[1]);
                break;
            }
            case 244: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 롯데카드 ] ==============");
                String body = message.getMessageBody();
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("/")-2, body.indexOf(":")+3));
                // This layout is read exactly like the one two templates earlier, which also
                // starts the amount after the first ") ".
                descriptionText = body.substring(body.lastIndexOf(":")+4).trim();
                rawAmount = MoneySaveUtils.parseAmount(body.substring(body.indexOf(") ")+2, body.indexOf("원 ")));
                directionFlag = 1;
                break;
            }
            case 245: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 국민체크 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[2]);
                // The description is the last line up to its last "승인". The foreign amount is the
                // second-to-last line up to its last "(US$)".
                descriptionText = lines[lines.length-1].substring(0, lines[lines.length-1].lastIndexOf("승인")).trim();
                String foreignAmount = lines[lines.length-2].substring(0, lines[lines.length-2].lastIndexOf("(US$)")).trim();
                currencyLabel = "USD" + " : " + foreignAmount;
                rawAmount = MoneySaveUtils.convertMoney(context, foreignAmount, "USD");
                directionFlag = 1;
                break;
            }
            case 246: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 신한카드 ] ==============");
                String body = message.getMessageBody();
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("/")-2, body.indexOf(":")+3));
                // timeEnd is just past the minutes, and all the searches below start from it.
                int timeEnd = body.indexOf(":") + 3;
                String storeName;
                // When a "(" comes before the first "원" after the time, the amount lies between
                // the following ")" and that "원", and the store follows the "원". Otherwise the
                // amount starts at the time and the store follows the ")" that comes after the
                // first "원". A body with no "(" after the time gives -1 here, which is less than
                // the "원" index, so the first branch is taken.
                if (body.indexOf("(", timeEnd) < body.indexOf("원", timeEnd)) {
                    rawAmount = MoneySaveUtils.parseAmount(body.substring(body.indexOf(")", timeEnd)+1, body.indexOf("원", timeEnd)).trim());
                    storeName = body.substring(body.indexOf("원", timeEnd)+1).trim();
                } else {
                    rawAmount = MoneySaveUtils.parseAmount(body.substring(timeEnd, body.indexOf("원", timeEnd)).trim());
                    storeName = body.substring(body.indexOf(")", body.indexOf("원"))+1).trim();
                }
                // A trailing " 누적" running total is removed from the store name. Without one, the
                // name is kept whole.
                int accumulatedIndex = storeName.indexOf(" 누적");
                descriptionText = accumulatedIndex >= 0 ? storeName.substring(0, accumulatedIndex) : storeName;
                directionFlag = 1;
                break;
            }
            case 247: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 현대증권체크 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                // The amount is the third line, and the date comes only from metadata.
                rawAmount = MoneySaveUtils.parseAmount(lines[2]);
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, true, true, true, true);
                // When the last line is a "잔액 " balance, the store name is on the line above it.
                if (lines[lines.length-1].startsWith("잔액 ")) {
                    descriptionText = lines[lines.length-2].trim();
                } else {
                    descriptionText = lines[lines.length-1].trim();
                }
                directionFlag = 1;
                break;
            }
            case 248: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 하나카드 ] ==============");
                String body = message.getMessageBody();
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("/")-2, body.indexOf(":")+3));
                // "/해외승인/" is six characters, so the description starts just after it, and the
                // foreign amount ends at it.
                int approvalIndex = body.indexOf("/해외승인/");
                descriptionText = body.substring(approvalIndex+6).trim();
                // " EUR" is four characters, so +4 begins just after the currency code.
                String foreignAmount = body.substring(body.indexOf(" " + "EUR")+4, approvalIndex).trim();
                currencyLabel = "EUR" + " : " + foreignAmount;
                rawAmount = MoneySaveUtils.convertMoney(context, foreignAmount, "EUR");
                directionFlag = 1;
                break;
            }
            case 249: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 삼성카드 ] ==============");
                String body = message.getMessageBody();
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("/")-2, body.indexOf(":")+3));
                int timeEnd = body.indexOf(":") + 3;
                // The amount is the last space-separated word, and the description is the text
                // between the time and that last space.
                rawAmount = MoneySaveUtils.parseAmount(body.substring(body.lastIndexOf(" ")+1).trim());
                descriptionText = body.substring(timeEnd, body.lastIndexOf(" ")).trim();
                directionFlag = 1;
                break;
            }
            case 250: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 주머니카드 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                // The amount is the second line from its last space, with the space kept in the
                // slice, and the description is the text before that space.
                rawAmount = MoneySaveUtils.parseAmount(lines[1].substring(lines[1].lastIndexOf(" ")));
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[0].substring(8));
                descriptionText = lines[1].substring(0, lines[1].lastIndexOf(" ")).trim();
                directionFlag = 1;
                break;
            }
            case 251: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 동부증권 ] ==============");
                String body = message.getMessageBody();
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, true, true, true, true);
                // Two greeting forms are accepted. "님께서 " is four characters and ")님 " is three,
                // and either way the amount ends at the first "원 ".
                rawAmount = -1 < body.indexOf("님께서 ") ?
                        MoneySaveUtils.parseAmount(body.substring(body.indexOf("님께서 ")+4, body.indexOf("원 ")).trim()) :
                        MoneySaveUtils.parseAmount(body.substring(body.indexOf(")님 ")+3, body.indexOf("원 ")).trim());
                // The description is everything after the first "원 ".
                descriptionText = body.substring(body.indexOf("원 ")+2).trim();
                directionFlag = 1;
                break;
            }
            case 252: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 광주카드 ] ==============");
                String body = message.getMessageBody();
                int timeEnd = body.indexOf(":") + 3;
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("/")-2, timeEnd));
                // The description is everything after the minutes, trimmed, so it also includes
                // any other text that follows the time.
                descriptionText = body.substring(timeEnd).trim();
                // "님 " is two characters, and the amount lies between it and the first "원 ".
                rawAmount = MoneySaveUtils.parseAmount(body.substring(body.indexOf("님 ")+2, body.indexOf("원 ")));
                directionFlag = 1;
                break;
            }
            case 253: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 신한카드 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[1]);
                // On the last line the foreign amount comes before the first space, and the
                // description comes after the second space.
                String lastLine = lines[lines.length-1];
                descriptionText = lastLine.substring(lastLine.indexOf(" ", lastLine.indexOf(" ")+1)).trim();
                String foreignAmount = lines[lines.length-1].substring(0, lastLine.indexOf(" ")).trim();
                currencyLabel = "EUR" + " : " + foreignAmount;
                rawAmount = MoneySaveUtils.convertMoney(context, foreignAmount, "EUR");
                directionFlag = 1;
                break;
            }
            case 254: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ SC은행 ] ==============");
                // The date, description and amount come from SmsParser.parseSms, as in the other
                // delegating templates.
                MoneyRecord2 record = SmsParser.parseSms(message);
                dateTimeValue = record.getDate();
                descriptionText = record.getDescription();
                rawAmount = record.getAmount();
                directionFlag = 1;
                break;
            }
            case 255: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 삼성카드 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[2]);
                // This is the same line layout as the yen template, with the fifth line read as
                // pounds.
                descriptionText = lines[3].trim();
                String foreignAmount = lines[4].substring(4).trim();
                currencyLabel = "GBP" + " : " + foreignAmount;
                rawAmount = MoneySaveUtils.convertMoney(context, foreignAmount, "GBP");
                directionFlag = 1;
                break;
            }
            case 256: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 우체국 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                // The amount is the second line up to its last "원승인", and the date text is the
                // fourth line.
                rawAmount = MoneySaveUtils.parseAmount(lines[1].substring(0, lines[1].lastIndexOf("원승인")));
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[3]);
                descriptionText = lines[lines.length-1].trim();
                directionFlag = 1;
                break;
            }
            case 257: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 현대카드 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                // The date comes only from metadata. The store is the second-to-last line, and the
                // amount is the third line from the end up to its first "원".
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, true, true, true, true);
                descriptionText = lines[lines.length-2].trim();
                rawAmount = MoneySaveUtils.parseAmount(lines[lines.length-3].substring(0, lines[lines.length-3].indexOf("원")));
                directionFlag = 1;
                break;
            }
            case 258: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 삼성카드 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[2]);
                descriptionText = lines[3].trim();
                // This line layout matches the yen and pound templates, but the fifth line is
                // parsed as won and no currency label is set.
                rawAmount = MoneySaveUtils.parseAmount(lines[4].substring(4));
                directionFlag = 1;
                break;
            }
            case 259: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 수협체크 ] ==============");
                String body = message.getMessageBody();
                // When a "잔액:" balance is present, everything from its last occurrence is dropped,
                // so the lastIndexOf searches below only see the transaction part.
                int balanceIndex = body.lastIndexOf("잔액:");
                String text;
                if (balanceIndex >= 0) {
                    text = body.substring(0, balanceIndex);
                } else {
                    text = body;
                }
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(text.substring(text.indexOf("/")-2, text.indexOf(":")+3));
                // The description runs from just after the minutes to the last "/" of the trimmed
                // text.
                descriptionText = text.substring(text.indexOf(":")+3, text.lastIndexOf("/")).trim();
                // The amount lies between the last "/" and the last "원".
                rawAmount = MoneySaveUtils.parseAmount(text.substring(text.lastIndexOf("/")+1, text.lastIndexOf("원")));
                directionFlag = 1;
                break;
            }
            case 260: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 신한체크 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[1]);
                String lastLine = lines[lines.length-1];
                // As in the other card layout that uses the second space, the description follows
                // the second space of the last line. Here the amount text starts at index 4
                // instead of the first space.
                int secondSpace = lastLine.indexOf(" ", lastLine.indexOf(" ") + 1);
                descriptionText = lastLine.substring(secondSpace).trim();
                rawAmount = MoneySaveUtils.parseAmount(lastLine.substring(4, secondSpace).trim());
                directionFlag = 1;
                break;
            }
            case 261: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 유안타 ] ==============");
                String body = message.getMessageBody();
                // "출금" is checked before "입금" anywhere in the body, and " 잔액" marks where an
                // optional balance starts.
                int withdrawIndex = body.indexOf("출금");
                int depositIndex = body.indexOf("입금");
                int balanceIndex = body.lastIndexOf(" 잔액");
                if (withdrawIndex >= 0) {
                    int amountStart = withdrawIndex + 2;
                    // As in the next template, the end index is treated as inclusive, so the
                    // amount text is amountStart through amountStart+amountEnd.
                    int amountEnd = MoneySaveUtils.leadingNumberEnd(body.substring(amountStart));
                    rawAmount = MoneySaveUtils.parseAmount(body.substring(amountStart, amountStart + amountEnd + 1));
                    if (-1 == balanceIndex) {
                        // Without a balance, the description runs to the end of the body.
                        // Otherwise it stops at the last " 잔액".
                        descriptionText = body.substring(amountStart + amountEnd + 1).trim();
                    } else {
                        descriptionText = body.substring(amountStart + amountEnd + 1, balanceIndex).trim();
                    }
                    directionFlag = 1;
                } else if (depositIndex >= 0) {
                    int amountStart = depositIndex + 2;
                    int amountEnd = MoneySaveUtils.leadingNumberEnd(body.substring(amountStart));
                    rawAmount = MoneySaveUtils.parseAmount(body.substring(amountStart, amountStart + amountEnd + 1));
                    if (-1 == balanceIndex) {
                        descriptionText = body.substring(amountStart + amountEnd + 1).trim();
                    } else {
                        descriptionText = body.substring(amountStart + amountEnd + 1, balanceIndex).trim();
                    }
                    directionFlag = 0;
                } else {
                    // With no type word, amount and description are set directly and the fallback
                    // below leaves the description empty.
                    rawAmount = 0;
                    descriptionText = "";
                    directionFlag = -1;
                }
                String datePart = body.substring(body.indexOf("/")-2, body.indexOf(":")+3);
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(datePart);
                // Without text after the amount, the store name is taken from before the type word
                if (descriptionText == null || "".equals(descriptionText)) {
                    if (directionFlag == 0) {
                        // The fallback store name is the text between the minutes and the type
                        // word.
                        descriptionText = body.substring(body.indexOf(":")+3, body.indexOf("입금")).trim();
                    } else if (1 == directionFlag) {
                        descriptionText = body.substring(body.indexOf(":")+3, body.indexOf("출금")).trim();
                    }
                }
                break;
            }
            case 262: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 유안타체크 ] ==============");
                String body = message.getMessageBody();
                String datePart = body.substring(body.indexOf("/")-2, body.indexOf(":")+3);
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(datePart);
                String text;
                // When " 잔액" is present, everything from its first occurrence is dropped before
                // the amount and store are read.
                if (-1 < body.indexOf(" 잔액")) {
                    text = body.substring(0, body.indexOf(" 잔액"));
                } else {
                    text = body;
                }
                // "체크카드" is four characters, so the amount text starts right after it.
                String afterCard = text.substring(text.indexOf("체크카드") + 4);
                // leadingNumberEnd is treated as the index of the last amount character, which is
                // inclusive, hence the +1 when slicing. For example, a result of 4 takes
                // afterCard.substring(0, 5).
                int amountEnd = MoneySaveUtils.leadingNumberEnd(afterCard);
                rawAmount = MoneySaveUtils.parseAmount(afterCard.substring(0, amountEnd + 1));
                descriptionText = afterCard.substring(amountEnd + 1).trim();
                directionFlag = 1;
                break;
            }
            case 263: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 국민은행 ] ==============");
                String body = message.getMessageBody();
                // The type words must have a space on both sides, and " 출금 " is checked first.
                int withdrawIndex = body.indexOf(" 출금 ");
                int depositIndex = body.indexOf(" 입금 ");
                if (withdrawIndex >= 0) {
                    // " 출금 " is four characters. The slice then runs to the end of the body, so
                    // parseAmount receives all the trailing text, not just the number.
                    rawAmount = MoneySaveUtils.parseAmount(body.substring(withdrawIndex + 4));
                    directionFlag = 1;
                } else if (depositIndex >= 0) {
                    rawAmount = MoneySaveUtils.parseAmount(body.substring(depositIndex + 4));
                    directionFlag = 0;
                } else {
                    rawAmount = 0;
                    directionFlag = -1;
                }
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("/")-2, body.indexOf(":")+3));
                // This layout has no store name. Any flag other than 1, including -1, gets the
                // deposit word.
                descriptionText = 1 == directionFlag ? "출금" : "입금";
                break;
            }
            case 264: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 신한체크 ] ==============");
                String body = message.getMessageBody();
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("/")-2, body.indexOf(":")+3));
                // " 엔 " is three characters, so the description begins after it.
                descriptionText = body.substring(body.indexOf(" 엔 ")+3).trim();
                // The yen amount lies between the end of the minutes (":"+3) and " 엔 ".
                String foreignAmount = body.substring(body.indexOf(":")+3, body.indexOf(" 엔 ")).trim();
                currencyLabel = "JPY" + " : " + foreignAmount;
                rawAmount = MoneySaveUtils.convertMoney(context, foreignAmount, "JPY");
                directionFlag = 1;
                break;
            }
            case 265: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 농협카드 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[lines.length-2]);
                descriptionText = lines[lines.length-1].trim();
                rawAmount = MoneySaveUtils.parseAmount(lines[1]);
                directionFlag = 1;
                break;
            }
            case 266: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 농협 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                int typeIndex;
                // The last " 출금" or " 입금" on the second line gives both the direction and
                // typeIndex, which marks where the description ends.
                if (-1 < lines[1].lastIndexOf(" 출금")) {
                    typeIndex = lines[1].lastIndexOf(" 출금");
                    directionFlag = 1;
                } else if (-1 < lines[1].lastIndexOf(" 입금")) {
                    typeIndex = lines[1].lastIndexOf(" 입금");
                    directionFlag = 0;
                } else {
                    // With no type word, typeIndex is 0, so the amount slice below starts at index
                    // 3 of the second line.
                    typeIndex = 0;
                    directionFlag = -1;
                }
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[0].substring(2));
                // " 출금" and " 입금" are three characters, so +3 begins the amount, which ends at the
                // last "원 잔액".
                rawAmount = MoneySaveUtils.parseAmount(lines[1].substring(typeIndex+3, lines[1].lastIndexOf("원 잔액")));
                // The description is the text between the second line's first space and the type
                // word.
                String descriptionPart = lines[1].substring(lines[1].indexOf(" ")+1, typeIndex).trim();
                // An empty description is replaced by the direction word, and any flag other than
                // 1 gives the deposit word.
                descriptionText = "".equals(descriptionPart) ? 1 == directionFlag ? "출금" : "입금" : descriptionPart;
                break;
            }
            case 267: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 농협 ] ==============");
                String body = message.getMessageBody();
                // " 자동출금" and " 자동입금" are five characters, so +5 begins the amount, which ends at
                // the first "원(".
                int withdrawIndex = body.indexOf(" 자동출금");
                int depositIndex = body.indexOf(" 자동입금");
                if (withdrawIndex >= 0) {
                    rawAmount = MoneySaveUtils.parseAmount(body.substring(withdrawIndex + 5, body.indexOf("원(")));
                    directionFlag = 1;
                } else if (depositIndex >= 0) {
                    rawAmount = MoneySaveUtils.parseAmount(body.substring(depositIndex + 5, body.indexOf("원(")));
                    directionFlag = 0;
                } else {
                    rawAmount = 0;
                    directionFlag = -1;
                }
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("/")-2, body.indexOf(":")+3));
                // The description is the text inside the first "원(" and the last ")".
                descriptionText = body.substring(body.indexOf("원(")+2, body.lastIndexOf(")")).trim();
                break;
            }
            case 268: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ KEB하나카드 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                // The date text runs from two characters before the last "/" on the third line to
                // the end of that line, and the description is that line up to three characters
                // before the slash.
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[2].substring(lines[2].lastIndexOf("/")-2));
                descriptionText = lines[2].substring(0, lines[2].lastIndexOf("/")-3).trim();
                // The amount is the second line after its last double space.
                rawAmount = MoneySaveUtils.parseAmount(lines[1].substring(lines[1].lastIndexOf("  ")+2));
                directionFlag = 1;
                break;
            }
            case 269: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ KEB하나카드 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                // This template is read with exactly the same slices as the previous one.
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[2].substring(lines[2].lastIndexOf("/")-2));
                descriptionText = lines[2].substring(0, lines[2].lastIndexOf("/")-3).trim();
                rawAmount = MoneySaveUtils.parseAmount(lines[1].substring(lines[1].lastIndexOf("  ")+2));
                directionFlag = 1;
                break;
            }
            case 270: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ KEB하나카드 ] ==============");
                String body = message.getMessageBody();
                // amountStart is the first space found from one past timeEnd, and that space is
                // kept at the front of the amount slice.
                int timeEnd = body.indexOf(":") + 3;
                int amountStart = body.indexOf(" ", timeEnd + 1);
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("/")-2, timeEnd));
                // "원/승인/" is five characters. The description follows its last occurrence, and the
                // amount ends there.
                descriptionText = body.substring(body.lastIndexOf("원/승인/")+5).trim();
                rawAmount = MoneySaveUtils.parseAmount(body.substring(amountStart, body.lastIndexOf("원/승인/")));
                directionFlag = 1;
                break;
            }
            case 271: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ KEB하나카드 ] ==============");
                String body = message.getMessageBody();
                int timeEnd = body.indexOf(":") + 3;
                // storeEnd is the first space after timeEnd+1, so the description is the single
                // word that follows the time.
                int storeEnd = body.indexOf(" ", timeEnd + 1);
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("/")-2, timeEnd));
                descriptionText = body.substring(timeEnd, storeEnd).trim();
                // The amount starts after the first "/" past storeEnd and ends at the last "원/".
                rawAmount = MoneySaveUtils.parseAmount(body.substring(body.indexOf("/", storeEnd + 1)+1, body.lastIndexOf("원/")));
                directionFlag = 1;
                break;
            }
            case 272: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 현대증권체크 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                // This template is parsed in the same way as the earlier one that also checks for
                // a "잔액 " last line.
                rawAmount = MoneySaveUtils.parseAmount(lines[2]);
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, true, true, true, true);
                if (lines[lines.length-1].startsWith("잔액 ")) {
                    descriptionText = lines[lines.length-2].trim();
                } else {
                    descriptionText = lines[lines.length-1].trim();
                }
                directionFlag = 1;
                break;
            }
            case 273: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ KEB하나카드 ] ==============");
                String body = message.getMessageBody();
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("/")-2, body.indexOf(":")+3));
                // " 해외승인 (" is seven characters, and the description runs from there to the last
                // ") ".
                descriptionText = body.substring(body.indexOf(" 해외승인 (")+7, body.lastIndexOf(") ")).trim();
                // " USD " is five characters, and the dollar amount ends at " 해외승인 ".
                String foreignAmount = body.substring(body.indexOf(" USD ")+5, body.indexOf(" 해외승인 ")).trim();
                currencyLabel = "USD" + " : " + foreignAmount;
                rawAmount = MoneySaveUtils.convertMoney(context, foreignAmount, "USD");
                directionFlag = 1;
                break;
            }
            case 274: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ KEB하나카드 ] ==============");
                String body = message.getMessageBody();
                int timeEnd = body.indexOf(":") + 3;
                // "/ " is two characters, so amountStart is the first character after the first "/
                // " that follows the time.
                int amountStart = body.indexOf("/ ", timeEnd + 1) + 2;
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("/")-2, timeEnd));
                // "원/승인/ " is six characters, and the description follows it.
                descriptionText = body.substring(body.indexOf("원/승인/ ")+6).trim();
                // For an installment purchase the amount starts after the space that follows "
                // 할부/" and its term. Otherwise it starts at amountStart, and both end at "원/승인/ ".
                if (-1 < body.indexOf(" 할부/")) {
                    rawAmount = MoneySaveUtils.parseAmount(body.substring(body.indexOf(" ", body.indexOf(" 할부/")+4)+1, body.indexOf("원/승인/ ")));
                } else {
                    rawAmount = MoneySaveUtils.parseAmount(body.substring(amountStart, body.indexOf("원/승인/ ")));
                }
                directionFlag = 1;
                break;
            }
            case 275: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 기업은행 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                // The type word must open the second line with a trailing space. The amount is the
                // rest of that line after the first space, and the whole first line is the
                // description.
                directionFlag = lines[1].startsWith("출금 ") ? 1 : lines[1].startsWith("입금 ") ? 0 : -1;
                rawAmount = MoneySaveUtils.parseAmount(lines[1].substring(lines[1].indexOf(" ")+1));
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, true, true, true, true);
                descriptionText = lines[0];
                break;
            }
            case 276: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ KEB하나카드 ] ==============");
                String body = message.getMessageBody();
                int timeEnd = body.indexOf(":") + 3;
                // amountStart is one past the first "/" after the time, and the amount ends at
                // "원/승인, ".
                int amountStart = body.indexOf("/", timeEnd + 1) + 1;
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("/")-2, timeEnd));
                // "원/할인예정 " is seven characters, and the description follows it.
                descriptionText = body.substring(body.indexOf("원/할인예정 ")+7).trim();
                rawAmount = MoneySaveUtils.parseAmount(body.substring(amountStart, body.indexOf("원/승인, ")));
                directionFlag = 1;
                break;
            }
            case 277: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ NH투자증권 ] ==============");
                String body = message.getMessageBody();
                // The type words need a space on both sides. They also become the description,
                // because this layout carries no store name.
                if (-1 < body.indexOf(" 출금 ")) {
                    directionFlag = 1;
                    descriptionText = "출금";
                } else if (-1 < body.indexOf(" 입금 ")) {
                    directionFlag = 0;
                    descriptionText = "입금";
                } else {
                    directionFlag = -1;
                    descriptionText = "";
                }
                int slashIndex = body.indexOf("/");
                // The amount starts just after the first "]" that follows the first slash.
                int amountStart = body.indexOf("]", slashIndex + 1) + 1;
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(slashIndex - 2, amountStart));
                // The amount ends at "원 출금가능액 ".
                rawAmount = MoneySaveUtils.parseAmount(body.substring(amountStart, body.indexOf("원 출금가능액 ")));
                break;
            }
            case 278: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ KEB하나카드 ] ==============");
                String body = message.getMessageBody();
                int amountEnd = body.lastIndexOf("원\u3000정상처리");
                // The index returned by MoneySaveUtils.trailingNumberStart is used as the start of the
                // amount within the text before the marker. The description ends one character
                // before it.
                int amountStart = MoneySaveUtils.trailingNumberStart(body.substring(0, amountEnd));
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, true, true, true, true);
                // " 님 " is three characters. The description ends one character before the amount,
                // which leaves out the separator between them.
                descriptionText = body.substring(body.indexOf(" 님 ")+3, amountStart-1).trim();
                rawAmount = MoneySaveUtils.parseAmount(body.substring(amountStart, amountEnd));
                directionFlag = 1;
                break;
            }
            case 279: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ KEB하나카드 ] ==============");
                String body = message.getMessageBody();
                // The date text runs from two characters before the first slash to the end of the
                // body. stripDateMarkers receives all of that trailing text.
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("/")-2));
                // The description lies between the first ") " and two characters before the first
                // slash.
                descriptionText = body.substring(body.indexOf(") ")+2, body.indexOf("/")-2).trim();
                // The amount lies between the first "]" and "원 승인".
                rawAmount = MoneySaveUtils.parseAmount(body.substring(body.indexOf("]")+1, body.indexOf("원 승인")));
                directionFlag = 1;
                break;
            }
            case 280: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 농협카드 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[3]);
                descriptionText = lines[lines.length-1].trim();
                // The dollar amount is the second line minus its first four characters. The date
                // text is the fourth line and the store is the last line.
                String foreignAmount = lines[1].substring(4).trim();
                currencyLabel = "USD" + " : " + foreignAmount;
                rawAmount = MoneySaveUtils.convertMoney(context, foreignAmount, "USD");
                directionFlag = 1;
                break;
            }
            case 281: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 제주은행 ] ==============");
                String body = message.getMessageBody();
                // As in the other layout that uses this prefix, the key is built only from body
                // text, with "20" put before the two-digit year found two characters before the
                // first "-".
                dateTimeValue = MoneySaveUtils.stripDateMarkers("20"+body.substring(body.indexOf("-")-2, body.indexOf(")")));
                // The description is the last space-separated word of the body.
                descriptionText = body.substring(body.lastIndexOf(" ")).trim();
                if (-1 < body.indexOf("지급 ")) {
                    // "지급 " is three characters. The amount ends at the next space found from
                    // amountStart+1, so a space directly after the marker is skipped.
                    int amountStart = body.indexOf("지급 ") + 3;
                    rawAmount = MoneySaveUtils.parseAmount(body.substring(amountStart, body.indexOf(" ", amountStart + 1)));
                    directionFlag = 1;
                } else if (-1 < body.indexOf("입금 ")) {
                    int amountStart = body.indexOf("입금 ") + 3;
                    rawAmount = MoneySaveUtils.parseAmount(body.substring(amountStart, body.indexOf(" ", amountStart + 1)));
                    directionFlag = 0;
                } else {
                    rawAmount = 0;
                    directionFlag = -1;
                }
                break;
            }
            case 282: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 갤러리아카드 ] ==============");
                String body = message.getMessageBody();
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("월")-2, body.indexOf(":") + 3));
                // The description is the first word after the minutes, ending at the next space
                // found from ":"+4.
                descriptionText = body.substring(body.indexOf(":")+3, body.indexOf(" ", body.indexOf(":")+4)).trim();
                // The amount is found by searching the body again for the description text, so the
                // first place that text occurs in the whole body is used, and the amount starts
                // one character after it.
                int amountStart = body.indexOf(descriptionText) + descriptionText.length() + 1;
                rawAmount = MoneySaveUtils.parseAmount(body.substring(amountStart, body.indexOf("원", amountStart)).trim());
                directionFlag = 1;
                break;
            }
            case 283: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ SC체크 ] ==============");
                // This template takes date, description and amount from SmsParser.parseSms, as the
                // other delegating templates do.
                MoneyRecord2 record = SmsParser.parseSms(message);
                dateTimeValue = record.getDate();
                descriptionText = record.getDescription();
                rawAmount = record.getAmount();
                directionFlag = 1;
                break;
            }
            case 284: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 제주카드 ] ==============");
                String body = message.getMessageBody();
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf(".")-2, body.indexOf(":")+3));
                descriptionText = body.substring(body.indexOf(":")+4, body.lastIndexOf("/계좌잔액")).trim();
                // "승인 " is three characters, and the amount ends at the first "원/".
                rawAmount = MoneySaveUtils.parseAmount(body.substring(body.indexOf("승인 ")+3, body.indexOf("원/")));
                directionFlag = 1;
                break;
            }
            case 285: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 삼성카드 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                // The date text is the second line, the store the third line, and the amount the
                // fourth line.
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[1]);
                descriptionText = lines[2].trim();
                rawAmount = MoneySaveUtils.parseAmount(lines[3]);
                directionFlag = 1;
                break;
            }
            case 286: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 우리카드 ] ==============");
                String body = message.getMessageBody();
                // A newline in the body chooses the multi-line layout. The third line then tells
                // apart a lump-sum payment, an installment ("개월"), and a layout whose date is
                // inside parentheses.
                if (-1 < body.indexOf("\n")) {
                    String[] lines = message.getMessageBody().split("\n");
                    if (lines[2].startsWith("일시불")) {
                        dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                                + MoneySaveUtils.stripDateMarkers(lines[1].substring(0, lines[1].length() - 1));
                        // "일시불" is three characters, so index 3 begins the amount, which ends at
                        // "원.".
                        rawAmount = MoneySaveUtils.parseAmount(lines[2].substring(3, lines[2].indexOf("원.")));
                    } else if (-1 < lines[2].indexOf("개월")) {
                        dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                                + MoneySaveUtils.stripDateMarkers(lines[1].substring(0, lines[1].length() - 1));
                        // "개월" is two characters. The amount follows the installment term and ends
                        // at "원.".
                        rawAmount = MoneySaveUtils.parseAmount(lines[2].substring(lines[2].indexOf("개월") + 2, lines[2].indexOf("원.")));
                    } else {
                        dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                                + MoneySaveUtils.stripDateMarkers(lines[1].substring(1, lines[1].indexOf(")")));
                        rawAmount = MoneySaveUtils.parseAmount(lines[1].substring(lines[1].indexOf(")") + 1, lines[1].indexOf("원.")));
                    }
                    descriptionText = lines[lines.length-1].trim();
                } else {
                    dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                            + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("/")-2, body.indexOf(":")+3));
                    // For the single-line form, "일시불" and "원." are searched only after the first
                    // colon, so the amount is read after the time. The description is the text
                    // after the last ".".
                    int timeIndex = body.indexOf(":");
                    rawAmount = MoneySaveUtils.parseAmount(body.substring(body.indexOf("일시불", timeIndex) + 3, body.indexOf("원.", timeIndex)));
                    descriptionText = body.substring(body.lastIndexOf(".") + 1).trim();
                }
                directionFlag = 1;
                break;
            }
            case 287: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 우리은행 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                // The type word must open the third line, and "지급" is checked first.
                directionFlag = lines[2].startsWith("지급") ? 1 : lines[2].startsWith("입금") ? 0 : -1;
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[0].substring(lines[0].indexOf(" ") + 1));
                String lastLine = lines[lines.length-1].trim();
                // When the last line is a "잔액" balance, the store name is on the line above it.
                descriptionText = lastLine.startsWith("잔액") ? lines[lines.length-2].trim() : lastLine;
                // The amount is the third line after its first space.
                rawAmount = MoneySaveUtils.parseAmount(lines[2].substring(lines[2].indexOf(" ") + 1));
                break;
            }
            case 288: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 롯데카드 ] ==============");
                String body = message.getMessageBody();
                int slashIndex = body.indexOf("/");
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(body.substring(slashIndex - 2, slashIndex + 3))
                        + MoneySaveUtils.buildDateTimeKey(message.getDateTime(), false, false, false, true, true);
                // The description lies between "건 " and "(자동납부)", both searched from the first
                // slash onward.
                descriptionText = body.substring(body.indexOf("건 ", slashIndex) + 2, body.indexOf("(자동납부)", slashIndex)).trim();
                // The amount lies between the first ") " and "원 승인 ".
                rawAmount = MoneySaveUtils.parseAmount(body.substring(body.indexOf(") ")+2, body.indexOf("원 승인 ")));
                directionFlag = 1;
                break;
            }
            case 289: {
                if (showDebugLog) Log.d("moneySave", "============== [ "+templateIndex+" ] [ 삼성카드 ] ==============");
                String[] lines = message.getMessageBody().split("\n");
                // Only the middle of the key comes from line 2. The parts before and after it come
                // from message.getDateTime().
                dateTimeValue = MoneySaveUtils.buildDateTimeKey(message.getDateTime(), true, false, false, false, false)
                        + MoneySaveUtils.stripDateMarkers(lines[2])
                        + MoneySaveUtils.buildDateTimeKey(message.getDateTime(), false, false, false, true, true);
                // The store is the third line from the end, and the amount is the second-to-last
                // line, so the last line is not read.
                descriptionText = lines[lines.length-3].trim();
                rawAmount = MoneySaveUtils.parseAmount(lines[lines.length-2]);
                directionFlag = 1;
                break;
            }
            default:
                // An unknown template number still returns a record: amount 0, empty strings,
                // direction 1, and the empty date key from the initial value.
                rawAmount = 0;
                currencyLabel = "";
                descriptionText = "";
                directionFlag = 1;
                break;
        }
        // The constructor arguments come in this order: direction flag, date-time key, amount,
        // description and currency label.
        return new MoneyRecord2(directionFlag, dateTimeValue, rawAmount, descriptionText, currencyLabel);
    }
}
