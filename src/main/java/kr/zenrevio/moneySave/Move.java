/*
 * Moves the records of one category or bank account onto another. The int "type" extra picks the
 * kind: 0 for "M" categories, 1 for "P" categories and 2 for bank accounts. Both spinners are
 * filled from one loaded list, and the preselected source comes from "iFrom" (default 1). moveData
 * calls the DAO method for the chosen kind. It then either returns RESULT_OK and finishes, or
 * shows a failure toast naming both entries.
 */
package kr.zenrevio.moneySave;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import java.util.ArrayList;

import kr.zenrevio.ads.AdManager;
import kr.zenrevio.moneySave.database.MoneyDao;
import kr.zenrevio.moneySave.entity.Card;
import kr.zenrevio.moneySave.entity.Gubun;

public class Move extends Activity {
	Resources resources = null;
	
	MoneyDao dbHelper = null;
	
	private SharedPreferences prefs = null;
	
	private Spinner fromSpinner = null;
	private Spinner toSpinner = null;
	
	private Button okButton = null;
	private Button cancelButton = null;
	
	/**
	 * 0, 1 or 2 as above. Any other value leaves the entity lists null and both spinners empty.
	 */
	int type = 0;

	int fromId = 0;
	String fromName = "";
	/**
	 * Starts at 0 and decides the target preselected in onCreate.
	 */
	int toId = 0;
	String toName = "";
	
	ArrayList fromGubuns = null;
	ArrayList toGubuns = null;
	ArrayList fromBanks = null;
	ArrayList toBanks = null;
	
	private ArrayList fromNames = null;
	private ArrayList toNames = null;
	
	/**
	 * Built once with this activity, at construction time.
	 */
	DialogInterface.OnClickListener dialogListener = new MoveConfirmListener(this);
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.move);
        
        resources = getResources();
        dbHelper = new MoneyDao(getApplicationContext());
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		// Ads
		AdManager.setupAdLayout(this);
		AdManager.checkAndLoad(prefs, this, this);
		
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        fromId = intent.getIntExtra("iFrom", 1);
        fromName = intent.getStringExtra("sFrom");
        
        fromSpinner = (Spinner) findViewById(R.id.spinner_from);
        toSpinner = (Spinner) findViewById(R.id.spinner_to);
        
        okButton = (Button) findViewById(R.id.btn_ok);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        
        // One names list feeds both adapters, and toGubuns or toBanks refer to the same list as
        // the source, so a position means the same entry in both spinners.
        ArrayList names = new ArrayList();
        if (0 == type) {
        	fromGubuns = MoneySaveUtils.loadCategories("M", dbHelper);
        	for (Object temp : fromGubuns) {
        		names.add(((Gubun) temp).getName());
        	}
        	
        	toGubuns = fromGubuns;
        } else if (1 == type) {
        	fromGubuns = MoneySaveUtils.loadCategories("P", dbHelper);
        	for (Object temp : fromGubuns) {
        		names.add(((Gubun) temp).getName());
        	}
        	
        	toGubuns = fromGubuns;
        } else if (2 == type) {
        	fromBanks = MoneySaveUtils.loadBankAccounts(dbHelper);
        	for (Object temp : fromBanks) {
        		names.add(((Card) temp).getName());
        	}
        	
        	toBanks = fromBanks;
        }
        
        toNames = names;
        
        // Spinner에 Adapter로 연결
        ArrayAdapter arr = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, names);
        arr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fromSpinner.setAdapter(arr);
        fromSpinner.setOnItemSelectedListener(new MoveFromSpinnerListener(this));

        // 대상 스피너 생성
        ArrayAdapter arr_to = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, toNames);
        arr_to.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        toSpinner.setAdapter(arr_to);
        toSpinner.setOnItemSelectedListener(new MoveToSpinnerListener(this));
        
        // The position is looked up from the entry's id, not used as a list index. Passing false
        // to setSelection skips the animation.
        if (fromId >= 0) {
        	if (0 == type) {
        		fromSpinner.setSelection(MoneySaveUtils.findCategoryPosition(fromGubuns, fromId), false);
        	} else if (1 == type) {
        		fromSpinner.setSelection(MoneySaveUtils.findCategoryPosition(fromGubuns, fromId), false);
        	} else if (2 == type) {
        		fromSpinner.setSelection(MoneySaveUtils.findAccountPosition(fromBanks, fromId), false);
        	}
        }
        
        // toId is still 0 here, so the target starts at whatever position the lookup returns for
        // id 0.
        if (toId >= 0) {
        	if (0 == type) {
        		toSpinner.setSelection(MoneySaveUtils.findCategoryPosition(toGubuns, toId), false);
        	} else if (1 == type) {
        		toSpinner.setSelection(MoneySaveUtils.findCategoryPosition(toGubuns, toId), false);
        	} else if (2 == type) {
        		toSpinner.setSelection(MoneySaveUtils.findAccountPosition(toBanks, toId), false);
        	}
        }
        
        okButton.setOnClickListener(new MoveClickListener(this));
        cancelButton.setOnClickListener(new MoveCloseListener(this));
    }
    
    @Override
    protected void onDestroy() {
    	if (dbHelper != null) {
	        dbHelper.close2();
	        dbHelper = null;
    	}
        super.onDestroy();

        AdManager.clearAds(this);
	}
    
    @Override
    protected void onResume() {
    	super.onResume();
    	MoneySaveUtils.applyOrientation(this, prefs);
    }
    
    // 선택한 원본의 내역을 대상으로 이동
    static void moveData(Move move) {
    	// Starts at -1, so a type other than 0, 1 or 2 falls through to the failure toast.
    	long result = -1L;
    	// Categories go through deleteCategory with their kind letter, and accounts go through
    	// mergeCard, in each case from fromId to toId.
    	if (move.type == 0) {
    		result = move.dbHelper.deleteCategory("M", move.fromId, move.toId);
    	} else if (1 == move.type) {
    		result = move.dbHelper.deleteCategory("P", move.fromId, move.toId);
    	} else if (2 == move.type) {
    		result = move.dbHelper.mergeCard(move.fromId, move.toId);
    	}
    	// Entry 1 is kept (the DAO deletes nothing and returns 0), but its records have moved.
    	if (1 == move.fromId && 0L == result) {
    		result = 1L;
    	}
    	
    	// Any result below 1 is a failure. The message gets fromName and toName for its #from# and
    	// #to# placeholders. On success, RESULT_OK lets a caller such as GubunList reload.
    	if (1L > result) {
    		MoneySaveUtils.showToast(move.getApplicationContext(),
    				move.resources.getString(R.string.msg_fail_move).replace("#from#", move.fromName).replace("#to#", move.toName));
    	} else {
    		move.setResult(RESULT_OK, new Intent());
    		move.finish();
    	}
    }
}
