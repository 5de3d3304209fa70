/*
 * Builds each bookmark list row from a MoneyRecord: the date as month and day, a label chosen by
 * the "main_display" preference, the description, and the amount followed by the list's money
 * suffix. The preference is read again on every getView call. It also picks the row layout through
 * MoneySaveUtils.chooseRowLayout.
 */
package kr.zenrevio.moneySave;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import kr.zenrevio.moneySave.entity.MoneyRecord;

final class MoneyListAdapter extends ArrayAdapter {

	final BookmarkList		bookmarkList;
	
	private List items;
	
	public MoneyListAdapter(final BookmarkList bookmarkList, final Context context, final List data) {
		super(context, R.layout.money_list_row, data);
		this.bookmarkList		= bookmarkList;
		
		items					= data;
	}

	public final View getView(final int position, View convertView, final ViewGroup parent) {
		// An unset preference falls back to "gubun".
		String mainDisplay = bookmarkList.prefs.getString("main_display", "gubun");		// gubun:구분, card:결제수단, none:미표시
		
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater)bookmarkList.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The layout is chosen only when a row is inflated, so a recycled view keeps the
			// layout it was made with, even after "main_display" changes.
			convertView = vi.inflate(MoneySaveUtils.chooseRowLayout(bookmarkList.prefs, mainDisplay), null);
		}
		
		MoneyRecord dto = (MoneyRecord) items.get(position);
        if (dto != null) {
        	TextView dtView = (TextView) convertView.findViewById(R.id.dt);
        	dtView.setText(MoneySaveUtils.formatMonthDay(dto.getDateTime()));
        	
        	TextView gubunView = (TextView) convertView.findViewById(R.id.gubun_nm);
        	// In "none" mode, and for any value not handled below, gubunView is left as it was.
        	if (!"none".equals(mainDisplay)) {
        		if ("gubun".equals(mainDisplay)) {
        			// In gubun mode only types -91 and -90 set this text. In card mode, -91 shows
        			// the card name and every other type shows the income category name.
        			if (-91 == dto.getMoneyType()) {
            			gubunView.setText(dto.getMinusGubunName());
            		} else if (-90 == dto.getMoneyType()) {
            			gubunView.setText(dto.getPlusGubunName());
            		}
        		} else if ("card".equals(mainDisplay)) {
        			if (-91 == dto.getMoneyType()) {
            			gubunView.setText(dto.getCardName());
            		} else {
            			gubunView.setText(dto.getPlusGubunName());
            		}
        		}
        	}
        	
        	TextView descView = (TextView) convertView.findViewById(R.id.dscpt);
        	descView.setText(dto.getDescription());
        	
        	TextView moneyView = (TextView) convertView.findViewById(R.id.money);
        	// The amount goes through the shared MoneySaveUtils.numberFormat, and
        	// bookmarkList.moneySuffix is appended after it.
        	moneyView.setText(MoneySaveUtils.numberFormat.format(dto.getAmount()) + bookmarkList.moneySuffix);
        }
		
        return convertView;
	}
}
