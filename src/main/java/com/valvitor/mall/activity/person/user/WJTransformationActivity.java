/*
 * Lets the user move money between their own accounts. It loads the accounts with their
 * destination options, lets the user pick a source and then a destination through two popup
 * windows, and asks the server to check or perform the move for the typed amount.
 * getTransformationmsg fills exchangeBeanList, which gates the source picker; picking a source
 * stores positions and cutaccountId and clears the destination, and picking a destination stores
 * addaccountId. Changes to source, destination or amount call getSubmitonself(true) for a preview,
 * while the transfer button calls getSubmitonself(false) to submit.
 */
package com.valvitor.mall.activity.person.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.ExchangeBean;
import com.valvitor.mall.model.TypeBean;
import com.valvitor.mall.popuwin.TransferToAccountsPowuWindow;
import com.valvitor.mall.popuwin.TransformationPowuWindow;
import com.valvitor.mall.utils.GsonUtil;
import com.valvitor.mall.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 账户间转账
 */
public class WJTransformationActivity extends SPBaseActivity {

    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.ll_wjtransformation)
    LinearLayout llWjtransformation;
    @BindView(R.id.tv_service_charge)
    TextView tvServicecharge;
    @BindView(R.id.tv_transfer_account)
    TextView tvTransferaccount;
    @BindView(R.id.tv_transfer_to_account)
    TextView tvTransfertoaccount;
    @BindView(R.id.tv_proportion)
    TextView tvProportion;
    @BindView(R.id.et_input_amount)
    EditText etInputamount;
    @BindView(R.id.tv_amountonaccount)
    TextView tvAmountonaccount;
    @BindView(R.id.tv_account_withdrawal_money)
    TextView tvAccountwithdrawalmoney;
    @BindView(R.id.tv_wjtransformation_moneyflage)
    TextView tvMoneyflage;
    /**
     * Filled only by appending server accounts; an index into it comes from the source popup,
     * which is built from these same entries.
     */
    public List<ExchangeBean.AllaccountBean> exchangeBeanList;
    /**
     * Supplies the money label that prefixes every amount shown on this screen, for example the
     * label followed by "0" for an empty amount.
     */
    private SysPubTextModel sysPubTextModel;
    /**
     * 1001 marks that no source account has been chosen yet; the destination picker stays closed
     * while the field holds it.
     */
    public int positions = 1001;
    /**
     * Source and destination account ids sent to the server; null means not chosen, and a null id
     * is left out of the request rather than sent empty.
     */
    public String cutaccountId = null;
    public String addaccountId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wjtransformation);
        // Binding must follow setContentView so the annotated fields resolve against this layout;
        // rlTop is read just below and would be null without it.
        ButterKnife.bind(this);
        setTranslucentStatus(this);
        sysPubTextModel = SPMobileApplication.getInstance().getSysPubTextModel();
        // The top strip is resized to the status bar height right after the status bar is made
        // translucent.
        ViewGroup.LayoutParams layoutParams = rlTop.getLayoutParams();
        layoutParams.height = getStatusBarHeight(this);
        rlTop.setLayoutParams(layoutParams);
        setBaseHeader();
    }

    @Override
    public void initSubViews() {
        this.exchangeBeanList = new ArrayList<>();
        // The watcher acts only after the text changes and only once both account names are shown;
        // if either is missing it does nothing, so typing before choosing accounts never calls the
        // server.
        etInputamount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                if (TextUtils.isEmpty(tvTransferaccount.getText().toString())) return;
                if (TextUtils.isEmpty(tvTransfertoaccount.getText().toString())) return;
                // An emptied field shows the label followed by 0 directly with no request,
                // matching getSubmitonself, which also returns early on empty text.
                if (TextUtils.isEmpty(editable.toString())) {
                    tvAmountonaccount.setText(String.format("%s0", sysPubTextModel.getMoney_account()));
                } else {
                    // The amount passes through an Rx stream whose value is delivered on the main
                    // thread before getSubmitonself(true) runs, since that method reads the
                    // EditText and its response updates views; errors from the stream are ignored.
                    Observable.just(editable.toString()).debounce(500, TimeUnit.MILLISECONDS, Schedulers.newThread())
                            .switchMap(new Function<String, ObservableSource<String>>() {
                                @Override
                                public ObservableSource<String> apply(String s) throws Exception {
                                    return Observable.just(s);
                                }
                            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public void onNext(String s) {
                            getSubmitonself(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                }
            }
        });
        // Initial state: the money label alone as the currency mark, and the label plus 0 for both
        // the resulting amount and the source balance until real values arrive.
        tvMoneyflage.setText(String.format("%s", sysPubTextModel.getMoney_account()));
        tvAmountonaccount.setText(String.format("%s0", sysPubTextModel.getMoney_account()));
        tvAccountwithdrawalmoney.setText(String.format("%s0", sysPubTextModel.getMoney_account()));
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // Only the account list is fetched up front; no preview can run until the user picks
        // accounts and types an amount.
        getTransformationmsg();
    }

    @OnClick({R.id.rl_back, R.id.ll_transferaccount, R.id.ll_transfertoaccount, R.id.tv_interturn})
    public void onClick(View view) {
        // Views are told apart by id; the four ids are those listed in the @OnClick annotation
        // above.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_transferaccount:
                // The source picker opens only after getTransformationmsg has added accounts;
                // before that a tap does nothing.
                if (exchangeBeanList.size() > 0) {
                    final TransformationPowuWindow transformationPowuWindow = new TransformationPowuWindow(WJTransformationActivity.this, llWjtransformation, exchangeBeanList);
                    transformationPowuWindow.showPowuWindow();
                    transformationPowuWindow.setOnStaleyRenewItemClickListener(new TransformationPowuWindow.OnStaleyRenewItemClickListener() {
                        @Override
                        public void OnPopuWinDowItemClick(int positions) {
                            // The lambda parameter shadows the field, so the qualified name is
                            // needed to store the chosen index.
                            WJTransformationActivity.this.positions = positions;
                            tvTransferaccount.setText(exchangeBeanList.get(positions).getName());
                            tvAccountwithdrawalmoney.setText(String.format("%s%s", sysPubTextModel.getMoney_account(), String.valueOf(exchangeBeanList.get(positions).getMoney())));
                            // A new source invalidates the old destination, because destination
                            // options come from the chosen source's own list; the text, hint and
                            // addaccountId are reset together so the next request carries no stale
                            // destination.
                            tvTransfertoaccount.setText("");
                            tvTransfertoaccount.setHint("点击选择");
                            addaccountId = null;
                            cutaccountId = exchangeBeanList.get(positions).getAccount_id();
                            if (TextUtils.isEmpty(tvTransferaccount.getText().toString())) return;
                            if (TextUtils.isEmpty(tvTransfertoaccount.getText().toString())) return;
                            getSubmitonself(true);
                        }
                    });
                }

                break;
            case R.id.ll_transfertoaccount:
                // The 1001 check keeps get(positions) from running before a source is chosen.
                if (positions != 1001) {
                    final List<ExchangeBean.AllaccountBean.ListBean> list = exchangeBeanList.get(positions).getList();
                    final TransferToAccountsPowuWindow transferToAccountsPowuWindow = new TransferToAccountsPowuWindow(WJTransformationActivity.this, llWjtransformation, list);
                    transferToAccountsPowuWindow.showPowuWindow();
                    transferToAccountsPowuWindow.setOnStaleyRenewItemClickListener(new TransferToAccountsPowuWindow.OnStaleyRenewItemClickListener() {
                        @Override
                        public void OnPopuWinDowItemClick(int positions) {
                            // The chosen destination also fills in the shown ratio and fee,
                            // replacing the fee that getTransformationmsg set.
                            tvTransfertoaccount.setText(list.get(positions).getName());
                            tvProportion.setText(list.get(positions).getOnselfratio());
                            tvServicecharge.setText(list.get(positions).getOnselfee());
                            addaccountId = list.get(positions).getAccount_id();
                            getSubmitonself(true);
                        }
                    });
                }
                break;
            case R.id.tv_interturn: //转让
                // The same request as the preview but without act, so the server is asked to
                // perform the transfer.
                getSubmitonself(false);
                break;
        }
    }

    /**
     * Posts with no parameters; on success the service-charge text is set from the response and
     * its accounts are appended to exchangeBeanList, so a second call would list every account
     * twice. Both outcomes hide the small loading toast.
     */
    public void getTransformationmsg() {
        String url = SPMobileHttptRequest.getRequestUrl("api", "user", "exchange");
        RequestParams requestParams = new RequestParams();
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String s, Object o) {
                hideLoadingSmallToast();
                ExchangeBean accountBean = new Gson().fromJson(o.toString(), ExchangeBean.class);
                tvServicecharge.setText(accountBean.getPayment_fee());
                exchangeBeanList.addAll(accountBean.getAllaccount());
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String s, int i) {
                hideLoadingSmallToast();
            }
        });
    }


    /**
     * Sends the chosen ids and the typed amount to the submitonself endpoint; when type is true it
     * adds act=check to ask for a preview, otherwise it requests the real transfer.
     */
    public void getSubmitonself(final boolean type) {
        String url = SPMobileHttptRequest.getRequestUrl("api", "user", "submitonself");
        RequestParams requestParams = new RequestParams();
        if (cutaccountId != null) requestParams.put("cutaccount_id", cutaccountId);
        if (addaccountId != null) requestParams.put("addaccount_id", addaccountId);
        // Amount guard: empty text, text that does not parse as a double, or a value at or below
        // zero ends the call with no request. For example "0.00" parses to 0 and "abc" throws
        // NumberFormatException, so neither reaches the server.
        if (StringUtils.getInstance().isEmpty(etInputamount.getText().toString()))
            return;
        try {
            if (Double.parseDouble(etInputamount.getText().toString()) <= 0)
                return;
        } catch (NumberFormatException e) {
            return;
        }
        // The raw text is sent, not the parsed double, so "1.50" goes out exactly as typed.
        requestParams.put("money", etInputamount.getText().toString());
        if (type) requestParams.put("act", "check");
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String s, Object o) {
                hideLoadingSmallToast();
                if (o != null) {
                    final TypeBean typeBean = GsonUtil.parseJsonWithGson(o.toString(), TypeBean.class);
                    // The label plus the server's realmoney is shown first; the branches below may
                    // then override it according to the response type code.
                    tvAmountonaccount.setText(String.format("%s%s", sysPubTextModel.getMoney_account(), typeBean.getRealmoney()));
                    // Codes 1001 and 1004 reset the amount to the label plus 0, with 1001 also
                    // toasting the message; 1002 only toasts; 1003 copies the source balance text
                    // as shown, so a source holding 100 displays the label plus 100.
                    if (typeBean.getType() == 1001) {
                        tvAmountonaccount.setText(String.format("%s0", sysPubTextModel.getMoney_account()));
                        showToast(s);
                    } else if (typeBean.getType() == 1002) {
                        showToast(s);
                    } else if (typeBean.getType() == 1003) {
                        tvAmountonaccount.setText(String.format("%s", tvAccountwithdrawalmoney.getText().toString()));
                        showToast(s);
                    } else if (typeBean.getType() == 1004) {
                        tvAmountonaccount.setText(String.format("%s0", sysPubTextModel.getMoney_account()));
                    } else if (typeBean.getType() == 200 && !type) {
                        showToast(s);
                        finish();
                    }
                }

            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String s, int i) {
                hideLoadingSmallToast();
                // A message is shown only when the failure callback provides one.
                if (s != null)
                    showToast(s);
            }
        });
    }


}
