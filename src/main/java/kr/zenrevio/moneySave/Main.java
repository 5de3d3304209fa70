/*
 * The entry screen. It waits behind a shared progress dialog while DatabaseLoader runs, and
 * MainErrorHandler is created with the activity. showPasswordScreen then either moves straight on
 * or shows a four-digit keypad when a password is set in preferences. inputPasswordKey takes key
 * codes (digits, -1, -2), mirrors the entered length in four dot images and checks the code once
 * four digits are in. openNextScreen resets the monthly alert data when the begin day of the
 * stored month has been reached. It then opens Tab or Agree, depending on a stored agreement flag,
 * and finishes this activity.
 */
package kr.zenrevio.moneySave;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.zenrevio.moneySave.database.MoneyDao;

public class Main extends Activity {
	Resources resources = null;
	
	MoneyDao dbHelper = null;
	
	SharedPreferences prefs = null;
	
	String loadError = "";
	
	private LinearLayout waitLayout = null;
	
	private LinearLayout passwordLayout = null;
	
	Vibrator vibrator = null;
	/**
	 * Read from the "vibe_time" preference (default 40) on every onResume. vibrator is fetched
	 * only when the value is above 0, and inputPasswordKey checks the same condition before using
	 * it.
	 */
	int vibeTime = 0;
	
	ImageView passwordDot1 = null;
	ImageView passwordDot2 = null;
	ImageView passwordDot3 = null;
	ImageView passwordDot4 = null;
	
	private TextView key1Button = null;
	private TextView key2Button = null;
	private TextView key3Button = null;
	private TextView key4Button = null;
	private TextView key5Button = null;
	private TextView key6Button = null;
	private TextView key7Button = null;
	private TextView key8Button = null;
	private TextView key9Button = null;
	private TextView key0Button = null;
	private TextView deleteKeyButton = null;
	private TextView clearKeyButton = null;
	
	/**
	 * Digits typed so far. It never holds four characters between calls, because inputPasswordKey
	 * clears it as soon as it reaches four.
	 */
	String enteredPassword = "";
	
	private DatabaseLoader loader;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        resources = getResources();
        dbHelper = new MoneyDao(getApplicationContext());
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		waitLayout = (LinearLayout) findViewById(R.id.ll_wait);
		passwordLayout = (LinearLayout) findViewById(R.id.ll_pass);
		
		// 프로그레스 다이얼로그 생성
		if (MoneySaveUtils.progressDialog == null) {
			MoneySaveUtils.progressDialog = ProgressDialog.show(Main.this, resources.getString(R.string.app_name), resources.getString(R.string.msg_wait));
		}
		
