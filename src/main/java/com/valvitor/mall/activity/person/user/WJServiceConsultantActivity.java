/*
 * Shows the user's service consultant, fetched from the server, and lets the user open a messaging
 * app addressed to the consultant's mobile. onCreate binds the views with ButterKnife and uses the
 * optional "titleName" extra as the page title. initData calls getLastusermess, which posts an
 * empty request to the user getLastusermess endpoint. The response either fills the consultant
 * views and stores phone, or hides the sections. onClick reads the stored phone, so the message
 * button does nothing until a response with data has arrived.
 */
package com.valvitor.mall.activity.person.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.ServiceConsultantBean;
import com.valvitor.mall.utils.GsonUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.CircularImageView;

public class WJServiceConsultantActivity extends SPBaseActivity {
    @BindView(R.id.iv_header)
    CircularImageView ivHeader;
    @BindView(R.id.ll_briefintroduction)
    LinearLayout llBriefintroduction;
    @BindView(R.id.ll_recommand)
    LinearLayout llRecommand;
    @BindView(R.id.tv_briefintroduction)
    TextView tvBriefintroduction;
    @BindView(R.id.tv_recommendernumber)
    TextView tvRecommendernumber;
    @BindView(R.id.tv_recommand_name)
    TextView tvRecommandname;
    private String titleName;
    /**
     * Stays null until a response with data arrives. The message button ignores taps while it is
     * empty.
     */
    public String phone = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wjservice_consultant);
        ButterKnife.bind(this);
        // The title is replaced only when the extra is present and not empty. Otherwise the header
        // keeps what setBaseHeader set.
        if (getIntent().hasExtra("titleName")) {
            titleName=getIntent().getStringExtra("titleName");
        }
        setBaseHeader();
        if (!StringUtils.getInstance().isEmpty(titleName)) {
            setTitle(titleName);
        }
    }

    @Override
    public void initSubViews() {

    }

    @Override
    public void initData() {
        getLastusermess();
    }

    @Override
    public void initEvent() {

    }

    @OnClick(R.id.tv_sentmsg)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sentmsg:
                if (StringUtils.getInstance().isEmpty(phone)) return;
                // ACTION_VIEW with an "smsto:" URI opens a messaging app with the number filled in
                // as recipient. It does not send anything by itself.
                Uri smsToUri = Uri.parse("smsto:" + phone);
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, smsToUri);
                startActivity(intent);
                break;
        }
    }

    public void getLastusermess() {
        String url = SPMobileHttptRequest.getRequestUrl("api", "user", "getLastusermess");
        RequestParams requestParams = new RequestParams();
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String s, Object o) {
                // Both the success and failure paths hide the loading indicator.
                hideLoadingSmallToast();
                // A null payload means there is no consultant. Both sections are hidden and the
                // name field shows "暂无推荐人".
                if (o != null) {
                    llRecommand.setVisibility(View.VISIBLE);
                    llBriefintroduction.setVisibility(View.VISIBLE);
                    // The payload's toString() is parsed as JSON into the bean. Each shown text is
                    // first passed through isEmptyValue.
                    ServiceConsultantBean serviceConsultantBean = GsonUtil.parseJsonWithGson(o.toString(), ServiceConsultantBean.class);
                    tvBriefintroduction.setText(StringUtils.getInstance().isEmptyValue(serviceConsultantBean.getBrief()));
                    tvRecommendernumber.setText(StringUtils.getInstance().isEmptyValue(serviceConsultantBean.getMobile()));
                    tvRecommandname.setText(StringUtils.getInstance().isEmptyValue(serviceConsultantBean.getNickname()));
                    // The image loads through the application context rather than this activity.
                    // icon_nopic is shown while it loads and if it fails.
                    Glide.with(SPMobileApplication.getInstance()).load(SPUtils.getImageUrl(serviceConsultantBean.getHead_pic())).asBitmap().placeholder(R.drawable.icon_nopic).error(R.drawable.icon_nopic).into(ivHeader);
                    // The mobile number is stored as received, not passed through isEmptyValue, so
                    // the check in onClick tests the real value.
                    phone = serviceConsultantBean.getMobile();
                } else {
                    llRecommand.setVisibility(View.GONE);
                    llBriefintroduction.setVisibility(View.GONE);
                    tvRecommandname.setText("暂无推荐人");
                }

            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String s, int i) {
                // On failure only the indicator is hidden, and the views keep whatever the layout
                // gives them.
                hideLoadingSmallToast();


            }
        });
    }
}
