/*
 * Binds each DailyTotal to a sum_money_list_row view. The row shows the item's yyyyMMdd date as
 * yy-MM-dd followed by the weekday name in parentheses, and the total formatted by numberFormat
 * with the list's moneySuffix added.
 */
package kr.zenrevio.moneySave;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import kr.zenrevio.moneySave.entity.DailyTotal;

final class SumMoneyAdapter extends ArrayAdapter {
    final SumDayList list;
    /**
     * This is the same list passed to the super constructor; getView reads rows from it directly.
     */
    private List items;

    public SumMoneyAdapter(SumDayList list, Context context,
                           List items) {
        super(context, R.layout.sum_money_list_row, items);
        this.list = list;
        this.items = items;
    }

    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        View view;

        // A recycled row is reused as it is; only a missing one is inflated, with no parent.
        if (convertView == null) {
            LayoutInflater inflater =
                    (LayoutInflater) list.getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.sum_money_list_row,
                    null);
        } else {
            view = convertView;
        }

        DailyTotal item = (DailyTotal) items.get(position);

        // A null entry leaves the row's texts unchanged. Otherwise getDate must hold at least
        // eight digits as yyyyMMdd, or parseInt or substring throws.
        if (item != null) {
            // The array is indexed by DAY_OF_WEEK - 1. Calendar counts Sunday as 1 through
            // Saturday as 7, so the array starts with Sunday's name.
            String[] strDayWeek = new String[]{"일", "월", "화", "수", "목", "금", "토"};
            Calendar calendar = Calendar.getInstance();
            // Calendar months are 0-based, so the 1-based month text has 1 taken off. Only the
            // year, month and day are set; the time fields keep the current time, which does not
            // change the weekday.
            calendar.set(Integer.parseInt(item.getDate().substring(0, 4))
                    ,Integer.parseInt(item.getDate().substring(4, 6)) - 1
                    ,Integer.parseInt(item.getDate().substring(6, 8)));

            ((TextView) view.findViewById(R.id.dt)).setText(
                    new StringBuilder(
                    String.valueOf(item.getDate().substring(2, 4)))
                    .append("-")
                    .append(item.getDate().substring(4, 6))
                    .append("-")
                    .append(item.getDate().substring(6, 8))
                    .append(" (")
                    .append(strDayWeek[calendar.get(Calendar.DAY_OF_WEEK) - 1])
                    .append(")")
                    .toString());

            ((TextView) view.findViewById(R.id.money)).setText(
                    new StringBuilder(
                            String.valueOf(
                    MoneySaveUtils.numberFormat.format(item.getTotal())))
                            .append(list.moneySuffix).toString());
        }

        return view;
    }
}
