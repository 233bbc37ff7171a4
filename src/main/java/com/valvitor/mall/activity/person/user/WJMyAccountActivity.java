/*
 * Shows the user's account rows from the "get_account" endpoint, along with up to three action
 * panels that can be shown or hidden. The previous screen passes an Integer list under the
 * "status" key, and each entry decides whether the panel at the same position is shown. Rows come
 * back as JSON, are marked with item type 1 and are appended to the list the adapter holds.
 * Tapping a row opens WJBudgetActivity with that row's account id, and the other buttons open
 * their own screens. If the status list is missing, the list and adapter are never built and the
 * response is dropped.
 */
package com.valvitor.mall.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.MyAccountAdapter;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.MyAccountListBean;

import java.util.ArrayList;
import java.util.List;

/**
 *    功   能:我的账户页面
 */

public class WJMyAccountActivity extends SPBaseActivity {

    /**
     * The list of account rows, set by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.rv_myaccountmsg)
    RecyclerView rvMyaccountmsg;

    /**
     * 上一界面传来的状态值的key
     */
    public static final String WJMYACCOUNT_SHOWACCOUNT = "status";
    /**
     * Flags from the previous screen, where 1 means show the panel at that position and any other
     * value means hide it.
     */
    List<Integer> integerList;

    //list 封装的数据 adapter
    private List<MyAccountListBean> listBeans;
    /**
     * Stays null when the status extra is missing, which the response handler checks for.
     */
    private MyAccountAdapter accountAdapter;

    @BindView(R.id.rl_top)
    RelativeLayout rlTop;

    //待显示的viewlist
    private List<View> viewList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wjmy_account);
        ButterKnife.bind(this);
        setTranslucentStatus(this);
        // Looked up again although ButterKnife has already bound it; both give the same view.
        rlTop = (RelativeLayout)findViewById(R.id.rl_top);
        // The top spacer is made exactly as tall as the status bar, after the translucent status
        // bar setup.
        ViewGroup.LayoutParams layoutParams = rlTop.getLayoutParams();
        layoutParams.height = getStatusBarHeight(WJMyAccountActivity.this);
        rlTop.setLayoutParams(layoutParams);
        setBaseHeader();
    }

    @Override
    public void initSubViews() {

        //接收上一个页面发送的状态值
        integerList = getIntent().getIntegerArrayListExtra(WJMYACCOUNT_SHOWACCOUNT);
        // With no flags the method returns before the list and adapter exist, so the account
        // request's result is thrown away at the null check in getAccountmsg.
        if(integerList == null){
            return;
        }
        listBeans = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvMyaccountmsg.setLayoutManager(linearLayoutManager);
        accountAdapter = new MyAccountAdapter(listBeans);
        rvMyaccountmsg.setAdapter(accountAdapter);

        LinearLayout llWithdrawl = (LinearLayout)findViewById(R.id.ll_withdrawal);
        LinearLayout llTransformation = (LinearLayout)findViewById(R.id.ll_transformation);
        LinearLayout llTransfer = (LinearLayout)findViewById(R.id.ll_transferaccounts);
        // The order fixes the mapping: index 0 is withdrawal, 1 is transformation and 2 is
        // transfer.
        viewList.add(llWithdrawl);
        viewList.add(llTransformation);
        viewList.add(llTransfer);

        //条目点击事件
        accountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes listBeans, the same list the adapter shows, so the row and
                // the bean match.
                MyAccountListBean listBean = listBeans.get(position);
                Intent intent = new Intent(WJMyAccountActivity.this,WJBudgetActivity.class);
                intent.putExtra("accountid",listBean.getAccount_id());
                startActivity(intent);
            }
        });

        //循环判断传过来的值 为1时显示对应的view 否则隐藏
        for(int i = 0;i < integerList.size();i++){
            if(integerList.get(i) == 1){
                viewList.get(i).setVisibility(View.VISIBLE);
            }else {
                viewList.get(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData() {
        getAccountmsg();
    }

    @OnClick({R.id.rl_back, R.id.ll_withdrawal, R.id.ll_transformation, R.id.ll_transferaccounts,R.id.ll_detailed})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_withdrawal:
                Intent withdrawalintent = new Intent(this,WJAccountWithdrawalActivity.class);
                startActivity(withdrawalintent);
                break;
            case R.id.ll_transformation:
                Intent transformationintent = new Intent(this,WJTransformationActivity.class);
                startActivity(transformationintent);
                break;
            case R.id.ll_transferaccounts:
                Intent transferIntent = new Intent(this,WJTransferAccountsActivity.class);
                startActivity(transferIntent);
                break;
            case R.id.ll_detailed:
                // Opens the same budget screen as a row tap, but with no accountid extra.
                Intent ll_intent = new Intent(this,WJBudgetActivity.class);
                startActivity(ll_intent);
                break;
        }
    }

    //账户信息数据请求
    public void getAccountmsg() {

        // Sends a POST with no parameters.
        String url = SPMobileHttptRequest.getRequestUrl("api", "user", "get_account");
        RequestParams params = new RequestParams();
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String jsonMsg, Object obj) {
                hideLoadingSmallToast();
                // Returns early on an empty result or when initSubViews returned early, before
                // anything is parsed.
                if (obj == null || listBeans == null || accountAdapter == null) {
                    return;
                }
                Gson gson = new Gson();
                List<MyAccountListBean> list = gson.fromJson(obj.toString(), new TypeToken<List<MyAccountListBean>>() {
                }.getType());

                //给这个type类型设置为1
                for (int i = 0; i < list.size(); i++) {
                    MyAccountListBean mBean = list.get(i);
                    mBean.setItemType(1);
                }
                // Rows are appended, so calling this again without clearing shows the accounts
                // twice.
                listBeans.addAll(list);
                accountAdapter.notifyDataSetChanged();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String jsonMsg, int requestCode) {
                hideLoadingSmallToast();
                // Shows the failure message as a short toast.
                Toast.makeText(WJMyAccountActivity.this, jsonMsg, Toast.LENGTH_SHORT).show();

            }
        });
    }
    @Override
    public void initEvent() {

    }
}
