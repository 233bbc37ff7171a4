package com.valvitor.mall.http.person;

import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPJsonUtil;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.person.SPUser;
import com.valvitor.mall.utils.SPUtils;

import org.json.JSONObject;

/**
 * The user's requests to the shop server: SMS codes, logins and the profile.
 */
public class SPUserRequest {

    /**
     * Asks the server to send a code to the mobile: type ("sms"), scene (what the code is for) and
     * the picture code, if the form has one.
     */
    public static void toSendCode(String type, String scene, String mobile, String verifyCode,
                                  SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("scene", scene);
        params.put("mobile", mobile);
        params.put("verify_code", verifyCode);
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "user", "send_code"), params,
                successListener, failuredListener);
    }

    /** Logs in with an account (user name or mobile) and password; hands on the SPUser. */
    public static void toLoginFromUser(String account, String password, String verifyCode, String pushId,
                                       SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("username", account);
        try {
            params.put("password", SPUtils.md5WithAuthCode(password));
        } catch (Exception e) {
            failuredListener.onRespone(e.getMessage(), -1);
            return;
        }
        params.put("verify_code", verifyCode);
        params.put("push_id", pushId);
        postForUser(SPMobileHttptRequest.getRequestUrl("api", "user", "login"), params, successListener, failuredListener);
    }

    /** Logs in with a mobile and the SMS code sent to it; hands on the SPUser. */
    public static void toLoginFromPhone(String mobile, String code, String verifyCode, String pushId,
                                        SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("verify_code", verifyCode);
        params.put("push_id", pushId);
        postForUser(SPMobileHttptRequest.getRequestUrl("api", "user", "code_login"), params, successListener, failuredListener);
    }

    /** Saves the user's nickname, sex and birthday on the server; hands on the server's message. */
    public static void updateUserInfo(SPUser user, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("nickname", user.getNickName());
        params.put("sex", user.getSex());
        params.put("birthday", user.getBirthday());
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "user", "updateUserInfo"), params,
                successListener, failuredListener);
    }

    /** Posts, and hands the result on as an SPUser (null when the server sent no user). */
    private static void postForUser(String url, RequestParams params, final SPSuccessListener successListener,
                                    SPFailuredListener failuredListener) {
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                SPUser user = response instanceof JSONObject && ((JSONObject) response).has("user_id")
                        ? SPJsonUtil.fromJsonToModel((JSONObject) response, SPUser.class) : null;
                successListener.onRespone(msg, user);
            }
        }, failuredListener);
    }
}
