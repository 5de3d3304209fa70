/*
 * Builds each row of the money list from a MoneyRecord, reading the display preferences from the
 * activity on every call. The main_display preference, which defaults to gubun, picks both the row
 * layout and what the label shows. When the list holds both types (iMoneyType -1), the label shows
 * the income or expense word instead, and with difference_font_color on the whole row takes the
 * income or expense color.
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

final class MoneyListAdapter2 extends ArrayAdapter {

	private List records;
	final MoneyList list;

	public MoneyListAdapter2(MoneyList activity, Context context, List data) {
		super(context, R.layout.money_list_row, data);
		list = activity;
		records = data;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
        final String sMainDisplay = list.prefs.getString("main_display",
                "gubun");

		// A row handed back for reuse skips inflation, so its layout stays the one chosen when it
		// was first made.
		if (row == null) {
			LayoutInflater oInflater = (LayoutInflater)
                    list.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = oInflater.inflate(MoneySaveUtils.chooseRowLayout(list.prefs, sMainDisplay), null);
		}

        MoneyRecord record = (MoneyRecord) records.get(position);

		if (record != null) {
			TextView textDate = (TextView) row.findViewById(R.id.dt);
			textDate.setText(MoneySaveUtils.formatMonthDay(record.getDateTime()));
			TextView labelGubun = (TextView) row.findViewById(R.id.gubun_nm);

			// With none the label text is never set here.
			if (!"none".equals(sMainDisplay)) {
				if (-1 == list.iMoneyType) {
					labelGubun.setText((0 == record.getMoneyType()) ? list.res.getString(R.string.lbl_money_plus)
							: list.res.getString(R.string.lbl_money_minus));
				} else if ("gubun".equals(sMainDisplay)) {
					if (1 == record.getMoneyType()) {
						labelGubun.setText(record.getMinusGubunName());
					} else if (0 == record.getMoneyType()) {
						labelGubun.setText(record.getPlusGubunName());
					}
				} else if ("card".equals(sMainDisplay)) {
					// Under card, expense rows show the card name and every other row shows its
					// income category.
					if (1 == record.getMoneyType()) {
						labelGubun.setText(record.getCardName());
					} else {
						labelGubun.setText(record.getPlusGubunName());
					}
				}
			}

			String sSubjectName = list.buildMoneyTitle(record);

			TextView textDescription = (TextView) row.findViewById(R.id.dscpt);
			textDescription.setText(sSubjectName);
			TextView textMoney = (TextView) row.findViewById(R.id.money);
			textMoney.setText(MoneySaveUtils.numberFormat.format(record.getAmount()) + list.unit);

			// Colors are changed only in the all-types view with the option on; both colors
			// default to light gray.
			if (-1 == list.iMoneyType
					&& list.prefs.getBoolean("difference_font_color", false)) {

				int iPlusColor = list.prefs.getInt("money_plus_color",
						android.graphics.Color.LTGRAY);
				int iMinusColor = list.prefs.getInt("money_minus_color",
						android.graphics.Color.LTGRAY);

				if (0 == record.getMoneyType()) {
					textDate.setTextColor(iPlusColor);
					labelGubun.setTextColor(iPlusColor);
					textDescription.setTextColor(iPlusColor);
					textMoney.setTextColor(iPlusColor);
				} else {
					textDate.setTextColor(iMinusColor);
					labelGubun.setTextColor(iMinusColor);
					textDescription.setTextColor(iMinusColor);
					textMoney.setTextColor(iMinusColor);
				}
			}
		}
		return row;
	}

}
