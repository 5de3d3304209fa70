/*
 * Form to add a card or edit one, filled from the extras CardList sends. onCreate reads isAdd, the
 * card id, the names, the use flag and the list count from the intent, fills the fields when
 * editing, and attaches listeners that hold this activity. saveCard reads the form back, checks
 * it, calls insertCard or updateCard on the MoneyDao, and reports success with RESULT_OK, which
 * makes CardList reload. An empty first SMS name locks the second SMS name and the use-card
 * choice.
 */
package kr.zenrevio.moneySave;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import kr.zenrevio.ads.AdManager;
import kr.zenrevio.moneySave.database.MoneyDao;

public class CardMod extends Activity {
	Resources resources = null;
	MoneyDao database = null;
	private SharedPreferences prefs = null;
	
	private TextView cardNameLabel = null;
	EditText cardNameEdit = null;
	private TextView smsNameLabel = null;
	private EditText smsNameEdit = null;
	private TextView smsName2Label = null;
	EditText smsName2Edit = null;
	private TextView useCardLabel = null;
	private Spinner useCardSpinner = null;
	private Button okButton = null;
	private Button cancelButton = null;
	
	/**
	 * Defaults to add mode when the intent carries no isAdd extra.
	 */
	Boolean isAdd = true;
	int cardId = 0;
	String cardName = "";
	private String smsName = "";
	private String smsName2 = "";
	private String useCard = "Y";
	/**
	 * Spinner position for the use flag, where 0 maps to "Y" and any other value to "N" when
	 * saving.
	 */
	int useCardIndex = 0;

