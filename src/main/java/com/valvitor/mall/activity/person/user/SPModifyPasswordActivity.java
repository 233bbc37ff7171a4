/*
 * Validates a password change and posts it: the old and new passwords must be non-empty and the
 * new one must equal its repeat. Both are then passed through SPUtils.md5WithAuthCode and sent to
 * api/user/password. A success shows the server's message and closes the screen, while a failure
 * shows the message and keeps the form as typed so the user can retry.
 */
package com.valvitor.mall.activity.person.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;

/**
 * Changes the login password: the old one, the new one and the new one again.
 */
public class SPModifyPasswordActivity extends SPBaseActivity {

    EditText oldPwdEdtv;
    EditText newPwdEdtv;
    EditText rePwdEdtv;
    Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        setCustomerTitle(true, true, "修改密码");
        // Runs after setContentView, because ButterKnife looks the views up in the content that is
        // already set.
        ButterKnife.bind(this);
        setBaseHeader();
    }

    @Override
    public void initSubViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }

    public void onViewClick(View view) {
        String oldPwd = oldPwdEdtv.getText().toString();
        String newPwd = newPwdEdtv.getText().toString();
        // The checks run in order and stop at the first one that fails, so only one toast shows.
        // For example, old "a", new "b" and repeat "c" pass both empty checks and are refused at
        // the match check.
        if (StringUtils.getInstance().isEmpty(oldPwd)) {
            showFailedToast("请输入原密码");
            return;
        }
        if (StringUtils.getInstance().isEmpty(newPwd)) {
            showFailedToast("请输入新密码");
            return;
        }
        // equals compares exactly, so case and trailing spaces count. The repeat needs no empty
        // check of its own, because an empty repeat can never equal the non-empty new password.
        if (!newPwd.equals(rePwdEdtv.getText().toString())) {
            showFailedToast("两次输入的密码不一致");
            return;
        }
        RequestParams params = new RequestParams();
        try {
            params.put("old_password", SPUtils.md5WithAuthCode(oldPwd));
            params.put("new_password", SPUtils.md5WithAuthCode(newPwd));
        } catch (Exception e) {
            showFailedToast(e.getMessage());
            return;
        }
        // The loading toast is hidden in both callbacks, whichever way the request ends.
        showLoadingSmallToast();
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "user", "password"), params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                showSuccessToast(msg);
                finish();
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }
}
