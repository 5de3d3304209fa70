/*
 * Binds each SMS held by SmsList2 to a sms_list_row view that shows its date and time, its sender
 * address and its body.
 */
package kr.zenrevio.moneySave;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import kr.zenrevio.moneySave.entity.SmsMessage2;

final class SmsList2Adapter extends ArrayAdapter {
	final SmsList2 list;
	/**
	 * This is the same list passed to the super constructor; getView reads rows from it directly.
	 */
	private List items;

	public SmsList2Adapter(SmsList2 activity, Context context, List items) {
		super(context, R.layout.sms_list_row, items);
		this.list = activity;
		this.items = items;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;

		// A recycled row is reused as it is. A new row is inflated with no parent, so it gets no
		// layout params from a parent.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) list.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.sms_list_row, null);
		} else {
			view = convertView;
		}

		SmsMessage2 item = (SmsMessage2) this.items.get(position);

		// A null entry leaves the row's texts as inflated or as last bound.
		if (item != null) {
			((TextView) view.findViewById(R.id.date)).setText(item.getDateTime());

			((TextView) view.findViewById(R.id.address)).setText(item.getAddress());

			((TextView) view.findViewById(R.id.body)).setText(item.getMessageBody());
		}

		return view;
	}
}
