/*
 * Orders card totals from largest to smallest. The list reference it holds plays no part in the
 * comparison.
 */
package kr.zenrevio.moneySave;

import java.util.Comparator;

import kr.zenrevio.moneySave.entity.CardSum;

final class CardSumComparator implements Comparator {
	final SumCardList list;

	CardSumComparator(SumCardList list) {
		this.list = list;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		CardSum item1 = (CardSum) o1;
		CardSum item2 = (CardSum) o2;

		// Sorts larger totals first. Equal totals compare as 0.
		return (item1.getTotal() < item2.getTotal()) ? 1 : (item1.getTotal() > item2.getTotal()) ? -1 : 0;
	}
}
