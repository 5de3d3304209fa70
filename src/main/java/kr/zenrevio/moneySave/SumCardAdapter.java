/*
 * Binds each CardSum to a sum_card_list_row view: a 1-based rank, the card name, and the total
 * formatted by the shared numberFormat with the list's suffix added. Ranks follow list order, so
 * they match the totals only after a sort such as CardSumComparator's.
 */
package kr.zenrevio.moneySave;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import kr.zenrevio.moneySave.entity.CardSum;

final class SumCardAdapter extends ArrayAdapter {
	final SumCardList list;
	private List items;

	public SumCardAdapter(SumCardList activity, Context context, List items) {
		super(context, R.layout.sum_card_list_row, items);
		this.list = activity;
		this.items = items;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;

		// A recycled row is reused as it is; only a missing one is inflated, with no parent.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) list.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.sum_card_list_row, null);
		} else {
			view = convertView;
		}

		CardSum item = (CardSum) items.get(position);

		// The rank is position + 1, so row 0 shows 1. A null entry leaves the row's texts
		// unchanged.
		if (item != null) {
			((TextView) view.findViewById(R.id.seq)).setText(Integer.toString(position + 1));

			((TextView) view.findViewById(R.id.card_nm)).setText(item.getCardName());

			((TextView) view.findViewById(R.id.money)).setText(new StringBuilder(String.valueOf(MoneySaveUtils.numberFormat.format(item.getTotal()))).append(list.suffix).toString());
		}

		return view;
	}
}
