/*
 * Loads the user's withdrawable accounts and payout accounts from api/user/get_withdrawal into two
 * lists. It then either lists the accounts as tappable rows or leaves them to a popup picker.
 * Picking an account by either route sets accountId and fills the name, balance and charge;
 * picking a payout account sets payId. Submitting posts both ids and the typed amount to
 * api/user/withdrawal. The lists, ids and cached text model are shared by the click handlers and
 * the callbacks.
 */
package com.valvitor.mall.activity.person.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.AccountWithDrawalBean;
import com.valvitor.mall.popuwin.ArrivalAccountPowuWindow;
import com.valvitor.mall.popuwin.SelectAccountPowuWindow;
import com.valvitor.mall.utils.GsonUtil;
import com.valvitor.mall.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Withdrawal: choose the account to withdraw from (inline rows for up to three accounts, the
 * picker for more), the account the money arrives at, type the amount and submit.
 */
public class WJAccountWithdrawalActivity extends SPBaseActivity {

    /**
     * The top strip, sized to the status bar height in onCreate; it is also the anchor handed to
     * both popups.
     */
    RelativeLayout rlTop;
    TextView tvMoneyflage;
    TextView tvServiceCharge;
    /**
     * Visible only with more than three accounts, as the way into the picker; the flag and the row
     * container below show only with three or fewer.
     */
    LinearLayout llCashaccount;
    TextView texianZhangHuFlag;
    LinearLayout llShowaccount;

    private TextView tvCashAccount;
    private TextView tvAvailable;
    private TextView tvArrivalAccount;
    private EditText etMoney;
    /**
     * Read once in onCreate and used there straight away, so it must be non-null by then; it later
     * supplies the money label prefix.
     */
    private SysPubTextModel sysPubTextModel;
    /**
     * Both lists are filled only by the get_withdrawal callback and are never cleared. The popups
     * and the inline rows take entries from them by position or by iteration.
     */
    private final List<AccountWithDrawalBean.AccountallBean> accountList = new ArrayList<>();
    private final List<AccountWithDrawalBean.PayInfoBean> payInfoList = new ArrayList<>();
    /**
     * Both ids stay null until a choice is made; withdraw sends whatever they hold at that moment.
     */
    private String accountId;
    private String payId;

