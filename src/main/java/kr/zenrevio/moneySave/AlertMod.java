/*
 * Edits a single alert, new or existing, and writes it through MoneyDao. onCreate reads the
 * alert's fields from the intent extras and fills the type, condition, category and account
 * spinners; in edit mode it also preselects the stored values. The spinner listeners and text
 * watchers are given this activity, whose package-visible fields typeIndex, conditionIndex,
 * gubunId and cardId feed updateDescription and saveAlert. updateDescription turns these fields
 * into the readable sentence kept in description. saveAlert validates the form, stores that
 * sentence with the alert, and on success returns RESULT_OK so AlertList reloads.
 */
package kr.zenrevio.moneySave;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

import kr.zenrevio.ads.AdManager;
import kr.zenrevio.moneySave.database.MoneyDao;
import kr.zenrevio.moneySave.entity.Card;
import kr.zenrevio.moneySave.entity.Gubun;

public class AlertMod extends Activity {
	
	Resources resources				= null;
	MoneyDao alertDb				= null;
	private SharedPreferences prefs	= null;
	
	CheckBox alwaysAlertCheck		= null;
	private TextView nameLabel		= null;
	EditText nameEdit				= null;
	private Spinner typeSpinner		= null;
	private Spinner conditionSpinner= null;
	
	LinearLayout cardLayout			= null;
	Spinner gubunSpinner			= null;
	Spinner cardSpinner				= null;
	
	private TextView moneyLabel		= null;
	EditText moneyEdit				= null;
	
	private TextView descriptionText= null; 
	
	private Button okButton			= null;
	private Button cancelButton		= null;
	
	/**
	 * True for a new alert and false when editing one. It is set from the isAdd extra and defaults
	 * to true.
	 */
	Boolean isAdd					= true;
	private int alwaysAlert			= 0;
	/**
	 * Row id of the alert being edited. It is -1 when the intent has no iAlert extra, as in add
	 * mode.
	 */
	int	alertId				= 0;
	private String alertName		= "";
	
	String description				= "";
	/**
	 * Position in the type spinner. Value 4 selects a category and 5 an account, and the same
	 * index picks the matching entry of the type_chg array.
	 */
	int typeIndex						= 0;
	/**
	 * These hold database ids, not spinner positions; -1 means nothing is chosen.
	 */
	int gubunId						= -1;
	int cardId						= -1;
	int conditionIndex					= 0;
	private int money					= 0;
	
	/**
	 * Category and account entities in the same order as their spinner names, so a spinner
	 * position maps straight to an entity and its id.
	 */
	ArrayList gubunList 		= null;
	ArrayList cardList 			= null;
	
	/**
	 * Rebuilds description from the current type, category or account, amount text and condition.
	 * Example: typeIndex 4 with a gubunId that matches a category puts that category's name in
	 * place of #string# in the type_chg entry, and an empty or all-space amount field shows as 0.
	 * If no list entry matches the id, the placeholder becomes empty.
	 */
	final void updateDescription() {
		String[] typeArr = resources.getStringArray(R.array.type_chg);
		String[] conditionArr = resources.getStringArray(R.array.condition);
		String gubunCardText = "";
		
		if (4 == typeIndex) {
			Iterator iterator = gubunList.iterator();
			while(iterator.hasNext()) {
				Gubun gubun = (Gubun)iterator.next();
				if (gubunId == gubun.getId()) {
					gubunCardText = gubun.getName();
					break;
				}
			}
		} else if (5 == typeIndex) {
			Iterator iterator = cardList.iterator();
			while(iterator.hasNext()) {
				Card card = (Card)iterator.next();
				if (cardId == card.getId()) {
					gubunCardText = card.getName();
					break;
				}
			}
		}
			
		String tempMoney = moneyEdit.getText().toString();
		int money;
		
		// The amount is read from the edit field rather than the money field, so the sentence
		// shows what is typed now.
		if ("".equals(tempMoney.replaceAll(" ", ""))) {
			money = 0;
		} else {
			money = Integer.parseInt(moneyEdit.getText().toString());
		}
		
		String moneySuffix = resources.getString(R.string.lbl_money_suffix);
		
		// The is_dollar preference switches the unit suffix shown after the amount.
		if (true == prefs.getBoolean("is_dollar", false)) {
			moneySuffix = resources.getString(R.string.lbl_money_suffix_dallar);
		}
		
		String tmpType = typeArr[typeIndex];
		
		if (5 == typeIndex) { // 계좌 유형일 때 추가 표현식 지우기.
			tmpType = tmpType.replaceAll(" " + resources.getString(R.string.lbl_card_account_nm), "");
		}
			
		// For types other than 4 and 5, gubunCardText stays empty, so any #string# is simply
		// removed.
		String finalType = tmpType.replace("#string#", gubunCardText);
		String finalMoney = MoneySaveUtils.numberFormat.format(money);
		
		// conditionIndex indexes the same condition array that fills the condition spinner, so the
		// text matches the selected item.
		description = resources.getString(R.string.lbl_alert_dscpt) + " : " + 
		finalType + "이 " + 
		finalMoney + 
		" " + moneySuffix + " " + 
		conditionArr[conditionIndex] + resources.getString(R.string.lbl_alert_dscpt_suffix);
		
		descriptionText.setText(description);
	}
	
