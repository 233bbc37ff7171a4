/*
 * Receives WeChat SDK callbacks through a short-lived activity: onCreate and onNewIntent both pass
 * the intent to the application's SDK object and then finish at once, and the SDK calls onReq or
 * onResp during handleIntent. A successful sign-in reply starts two chained HTTP requests. The
 * first exchanges the code for an access token and openid, and those then fetch the user's
 * profile. The profile, together with this device's id and the push registration id, is sent as a
 * local broadcast. The activity is gone by then, so the chain uses only the application object.
 */
package com.valvitor.mall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.valvitor.mall.common.SPMobileConstants;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPSuccessListener;

import org.json.JSONObject;

/**
 * WeChat's callback screen (the WeChat SDK opens it with its reply). A sign-in reply's code is
 * exchanged for the WeChat user's profile, which goes to the login hub as the local broadcast
 * "weixinBang" with the extras its bind window sends on.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Base for both calls; the path appended to it picks either the token exchange or the profile
     * read.
     */
    private static final String WEIXIN_API = "https://api.weixin.qq.com/sns/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SPMobileApplication.getInstance().weixinAPI.handleIntent(getIntent(), this);
        // Finished right after the hand-off, so it never stays on screen; the requests started in
        // onResp outlive it.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept as the current intent so that a later getIntent sees this reply, not the one that
        // created the activity.
        setIntent(intent);
        SPMobileApplication.getInstance().weixinAPI.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any other reply type and any non-OK code, such as a cancelled or denied sign-in, are
        // ignored, so nothing is requested or broadcast.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            String url = WEIXIN_API + "oauth2/access_token?appid=" + SPMobileConstants.pluginWeixinAppid
                    + "&secret=" + SPMobileConstants.pluginWeixinSecret + "&code=" + ((SendAuth.Resp) resp).code
                    + "&grant_type=authorization_code";
            SPBaseRequest.getWeiXinJsonRequest(url, new SPSuccessListener() {
                @Override
                public void onRespone(String msg, Object response) {
                    // The token fields are read with optString, so a missing field becomes empty
                    // text in the next URL instead of throwing.
                    JSONObject token = (JSONObject) response;
                    readUserInfo(WEIXIN_API + "userinfo?access_token=" + token.optString("access_token")
                            + "&openid=" + token.optString("openid"));
                }
            }, null);
        }
    }

    /** Reads the WeChat user's profile and hands it to the login hub. */
    private static void readUserInfo(String url) {
        SPBaseRequest.getWeiXinJsonRequest(url, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                JSONObject info = (JSONObject) response;
                SPMobileApplication app = SPMobileApplication.getInstance();
                // The extra names are the keys that receivers registered for this action read.
                Intent intent = new Intent("weixinBang");
                intent.putExtra("nickName", info.optString("nickname"));
                intent.putExtra("sex", info.optString("sex"));
                intent.putExtra("city", info.optString("city"));
                intent.putExtra("province", info.optString("province"));
                intent.putExtra("country", info.optString("country"));
                intent.putExtra("headimgurl", info.optString("headimgurl"));
                intent.putExtra("openid", info.optString("openid"));
                intent.putExtra("unionid", info.optString("unionid"));
                // These two values don't come from WeChat: the device id and the JPush
                // registration id ride along in the same broadcast.
                intent.putExtra("unique_id", app.getDeviceId_2());
                intent.putExtra("push_id", JPushInterface.getRegistrationID(app));
                // The application context is used because this listener runs after the activity
                // has already finished.
                LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
            }
        }, null);
    }
}
