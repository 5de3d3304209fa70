/*
 * Shows money records between two dates with a running total and a second summary line chosen by
 * preference, and sends each record's actions (divide, modify, delete, copy, bookmark) to
 * MoneyMod, dialogs or the database. onCreate loads categories and cards, fills the date range
 * from preferences and attaches listeners to the header views. updateMoneyList queries
 * MoneySaveUtils.loadMoneyEntries with the date text and the iGubun, iCard, sDscpt and sMemo
 * fields, then recomputes the sums. When the launching intent carries non-empty sPrevDt and
 * sNextDt, the range comes from the intent and onResume does the loading. Otherwise onResume
 * reloads only when a MoneySaveUtils dirty flag is set, and onActivityResult reloads after
 * MoneyMod returns.
 */
package kr.zenrevio.moneySave;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

import kr.zenrevio.ads.AdManager;
import kr.zenrevio.moneySave.database.MoneyDao;
import kr.zenrevio.moneySave.entity.Card;
import kr.zenrevio.moneySave.entity.Gubun;
import kr.zenrevio.moneySave.entity.MoneyRecord;
import kr.zenrevio.moneySave.setting.PrefActivityFromResource;

/**
 * As a ListActivity it binds moneyList through setListAdapter and getListView. The position passed
 * to list clicks and context-menu items indexes moneyList directly, so moneyList must always be
 * the list behind the current adapter.
 */
public class MoneyList extends ListActivity {

    /**
     * Menu.FIRST is 1, so these three ids are 5, 6 and 7. requestMoneyMod serves both as the
     * request code for MoneyMod and as the id of the classic-style bookmark menu item, which
     * onOptionsItemSelected maps to the bookmark list.
     */
    private final int	menuAddId = Menu.FIRST + 4;
    private final int requestMoneyMod = Menu.FIRST + 5;
    private final int	menuSmsId = Menu.FIRST + 6;
    /**
     * Ids 1 to 5 serve the context menu as divide, modify, delete, copy and bookmark. In
     * fixed-range mode, menuInfoId and menuMailId also name the info and send-mail options items.
     * The two menus go to separate callbacks, so the shared numbers do not collide.
     */
    private final int menuDivideId = 1;
    private final int	menuInfoId = 2;
    private final int	menuMailId = 3;
    private final int	menuPrefId = 4;
    private final int menuBookmarkId = 5;
    Resources res = null;
    MoneyDao dbHelper = null;
    SharedPreferences prefs = null;
    /**
     * Holds the rows shown on screen. Each updateMoneyList replaces it as a whole, and the click
     * and context-menu handlers index it by list position.
     */
    private ArrayList moneyList = new ArrayList();
    /**
     * Categories and cards used for the filter labels and the two filter dialogs. onCreate loads
     * them, and onResume reloads them when data is dirty.
     */
    ArrayList gubunList = new ArrayList();
    ArrayList cardList = new ArrayList();
    /**
     * Holds the record last tapped, set by onListItemClick before its dialog opens.
     * MoneyListItemMenuListener is built with this activity to handle that dialog's buttons.
     */
    MoneyRecord moneyVo = new MoneyRecord();
    TextView txtBeginDt = null;
    TextView txtEndDt = null;
    TextView txtSearch = null;
    private TextView txtSumMoney = null;
    private TextView txtTargetMoney = null;
    private TextView txtGubun = null;
    private TextView txtCard = null;
    /**
     * Both totals are reset and rebuilt on each refresh. They are long because they add up record
     * amounts.
     */
    private long sumMoney = 0L;
    private long customMoney = 0L;
    /**
     * -1 means records of both types are listed together. Sums then net out records whose
     * getMoneyType() is 1, and the category/card filter row is hidden.
     */
    int iMoneyType = -1;
    /**
     * Set when MoneyMod returns in fixed-range mode. onResume then raises
     * MoneySaveUtils.recordSaved and recordModified.
     */
    private boolean isListRefresh = false;
    /**
     * -1 means no category or card filter. refreshFilterLabels sets an id back to -1 when it no
     * longer matches any loaded entry.
     */
    int iGubun = -1;
    int iCard = -1;
    private Intent intent = null;
    /**
     * Currency suffix added to every amount label. onCreate picks it from the is_dollar
     * preference.
     */
    String unit = "";
    /**
     * Search texts passed to loadMoneyEntries together with the date range and filter ids.
     */
    String sDscpt = "";
    String sMemo = "";
    /**
     * Record chosen for deletion from the context menu. Fields keep it available after
     * onContextItemSelected returns, when confirmDel handles the dialog answer.
     */
    int iSeq = -1;
    int iDivideSeq = 0;
    /**
     * These listeners are created once per activity instance and receive this activity as their
     * context.
     */
    DialogInterface.OnClickListener confirmDel = new MoneyListConfirmListener(this);
    DatePickerDialog.OnDateSetListener beginDateSetListener = new MoneyListStartDateListener(this);
    DatePickerDialog.OnDateSetListener endDateSetListener = new MoneyListEndDateListener(this);

    public MoneyList() {
    }

