/*
 * Fills each row of the SumMoneyList screen from a DailyTotal, showing its date as a year and
 * month label. The total uses the shared number format followed by the money suffix.
 */
package kr.zenrevio.moneySave;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import kr.zenrevio.moneySave.entity.DailyTotal;

final class SumMoneyListAdapter extends ArrayAdapter {

	final SumMoneyList sumMoneyList;
	private List items;

	public SumMoneyListAdapter(SumMoneyList sumMoneyList, Context context,
			List items) {
		super(context, R.layout.sum_money_list_row, items);
		this.sumMoneyList = sumMoneyList;
		this.items = items;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DailyTotal dailyTotal;
		// Inflates a row only when no recycled view is passed in.
		if (convertView == null)
			convertView = ((LayoutInflater) sumMoneyList.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.sum_money_list_row, null);
		dailyTotal = (DailyTotal) items.get(position);
		if (dailyTotal != null) {
			TextView dateView = (TextView) convertView.findViewById(R.id.dt);
			// Only the first six characters are read, so the date needs at least yyyyMM; any day
			// digits after that are ignored, and "yyyyMM" shows as "yyyy년 MM월".
			dateView.setText(dailyTotal.getDate().substring(0,4) + "년 "
					+ dailyTotal.getDate().substring(4,6) + "월");
			TextView moneyView = (TextView) convertView.findViewById(R.id.money);
			moneyView.setText(MoneySaveUtils.numberFormat
					.format(dailyTotal.getTotal()) + sumMoneyList.moneySuffix);
		}
		return convertView;
	}
}