	/**
	 * Number of cards in the caller's list; adding passes listCount + 1 to insertCard, so with 3
	 * cards listed the new card gets 4.
	 */
	int listCount = 0;

	
	// Validates the input, then adds or updates the card and closes the screen
	static void saveCard(CardMod mod) {
		String name = mod.cardNameEdit.getText().toString();
		String smsName2 = mod.smsName2Edit.getText().toString();
		String useCard = mod.useCardIndex == 0 ? "Y" : "N";
		
		// Spaces are removed before the blank check, so a name of only spaces, such as "   ", is
		// rejected like an empty one.
		if("".equals(name.replaceAll(" ", ""))) {
			MoneySaveUtils.showToast(mod.getApplicationContext(), mod.resources.getString(R.string.msg_fail_required_card));
			
		} else if(20 < MoneySaveUtils.getEucKrByteLength(name)) {
			MoneySaveUtils.showToast(mod.getApplicationContext()
					, mod.resources.getString(R.string.msg_fail_over_length_card).replaceAll("#length#", Integer.toString(10))
						.replaceAll("#length2#", Integer.toString(20))
					, Toast.LENGTH_LONG);
			
		} else if(100 < MoneySaveUtils.getEucKrByteLength(smsName2)) {
			MoneySaveUtils.showToast(mod.getApplicationContext()
					, mod.resources.getString(R.string.msg_fail_over_length_sms_card2).replaceAll("#length#", Integer.toString(50))
						.replaceAll("#length2#", Integer.toString(100))
					, Toast.LENGTH_LONG);
			
		} else {
			long result;
			if(mod.isAdd) {
				// Adding passes only the name and the list count, so the use flag and second SMS
				// name are saved only on the update path.
				result = mod.database.insertCard(name, mod.listCount + 1);
			} else {
				result = mod.database.updateCard(mod.resources, mod.cardId, name, mod.cardName, useCard, smsName2);
			}
			
			// -2 is read as a clash on the second SMS name; any other result below 1, such as 0 or
			// -1, is reported as a duplicate card name.
			if(-2L == result) {
				MoneySaveUtils.showToast(mod.getApplicationContext(), smsName2 + " " + mod.resources.getString(R.string.msg_fail_exist_sms_card2));
			} else if(1L > result) {
				MoneySaveUtils.showToast(mod.getApplicationContext(), name + " " + mod.resources.getString(R.string.msg_fail_exist_card));
			} else {
				mod.setResult(RESULT_OK, new Intent());
				mod.finish();
			}
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.card_mod);
		
		resources = getResources();
		database = new MoneyDao(getApplicationContext());
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		AdManager.setupAdLayout(CardMod.this);
		AdManager.checkAndLoad(prefs, CardMod.this, this);

		Intent intent = getIntent();
		
		this.isAdd = intent.getBooleanExtra("isAdd", true);
		// -1 when no iCard extra arrives, which is the case for the add path from CardList.
		this.cardId = intent.getIntExtra("iCard", -1);
		this.cardName = intent.getStringExtra("sCardNm");
		this.smsName = intent.getStringExtra("sSmsCardNm");
		this.smsName2 = intent.getStringExtra("sSmsCardNm2");
		this.useCard = intent.getStringExtra("sUseCard");

		this.listCount = intent.getIntExtra("iListCnt", 0);
		
		cardNameLabel = (TextView) findViewById(R.id.tv_card_nm);
		cardNameEdit = (EditText) findViewById(R.id.et_card_nm);
		smsNameLabel = (TextView) findViewById(R.id.tv_sms_card_nm);
		smsNameEdit = (EditText) findViewById(R.id.et_sms_card_nm);
		smsName2Label = (TextView) findViewById(R.id.tv_sms_card_nm2);
		smsName2Edit = (EditText) findViewById(R.id.et_sms_card_nm2);
		useCardLabel = (TextView) findViewById(R.id.tv_use_card);
		useCardSpinner = (Spinner) findViewById(R.id.spinner_use_card);
		okButton = (Button) findViewById(R.id.btn_ok);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cardNameLabel.setText(resources.getString(R.string.lbl_card_account_nm) + " : ");
		smsNameLabel.setText(resources.getString(R.string.lbl_sms_card_nm) + " : ");
		smsName2Label.setText(resources.getString(R.string.lbl_sms_card_nm2) + " : ");
		useCardLabel.setText(resources.getString(R.string.lbl_use_card) + " : ");
		
		if(isAdd) {
			okButton.setText(resources.getString(R.string.btn_add_card));
			
		} else {
			okButton.setText(resources.getString(R.string.btn_mod_card));

			cardNameEdit.setText(this.cardName);
			smsNameEdit.setText(this.smsName);
			smsName2Edit.setText(this.smsName2);

			// Only an explicit "N" moves the spinner to position 1; "Y", null or any other value
			// keeps position 0.
			if("N".equals(useCard)) {
				this.useCardIndex = 1;
			}
		}

		ArrayAdapter<CharSequence> cardTypeAdapter = ArrayAdapter.createFromResource(
				this
				, R.array.use_card
				, android.R.layout.simple_spinner_item
				);
		cardTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		useCardSpinner.setAdapter(cardTypeAdapter);
		useCardSpinner.setOnItemSelectedListener(new CardTypeSelectListener(this));
		// The spinner starts on useCardIndex, 1 for a card stored with "N" and 0 otherwise.
		useCardSpinner.setSelection(this.useCardIndex);

		// With an empty first SMS name the second name cannot be edited and the use choice is
		// forced to position 1 and locked; a null name is not equal to "" and leaves both enabled.
		if("".equals(smsName)) {
			smsName2Edit.setEnabled(false);
			useCardSpinner.setSelection(1);
			useCardSpinner.setEnabled(false);
		}
		

		okButton.setOnClickListener(new CardModSaveListener(this));
		cancelButton.setOnClickListener(new CardModCancelListener(this));

		// The explanatory alert appears only when adding a card, never when editing.
		if(isAdd) {
			MoneySaveUtils.showAlert(this, resources.getString(R.string.app_name), resources.getString(R.string.msg_card_add_info));
		}
	}


	@Override
	protected void onDestroy() {
		if(database != null) {
			// Closed here and the field cleared, after which no save can run.
			database.close2();
			database = null;
		}
		
		super.onDestroy();

		AdManager.clearAds(this);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		MoneySaveUtils.applyOrientation(this, prefs);
	}
}