    /**
     * 가계부 입력 list refresh
     */
    final void updateMoneyList() {
        // An exception anywhere in loading, summing or the begin-month notice is logged, and the
        // remaining steps of this refresh are skipped.
        try {
            moneyList = MoneySaveUtils.loadMoneyEntries(iMoneyType, dbHelper,
                    txtBeginDt.getText().toString(),
                    txtEndDt.getText().toString(),
                    iGubun, iCard, sDscpt, sMemo);


            // A new adapter is set on each refresh, and the list view is registered for the
            // context menu again each time.
            this.setListAdapter(new MoneyListAdapter2(this, this, moneyList));
            super.registerForContextMenu(this.getListView());

            // radioTarget selects what the second line shows: "today", "custom", or any other
            // value for the default view. inputTarget is the memo text matched for the custom
            // total, and the row of dashes is used when nothing is stored.
            String radioTarget = this.prefs.getString("tab_target_money", "default");
            String inputTarget = this.prefs.getString("tab_target_money_memo", "--------------------------------");

            // Both fields keep their values between refreshes, so they must be cleared before
            // summing again.
            sumMoney = 0;
            customMoney = 0;
            Iterator itr = moneyList.iterator();
            while (itr.hasNext()) {
                MoneyRecord data = (MoneyRecord) itr.next();
                // The custom total only counts when the target preference is "custom" and the
                // current tab is not 3. It adds records whose getMemo() contains the stored memo
                // text, with the same sign rule as the main sum.
                if ("custom".equals(radioTarget) && 3 != Tab.getCurrentTab()) {
                    if (-1 < data.getMemo().indexOf(inputTarget)) {
                        if (-1 == this.iMoneyType) {
                            if (1 == data.getMoneyType()) {
                                customMoney -= data.getAmount();
                            } else {
                                customMoney += data.getAmount();
                            }
                        } else {
                            customMoney += data.getAmount();
                        }
                    }
                }

                // In the mixed list, records with getMoneyType() == 1 are subtracted and all
                // others added. For example, 5000 of type 0 and 3000 of type 1 give 2000. A
                // single-type list adds both, giving 8000.
                if (-1 == this.iMoneyType) {
                    if (1 == data.getMoneyType()) {
                        sumMoney -= data.getAmount();
                    } else {
                        sumMoney += data.getAmount();
                    }
                } else {
                    sumMoney += data.getAmount();
                }

            }
            // The total is formatted with the shared numberFormat and followed by unit. For
            // example, a net of 2000 is formatted and then gets the currency suffix.
            this.txtSumMoney.setText(this.res.getString(R.string.lbl_sum_money) + " : " + MoneySaveUtils.numberFormat.format(sumMoney) + unit);

            // Shown again on every refresh because the branches below may have hidden the line on
            // an earlier pass.
            this.txtTargetMoney.setVisibility(View.VISIBLE);
            // On tab 3 the second line is always hidden, whatever the target preference says.
            if (3 != Tab.getCurrentTab()) {

                if (-1 == this.iMoneyType) {
                    if ("today".equals(radioTarget)) {
                        // In the mixed list the today figure is the database total of type 0 minus
                        // type 1, taken without the screen's date and filters. For example, 10000
                        // and 4000 give 6000.
                        long todayMoney = (this.dbHelper.sumTodayByType(0) - this.dbHelper.sumTodayByType(1));
                        this.txtTargetMoney.setText(this.res.getString(R.string.lbl_today_money) + " : " + MoneySaveUtils.numberFormat.format(todayMoney) + unit);
                    } else if ("custom".equals(radioTarget)) {
                        this.txtTargetMoney.setText(this.prefs.getString("tab_target_money_memo", this.res.getString(R.string.lbl_money)) + " : " + MoneySaveUtils.numberFormat.format(customMoney) + unit);
                    } else {
                        // The default view in the mixed list is the all-time net from the
                        // database, using the same subtraction as the today figure.
                        long inoutMoney = (this.dbHelper.sumByType(0) - this.dbHelper.sumByType(1));
                        this.txtTargetMoney.setText(this.res.getString(R.string.lbl_acc_money) + " : " + MoneySaveUtils.numberFormat.format(inoutMoney) + unit);
                    }
                } else if (1 == this.iMoneyType) {
                    if ("today".equals(radioTarget)) {
                        long todayMoney = this.dbHelper.sumTodayByType(1);
                        this.txtTargetMoney.setText(this.res.getString(R.string.lbl_today_money) + " : " + MoneySaveUtils.numberFormat.format(todayMoney) + unit);
                    } else if ("custom".equals(radioTarget)) {
                        this.txtTargetMoney.setText(this.prefs.getString("tab_target_money_memo", this.res.getString(R.string.lbl_money)) + " : " + MoneySaveUtils.numberFormat.format(customMoney) + unit);
                    } else {
                        // For type 1, the default view shows what is left of the target_money
                        // budget. It subtracts sumByPeriod over NotificationHelper's date range,
                        // with -1 passed for both filter arguments, the value this class uses for
                        // no filter. For example, a target of 300000 and 120000 spent give 180000,
                        // and overspending gives a negative number. A target of 0 or below hides
                        // the line.
                        long targetMoney = MoneySaveUtils.parseTargetMoney(this.prefs,
                                MoneySaveUtils.valueOrDefault(this.prefs.getString("target_money", "0"), "0"));
                        if (0L < targetMoney) {
                            String[] dateRange = NotificationHelper.getDateRange(this.prefs);
                            long useMoney = targetMoney - this.dbHelper.sumByPeriod(
                                dateRange[0], dateRange[1], -1, -1);
                            this.txtTargetMoney.setText(this.res.getString(R.string.lbl_use_money) + " : "
                                    + MoneySaveUtils.numberFormat.format(useMoney) + unit);
                        } else {
                            this.txtTargetMoney.setVisibility(View.GONE);
                        }
                    }
                } else {

                    // For any type other than -1 and 1, only the today and custom views show a
                    // line. The default view hides it.
                    if ("today".equals(radioTarget)) {
                        long todayMoney = this.dbHelper.sumTodayByType(0);
                        this.txtTargetMoney.setText(this.res.getString(R.string.lbl_today_money) + " : " + MoneySaveUtils.numberFormat.format(todayMoney) + unit);
                    } else if ("custom".equals(radioTarget)) {
                        this.txtTargetMoney.setText(this.prefs.getString("tab_target_money_memo", this.res.getString(R.string.lbl_money)) + " : " + MoneySaveUtils.numberFormat.format(customMoney) + unit);
                    } else {
                        this.txtTargetMoney.setVisibility(View.GONE);
                    }
                }
            } else {
                this.txtTargetMoney.setVisibility(View.GONE);
            }

            // When app_version_code is 0, the current month is only recorded as already seen, so
            // the begin-month notice stays hidden for the rest of that month.
            if (this.prefs.getInt("app_version_code", 0) == 0) {
                MoneySaveUtils.putPreference(this.prefs,
                        "begin_month_msg_view_month", MoneySaveUtils.formatCurrentDate("yyyyMM"));
            } else {
                // The notice appears at most once per calendar month. It shows once today's day of
                // month reaches begin_day, and only when force_begin_date is off. For example,
                // with begin_day 25, the first refresh on or after the 25th shows it and stores
                // yyyyMM. A begin_day that is not a number throws, and the catch below ends the
                // refresh.
                String sBeginDay = MoneySaveUtils.valueOrDefault(this.prefs.getString("begin_day", "1"), "1");

                if (!this.prefs.getString("begin_month_msg_view_month", "").equals(MoneySaveUtils.formatCurrentDate("yyyyMM"))
                        && (Integer.parseInt(sBeginDay) <= Integer.parseInt(MoneySaveUtils.formatCurrentDate("d")))
                        && !this.prefs.getBoolean("force_begin_date", false)) {

                    String msgTitle = "";
                    // msgTitle fills #str# in both the title and the body. #str2# in the body gets
                    // the start date currently shown.
                    if ("1".equals(sBeginDay)) {
                        msgTitle = "월초 (" + sBeginDay + "일)";
                    } else {
                        msgTitle = "지정 시작일 (" + sBeginDay + "일)";
                    }

                    MoneySaveUtils.showAlert(this,
                            res.getString(R.string.msg_begin_month).replaceAll("#str#", msgTitle),
                            res.getString(R.string.msg_begin_month_contents).replaceAll("#str#", msgTitle).replaceAll("#str2#", txtBeginDt.getText().toString()));

                    // The month is stored only after the alert is shown, which keeps the notice
                    // from repeating on later refreshes in the same month.
                    MoneySaveUtils.putPreference(this.prefs,
                            "begin_month_msg_view_month", MoneySaveUtils.formatCurrentDate("yyyyMM"));
                }
            }
        } catch (Exception e) {
            Log.e("onCreate", e.getMessage(), e);
        }
    }