    /**
     * keyboard state listener
     */
    public interface OnSoftKeyboardStateChangedListener {
        void OnSoftKeyboardStateChanged(boolean stateChanged, int height);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wjaccount_withdrawal);
        // Runs right after setContentView, because ButterKnife looks the views up in the content
        // that is set; rlTop and tvMoneyflage are used just below.
        ButterKnife.bind(this);
        setTranslucentStatus(this);
        sysPubTextModel = SPMobileApplication.getInstance().getSysPubTextModel();
        // "%s" renders the value as text, so a null shows as the word null instead of throwing.
        tvMoneyflage.setText(String.format("%s", sysPubTextModel.getMoney_account()));
        // Runs after setTranslucentStatus. The strip's height is replaced with the status bar
        // height from getStatusBarHeight.
        ViewGroup.LayoutParams layoutParams = rlTop.getLayoutParams();
        layoutParams.height = getStatusBarHeight(this);
        rlTop.setLayoutParams(layoutParams);
        setBaseHeader();
    }

    @Override
    public void initSubViews() {
        tvCashAccount = findViewById(R.id.tv_cash_account);
        tvAvailable = findViewById(R.id.tv_withdrawal_available);
        tvArrivalAccount = findViewById(R.id.tv_arrival_account);
        etMoney = findViewById(R.id.et_withdrawal_money);
    }

    @Override
    public void initData() {
        // Only the request is started here; the account area is laid out when the response
        // arrives.
        getWithdrawalInfo();
    }

    @Override
    public void initEvent() {
    }

    /**
     * Dispatches on view id, so the back row, both account rows and the submit button must route
     * their clicks here; any other id is ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_cashaccount:
                // A new popup is built on every tap from the current accountList. Before the load
                // returns, that list is still empty.
                SelectAccountPowuWindow selectAccountPowuWindow = new SelectAccountPowuWindow(this, rlTop, accountList);
                selectAccountPowuWindow.setOnStaleyRenewItemClickListener(new SelectAccountPowuWindow.OnStaleyRenewItemClickListener() {
                    @Override
                    public void OnPopuWinDowItemClick(int position) {
                        // position indexes accountList, the same list the popup was given.
                        chooseAccount(accountList.get(position));
                    }
                });
                selectAccountPowuWindow.showPowuWindow();
                break;
            case R.id.ll_accounttype:
                ArrivalAccountPowuWindow arrivalAccountPowuWindow = new ArrivalAccountPowuWindow(this, rlTop, payInfoList);
                arrivalAccountPowuWindow.setOnStaleyRenewItemClickListener(new ArrivalAccountPowuWindow.OnStaleyRenewItemClickListener() {
                    @Override
                    public void OnPopuWinDowItemClick(int index) {
                        // index indexes payInfoList. The row joins name and account with one
                        // space, so "Bank" and "6222" show as "Bank 6222".
                        AccountWithDrawalBean.PayInfoBean payInfo = payInfoList.get(index);
                        payId = payInfo.getId();
                        tvArrivalAccount.setText(payInfo.getName() + " " + payInfo.getAccount());
                    }
                });
                arrivalAccountPowuWindow.showPowuWindow();
                break;
            case R.id.tv_withdrawal:
                withdraw();
                break;
        }
    }

    /**
     * Shared by the inline rows and the picker, so both routes set the same id and the same views.
     * The available line is the money label followed directly by the balance, so label "A" and
     * money "100.00" give "A100.00". The charge is shown as the server sent it.
     */
    private void chooseAccount(AccountWithDrawalBean.AccountallBean account) {
        accountId = account.getAccount_id();
        tvCashAccount.setText(account.getName());
        tvAvailable.setText(sysPubTextModel.getMoney_account() + account.getMoney());
        tvServiceCharge.setText(account.getCharge());
    }

    /** Up to three accounts are shown as rows to tap; more go to the picker behind ll_cashaccount. */
    private void showAccounts() {
        // Three or fewer accounts, zero included, take the inline layout. With zero accounts the
        // inline area shows but holds no rows.
        boolean inline = accountList.size() <= 3;
        llCashaccount.setVisibility(inline ? View.GONE : View.VISIBLE);
        texianZhangHuFlag.setVisibility(inline ? View.VISIBLE : View.GONE);
        llShowaccount.setVisibility(inline ? View.VISIBLE : View.GONE);
        if (!inline) {
            return;
        }
        // Collects every row's mark so that a tap can reset all of them before ticking its own.
        // The list is final so the click listeners can capture it.
        final List<ImageView> marks = new ArrayList<>();
        for (final AccountWithDrawalBean.AccountallBean account : accountList) {
            // Inflated without attaching, then added explicitly below. The row gets layout
            // parameters from llShowaccount and is attached only once.
            View view = getLayoutInflater().inflate(R.layout.view_child_wjaccount_zhanghu, llShowaccount, false);
            final ImageView mark = view.findViewById(R.id.iv_view_child_wjacctount_zhanghu_logochoise);
            marks.add(mark);
            // The logo URL passes through SPUtils.returnHaveHttpoHttps before Glide loads it as a
            // bitmap. Glide is bound to the application context, so the load does not follow this
            // activity's lifecycle.
            Glide.with(SPMobileApplication.getInstance()).load(SPUtils.returnHaveHttpoHttps(account.getLogo())).asBitmap()
                    .into((ImageView) view.findViewById(R.id.iv_view_child_wjacctount_zhanghu_logo));
            ((TextView) view.findViewById(R.id.tv_view_child_wjacctount_zhanghu_logoname)).setText(account.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every mark is reset first, so exactly one row is ticked after any tap.
                    for (ImageView other : marks) {
                        other.setImageResource(R.drawable.icon_unchosed);
                    }
                    mark.setImageResource(R.drawable.icon_chosed);
                    chooseAccount(account);
                }
            });
            // Rows are appended after any children llShowaccount already has.
            llShowaccount.addView(view);
        }
    }

    public void getWithdrawalInfo() {
        String url = SPMobileHttptRequest.getRequestUrl("api", "user", "get_withdrawal");
        SPBaseRequest.postRequest(url, new RequestParams(), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                // Parsed from the response's string form. The accounts are appended to the lists,
                // not swapped in, before the layout is chosen.
                AccountWithDrawalBean bean = GsonUtil.parseJsonWithGson(data.toString(), AccountWithDrawalBean.class);
                accountList.addAll(bean.getAccountall());
                payInfoList.addAll(bean.getPay_info());
                showAccounts();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int code) {
                // On failure the lists stay empty and showAccounts is not called, so the account
                // views keep their layout defaults.
                showFailedToast(msg);
            }
        });
    }

    /** The server checks the choices and the amount, and answers why it refuses. */
    public void withdraw() {
        String url = SPMobileHttptRequest.getRequestUrl("api", "user", "withdrawal");
        RequestParams params = new RequestParams();
        params.put("account_id", accountId);
        params.put("pay_id", payId);
        // The amount goes as typed, with no local parsing, so "" and "12.5" both reach the server
        // unchanged.
        params.put("money", etMoney.getText().toString());
        // The loading toast is hidden in both outcomes. On failure the screen stays open for
        // another try.
        showLoadingSmallToast();
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                hideLoadingSmallToast();
                showToast(msg);
                finish();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int code) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }
}