	/**
	 * Checks run in order: blank name, over-long name, category id 0, account id 0, then the
	 * insert or update. Each failure shows a toast and keeps the screen open.
	 */
	final void saveAlert() {
		int alwaysAlertValue;
		
		// The checkbox is stored as 1 or 0, the same encoding onCreate reads back from
		// iAlwaysAlert.
		if (alwaysAlertCheck.isChecked()) {
			alwaysAlertValue = 1;
		} else {
			alwaysAlertValue = 0;
		}
		
		String name = nameEdit.getText().toString();
		int type = typeIndex;
		int gubun = gubunId;
		int card = cardId;
		int condition = conditionIndex;
		String tempMoney = moneyEdit.getText().toString();
		int moneyValue;
		
		if ("".equals(tempMoney.replaceAll(" ", ""))) {
			moneyValue = 0;
		} else {
			moneyValue = Integer.parseInt(tempMoney);
		}
		
		// The name must be non-blank and at most 50 bytes by getEucKrByteLength. The length message is
		// filled with 25 and 50.
		if ("".equals(name.replaceAll(" ", ""))) {
			MoneySaveUtils.showToast(getApplicationContext(), resources.getString(R.string.msg_fail_required_alert));
		} else if (50 < MoneySaveUtils.getEucKrByteLength(name)) {
			MoneySaveUtils.showToast(getApplicationContext(),
					resources.getString(R.string.msg_fail_over_length_alert).replaceAll("#length#", Integer.toString(25))
					.replaceAll("#length2#", Integer.toString(50)), Toast.LENGTH_LONG);
		} else {
			// 선택된 유형에 해당하지 않는 분류/계좌는 사용하지 않음
			if (4 != type) {
				gubun = -1;
			}
			
			if (5 != type) {
				card = -1;
			}
			
			// After clearing, only a type-4 or type-5 alert can still hold 0 here. An id of 0 is
			// refused with a toast asking the user to add a category or account first.
			if (gubun == 0) {
				MoneySaveUtils.showToast(getApplicationContext(), resources.getString(R.string.msg_fail_required_add_gubun), Toast.LENGTH_LONG);
			} else if (card == 0) {
				MoneySaveUtils.showToast(getApplicationContext(), resources.getString(R.string.msg_fail_required_add_card), Toast.LENGTH_LONG);
			} else if (1L > (isAdd.booleanValue()
					? alertDb.insertAlert(alwaysAlertValue, name, description, MoneySaveUtils.loadAlerts(alertDb).size() + 1, type, gubun, card, condition, moneyValue)
					: alertDb.updateAlert(alertId, alwaysAlertValue, name, description, type, gubun, card, condition, moneyValue))) {
				// Insert and update results below 1 are reported as a name that already exists. A
				// new alert's order value is the current alert count plus one; with three alerts
				// saved it gets 4 and sorts last.
				MoneySaveUtils.showToast(getApplicationContext(), name + " " + resources.getString(R.string.msg_fail_exist_alert));
			} else {
				// RESULT_OK is the signal AlertList checks before reloading; the empty intent
				// carries no data.
				setResult(RESULT_OK, new Intent());
				finish();
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_mod);
		
		resources = this.getResources();
		alertDb = new MoneyDao(getApplicationContext());
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		/* 광고 */
		AdManager.setupAdLayout(this);
		AdManager.checkAndLoad(prefs, this, this);
		
		Intent intent = getIntent();
		// Extras are read before the views are set up so edit mode can preselect them below.
		isAdd = intent.getBooleanExtra("isAdd", true);
		alwaysAlert = intent.getIntExtra("iAlwaysAlert", 0);
		alertId = intent.getIntExtra("iAlert", -1);
		alertName = intent.getStringExtra("sAlertNm");
		typeIndex = intent.getIntExtra("iType", 0);
		gubunId = intent.getIntExtra("iGubun", -1);
		cardId = intent.getIntExtra("iCard", -1);
		conditionIndex = intent.getIntExtra("iCondition", 0);
		money = intent.getIntExtra("iMoney", 0);
		
		alwaysAlertCheck	= (CheckBox)findViewById(R.id.chk_always_alert);
		nameLabel			= (TextView)findViewById(R.id.tv_alert_nm);
		nameEdit			= (EditText)findViewById(R.id.et_alert_nm);
		typeSpinner			= (Spinner)findViewById(R.id.spinner_type);
		conditionSpinner	= (Spinner)findViewById(R.id.spinner_condition);
		
		cardLayout			= (LinearLayout)findViewById(R.id.ll_gubun_card);
		gubunSpinner		= (Spinner)findViewById(R.id.spinner_gubun);
		cardSpinner			= (Spinner)findViewById(R.id.spinner_card);
		
		moneyLabel			= (TextView)findViewById(R.id.tv_money);
		moneyEdit			= (EditText)findViewById(R.id.et_money);
		
		descriptionText		= (TextView)findViewById(R.id.tv_alert_dscpt);
		
		okButton			= (Button)findViewById(R.id.btn_ok);
		cancelButton		= (Button)findViewById(R.id.btn_cancel);
		
		alwaysAlertCheck.setChecked((1 == alwaysAlert) ? true : false);
		nameLabel.setText(resources.getString(R.string.lbl_alert_nm) + " : ");
		moneyLabel.setText(resources.getString(R.string.lbl_money) + " : ");
		
		ArrayAdapter<CharSequence> typeAdapter = ArrayAdapter.createFromResource(
				this, R.array.type, android.R.layout.simple_spinner_item);
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(typeAdapter);
		typeSpinner.setOnItemSelectedListener(new AlertTypeSpinnerListener(this));
		
		ArrayAdapter<CharSequence> conditionAdapter = ArrayAdapter.createFromResource(
				this, R.array.condition, android.R.layout.simple_spinner_item);
		conditionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		conditionSpinner.setAdapter(conditionAdapter);
		conditionSpinner.setOnItemSelectedListener(new AlertConditionSpinnerListener(this));
		
		// Category names are copied in list order, so spinner positions line up with gubunList.
		gubunList = MoneySaveUtils.loadCategories("M", alertDb);
		ArrayList gubunNameList = new ArrayList();
		Iterator iterator = gubunList.iterator();
		
		while(iterator.hasNext()) {
			Gubun gubun = (Gubun)iterator.next();
			gubunNameList.add(gubun.getName());
		}
		
		ArrayAdapter gubunAdapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, gubunNameList);
		gubunAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		gubunSpinner.setAdapter(gubunAdapter);
		gubunSpinner.setOnItemSelectedListener(new AlertCategorySpinnerListener(this));
		
		cardList = MoneySaveUtils.loadBankAccounts(alertDb);
		ArrayList cardNameList = new ArrayList();
		iterator = cardList.iterator();
		
		while(iterator.hasNext()) {
			Card card = (Card)iterator.next();
			cardNameList.add(card.getName());
		}
		
		ArrayAdapter cardAdapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, cardNameList);
		cardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cardSpinner.setAdapter(cardAdapter);
		cardSpinner.setOnItemSelectedListener(new AlertAccountSpinnerListener(this));
		