    final void showDivideDialog(MoneyRecord data) {
        // Records with getMoneyType() == 0 cannot be divided; only a toast is shown.
        if (data.getMoneyType() == 0) {
            MoneySaveUtils.showToast(this.getApplicationContext(),
                res.getString(R.string.msg_fail_divide));
        } else {
            // The inflated view holds the count field etDivide. The plus and minus buttons change
            // it, and both divide listeners read it, so each of them receives the same EditText.
            LayoutInflater factory = this.getLayoutInflater();
            View dialogView = factory.inflate(R.layout.money_divide, null);
            EditText etDivide = (EditText) dialogView.findViewById(R.id.et_divide);
            Button btnPlus = (Button) dialogView.findViewById(R.id.btn_plus);
            Button btnMinus = (Button) dialogView.findViewById(R.id.btn_minus);
            btnPlus.setOnClickListener(new IncrementClickListener(this, etDivide));
            btnMinus.setOnClickListener(new DecrementClickListener(this, etDivide));
            // 1/n 나누기 처리 리스너
            MoneyDivideUpdateListener listener = new MoneyDivideUpdateListener(this, etDivide, data);
            // 분할 나누기 리스너
            MoneyDivideSaveListener listener2 = new MoneyDivideSaveListener(this, etDivide, data);
            // The message is built by the same helper that onListItemClick uses, and the title is
            // the record's compact date followed by its compact time.
            String sMsg = MoneySaveUtils.buildMoneyDescription(
                this.prefs, this.res, data, false, this.unit);
            (new AlertDialog.Builder(this))
                .setTitle(MoneySaveUtils.formatCompactDate(data.getDateTime())
                    + " " + MoneySaveUtils.formatCompactTime(data.getDateTime()))
                .setMessage(sMsg)
                .setPositiveButton(res.getString(R.string.lbl_divide_1n),
                    new MoneyDivideOneListener(this, etDivide, data, listener))
                .setNeutralButton(res.getString(R.string.lbl_divide_divide),
                    new MoneyDivideMonthListener(this, etDivide, data, listener2))
                .setNegativeButton(res.getString(R.string.lbl_menu_close),
                    new MoneyDismissListener(this)).setView(dialogView).show();
        }
    }

