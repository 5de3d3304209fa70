/*
 * Describes one message-matching rule made of a type, two labels and a keyword list. matches walks
 * the keywords in order and stops at the first miss, so a message matches only if it contains
 * every keyword. With prefixMatch set, the first keyword must instead start the message. For
 * bank-type rules, a keyword holding the placeholder @_@ is expanded into the transaction words
 * picked by the income and outcome flags.
 */
package kr.zenrevio.moneySave.entity;

import kr.zenrevio.moneySave.CardPatternTable;

public final class SearchCondition {

	private int type = 0;
	private String label = null;
	private String subLabel = null;
	private String[] keywords = null;
	private boolean prefixMatch = false;
	
	public SearchCondition() {
	}
	
	public SearchCondition(boolean prefixMatch, int type, String label, String sublabel, String[] keywords) {
		this.prefixMatch = prefixMatch;
		this.type = type;
		this.label = label;
		this.subLabel = sublabel;
		this.keywords = keywords;
	}

	public final int getType() {
		return type;
	}
	
	public final boolean matches(String message, boolean isIncomeApp, boolean isOutcomeApp) {
		// A rule with no keywords matches nothing, not everything.
		if(this.keywords == null || 0 == keywords.length) {
			return false;
		}
		
		boolean isMatched = true;
		for(int i = 0; i < this.keywords.length; i++) {
			String keyword = this.keywords[i];
			if(i == 0 && this.prefixMatch) {
				// With both flags set, any of the three words may fill the placeholder; with
				// income only, just 입금; with outcome only, 출금 or 지급. For example, an outcome-only
				// check of "@_@ 100" passes if the message starts with either of its two
				// expansions.
				if(CardPatternTable.TYPE_BANK == type && -1 < keyword.indexOf("@_@")) {
					// If neither flag is set, no test runs here, so a placeholder keyword counts
					// as matched.
					if(isIncomeApp && isOutcomeApp) {
						if(message.indexOf(keyword.replaceAll("@_@", "출금")) != 0 &&
								message.indexOf(keyword.replaceAll("@_@", "지급")) != 0 &&
								message.indexOf(keyword.replaceAll("@_@", "입금")) != 0 ) {
							isMatched = false;
						}
					} else if(isIncomeApp) {
						if(message.indexOf(keyword.replaceAll("@_@", "입금")) != 0 ) {
							isMatched = false;
						}
					} else if(isOutcomeApp) {
						if(message.indexOf(keyword.replaceAll("@_@", "출금")) != 0 &&
								message.indexOf(keyword.replaceAll("@_@", "지급")) != 0) {
							isMatched = false;
						}
					}
				} else {
					// indexOf must return 0, so the keyword has to begin the message, not merely
					// appear in it.
					if(message.indexOf(keyword) != 0) {
						isMatched = false;
					}
				}
			} else {
				// Keywords after the first, or every keyword when prefixMatch is off, only need to
				// appear somewhere in the message.
				if(CardPatternTable.TYPE_BANK == type && -1 < keyword.indexOf("@_@")) {
					if(isIncomeApp && isOutcomeApp) {
						if(-1 == message.indexOf(keyword.replaceAll("@_@", "출금")) &&
								-1 == message.indexOf(keyword.replaceAll("@_@", "지급")) &&
								-1 == message.indexOf(keyword.replaceAll("@_@", "입금"))) {
							isMatched = false;
						}
					} else if(isIncomeApp) {
						if(-1 == message.indexOf(keyword.replaceAll("@_@", "입금"))) {
							isMatched = false;
						}
					} else if(isOutcomeApp) {
						if(-1 == message.indexOf(keyword.replaceAll("@_@", "출금")) &&
								-1 == message.indexOf(keyword.replaceAll("@_@", "지급"))) {
							isMatched = false;
						}
					}
				} else {
					if(-1 == message.indexOf(keyword)) {
						isMatched = false;
					}
				}
			}
			
			// isMatched only ever turns false, so breaking at the first miss leaves the result
			// unchanged.
			if(!isMatched) {
				break;
			}
		}
		
		return isMatched;
	}

	public final String getLabel() {
		return label;
	}
	
	public final String getSubLabel() {
		return subLabel;
	}
}
