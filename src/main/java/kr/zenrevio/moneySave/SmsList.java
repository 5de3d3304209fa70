package kr.zenrevio.moneySave;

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
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.ArrayList;

import kr.zenrevio.ads.AdManager;
import kr.zenrevio.moneySave.database.MoneyDao;
import kr.zenrevio.moneySave.entity.SmsMessage2;

/**
 * SMS 리스트 액티비티
 */
public class SmsList extends ListActivity {

	// 추가 메뉴 id
	private final int addMenuId = 5;

	// 리소스
	Resources resources = null;
	// db helper
	MoneyDao dbHelper = null;
	// 환경설정 preferences
	SharedPreferences prefs = null;

	// 초기 로딩 스레드
	private SmsLoadThread loadThread;
	// 전체 추가 스레드
	SmsAddThread listTask;

	/** 리스트 어댑터 */
	SmsRowAdapter adapter;

	/** 리스트 항목 */
	ArrayList<SmsMessage2> items = new ArrayList();
	/** 선택한 항목 */
	SmsMessage2 selectedItem = new SmsMessage2();

	/** 필터링 체크박스 */
	CheckBox filterCheckBox = null;

	/** 초기로딩 핸들러 */
	Handler loadHandler = new SmsListHandler(this);

	/** 저장 성공 핸들러 */
	Handler addSuccessHandler = new SmsAddSuccessHandler(this);

	/** 선택 거래내역 삭제 핸들러 */
	Handler addFailHandler = new SmsAddFailHandler(this);

	/**
	 * 로딩 쓰레드 실행
	 */
	final void startLoading() {

		// 프로그래스바 실행
		if (null == MoneySaveUtils.progressDialog)
			MoneySaveUtils.progressDialog = ProgressDialog.show(this, null, resources.getString(R.string.msg_wait));
		// Loading runs off the UI thread. The dialog lives in a shared static field and is created
		// only when none is set, so a repeated start does not stack a second dialog.
		loadThread = new SmsLoadThread(this);
		loadThread.start();
	}

	/**
	 * SMS 목록을 불러옴 (DB 저장 옵션에 따라 DB 또는 단말기에서 조회)
	 */
	static ArrayList loadSmsItems(SmsList activity) {
		// The first argument 0 selects this list's kind; SmsList2 passes 1 with no filters. When
		// "use_in_sms" is true, messages come from the DB that SmsReceiver fills; otherwise they
		// are read from the device.
		ArrayList filters = CardPatternTable.getCardPatterns();
		ArrayList result;
		if (activity.prefs.getBoolean("use_in_sms", false)) {
			// This reads filterCheckBox, so it must not run before onCreate has assigned the
			// checkbox.
			result = activity.dbHelper.querySearchSms(0, activity.filterCheckBox.isChecked(), filters);
		} else {
			result = MoneySaveUtils.loadSmsMessages(activity.getApplicationContext(), activity.prefs, 0,
					activity.filterCheckBox.isChecked(), filters);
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

		// 초기화
		filterCheckBox = (CheckBox) findViewById(R.id.chk_sms_filtering);
		// The checkbox is looked up before startLoading so that any load path reading its state
		// finds it assigned.
		filterCheckBox.setOnClickListener(new ClearListListener(this));

		// 초기 로딩
		startLoading();
	}

	/** (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	/** {@inheritDoc} */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean ret = super.onCreateOptionsMenu(menu);
		// Ids 2 and 3 are literals matched in onOptionsItemSelected; addMenuId (5) must stay
		// distinct from them.
		menu.add(0, addMenuId, 0, resources.getString(R.string.lbl_menu_sms_all_add));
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
		// Nulling after close2 keeps a repeated destroy from closing twice.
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

		// 항목을 가져옴
		selectedItem = items.get(position);
		// 프로그래스바 실행
		if (null == MoneySaveUtils.progressDialog)
			MoneySaveUtils.progressDialog = ProgressDialog.show(this, null, resources.getString(R.string.msg_wait));
		// 쓰레드 실행
		new Thread(new SmsSaveRunnable(this, this)).start();
	}

	/** (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	/** {@inheritDoc} */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;

		switch (item.getItemId()) {
		case addMenuId:
			// 메뉴선택시 확인 다이얼로그를 실행
			DialogInterface.OnClickListener dialogListener = new SmsAddConfirmListener(this);
			// Nothing is added here. The bulk add happens only through SmsAddConfirmListener once
			// the user answers.
			MoneySaveUtils.showChoiceDialog(this, resources.getString(R.string.lbl_menu_sms_all_add), resources
					.getString(R.string.msg_menu_sms_all_add), 2, resources.getString(R.string.msg_yes), resources
					.getString(R.string.msg_no), null, dialogListener);
			break;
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

		// Orientation is reapplied on every resume so a changed preference takes effect on return.
		MoneySaveUtils.applyOrientation(this, prefs);
	}
}