    /**
     * The memo getMemo() is joined to getDescription() only when is_add_memo is on and the memo is
     * not blank. For example, "prefix" gives "memo - title", "suffix" gives "title - memo", and
     * "none" leaves getDescription() alone.
     */
    final String buildMoneyTitle(MoneyRecord data) {
        String title = data.getDescription();
        if (this.prefs.getBoolean("is_add_memo", false)) {
            String memo = data.getMemo();
            final String memoprefix = this.prefs.getString("memo_prefix_suffix", "none");
            if (null != memo && !"".equals(memo.trim())) {
                if ("prefix".equals(memoprefix)) {
                    title = memo + " - " + title;
                } else if ("suffix".equals(memoprefix)) {
                    title = title + " - " + memo;
                }
            }
        }
        return title;
    }

    /**
     * 조회 시작일
     * 조회 종료일
     */
    private void applyDefaultDates() {
        // The period start is the begin day of this month. If that day has not arrived yet, the
        // month prefix comes from formatDate("yyyy-MM-", -1, 0) instead. For example, with begin
        // day 25 and today the 10th, the start stays before today rather than in the future.
        int beginDay = MoneySaveUtils.parseBeginDay(this.prefs,
            MoneySaveUtils.valueOrDefault(this.prefs.getString("begin_day", "1"), "1"));
        // The begin day comes from parseBeginDay, with "1" used when the stored begin_day is
        // empty.
        String sBeginDt;

        // A begin day of 1 always falls in the current month, because day 1 has always been
        // reached.
        if (1 == beginDay) {
            sBeginDt = MoneySaveUtils.formatCurrentDate("yyyy-MM-") + MoneySaveUtils.formatTwoDigits(beginDay);
        } else {
            if (beginDay > Integer.parseInt(MoneySaveUtils.formatCurrentDate("dd"))) {
                sBeginDt = MoneySaveUtils.formatDate("yyyy-MM-", -1, 0)
                    + MoneySaveUtils.formatTwoDigits(beginDay);
            } else {
                sBeginDt = MoneySaveUtils.formatCurrentDate("yyyy-MM-")
                    + MoneySaveUtils.formatTwoDigits(beginDay);
            }
        }

        // force_begin_date replaces the computed start with the stored begin_date. The computed
        // start is used when no begin_date is stored.
        if (prefs.getBoolean("force_begin_date", false)) {
            this.txtBeginDt.setText(this.prefs.getString("begin_date", sBeginDt));
        } else {
            this.txtBeginDt.setText(sBeginDt);
        }

        // now_end_date is on by default and ends the range today. When it is off, toMonthEndDate
        // derives the end from the computed start, not from a forced begin_date.
        if (this.prefs.getBoolean("now_end_date", true)) {
            this.txtEndDt.setText(MoneySaveUtils.formatCurrentDate("yyyy-MM-dd"));
        } else {
            this.txtEndDt.setText(MoneySaveUtils.toMonthEndDate(sBeginDt));
        }
    }

    /**
     * 구분 및 카드/계좌 필터 표시를 현재 선택값에 맞게 갱신
     */
    final void refreshFilterLabels() {
        boolean isExist;

        // The label starts as "all categories" and is replaced by the name of the Gubun whose id
        // matches. When no loaded entry matches, for example after that category was deleted,
        // iGubun goes back to -1 and the "all" label stays, so the list stops filtering on it.
        if (-1 != this.iGubun) {
            String label = res.getString(R.string.lbl_all) + " "
                + res.getString(R.string.lbl_gubun_nm);
            isExist = false;
            for (Iterator itr2 = gubunList.iterator(); itr2.hasNext();) {
                Gubun gubunVo = (Gubun) itr2.next();
                if (iGubun == gubunVo.getId()) {
                    label = gubunVo.getName();
                    isExist = true;
                    break;
                }
            }
            if (false == isExist) {
                this.iGubun = -1;
            }
            txtGubun.setText(label);
        } else {
            txtGubun.setText(res.getString(R.string.lbl_all) + " "
                + res.getString(R.string.lbl_gubun_nm));
        }

        // Card filter follows the same rule: an id that is missing from cardList resets iCard to
        // -1 and leaves the "all cards/accounts" label.
        if (-1 != this.iCard) {
            String label = res.getString(R.string.lbl_all) + " "
                + res.getString(R.string.lbl_card_account_nm);
            isExist = false;
            for (Iterator itr2 = cardList.iterator(); itr2.hasNext();) {
                Card cardVo = (Card) itr2.next();
                if (iCard == cardVo.getId()) {
                    label = cardVo.getName();
                    isExist = true;
                    break;
                }
            }
            if (false == isExist) {
                this.iCard = -1;
            }
            txtCard.setText(label);
        } else {
            txtCard.setText(res.getString(R.string.lbl_all) + " "
                + res.getString(R.string.lbl_card_account_nm));
        }
    }

