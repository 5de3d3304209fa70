/*
 * Renders each category (Gubun) row of GubunList from the gubun_list_row layout, showing its order
 * number and name. The list passed in is kept as items and read by position in getView, while the
 * owning GubunList supplies the inflater, the sort panel state and the current selection.
 */
package kr.zenrevio.moneySave;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import kr.zenrevio.moneySave.entity.Gubun;

final class GubunRowAdapter extends ArrayAdapter {

	final GubunList list;

	private List items;

	public GubunRowAdapter(GubunList gubunlist, Context context, List gubuns) {
		super(context, R.layout.gubun_list_row, gubuns);
		list = gubunlist;
		items = gubuns;
	}

	@Override
	public final View getView(int position, View view, ViewGroup viewgroup) {
		// A recycled row is reused as is; only when none is offered is a new one inflated, without
		// a parent view group.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) list
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.gubun_list_row, null);
		}
		Gubun item = (Gubun) items.get(position);
		// A null entry leaves the view showing whatever a recycled row last held.
		if (item != null) {
			TextView orderView = (TextView) view.findViewById(R.id.order_seq);
			// while the sort panel is open, the selected row is marked with "*"
			if (list.sortLayout.getVisibility() == View.VISIBLE && list.selectedGubun.getId() == item.getId()) {
				orderView.setText("*");
			} else {
				orderView.setText(item.getOrderSeq()+ "");
			}
			((TextView) view.findViewById(R.id.gubun_nm)).setText(item.getName());
		}
		return view;
	}

}
