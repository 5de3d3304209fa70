package kr.zenrevio.moneySave;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import kr.zenrevio.ads.AdManager;
import kr.zenrevio.moneySave.database.MoneyDao;
import kr.zenrevio.moneySave.entity.SmsMessage2;

/**
 * SMS 리스트
 */
public class SmsList2 extends ListActivity {

	// 리소스
	Resources resources = null;
	// db helper
	MoneyDao dbHelper = null;
	// 환경설정 preferences
	SharedPreferences prefs = null;

	/** 리스트 항목 */
	ArrayList items = new ArrayList();
	/** 선택한 항목 */
	SmsMessage2 selectedItem = new SmsMessage2();
	/** 검색필터 */
	private LinearLayout filterLayout = null;

	/** 쓰레드 핸들러 */
	Handler handler = new SmsList2LoadHandler(this);

	/** 초기부분 쓰레드 */
	private SmsList2LoadThread initThread;

	/**
	 * SMS 목록을 불러옴 (DB 저장 옵션에 따라 DB 또는 단말기에서 조회)
	 */
	static ArrayList loadSmsItems(SmsList2 activity) {
		// List kind 1 with no filtering and no filters, whichever source "use_in_sms" selects.
		ArrayList result;
		if (activity.prefs.getBoolean("use_in_sms", false)) {
			result = activity.dbHelper.querySearchSms(1, false, null);
		} else {
			result = MoneySaveUtils.loadSmsMessages(activity.getApplicationContext(), activity.prefs, 1, false, null);
		}
		return result;
	}

	/** (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_list);

		resources = getResources();
		dbHelper = new MoneyDao(getApplicationContext());
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		// 광고블럭 생성
		AdManager.setupAdLayout(this);
		AdManager.checkAndLoad(prefs, this, this);

		// 검색필터 지움
		filterLayout = (LinearLayout) findViewById(R.id.ll_sms_filtering);
		// The layout is shared with SmsList. The filter row is hidden because this list always
		// loads unfiltered.
		filterLayout.setVisibility(View.GONE);

		// 프로그래스바 실행
		if (null == MoneySaveUtils.progressDialog)
			MoneySaveUtils.progressDialog = ProgressDialog.show(this, null, resources.getString(R.string.msg_wait));
		// 초기화 쓰레드 실행
		initThread = new SmsList2LoadThread(this);
		// Same pattern as SmsList: a shared static dialog, created only if none is set, then the
		// load thread.
		initThread.start();
	}

	/** (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	/** {@inheritDoc} */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean ret = super.onCreateOptionsMenu(menu);
		// There is no add item on this screen. Ids 2 and 3 must match the cases in
		// onOptionsItemSelected.
		menu.add(0, 2, 0, resources.getString(R.string.lbl_menu_info));
		menu.add(0, 3, 0, resources.getString(R.string.lbl_menu_send_mail));
		return ret;
	}

	/** (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	/** {@inheritDoc} */
	@Override
	protected void onDestroy() {
		if (null != dbHelper) {
			dbHelper.close2();
			dbHelper = null;
		}
		super.onDestroy();

		AdManager.clearAds(this);
	}

	/** (non-Javadoc)
	 * @see android.app.ListActivity#onListItemClick(android.widget.ListView, android.view.View, int, long)
	 */
	/** {@inheritDoc} */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// 다이얼로그 리스너 등록
		DialogInterface.OnClickListener listener = new SmsList2DialogListener(this, position);
		// 다이얼로그 생성
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		// 다이얼로그 제목
		dialog.setTitle(resources.getString(R.string.msg_sms_list2_info_title));
		// 다이얼로그 내용
		dialog.setMessage(resources.getString(R.string.msg_sms_list2_info));
		// 건별등록 버튼
		dialog.setPositiveButton(resources.getString(R.string.lbl_search_confirm_update), listener);
		// 몰아넣기 버튼
		dialog.setNeutralButton(resources.getString(R.string.lbl_menu_money_mail_sms), listener);
		// 취소 버튼
		dialog.setNegativeButton(resources.getString(R.string.lbl_menu_close), listener);

		// The choice between the update check, the support mail and closing is made in
		// SmsList2DialogListener.
		dialog.show();
	}

	/** (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	/** {@inheritDoc} */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;

		switch (item.getItemId()) {
		case 2:
			// 정보 다이얼로그 표시
			MoneySaveUtils.showInfoDialog(this, resources);
			break;
		case 3:
			// 메일보내기 실행
			MoneySaveUtils.sendFeedbackMail(this, resources);
			break;
		default:
			ret = false;
			break;
		}
		return ret;
	}

	/** (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	/** {@inheritDoc} */
	@Override
	protected void onResume() {
		super.onResume();

		MoneySaveUtils.applyOrientation(this, prefs);
	}
}
