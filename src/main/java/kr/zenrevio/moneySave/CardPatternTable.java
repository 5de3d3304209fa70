/*
 * Builds, on each call of the static getCardPatterns method, a list of SearchCondition entries and
 * returns it. Each entry is made from five constructor arguments: a boolean flag, one of the TYPE_
 * int constants, a label string, a digit string and an array of literal text fragments. The TYPE_
 * constants are the only shared state. Each call reads them while building entries and passes
 * their current values along. Nothing is cached or kept between calls: every call allocates a new
 * list and new entries in the order they were added, so no call order is required.
 */
package kr.zenrevio.moneySave;

import java.util.ArrayList;

import kr.zenrevio.moneySave.entity.SearchCondition;

/**
 * 카드사/은행 문자 메시지를 인식하기 위한 패턴 목록과 그 종류 상수를 가진다.
 */
public final class CardPatternTable {
    /**
     * The five kind constants hold the distinct values 0 to 4, so an entry's kind can be compared
     * as a plain int. Declaration order does not follow value order, and this highest value is
     * declared first.
     */
    public static int TYPE_OTHER = 4;
    /**
     * Value 0. These are public static ints that getCardPatterns reads afresh each time it runs.
     * Assigning a new value here therefore changes only lists built after the assignment, never
     * entries already returned, since those received the old number by value.
     */
    public static int TYPE_BANK = 0;
    /**
     * Value 1. Entries given this kind carry a currency code, sign or currency word inside one of
     * their fragments, such as USD, GBP, JPY, EUR, AUD or KRW. The code lives in the fragment text
     * rather than in a separate argument.
     */
    public static int TYPE_FOREIGN = 1;
    /**
     * Value 2. Several entries of this kind share their digit string with TYPE_CARD entries, so
     * the digit string alone does not determine which of the two kinds an entry has.
     */
    public static int TYPE_CHECK = 2;
    public static int TYPE_CARD = 3;

