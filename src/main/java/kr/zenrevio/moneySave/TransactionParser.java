/*
 * Turns the body of one SMS, plus a numeric layout code, into a MoneyRecord2 holding a direction
 * flag, a time key, an amount, a description and a currency memo. parseEntry switches on smsType.
 * Each case finds its fields by fixed text markers, by line positions from split("\n") or by
 * character offsets, then passes the amount text to MoneySaveUtils.parseAmount, or to
 * MoneySaveUtils.convertMoney with the Context for foreign-currency layouts. Time keys are mostly
 * built by joining MoneySaveUtils.buildDateTimeKey over sms.getDateTime() with body date text that
 * has passed through MoneySaveUtils.stripDateMarkers. Four cases hand the whole SMS to
 * SmsParser.parseSms instead. The class has no fields, so each call stands alone and calls may
 * come in any order.
 */
package kr.zenrevio.moneySave;

import android.content.Context;
import android.util.Log;
import kr.zenrevio.moneySave.entity.MoneyRecord2;
import kr.zenrevio.moneySave.entity.SmsMessage2;

public final class TransactionParser {

    /**
     * Turns one SMS into a MoneyRecord2 using the fixed text layout chosen by smsType. Every field
     * starts at a default, so an unknown smsType, or a branch that assigns nothing, yields typeInt 1,
     * empty time, price 0, empty message and empty memo. Positions come from indexOf and split
     * without checks, so a body lacking an expected marker or line makes substring or array access
     * throw, and the exception reaches the caller. Only case 175 catches anything.
     */
    public static MoneyRecord2 parseEntry(Context context, int smsType, boolean dev, SmsMessage2 sms) {
        String memo = "";
        int typeInt = 1;
        String time = "";
        String message = "";
        // Foreign-currency cases take this from convertMoney, while memo keeps the original amount
        // text.
        int price = 0;
        // Stays null in the four cases that delegate to SmsParser, because they never read the
        // body themselves. Every other case assigns it from getMessageBody before it indexes into
        // it.
        String msg = null;
        // Each case writes only the fields its layout provides and ends in break, so nothing falls
        // through and any field a case skips keeps the default set above.
        switch (smsType) {

            case 101 :
                // The dev flag gates these banner logs and nothing else; it never changes the
                // parsed values.
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 기업카드 ] ==============");}
                msg = sms.getMessageBody();
                // The window runs from two characters before the first "/" to two after it, five
                // characters in all. If "12/05" starts at index 10, the slash is at 12 and
                // substring(10, 15) yields "12/05".
                time = MoneySaveUtils.stripDateMarkers(msg.substring(msg.indexOf("/")-2, msg.indexOf("/")+3));
                // The body's month and day are placed between two keys built from the receive
                // time. The first call sets only its first flag and the second sets only its last
                // two, so the finished key mixes body text with receive-time parts.
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + time + MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), false, false, false, true, true);
                // If a full-width "（" appears, the merchant text ends at the first one found after
                // "원/". Otherwise it runs to the end of the body. The +2 skips the two characters
                // of "원/".
                message = -1 < msg.indexOf("（") ? msg.substring(msg.indexOf("원/")+2, msg.indexOf("（", msg.indexOf("원/")+2)).trim() : msg.substring(msg.indexOf("원/")+2).trim();
                // The amount text lies between the first ")" and "원/". ")" must come before "원/",
                // or substring throws.
                price = MoneySaveUtils.parseAmount(msg.substring(msg.indexOf(")")+1, msg.indexOf("원/")));
                break;
            case 102 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 삼성카드 ] ==============");}
                msg = sms.getMessageBody();
                // pieceDX is declared in this case, but a switch body is one scope, so later cases
                // reuse the same variable and must assign it before reading it.
                String[] pieceDX = msg.split("\n");
                // This layout uses fixed line positions: pieceDX[2] holds the date text, the third
                // line from the end the merchant and the second from the end the amount.
                // String.split drops trailing empty strings, so a body ending in a newline does
                // not shift the length-based indexes.
                time = pieceDX[2];
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(time) + MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), false, false, false, true, true);
                message = pieceDX[pieceDX.length-3].trim();
                price = MoneySaveUtils.parseAmount(pieceDX[pieceDX.length-2]);
                break;

            case 103 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 씨티카드 ] ==============");}
                // Delegates to SmsParser and copies only the date, description and amount. typeInt
                // therefore stays 1 and memo stays empty, whatever the returned record holds.
                MoneyRecord2 rtnDX = SmsParser.parseSms(sms);
                time = rtnDX.getDate();
                message = rtnDX.getDescription();
                price = rtnDX.getAmount();
                break;

            case 104 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 롯데카드 ] ==============");}
                msg = sms.getMessageBody();
                // Chooses between two layouts. If " 누적" is missing, or another space follows it,
                // the first branch runs. If the space of the last " 누적" is also the last space in
                // the body, the tail from " 누적" onward is cut off first. For "...원 가게 누적1,000원"
                // the last space sits just before 누적, so the else branch runs.
                if(msg.lastIndexOf(" 누적") < msg.lastIndexOf(" ")){
                    // The window runs from two characters before the first "/" to two after the
                    // first ":". For "12/05 09:30" at the start of a body, the slash is at 2 and
                    // the colon at 8, so substring(0, 11) covers "12/05 09:30". Many later cases
                    // build their time key from this same window.
                    time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(msg.indexOf("/")-2,msg.indexOf(":")+3));
                    message = msg.substring(msg.lastIndexOf("원 ")+2).trim();
                    // Checks whether a "P)" appears before the first "/". In that layout the
                    // amount ends at "원(" rather than "원 ". Otherwise, or when "P)" is absent, the
                    // amount ends at "원 ".
                    int idxPoint = msg.indexOf("P)");
                    if(idxPoint >= 0 && msg.indexOf("/") > idxPoint){
                        price = MoneySaveUtils.parseAmount(msg.substring(msg.indexOf(") ")+2,msg.indexOf("원(")));
                    }else{
                        price = MoneySaveUtils.parseAmount(msg.substring(msg.indexOf(") ")+2,msg.indexOf("원 ")));
                    }
                }else{
                    // body is the message with everything from the last " 누적" onward removed. All
                    // offsets in this branch are taken within body, so the cut-off text can no
                    // longer match any marker.
                    String body = msg.substring(0, msg.lastIndexOf(" 누적"));
                    time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(body.substring(body.indexOf("/")-2, body.indexOf(":")+3));
                    // The merchant text starts four characters past the last ":" in body, which
                    // skips the colon and the three characters after it.
                    message = body.substring(body.lastIndexOf(":")+4).trim();
                    price = MoneySaveUtils.parseAmount(body.substring(body.indexOf(") ")+2,body.indexOf("원 ")));
                }
                break;

            case 105 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 농협카드 ] ==============");}
                msg = sms.getMessageBody();
                time = msg.substring(msg.indexOf("/")-2, msg.indexOf(":")+3);
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(time);
                // When "적립예정." appears after the first "원 ", the merchant starts five characters
                // past it, the length of that marker. Otherwise it starts after the first space
                // that follows "원 ".
                message = -1 < msg.indexOf("적립예정.",msg.indexOf("원 ")+2) ? msg.substring(msg.indexOf("적립예정.",msg.indexOf("원 ")+2)+5).trim()
                        : msg.substring(msg.indexOf(" ",msg.indexOf("원 ")+2)+1).trim();
                // The amount runs from four characters past the first ":" up to the first "원 ",
                // and is trimmed before parsing.
                price = MoneySaveUtils.parseAmount(msg.substring(msg.indexOf(":")+4, msg.indexOf("원 ")).trim());
                break;

            case 106 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 씨티카드 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                time = pieceDX[2];
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(time);
                message = pieceDX[pieceDX.length-1].trim();
                // lastIndexOf(" ") points at the space itself, so the text handed to parseAmount
                // starts with that space.
                price = MoneySaveUtils.parseAmount(pieceDX[3].substring(pieceDX[3].lastIndexOf(" ")));
                break;
            case 107 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 우리카드 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                time = pieceDX[3];
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(time);
                message = pieceDX[pieceDX.length-1].trim();
                // money is declared here and reused by every later foreign-currency case.
                // substring(4) drops the first four characters of pieceDX[1] to reach the amount
                // text.
                String money = pieceDX[1].substring(4).trim();
                // memo keeps the amount text as written, and price takes convertMoney's result for
                // the named currency.
                memo = "USD" + " : " + money;
                price = MoneySaveUtils.convertMoney(context, money, "USD");
                break;
            case 108 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 신협체크 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                // The date text on the first line starts just after its first "]"; if there is no
                // "]", indexOf gives -1 and the whole line is used.
                time = pieceDX[0].substring(pieceDX[0].indexOf("]")+1);
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(time);
                message = pieceDX[2].trim();
                // The amount is the part of the second-to-last line before its first "원"; a line
                // without "원" makes substring throw.
                price = MoneySaveUtils.parseAmount(pieceDX[pieceDX.length-2].substring(0, pieceDX[pieceDX.length-2].indexOf("원")));
                break;

            case 109 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 국민카드 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                time = pieceDX[2];
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(time);
                message = pieceDX[pieceDX.length-1].trim();
                // The foreign amount is the part of pieceDX[3] before its first "(", trimmed.
                money = pieceDX[3].substring(0, pieceDX[3].indexOf("(")).trim();
                memo = "USD" + " : " + money;
                price = MoneySaveUtils.convertMoney(context, money, "USD");
                break;

            case 110 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 하나체크 ] ==============");}
                msg = sms.getMessageBody();
                time = msg.substring(msg.indexOf("/")-2,msg.indexOf(":")+3);
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(time);
                // "/해외승인/" is six characters long, so +6 starts the merchant text right after it.
                message = msg.substring(msg.indexOf("/해외승인/")+6).trim();
                // The amount sits between " USD" and "/해외승인/"; +4 skips the four characters of "
                // USD".
                money = msg.substring(msg.indexOf(" USD")+4, msg.indexOf("/해외승인/")).trim();
                memo = "USD" + " : " + money;
                price = MoneySaveUtils.convertMoney(context, money, "USD");
                break;
            case 111 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ SK증권체크 ] ==============");}
                msg = sms.getMessageBody();
                time = msg.substring(msg.indexOf("/")-2, msg.indexOf(":")+3);
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(time);
                // The merchant text runs from the first "원 " to the last "체크카드결제".
                message = msg.substring(msg.indexOf("원 ")+2, msg.lastIndexOf("체크카드결제")).trim();
                price = MoneySaveUtils.parseAmount(msg.substring(msg.indexOf(":")+4,msg.indexOf("원 ")));
                break;

            case 112 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 삼성카드 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                time = pieceDX[2];
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(time);
                // pieceDX[3] holds the merchant and pieceDX[4] the currency line, whose first four
                // characters are dropped before the amount.
                message = pieceDX[3].trim();
                money = pieceDX[4].substring(4).trim();
                memo = "USD" + " : " + money;
                price = MoneySaveUtils.convertMoney(context, money, "USD");
                break;

            case 113 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 우체국 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                // The type comes from the two-character prefix of line 2, and the amount line below skips
                // exactly those two characters to reach the amount.
                if(pieceDX[2].startsWith("출금")){
                    typeInt = 1;
                }else if(pieceDX[2].startsWith("입금")){
                    typeInt = 0;
                }else{
                    typeInt = -1;
                }
                // The date text on the first line starts after its first ","; the key uses three
                // leading flags, where most card cases set only the first.
                time = pieceDX[0].substring(pieceDX[0].indexOf(",")+1);
                // Unlike most cases, this key is built with its first three flags set ahead of the
                // body text.
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, false, false) + MoneySaveUtils.stripDateMarkers(time);
                message = pieceDX[pieceDX.length-1].trim();
                price = MoneySaveUtils.parseAmount(pieceDX[2].substring(2));
                break;

            case 114 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 국민체크 ] ==============");}
                msg = sms.getMessageBody();
                // pieceDX now holds the two halves of sms.getDateTime() split on a space, not
                // lines of the body.
                pieceDX = sms.getDateTime().split(" ");
                String[] pieceY = pieceDX[0].split("-");
                String[] pieceH = pieceDX[1].split(":");
                // sms.getDateTime() must read "yyyy-MM-dd HH:mm...". The result is the year, the five
                // characters around the body's first slash, the hour and the minute, and
                // stripDateMarkers then runs on the joined string.
                time = pieceY[0] + msg.substring(msg.indexOf("/")-2, msg.indexOf("/")+3) + pieceH[0] + pieceH[1];
                time = MoneySaveUtils.stripDateMarkers(time);
                // The scan starts one character before the last "원 " and walks left to the nearest
                // space. For example, with "원 " at 40 and a space at 33, idxGab ends at 33. If no
                // space is found before index 1, idxGab falls back to idxLastGab. Index 0 itself
                // is never tested.
                int idxLastGab = msg.lastIndexOf("원 ");
                int idxGab = idxLastGab - 1;
                // 금액 앞의 공백 위치를 찾는다
                while(true){
                    if(idxGab <= 0){
                        idxGab = idxLastGab;
                        break;
                    }
                    if(" ".equals(msg.substring(idxGab, idxGab+1))){
                        break;
                    }
                    idxGab--;
                }
                // The merchant text starts five characters past the first "/" and stops at the
                // space the scan found.
                message = msg.substring(msg.indexOf("/")+5, idxGab).trim();
                // The amount text runs from idxGab, including that space, to the last "원 ". When
                // the scan fell back, both ends are the same index and the text is empty.
                price = MoneySaveUtils.parseAmount(msg.substring(idxGab, msg.lastIndexOf("원 ")));
                break;

            case 115 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 삼성전자금고 ] ==============");}
                msg = sms.getMessageBody();
                // idxFix and idxMod are declared here and reused by many later cases as marker
                // positions. +5 below skips the five characters of "> 출금 " or "> 입금 ".
                int idxFix = msg.indexOf("> 출금 ");
                int idxMod = msg.indexOf("> 입금 ");
                if(idxFix >= 0 ){
                    price = MoneySaveUtils.parseAmount(msg.substring(idxFix+5, msg.indexOf("원 ")));
                    typeInt = 1;
                }else if(idxMod >= 0){
                    price = MoneySaveUtils.parseAmount(msg.substring(idxMod+5, msg.indexOf("원 ")));
                    typeInt = 0;
                }else{
                    // With neither marker present, price stays 0, but the "<" to ">" merchant text
                    // is still read.
                    typeInt = -1;
                }
                // The time comes entirely from buildDateTimeKey over the receive time with every
                // flag set; the body is not read for it.
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, true, true);
                message = msg.substring(msg.indexOf("<")+1, msg.indexOf(">")).trim();
                break;

            case 116 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 국민은행 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                // The direction test uses indexOf, so the marker may sit anywhere in pieceDX[2],
                // not only at its start.
                if (-1 < pieceDX[2].indexOf("출금")) {
                    typeInt = 1;
                } else if (-1 < pieceDX[2].indexOf("입금")) {
                    typeInt = 0;
                } else {
                    typeInt = -1;
                }
                // The date text is the first line minus its first two characters.
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(pieceDX[0].substring(2));
                message = pieceDX[2].trim();
                price = MoneySaveUtils.parseAmount(pieceDX[3]);

                break;

            case 117 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ HMC투자증권 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                // Only the first two characters of the receive-time key are kept, and the stripped
                // pieceDX[2] supplies the rest.
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false).substring(0, 2) + MoneySaveUtils.stripDateMarkers(pieceDX[2]);
                message = pieceDX[pieceDX.length-1].trim();
                price = MoneySaveUtils.parseAmount(pieceDX[4]);
                // This layout is recorded as a deposit whatever the body says.
                typeInt = 0;
                break;

            case 118 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 신한은행 ] ==============");}
                msg = sms.getMessageBody();
                idxFix = msg.indexOf("]출금 ");
                idxMod = msg.indexOf("]입금 ");
                // label is declared here and reused by later cases. Each branch assigns it,
                // including "" in the fallback, because Java requires a definite assignment before
                // it is read.
                String label;
                if(idxFix >= 0){
                    // +4 skips the four characters of "]출금 " or "]입금 "; the amount ends at the
                    // first "원 ".
                    price = MoneySaveUtils.parseAmount(msg.substring(idxFix+4, msg.indexOf("원 ")));
                    typeInt = 1;
                    label = "출금";
                }else if(idxMod >= 0){
                    price = MoneySaveUtils.parseAmount(msg.substring(idxMod+4, msg.indexOf("원 ")));
                    typeInt = 0;
                    label = "입금";
                }else{
                    typeInt = -1;
                    label = "";
                }
                // The date text runs from two characters before the first "월" up to, but not
                // including, the first "분".
                String timeDX = msg.substring(msg.indexOf("월")-2,msg.indexOf("분"));
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(timeDX);
                // When the body's last character is "원", nothing follows the amount, so message
                // falls back to the direction label. For a 30-character body with "원" at index 29,
                // 29 is not less than 29 and label is used.
                if(msg.length()-1 > msg.lastIndexOf("원")) message = msg.substring(msg.lastIndexOf("원 ")+2).trim();
                else message = label;
                break;

            case 119 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ SC은행 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                // Here the direction marker follows the amount on pieceDX[2], so the amount is
                // everything before the marker. The time comes from the last line and the name
                // from pieceDX[1].
                idxFix = pieceDX[2].indexOf("출금");
                idxMod = pieceDX[2].indexOf("입금");
                if(idxFix >= 0){
                    price = MoneySaveUtils.parseAmount(pieceDX[2].substring(0, idxFix));
                    typeInt = 1;
                }else if(idxMod >= 0){
                    price = MoneySaveUtils.parseAmount(pieceDX[2].substring(0, idxMod));
                    typeInt = 0;
                }else{
                    typeInt = -1;
                }
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(pieceDX[pieceDX.length-1]);
                message = pieceDX[1].trim();
                break;

            case 120 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 새마을금고 ] ==============");}

                msg = sms.getMessageBody();
                // The body is parsed only when its last two characters are "금고". Otherwise the
                // case leaves every default, so typeInt stays 1, price 0 and time empty.
                if(msg.length()-2 == msg.lastIndexOf("금고")){
                    idxFix = msg.indexOf("> 출금 ");
                    idxMod = msg.indexOf("> 입금 ");
                    if(idxFix >= 0){
                        price = MoneySaveUtils.parseAmount(msg.substring(idxFix+5, msg.indexOf("원 ")));
                        // The description is the text between the first "<" and the direction
                        // marker, trimmed.
                        label = msg.substring(msg.indexOf("<")+1, idxFix).trim();
                        typeInt = 1;
                    }else if(idxMod >= 0){
                        price = MoneySaveUtils.parseAmount(msg.substring(idxMod+5, msg.indexOf("원 ")));
                        label = msg.substring(msg.indexOf("<")+1, idxMod).trim();
                        typeInt = 0;
                    }else{
                        label = "";
                        typeInt = -1;
                    }
                    time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, true, true);
                    message = label;
                }
                break;

            case 121 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 현대카드 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                time = pieceDX[2];
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(time);
                message = pieceDX[pieceDX.length-1].trim();
                money = pieceDX[3].substring(4).trim();
                memo = "USD" + " : " + money;
                price = MoneySaveUtils.convertMoney(context, money, "USD");
                break;

            case 122 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 농협 ] ==============");}
                msg = sms.getMessageBody();
                // The direction comes from the full markers "자동출금처리." and "자동입금처리."; the amount
                // and text are read the same way either way.
                if(-1 < msg.indexOf("자동출금처리.")) typeInt = 1;
                else if(-1 < msg.indexOf("자동입금처리.")) typeInt = 0;
                else typeInt = -1;
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, true, true);
                // +3 skips "** ", and the amount ends at the first "원(".
                price = MoneySaveUtils.parseAmount(msg.substring(msg.indexOf("** ")+3, msg.indexOf("원(")));
                // The description runs from just after "원(" to the last ")" in the body.
                message = msg.substring(msg.indexOf("원(")+2, msg.lastIndexOf(")")).trim();
                break;

            case 123 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 씨티은행 ] ==============");}
                msg = sms.getMessageBody();
                idxFix = msg.indexOf(" 출금 ");
                idxMod = msg.indexOf(" 입금 ");
                if(idxFix >= 0 ){
                    // The amount runs from four characters past " 출금 " or " 입금 " to the next space
                    // after it.
                    price = MoneySaveUtils.parseAmount(msg.substring(idxFix+4, msg.indexOf(" ",idxFix+4)));
                    typeInt = 1;
                }else if(idxMod >= 0){
                    price = MoneySaveUtils.parseAmount(msg.substring(idxMod+4, msg.indexOf(" ",idxMod+4)));
                    typeInt = 0;
                }else{
                    typeInt = -1;
                }
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(msg.indexOf("/")-2, msg.indexOf(":")+3));
                // The description is the last space-separated word of the body.
                message = msg.substring(msg.lastIndexOf(" ")+1).trim();
                break;

            case 124 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 국민은행 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                // Branches on whether pieceDX[2] starts with one of these prefixes. If none
                // matches, the direction lives on pieceDX[3] and the amount on pieceDX[4]. If one
                // matches, pieceDX[2] carries both the direction and the description, and the
                // amount moves up to pieceDX[3].
                if( !( pieceDX[2].startsWith("현금출금")
                        || pieceDX[2].startsWith("현금입금")
                        || pieceDX[2].startsWith("제휴CD출금")
                        || pieceDX[2].startsWith("제휴CD입금")
                        || pieceDX[2].startsWith("CD타행출금")
                        || pieceDX[2].startsWith("CD타행입금")

                        || pieceDX[2].startsWith("ATM출금")
                        || pieceDX[2].startsWith("ATM입금")

                        || pieceDX[2].startsWith("자기앞출금")
                        || pieceDX[2].startsWith("자기앞입금")

                        || pieceDX[2].startsWith("대출이자")
                        || pieceDX[2].startsWith("인터넷출금이")
                        ) ) {

                    // "출금" anywhere in pieceDX[3], or any of the listed prefixes, counts as
                    // direction 1. Only then is "입금" checked, so a line containing both markers
                    // counts as 1.
                    if(-1 < pieceDX[3].indexOf("출금")
                            || pieceDX[3].startsWith("공동CMS출")
                            || pieceDX[3].startsWith("통지수수료출")
                            || pieceDX[3].startsWith("제휴CD이체")
                            || pieceDX[3].startsWith("CD공동이체출")
                            || pieceDX[3].startsWith("쇼핑결제지급")
                            || pieceDX[3].startsWith("KC창구결제")
                            ){
                        typeInt = 1;
                    }else if(-1 < pieceDX[3].indexOf("입금")){
                        typeInt = 0;
                    }else{
                        typeInt = -1;
                    }
                    time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(pieceDX[0].substring(4));
                    // The description combines the trimmed pieceDX[2] with the untrimmed
                    // pieceDX[3] in parentheses, e.g. "A (B)".
                    message = pieceDX[2].trim() + " (" + pieceDX[3] + ")";
                    price = MoneySaveUtils.parseAmount(pieceDX[4]);
                }else {
                    // A pieceDX[2] starting with "대출이자" also counts as direction 1, even though it
                    // contains neither marker.
                    if( -1 < pieceDX[2].indexOf("출금") || pieceDX[2].startsWith("대출이자")) { typeInt = 1; }
                    else if( -1 < pieceDX[2].indexOf("입금") ) { typeInt = 0; }
                    else { typeInt = -1; }
                    time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(pieceDX[0].substring(4));
                    message = pieceDX[2].trim();
                    price = MoneySaveUtils.parseAmount(pieceDX[3]);
                }
                break;

            case 125 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 하나카드 ] ==============");}
                msg = sms.getMessageBody();
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(msg.indexOf("/")-2, msg.indexOf(":")+3));
                idxFix = msg.indexOf("/해외승인/");
                message = msg.substring(idxFix+6).trim();			// 해외에서 사용한 상호명
                // " JPY" is four characters; the amount lies between it and "/해외승인/", and
                // convertMoney turns it into price using the "JPY" code.
                money = msg.substring(msg.indexOf(" JPY")+4, idxFix).trim();
                memo = "JPY" + " : " + money;
                price = MoneySaveUtils.convertMoney(context, money, "JPY");
                break;

            case 126 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 소액결제 ] ==============");}
                msg = sms.getMessageBody();
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(msg.indexOf("/")-2, msg.indexOf(":")+3));
                // "[소액결제내용]" is eight characters, so +8 starts right after it. The text ends three
                // characters before the first "/".
                message = msg.substring(msg.indexOf("[소액결제내용]")+8, msg.indexOf("/")-3).trim();
                // "결제금액:" is five characters; the amount ends at the last "원 문의:고객센터".
                price = MoneySaveUtils.parseAmount(msg.substring(msg.indexOf("결제금액:")+5, msg.lastIndexOf("원 문의:고객센터")));
                break;

            case 127 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 현대증권 ] ==============");}
                msg = sms.getMessageBody();
                idxFix = msg.indexOf(" 출금");
                idxMod = msg.indexOf(" 입금");
                if(idxFix >= 0){
                    typeInt = 1;
                }else if(idxMod >= 0){
                    typeInt = 0;
                }else{
                    typeInt = -1;
                }
                // Same three-part key as the first card layout: receive-time prefix, five
                // characters around the first "/", then receive-time suffix.
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(msg.indexOf("/")-2, msg.indexOf("/")+3)) + MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), false, false, false, true, true);
                // The amount lies between the first "일 " and the first "원이". The description
                // starts two characters past "원이 ", so it begins with the space that trim removes.
                price = MoneySaveUtils.parseAmount(msg.substring(msg.indexOf("일 ")+2, msg.indexOf("원이")));
                message = msg.substring(msg.indexOf("원이 ")+2).trim();
                break;

            case 128 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 하이투자증권 ] ==============");}
                msg = sms.getMessageBody();
                // The "출금 (" and "입금 (" markers decide only typeInt; the amount and description
                // are read the same way for both.
                idxFix = msg.indexOf("출금 (");
                idxMod = msg.indexOf("입금 (");
                if(idxFix >= 0){
                    typeInt = 1;
                }else if(idxMod >= 0){
                    typeInt = 0;
                }else{
                    typeInt = -1;
                }
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, true, true);
                // " 계좌에서 " is six characters; the amount runs from just after it to the first "원
                // ".
                price = MoneySaveUtils.parseAmount(msg.substring(msg.indexOf(" 계좌에서 ")+6, msg.indexOf("원 ")));
                // The description lies between the first " (" and the last ") ".
                message = msg.substring(msg.indexOf(" (")+2, msg.lastIndexOf(") ")).trim();
                break;

            case 129 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 신한카드 ] ==============");}
                msg = sms.getMessageBody();
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(msg.indexOf("/")-2, msg.indexOf(":")+3));
                // " 달러 " is four characters, so the merchant text starts right after it.
                message = msg.substring(msg.indexOf(" 달러 ")+4).trim();
                // The dollar amount runs from three characters past the first ":" to " 달러 ".
                money = msg.substring(msg.indexOf(":")+3, msg.indexOf(" 달러 ")).trim();
                memo = "USD" + " : " + money;
                price = MoneySaveUtils.convertMoney(context, money, "USD");
                break;

            case 130 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 현대카드 ] ==============");}
                msg = sms.getMessageBody();
                // The time text runs from two characters before the first "시" up to, but not
                // including, the first "분".
                time = msg.substring(msg.indexOf("시")-2, msg.indexOf("분"));
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, false, false) + MoneySaveUtils.stripDateMarkers(time);
                // idxFix points just past "초,"; the description runs from there to the next ",".
                idxFix = msg.indexOf("초,")+2;
                message = msg.substring(idxFix, msg.indexOf(",",idxFix)).trim();
                idxMod = msg.indexOf(",",idxFix)+1;
                // The amount starts after that second comma and ends at the next "원 승인,".
                price = MoneySaveUtils.parseAmount(msg.substring(idxMod, msg.indexOf("원 승인,", idxMod)));
                break;

            case 131 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 대구은행 ] ==============");}
                msg = sms.getMessageBody();
                // The marker position doubles as the end of the amount, and the counterpart name
                // before "님에게 " or "님께서 " becomes the description. With neither marker, price
                // stays 0 and message stays empty.
                idxFix = msg.indexOf("원 지급, 잔액 : ");
                idxMod = msg.indexOf("원 입금, 잔액 : ");
                if(idxFix >= 0){
                    price = MoneySaveUtils.parseAmount(msg.substring(msg.indexOf("님에게 ")+4, idxFix));
                    message = msg.substring(msg.indexOf(" ")+1, msg.indexOf("님에게 ")).trim();
                    typeInt = 1;
                }else if(idxMod >= 0){
                    price = MoneySaveUtils.parseAmount(msg.substring(msg.indexOf("님께서 ")+4, idxMod));
                    message = msg.substring(msg.indexOf(" ")+1, msg.indexOf("님께서 ")).trim();
                    typeInt = 0;
                }else{
                    typeInt = -1;
                }

                // The time text lies between the last ")" and the last ":" of the body.
                time = msg.substring(msg.lastIndexOf(")")+1, msg.lastIndexOf(":"));
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, false, false) + MoneySaveUtils.stripDateMarkers(time);
                break;

            case 132 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 새마을체크 ] ==============");}
                msg = sms.getMessageBody();
                time = msg.substring(msg.indexOf("/")-2, msg.indexOf(":")+3);
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(time);
                message = msg.substring(msg.indexOf(":")+4).trim();
                // The amount lies between the first "님 " and "원승인"; the description starts four
                // characters past the first ":".
                price = MoneySaveUtils.parseAmount(msg.substring(msg.indexOf("님 ")+2, msg.indexOf("원승인")));
                break;

            case 133 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 경남은행 ] ==============");}
                msg = sms.getMessageBody();
                idxFix = msg.indexOf(" 출금");
                idxMod = msg.indexOf(" 입금");
                // "\\" in Java source is a single backslash character, which marks the start of
                // the amount.
                int idxNew = msg.indexOf("\\");
                if(idxFix >= 0){
                    // " 출금" and " 입금" are three characters, so +4 also skips the character after
                    // the marker.
                    message = msg.substring(idxFix+4, idxNew).trim();
                    typeInt = 1;
                }else if(idxMod >= 0){
                    message = msg.substring(idxMod+4, idxNew).trim();
                    typeInt = 0;
                }else{
                    typeInt = -1;
                }
                // The amount is read whatever the direction: from just after the backslash to the
                // next space.
                price = MoneySaveUtils.parseAmount(msg.substring(idxNew+1, msg.indexOf(" ", idxNew+1)));
                time = msg.substring(msg.indexOf("/")-2, msg.indexOf(":")+3);
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(time);
                break;

            case 134 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 신한은행 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                // A body with more than one line uses the line layout; a single-line body is
                // parsed by its "]" and "[" markers.
                if(1 < pieceDX.length){
                    if(pieceDX[3].startsWith("지급 ")){
                        typeInt = 1;
                    }else if(pieceDX[3].startsWith("입금 ")){
                        typeInt = 0;
                    }else{
                        typeInt = -1;
                    }
                    time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(pieceDX[1]);
                    message = pieceDX[pieceDX.length-1].trim();
                    // substring(3) drops the three characters of "지급 " or "입금 " at the start of
                    // pieceDX[3].
                    price = MoneySaveUtils.parseAmount(pieceDX[3].substring(3));
                }else{
                    if(msg.indexOf("]지급 ") > -1){
                        typeInt = 1;
                    }else if(msg.indexOf("]입금 ") > -1){
                        typeInt = 0;
                    }else{
                        typeInt = -1;
                    }
                    // The date text lies between the first "]" and the next "[" after it; idxMod
                    // then anchors the amount and description searches.
                    idxFix = msg.indexOf("]") + 1;
                    idxMod = msg.indexOf("[",idxFix);
                    time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(idxFix, idxMod));
                    // The description lies between "원(" and the first ")" after idxMod.
                    message = msg.substring(msg.indexOf("원(",idxMod)+2,msg.indexOf(")",idxMod)).trim();
                    // The amount runs from the first space after idxMod, which it includes, to the
                    // first "원" after idxMod.
                    price = MoneySaveUtils.parseAmount(msg.substring(msg.indexOf(" ",idxMod), msg.indexOf("원",idxMod)));
                }
                break;

            case 135 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 우리카드 ] ==============");}
                msg = sms.getMessageBody();
                time = msg.substring(msg.indexOf("/")-2, msg.indexOf(":")+3);
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(time);
                // idxFix points just past the first "원.". The description starts there, or five
                // characters past a later "적립예정." if one follows.
                idxFix = msg.indexOf("원.")+2;
                message = msg.substring(-1 < msg.indexOf("적립예정.",idxFix)? msg.indexOf("적립예정.",idxFix)+5 : idxFix ).trim();
                // The amount lies between the first ")" after the first ":" and the first "원.",
                // and is trimmed.
                price = MoneySaveUtils.parseAmount(msg.substring(msg.indexOf(")",msg.indexOf(":"))+1, msg.indexOf("원."))
                        .trim());
                break;

            case 136 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 삼성카드 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                time = pieceDX[2];
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(time);
                message = pieceDX[3].trim();
                money = pieceDX[4].substring(4).trim();
                // Same line layout as the earlier three-line currency case, converted with the
                // "EUR" code.
                memo = "EUR" + " : " + money;
                price = MoneySaveUtils.convertMoney(context, money, "EUR");
                break;

            case 137 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 산업은행 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                // A "님" on the first line selects the layout in which the direction sits on
                // pieceDX[2]. Otherwise the direction is on pieceDX[1] and every later line shifts
                // up by one.
                if( -1 < pieceDX[0].indexOf("님") ){
                    if(pieceDX[2].startsWith("출금")){
                        typeInt = 1;
                    }else if(pieceDX[2].startsWith("입금")){
                        typeInt = 0;
                    }else{
                        typeInt = -1;
                    }
                    time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, false, false) + MoneySaveUtils.stripDateMarkers(pieceDX[pieceDX.length-1]);
                    price = MoneySaveUtils.parseAmount(pieceDX[3]);
                    message = pieceDX[4].trim();
                }else{							// 일반적인 패턴
                    if(pieceDX[1].startsWith("출금")){
                        typeInt = 1;
                    }else if(pieceDX[1].startsWith("입금")){
                        typeInt = 0;
                    }else{
                        typeInt = -1;
                    }
                    // The time comes from the last line after its first space.
                    time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, false, false) + MoneySaveUtils.stripDateMarkers(pieceDX[pieceDX.length-1].substring(pieceDX[pieceDX.length-1].indexOf(" ")+1));
                    price = MoneySaveUtils.parseAmount(pieceDX[2]);
                    // A four-line body has no separate description line, so the direction line
                    // pieceDX[1] is used instead.
                    if( 4 == pieceDX.length ){
                        message = pieceDX[1].trim();
                    }else{
                        message = pieceDX[3].trim();
                    }
                }
                break;

            case 138 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 현대증권 ] ==============");}
                msg = sms.getMessageBody();
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(msg.indexOf("/")-2, msg.indexOf("/")+3)) + MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), false, false, false, true, true);
                price = MoneySaveUtils.parseAmount(msg.substring(msg.indexOf("일 ")+2, msg.indexOf("원이")));
                message = msg.substring(msg.indexOf("원이 ")+2).trim();
                break;

            case 139 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 경남은행 ] ==============");}
                msg = sms.getMessageBody();
                idxFix = msg.indexOf(" 출금 ");
                idxMod = msg.indexOf(" 입금 ");
                if(idxFix >= 0){
                    label = "출금";
                    typeInt = 1;
                }else if(idxMod >= 0){
                    label = "입금";
                    typeInt = 0;
                }else{
                    label = "";
                    typeInt = -1;
                }
                // The amount is everything after the last ": ".
                price = MoneySaveUtils.parseAmount(msg.substring(msg.lastIndexOf(": ")+2));
                time = msg.substring(msg.indexOf("/")-2, msg.indexOf("/")+3);
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(time) + MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), false, false, false, true, true);
                message = label;
                break;

            case 140 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 기업은행 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                // The first line reads as a name, a space, the amount, then "원 출금" or "원 입금"; the
                // amount lies between that first space and the marker.
                if( -1 < pieceDX[0].indexOf("원 출금") ){
                    price = MoneySaveUtils.parseAmount(pieceDX[0].substring(pieceDX[0].indexOf(" ")+1, pieceDX[0].indexOf("원 출금")));
                    typeInt = 1;
                }else if( -1 < pieceDX[0].indexOf("원 입금") ){
                    price = MoneySaveUtils.parseAmount(pieceDX[0].substring(pieceDX[0].indexOf(" ")+1, pieceDX[0].indexOf("원 입금")));
                    typeInt = 0;
                }else{
                    typeInt = -1;
                }
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, true, true);
                // The description is the first word of the first line; without a space,
                // substring(0, -1) throws.
                message = pieceDX[0].substring(0, pieceDX[0].indexOf(" "));
                break;

            case 141 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 외환은행 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                if(pieceDX[1].startsWith("출금:")){
                    typeInt = 1;
                }else if(pieceDX[1].startsWith("입금:")){
                    typeInt = 0;
                }else{
                    typeInt = -1;
                }
                // The amount is everything after the first ":" of pieceDX[1].
                price = MoneySaveUtils.parseAmount(pieceDX[1].substring(pieceDX[1].indexOf(":")+1));
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(pieceDX[3]);
                // With more than four lines, the last line is the description. Otherwise the
                // description is "출금" for direction 1 and "입금" for any other value, including -1.
                if(4 < pieceDX.length){
                    message = pieceDX[pieceDX.length - 1].trim();
                }else{
                    message = 1 == typeInt ? "출금" : "입금";
                }
                break;

            case 142 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 한국투자증권 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                // "출금" in pieceDX[4] wins over "입금", and neither gives -1.
                typeInt = -1 < pieceDX[4].indexOf("출금") ? 1 : -1 < pieceDX[4].indexOf("입금") ? 0 : -1;
                price = MoneySaveUtils.parseAmount(pieceDX[3]);
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, true, true);
                message = pieceDX[4].trim();
                break;
            case 143 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 신협 ] ==============");}
                msg = sms.getMessageBody();
                idxFix = msg.indexOf("원 ");
                idxMod = msg.indexOf(" 출금 ");
                idxNew = msg.indexOf(" 입금 ");
                if(idxMod >= 0){
                    // The description runs from just past the first "원 " to the last " 잔액", or to
                    // the end when " 잔액" is absent. The amount lies between the marker and that
                    // same "원 ".
                    label = -1 < msg.indexOf(" 잔액") ? msg.substring(idxFix+2, msg.lastIndexOf(" 잔액")) : msg.substring(idxFix+2);
                    price = MoneySaveUtils.parseAmount(msg.substring(idxMod+4, idxFix));
                    typeInt = 1;
                }else if(idxNew >= 0){
                    label = -1 < msg.indexOf(" 잔액") ? msg.substring(idxFix+2, msg.lastIndexOf(" 잔액")) : msg.substring(idxFix+2);
                    price = MoneySaveUtils.parseAmount(msg.substring(idxNew+4, idxFix));
                    typeInt = 0;
                }else{
                    label = "";
                    typeInt = -1;
                }
                // Picks the date separator. If the character three places after the first space is
                // ".", the window spans from two before the first "." to two after the first ":".
                // Otherwise it uses the first "/" the same way. With a space at 5, the character
                // at 8 is tested.
                time = (".".equals(msg.substring(msg.indexOf(" ")+3, msg.indexOf(" ")+4))) ? msg.substring(msg.indexOf(".")-2, msg.indexOf(":")+3) : msg.substring(msg.indexOf("/")-2, msg.indexOf(":")+3);
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(time);
                message = label;
                break;

            case 144 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 기업카드 ] ==============");}
                // Same delegation as the earlier SmsParser case: only time, message and price are
                // copied, so typeInt stays 1 and memo stays empty.
                MoneyRecord2 rtnDX2 = SmsParser.parseSms(sms);
                time = rtnDX2.getDate();
                message = rtnDX2.getDescription();
                price = rtnDX2.getAmount();
                break;

            case 145 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 수협은행 ] ==============");}
                msg = sms.getMessageBody();
                if( -1 < msg.indexOf("원 출금하였습니다") ) typeInt = 1;
                else if( -1 < msg.indexOf("원 입금하였습니다") ) typeInt = 0;
                else typeInt = -1;
                // " 계좌로 " is five characters; the amount ends at the last "원 ".
                price = MoneySaveUtils.parseAmount(msg.substring(msg.indexOf(" 계좌로 ")+5, msg.lastIndexOf("원 ")));
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, true, true);
                // Any value other than 1, including -1, yields "입금".
                message = 1 == typeInt ? "출금" : "입금";
                break;

            case 146 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 메리츠증권 ] ==============");}
                msg = sms.getMessageBody();
                if( -1 < msg.indexOf("님 출금 ") ) typeInt = 1;
                else if( -1 < msg.indexOf("님 입금 ") ) typeInt = 0;
                else typeInt = -1;
                // price briefly holds the index just past "￦", not an amount. The price line below reads that
                // index back and then overwrites it with the parsed amount, so these two lines
                // must keep their order and nothing may read price between them.
                price = msg.indexOf("￦") + 1;
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(msg.indexOf("/")-2, msg.indexOf(":")+3));
                message = 1 == typeInt ? "출금" : "입금";
                price = MoneySaveUtils.parseAmount(msg.substring(price, msg.indexOf(" ",price)));
                break;

            case 147 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ HMC투자증권 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                // More than four lines selects the layout with a date on pieceDX[2]. Its time key
                // is "20" plus the stripped date, so the receive time is not used.
                if( 4 < pieceDX.length ){
                    typeInt = -1 < pieceDX[3].indexOf("출금") ? 1 : -1 < pieceDX[3].indexOf("입금") ? 0 : -1;
                    price = MoneySaveUtils.parseAmount(pieceDX[pieceDX.length - 2]);
                    time = "20"+ MoneySaveUtils.stripDateMarkers(pieceDX[2]);
                    message = pieceDX[pieceDX.length - 1].trim();
                }else{
                    typeInt = -1 < pieceDX[2].indexOf("출금") ? 1 : -1 < pieceDX[2].indexOf("입금") ? 0 : -1;
                    price = MoneySaveUtils.parseAmount(pieceDX[3]);
                    time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, true, true);
                    message = pieceDX[2].trim();
                }
                break;

            case 148 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 국민은행 ] ==============");}
                msg = sms.getMessageBody();
                idxFix = msg.indexOf(" 출금 ");
                idxMod = msg.indexOf(" 입금 ");
                if(idxFix >= 0){
                    typeInt = 1;
                    // Everything after " 출금 " or " 입금 " to the end of the body goes to
                    // parseAmount.
                    price = MoneySaveUtils.parseAmount(msg.substring(idxFix+4));
                }else if(idxMod >= 0){
                    typeInt = 0;
                    price = MoneySaveUtils.parseAmount(msg.substring(idxMod+4));
                }else{
                    typeInt = -1;
                }
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(msg.indexOf("/")-2, msg.indexOf(":")+3));
                message = 1 == typeInt ? "출금" : "입금";
                break;

            case 149 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ SC은행 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                idxFix = pieceDX[2].indexOf("출금");
                idxMod = pieceDX[2].indexOf("입금");
                if(idxFix >= 0){
                    price = MoneySaveUtils.parseAmount(pieceDX[2].substring(0, idxFix));
                    typeInt = 1;
                }else if(idxMod >= 0){
                    price = MoneySaveUtils.parseAmount(pieceDX[2].substring(0, idxMod));
                    typeInt = 0;
                }else{
                    typeInt = -1;
                }
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(pieceDX[pieceDX.length-1]);
                message = pieceDX[1].trim();
                break;

            case 150 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 금호종금 ] ==============");}
                msg = sms.getMessageBody();
                // "님 자동이체 " is seven characters, so +7 starts the amount, which ends at the next
                // "원이".
                idxFix = msg.indexOf("님 자동이체 ")+7;
                idxMod = msg.indexOf("원이",idxFix);
                price = MoneySaveUtils.parseAmount(msg.substring(idxFix, idxMod));
                // The time text lies between that "원이" and the last " 정상이체".
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(msg.indexOf("원이",idxFix)+2, msg.lastIndexOf(" 정상이체")));
                message = "자동이체";
                break;

            case 151 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 하나카드 ] ==============");}
                msg = sms.getMessageBody();
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(msg.indexOf("/")-2, msg.indexOf(":")+3));
                idxGab = msg.indexOf("/해외승인/");
                message = msg.substring(idxGab+6).trim();			// 해외에서 사용한 상호명
                money = msg.substring(msg.indexOf(" USD")+4, idxGab).trim();
                memo = "USD" + " : " + money;
                price = MoneySaveUtils.convertMoney(context, money, "USD");
                break;

            case 152 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 핸드폰결제 ] ==============");}
                msg = sms.getMessageBody();
                // The description is the first bracketed text. The amount runs from the first "]"
                // to "원결제/익월요금합산청구/".
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, true, true);
                message = msg.substring(msg.indexOf("[")+1, msg.indexOf("]")).trim();
                price = MoneySaveUtils.parseAmount(msg.substring(msg.indexOf("]")+1, msg.indexOf("원결제/익월요금합산청구/")));
                break;
            case 153 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 핸드폰결제 ] ==============");}
                msg = sms.getMessageBody();
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, true, true);
                message = msg.substring(msg.indexOf("[")+1, msg.indexOf("]")).trim();
                price = MoneySaveUtils.parseAmount(msg.substring(msg.indexOf("]")+1, msg.indexOf("원결제/익월요금합산청구/")));
                break;
            case 154 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 삼성카드 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, true, true);
                // The amount is the part of the last line before "원 입니다.", and the description is
                // a fixed label.
                price = MoneySaveUtils.parseAmount(pieceDX[pieceDX.length-1].substring(0, pieceDX[pieceDX.length-1].indexOf("원 입니다.")));
                message = "후불교통";
                break;
            case 155 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 신한투자증권 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                typeInt = pieceDX[3].startsWith("출금") ? 1 : pieceDX[3].startsWith("입금") ? 0 : -1;
                // The amount text starts at the first space of pieceDX[3], which it includes,
                // after the two-character direction marker.
                price = MoneySaveUtils.parseAmount(pieceDX[3].substring(pieceDX[3].indexOf(" ")));
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, true, true);
                message = pieceDX[2].trim();
                break;

            case 156 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 한화체크 ] ==============");}
                msg = sms.getMessageBody();
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(msg.indexOf("/")-2, msg.indexOf(":")+3));
                // The description runs from past the first "원 " to " 잔액" when present, else to the
                // end. The amount starts three characters past the first ":".
                message = -1 < msg.indexOf(" 잔액") ? msg.substring(msg.indexOf("원 ")+2, msg.indexOf(" 잔액")).trim() : msg.substring(msg.indexOf("원 ")+2).trim();
                price = MoneySaveUtils.parseAmount(msg.substring(msg.indexOf(":")+3, msg.indexOf("원 ")));
                break;

            case 157 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 기업카드 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(pieceDX[3]);
                message = pieceDX[pieceDX.length - 1].trim();
                // The currency amount is the part of pieceDX[1] after its first space; the date
                // comes from pieceDX[3].
                money = pieceDX[1].substring(pieceDX[1].indexOf(" ")+1).trim();
                memo = "USD" + " : " + money;
                price = MoneySaveUtils.convertMoney(context, money, "USD");
                break;

            case 158 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 농협체크 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(pieceDX[3]);
                message = pieceDX[pieceDX.length - 1].trim();
                price = MoneySaveUtils.parseAmount(pieceDX[1]);
                break;

            case 159 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 삼성증권 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                typeInt = pieceDX[2].startsWith("출금") ? 1 : pieceDX[2].startsWith("입금") ? 0 : -1;
                price = MoneySaveUtils.parseAmount(pieceDX[2].substring(2));
                // The date text is pieceDX[0] from its first space onward, and the amount is
                // pieceDX[2] after its two-character marker.
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, false, false) + MoneySaveUtils.stripDateMarkers(pieceDX[0].substring(pieceDX[0].indexOf(" ")));
                message = pieceDX[pieceDX.length-1].trim();
                break;

            case 160 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 신한카드 ] ==============");}
                msg = sms.getMessageBody();
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(msg.indexOf("/")-2, msg.indexOf(":")+3));
                // idxFix is the first space after the amount that follows " GBP ". The merchant
                // text runs from there, and money lies between the code and that space.
                idxFix = msg.indexOf(" ", msg.indexOf(" GBP ")+5);
                message = msg.substring(idxFix).trim();
                money = msg.substring(msg.indexOf(" GBP ")+4, idxFix).trim();
                memo = "GBP" + " : " + money;
                price = MoneySaveUtils.convertMoney(context, money, "GBP");
                break;

            case 161 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 외환카드 ] ==============");}
                msg = sms.getMessageBody();
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(msg.indexOf("/")-2, msg.indexOf(":")+3));
                // The description lies between the first "(" and the last ")".
                message = msg.substring(msg.indexOf("(")+1, msg.lastIndexOf(")")).trim();
                // The amount lies between " USD " and the next " 해외승인 " after it.
                money = msg.substring(msg.indexOf(" USD ")+5, msg.indexOf(" 해외승인 ", msg.indexOf(" USD ")+5)).trim();
                memo = "USD" + " : " + money;
                price = MoneySaveUtils.convertMoney(context, money, "USD");
                break;

            case 162 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ BC카드 ] ==============");}
                MoneyRecord2 rtnBC = SmsParser.parseSms(sms);
                time = rtnBC.getDate();
                message = rtnBC.getDescription();
                price = rtnBC.getAmount();
                break;
            case 163 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 국민은행 ] ==============");}
                msg = sms.getMessageBody();
                idxFix = msg.indexOf(" 출금 ");
                idxMod = msg.indexOf(" 입금 ");
                if(idxFix >= 0){
                    typeInt = 1;
                    price = MoneySaveUtils.parseAmount(msg.substring(idxFix+4));
                }else if(idxMod >= 0){
                    typeInt = 0;
                    price = MoneySaveUtils.parseAmount(msg.substring(idxMod+4));
                }else{
                    typeInt = -1;
                }
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(msg.indexOf("/")-2, msg.indexOf(":")+3));
                message = 1 == typeInt ? "출금" : "입금";
                break;

            case 164 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 씨티카드 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(pieceDX[2]);
                message = pieceDX[pieceDX.length - 1].trim();
                // Same layout as the earlier line-based case: the amount text starts at the last
                // space of pieceDX[3].
                price = MoneySaveUtils.parseAmount(pieceDX[3].substring(pieceDX[3].lastIndexOf(" ")));
                break;

            case 165 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 우리은행 ] ==============");}
                msg = sms.getMessageBody();
                // A body with any newline uses the line layout; otherwise offsets are taken within
                // the single line.
                if(-1 < msg.indexOf("\n")){
                    pieceDX = msg.split("\n");
                    typeInt = pieceDX[1].startsWith("지급") ? 1 : pieceDX[1].startsWith("입금") ? 0 : -1;
                    // On pieceDX[1], the first two characters are the direction marker, the date
                    // runs up to "]", and the amount follows "]".
                    time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(pieceDX[1].substring(2, pieceDX[1].indexOf("]")));
                    message = pieceDX[2].trim();
                    price = MoneySaveUtils.parseAmount(pieceDX[1].substring(pieceDX[1].indexOf("]")+1));
                }else{
                    typeInt = -1 < msg.indexOf(" 지급") ? 1 : -1 < msg.indexOf(" 입금") ? 0 : -1;
                    time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(msg.indexOf("/")-2, msg.indexOf(":")+3));
                    // The amount lies between the first "] " and the first "원". The description
                    // follows that "원" and stops at "잔액" when present.
                    price = MoneySaveUtils.parseAmount(msg.substring(msg.indexOf("] ")+2, msg.indexOf("원")));
                    idxFix = msg.indexOf("잔액");
                    if(-1 == idxFix){
                        message = msg.substring(msg.indexOf("원")+1).trim();
                    }else{
                        message = msg.substring(msg.indexOf("원")+1, idxFix).trim();
                    }
                }
                break;

            case 166 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 하나은행 ] ==============");}
                msg = sms.getMessageBody();
                idxFix = msg.indexOf(" 출금");
                idxMod = msg.indexOf(" 입금");
                if(idxFix >= 0){
                    typeInt = 1;
                    // " 출금" and " 입금" are three characters; the amount ends at the first "원 ".
                    price = MoneySaveUtils.parseAmount(msg.substring(idxFix+3, msg.indexOf("원 ")));
                }else if(idxMod >= 0){
                    typeInt = 0;
                    price = MoneySaveUtils.parseAmount(msg.substring(idxMod+3, msg.indexOf("원 ")));
                }else{
                    typeInt = -1;
                }
                // The date text lies between the first "]" and two characters past the first ":",
                // with a three-flag key prefix.
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(msg.indexOf("]")+1, msg.indexOf(":")+3));
                message = 1 == typeInt ? "출금" : "입금";
                break;

            case 167 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 신한카드 ] ==============");}
                msg = sms.getMessageBody();
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(msg.indexOf("/")-2, msg.indexOf(":")+3));
                message = msg.substring(msg.indexOf(" 유로 ")+4).trim();
                money = msg.substring(msg.indexOf(":")+3, msg.indexOf(" 유로 ")).trim();
                memo = "EUR" + " : " + money;
                // This log line runs whatever dev is.
                Log.d("sMemo", "sMemo"+" : "+memo);
                price = MoneySaveUtils.convertMoney(context, money, "EUR");
                break;

            case 168 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 신한카드 ] ==============");}
                msg = sms.getMessageBody();
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(msg.indexOf("/")-2, msg.indexOf(":")+3));
                idxFix = msg.indexOf(" ", msg.indexOf(" AUD ")+5);
                message = msg.substring(idxFix).trim();
                money = msg.substring(msg.indexOf(" AUD ")+4, idxFix).trim();
                memo = "AUD" + " : " + money;
                price = MoneySaveUtils.convertMoney(context, money, "AUD");
                break;

            case 169 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 롯데카드 ] ==============");}
                msg = sms.getMessageBody();
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(msg.indexOf("/")-2, msg.indexOf(":")+3));
                message = msg.substring(msg.indexOf(":")+3).trim();
                // The amount lies between " USD " and the next " 승인 ". The merchant text is
                // everything past three characters after the first ":".
                money = msg.substring(msg.indexOf(" USD ")+5, msg.indexOf(" 승인 ", msg.indexOf(" USD ")+5)).trim();
                memo = "USD" + " : " + money;
                price = MoneySaveUtils.convertMoney(context, money, "USD");
                break;

            case 170 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 롯데카드 ] ==============");}
                msg = sms.getMessageBody();
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(msg.indexOf("/")-2, msg.indexOf(":")+3));
                // The description runs from three past the first ":" to the last space, and the
                // amount is the last word.
                message = msg.substring(msg.indexOf(":")+3, msg.lastIndexOf(" ")).trim();
                price = MoneySaveUtils.parseAmount(msg.substring(msg.lastIndexOf(" ")+1));
                break;

            case 171 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 하나은행 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                if(pieceDX[2].startsWith("출금")){
                    typeInt = 1;
                }else if(pieceDX[2].startsWith("입금")){
                    typeInt = 0;
                }else{
                    typeInt = -1;
                }
                price = MoneySaveUtils.parseAmount(pieceDX[3]);
                // Time comes from the receive time alone, and the description is derived from
                // typeInt.
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, true, true);
                message = 1 == typeInt ? "출금" : "입금";
                break;

            case 172 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 현대카드 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, true, true);
                message = pieceDX[pieceDX.length - 2].trim();
                // The amount is the part of the third-to-last line before its first "원"; the
                // description is the second-to-last line.
                price = MoneySaveUtils.parseAmount(pieceDX[pieceDX.length - 3].substring(0, pieceDX[pieceDX.length - 3].indexOf("원")));
                break;

            case 173 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 농협카드 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                // This layout keeps the date on pieceDX[4] and the amount on pieceDX[1].
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(pieceDX[4]);
                message = pieceDX[pieceDX.length - 1].trim();
                price = MoneySaveUtils.parseAmount(pieceDX[1]);
                break;

            case 174 :
                if(dev) {Log.d("moneySave", "============== [ "+smsType+" ] [ 하나카드 ] ==============");}
                msg = sms.getMessageBody();
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(msg.indexOf("/")-2, msg.indexOf(":")+3));
                // idxFix starts at 0, so if neither approval marker is found the whole body
                // becomes the description. "/승인/" wins. "/할인 " is used only when "/승인, " is also
                // present.
                idxFix = 0;
                if(-1 < msg.lastIndexOf("/승인/")){
                    idxFix = msg.lastIndexOf("/승인/") + 4;
                }else if(-1 < msg.lastIndexOf("/승인, ") && -1 < msg.lastIndexOf("/할인 ")){
                    idxFix = msg.lastIndexOf("/할인 ") + 4;
                }
                message = msg.substring(idxFix).trim();
                // The amount text lies between the first "/" after the first ":" and the first
                // "/승인". Without "/승인" the end index is -1 and substring throws.
                money = msg.substring(msg.indexOf("/", msg.indexOf(":"))+1, msg.indexOf("/승인"));
                // A trailing "(P" block is cut off only when a "점)" is present too.
                if ( -1 < money.indexOf("(P") && -1 < money.indexOf("점)") ) {
                    money = money.substring(0, money.indexOf("(P"));
                }
                // For installment text, the two characters of "개월" and everything before them are
                // skipped.
                if( -1 < money.indexOf("개월") ) {
                    price = MoneySaveUtils.parseAmount(money.substring(money.indexOf("개월")+2));
                }else{
                    price = MoneySaveUtils.parseAmount(money);
                }
                break;

            case 175 :
                if(dev) { Log.d("moneySave", "============== [ "+smsType+" ] [ 삼성카드 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(pieceDX[1]);
                // The time is read before the try, so a failure there is not caught. If parsing
                // pieceDX[2] throws NumberFormatException, the catch reads a layout with an extra
                // line: "%P사용" on pieceDX[2] moves the amount to pieceDX[4], otherwise to
                // pieceDX[3].
                try {
                    price = MoneySaveUtils.parseAmount(pieceDX[2]);
                    message = pieceDX[pieceDX.length - 1].trim();
                    if ( message.startsWith( "누적" ) ) {
                        message = pieceDX[pieceDX.length - 2].trim();
                    }
                } catch (NumberFormatException e) {
                    // Exceptions thrown inside this handler, such as a missing pieceDX[4], reach
                    // the caller.
                    if ( -1 < pieceDX[2].indexOf("%P사용") ) {
                        price = MoneySaveUtils.parseAmount(pieceDX[4]);
                        message = pieceDX[3].trim();
                    } else {
                        price = MoneySaveUtils.parseAmount(pieceDX[3]);
                        message = pieceDX[2].trim();
                    }
                }
                break;

            case 176 :
                if(dev) { Log.d("moneySave", "============== [ "+smsType+" ] [ 광주카드 ] ==============");}
                msg = sms.getMessageBody();
                // The regex "\\." splits on literal dots, since an unescaped "." would match every
                // character. The last piece becomes the description.
                pieceDX = msg.split("\\.");
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(msg.indexOf("/")-2, msg.indexOf(":")+3));
                message = pieceDX[pieceDX.length - 1].trim();
                // price comes from the first piece that contains a comma. If no piece has one,
                // price stays 0.
                for(int i=0 ; i<pieceDX.length ; i++){
                    if(-1 < pieceDX[i].indexOf(",")){
                        price = MoneySaveUtils.parseAmount(pieceDX[i]);
                        break;
                    }
                }
                break;

            case 177 :
                if(dev) { Log.d("moneySave", "============== [ "+smsType+" ] [ 롯데카드 ] ==============");}
                msg = sms.getMessageBody();
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(msg.indexOf("/")-2, msg.indexOf(":")+3));
                message = msg.substring(msg.lastIndexOf(":")+4).trim();
                // The amount starts three characters past "*)" and ends at the first "원 ".
                price = MoneySaveUtils.parseAmount(msg.substring(msg.indexOf("*)")+3, msg.indexOf("원 ")));
                break;

            case 178 :
                if(dev) { Log.d("moneySave", "============== [ "+smsType+" ] [ 기업은행 ] ==============");}
                msg = sms.getMessageBody();
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, true, true);
                // "SMS통지수수료" is eight characters, so +9 also skips the character after it. The
                // amount ends at "원이 출금되었습니다".
                price = MoneySaveUtils.parseAmount(msg.substring(msg.indexOf("SMS통지수수료")+9, msg.indexOf("원이 출금되었습니다")));
                message = "SMS통지수수료";
                break;

            case 179 :
                if(dev) { Log.d("moneySave", "============== [ "+smsType+" ] [ 농협체크 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(pieceDX[2]);
                // Unlike most cases, the description and money here are not trimmed.
                message = pieceDX[pieceDX.length - 1];
                money = pieceDX[3].substring(4);
                memo = "USD" + " : " + money;
                price = MoneySaveUtils.convertMoney(context, money, "USD");
                break;
            case 180 :
                if(dev) { Log.d("moneySave", "============== [ "+smsType+" ] [ 현대카드 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                // A "/" in pieceDX[2] selects the one-flag key prefix, otherwise the three-flag
                // prefix is used; the same line is stripped either way.
                if( -1 < pieceDX[2].indexOf("/") ){
                    time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(pieceDX[2]);
                }else{
                    time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, false, false) + MoneySaveUtils.stripDateMarkers(pieceDX[2]);
                }
                message = pieceDX[pieceDX.length - 1].trim();
                price = MoneySaveUtils.parseAmount(pieceDX[pieceDX.length - 2].substring(0, pieceDX[pieceDX.length - 2].indexOf("원")));
                break;
            case 181 :
                if(dev) { Log.d("moneySave", "============== [ "+smsType+" ] [ 우리카드 ] ==============");}
                MoneyRecord2 rtnWR = SmsParser.parseSms(sms);
                time = rtnWR.getDate();
                message = rtnWR.getDescription();
                price = rtnWR.getAmount();
                break;
            case 182 :
                if(dev) { Log.d("moneySave", "============== [ "+smsType+" ] [ 신한체크 ] ==============");}

                msg = sms.getMessageBody();
                // A multi-line body takes the date from pieceDX[1] and the amount and merchant
                // from pieceDX[2]; a single line uses the offset layout.
                if(-1 < msg.indexOf("\n")){
                    pieceDX = msg.split("\n");
                    time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(pieceDX[1]);
                    message = pieceDX[2].substring(pieceDX[2].indexOf(" 달러 ")+4).trim();
                    money = pieceDX[2].substring(0, pieceDX[2].indexOf(" 달러 ")).trim();
                    memo = "USD" + " : " + money;
                    // This error-level log runs whatever dev is.
                    Log.e(",", memo);
                    price = MoneySaveUtils.convertMoney(context, money, "USD");
                }else{
                    time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(msg.indexOf("/")-2, msg.indexOf(":")+3));
                    message = msg.substring(msg.indexOf(" 달러 ")+4).trim();
                    money = msg.substring(msg.indexOf(":")+3, msg.indexOf(" 달러 ")).trim();
                    memo = "USD" + " : " + money;
                    price = MoneySaveUtils.convertMoney(context, money, "USD");
                }
                break;
            case 183 :
                if(dev) { Log.d("moneySave", "============== [ "+smsType+" ] [ 국민카드 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(pieceDX[2]);
                message = pieceDX[pieceDX.length - 1].trim();
                price = MoneySaveUtils.parseAmount(pieceDX[pieceDX.length - 2]);
                // A trailing " 사용" is removed from the merchant text.
                if ( message.endsWith(" 사용") ){
                    message = message.substring(0, message.lastIndexOf(" 사용"));
                }
                break;

            case 184 :
                if(dev) { Log.d("moneySave", "============== [ "+smsType+" ] [ 하나대투체크 ] ==============");}
                msg = sms.getMessageBody();
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, true, true);
                idxFix = msg.indexOf(".잔액.");
                // With ".잔액." absent, the amount runs from after "￦" to the second-to-last
                // character, dropping the final one. Otherwise it stops at ".잔액.".
                price = -1 == idxFix ? MoneySaveUtils.parseAmount(msg.substring(msg.indexOf("￦")+1, msg.length()-1)) : MoneySaveUtils.parseAmount(msg.substring(msg.indexOf("￦")+1, idxFix));
                message = "체크카드출금";
                break;

            case 185 :
                if(dev) { Log.d("moneySave", "============== [ "+smsType+" ] [ 신협 ] ==============");}
                msg = sms.getMessageBody();
                idxFix = msg.indexOf("원 출금 ");
                idxMod = msg.indexOf("원 입금 ");
                if(idxFix >= 0){
                    // "원 출금 " is five characters. The description runs from after it to the last
                    // space, and the amount from four past the first ":" to the marker.
                    label = msg.substring(idxFix+5, msg.lastIndexOf(" "));
                    price = MoneySaveUtils.parseAmount(msg.substring(msg.indexOf(":")+4, idxFix));
                    typeInt = 1;
                }else if(idxMod >= 0){
                    label = msg.substring(idxMod+5, msg.lastIndexOf(" "));
                    price = MoneySaveUtils.parseAmount(msg.substring(msg.indexOf(":")+4, idxMod));
                    typeInt = 0;
                }else{
                    label = "";
                    typeInt = -1;
                }
                // The window uses the first "." in place of "/" as the date separator.
                time = msg.substring(msg.indexOf(".")-2, msg.indexOf(":")+3);
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(time);
                message = label;
                break;
            case 186 :
                if(dev) { Log.d("moneySave", "============== [ "+smsType+" ] [ 삼성카드 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(pieceDX[2]);
                message = pieceDX[3].trim();
                price = MoneySaveUtils.parseAmount(pieceDX[4]);
                break;
            case 187 :
                if(dev) { Log.d("moneySave", "============== [ "+smsType+" ] [ 우체국체크 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(pieceDX[2]);
                message = pieceDX[pieceDX.length - 1].trim();
                message = message.endsWith(" 사용") ? message.substring(0, message.lastIndexOf(" 사용")).trim() : message;
                price = MoneySaveUtils.parseAmount(pieceDX[3]);
                break;
            case 188 :
                if(dev) { Log.d("moneySave", "============== [ "+smsType+" ] [ SC카드 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(pieceDX[3]);
                message = pieceDX[pieceDX.length - 1].trim();
                money = pieceDX[1].substring(pieceDX[1].indexOf(" ")+1).trim();
                memo = "USD" + " : " + money;
                price = MoneySaveUtils.convertMoney(context, money, "USD");
                break;
            case 189 :
                if(dev) { Log.d("moneySave", "============== [ "+smsType+" ] [ 현대카드 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                // The time text is pieceDX[2] up to its last ":".
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, false, false) + MoneySaveUtils.stripDateMarkers(pieceDX[2].substring(0, pieceDX[2].lastIndexOf(":")));
                message = pieceDX[pieceDX.length - 1].trim();
                // "청구됨" is three characters; the description is what follows it on the last line.
                message = message.substring(message.indexOf("청구됨")+3).trim();
                price = MoneySaveUtils.parseAmount(pieceDX[3].substring(0, pieceDX[3].indexOf("승인")));
                break;
            case 190 :
                if(dev) { Log.d("moneySave", "============== [ "+smsType+" ] [ 제주카드 ] ==============");}
                msg = sms.getMessageBody();
                // This window also uses the first "." instead of "/". The description follows the
                // last "원/", and the amount lies between "승인 " and the first "원/".
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(msg.indexOf(".")-2, msg.indexOf(":")+3));
                message = msg.substring(msg.lastIndexOf("원/")+2).trim();
                price = MoneySaveUtils.parseAmount(msg.substring(msg.indexOf("승인 ")+3, msg.indexOf("원/")));
                break;
            case 191 :
                if(dev) { Log.d("moneySave", "============== [ "+smsType+" ] [ 메리츠증권 ] ==============");}
                msg = sms.getMessageBody();
                typeInt = -1 < msg.indexOf("출금") ? 1 : -1 < msg.indexOf("입금") ? 0 : -1;
                // idxFix points just past "￦"; the amount ends at the next space.
                idxFix = msg.indexOf("￦")+1;
                price =  MoneySaveUtils.parseAmount(msg.substring(idxFix, msg.indexOf(" ",idxFix)));
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, true, true);
                message = 1 == typeInt ? "출금" : "입금";
                break;
            case 192 :
                if(dev) { Log.d("moneySave", "============== [ "+smsType+" ] [ 대구카드 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(pieceDX[3]);
                message = pieceDX[pieceDX.length - 1].trim();
                money = pieceDX[1].substring(pieceDX[1].indexOf(" ")+1).trim();
                memo = "USD" + " : " + money;
                price = MoneySaveUtils.convertMoney(context, money, "USD");
                break;
            case 193 :
                if(dev) { Log.d("moneySave", "============== [ "+smsType+" ] [ 수협카드 ] ==============");}
                msg = sms.getMessageBody();
                idxFix = msg.indexOf("/");
                // " 해외에서 " is six characters, so idxMod is where the merchant text begins.
                idxMod = msg.indexOf(" 해외에서 ")+6;
                // memo briefly holds merchant and amount together, e.g. "SHOP NAME 12.34". The
                // last space splits the two, and memo is then overwritten with the currency label.
                memo = msg.substring(idxMod, msg.indexOf("$ 사용"));
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(idxFix-2, idxFix+3)) + MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), false, false, false, true, true);
                // Adding memo.lastIndexOf(" ") to idxMod maps the split point back into msg, since
                // memo began at idxMod.
                message = msg.substring(idxMod, idxMod + memo.lastIndexOf(" "));
                money = memo.substring(memo.lastIndexOf(" ")+1).trim();
                memo = "USD" + " : " + money;
                price = MoneySaveUtils.convertMoney(context, money, "USD");
                break;
            case 194 :
                if(dev) { Log.d("moneySave", "============== [ "+smsType+" ] [ 수협은행 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                // Both the direction and the description come from pieceDX[3]; the amount is
                // pieceDX[4].
                typeInt = -1 < pieceDX[3].indexOf("출금") ? 1 : -1 < pieceDX[3].indexOf("입금") ? 0 : -1;
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, true, true);
                message = pieceDX[3].trim();
                price = MoneySaveUtils.parseAmount(pieceDX[4]);
                break;
            case 195 :
                if(dev) { Log.d("moneySave", "============== [ "+smsType+" ] [ 현대증권 ] ==============");}
                msg = sms.getMessageBody();
                idxFix = msg.indexOf("원이 출금되었습니다");
                idxMod = msg.indexOf("원 입금되었습니다");
                if(idxFix >= 0){
                    // "계좌에서 " is five characters and "계좌에 " four; each amount ends at its own
                    // completion marker.
                    price = MoneySaveUtils.parseAmount(msg.substring(msg.indexOf("계좌에서 ")+5, idxFix));
                    label = "출금";
                    typeInt = 1;
                }else if(idxMod >= 0){
                    price = MoneySaveUtils.parseAmount(msg.substring(msg.indexOf("계좌에 ")+4, idxMod));
                    label = "입금";
                    typeInt = 0;
                }else{
                    label = "";
                    typeInt = -1;
                }
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, true, true);
                message = label;
                break;
            case 196 :
                if(dev) { Log.d("moneySave", "============== [ "+smsType+" ] [ 옐로페이 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                // The time text is pieceDX[1] up to its last ":", and the amount is the part of
                // pieceDX[2] before "원".
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(pieceDX[1].substring(0, pieceDX[1].lastIndexOf(":")));
                message = pieceDX[3].trim();
                price = MoneySaveUtils.parseAmount(pieceDX[2].substring(0, pieceDX[2].indexOf("원")));
                break;
            case 197 :
                if(dev) { Log.d("moneySave", "============== [ "+smsType+" ] [ 우리투자증권 ] ==============");}
                msg = sms.getMessageBody();
                idxFix = msg.indexOf(" 출금 ");
                idxMod = msg.indexOf(" 입금 ");
                // rest is the text after the first "원 " that follows the first "] ". It is
                // computed before the branch and used as the description for direction 1 and -1.
                String rest = msg.substring(msg.indexOf("원 ", msg.indexOf("] "))+2);
                if(idxFix >= 0){
                    time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(idxFix+4, msg.indexOf("] ", idxFix+4)));
                    price = MoneySaveUtils.parseAmount(msg.substring(msg.indexOf("] ", idxFix+4)+2, msg.indexOf("원 ", msg.indexOf("] ", idxFix+4))));
                    typeInt = 1;
                    message = rest;
                }else if(idxMod >= 0){
                    time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(idxMod+4, msg.indexOf("] ", idxMod+4)));
                    price = MoneySaveUtils.parseAmount(msg.substring(msg.indexOf("] ", idxMod+4)+2, msg.indexOf("원 ", msg.indexOf("] ", idxMod+4))));
                    typeInt = 0;
                    // Deposits get a fixed description instead of rest.
                    message = "입금";
                }else{
                    typeInt = -1;
                    message = rest;
                }
                break;
            case 198 :
                if(dev) { Log.d("moneySave", "============== [ "+smsType+" ] [ 농협카드 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, true, true, true, true);
                // The description is the first line after its first "]". The amount is pieceDX[1]
                // up to "원, ".
                message = pieceDX[0].substring(pieceDX[0].indexOf("]")+1).trim();
                price = MoneySaveUtils.parseAmount(pieceDX[1].substring(0, pieceDX[1].indexOf("원, ")));
                break;
            case 199 :
                if(dev) { Log.d("moneySave", "============== [ "+smsType+" ] [ 현대카드 ] ==============");}
                msg = sms.getMessageBody();
                pieceDX = msg.split("\n");
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(pieceDX[2]);
                message = pieceDX[pieceDX.length - 1].trim();
                money = pieceDX[3].substring(4).trim();
                memo = "AUD" + " : " + money;
                price = MoneySaveUtils.convertMoney(context, money, "AUD");
                break;
            case 200 :
                if(dev) { Log.d("moneySave", "============== [ "+smsType+" ] [ 롯데카드 ] ==============");}
                msg = sms.getMessageBody();
                time = MoneySaveUtils.buildDateTimeKey(sms.getDateTime(), true, false, false, false, false) + MoneySaveUtils.stripDateMarkers(msg.substring(msg.indexOf("/")-2, msg.indexOf(":")+3));
                // The description spans from three past the first ":" to the last "누적". If that
                // comes out empty, it falls back to the text after the first "원 " that follows the
                // start.
                message = msg.substring(msg.indexOf(":") + 3, msg.lastIndexOf("누적") ).trim();
                if ( null == message || "".equals(message) ) {
                    int messageStartIdx = msg.indexOf(":") + 3;
                    int amountEndIdx = msg.indexOf("원 ", messageStartIdx);
                    message = msg.substring( -1 != amountEndIdx ? amountEndIdx + 2 : messageStartIdx ).trim();
                }
                // The amount lies between " USD " and the next " 승인 ", and convertMoney turns it
                // into price using the "USD" code.
                money = msg.substring(msg.indexOf(" USD ")+5, msg.indexOf(" 승인 ", msg.indexOf(" USD ")+5)).trim();
                memo = "USD" + " : " + money;
                price = MoneySaveUtils.convertMoney(context, money, "USD");
                break;
            // An unknown smsType leaves every default in place.
            default: ;
        }
        // memo is empty for won amounts, and typeInt -1 marks a direction that no marker matched.
        return new MoneyRecord2(typeInt, time, price, message, memo);
    }

}
