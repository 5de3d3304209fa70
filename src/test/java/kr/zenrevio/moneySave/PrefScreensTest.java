/*
 * Opens the settings screens the way a user reaches them: the Tab menu's settings item, then a
 * categoryN row on the home settings screen. It checks summaries, enabled states, stored
 * preference values and how a fresh launch then shows the lists. The static helpers openScreen,
 * click, enter, choose, summary and currentList are also used by PasswordTest. Each action ends by
 * idling the main looper, so dialogs and listeners have run before the next assertion.
 */
package kr.zenrevio.moneySave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kr.zenrevio.moneySave.database.MoneyDao;
import kr.zenrevio.moneySave.entity.MoneyRecord;
import kr.zenrevio.moneySave.setting.PrefActivityFromResource;
import kr.zenrevio.moneySave.setting.PrefActivityFromResource1;
import kr.zenrevio.moneySave.setting.PrefActivityFromResource2;
import kr.zenrevio.moneySave.setting.PrefActivityFromResource3;
import kr.zenrevio.moneySave.setting.PrefActivityFromResource4;
import kr.zenrevio.moneySave.setting.PrefActivityFromResource5;
import kr.zenrevio.moneySave.setting.PrefActivityFromResource6;
import kr.zenrevio.moneySave.setting.PrefActivityFromResource7;
import kr.zenrevio.moneySave.setting.PrefActivityFromResource8;
import kr.zenrevio.moneySave.setting.PrefActivityFromResource9;

/** The settings screens as the Tab menu opens them: summaries, enabled states and what the app then does. */
@RunWith(RobolectricTestRunner.class)
public class PrefScreensTest {

	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	static void idle() {
		// Runs every task queued on the main looper, including the posts made by dialog clicks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Tab menu "settings", then the home screen's row categoryN, which opens the given screen. */
	static <T extends PreferenceActivity> T openScreen(Tab tab, int n, Class<T> type) {
		// The sixth Tab menu item opens the home settings screen.
		shadowOf(tab).clickMenuItem(R.id.menu_item6);
		PrefActivityFromResource home = AppTestSupport.next(tab, PrefActivityFromResource.class);
		click(home, "category" + n);
		return AppTestSupport.next(home, type);
	}

	/** Taps the row of the preference with this key. */
	static void click(PreferenceActivity screen, String key) {
		ListView list = screen.getListView();
		ListAdapter rows = list.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			// Rows are matched by the Preference object itself, so category rows or other items
			// above it do not throw off the index.
			if (rows.getItem(i) == screen.findPreference(key)) {
				list.performItemClick(null, i, rows.getItemId(i));
				idle();
				return;
			}
		}
		// A key with no row fails the test and names the key.
		throw new AssertionError("no row " + key);
	}

