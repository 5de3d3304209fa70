/*
 * Robolectric test of the per-day totals screen, which the positive button of the month dialog
 * opens. It checks the day rows, the total and the pie, and then narrows the list with the
 * category and card filters. The intent for the tapped day uses that day as both ends of its range
 * and carries both filter ids.
 */
package kr.zenrevio.moneySave;

import static kr.zenrevio.moneySave.SumMoneyListTest.choose;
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

/** Totals by day for the month tapped in the sums tab, with its category and card filters. */
@RunWith(RobolectricTestRunner.class)
public class SumDayListTest {

	@Test
	public void monthByDayShowsTotalsWithChartFiltersAndOpensTheDay() throws Exception {
		// The positive button of the dialog for 2014년 01월 opens SumDayList for January.
		SumDayList byDay = SumMoneyListTest.january(DialogInterface.BUTTON_POSITIVE, SumDayList.class);

		assertEquals("2014년 01월", text(byDay, R.id.tv_date));
		// January's expenses by day: the 20th has 12,000, and the 5th has 5,000 + 1,200 = 6,200.
		assertEquals(list("14-01-20 (월)=12,000원", "14-01-05 (일)=6,200원"), rows(byDay.getListView(), R.id.dt));
		assertEquals("합계 : 18,200원", text(byDay, R.id.tv_sum_money));
		assertEquals(list("14-01-20 (월)=12000", "14-01-05 (일)=6200"), slices(byDay));

		// Filtering to 식비 drops the 5th's 1,200, which was 교통, and leaves 5,000 on that day.
		choose(byDay.findViewById(R.id.tv_gubun), 2); // 식비
		assertEquals("식비", text(byDay, R.id.tv_gubun));
		assertEquals(list("14-01-20 (월)=12,000원", "14-01-05 (일)=5,000원"), rows(byDay.getListView(), R.id.dt));
		// 현금 leaves only the 5th's 5,000, because the 12,000 on the 20th was paid with 신한카드.
		choose(byDay.findViewById(R.id.tv_card), 1); // 현금
		assertEquals("현금", text(byDay, R.id.tv_card));
		assertEquals(list("14-01-05 (일)=5,000원"), rows(byDay.getListView(), R.id.dt));

		// Row 0 is now the 5th, so both range ends are 20140105, and the intent keeps category 2
		// and card 1.
		byDay.getListView().performItemClick(null, 0, 0);
		Intent records = shadowOf(byDay).getNextStartedActivity();
		assertEquals(MoneyList.class.getName(), records.getComponent().getClassName());
		assertEquals("20140105", records.getStringExtra("sPrevDt"));
		assertEquals("20140105", records.getStringExtra("sNextDt"));
		assertEquals(2, records.getIntExtra("iGubun", -9));
		assertEquals(1, records.getIntExtra("iCard", -9));
	}
}