		// In edit mode the stored values go into the views. Ids are turned into spinner positions
		// by findCategoryPosition and findAccountPosition, and a negative id leaves that spinner
		// at its first entry.
		if (isAdd) {
			okButton.setText(resources.getString(R.string.btn_add_alert));
		} else {
			okButton.setText(resources.getString(R.string.btn_mod_alert));
			nameEdit.setText(alertName);
			typeSpinner.setSelection(typeIndex);
			conditionSpinner.setSelection(conditionIndex);
			
			if (gubunId >= 0) {
				gubunSpinner.setSelection(MoneySaveUtils.findCategoryPosition(gubunList, gubunId));
			}
			
			if (cardId >= 0) {
				cardSpinner.setSelection(MoneySaveUtils.findAccountPosition(cardList, cardId));
			}
			
			moneyEdit.setText(Integer.toString(money));
		}
		
		// Called directly because the text watchers are not attached yet.
		updateDescription();
		
		// Watchers are added after setText, so filling the fields in edit mode does not trigger
		// them.
		nameEdit.addTextChangedListener(new AlertNameWatcher(this));
		moneyEdit.addTextChangedListener(new AlertAmountWatcher(this));
		
		okButton.setOnClickListener(new AlertSaveClickListener(this));
		cancelButton.setOnClickListener(new AlertCancelClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// Ids 2 and 3 match the cases in onOptionsItemSelected.
		menu.add(Menu.NONE, 2, Menu.NONE, resources.getString(R.string.lbl_menu_info));
		menu.add(Menu.NONE, 3, Menu.NONE, resources.getString(R.string.lbl_menu_send_mail));
		
		return result;
	}
	
	@Override
	protected void onDestroy() {
		// Closes the DAO opened in onCreate and clears the field, so a repeated call does nothing.
		if (alertDb != null) {
			alertDb.close2();
			alertDb = null;
		}
		super.onDestroy();
		
		AdManager.clearAds(this);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		
		switch (item.getItemId()) {
		case 3:
			MoneySaveUtils.sendFeedbackMail(this, resources);
			break;
		case 2:
			MoneySaveUtils.showInfoDialog(this, resources);
			break;
		default:
			result = false;
			break;
		}
		
		return result;
	}
	
	@Override
	protected void onResume() {
		// The orientation preference is reapplied on every resume, so a change made in settings
		// takes effect on return.
		super.onResume();
		
		/* 초기 화면 방향 설정 */
		MoneySaveUtils.applyOrientation(this, prefs);
	}
}