    // 하위 화면 결과 처리
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        /*** 광고 관련 */
        AdManager.onActivityResult(this, requestCode, resultCode, intent, this.prefs);
        // Request 13 is the bookmark list, and it gets past the check whatever its result code is.
        // The switch handles only requestMoneyMod, so a bookmark return alone does not reload the
        // list here.
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == RESULT_OK || 13 == requestCode) {    // 목록 등록 후 재조회
            switch (requestCode) {
                case requestMoneyMod:
                    // Reloads with the current dates and filters so an added, edited or copied
                    // record shows up right away.
                    updateMoneyList();
                    String sPrevDt = this.intent.getStringExtra("sPrevDt");
                    String sNextDt = this.intent.getStringExtra("sNextDt");

                    // These extras are non-empty only in fixed-range mode. A change there calls
                    // markDataChanged and sets isListRefresh, and onResume later turns
                    // isListRefresh into recordSaved and recordModified.
                    if (sPrevDt != null && !"".equals(sPrevDt)
                        && sNextDt != null && !"".equals(sNextDt)) {
                        // 데이터 변경 표시
                        MoneySaveUtils.markDataChanged();
                        this.isListRefresh = true;
                    }
                    break;
            }
        }
    }

    // context menu
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // info.position indexes moneyList, which backs the adapter set by updateMoneyList.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        Intent intent;
        boolean result = true;
        // The display title, with the memo joined when configured, is used in the delete prompt
        // and the bookmark toast.
        String mData = this.buildMoneyTitle((MoneyRecord) moneyList.get(info.position));
        switch (item.getItemId()) {
            case menuDivideId: // 나누기
                // Records with getDivideSeq() above zero cannot be divided again. Copy and bookmark
                // refuse them the same way.
                if (((MoneyRecord) moneyList.get(info.position)).getDivideSeq() > 0) {
                    MoneySaveUtils.showToast(this.getApplicationContext(),
                        res.getString(R.string.msg_fail_divide_divide), Toast.LENGTH_LONG);
                } else {

                    showDivideDialog((MoneyRecord) moneyList.get(info.position));
                }
                break;
            case menuInfoId: // 수정
                intent = new Intent(this.getApplicationContext(),
                        MoneyMod.class);
                // isAdd false together with iSeq and sDt identifies the existing record. The
                // remaining extras carry its current values.
                intent.putExtra("isAdd", false);
                intent.putExtra("iSeq", ((MoneyRecord) moneyList.get(info.position)).getSeq());
                intent.putExtra("sDt", ((MoneyRecord) moneyList.get(info.position)).getDateTime());
                intent.putExtra("iMoneyType", ((MoneyRecord) moneyList.get(info.position)).getMoneyType());
                // The category passed is getMinusGubun() when getMoneyType() is 1 and getPlusGubun()
                // otherwise. Copy and bookmark use the same rule.
                intent.putExtra("iGubun", 1 == ((MoneyRecord) moneyList.get(info.position)
                        ).getMoneyType() ? ((MoneyRecord) moneyList.get(info.position)).getMinusGubun()
                        : ((MoneyRecord) moneyList.get(info.position)).getPlusGubun());
                intent.putExtra("iCard", ((MoneyRecord) moneyList.get(info.position)).getCard());
                intent.putExtra("sDscpt", ((MoneyRecord) moneyList.get(info.position)).getDescription());
                intent.putExtra("iMoney", ((MoneyRecord) moneyList.get(info.position)).getAmount());
                intent.putExtra("sMemo", ((MoneyRecord) moneyList.get(info.position)).getMemo());
                intent.putExtra("iDivideSeq", ((MoneyRecord) moneyList.get(info.position)).getDivideSeq());
                // The result returns to onActivityResult under requestMoneyMod, which reloads the
                // list.
                startActivityForResult(intent, requestMoneyMod);
                break;
            case menuMailId:    // 삭제
                // Both values are kept in fields because confirmDel answers after this method
                // returns. It is shared by the Yes and No buttons.
                this.iSeq = ((MoneyRecord) moneyList.get(info.position)).getSeq();
                this.iDivideSeq = ((MoneyRecord) moneyList.get(info.position)).getDivideSeq();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(res.getString(R.string.app_name))
                .setMessage(mData + " "
                    + ((this.iDivideSeq > 0) ? res.getString(R.string.msg_del_money_divide)
                    : res.getString(R.string.msg_del_money)))
                .setPositiveButton(res.getString(R.string.msg_yes), confirmDel)
                .setNegativeButton(res.getString(R.string.msg_no), confirmDel).show();

                break;
            case menuPrefId: // 복사
                if (((MoneyRecord) moneyList.get(info.position)).getDivideSeq() > 0) {
                    MoneySaveUtils.showToast(this.getApplicationContext(),
                        res.getString(R.string.msg_fail_divide_copy), Toast.LENGTH_LONG);
                } else {
                    intent = new Intent(this.getApplicationContext(),
                        MoneyMod.class);
                    // A copy is sent as a new record (isAdd and isCopy true) with no iSeq or sDt
                    // extra. The passed divide sequence is at most 0 because of the check above.
                    intent.putExtra("isAdd", true);
                    intent.putExtra("isCopy", true);
                    intent.putExtra("iMoneyType", ((MoneyRecord) moneyList.get(info.position)).getMoneyType());
                    intent.putExtra("iGubun", 1 == ((MoneyRecord) moneyList.get(info.position)
                        ).getMoneyType() ? ((MoneyRecord) moneyList.get(info.position)).getMinusGubun()
                        : ((MoneyRecord) moneyList.get(info.position)).getPlusGubun());
                    intent.putExtra("iCard", ((MoneyRecord) moneyList.get(info.position)).getCard());
                    intent.putExtra("sDscpt", ((MoneyRecord) moneyList.get(info.position)).getDescription());
                    intent.putExtra("iMoney", ((MoneyRecord) moneyList.get(info.position)).getAmount());
                    intent.putExtra("sMemo", ((MoneyRecord) moneyList.get(info.position)).getMemo());
                    intent.putExtra("iDivideSeq", ((MoneyRecord) moneyList.get(info.position)).getDivideSeq());

                    startActivityForResult(intent, requestMoneyMod);
                }
                break;
            case menuBookmarkId: // 즐겨찾기 등록
                if (((MoneyRecord) moneyList.get(info.position)).getDivideSeq() > 0) {
                    MoneySaveUtils.showToast(this.getApplicationContext(),
                        res.getString(R.string.msg_fail_divide_add_bookmark), Toast.LENGTH_LONG);
                } else {
                    // A bookmark is a new database row inserted right away with the record's type,
                    // date, category, card, description, amount, memo and divide sequence. No
                    // reload follows, so the visible list stays as it is.
                    dbHelper.insertMoney(((MoneyRecord) moneyList.get(info.position)).getMoneyType()
                        , ((MoneyRecord) moneyList.get(info.position)).getDateTime()
                        , 1 == ((MoneyRecord) moneyList.get(info.position)).getMoneyType()
                        ? ((MoneyRecord) moneyList.get(info.position)).getMinusGubun()
                        : ((MoneyRecord) moneyList.get(info.position)).getPlusGubun()
                        , ((MoneyRecord) moneyList.get(info.position)).getCard()
                        , ((MoneyRecord) moneyList.get(info.position)).getDescription()
                        , ((MoneyRecord) moneyList.get(info.position)).getAmount()
                        , ((MoneyRecord) moneyList.get(info.position)).getMemo()
                        , ((MoneyRecord) moneyList.get(info.position)).getDivideSeq());
                    MoneySaveUtils.showToast(this.getApplicationContext(),
                        mData + " " + res.getString(R.string.msg_add_bookmark));
                }
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

    // onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_list);

        /***
        * Variable init
        */
        res = this.getResources();
        // dbHelper is created here and closed in onDestroy. Every query and insert in this class
        // goes through it.
        dbHelper = new MoneyDao(this.getApplicationContext());
        prefs = PreferenceManager.getDefaultSharedPreferences(
                this.getApplicationContext());
        // 광고 초기화
        AdManager.setupAdLayout(this);
        AdManager.checkAndLoad(this.prefs, this, this);
        // The launching intent is kept in a field. onCreateOptionsMenu, onActivityResult and
        // onResume read sPrevDt and sNextDt from it to detect fixed-range mode.
        intent = getIntent();

        // A missing iMoneyType extra gives -1, the mixed list.
        this.iMoneyType = intent.getIntExtra("iMoneyType", -1);

        this.unit = res.getString(R.string.lbl_money_suffix);

        if (this.prefs.getBoolean("is_dollar", false)) {
            this.unit = res.getString(R.string.lbl_money_suffix_dallar);
        } else {
            this.unit = res.getString(R.string.lbl_money_suffix);
        }

        /**
         * 구분, 카드/계좌 조회
         */
        this.gubunList = MoneySaveUtils.loadCategories(
            (this.iMoneyType == 0) ? "P" : "M", this.dbHelper);

        this.cardList = MoneySaveUtils.loadBankAccounts(dbHelper);

        this.txtBeginDt = (TextView) findViewById(R.id.tv_begin_date);
        this.txtEndDt = (TextView) findViewById(R.id.tv_end_date);
        this.txtSearch = (TextView) findViewById(R.id.tv_search);
        this.txtSumMoney = (TextView) findViewById(R.id.tv_sum_money);
        this.txtTargetMoney = (TextView) findViewById(R.id.tv_target_money);
        this.txtGubun = (TextView) findViewById(R.id.tv_gubun);
        this.txtCard = (TextView) findViewById(R.id.tv_card);

        // Views must be found before these calls. The dates must be set before any
        // updateMoneyList, because it reads the query range from txtBeginDt and txtEndDt.
        applyDefaultDates();
        refreshFilterLabels();

        //조회 시작일
        txtBeginDt.setOnClickListener(new MoneyStartDateClickListener(this));
        txtEndDt.setOnClickListener(new MoneyEndDateClickListener(this));
        txtSearch.setOnClickListener(new MoneySearchDialogListener(this));
        txtGubun.setOnClickListener(new MoneyShowDialogListener(this));
        txtCard.setOnClickListener(new MoneyListCardFilterClick(this));

        // The mixed list hides the whole category/card filter row, so iGubun and iCard stay at -1
        // unless the intent sets them in onResume.
        if (-1 == iMoneyType) {
            ((LinearLayout) findViewById(R.id.ll_gubun_card)
                ).setVisibility(LinearLayout.GONE);
        }

        String sPrevDt = this.intent.getStringExtra("sPrevDt");
        String sNextDt = this.intent.getStringExtra("sNextDt");
        // In fixed-range mode the first load is skipped, because onResume sets the dates and
        // filters from the intent and then loads.
        if (sPrevDt == null || "".equals(sPrevDt)
            || sNextDt == null || "".equals(sNextDt)) {
            updateMoneyList();
        }

        // The update notice is offered only when this screen is created on tab 0.
        if (Tab.getCurrentTab() == 0) {
            MoneySaveUtils.showUpdateNotice(this, this.prefs, this.res);
        }
    }

    // list view content menu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
        ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Item ids match the cases in onContextItemSelected: divide, modify, delete, copy,
        // bookmark.
        menu.add(0, menuDivideId, 0, res.getString(R.string.lbl_divide));
        menu.add(0, menuInfoId, 0, res.getString(R.string.lbl_mod));
        menu.add(0, menuMailId, 0, res.getString(R.string.lbl_del));
        menu.add(0, menuPrefId, 0, res.getString(R.string.lbl_copy));
        menu.add(0, menuBookmarkId, 0, res.getString(R.string.lbl_add_bookmark));
    }
    // dialog
    @Override
    protected Dialog onCreateDialog(int id) {
        // Ids 1 and 2 build single-choice lists with "all" at index 0 and list element i at index
        // i+1, with index 0 preselected. Any other id returns null. onResume removes both dialogs
        // after reloading so their items are rebuilt.
        AlertDialog.Builder builder;
        AlertDialog alert = null;
        switch (id) {
            case 1://구분 조회
                CharSequence[] list = new CharSequence[gubunList.size() + 1];
                list[0] = this.res.getString(R.string.lbl_all);
                for (int i = 0; i < gubunList.size(); i++) {
                    list[i + 1] = ((Gubun) gubunList.get(i)).getName();
                }
                builder = new AlertDialog.Builder(this);
                builder.setTitle(res.getString(R.string.spinner_gubun));
                builder.setSingleChoiceItems(list, 0, new MoneyListFilterListener(this));
                alert = builder.create();
                break;
            case 2://카드/계좌 조회
                CharSequence[] list2 = new CharSequence[cardList.size() + 1];
                list2[0] = this.res.getString(R.string.lbl_all);
                for (int i = 0; i < cardList.size(); i++) {
                    list2[i + 1] = ((Card) cardList.get(i)).getName();
                }
                builder = new AlertDialog.Builder(this);
                builder.setTitle(res.getString(R.string.spinner_card));
                builder.setSingleChoiceItems(list2, 0, new MoneyListSecondFilterListener(this));
                alert = builder.create();
                break;
        }

        return alert;
    }

    // menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The result of super decides whether the menu is shown. The branches below only add or
        // toggle items.
        boolean result = super.onCreateOptionsMenu(menu);

        String sPrevDt = this.intent.getStringExtra("sPrevDt");
        String sNextDt = this.intent.getStringExtra("sNextDt");

        // Fixed-range mode adds only add, info and send-mail. Their ids overlap the context-menu
        // ids but are handled in onOptionsItemSelected.
        if (sPrevDt != null && !"".equals(sPrevDt)
            && sNextDt != null && !"".equals(sNextDt)) {
            menu.add(0, menuAddId, 0, res.getString(R.string.lbl_menu_money_add));
            menu.add(0, menuInfoId, 1, res.getString(R.string.lbl_menu_info));
            menu.add(0, menuMailId, 2, res.getString(R.string.lbl_menu_send_mail));
        } else if (Tab.modernStyle) {
            menu.getItem(0).setVisible(true);
            menu.getItem(1).setVisible(true);
            menu.getItem(2).setVisible(true);
            menu.getItem(3).setVisible(false);
            menu.getItem(4).setVisible(false);
            menu.getItem(5).setVisible(false);
            menu.getItem(6).setVisible(false);
        } else {
            // Group, item, order,
            menu.add(0, menuAddId, 0, res.getString(R.string.lbl_menu_money_add));
            // requestMoneyMod is reused as the menu id for opening bookmarks, and
            // onOptionsItemSelected routes it to BookmarkList.
            menu.add(0, requestMoneyMod, 0, res.getString(R.string.lbl_menu_money_add_bookmark));
            menu.add(0, menuSmsId, 0, res.getString(R.string.lbl_menu_money_sms));
        }

        return result;
    }

    @Override
    protected void onDestroy() {
        // Setting the field to null after close2 keeps a second onDestroy pass from closing the
        // helper again.
        if (null != this.dbHelper) {
            this.dbHelper.close2();
            this.dbHelper = null;
        }

        super.onDestroy();

        /*** 광고 관련 */
        AdManager.clearAds(this);
    }

    // item click
    @Override
    protected void onListItemClick(ListView list, View v, int position,
        long id) {
        super.onListItemClick(list, v, position, id);

        // The tapped record is kept in moneyVo, the field the item dialog's listener can reach
        // through this activity.
        this.moneyVo = (MoneyRecord) this.moneyList.get(position);

        DialogInterface.OnClickListener listener = new MoneyListItemMenuListener(this);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle(MoneySaveUtils.formatCompactDate(this.moneyVo.getDateTime())
            + " " + MoneySaveUtils.formatCompactTime(this.moneyVo.getDateTime()));
        alert.setMessage(MoneySaveUtils.buildMoneyDescription(
                this.prefs, this.res, this.moneyVo, false, this.unit));
        // The three buttons offer divide, modify and delete, and one shared
        // MoneyListItemMenuListener handles them all.
        alert.setPositiveButton(res.getString(R.string.lbl_divide), listener);
        alert.setNeutralButton(res.getString(R.string.lbl_mod), listener);
        alert.setNegativeButton(res.getString(R.string.lbl_del), listener);
        alert.show();
    }

    // option menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = null;
        boolean result = true;
        // Each action has two ids: the one added in code by onCreateOptionsMenu and the R.id of
        // the matching item from a menu resource.
        switch (item.getItemId()) {
            case menuInfoId:
            case R.id.menu_item4://info
                MoneySaveUtils.showInfoDialog(this, this.res);

                break;
            case menuAddId:
            case R.id.menu_item1://add money
                intent = new Intent(this.getApplicationContext(),
                        MoneyMod.class);
                // A new record starts empty: blank date and texts, no category or card (-1),
                // amount 0, divide sequence 0. Only the money type comes from this screen.
                intent.putExtra("isAdd", true);
                intent.putExtra("sDt", "");
                intent.putExtra("iMoneyType", iMoneyType);
                intent.putExtra("iGubun", -1);
                intent.putExtra("iCard", -1);
                intent.putExtra("sDscpt", "");
                intent.putExtra("iMoney", 0);
                intent.putExtra("sMemo", "");
                intent.putExtra("iDivideSeq", 0);

                startActivityForResult(intent, requestMoneyMod);
                break;
            case menuMailId:
            case R.id.menu_item5://send mail
                MoneySaveUtils.sendFeedbackMail(this, this.res);

                break;
            case menuPrefId:
            case R.id.menu_item6://setting
                intent = new Intent(this.getApplicationContext(),
                        PrefActivityFromResource.class);
                startActivity(intent);
                break;
            case requestMoneyMod:
            case R.id.menu_item2:   // 즐겨찾기
                intent = new Intent(this.getApplicationContext(), BookmarkList.class);

                // Request code 13 is let through by onActivityResult whatever the result code.
                startActivityForResult(intent, 13);
                break;
            case menuSmsId:
            case R.id.menu_item3:   // sms
                MoneyListSmsChoiceListener smsListener = new MoneyListSmsChoiceListener(this);

                // The SMS chooser offers two labelled options, and its third label is null.
                MoneySaveUtils.showChoiceDialog(this, "SMS",
                    res.getString(R.string.lbl_sms_msg), 2,
                    res.getString(R.string.lbl_menu_money_add_sms),
                    res.getString(R.string.lbl_menu_money_mail_sms),
                    null, smsListener);
                break;
            default:
                result = false;
        }
        return result;
    }

    // onResume
    @Override
    protected void onResume() {
        super.onResume();

        /**
         * reset notification
         */
        MoneySaveUtils.cancelNotifications(this.getApplicationContext());

        // The flag is static and cleared before finishing, so a later resume of another screen no
        // longer sees it.
        if (MoneySaveUtils.dbVersionChanged) {
            MoneySaveUtils.dbVersionChanged = false;
            this.finish();
        }

        MoneySaveUtils.applyOrientation(this, this.prefs);

        /**************************************************
         * 설정 등록후 조회 수행
         * 입력/수정 데이터 처리후 조회 수행
         *
         */
        try {
            String sPrevDt = this.intent.getStringExtra("sPrevDt");
            String sNextDt = this.intent.getStringExtra("sNextDt");

            if (sPrevDt != null && !"".equals(sPrevDt)
                && sNextDt != null && !"".equals(sNextDt)) {
                // sPrevDt and sNextDt are read as yyyyMMdd and rewritten as yyyy-MM-dd through
                // fixed substrings. A value shorter than 8 characters throws, and the catch below
                // only prints the stack trace.
                this.txtBeginDt.setText(sPrevDt.substring(0, 4) + "-"
                        + sPrevDt.substring(4, 6) + "-" + sPrevDt.substring(6, 8));
                this.txtEndDt.setText(sNextDt.substring(0, 4) + "-"
                        + sNextDt.substring(4, 6) + "-" + sNextDt.substring(6, 8));
                // In fixed-range mode the filters come from the same intent. refreshFilterLabels
                // then checks them against the loaded lists before the query.
                iGubun = intent.getIntExtra("iGubun", -1);
                iCard = intent.getIntExtra("iCard", -1);
                refreshFilterLabels();
                updateMoneyList();

            } else if (MoneySaveUtils.statsDirty
                || MoneySaveUtils.dataDirty
                || MoneySaveUtils.listDirty
                || MoneySaveUtils.summaryDirty) {
                // 설정이 변경 되거나 가계부 입력 처리 등 업무 처리가 발생 한 경우만 조회
                if (MoneySaveUtils.statsDirty) {
                    // statsDirty re-derives the default dates from preferences, for example after
                    // begin_day or force_begin_date changes.
                    applyDefaultDates();

                    MoneySaveUtils.statsDirty = false;
                }

                if (MoneySaveUtils.dataDirty
                    || MoneySaveUtils.listDirty
                    || MoneySaveUtils.summaryDirty) {
                    this.gubunList = MoneySaveUtils.loadCategories(
                        (this.iMoneyType == 0) ? "P" : "M", this.dbHelper);
                    this.cardList = MoneySaveUtils.loadBankAccounts(this.dbHelper);
                    refreshFilterLabels();
                    // The filter dialogs are rebuilt from the reloaded lists on their next show.
                    removeDialog(1);
                    removeDialog(2);

                    // The mixed list clears dataDirty and type 0 clears listDirty. Flags not
                    // cleared here stay set, so later resumes keep reloading until something
                    // clears them.
                    if (-1 == iMoneyType) {
                        MoneySaveUtils.dataDirty = false;
                    } else if (this.iMoneyType == 0) {
                        MoneySaveUtils.listDirty = false;
                    } else if (this.iMoneyType == 0) {
                        MoneySaveUtils.summaryDirty = false;
                    }
                }

                // Runs whenever any of the four flags was set, including statsDirty alone, so new
                // dates are applied at once.
                updateMoneyList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String sPrevDt = this.intent.getStringExtra("sPrevDt");
        String sNextDt = this.intent.getStringExtra("sNextDt");

        // isListRefresh is set only by a MoneyMod result in fixed-range mode. It raises two static
        // flags here for other screens that read them.
        if (sPrevDt != null && !"".equals(sPrevDt)
            && sNextDt != null && !"".equals(sNextDt)
            && this.isListRefresh) {
            MoneySaveUtils.recordSaved = true;
            MoneySaveUtils.recordModified = true;
        }
    }
}
