/*
 * Robolectric test of the per-category totals screen opened by the neutral button: it checks the
 * sorted category rows, the total and the pie, and the MoneyList intent of a tapped row.
 */
package kr.zenrevio.moneySave;

import static kr.zenrevio.moneySave.SumMoneyListTest.list;
import static kr.zenrevio.moneySave.SumMoneyListTest.rows;
import static kr.zenrevio.moneySave.SumMoneyListTest.slices;
import static kr.zenrevio.moneySave.SumMoneyListTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Totals by category for the month tapped in the sums tab. */
@RunWith(RobolectricTestRunner.class)
public class SumGubunListTest {

	@Test
	public void monthByCategoryShowsSortedTotalsWithChartAndOpensTheRecords() throws Exception {
		SumGubunList byCategory = SumMoneyListTest.january(DialogInterface.BUTTON_NEUTRAL, SumGubunList.class);

		assertEquals("2014년 01월", text(byCategory, R.id.tv_date));
		// 식비 has 5,000 + 12,000 = 17,000 and 교통 has 1,200, so 식비 is listed first.
		assertEquals(list("식비=17,000원", "교통=1,200원"), rows(byCategory.getListView(), R.id.gubun_nm));
		assertEquals("합계 : 18,200원", text(byCategory, R.id.tv_sum_money));
		assertEquals(list("식비=17000", "교통=1200"), slices(byCategory));

		// Row 0 is 식비, so the intent carries the January range, category 2 and the expense type 1.
		byCategory.getListView().performItemClick(null, 0, 0);
		Intent records = shadowOf(byCategory).getNextStartedActivity();
		assertEquals(MoneyList.class.getName(), records.getComponent().getClassName());
		assertEquals("20140101", records.getStringExtra("sPrevDt"));
		assertEquals("20140131", records.getStringExtra("sNextDt"));
		assertEquals(2, records.getIntExtra("iGubun", -9));
		assertEquals(1, records.getIntExtra("iMoneyType", -9));
	}
}
