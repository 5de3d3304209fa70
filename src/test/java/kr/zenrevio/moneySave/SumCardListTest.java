/*
 * Robolectric tests for the per-card totals screen, which is reached in two ways: from a tapped
 * month in the sums tab, and from the Tab menu's all-time item. Both tests build on the records
 * and read helpers of SumMoneyListTest, so every expected total follows from the data seeded in
 * startWithRecords. A tapped row is checked through the intent it starts for MoneyList, which
 * carries a date range and the card id.
 */
package kr.zenrevio.moneySave;

import static kr.zenrevio.moneySave.SumMoneyListTest.choose;
import static kr.zenrevio.moneySave.SumMoneyListTest.idle;
import static kr.zenrevio.moneySave.SumMoneyListTest.latestDialog;
import static kr.zenrevio.moneySave.SumMoneyListTest.list;
import static kr.zenrevio.moneySave.SumMoneyListTest.rows;
import static kr.zenrevio.moneySave.SumMoneyListTest.slices;
import static kr.zenrevio.moneySave.SumMoneyListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

/** Totals by card/account for a month, or for all time from the Tab menu. */
@RunWith(RobolectricTestRunner.class)
public class SumCardListTest {

	@Test
	public void monthByCardShowsSortedTotalsWithChartAndOpensTheRecords() throws Exception {
		// The negative button of the month dialog opens SumCardList for January 2014, with expense
		// as the type.
		SumCardList byCard = SumMoneyListTest.january(DialogInterface.BUTTON_NEGATIVE, SumCardList.class);

		assertEquals("2014년 01월", text(byCard, R.id.tv_date));
		// January's expenses by card: 신한카드 has 1,200 + 12,000 = 13,200 and 현금 has 5,000, so 신한카드
		// comes first.
		assertEquals(list("신한카드=13,200원", "현금=5,000원"), rows(byCard.getListView(), R.id.card_nm));
		assertEquals("합계 : 18,200원", text(byCard, R.id.tv_sum_money));
		// The pie holds the same totals without formatting, because slices casts each value to
		// long.
		assertEquals(list("신한카드=13200", "현금=5000"), slices(byCard));

		// Row 0 is 신한카드, so the started intent carries card id 2 and the whole of January as its
		// range.
		byCard.getListView().performItemClick(null, 0, 0);
		Intent records = shadowOf(byCard).getNextStartedActivity();
		assertEquals(MoneyList.class.getName(), records.getComponent().getClassName());
		assertEquals("20140101", records.getStringExtra("sPrevDt"));
		assertEquals("20140131", records.getStringExtra("sNextDt"));
		assertEquals(2, records.getIntExtra("iCard", -9));
	}

	@Test
	public void allTimeFromTheTabMenuSumsEveryRecordOfAllTypes() throws Exception {
		Tab tab = SumMoneyListTest.startWithRecords();
		ActivityController<SumMoneyList> controller = SumMoneyListTest.openSums(tab, 2014, 2014);
		// Item 0 of the type filter sets 전체, so the all-time screen counts income and expense
		// together.
		choose(controller.get().moneyTypeView, 0); // 전체

		Menu menu = new RoboMenu(tab);
		tab.onCreateOptionsMenu(menu);
		// The item returns true and starts EmptyActivity; the 전체통계 choice dialog is checked only
		// after the tab's pause and resume.
		assertTrue(tab.onOptionsItemSelected(menu.findItem(R.id.menu_item9)));
		assertEquals(EmptyActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
		controller.pause().resume(); // EmptyActivity closes at once and the tab comes back
		assertEquals("전체통계", shadowOf(latestDialog()).getTitle().toString());
		// As with a single month, the negative button chooses the per-card screen.
		latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling runs the main-looper work posted by the click, so SumCardList has started before
		// AppTestSupport.next looks for it.
		idle();
		SumCardList byCard = AppTestSupport.next(tab, SumCardList.class);

		// The date header shows 전체통계 in place of a month.
		assertEquals("전체통계", text(byCard, R.id.tv_date));
		// income minus expense per card, largest first
		assertEquals(list("현금=42,000원", "신한카드=-13,200원"), rows(byCard.getListView(), R.id.card_nm));
		// Row 0 is 현금: 50,000 income minus 5,000 and 3,000 of expense gives 42,000. Its range runs
		// from 20140105 to 20140210, the first and last days among the seeded records.
		byCard.getListView().performItemClick(null, 0, 0);
		Intent records = shadowOf(byCard).getNextStartedActivity();
		assertEquals("20140105", records.getStringExtra("sPrevDt"));
		assertEquals("20140210", records.getStringExtra("sNextDt"));
	}
}