	/** Opens a text preference, types the text and presses OK. */
	static void enter(PreferenceActivity screen, String key, String text) {
		click(screen, key);
		EditTextPreference pref = (EditTextPreference) screen.findPreference(key);
		// The text is placed in the open dialog's EditText, and the positive button then commits
		// it as if typed.
		pref.getEditText().setText(text);
		((AlertDialog) pref.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Opens a list preference and taps the entry whose value is given. */
	static void choose(PreferenceActivity screen, String key, String value) {
		click(screen, key);
		ListPreference pref = (ListPreference) screen.findPreference(key);
		// Maps the stored value to its entry position, which is also the row position in the
		// dialog's list.
		int index = pref.findIndexOfValue(value);
		((AlertDialog) pref.getDialog()).getListView().performItemClick(null, index, index);
		idle();
	}

	static String summary(PreferenceActivity screen, String key) {
		// valueOf turns a missing summary into the text "null" rather than throwing.
		return String.valueOf(screen.findPreference(key).getSummary());
	}

	/** The list of the tab Tab shows first. */
	static MoneyList currentList(Tab tab) {
		// The current tab's tag is what finds the MoneyList activity hosted in that tab.
		return AppTestSupport.inTab(tab, tab.getTabHost().getCurrentTabTag(), MoneyList.class).get();
	}

	@Test
	public void periodScreenSummariesFollowTheValuesAndMoveTheListPeriod() throws Exception {
		Tab tab = AppTestSupport.startTab();
		PrefActivityFromResource3 screen = openScreen(tab, 3, PrefActivityFromResource3.class);
		assertEquals("매월 1일부터 집계합니다.", summary(screen, "begin_day"));

		enter(screen, "begin_day", "15");
		// The leading zeros are dropped when the summary is formatted, as the 70,000 below shows.
		enter(screen, "target_money", "0070000");
		choose(screen, "tab_target_money", "custom");
		// The surrounding spaces are trimmed in the summary.
		enter(screen, "tab_target_money_memo", " 여행 ");

		assertEquals("매월 15일부터 집계합니다.", summary(screen, "begin_day"));
		assertEquals("15", prefs.getString("begin_day", ""));
		assertEquals("한 달 목표 금액 : 70,000원", summary(screen, "target_money"));
		assertEquals("지정한 메모가 들어간 내역의 합계를 표시합니다.", summary(screen, "tab_target_money"));
		assertTrue(screen.findPreference("tab_target_money_memo").isEnabled());
		assertEquals("메모 : 여행", summary(screen, "tab_target_money_memo"));
		// the memo is shown as typed, a dollar sign too
		enter(screen, "tab_target_money_memo", "US$ 여행");
		assertEquals("메모 : US$ 여행", summary(screen, "tab_target_money_memo"));

		// the list now starts on the 15th: this month's once it has come, else last month's
		LocalDate today = LocalDate.now();
		LocalDate start = today.withDayOfMonth(15);
		if (today.getDayOfMonth() < 15) {
			start = start.minusMonths(1);
		}
		// Only a fresh launch reads the new begin day.
		MoneyList list = currentList(AppTestSupport.next(AppTestSupport.launch(), Tab.class));
		assertEquals(start.toString(), list.txtBeginDt.getText().toString());

		// a fixed start date: the checkbox enables the date item, the picked date is stored and shown
		assertFalse(screen.findPreference("edit_force_begin_date").isEnabled());
		click(screen, "force_begin_date");
		assertTrue(screen.findPreference("edit_force_begin_date").isEnabled());
		click(screen, "edit_force_begin_date");
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate takes a zero-based month, so the 2 here is the third month, as the expected
		// summary shows.
		picker.updateDate(2024, 2, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("2024-03-05부터 집계합니다.", summary(screen, "edit_force_begin_date"));
		// The fixed start date overrides the begin day when the list is built.
		list = currentList(AppTestSupport.next(AppTestSupport.launch(), Tab.class));
		assertEquals("2024-03-05", list.txtBeginDt.getText().toString());
	}

	@Test
	public void periodScreenRefusesABadBeginDayTargetMoneyOrFutureDate() throws Exception {
		PrefActivityFromResource3 screen = openScreen(AppTestSupport.startTab(), 3, PrefActivityFromResource3.class);

		// Refused values: 0 and 29 fall outside 1 to 28, one is not a number, one is blank.
		for (String day : new String[] {"0", "29", "1a", " "}) {
			enter(screen, "begin_day", day);
			assertEquals("시작일은 1부터 28까지의 숫자로 입력해 주세요.", ShadowToast.getTextOfLatestToast());
		}
		// 28 is the highest day accepted.
		enter(screen, "begin_day", "28");
		assertEquals("28", prefs.getString("begin_day", ""));

		// A comma-grouped amount and one larger than Java's int maximum are both refused; the
		// stored value and the summary stay at 0.
		for (String money : new String[] {"1,000", "99999999999"}) {
			enter(screen, "target_money", money);
			assertEquals("목표 금액은 숫자로 입력해 주세요.", ShadowToast.getTextOfLatestToast());
			assertEquals("0", prefs.getString("target_money", ""));
			assertEquals("한 달 목표 금액 : 0원", summary(screen, "target_money"));
		}

		click(screen, "force_begin_date");
		click(screen, "edit_force_begin_date");
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		LocalDate tomorrow = LocalDate.now().plusDays(1);
		// getMonthValue is 1-based while the picker is 0-based, hence the minus one.
		picker.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("오늘 이후의 날짜는 고를 수 없습니다.", ShadowToast.getTextOfLatestToast());
		// A refused date leaves begin_date unset.
		assertEquals("", prefs.getString("begin_date", ""));
	}

	@Test
	public void displayScreenSummariesFollowTheListsAndTabOrderChangesTab() throws Exception {
		Tab tab = AppTestSupport.startTab();
		PrefActivityFromResource4 screen = openScreen(tab, 4, PrefActivityFromResource4.class);

		// MPA orders the tabs expense, income, all, so the next launch opens on the expense tab
		// (tab3, money type 1).
		choose(screen, "tab_order", "MPA");
		choose(screen, "sum_money_type", "A");
		choose(screen, "main_display", "card");
		// The memo position stays disabled until is_add_memo is checked.
		assertFalse(screen.findPreference("memo_prefix_suffix").isEnabled());
		click(screen, "is_add_memo");
		choose(screen, "memo_prefix_suffix", "suffix");

		assertEquals("지출 - 수입 - 전체 순서로 표시합니다.", summary(screen, "tab_order"));
		assertEquals("통계 첫 화면 : 전체", summary(screen, "sum_money_type"));
		assertEquals("목록에 카드/계좌을(를) 표시합니다.", summary(screen, "main_display"));
		assertEquals("내역 뒤에 메모를 붙입니다.", summary(screen, "memo_prefix_suffix"));
		// the two notification options are gone from API 11 on
		assertEquals(null, screen.findPreference("font_color"));

		// the next start shows the expense tab first; its rows name the card and end with the memo
		MoneyDao dao = new MoneyDao(RuntimeEnvironment.getApplication());
		// close2 releases this DAO before the launch below reads the same database.
		dao.insertUnlessDuplication(1, MoneySaveUtils.formatCurrentDate("yyyyMMdd") + "1200", 1, 1, "점심", 8000, "회사", 0, false);
		dao.close2();
		Tab next = AppTestSupport.next(AppTestSupport.launch(), Tab.class);
		assertEquals("tab3", next.getTabHost().getCurrentTabTag());
		MoneyList list = currentList(next);
		assertEquals(1, list.iMoneyType);
		ListView rows = list.getListView();
		View row = rows.getAdapter().getView(0, null, rows);
		// With the memo as suffix, the row reads description, " - ", memo; with main_display card,
		// the second label shows the card name instead of the category.
		assertEquals("점심 - 회사", ((TextView) row.findViewById(R.id.dscpt)).getText().toString());
		assertEquals(((MoneyRecord) rows.getAdapter().getItem(0)).getCardName(), ((TextView) row.findViewById(R.id.gubun_nm)).getText().toString());
		// and the sums tab opens on all types
		assertEquals(-1, AppTestSupport.inTab(next, "tab4", SumMoneyList.class).get().moneyType);
	}

	@Test
	public void eachListPreferenceShowsItsDefaultInTheSummary() throws Exception {
		Tab tab = AppTestSupport.startTab();
		// All four screens come from the same Tab with nothing chosen, so each summary shows its
		// default entry.
		PrefActivityFromResource3 period = openScreen(tab, 3, PrefActivityFromResource3.class);
		PrefActivityFromResource4 display = openScreen(tab, 4, PrefActivityFromResource4.class);
		PrefActivityFromResource5 lock = openScreen(tab, 5, PrefActivityFromResource5.class);
		PrefActivityFromResource6 sms = openScreen(tab, 6, PrefActivityFromResource6.class);

		assertEquals("누적 잔액 또는 남은 목표 금액을 표시합니다.", summary(period, "tab_target_money"));
		assertEquals("전체 - 수입 - 지출 순서로 표시합니다.", summary(display, "tab_order"));
		assertEquals("통계 첫 화면 : 지출", summary(display, "sum_money_type"));
		assertEquals("목록에 구분을(를) 표시합니다.", summary(display, "main_display"));
		assertEquals("메모를 붙이지 않습니다.", summary(display, "memo_prefix_suffix"));
		assertEquals("보통으로 진동", summary(lock, "vibe_time"));
		assertEquals("자동 문자함을 읽습니다.", summary(sms, "sms_type"));
	}

	@Test
	public void smsScreenTogglesItsOptionsAndNamesTheInbox() throws Exception {
		PrefActivityFromResource6 screen = openScreen(AppTestSupport.startTab(), 6, PrefActivityFromResource6.class);

		assertTrue(screen.findPreference("sms_auto_save").isEnabled());
		click(screen, "sms_check");
		// The check was on by default, so one click turns it off and disables auto-save.
		assertFalse(prefs.getBoolean("sms_check", true));
		assertFalse(screen.findPreference("sms_auto_save").isEnabled());

		choose(screen, "sms_type", "samsung");
		assertEquals("삼성 핸드폰 문자함을 읽습니다.", summary(screen, "sms_type"));
		click(screen, "use_in_sms");
		assertTrue(prefs.getBoolean("use_in_sms", false));
		// Turning use_in_sms on disables the inbox choice.
		assertFalse(screen.findPreference("sms_type").isEnabled());
	}

	@Test
	public void otherScreensOpenAndTheirItemsStartTheirIntents() throws Exception {
		Tab tab = AppTestSupport.startTab();
		PrefActivityFromResource1 help = openScreen(tab, 1, PrefActivityFromResource1.class);
		// The help items start ACTION_VIEW intents rather than new screens.
		click(help, "manual");
		assertView(help, "http://blog.example/post/1");
		click(help, "qa");
		assertView(help, "http://cafe.example/club/1");

		PrefActivityFromResource8 lists = openScreen(tab, 8, PrefActivityFromResource8.class);
		click(lists, "gubun2");
		// The gubun2 row opens GubunList with the type extra "P".
		assertEquals("P", AppTestSupport.next(lists, GubunList.class).getIntent().getStringExtra("type"));
		click(lists, "card");
		AppTestSupport.next(lists, CardList.class);

		// the plain, backup and CSV screens open with their items
		assertEquals(8, openScreen(tab, 2, PrefActivityFromResource2.class).getListView().getCount());
		assertFalse(openScreen(tab, 7, PrefActivityFromResource7.class).findPreference("custom_backup_path").isEnabled());
		assertEquals(2, openScreen(tab, 9, PrefActivityFromResource9.class).getListView().getCount());
	}

	private static void assertView(Activity from, String url) {
		// getNextStartedActivity removes the intent it returns, so each call checks the one
		// started by the click just before it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse(url), intent.getData());
	}
}
