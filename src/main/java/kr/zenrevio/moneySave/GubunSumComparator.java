/*
 * Orders gubun totals from largest to smallest. The list reference it holds plays no part in the
 * comparison.
 */
package kr.zenrevio.moneySave;

import java.util.Comparator;

import kr.zenrevio.moneySave.entity.GubunSum;

final class GubunSumComparator implements Comparator {
	final SumGubunList list;

	GubunSumComparator(SumGubunList list) {
		this.list = list;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		GubunSum item1 = (GubunSum) o1;
		GubunSum item2 = (GubunSum) o2;

		// Sorts larger totals first. Equal totals compare as 0.
		return (item1.getTotal() < item2.getTotal()) ? 1 : (item1.getTotal() > item2.getTotal()) ? -1 : 0;
	}
}
