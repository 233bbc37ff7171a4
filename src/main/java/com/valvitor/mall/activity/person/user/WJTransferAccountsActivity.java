/*
 * Runs a screen that moves money from one of the user's built-in accounts to another member,
 * identified by the mobile number typed in the recipient field. getTransferaccounts loads the
 * source accounts and either lists up to three inline or exposes a pop-up picker. Both pickers set
 * transferAccountid and the available-amount label. Typing a recipient triggers readNickname, and
 * typing an amount or choosing an account triggers checkorsentSubmitotherself in check mode, which
 * updates the arrival-amount label. Tapping confirm opens a password pad whose input sends the
 * same request in submit mode.
 */
package com.valvitor.mall.activity.person.user;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.TransferAccountsBean;
import com.valvitor.mall.model.TypeBean;
import com.valvitor.mall.popuwin.InputPasswordPopuWindow;
import com.valvitor.mall.popuwin.TransferAccountsPowuWindow;
import com.valvitor.mall.utils.DensityUtil;
import com.valvitor.mall.utils.GsonUtil;
import com.valvitor.mall.utils.SPUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

public class WJTransferAccountsActivity extends SPBaseActivity {

    /**
     * ====账户-======
     **/
    @BindView(R.id.tv_amountonaccount)
    TextView tvAmountonaccount;
    @BindView(R.id.tv_availableamount)
    TextView tvAvailableamount;
    @BindView(R.id.tv_account_withdrawal_tixianzhanghu_flage)
    TextView texianZhangHuFlag;
    @BindView(R.id.ll_wjaccount_withdrawal_showaccount)
    LinearLayout llShowaccount;

    /**
     * ====输入框-======
     **/
    @BindView(R.id.tv_transfer_accounts_moneyflage)
    TextView tvMoneyflage;
    @BindView(R.id.et_input_amount)
    EditText etInputamount;

    /**
     * 选择转账账户
     **/
    @BindView(R.id.tv_transfer_account)
    TextView tvTransferaccount;
    @BindView(R.id.ll_transfer_account)
    LinearLayout llTransferAccount;
    @BindView(R.id.et_transfer_to_account)
    TextView etTransfertoaccount;
    @BindView(R.id.tv_transfer_accounts_nickname)
    TextView tvNickName;
    @BindView(R.id.tv_servicecharge)
    TextView tvServicecharge;
    /**
     * 头
     **/
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;

    /**
     * Shared text settings from the application; its money_account string prefixes every amount
     * label on this screen.
     */
    private SysPubTextModel sysPubTextModel;

    /**
     * Source accounts from the server; getTransferaccounts fills it, and both account pickers read
     * rows from it by index.
     */
    private List<TransferAccountsBean> transferAccountsBeanList;//账户列表数据

    @BindView(R.id.tv_activity_tomember)
    TextView tvToMember;

    /**
     * Password pad, created on the first confirm tap and reused afterwards. The keyboard listener
     * and the submit response also read it.
     */
    private InputPasswordPopuWindow inputPasswordPopuWindow;

    /**
     * Last password typed into the pad. It is sent only in submit mode, after passing through
     * SPUtils.md5WithAuthCode.
     */
    private String pwd = "";
    /**
     * Id of the chosen source account, sent as cutaccount_id. It stays null until an account is
     * picked, and the confirm tap refuses to continue while it is empty.
     */
    private String transferAccountid;


