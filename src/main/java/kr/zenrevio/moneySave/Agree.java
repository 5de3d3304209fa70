/*
 * Sets up a consent screen with three agreement texts, three item checkboxes, one checkbox for all
 * items, and confirm and cancel buttons. onCreate inflates the layout, looks up every view, and
 * then hands each view a listener object built with this activity, so those listeners can reach
 * these package-visible fields. The lookups must come after setContentView and before any listener
 * is attached, since each listener call needs a non-null view.
 */
package kr.zenrevio.moneySave;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

public class Agree extends Activity {

	/**
	 * Both flags start false and are package-visible, so listener classes in this package that
	 * receive the activity can read and set them.
	 */
	boolean settingItemsFromAll	= false;
	boolean settingAllFromItem	= false;
	
	TextView agreeText1			= null;
	TextView agreeText2			= null;
	TextView agreeText3			= null;
	
	CheckBox agreeCheck1		= null;
	CheckBox agreeCheck2		= null;
	CheckBox agreeCheck3		= null;
	CheckBox agreeCheckAll		= null;
	
	Button okButton				= null;
	Button cancelButton			= null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agree);
		
		agreeText1 = (TextView)findViewById(R.id.tv_agree_1);
		agreeText2 = (TextView)findViewById(R.id.tv_agree_2);
		agreeText3 = (TextView)findViewById(R.id.tv_agree_3);
		
		agreeCheck1 = (CheckBox)findViewById(R.id.chk_agree_1);
		agreeCheck2 = (CheckBox)findViewById(R.id.chk_agree_2);
		agreeCheck3 = (CheckBox)findViewById(R.id.chk_agree_3);
		agreeCheckAll = (CheckBox)findViewById(R.id.chk_agree_all);
		
		okButton = (Button)findViewById(R.id.btn_ok);
		cancelButton = (Button)findViewById(R.id.btn_cancel);
		
		agreeText1.setOnClickListener(new AgreeServiceClickListener(this));
		agreeText2.setOnClickListener(new AgreePrivacyClickListener(this));
		agreeText3.setOnClickListener(new TermsClickListener(this));
		
		agreeCheck1.setOnCheckedChangeListener(new AgreeCheck1Listener(this));
		agreeCheck2.setOnCheckedChangeListener(new AgreeCheck2Listener(this));
		agreeCheck3.setOnCheckedChangeListener(new AgreeCheck3Listener(this));
		agreeCheckAll.setOnCheckedChangeListener(new AgreeCheckAllListener(this));
		
		okButton.setOnClickListener(new AgreeConfirmListener(this));
		cancelButton.setOnClickListener(new AgreeCancelListener(this));
	}
}
