/*
 * Posts status-bar notifications and decides which stored alerts should fire. checkAlerts takes a
 * month period from the begin_day preference through getDateRange and a week window inside it. For
 * each alert it sums spending through MoneyDao by the alert's type and compares that sum with the
 * alert's amount using its condition. Each match calls showNotification and then updateAlertUsed.
 * showNotification builds a custom RemoteViews layout below Honeycomb and uses the standard event
 * info on later versions.
 */
package kr.zenrevio.moneySave;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import java.util.ArrayList;

import kr.zenrevio.moneySave.database.MoneyDao;
import kr.zenrevio.moneySave.entity.Alert;

/**
 * Notification 관련 Util 클래스입니다.
 */
public final class NotificationHelper {

    /**
     * 알람을 표시합니다.
     */
    public static void showNotification(Context context, Resources resources, int id,
            						   String title, String content,
            						   boolean playSound,
            						   boolean fontColor) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new Notification();
        notification.icon = R.drawable.icon;
        notification.tickerText = content;
        notification.when = 0;
        // The priority field exists only from API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification.priority = Notification.PRIORITY_MAX;
        }
        // With playSound, DEFAULT_ALL adds the platform's default sound, vibration and lights.
        if (playSound) {
            notification.defaults = Notification.DEFAULT_ALL;
        }

        Intent intent = new Intent(context, Main.class);
        // SINGLE_TOP reuses a Main that is already on top of the stack when the notification is
        // tapped, instead of starting another.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

        // Below Honeycomb a custom layout is used: noti_bg_color picks the black variant, and
        // fontColor forces white content text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            boolean bg_color = prefs.getBoolean("noti_bg_color", false);

            int layout = R.layout.notibar;
            if (bg_color) {
                layout = R.layout.notibar_black;
            }
            RemoteViews contentView = new RemoteViews(context.getPackageName(), layout);
            contentView.setImageViewResource(R.id.iv_notibar_icon, R.drawable.icon);
            contentView.setTextViewText(R.id.tv_content, content);

            if (fontColor) {
                contentView.setTextColor(R.id.tv_content, resources.getColor(android.R.color.white));
            }

            notification.contentView = contentView;
            notification.contentIntent = pendingIntent;
            
        } else {
            // content becomes the title line, and title becomes the text line; a null or empty
            // title falls back to the app name.
            String text;
            if (title == null || "".equals(title)) {
                text = resources.getString(R.string.app_name);
            } else {
                text = title;
            }
            notification.setLatestEventInfo(context, content, text, pendingIntent);
        }

        // The old notification under this id, which is the alert id when called from checkAlerts,
        // is removed before the new one is posted under the same id.
        notificationManager.cancel(id);
        notificationManager.notify(id, notification);
    }

    /**
     * 가계부 알람을 체크합니다.
     */
    public static void checkAlerts(Context context, Resources resources, MoneyDao dbHelper,
			   					   int gubunId, int cardId) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        long money = 0;

        // dateRangeMonth and sdRange are built the same way from begin_day, each holding a
        // yyyyMMdd start and today.
        String[] dateRangeMonth = getDateRange(prefs);
        String[] dateRangeWeek = new String[2];
        String[] sdRange = getDateRange(prefs);
        int start = Integer.parseInt(sdRange[0]);
        String startDateOfWeek = sdRange[0];
        // Day offsets -1 to -7 are tried, and the last one on or after the period start is kept.
        // This works because yyyyMMdd values order numerically. If the period began three days
        // ago, -3 is kept. If it began today, none qualify and the start stays the period start.
        for (int x = 0; x < 7; x++) {
            int startDate = Integer.parseInt(MoneySaveUtils.formatDate("yyyyMMdd", 0, (x + 1) * -1));
            if (startDate >= start) {
                startDateOfWeek = Integer.toString(startDate);
            }
        }
        dateRangeWeek[0] = startDateOfWeek;
        // The week window ends today, as the month range does.
        dateRangeWeek[1] = sdRange[1];

        ArrayList<Alert> alerts = MoneySaveUtils.loadAlerts(dbHelper);
        for (Alert alert : alerts) {
            // Non-repeating alerts that were already used are skipped. Type 4 and 5 alerts run
            // only when their gubunId or cardId matches the one passed in.
            if (alert.getAlwaysAlert() == 0 && 1 == alert.getUsed()) {
                continue;
            } else if (4 == alert.getType() && gubunId != alert.getGubun()) {
                continue;
            } else if (5 == alert.getType() && cardId != alert.getCard()) {
                continue;
            }
            // Type 0 sums the month range, and type 1 sums the week window. Type 2 sums only
            // today, because both bounds are dateRangeMonth[1]. Type 3 takes target_money minus
            // the month sum. Types 4 and 5 sum the month for the alert's gubun or card.
            if (alert.getType() == 0) {
                money = dbHelper.sumByPeriod(dateRangeMonth[0], dateRangeMonth[1], -1, -1);
            } else if (1 == alert.getType()) {
                money = dbHelper.sumByPeriod(dateRangeWeek[0], dateRangeWeek[1], -1, -1);
            } else if (2 == alert.getType()) {
                money = dbHelper.sumByPeriod(dateRangeMonth[1], dateRangeMonth[1], -1, -1);
            } else if (3 == alert.getType()) {
                int targetMoney = MoneySaveUtils.parseTargetMoney(prefs, MoneySaveUtils.valueOrDefault(prefs.getString("target_money", "0"), "0"));
                long spentMoney = dbHelper.sumByPeriod(dateRangeMonth[0], dateRangeMonth[1], -1, -1);

                // For example, a target of 500000 with 320000 spent gives money 180000; spending
                // past the target makes it negative.
                money = targetMoney - spentMoney;
            } else if (4 == alert.getType()) {
                money = dbHelper.sumByPeriod(dateRangeMonth[0], dateRangeMonth[1], alert.getGubun(), -1);
            } else if (5 == alert.getType()) {
                money = dbHelper.sumByPeriod(dateRangeMonth[0], dateRangeMonth[1], -1, alert.getCard());
            }

            int cond = alert.getCondition();
            int alertMoney = alert.getMoney();
            boolean allowNoti = false;
            // Condition 0 fires when money exceeds alertMoney, 1 when it is at least alertMoney, 2
            // when it is at most alertMoney, and 3 when it is below. With alertMoney 100000 and
            // money 100000, only conditions 1 and 2 fire. Any other condition never fires.
            if (cond == 0) {
                if (alertMoney < money) {
                    allowNoti = true;
                }
            } else if (1 == cond) {
                if (alertMoney <= money) {
                    allowNoti = true;
                }
            } else if (2 == cond) {
                if (alertMoney >= money) {
                    allowNoti = true;
                }
            } else if (3 == cond) {
                if (alertMoney > money) {
                    allowNoti = true;
                }
            }
            if (allowNoti) {
                // The label prefix and suffix strings are removed from the stored description;
                // replaceAll treats both as regular expressions.
                String description = alert.getDescription()
                        .replaceAll(resources.getString(R.string.lbl_alert_dscpt) + " : ", "")
                        .replaceAll(resources.getString(R.string.lbl_alert_dscpt_suffix), "");
                showNotification(context, resources, alert.getId(), alert.getName(), description, true, prefs.getBoolean("font_color", false));

                // Setting the alert as used here is what the skip rule above checks for alerts
                // with alwaysAlert 0.
                dbHelper.updateAlertUsed(alert.getId());
            }
        }
    }

    /**
     * [사용자 설정]의 시작일을 파라미터로 처리합니다.
     */
    public static String[] getDateRange(SharedPreferences prefs) {
        // Holds two yyyyMMdd strings: the period start and today.
        String[] result = new String[2];

        int startDay = MoneySaveUtils.parseBeginDay(prefs, MoneySaveUtils.valueOrDefault(prefs.getString("begin_day", "1"), "1"));

        String sd;
        // Start day 1, or a start day already reached this month, gives this month's date. A later
        // start day uses last month. For example, begin_day 25 on the 10th gives last month's
        // 25th, and on the 28th it gives this month's 25th.
        if (1 == startDay) {
            sd = MoneySaveUtils.formatCurrentDate("yyyyMM") + MoneySaveUtils.formatTwoDigits(startDay);
        } else if (startDay > Integer.parseInt(MoneySaveUtils.formatCurrentDate("dd"))) {
            sd = MoneySaveUtils.formatDate("yyyyMM", -1, 0) + MoneySaveUtils.formatTwoDigits(startDay);
        } else {
            sd = MoneySaveUtils.formatCurrentDate("yyyyMM") + MoneySaveUtils.formatTwoDigits(startDay);
        }
        String ed = MoneySaveUtils.formatCurrentDate("yyyyMMdd");

        result[0] = sd;
        result[1] = ed;

        return result;
    }
}
