package com.valvitor.mall.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.activity.person.user.SPModifyPasswordActivity;
import com.valvitor.mall.activity.person.user.SPUserDetailsActivity;
import com.valvitor.mall.activity.person.user.WJXieYiWebViewActivity;
import com.valvitor.mall.global.SPMobileApplication;

/**
 * Settings: the profile and password rows, the agreement and privacy links, and logging out.
 */
public class SPSettingListActivity extends SPBaseActivity {

    ListView settingListv;
    Button exitBtn;
    TextView tvCopyrightInfo;
    TextView serviceAgreement;
    TextView privacyPolicy;
    LinearLayout agreementAndPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_list);
        setCustomerTitle(true, true, "设置");
        // bind must come before setBaseHeader, because initSubViews and initEvent use the bound
        // views.
        ButterKnife.bind(this);
        setBaseHeader();
    }

    @Override
    public void initSubViews() {
        settingListv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new String[]{getString(R.string.person_user_info), "修改密码"}));
        tvCopyrightInfo.setText("Copyright © " + getString(R.string.app_name));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        settingListv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 opens the profile and any other row opens the password change; the list
                // has only these two rows.
                startActivity(new Intent(SPSettingListActivity.this,
                        position == 0 ? SPUserDetailsActivity.class : SPModifyPasswordActivity.class));
            }
        });
        // A single listener serves both links, so the agreement and the privacy text open the same
        // WJXieYiWebViewActivity.
        View.OnClickListener agreement = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SPSettingListActivity.this, WJXieYiWebViewActivity.class));
            }
        };
        serviceAgreement.setOnClickListener(agreement);
        privacyPolicy.setOnClickListener(agreement);
    }

    /** 退出登录: forgets the stored user, tells the other screens, and closes. */
    public void onViewClick(View view) {
        // Clearing the login user comes before the broadcast, so receivers of
        // com.valvitor.mall.login_change see the user as logged out.
        SPMobileApplication.getInstance().setLoginUser(null);
        sendBroadcast(new Intent("com.valvitor.mall.login_change"));
        finish();
    }
}