		// 로딩 스레드 시작
		loader = new DatabaseLoader(this);
		loader.start();
    }
    
    @Override
    protected void onDestroy() {
    	if (dbHelper != null) {
	        dbHelper.close2();
	        dbHelper = null;
    	}
        super.onDestroy();
	}
    
    @Override
    protected void onResume() {
    	super.onResume();
    	MoneySaveUtils.applyOrientation(this, prefs);
    	
    	// 진동 설정
    	vibeTime = Integer.parseInt(prefs.getString("vibe_time", "40"));
    	if (vibeTime > 0) {
    		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    	}
    }
    
	/**
	 * A field initializer, so the handler exists before onCreate starts the loader.
	 */
	Handler handler = new MainErrorHandler(this);
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// Only ids 2 and 3 are offered, and onOptionsItemSelected handles exactly those two.
		menu.add(Menu.NONE, 2, Menu.NONE, resources.getString(R.string.lbl_menu_info));
		menu.add(Menu.NONE, 3, Menu.NONE, resources.getString(R.string.lbl_menu_send_mail));
		return result;
	}
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 2:
			MoneySaveUtils.showInfoDialog(this, resources);
			return true;
		case 3:
			MoneySaveUtils.sendFeedbackMail(this, resources);
			return true;
		}

		return false;
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Request code 12 leads back to the password check whatever the result code is.
    	if (12 == requestCode) {
    		showPasswordScreen();
	    }
	}
    
    final void showPasswordScreen() {
    	// The keypad is skipped when passwords are off or no password is stored. Otherwise the
    	// views are looked up and listeners attached here, so the dot and key fields stay null
    	// until a password is required.
    	if (!prefs.getBoolean("use_password", false) || "".equals(prefs.getString("password", ""))) {
			openNextScreen();
		} else {
			waitLayout.setVisibility(View.GONE);
			passwordLayout.setVisibility(View.VISIBLE);
			
			passwordDot1 = (ImageView) findViewById(R.id.iv_password1);
			passwordDot2 = (ImageView) findViewById(R.id.iv_password2);
			passwordDot3 = (ImageView) findViewById(R.id.iv_password3);
			passwordDot4 = (ImageView) findViewById(R.id.iv_password4);
			
			key1Button = (TextView) findViewById(R.id.btn_password1);
			key2Button = (TextView) findViewById(R.id.btn_password2);
			key3Button = (TextView) findViewById(R.id.btn_password3);
			key4Button = (TextView) findViewById(R.id.btn_password4);
			key5Button = (TextView) findViewById(R.id.btn_password5);
			key6Button = (TextView) findViewById(R.id.btn_password6);
			key7Button = (TextView) findViewById(R.id.btn_password7);
			key8Button = (TextView) findViewById(R.id.btn_password8);
			key9Button = (TextView) findViewById(R.id.btn_password9);
			key0Button = (TextView) findViewById(R.id.btn_password0);
			deleteKeyButton = (TextView) findViewById(R.id.btn_passwordd);
			clearKeyButton = (TextView) findViewById(R.id.btn_passwordc);
			
			key1Button.setOnClickListener(new MainAction1Listener(this));
			key2Button.setOnClickListener(new MainAction2Listener(this));
			key3Button.setOnClickListener(new MainAction3Listener(this));
			key4Button.setOnClickListener(new MainAction4Listener(this));
			key5Button.setOnClickListener(new MainAction5Listener(this));
			key6Button.setOnClickListener(new MainAction6Listener(this));
			key7Button.setOnClickListener(new MainAction7Listener(this));
			key8Button.setOnClickListener(new MainAction8Listener(this));
			key9Button.setOnClickListener(new MainAction9Listener(this));
			key0Button.setOnClickListener(new MainAction0Listener(this));
			deleteKeyButton.setOnClickListener(new MainActionMinus1Listener(this));
			clearKeyButton.setOnClickListener(new MainActionMinus2Listener(this));
		}
    }
    
    // 다음 화면으로 이동 처리 함수
    final void openNextScreen() {
		MoneySaveUtils.cancelNotifications(getApplicationContext());
		
		int beginDay = MoneySaveUtils.parseBeginDay(prefs, MoneySaveUtils.valueOrDefault(prefs.getString("begin_day", "1"), "1"));
		int today = Integer.parseInt(MoneySaveUtils.formatCurrentDate("yyyyMMdd"));
		// The stored year-month (the current month if none is stored) with the two-digit begin day
		// appended forms a yyyyMMdd number. For example, a stored month M and begin day 5 give
		// M05. Because yyyyMMdd digits order like calendar dates, today >= that number means the
		// begin day has arrived.
		int alertYYYYMM = Integer.parseInt(prefs.getString("alert_yyyymm", MoneySaveUtils.formatCurrentDate("yyyyMM")) + "" + MoneySaveUtils.formatTwoDigits(beginDay));
		if (today >= alertYYYYMM) {
			SharedPreferences.Editor prefsE = prefs.edit();
			// The stored month is rewritten with formatDate("yyyyMM", 1, 0) and committed before
			// initAlert_used runs. This branch is entered again only when today reaches the new
			// value.
			prefsE.putString("alert_yyyymm", MoneySaveUtils.formatDate("yyyyMM", 1, 0));
			prefsE.commit();
			
			dbHelper.initAlert_used();
		}
		
		// The agreement flag lives in a separate private preferences file, not in the default
		// preferences.
		final SharedPreferences settings = getSharedPreferences("com.plastar.moneybook", MODE_PRIVATE);
        boolean agree = settings.getBoolean("agree", false);
        
    	// Both branches finish Main, so Back from the next screen does not return here.
    	if (agree) {
    		Intent intent = new Intent(getApplicationContext(), Tab.class);
    		startActivity(intent);
    		finish();
    	} else {
    		Intent intent = new Intent(getApplicationContext(), Agree.class);
    		startActivity(intent);
    		finish();
    	}
    }
    
    // 키패드 입력 처리 (-1: 한 자리 삭제, -2: 전체 삭제)
    static void inputPasswordKey(Main main, int key) {
    	// Vibrates first when enabled. Digit keys append their value ("12" plus 7 becomes "127")
    	// and light the next dot; -1 on an empty entry does nothing.
    	if (main.vibeTime > 0) {
    		main.vibrator.vibrate(main.vibeTime);
    	}
    	
    	switch (key) {
    	case -2:
    		main.enteredPassword = "";
    		main.passwordDot1.setVisibility(View.INVISIBLE);
    		main.passwordDot2.setVisibility(View.INVISIBLE);
    		main.passwordDot3.setVisibility(View.INVISIBLE);
    		main.passwordDot4.setVisibility(View.INVISIBLE);
    		break;
    	case -1:
    		if (main.enteredPassword.length() > 0) {
    			main.enteredPassword = main.enteredPassword.substring(0, main.enteredPassword.length() - 1);
    			main.updatePasswordDots(false);
    		}
    		break;
    	default:
    		main.enteredPassword = main.enteredPassword + key;
    		main.updatePasswordDots(true);
    		break;
    	}
    	
    	// Once four digits are in, the code is compared with decodePassword(prefs). Right or
    	// wrong, the entry and all dots are then cleared, so a wrong code starts over from an
    	// empty pad.
    	if (4 <= main.enteredPassword.length()) {
    		if (main.enteredPassword.equals(MoneySaveUtils.decodePassword(main.prefs))) {
    			main.openNextScreen();
    		} else {
    			MoneySaveUtils.showToast(main.getApplicationContext(), main.resources.getString(R.string.msg_fail_password));
    		}
    		
    		main.enteredPassword = "";
    		main.passwordDot1.setVisibility(View.INVISIBLE);
    		main.passwordDot2.setVisibility(View.INVISIBLE);
    		main.passwordDot3.setVisibility(View.INVISIBLE);
    		main.passwordDot4.setVisibility(View.INVISIBLE);
    	}
    }
    
	/**
	 * Dots fill from left to right. Adding lights the dot after the highest visible one, and
	 * deleting hides the highest visible one among the first three. The fourth dot never needs
	 * hiding here, because reaching four digits clears every dot in inputPasswordKey.
	 */
	final void updatePasswordDots(boolean isPlus) {
    	if (isPlus) {	// 비밀번호에 N입력
    		// For example, with dots 1 and 2 visible, adding lights dot 3.
    		if (passwordDot3.getVisibility() == View.VISIBLE) {
    			passwordDot4.setVisibility(View.VISIBLE);
    		} else if (passwordDot2.getVisibility() == View.VISIBLE) {
    			passwordDot3.setVisibility(View.VISIBLE);
    		} else if (passwordDot1.getVisibility() == View.VISIBLE) {
    			passwordDot2.setVisibility(View.VISIBLE);
    		} else {
    			passwordDot1.setVisibility(View.VISIBLE);
    		}
    	} else {	// 비밀번호 삭제
    		if (passwordDot3.getVisibility() == View.VISIBLE) {
    			passwordDot3.setVisibility(View.INVISIBLE);
    		} else if (passwordDot2.getVisibility() == View.VISIBLE) {
    			passwordDot2.setVisibility(View.INVISIBLE);
    		} else if (passwordDot1.getVisibility() == View.VISIBLE) {
    			passwordDot1.setVisibility(View.INVISIBLE);
    		}
    	}
    }
}