    /**
     * Inflates and binds the views before touching any bound field, then fills the three money
     * labels with the prefix (two of them followed by "0"). It also sizes the top bar to the
     * status-bar height so content clears a translucent status bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_accounts);
        setTranslucentStatus(this);
        ButterKnife.bind(this);
        sysPubTextModel = SPMobileApplication.getInstance().getSysPubTextModel();
        //默认0
        tvMoneyflage.setText(String.format("%s", sysPubTextModel.getMoney_account()));
        tvAmountonaccount.setText(String.format("%s0", sysPubTextModel.getMoney_account()));
        tvAvailableamount.setText(String.format("%s0", sysPubTextModel.getMoney_account()));
        //头动态衡量
        ViewGroup.LayoutParams layoutParams = rlTop.getLayoutParams();
        // The header row is exactly as tall as the status bar, so it acts as a spacer under
        // setTranslucentStatus.
        layoutParams.height = getStatusBarHeight(this);
        rlTop.setLayoutParams(layoutParams);
        setBaseHeader();

    }

    /**
     * Creates the account list and wires the two input watchers and keyboard detection. The list
     * is created here, so this must run before getTransferaccounts' response arrives.
     */
    @Override
    public void initSubViews() {
        transferAccountsBeanList = new ArrayList<>();
        etTransfertoaccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Each edit clears the nickname first. The confirm tap rejects an empty nickname,
                // so a transfer is blocked until a lookup for the current text returns a name.
                tvNickName.setText("");
                // An empty recipient resets the arrival label to the prefix plus "0" and skips the
                // lookup.
                if (StringUtils.getInstance().isEmpty(s.toString())) {
                    tvAmountonaccount.setText(String.format("%s0", sysPubTextModel.getMoney_account()));
                } else {
                    // Each non-empty edit starts its own Rx chain, which delivers the text on the
                    // main thread. readNickname then reads the field's current text, not the
                    // emitted value.
                    Observable.just(s.toString())
                            .debounce(500, TimeUnit.MILLISECONDS, Schedulers.newThread())
                            .switchMap(new Function<String, ObservableSource<String>>() {
                                @Override
                                public ObservableSource<String> apply(String s) throws Exception {
                                    return Observable.just(s);
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(String data) {
                                    readNickname();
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
        etInputamount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // With no amount typed, no check request is sent, and the arrival label keeps its
                // last value.
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                // Like the recipient watcher, each non-empty amount edit starts its own chain that
                // ends on the main thread.
                Observable.just(s.toString())
                        .debounce(400, TimeUnit.MILLISECONDS, Schedulers.newThread())
                        .switchMap(new Function<String, ObservableSource<String>>() {
                            @Override
                            public ObservableSource<String> apply(String s) throws Exception {
                                return Observable.just(s);
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(String s) {
                                // true selects check mode, so the server is asked for the amount
                                // that would arrive and no password is sent.
                                checkorsentSubmitotherself(true);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
        initSoftKeyBord();
    }

    /*** ---------------软键盘事件-----------------**/
    private ArrayList<WJAccountWithdrawalActivity.OnSoftKeyboardStateChangedListener> mKeyboardStateListeners;
    /**
     * Global-layout callback added to the decor view. It compares the visible frame with the
     * screen height to tell whether the soft keyboard is up.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;
    /**
     * Last known keyboard state. Listeners are told only when a new measurement flips it.
     */
    private boolean mIsSoftKeyboardShowing;
    /**
     * Full display height in pixels, read once in initSoftKeyBord and used as the baseline for
     * every measurement.
     */
    int screenHeight = 0;//屏幕高度

    /**
     * keyboard state listener
     */
    public interface OnSoftKeyboardStateChangedListener {
        /**
         * 监听软键盘开启还是关闭
         *
         * @param stateChanged      true为开启，false为关闭
         * @param height            屏幕高度与可见区域高度之差
         */
        void OnSoftKeyboardStateChanged(boolean stateChanged, int height);
    }

    /**
     * Adds a listener typed by WJAccountWithdrawalActivity's interface. The list is created in
     * initSoftKeyBord, so calls must come after it. A null argument is ignored.
     */
    public void addSoftKeyboardChangedListener(WJAccountWithdrawalActivity.OnSoftKeyboardStateChangedListener keyboardStateListener) {
        if (null != keyboardStateListener) {
            mKeyboardStateListeners.add(keyboardStateListener);
        }
    }

    /**
     * Removes a listener from the same list. A null argument is ignored.
     */
    public void removeSoftKeyboardChangedListener(WJAccountWithdrawalActivity.OnSoftKeyboardStateChangedListener keyboardStateListener) {
        if (null != keyboardStateListener) {
            mKeyboardStateListeners.remove(keyboardStateListener);
        }
    }


    /**
     * Reads the screen height, registers a global-layout listener on the decor view, and then adds
     * one keyboard listener that shifts the password pad.
     */
    private void initSoftKeyBord() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;//屏幕高度

        mIsSoftKeyboardShowing = false;
        mKeyboardStateListeners = new ArrayList<>();
        mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // Height hidden below the visible frame. Example: a 1920 px screen with a visible
                // frame 1000 px tall gives heightDiff 920.
                int heightDiff = screenHeight - (r.bottom - r.top);//被遮挡的高度
                // The keyboard counts as shown only when more than a third of the screen is
                // hidden. In the example, 920 > 640 (1920 / 3), so it is showing.
                boolean isKeyboardShowing = heightDiff > screenHeight / 3;//判断键盘是否弹出
                //键盘状态变化时通知监听器
                if ((mIsSoftKeyboardShowing && !isKeyboardShowing)
                        || (!mIsSoftKeyboardShowing && isKeyboardShowing)) {
                    // The state is updated before notifying, so listeners see the new value, and
                    // repeated layouts with no change notify nobody.
                    mIsSoftKeyboardShowing = isKeyboardShowing;//赋值给全局变量
                    for (int i = 0, size = mKeyboardStateListeners.size(); i < size; i++) {
                        WJAccountWithdrawalActivity.OnSoftKeyboardStateChangedListener listener = mKeyboardStateListeners
                                .get(i);
                        listener.OnSoftKeyboardStateChanged(mIsSoftKeyboardShowing,
                                heightDiff);
                    }
                }
            }

        };

        //添加layout大小发生改变监听器
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);

        //设置listener
        addSoftKeyboardChangedListener(new WJAccountWithdrawalActivity.OnSoftKeyboardStateChangedListener() {
            @Override
            public void OnSoftKeyboardStateChanged(boolean stateChanged, int height) {
                // Only acts after the password pad has been created on the first confirm tap.
                if (inputPasswordPopuWindow != null) {
                    //有弹出框
                    if (stateChanged) {
                        //弹出框上移
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) inputPasswordPopuWindow.getLlPasswordParent().getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, DensityUtil.getInstance().dip2px(60));
                        inputPasswordPopuWindow.getLlPasswordParent().setLayoutParams(layoutParams);
                    } else {
                        //弹出框归位
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) inputPasswordPopuWindow.getLlPasswordParent().getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        inputPasswordPopuWindow.getLlPasswordParent().setLayoutParams(layoutParams);
                    }
                }
            }
        });

    }


    /**
     * Starts loading the source accounts, which fill transferAccountsBeanList for both pickers.
     */
    @Override
    public void initData() {
        getTransferaccounts();
    }

    @Override
    public void initEvent() {

    }


    @OnClick({R.id.rl_back, R.id.ll_cashaccount, R.id.ll_transfer_account, R.id.tv_transferaccounts})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_cashaccount:

                break;
            //选择转账的账户
            case R.id.ll_transfer_account:
                // Builds a new picker on each tap from the current list, anchored to the top bar.
                // It holds the list itself, so a list that is still loading shows as empty.
                TransferAccountsPowuWindow transferAccountsPowuWindow = new TransferAccountsPowuWindow(WJTransferAccountsActivity.this, rlTop, transferAccountsBeanList);
                transferAccountsPowuWindow.showPowuWindow();
                transferAccountsPowuWindow.setOnStaleyRenewItemClickListener(new TransferAccountsPowuWindow.OnStaleyRenewItemClickListener() {
                    @Override
                    public void OnPopuWinDowItemClick(int position) {
                        // The tapped row sets the account name, id, fee text and available amount
                        // together, so these labels always describe the same account.
                        tvTransferaccount.setText(transferAccountsBeanList.get(position).getName());
                        transferAccountid = transferAccountsBeanList.get(position).getAccount_id() + "";
                        tvServicecharge.setText(transferAccountsBeanList.get(position).getOthercharge());
                        tvAvailableamount.setText(sysPubTextModel.getMoney_account() + transferAccountsBeanList.get(position).getMoney());
                        // With no recipient yet, there is nothing to check; otherwise the arrival
                        // amount is re-checked for the new source account.
                        if (StringUtils.getInstance().isEmpty(etTransfertoaccount.getText().toString())) {
                            return;
                        }

                        checkorsentSubmitotherself(true);
                    }
                });
                break;
            //确定转账
            case R.id.tv_transferaccounts:
                // Checks run in order: source account, recipient, amount, then a recipient
                // nickname found by readNickname. The first failure shows its toast and stops.
                if (TextUtils.isEmpty(transferAccountid)) {
                    showFailedToast("转出账户为空");
                    return;
                }
                if (TextUtils.isEmpty(etTransfertoaccount.getText().toString())) {
                    showFailedToast("会员号为空");
                    return;
                }
                if (TextUtils.isEmpty(etInputamount.getText().toString())) {
                    showFailedToast("请输入金额");
                    return;
                }
                if (StringUtils.getInstance().isEmpty(tvNickName.getText().toString())) {
                    showFailedToast("未查到转账用户");
                    return;
                }

                //密码键盘
                if (inputPasswordPopuWindow == null) {
                    // Created once and kept. Its finish callback stores the password and sends the
                    // real transfer by calling checkorsentSubmitotherself with false.
                    inputPasswordPopuWindow = new InputPasswordPopuWindow(WJTransferAccountsActivity.this, getWindow().getDecorView());
                    inputPasswordPopuWindow.setOnInputPaasworPopuWindowInputFinish(new InputPasswordPopuWindow.OnInputPaasworPopuWindowInputFinish() {
                        @Override
                        public void onFinishInput(String inputString) {
                            pwd = inputString;
                            checkorsentSubmitotherself(false);
                        }
                    });
                }
                if (inputPasswordPopuWindow != null) {
                    // Clears previously typed digits, so each showing starts with an empty pad.
                    inputPasswordPopuWindow.getInputEditViewLayout().cleanData();
                }
                inputPasswordPopuWindow.showPowuWindow();
                break;
        }
    }

