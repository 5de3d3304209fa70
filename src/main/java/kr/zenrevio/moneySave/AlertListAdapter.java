/*
 * Builds each row of the AlertList screen from an Alert, showing its order number, name and
 * description. It reads the list's sort panel and selected alert to mark the row being reordered.
 */
package kr.zenrevio.moneySave;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import kr.zenrevio.moneySave.entity.Alert;

final class AlertListAdapter extends ArrayAdapter {

	final AlertList alertList;
	private List items;

	public AlertListAdapter(AlertList alertList, Context context,
			List items) {
		super(context, R.layout.alert_list_row, items);
		this.alertList = alertList;
		this.items = items;
	}

	public View getView(int position, View convertView,
			ViewGroup parent) {
		// A recycled row view is reused when given; a new one is inflated only when none is
		// passed.
		if (convertView == null)
			convertView = ((LayoutInflater) alertList.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.alert_list_row, null);
		Alert alert = (Alert) items.get(position);
		if (alert != null) {
			TextView orderSeqView = (TextView) convertView
					.findViewById(R.id.order_seq);
			// While the sort panel is visible, the row whose id matches selectedAlert shows an
			// asterisk in place of its order number.
			if ((alertList.sortLayout.getVisibility() == View.VISIBLE)
					&& (alertList.selectedAlert.getId() == alert.getId()))
				orderSeqView.setText("*");
			else
				orderSeqView.setText("" + alert.getOrderSeq());
			TextView nameView = (TextView) convertView
					.findViewById(R.id.alert_nm);
			nameView.setText(alert.getName());
			TextView descriptionView = (TextView) convertView
					.findViewById(R.id.alert_dscpt);
			String description = alert.getDescription();
			// An alwaysAlert value of 1 appends the localized always-alert label in parentheses,
			// so description X becomes "X (label)".
			if (1 == alert.getAlwaysAlert())
				description = description + " ("
						+ alertList.resources.getString(R.string.chk_always_alert) + ")";
			descriptionView.setText(description);
		}
		return convertView;
	}
}