    /**
     * Returns a new raw ArrayList filled by a straight run of add calls, one per entry, with no
     * loop, condition or lookup. Because the list is untyped, callers get each element back as
     * Object and must cast it to SearchCondition. The whole table, a few hundred entries with
     * their string arrays, is rebuilt on every call. A caller that needs it repeatedly pays that
     * allocation each time unless it keeps the returned list.
     */
    public static ArrayList getCardPatterns() {
        // Raw type with default capacity. The compiler does not check what is added, and the
        // backing array grows as the add calls below fill it.
        ArrayList patterns = new ArrayList();

        // Every entry takes the same shape: flag, kind constant, label, digit string, then the
        // fragment array. The array literal is created anew on each call of this method, so a
        // change made through an entry from one call cannot reach an entry from another call.
        patterns.add(new SearchCondition(true, TYPE_CARD, "하나카드",
                "15991155",
                new String[] { "하나SK(", ")", "님 ", "/", ":", "원/누적" }));

        // Four of these fragments end with the \n escape, so each contains a line break character
        // as part of its own text. The line breaks are inside the strings, not separators between
        // array elements.
        patterns.add(new SearchCondition(true, TYPE_CARD, "국민카드",
                "15881788",
                new String[] { "[KB카드]\n", "님\n", "카드\n", "원\n", " 사용" }));

        // Passes false as the first argument while the entries around it pass true. The flag is an
        // argument of its own and is not tied to the kind: other TYPE_BANK entries pass true, and
        // false also appears with TYPE_CARD further down.
        patterns.add(new SearchCondition(false, TYPE_BANK, "기업은행","15662566", new String[] { "/", ":", "@_@ ", "원", "***", "기업" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "롯데카드",
                "15888100",
                new String[] { "롯데카드 ", "님 ", "*카드 ", "원 ", "/", ":" }));

        patterns.add(new SearchCondition(true, TYPE_CARD, "신한카드",
                "15447200",
                new String[] { "신한카드정상승인", "님", "/", ":", "원" }));

        patterns.add(new SearchCondition(true, TYPE_CARD, "농협카드",
                "15884500",
                new String[] { "[", ".승인]\n", "원\n", "농협BC", "님\n" }));
        
        // This digit string recurs in many later entries of all four kinds the list uses: bank,
        // foreign, check and card. Anything keyed on the digit string alone would have to pick
        // among them by label or fragments.
        patterns.add(new SearchCondition(true, TYPE_CHECK, "SC체크",
                "15884000",
                new String[] { "[체크.승인]\n", "원\n", "스탠다드차타드BC" }));
               
        patterns.add(new SearchCondition(true, TYPE_CHECK, "삼성체크",
                "15888900",
                new String[] { "(삼성체크카드)", "/", ":", "원" }));

        patterns.add(new SearchCondition(true, TYPE_CARD, "외환카드",
                "15886700",
                new String[] { "[외환카드]", "원 ", " 누적액 ", "/", ":" }));

        // Uses the same digit string as an earlier TYPE_CARD entry but passes TYPE_CHECK. Two
        // entries with one digit string can therefore differ in kind, with only their fragment
        // arrays setting them apart.
        patterns.add(new SearchCondition(true, TYPE_CHECK, "신한체크",
                "15447200",
                new String[] { "신한체크승인", "/", ":", "원 " }));

        patterns.add(new SearchCondition(true, TYPE_CARD, "씨티카드",
                "15661000",
                new String[] { "[씨티카드]", "님 승인", "월", "일", "원 " }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "동양증권",
                "15882600",
                new String[] { "[동양]", "/", ":", "**", "@_@" }));
        
        // The digit string begins with a zero. Held as a String, that zero is kept; a Java integer
        // literal starting with 0 would instead be read as octal.
        patterns.add(new SearchCondition(true, TYPE_CHECK, "우리체크",
                "0220085000",
                new String[] { "우리", "지급", "/", ":", "[", "]", "원", "잔액" }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "국민체크",
                "15881788",
                new String[] { "[KB체크]\n", "님\n", "카드\n", "원\n" }));

        // This first fragment lacks the trailing newline that the next entry's first fragment has,
        // so it is a prefix of that one. Any text containing the longer fragment also contains
        // this one.
        patterns.add(new SearchCondition(true, TYPE_CHECK, "대구체크",
                "15884000",
                new String[] { "[체크.승인]", "원\n", "대구BC(",  "님\n" }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "농협체크",
                "15884000",
                new String[] { "[체크.승인]\n", "원\n", "농협BC",  "님\n" }));
        
        // Repeats the label, digit string and kind of an earlier entry but with a different
        // fragment array. One label may own several arrays this way. Each is a separate list
        // element, and the later one does not replace the earlier.
        patterns.add(new SearchCondition(true, TYPE_CARD, "국민카드",
                "15881788",
                new String[] { "[KB카드]\n", "님\n", "월", "일", ":", "원\n" }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "우리체크",
                "15884000",
                new String[] { "[체크.승인]", "원", "우리카드",  "님" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "현대카드",
                "15776200",
                new String[] { "[현대카드",  "]-승인", "원(", ")", "누적액:" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "삼성카드",
                "15888900",
                new String[] { "삼성카드",  "/", ":", "원", "*누적" }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "국민은행",
                "16449999",
                new String[] { "[KB]",  "/", ":", "**", "공과금지급" }));

        patterns.add(new SearchCondition(true, TYPE_CARD, "삼성카드",
                "15888900",
                new String[] { "삼성법인",  "/", ":", "원" }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "외환체크",
                "15886700",
                new String[] { "[외환카드]",  "님", "가능액", "/", ":" }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "농협체크",
                "15881600",
                new String[] { "[체크승인]",  "원", "NH카드(", "/", ":" }));
        
        // Nine fragments, the longest array so far. Four of them end in a newline escape and three
        // are single punctuation characters, so this array mixes multi-line pieces with
        // one-character ones.
        patterns.add(new SearchCondition(true, TYPE_CARD, "농협카드",
                "15881600",
                new String[] { "[",  "]\n", "원\n", "NH카드(", ")\n", "님\n", "/", ":", "누계 " }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "농협카드",
                "15884000",
                new String[] { "농협BC(",  ")", "/", ":", "원." }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "동양체크",
                "15882600",
                new String[] { "[동양]",  "/", ":", "체크카드" })); 

        patterns.add(new SearchCondition(true, TYPE_CHECK, "하나체크",
                "15991155",
                new String[] { "하나SK체크카드(",  "님 ", "/승인/" })); 
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "경남카드",
                "15884000",
                new String[] { "경남BC(",  ")", "원." })); 
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "제주카드",
                "0647200200",
                new String[] { "제주카드 (",  ")", "님", "원", "승인 " })); 
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "우리카드",
                "15884000",
                new String[] { "우리카드(",  "*)", "님.", "원." }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "경남체크",
                "15884000",
                new String[] { "[체크.승인]\n",  "원\n", "경남BC",  "님\n", "/", ":" }));

        patterns.add(new SearchCondition(true, TYPE_CHECK, "기업체크",
                "15884000",
                new String[] { "[체크.승인]\n",  "원\n", "기업BC",  "님\n", "/", ":" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "우리카드",
                "15884000",
                new String[] { "[",  ".승인]", "원\n", "우리카드(", "/", ":" }));
                
        // Another false-flag entry, this time of TYPE_CARD. Several of its fragments end in a
        // comma rather than a space; comma and space are distinct characters, so these strings
        // differ from similar fragments elsewhere that end in a space.
        patterns.add(new SearchCondition(false, TYPE_CARD, "복지카드",
                "15889955",
                new String[] { "님승인내역,", "원,", "/", "분,", "총한도:", "잔여한도:" }));
        
        patterns.add(new SearchCondition(false, TYPE_CARD, "기업카드",
                "15884000",
                new String[] { "기업BC(", "*)", "원", "/", ":" }));
        
        // Its currency fragment has only a trailing space, while a later entry with the same
        // label, digit string and kind has the code with spaces on both sides. The two strings are
        // unequal, so both entries stay distinct in the list.
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "신한카드",
                "15447200",
                new String[] { "신한카드해외승인", "님", "/", ":", "GBP " }));
        
        patterns.add(new SearchCondition(false, TYPE_CARD, "맥스카드",
                "15666202",
                new String[] { "/", ":", "[맥스카드]사용\n", "원\n" }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "대구은행",
                "15665050",
                new String[] { "기타매체출금 ", "님에게 ", "원이 지급되었습니다", ":", "(", ")", "*" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "올앳카드",
                "15888710",
                new String[] { "[올앳카드]", "님 승인내역",  "/", ":", "원 "}));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "대구카드",
                "15884000",
                new String[] { "[",  ".승인]", "원\n", "대구BC(", "님\n" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "롯데카드",
                "15888100",
                new String[] { "롯데법인카드 ",  "님 ", "원 ", "/", ":" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "갤러리아카드",
                "16611111",
                new String[] { "[갤러리아카드]",  "/", ":", "원 사용." }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "하나은행",
                "15991111",
                new String[] { "하나,",  "/", ":", "******", "@_@" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "현대카드",
                "15884560",
                new String[] { "[현대백화점카드]",  "/", ":", "점," }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "삼성카드",
                "15888700",
                new String[] { "삼성가족",  "/", ":", "원" }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "수협체크",
                "15881515",
                new String[] { "[수협카드]",  "님 ", "월", "일", ":", "원사용" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "SC카드",
                "15884000",
                new String[] { "[",  ".승인]\n", "원\n", "스탠다드차타드BC(", "/", ":" }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "전북체크",
                "15884477",
                new String[] { "[전북은행]",  "카드번호", "원\n", "승인" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "국민카드",
                "15881788",
                new String[] { "[KB카드]",  "님", "월", "일", ":", "원" }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "부산체크",
                "15884000",
                new String[] { "[체크.승인]\n",  "원\n", "부산BC",  "님\n", "/", ":" }));

        patterns.add(new SearchCondition(true, TYPE_CHECK, "국민체크",
                "15881788",
                new String[] { "[KB듀얼체크]\n",  "님\n", "원\n" }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "씨티체크",
                "15884000",
                new String[] { "[체크.승인]\n",  "원\n", "씨티BC",  "님\n", "/", ":" }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "신한은행",
                "15778000",
                new String[] { "신한",  "/", ":", "-", "@_@ " }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "부산은행",
                "15886200",
                new String[] { "부산",  "/", ":", "***", " @_@" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "대구카드",
                "15884000",
                new String[] { "대구BC(",  ")", "/", ":", "원." }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "국민체크",
                "15881788",
                new String[] { "[KB체크]",  "님", "월", "일", "원" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "경남카드",
                "15884000",
                new String[] { "[",  ".승인]", "원\n", "경남BC(", "님\n" }));

        // An eleven-digit string, longer than the eight digits common in this list. Nothing in the
        // class fixes the length: the digit strings here run from eight to eleven characters.
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "농협카드",
                "82237041004",
                new String[] { "NH신용해외",  "님(", "USD " }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "신한체크",
                "15778000",
                new String[] { "신한",  "]지급", "잔액", "/", ":" }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "우체국체크",
                "15881900",
                new String[] { "우체국 ",  "님.", "원.", "/", ":" }));

        patterns.add(new SearchCondition(true, TYPE_CHECK, "광주체크",
                "0622395000",
                new String[] { "광주 ",  "/", ":", "[", "]출", "잔" }));

        patterns.add(new SearchCondition(true, TYPE_CARD, "부산카드",
                "15884000",
                new String[] { "[",  ".승인]", "원\n", "부산BC(", "님\n" }));

        patterns.add(new SearchCondition(true, TYPE_CHECK, "국민체크",
                "15881688",
                new String[] { "[KB국민체크]",  "교통대금",  "원 ", "일 출금예정(", "기준)" }));

        // Its first two fragments are an earlier bank entry's first two without their trailing
        // spaces, and the two entries share a digit string. This one is nevertheless TYPE_CHECK,
        // because the kind comes only from the second argument.
        patterns.add(new SearchCondition(true, TYPE_CHECK, "대구체크",
                "15665050",
                new String[] { "기타매체출금",  "님에게", "원 지급", "잔액" }));

        patterns.add(new SearchCondition(true, TYPE_CARD, "국민카드",
                "15884000",
                new String[] { "KBBC(",  ")", "원." }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "신한카드",
                "15884500",
                new String[] { "[", ".승인]\n", "원\n", "신한BC",  "님\n" }));
      
        patterns.add(new SearchCondition(true, TYPE_BANK, "농협",
                "15882100",
                new String[] { "농협 ",  "/", "** ", "원(", "@_@." }));

        patterns.add(new SearchCondition(true, TYPE_CARD, "신한카드",
                "15447200",
                new String[] { "신한법인카드",  "승인", "/", ":", "원" }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "광주체크",
                "0622395000",
                new String[] { "광주",  "(체크",  ").",  "원.",  "승인.",  "/", ":" }));
          
        // A later entry with the same label, digit string and kind uses a space where this one
        // uses a period, and joins two of these fragments into one. The two arrays differ in both
        // their strings and their length: six fragments here against five.
        patterns.add(new SearchCondition(true, TYPE_CHECK, "현대스위스체크",
                "15886622",
                new String[] { "현대스위스",  "님.", "원.", "승인.", "/", ":" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "부산카드",
                "15884000",
                new String[] { "부산BC(",  ")",  "/", ":", "님", "원." }));

        patterns.add(new SearchCondition(true, TYPE_CARD, "국민카드",
                "15881788",
                new String[] { "[KB국민카드]", "님", "카드", "/", "일", "원" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "광주카드",
                "0622395000",
                new String[] { "광주카드-승인.", "원.", ".누적액:" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "국민카드",
                "15881788",
                new String[] { "[KB비씨]", "월", "일", ":", "원" }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "농협체크",
                "15881600",
                new String[] { "[체크승인]",  "원", "NH카드(", "님", ":" }));
                
        patterns.add(new SearchCondition(true, TYPE_CARD, "신한카드",
                "15884000",
                new String[] { "신한BC(", "/", ":", "원." }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "SC카드",
                "15884000",
                new String[] { "스탠다드차타드BC",  "/", ":", "원." }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "국민카드",
                "15881788",
                new String[] { "KB국민카드", "님",  "/", "원" }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "국민체크",
                "15881788",
                new String[] { "KB국민체크", "님\n",  "/", ":", "원\n" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "국민카드",
                "15881788",
                new String[] { "KB비씨", "/", ":", "원" }));
        
        // Two later entries repeat its first five fragments exactly and change only the bracketed
        // currency code at the end, to KRW and AUD. The last fragment alone tells these three
        // foreign entries apart.
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "씨티카드",
                "15661000",
                new String[] { "씨티카드(", "님", "/", ":", "승인내역", "[USD] " }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "국민체크",
                "15881788",
                new String[] { "KB듀얼체크\n", "님\n", "원\n" }));
        
        patterns.add(new SearchCondition(false, TYPE_CARD, "복지카드",
                "15447200",
                new String[] { "/", ":", "승인:", "원 ", "복지적용 ", "잔여한도 " }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "현대카드",
                "15776000",
                new String[] { "[현대법인카드]", "님\n", "/", ":", "원", "정상승인" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "국민카드",
                "15884000",
                new String[] { "[",  ".승인]\n", "원\n", "KBBC(", "님\n", "/", ":" }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "현대스위스체크",
                "15886622",
                new String[] { "현대스위스", "님 ", "원 승인",  "/", ":" }));
         
        patterns.add(new SearchCondition(true, TYPE_BANK, "새마을금고",
                "15999000",
                new String[] { "<새마을금고>", " @_@",  "/", ":", "**" }));

        // The comma after the last fragment is legal in a Java array initializer and adds no
        // element. This array therefore has four fragments, not five.
        patterns.add(new SearchCondition(true, TYPE_BANK, "전북은행",
                "15884477",
                new String[] { "[전북]####", "@_@", "/", ":", }));

        patterns.add(new SearchCondition(true, TYPE_CHECK, "국민체크",
                "15881788",
                new String[] { "KB CMA체크", "님\n",  "/", ":", "원\n" }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "우리은행",
                "15995000",
                new String[] { "우리은행", "*",  "/", ":", " @_@ ", "원" }));

        patterns.add(new SearchCondition(true, TYPE_CARD, "삼성카드",
                "15888700",
                new String[] { "(삼성카드)", "월", "일", "에서", "원 이용되었습니다." }));

        patterns.add(new SearchCondition(true, TYPE_CARD, "삼성카드",
                "15888700",
                new String[] { "삼성가족카드", "자동결제",  "/", "원" }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "국민체크",
                "15881788",
                new String[] { "KB국민체크 ", "님 ",  "/", ":", "원 "}));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "국민카드",
                "15881788",
                new String[] { "KB국민비씨", "님\n",  "/", ":", "원", "누적 " }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "W저축체크",
                "15886622",
                new String[] { "W ", "님 ", "원 승인",  "/", ":" }));

        patterns.add(new SearchCondition(true, TYPE_CARD, "JB카드",
                "15884477",
                new String[] { "[JBCard]", "원\n", "승인\n",  "/", ":" }));
                
        // Its third fragment contains, as a substring, the third fragment of a later entry whose
        // other seven fragments are the same. Any text containing every fragment here therefore
        // also contains every fragment of that later entry.
        patterns.add(new SearchCondition(true, TYPE_BANK, "우리은행",
                "15995000",
                new String[] { "우리", "*", "타점권@_@",  "/", "[", ":", "]", "원", }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "외환카드",
                "15886700",
                new String[] { "[외환카드]",  "원 ", "승인",  "/", ":" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "현대카드",
                "15776000",
                new String[] { "[MY COMPANY]-승인",  "님\n", "/", ":", "원", }));

        patterns.add(new SearchCondition(false, TYPE_CARD, "삼성카드",
                "15888900",
                new String[] { "삼성카드 안심클릭 이용",  "/", ":", "원", }));

        patterns.add(new SearchCondition(true, TYPE_CARD, "기업카드",
                "15882588",
                new String[] { "승인",  "기업비씨(", "***)", "원/", }));
        
      patterns.add(new SearchCondition(true, TYPE_CARD, "삼성카드",
                "15888700",
                new String[] { "(삼성카드)",  "자동결제",  "/", "원", }));


      patterns.add(new SearchCondition(true, TYPE_CARD, "씨티카드",
              "15884000",
              new String[] { "씨티BC(",  "/", ":", "원.", }));

        patterns.add(new SearchCondition(true, TYPE_CARD, "롯데카드",
                "15888100",
                new String[] { "롯데 ", "(", ") ", "원 ", "/", ":", " 누적" }));
                
        patterns.add(new SearchCondition(true, TYPE_CARD, "농협카드",
                "15881600",
                new String[] {  "NH카드 ", "님 ", "/", ":", "원 " }));

        patterns.add(new SearchCondition(true, TYPE_CARD, "씨티카드",
                "15661000",
                new String[] { "씨티카드(", "님", "/", ":", "원" }));
        
        // Nine digits with a leading zero. The same digit string is shared by later foreign
        // entries with other labels, which differ from this one in their label and their third
        // fragment.
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "우리카드",
                "029508510",
                new String[] { "[해외승인]", "USD ", "우리카드(", "/", ":"}));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "신협체크",
                "15666000",
                new String[] { "신협카드]", "/", ":", "님", "원승인"}));
        
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "국민카드",
                "15881788",
                new String[] { "KB국민카드", "님", "(US$)", "/", ":"}));
        
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "하나체크",
                "15991155",
                new String[] { "하나SK체크카드(", "님 ", " USD", "/해외승인/"}));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "SK증권체크",
                "024498245",
                new String[] { "[SK증권] ", "/", ":", "원 ", "체크카드결제", "감사합니다"}));
        
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "삼성카드",
                "0220008000",
                new String[] { "삼성카드", "해외승인", "/", ":", "USD ", "감사합니다" }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "우체국",
                "15881900",
                new String[] { "우체국,", "********", "@_@", ":", "원" }));
      
        patterns.add(new SearchCondition(true, TYPE_CHECK, "국민체크",
                "15881788",
                new String[] { "[KB국민체크]", "님", "/", "일", "원", }));
        
        // Only three fragments, followed by a trailing comma that adds no element. The first
        // fragment is a single character, the opening angle bracket, and the second begins with
        // the closing one.
        patterns.add(new SearchCondition(true, TYPE_BANK, "삼성전자금고",
                "15999000",
                new String[] { "<", "> @_@ ", "원 삼성전자금고", }));

        patterns.add(new SearchCondition(true, TYPE_BANK, "국민은행",
                "16449999",
                new String[] { "KB",  "/", ":", "**", "@_@" }));
       
        patterns.add(new SearchCondition(true, TYPE_BANK, "HMC투자증권",
                "15886655",
                new String[] { "[HMC 투자]", "***", "/", ":", "원", "전자금융급여" }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "신한은행",
                "15778000",
                new String[] { "신한",  "월", "일", "시", "분[", "]@_@ ", "원 " }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "SC은행",
                "15881599",
                new String[] { "스탠다드차타드은행", "**", "@_@", ":" }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "새마을금고",
                "15999000",
                new String[] { "<", "> @_@ ", "원 ", "금고" }));
        
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "현대카드",
                "15776200",
                new String[] { "[현대카드",  "]", "님",  "/", ":",  "USD ",  "해외정상승인"}));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "농협",
                "15882100",
                new String[] { "농협 ",  "** ", "원(",  "일 자동@_@처리." }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "씨티은행",
                "15887000",
                new String[] { "Citi ",  "/", ":", "***", " @_@ "  }));

        // Its four fragments are exactly the first four of an earlier bank entry with the same
        // label, digit string and kind, which adds a fifth. Any text containing all of that
        // entry's fragments contains all of these.
        patterns.add(new SearchCondition(true, TYPE_BANK, "국민은행",
                "16449999",
                new String[] { "[KB]",  "/", ":", "**",  }));
        
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "하나카드",
                "15991155",
                new String[] { "하나SK카드(", "님 ", " JPY",  "/해외승인/"}));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "소액결제",
                "15663355",
                new String[] { "[소액결제내용]",  "/", ":", "결제금액:", "원 문의:고객센터" }));
                
        patterns.add(new SearchCondition(true, TYPE_BANK, "현대증권",
                "15886611",
                new String[] { "[현대증권CMA]",  "계좌",  "/",  "일 ", "원이 ", "@_@" }));
                
        patterns.add(new SearchCondition(true, TYPE_BANK, "하이투자증권",
                "0522016111",
                new String[] { "-",  " 계좌에서 ", "원 ", "@_@ (", ") 하이투자증권" }));
                
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "신한카드",
                "15447200",
                new String[] { "신한카드해외승인", "님",  "/", ":",  " 달러 " }));
                        
        patterns.add(new SearchCondition(true, TYPE_CARD, "현대카드",
                "15776200",
                new String[] { "(현대카드)", "시",  "분", "초,", "원 승인," }));
        
        // A false-flag bank entry whose first fragment is a one-character string holding a single
        // space. Its third fragment itself contains a colon, which is also listed as the separate
        // final fragment.
        patterns.add(new SearchCondition(false, TYPE_BANK, "대구은행",
                "15665050",
                new String[] { " ", "님", "원 @_@, 잔액 : ", "(", ")", "*", ":" }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "새마을체크",
                "15999000",
                new String[] { "MG체크카드(", "*) ", "님 ", "원승인", "/", ":", "."  }));
        
        // In source, \\ is the escape for one backslash, so the last fragment is a one-character
        // string.
        patterns.add(new SearchCondition(true, TYPE_BANK, "경남은행",
                "16008585",
                new String[] { "경남 ",  "/", ":",  " @_@", "\\" }));
        
        // Ten fragments. The square bracket characters appear both inside the first fragment and
        // as fragments of their own, so the same character is listed in more than one element.
        patterns.add(new SearchCondition(true, TYPE_BANK, "신한은행",
                "15778000",
                new String[] { "[신한은행]",  "월", "일", "시", "분",  "[", "***",  "]", "@_@ ", "원" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "우리카드",
                "15884000",
                new String[] { "우리카드(",  "*)", "님(", "원." }));
        
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "삼성카드",
                "0220008000",
                new String[] { "삼성카드", "해외승인", "/", ":", "EUR ", "감사합니다" }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "산업은행",
                "15881500",
                new String[] { "(KDB)",  "****", "@_@\n", "원\n" }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "현대증권",
                "15886611",
                new String[] { "[현대증권CMA]",  "****",  "계좌",  "/",  "일 ", "원이 ", "결제" }));
        
        // The first fragment uses fullwidth square brackets, U+FF3B and U+FF3D. These are
        // different characters from the ASCII brackets used elsewhere, so string comparison treats
        // them as distinct.
        patterns.add(new SearchCondition(true, TYPE_BANK, "HSBC다이렉트", 
                "15443311",
                new String[] { "［HSBC다이렉트］", "/", " @_@ ", "-*-", ": ", "원" }));
        
        patterns.add(new SearchCondition(false, TYPE_BANK, "기업은행",
                "15662566",
                new String[] { "원 @_@", ":", ",", "***", "기업은행" }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "외환은행",
                "15443000",
                new String[] { "[KEB]", "**", "@_@:", "/", ":" }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "한국투자증권",
                "15445000",
                new String[] { "[한국투자]",  "님", "****", "원", "@_@" }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "신협",
                "15666000",
                new String[] { "신협)",  "*", ":", " @_@ ", "원 " })); 
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "기업카드",
                "15884000",
                new String[] { "[", ".승인]\n", "원\n", "기업BC",  "님\n", "/", ":" }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "수협은행",
                "15881515",
                new String[] { "[수협은행]",  "님께서 ", " 계좌로 ", "원 @_@하였습니다" }));
        
        // The last fragment is the fullwidth won sign U+FFE6, a different character from the
        // ordinary won sign U+20A9.
        patterns.add(new SearchCondition(true, TYPE_BANK, "메리츠증권",
                "15883400",
                new String[] { "[CMA자산관리] ",  "님 @_@ ", "/", ":", "￦" }));
                
        patterns.add(new SearchCondition(true, TYPE_BANK, "HMC투자증권",
                "15886655",
                new String[] { "[HMC 투자]", "***", "@_@", "원", }));

         patterns.add(new SearchCondition(true, TYPE_BANK, "국민은행",
                "15889999",
                new String[] { "[KB모바일뱅킹] ", "/", ":", "***", " @_@ ", "원" }));

        patterns.add(new SearchCondition(true, TYPE_BANK, "SC은행",
                "15881599",
                new String[] { "SC은행", "**", "@_@", ":" }));
         
        patterns.add(new SearchCondition(true, TYPE_BANK, "금호종금",
                "15881000",
                new String[] { "[금호종금]",  "님 자동이체 ", "원이", " 정상이체" }));

        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "하나카드",
                "15991155",
                new String[] { "하나SK카드(", "님 ", " USD", "/해외승인/" }));
        
        // Shares its first three fragments, label and kind with the next entry. The two differ
        // only in their bracketed last fragment and in their digit string, so those are what tell
        // them apart.
        patterns.add(new SearchCondition(true, TYPE_CARD, "핸드폰결제",
                "16001705",
                new String[] { "[",  "]",  "원결제/익월요금합산청구/", "[모빌리언스]" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "핸드폰결제",
                "15663357",
                new String[] { "[",  "]",  "원결제/익월요금합산청구/", "[다날]" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "삼성카드",
                "15888700",
                new String[] { "(삼성카드)",  "월분 후불교통",  "(버스+지하철)",  "사용합계",  "원 입니다." }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "신한투자증권",
                "15880365",
                new String[] { "[신한 i]", "***", "@_@ " } ));

        patterns.add(new SearchCondition(true, TYPE_CHECK, "한화체크",
                "15448282",
                new String[] { "[한화]체크승인 ", "/", ":", "원 " })); 
        
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "기업카드",
                "15884000",
                new String[] { "[해외승인]", "USD ", "기업BC(", "/", ":" })); 
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "농협체크",
                "15881600",
                new String[] { "[NH체크승인]", "원",  "님(", "/", ":" }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "삼성증권",
                "15882323",
                new String[] { "[삼성증권] ", "***", "@_@"}));
        
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "신한카드",
                "15447200",
                new String[] { "신한카드해외승인", "님", "/", ":", " GBP "}));
        
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "외환카드",
                "15886700",
                new String[] { "[외환카드]", " USD ", " 해외승인", "/", ":" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "BC카드",
                "15884000",
                new String[] { "BC(", "*", ")", "/", ":", "원." }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "국민은행",
                "16449999",
                new String[] { "[KB인터넷뱅킹] ", "/", ":", "***", " @_@ ", "원" })); 
               
        patterns.add(new SearchCondition(true, TYPE_CARD, "씨티카드",
                "15661000",
                new String[] { "씨티기업(", "/", ":", "원" })); 
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "우리은행",
                "15995000",
                new String[] { "우리",  "*", "@_@", "/", "[", ":", "]", "원" }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "하나은행",
                "15991111",
                new String[] { "[하나은행]",  ":", "******", " @_@", "원 " }));
        
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "신한카드",
                "15447200",
                new String[] { "신한카드해외승인", "님", "/", ":", " 유로 " }));
        
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "신한카드",
                "15447200",
                new String[] { "신한카드해외승인", "님", "/", ":", " AUD " }));
        
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "롯데카드",
                "15888100",
                new String[] { "롯데카드 ", "님 ", " USD ", " 승인 ", "/", ":"  }));

        // A false-flag card entry with just three fragments, the first ending in a space. Its
        // other two fragments are single separator characters.
        patterns.add(new SearchCondition(false, TYPE_CARD, "삼성카드",
                "15888700",
                new String[] { "삼성카드 간편결제 이용 ", "/", ":" }));
                        
        patterns.add(new SearchCondition(true, TYPE_BANK, "미래에셋",
                "15889200",
                new String[] { "[미래에셋]",  "****", "@_@액" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "현대카드",
                "15776200",
                new String[] { "[현대카드",  "]-승인", "님", "원(", ")", "누적:" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "농협카드",
                "15881600",
                new String[] { "[",  "승인]\n", "원\n", "NH카드",  "님\n" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "하나카드",
                "15991155",
                new String[] { "하나SK카드(", "님",  "/", ":",  "/승인" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "삼성카드",
                "15888700",
                new String[] { "삼성카드승인", "/", ":", "원" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "광주카드",
                "0622395000",
                new String[] { "광주",  "(신용",   ").",  "원.",  "승인.",  "/", ":" }));  
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "롯데카드",
                "15888100",
                new String[] { "롯데",  "*(",     "*)", "원 ", "/", ":" }));  
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "기업은행",
                "15662566",
                new String[] { "SMS통지수수료 ",  "원이 출금되었습니다", "기업은행" }));  
        
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "농협체크",
                "82237041004",
                new String[] { "NH체크해외승인", "님(", "USD " }));
                
        patterns.add(new SearchCondition(true, TYPE_CARD, "현대카드",
                "15776200",
                new String[] { "[현대카드",  "]-승인\n", "님\n", "/", ":", "원"  }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "우리카드",
                "15884000",
                new String[] { "우리BC(",  ")", "/", ":", "원." }));
        
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "신한카드",
                "15447200",
                new String[] { "신한체크해외승인", "님", "/", ":",  " 달러 " }));
                        
         patterns.add(new SearchCondition(true, TYPE_CARD, "국민카드",
                "15881788",
                new String[] { "KB국민비씨", "님\n", "/", ":", "원\n", "사용" }));

         patterns.add(new SearchCondition(true, TYPE_CHECK, "하나대투체크",
                "15883111",
                new String[] { "하나대투.", ".체크카드출금.",  "￦"}));
         
        patterns.add(new SearchCondition(true, TYPE_BANK, "신협",
                "15666000",
                new String[] { "신협)",  "*", ".", ":",  "원 @_@ "}));
        
        patterns.add(new SearchCondition(false, TYPE_CARD, "삼성카드",
                "15888900",
                new String[] { "님\n", "삼성카드\n", "/", ":",  "원\n"}));
                
        patterns.add(new SearchCondition(true, TYPE_CHECK, "우체국체크",
                "15881788",
                new String[] { "KB우체국체크", "/", ":",  "원"  }));

        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "SC카드",
                "029508510",
                new String[] { "[해외승인]", "USD ", "스탠다드차타드BC(", "/", ":" }));
       
        patterns.add(new SearchCondition(true, TYPE_CARD, "현대카드",
                "15776000",
                new String[] { "[현대카드",  "]\n", "님\n", ":",  "원승인",  "청구됨" }));

        // The same fragment string appears twice in this array. Arrays keep duplicates in order,
        // so it has seven elements with six distinct values.
        patterns.add(new SearchCondition(true, TYPE_CARD, "제주카드",
                "0647200200",
                new String[] { "제주카드",  "(", ")", "승인 ", "원/", "/누적",  "원/" }));

        patterns.add(new SearchCondition(true, TYPE_BANK, "메리츠증권",
                "15883400",
                new String[] { "[메리츠CMA]",  "님 ", " ￦", " @_@완료" }));
        
        // A ten-digit string that does not start with zero. It shows that digit strings of the
        // same length can differ in their leading digit across entries.
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "대구카드",
                "8229508510",
                new String[] { "[해외승인]", "USD ", "대구BC(", "/", ":" }));
       
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "수협카드",
                "15881515",
                new String[] { "[수협카드]",  "님 ", "/", " 해외에서 ", "$ 사용" }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "수협은행",
                "15881515",
                new String[] { "[수협알림]",  "님",  "@_@",  "원" }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "현대증권",
                "15886611",
                new String[] { "[현대증권]", "계좌에", "원",  "@_@되었습니다" }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "옐로페이",
                "0263549110",
                new String[] { "[옐로페이]",  "/", ":", "원 결제" }));
               
        patterns.add(new SearchCondition(true, TYPE_BANK, "우리투자증권",
                "15440000",
                new String[] { "[우리투자]",  "님 ", " @_@ ", "/", ":", "원 " }));

        patterns.add(new SearchCondition(true, TYPE_CARD, "농협카드",
                "15881600",
                new String[] { "[NH카드]",  "원, ", "카드",  "정상 승인 완료" }));

        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "현대카드",
                "15776200",
                new String[] { "[현대카드",  "]",  "님",  "/", ":", "AUD ",  "해외정상승인" }));
        
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "롯데카드",
                "15888100",
                new String[] { "롯데 ", " USD ", " 승인 ", "/", ":", "누적" }));

        patterns.add(new SearchCondition(true, TYPE_CARD, "수협카드",
                "15881515",
                new String[] { "[수협카드]",  "님 ", "/", "원 사용" }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "씨티은행",
                "15887000",
                new String[] { "Citi", "/", ":", "***", "@_@ ", "적요 " }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "현대카드",
                "15776000",
                new String[] { "[MY COMPANY]-승인",  "원",  "잔여한도" }));

        patterns.add(new SearchCondition(true, TYPE_CARD, "현대카드",
                "15776000",
                new String[] { "[현대복지]-승인",  "님",  "/", ":", "원 승인",  "잔액:" }));
                                
        patterns.add(new SearchCondition(true, TYPE_BANK, "대구은행",
                "15665050",
                new String[] { "자동이체출금 ",  "계좌로 ", "원 지급, 잔액 : ", ":", "(", ")", "*" }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "한국투자증권",
                "15445000",
                new String[] { "[한국투자]", ":",  "****", "@_@", "원" }));
  
        patterns.add(new SearchCondition(true, TYPE_BANK, "메리츠증권",
                "15883400",
                new String[] { "[메리츠CMA]",  "님",  "/",  ":", "@_@￦" }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "대구은행",
                "15665050",
                new String[] { "DGB ",  "/", ":",  "@_@ ", "잔액 " }));

        patterns.add(new SearchCondition(true, TYPE_CARD, "외환카드",
                "15886700",
                new String[] { "외환카드 ",  "원",  "/", ":" }));
        
        // The currency fragment names KRW, yet the entry is TYPE_FOREIGN. The kind is whatever
        // constant is passed, not something derived from the code in the fragments.
        patterns.add(new SearchCondition(true, TYPE_CARD, "신한카드",
                "15447200",
                new String[] { "신한카드해외승인",  "님 ",  "/", ":", " KRW " }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "광주체크",
                "0622395000",
                new String[] { "광주 ",  "/", ":", "[", "]입", "잔" }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "산업체크",
                "15663100",
                new String[] { "KDB산업은행(",  "원.승인",  "/",  ":" }));
        
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "삼성카드",
                "0220008100",
                new String[] { "삼성카드", "해외승인", "/", ":", "JPY ", "감사합니다" }));
       
        patterns.add(new SearchCondition(true, TYPE_CHECK, "국민체크",
                "15881788",
                new String[] { "KB체크신용 ", "님",  "/", ":", "원",  "누적"  }));

        patterns.add(new SearchCondition(true, TYPE_CHECK, "신한체크",
                "15447200",
                new String[] { "신한체크신용", "/", ":", "원 " }));
        
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "씨티카드",
                "15661000",
                new String[] { "씨티카드(", "님", "/", ":", "승인내역", "[KRW] "}));
        
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "씨티카드",
                "15661000",
                new String[] { "씨티카드(", "님", "/", ":", "승인내역", "[AUD] "}));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "광주카드",
                "0622395000",
                new String[] { "광주카드 ", "/", ":", "원", " 누적"  }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "NH증권체크",
                "0552392700",
                new String[] { "NH증권/", "/", "/체크카드승인/", "원/" }));

        patterns.add(new SearchCondition(true, TYPE_CHECK, "국민체크",
                "15881788",
                new String[] { "KB체크 ", "님\n", "신용카드결제\n",  "원\n"  }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "신한체크",
                "15447200",
                new String[] { "신한체크카드", "/", ":", "원 " }));

        patterns.add(new SearchCondition(true, TYPE_CARD, "씨티카드",
                "15884000",
                new String[] { "[",  ".승인]", "원\n", "씨티BC(", "님\n"  }));

        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "우리카드",
                "029508510",
                new String[] { "[해외승인]", "KRW ", "우리카드(", ")", "/", ":"  }));
        
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "현대카드",
                "15776200",
                new String[] { "[현대카드",  "]",  "님",  "/", ":",  "KRW ",  "해외정상승인" }));
        
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "신한카드",
                "15447200",
                new String[] { "신한카드해외승인", "님", "/", ":", "KRW "}));
        
        // Its second fragment ends with the whole second fragment of a later entry, and their
        // other five fragments are identical. Any text containing every fragment here also
        // contains every fragment of that later entry, and this one comes first in the list.
        patterns.add(new SearchCondition(true, TYPE_CARD, "농협카드",
                "15881600",
                new String[] { "NH카드(", "예금잔액부족으로 신용승인", "님", "/", ":", "원"  }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "HMC투자증권",
                "15886655",
                new String[] { "[HMC투자]", "***", "/", "@_@", "원", }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "농협카드",
                "15881600",
                new String[] { "NH카드(", "신용승인", "님", "/", ":", "원"  }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "롯데카드",
                "15888100",
                new String[] { "롯데 (", ") ", "원 잔액부족 전액신용 ", ":" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "BC카드",
                "15884000",
                new String[] { "[",  ".승인]", "원\n", "BC(", "님\n"  }));
    
        // These four fragments are contained in earlier entries with the same label that add
        // further fragments. Any text holding all of the fragments of those entries also holds
        // every fragment here, and this shorter set sits later in the list.
        patterns.add(new SearchCondition(true, TYPE_CARD, "삼성카드",
                "15888700",
                new String[] { "삼성카드", "/", ":", "원" }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "씨티은행",
                "15887000",
                new String[] { "[Citi ", "/", ":", "***", " @_@ " }));
        
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "기업카드",
                "029508510",
                new String[] { "[해외승인]", "KRW ", "기업BC(", "/", ":" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "신한카드",
                "15447000",
                new String[] { "신한카드 자동납부 정상승인", "님", "/", "(", ")", "원"  }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "외환카드",
                "15883200",
                new String[] { "[외환카드]", " 님", "원", "정상결제"  }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "현대증권",
                "15886611",
                new String[] { "[현대증권]", "계좌 ", "/", "일 ", "원이 ", "계좌로 예약이체 @_@"  }));
       
        // Holds the same three middle fragments as an earlier entry with this label, digit string
        // and kind. The label text sits at the start of the first fragment instead of at the end
        // of the last, so the same pieces appear in different positions.
        patterns.add(new SearchCondition(true, TYPE_BANK, "하이투자증권",
                "0522016111",
                new String[] { "하이투자증권 -", " 계좌에서 ", "원 ", "@_@ (", ")",  }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "롯데체크",
                "15888100",
                new String[] { "롯데카드 ", "(체크) ", "원 ", "/", ":" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "롯데카드",
                "15998800",
                new String[] { "롯데법인카드 ", "(", ") ", "원 ", "/", ":" }));
        
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "현대카드",
                "15776200",
                new String[] { "[MY COMPANY]\n",  "님\n", "/", ":", "USD ", "해외정상승인" }));
            
        patterns.add(new SearchCondition(true, TYPE_CARD, "외환카드",
                "15883200",
                new String[] { "[외환카드]", " 님", "원", "정상처리"  }));
       
        patterns.add(new SearchCondition(true, TYPE_CHECK, "광주카드",
                "0622395000",
                new String[] { "광주카드(체크", "/", ":", "원", "체크 승인 " }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "제주은행",
                "0647462196",
                new String[] { "제주은행 ", "-", "(", ":", ")", " @_@ " }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "롯데카드",
                "15888100",
                new String[] { "롯데카드 ", "(", ") ", "원 ", "/", ":" }));
        
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "국민체크",
                "15881788",
                new String[] { "KB국민체크","님\n", "/", ":", "(US$)\n", "승인" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "신한카드",
                "15447000",
                new String[] { "신한카드", "승인", "/", ":", "원"  }));
                
        // Just two fragments, far fewer than most entries. Fewer fragments name fewer pieces of
        // text, so more messages contain all of them.
        patterns.add(new SearchCondition(true, TYPE_CHECK, "현대증권체크",
                "15886611",
                new String[] { "[현대증권] 카드승인", "원" }));
        
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "하나카드",
                "15991155",
                new String[] { "하나SK카드(", "님 ", " EUR", "/해외승인/" }));
       
        patterns.add(new SearchCondition(false, TYPE_CARD, "삼성카드",
                "15888900",
                new String[] { " 삼성카드 ", " 전자상거래이용 ", "/", ":", "원" }));
      
        patterns.add(new SearchCondition(true, TYPE_CHECK, "주머니카드",
                "0234730501",
                new String[] { "<주머니카드>", "/", ":", "원", "잔액" }));
      
        patterns.add(new SearchCondition(true, TYPE_BANK, "동부증권",
                "15884200",
                new String[] { "[동부증권]", "(", "**",  ")님",  "원" }));
               
        patterns.add(new SearchCondition(true, TYPE_CARD, "광주카드",
                "0622395000",
                new String[] { "광주카드(신용",  "/", ":",  "원" }));
        
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "신한카드",
                "15447200",
                new String[] { "신한체크해외승인", "님", "/", ":", " 유로" }));

        patterns.add(new SearchCondition(true, TYPE_BANK, "SC은행",
                "15884000",
                new String[] { "SC은행BC(", ")", "/", ":", "원."  }));
        
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "삼성카드",
                "0220008100",
                new String[] { "삼성카드", "해외승인", "/", ":", "GBP ", "감사합니다" }));
       
        patterns.add(new SearchCondition(true, TYPE_CHECK, "우체국체크",
                "15881900",
                new String[] { "우체국",  "원승인",  "/", ":", "잔액" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "현대카드",
                "15776200",
                new String[] { "[현대카드", "]-신용승인", "님", "원(", ")", "누적:" }));

        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "삼성카드",
                "0220008000",
                new String[] { "삼성카드", "해외승인", "/", ":", "KRW ", "감사합니다"  }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "수협체크",
                "15881515",
                new String[] { "수협체크(",  "님 ",  "/",  ":",  ":", "원" }));
        
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "신한체크",
                "15447200",
                new String[] { "신한체크해외승인", "님", "/", ":", "KRW " }));
        
        // The check entry just after this one reuses its first three fragments and its digit
        // string but differs from the fourth fragment on. The two carry different kinds.
        patterns.add(new SearchCondition(true, TYPE_BANK, "유안타",
                "15882600",
                new String[] { "[유안타]",  "/", ":", "**", "@_@" }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "유안타체크",
                "15882600",
                new String[] { "[유안타]",  "/", ":", "체크카드" }));
            
        patterns.add(new SearchCondition(true, TYPE_BANK, "국민은행",
                "15889999",
                new String[] { "[KB국민은행] ", "/", ":", "***", " @_@ ", "원" }));

        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "신한카드",
                "15447200",
                new String[] { "신한체크해외승인", "님", "/", ":", " 엔 " }));
               
        patterns.add(new SearchCondition(true, TYPE_CARD, "농협카드",
                "15881600",
                new String[] { "[", "승인]\n", "원\n", "NH기업(",  "님\n", "/", ":" }));
               
        // Shares its label, digit string, kind and first three fragments with the next entry. The
        // two differ only in their last two fragments.
        patterns.add(new SearchCondition(true, TYPE_BANK, "농협",
                "15882100",
                new String[] { "농협",  "/", ":", " @_@", "원 잔액" }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "농협",
                "15882100",
                new String[] { "농협",  "/", ":", " 자동@_@", "원(" }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "KEB하나체크",
                "18001111",
                new String[] { "KEB하나 ",  "원",   "/",  ":", "체크결제" }));
        
        // These four fragments are exactly the first four of the preceding check entry, which adds
        // one more. Any text containing that entry's fragments also contains all of these, so the
        // two overlap, and list order decides which comes first.
        patterns.add(new SearchCondition(true, TYPE_CARD, "KEB하나카드",
                "18001111",
                new String[] { "KEB하나 ",  "원",   "/",  ":"}));

        patterns.add(new SearchCondition(true, TYPE_CHECK, "KEB하나체크",
                "18001111",
                new String[] { "하나체크카드(",   "/",  ":",  "원/승인/" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "KEB하나카드",
                "18001111",
                new String[] { "하나(",  "/",  ":",  "원/누적" }));
 
        patterns.add(new SearchCondition(true, TYPE_CHECK, "현대증권체크",
                "15886611",
                new String[] { "[현대증권_", "]승인",  "님\n", "원\n" }));
      
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "KEB하나카드",
                "18001111",
                new String[] { "[KEB하나] ",  " USD ",   " 해외승인 ",  "/",  ":"}));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "KEB하나카드",
                "18001111",
                new String[] { "하나카드(",   "/",  ":",  "원/승인/ " }));
      
        patterns.add(new SearchCondition(true, TYPE_BANK, "기업은행",
                "15662566",
                new String[] { "수시로 대출이자",  "@_@ ", "잔액 ", "원", "***", "기업은행" }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "KEB하나카드",
                "18001111",
                new String[] { "하나카드(",   "/",  ":",  "원/승인, " , "원/할인예정 "  }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "NH투자증권",
                "15440000",
                new String[] { "[NH투자]",  " @_@ ", "/", ":", "원 출금가능액 " }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "KEB하나카드",
                "18001111",
                new String[] { "[KEB하나]",  " 님 ",  "원\u3000정상처리" }));
                       
        patterns.add(new SearchCondition(true, TYPE_CARD, "KEB하나카드",
                "18001111",
                new String[] { "[KEB하나]",  "원 승인 (",   ":",  ")",  "/" }));
        
        patterns.add(new SearchCondition(true, TYPE_FOREIGN, "농협카드",
                "029508510",
                new String[] { "[해외승인]", "USD ", "농협BC(", "/", ":" }));
        
       patterns.add(new SearchCondition(true, TYPE_BANK, "제주은행",
                "0647172795",
                new String[] { "제주은행",  "-", "(", ":", ")", "@_@ " }));
        
        // The same label appears earlier with a different digit string, so one label can map to
        // more than one digit string across entries.
        patterns.add(new SearchCondition(true, TYPE_CARD, "갤러리아카드",
                "0234494373",
                new String[] { "[갤러리아카드]",  "월",  "일",  ":", "원" }));
 
        patterns.add(new SearchCondition(true, TYPE_CHECK, "SC체크",
                "15884000",
                new String[] { "[체크.승인]",  "원",  "SC은행BC" }));
                
        patterns.add(new SearchCondition(true, TYPE_CARD, "제주카드",
                "0647200200",
                new String[] { "제주카드(", ")", "승인 ", "원/", "/계좌잔액",  "원" }));
        
        patterns.add(new SearchCondition(true, TYPE_CHECK, "삼성카드",
                "15888900",
                new String[] { "[삼성카드]", "/",  ":", "체크카드 사용",  "감사합니다" }));
        
        // Shares its digit string with an earlier false-flag TYPE_CARD entry but passes true and
        // TYPE_BANK. The same digit string thus carries different flags and kinds.
        patterns.add(new SearchCondition(true, TYPE_BANK, "우리카드",
                "15889955",
                new String[] { "우리카드(", ")",  "/", ":", "원." }));
        
        patterns.add(new SearchCondition(true, TYPE_BANK, "우리은행",
                "15995000",
                new String[] { "우리",  "/", ":", "*",  "@_@", "원"  }));
        
        patterns.add(new SearchCondition(true, TYPE_CARD, "롯데카드",
                "15888100",
                new String[] { "롯데 ", "원 승인 ",  "/", "건 ", "(자동납부)"  }));
        
        // The last entry appended, so it sits at the highest index. Its last three fragments match
        // those of two earlier entries with the same label, digit string and kind; the three
        // differ only in their first fragment.
        patterns.add(new SearchCondition(true, TYPE_CARD, "삼성카드",
                "15888700",
                new String[] { "[삼성카드]",  "자동결제",  "/", "원"  }));
        
        // Returns the list itself, with no copy or read-only wrapper, so the caller owns it. Since
        // it was built for this call alone, changes to it are not seen by lists from other calls.
        return patterns;
    }
}