    /***
     * 获取内置转账账户
     */
    public void getTransferaccounts() {
        // Posts with no parameters. The response is expected to be a JSON array of accounts.
        String url = SPMobileHttptRequest.getRequestUrl("api", "user", "transfer_accounts");
        RequestParams requestParams = new RequestParams();
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String s, Object data) {
                hideLoadingSmallToast();
                Gson gson = new Gson();
                // Parses the response text into account beans. The first one is flagged as
                // selected, but transferAccountid stays unset until the user taps an account.
                List<TransferAccountsBean> transferAccountsBeans = gson.fromJson(data.toString(), new TypeToken<List<TransferAccountsBean>>() {
                }.getType());
                if (!transferAccountsBeans.isEmpty()) {
                    transferAccountsBeans.get(0).setSelect(true);
                }
                transferAccountsBeanList.addAll(transferAccountsBeans);
                // Three accounts or fewer are shown as inline rows and the picker row is hidden;
                // with more, the picker row is shown instead.
                if (transferAccountsBeanList != null && transferAccountsBeanList.size() <= 3) {
                    //隐藏选择账户
                    llTransferAccount.setVisibility(View.GONE);
                    texianZhangHuFlag.setVisibility(View.VISIBLE);
                    llShowaccount.setVisibility(View.VISIBLE);
                    for (int i = 0; i < transferAccountsBeanList.size(); i++) {
                        final TransferAccountsBean transferAccountsBean = transferAccountsBeanList.get(i);
                        // Inflated with attachToRoot false and added explicitly at the end of the
                        // loop, so rows appear in list order.
                        View view = getLayoutInflater().inflate(R.layout.view_child_wjaccount_zhanghu, llShowaccount, false);
                        ImageView bgImageView = view.findViewById(R.id.iv_view_child_wjacctount_zhanghu_logo);
                        TextView showName = view.findViewById(R.id.tv_view_child_wjacctount_zhanghu_logoname);
                        final ImageView imageViewChoise = view.findViewById(R.id.iv_view_child_wjacctount_zhanghu_logochoise);
                        // Each bean keeps a reference to its own check icon, so any row's click
                        // handler can reset every icon in the list.
                        transferAccountsBean.setImageViewChoise(imageViewChoise);

                        // Loads the logo as a bitmap using the application context. The URL is
                        // first passed through SPUtils.returnHaveHttpoHttps.
                        Glide.with(SPMobileApplication.getInstance())
                                .load(SPUtils.returnHaveHttpoHttps(transferAccountsBean.getLogo()))
                                .asBitmap()
                                .into(bgImageView);
                        showName.setText(StringUtils.getInstance().isEmptyValue(transferAccountsBean.getName()));
                        // Clears every bean's flag and icon, then marks the tapped row.
                        // transferAccountid, the available amount and the fee follow the tapped
                        // bean, so exactly one inline row shows as chosen.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                //先全部取消选中
                                for (int i = 0; i < transferAccountsBeanList.size(); i++) {
                                    TransferAccountsBean transferAccountsBean = transferAccountsBeanList.get(i);
                                    transferAccountsBean.setSelect(false);
                                    transferAccountsBean.getImageViewChoise().setImageDrawable(getResources().getDrawable(R.drawable.icon_unchosed));
                                }
                                if (transferAccountsBean.isSelect()) {//已经选择
                                    transferAccountsBean.setSelect(false);
                                    imageViewChoise.setImageDrawable(getResources().getDrawable(R.drawable.icon_unchosed));
                                } else {//未选择
                                    transferAccountid = transferAccountsBean.getAccount_id();
                                    //设置可用金额
                                    imageViewChoise.setImageDrawable(getResources().getDrawable(R.drawable.icon_chosed));
                                    tvAvailableamount.setText(sysPubTextModel.getMoney_account() + transferAccountsBean.getMoney());
                                    transferAccountsBean.setSelect(true);
                                    tvServicecharge.setText(transferAccountsBean.getOthercharge());
                                }
                            }
                        });
                        llShowaccount.addView(view);

                    }

                } else {
                    llTransferAccount.setVisibility(View.VISIBLE);
                }


            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String s, int erroCode) {
                // On failure the list stays empty, so neither picker offers any account.
                hideLoadingSmallToast();
            }
        });
    }

    /**
     * 获取昵称
     */
    public void readNickname() {
        // Looks up the member whose mobile matches the recipient field text at the moment of the
        // call.
        String url = SPMobileHttptRequest.getRequestUrl("api", "user", "get_nickname");
        RequestParams requestParams = new RequestParams();
        requestParams.put("mobile", etTransfertoaccount.getText().toString());
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String s, Object data) {
                hideLoadingSmallToast();
                if (data != null) {
                    // Casts the payload to JSONObject. If the nickname key is missing, getString
                    // throws and the label stays empty, as the watcher left it.
                    JSONObject jsonObject = (JSONObject) data;
                    try {
                        String nickName = jsonObject.getString("nickname");
                        if (StringUtils.getInstance().isEmpty(nickName)) {
                            tvNickName.setText("");
                        } else {
                            // A non-empty nickname here is what lets the confirm tap pass its last
                            // check.
                            tvNickName.setText(nickName);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String s, int erroCode) {
                hideLoadingSmallToast();
                // The server's message is shown only when the failure carries one.
                if (s != null) {
                    showFailedToast(s);
                }
            }
        });
    }

    /**
     * 校验可到账金额或提交转账
     */
    public void checkorsentSubmitotherself(final boolean isCheck) {
        String url = SPMobileHttptRequest.getRequestUrl("api", "user", "submitotherself");
        RequestParams requestParams = new RequestParams();
        requestParams.put("money", etInputamount.getText().toString());
        requestParams.put("cutaccount_id", transferAccountid);
        requestParams.put("mobile", etTransfertoaccount.getText().toString());
        // The act=check parameter is what separates a preview from a real transfer; only submit
        // mode includes pwd.
        if (isCheck) {
            requestParams.put("act", "check");
        } else {
            try {
                requestParams.put("pwd", SPUtils.md5WithAuthCode(pwd));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String s, Object data) {
                hideLoadingSmallToast();
                if (data != null) {
                    // Parses the payload into a TypeBean. Its numeric type picks how the arrival
                    // label is updated.
                    TypeBean typeBean = GsonUtil.parseJsonWithGson(data.toString(), TypeBean.class);
                    if (typeBean.getType() == 1002) {
                        // For type 1002, the arrival label copies the available-amount text, and
                        // the server's message is shown.
                        tvAmountonaccount.setText(tvAvailableamount.getText().toString());
                        showToast(s);
                    } else if (typeBean.getType() == 1003) {
                        // For type 1003, the arrival label falls back to the prefix plus "0".
                        tvAmountonaccount.setText(String.format("%s0", sysPubTextModel.getMoney_account()));
                        showToast(s);
                    } else if (typeBean.getType() == 200) {
                        // For type 200, the label shows the prefix plus realmoney. In submit mode
                        // the pad is dismissed and the screen closes. The pad is not null here,
                        // because submit mode is only reached from its callback.
                        tvAmountonaccount.setText(String.format("%s%s", sysPubTextModel.getMoney_account(), typeBean.getRealmoney()));
                        if (!isCheck) {
                            if (inputPasswordPopuWindow.getPopupWindow().isShowing()) {
                                inputPasswordPopuWindow.getPopupWindow().dismiss();
                            }
                            showToast(s);
                            finish();
                        }
                    }
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String s, int erroCode) {
                // Any failure clears the password pad, so a retry starts from empty digits.
                if (inputPasswordPopuWindow != null) {
                    inputPasswordPopuWindow.getInputEditViewLayout().cleanData();
                }
                hideLoadingSmallToast();
                if (!StringUtils.getInstance().isEmpty(s)) {
                    showFailedToast(s);
                }
            }
        });
    }
}
