/*
 * Fills each row of the SumGubunList screen from a GubunSum, showing its sequence number, its name
 * and its total. The total uses the shared number format followed by the activity's money suffix.
 */
package kr.zenrevio.moneySave;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import kr.zenrevio.moneySave.entity.GubunSum;

/**
 * GubunSumクラスの画面に表示するためのアダプター
 */
final class SumGubunListAdapter extends ArrayAdapter {
	
	final SumGubunList activity;
	private List items;
	
	/**
	 * 生成時に引数でListを渡す
	 */
	public SumGubunListAdapter(SumGubunList activity, Context context, List items) {
		super(context, R.layout.sum_gubun_list_row, items);
		this.activity = activity;
		this.items = items;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a row only when no recycled view is passed in.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.sum_gubun_list_row, null);
		}
		GubunSum gubunSum = (GubunSum) items.get(position);
		if (gubunSum != null){
			TextView seq = (TextView) convertView.findViewById(R.id.seq);
			seq.setText(Integer.toString(gubunSum.getSeq()));
			
			TextView gubunNm = (TextView) convertView.findViewById(R.id.gubun_nm);
			gubunNm.setText(gubunSum.getName());

			TextView money = (TextView) convertView.findViewById(R.id.money);
			// moneySuffix is appended directly after the formatted number, with no separator, so
			// 12000 becomes "12,000" plus the suffix under a grouping format.
			money.setText(MoneySaveUtils.numberFormat.format(gubunSum.getTotal()) + activity.moneySuffix);
		}
		return convertView;
	}
}
