/*
 * Runs the screen where a user types a coupon redeem code and sends it to the server to exchange
 * it for a coupon. The exchange button posts the typed code; on success the server message is
 * shown as a toast and the error tip is hidden. On failure the message is shown as a toast and in
 * the tip, and tapping the input then clears both the code and the tip. The back button just
 * closes the screen.
 */
package com.valvitor.mall.activity.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;

public class ExchangeCouponsActivity extends SPBaseActivity {
    @BindView(R.id.et_redeemcode)
    EditText etRedeemcode;//兑换码输入框
    @BindView(R.id.tv_exchange_coupon_tip)
    TextView tvExchangecoupontip;//错误提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_coupons);
        ButterKnife.bind(this);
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


    @OnClick({R.id.rl_back, R.id.tv_exchange})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_exchange:
                // Only an empty field is rejected here; whitespace-only text counts as a code and
                // is sent to the server.
                if (TextUtils.isEmpty(etRedeemcode.getText().toString())) {
                    showToast("请输入兑换码");
                    return;
                }
                exchangeCoupons();//兑换优惠券
                break;
        }
    }

    /**
     * 兑换优惠券
     */
    public void exchangeCoupons() {
        // Posts to the user module's getExchangecode endpoint with the code exactly as typed under
        // the key "code", and reacts in one of the two listeners below.
        String url = SPMobileHttptRequest.getRequestUrl("api", "user", "getExchangecode");
        RequestParams params = new RequestParams();
        params.put("code", etRedeemcode.getText().toString());
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String message, Object data) {
                hideLoadingSmallToast();
                showToast(message);
                // Hides any error tip left from an earlier failed attempt.
                tvExchangecoupontip.setVisibility(View.GONE);
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String message, int stateCode) {
                hideLoadingSmallToast();
                showToast(message);
                // The server message goes both to a toast and to the tip under the input, which
                // stays visible until the input is tapped or an exchange succeeds.
                tvExchangecoupontip.setVisibility(View.VISIBLE);
                tvExchangecoupontip.setText(message);
                if (tvExchangecoupontip.getVisibility() == View.VISIBLE) {
                    //点击输入框时清空兑换码并隐藏错误提示
                    etRedeemcode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            etRedeemcode.setText("");
                            tvExchangecoupontip.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }
}
