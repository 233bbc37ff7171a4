/*
 * Drives the login hub, password and SMS login, two-step registration and WeChat binding screens
 * under Robolectric, against the test server that ServerTestCase provides. Each test then checks
 * both what the app stores and what the server's tables hold. openHub saves the feature switches
 * through SPSaveData before building the hub, so the hub's setup sees them. askCode gets each SMS
 * code by polling the server's log after the tap. Several tests keep an earlier screen (the hub,
 * or registration step one) and assert that it finishes too, so that screen must be built before
 * the later one succeeds.
 */
package com.valvitor.mall.activity.person.user;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.valvitor.mall.R;
import com.valvitor.mall.ServerTestCase;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.model.OpenfunctionalModel;
import com.valvitor.mall.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginRegisterTest extends ServerTestCase {

    /**
     * The application singleton, fetched before each test; its login state is what most assertions
     * read.
     */
    private SPMobileApplication app;

    @Before
    public void app() {
        app = SPMobileApplication.getInstance();
    }

    /**
     * Each switch is passed as "1" or "0", for rapid register, mobile login and WeChat login. The
     * activity is built and fully set up only after the switches are saved. The first test shows
     * that "1","0","0" leaves only the register button visible.
     */
    private WJLoginRegisterActivity openHub(String register, String mobileLogin, String wechat) {
        OpenfunctionalModel switches = new OpenfunctionalModel();
        switches.setIs_rapid_register(register);
        switches.setIs_mobile_login(mobileLogin);
        switches.setIs_wechat_login(wechat);
        SPSaveData.initOpenfunctionalModel(switches);
        return Robolectric.buildActivity(WJLoginRegisterActivity.class).setup().get();
    }

    /** Taps "get code" and reads the code the server "sent" from its log. */
    private String askCode(View root, int phoneId, String mobile, int getCodeId) throws Exception {
        ((EditText) root.findViewById(phoneId)).setText(mobile);
        root.findViewById(getCodeId).performClick();
        // A one-element array, because the lambda passed to waitFor can only capture effectively
        // final locals, yet it must hand the code back.
        final String[] code = new String[1];
        // waitFor repeats this check until it returns true, because the SMS line only appears once
        // the app's request has reached the server.
        waitFor(() -> {
            for (String line : server.log()) {
                if (line.startsWith("SMS to " + mobile + ": ")) {
                    // Takes the last six characters of the matching line, so "SMS to 13800000002:
                    // 123456" yields "123456". The loop keeps scanning, so a later message to the
                    // same number replaces an earlier code.
                    code[0] = line.substring(line.length() - 6);
                }
            }
            return code[0] != null;
        });
        return code[0];
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void hubShowsTheSwitchedOnButtonsAndOpensEachScreen() throws Exception {
        // Only rapid register is switched on, so the other two buttons must be GONE, not just
        // invisible.
        WJLoginRegisterActivity hub = openHub("1", "0", "0");
        assertEquals(View.VISIBLE, hub.findViewById(R.id.wj_login_phone_fast_register).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.wj_login_phone_login).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.wj_login_weixin_login).getVisibility());

        // A fresh hub with every switch on. Each click records a started intent, and
        // getNextStartedActivity takes them in turn.
        hub = openHub("1", "1", "1");
        hub.findViewById(R.id.wj_login_phone_fast_register).performClick();
        assertEquals(WJRegisterActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.wj_login_phone_login).performClick();
        assertEquals(WJLoginActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.wj_login_weixin_login).performClick();
        // The Robolectric environment has no WeChat app installed, so this button ends in the
        // not-installed toast instead of starting a screen.
        waitForToast("您还没有安装微信");
    }

    @Test
    public void passwordLoginStoresTheUserAndClosesTheLoginScreens() throws Exception {
        // The hub is built first so the test can check that a successful login also finishes it,
        // not only the login screen.
        WJLoginRegisterActivity hub = openHub("1", "1", "1");
        WJLoginActivity login = Robolectric.buildActivity(WJLoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        View ok = login.findViewById(R.id.cfl_wjlogin_xiayibu);

        // With an account but no password, the client must refuse. calls("user", "login") staying
        // 0 proves that no request was sent.
        type(root, R.id.wj_register_account, "13800000001");
        ok.performClick();
        waitForToast("密码不能为空");
        assertEquals(0, calls("user", "login"));

        // A wrong password does reach the server and is refused, leaving the app logged out.
        type(root, R.id.et_wjlogin_password, "654321");
        ok.performClick();
        waitForToast("账号或密码错误");
        assertFalse(app.isLogined());

        // User 1 logs in with 123456. The token saved in SPSaveData must equal the token on that
        // user's server row.
        type(root, R.id.et_wjlogin_password, "123456");
        ok.performClick();
        waitForToast("登录成功");
        assertEquals("1", app.getLoginUser().getUserID());
        assertEquals(server.find("users", "user_id", "1").get("token").getAsString(), SPSaveData.getString(app, "token"));
        assertTrue(login.isFinishing());
        assertTrue(hub.isFinishing());
    }

    @Test
    public void smsLoginWithTheCodeTheServerSent() throws Exception {
        WJLoginActivity login = Robolectric.buildActivity(WJLoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        // Switches the login screen to its code-login mode before the phone and code fields are
        // used.
        login.findViewById(R.id.ll_title_wjlogin_yanzhengdenglu).performClick();
        String code = askCode(root, R.id.wj_wjlogin_phone, "13800000002", R.id.tv_wjlogin_getcode);

        type(root, R.id.wj_wjlogin_code, code);
        login.findViewById(R.id.cfl_wjlogin_xiayibu).performClick();
        waitForToast("登录成功");
        // Mobile 13800000002 must resolve to server user 2.
        assertEquals("2", app.getLoginUser().getUserID());
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerInTwoStepsAddsTheUserAndLogsIn() throws Exception {
        WJRegisterActivity step1 = Robolectric.buildActivity(WJRegisterActivity.class).setup().get();
        View root = step1.getWindow().getDecorView();
        type(root, R.id.wj_register_code, askCode(root, R.id.wj_register_phone, "13900000009", R.id.tv_wjregister_getcode));
        // Submitting a valid code with the agreement unticked only shows the agreement toast.
        // Ticking the circle and submitting again moves on to step two.
        step1.findViewById(R.id.wjregister_cirfraleyout).performClick();
        waitForToast("需要勾选上协议");
        step1.findViewById(R.id.iv_wjregister_circler).performClick();
        step1.findViewById(R.id.wjregister_cirfraleyout).performClick();

        // Step one hands the phone number to step two in the "phone" extra, and step two is built
        // from that same intent.
        Intent next = shadowOf(step1).getNextStartedActivity();
        assertEquals("13900000009", next.getStringExtra("phone"));
        WJRegister2Activity step2 = Robolectric.buildActivity(WJRegister2Activity.class, next).setup().get();
        View root2 = step2.getWindow().getDecorView();
        // A five-character password is refused with the six-character-minimum toast before any
        // registration happens.
        type(root2, R.id.wj_register2_password, "abc12");
        // Referral code 100001 must make user 1 the new user's first_leader.
        type(root2, R.id.wj_register2_tuijianma, "100001");
        step2.findViewById(R.id.wjregister2_cirframelayout).performClick();
        waitForToast("密码限制6位数以上");
        type(root2, R.id.wj_register2_password, "abc123");
        step2.findViewById(R.id.wjregister2_cirframelayout).performClick();
        waitForToast("登录成功");

        JsonObject user = server.find("users", "mobile", "13900000009");
        assertEquals("1", user.get("first_leader").getAsString());
        // The server stores SPUtils.md5WithAuthCode of the plain password, so the expected value
        // is recomputed here instead of hard-coded.
        assertEquals(SPUtils.md5WithAuthCode("abc123"), user.get("password").getAsString());
        assertEquals(user.get("user_id").getAsString(), app.getLoginUser().getUserID());
        assertTrue(step1.isFinishing());
        assertTrue(step2.isFinishing());
    }

    /** WeChat's reply as WXEntryActivity broadcasts it; answers the bind window's content. */
    private View weChatReplies(WJLoginRegisterActivity hub, String openid) {
        // The hub listens for the "weixinBang" action through LocalBroadcastManager; the extras
        // carry the nickname and openid the bind flow uses.
        Intent reply = new Intent("weixinBang");
        reply.putExtra("nickName", "微信用户");
        reply.putExtra("openid", openid);
        LocalBroadcastManager.getInstance(hub).sendBroadcast(reply);
        // Local broadcasts are handled on the main looper. Without idling it, the bind popup would
        // not be open when its content view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return hub.weiXinPowuWindow.getPopupWindow().getContentView();
    }

    @Test
    public void weChatBindLogsInAnExistingMobileAndRegistersANewOne() throws Exception {
        // 13800000001 already belongs to user 1, so binding logs that user in and writes the
        // openid onto that user's row.
        WJLoginRegisterActivity hub = openHub("1", "1", "1");
        View popup = weChatReplies(hub, "wx-1");
        type(popup, R.id.et_weixinbang_code, askCode(popup, R.id.wj_weixinbang_account, "13800000001", R.id.tv_weixinbang_getcode));
        popup.findViewById(R.id.iv_weixinbang_circler).performClick();
        popup.findViewById(R.id.bt_popuwindow_weixinbang_ckis).performClick();
        waitFor(() -> app.isLogined());
        assertEquals("1", app.getLoginUser().getUserID());
        assertEquals("wx-1", server.find("users", "user_id", "1").get("openid").getAsString());
        assertTrue(hub.isFinishing());

        // Clears the login so the second case starts logged out. It uses a fresh hub, because the
        // first one has finished.
        app.setLoginUser(null);
        hub = openHub("1", "1", "1");
        popup = weChatReplies(hub, "wx-2");
        type(popup, R.id.et_weixinbang_code, askCode(popup, R.id.wj_weixinbang_account, "13900000010", R.id.tv_weixinbang_getcode));
        popup.findViewById(R.id.iv_weixinbang_circler).performClick();
        popup.findViewById(R.id.bt_popuwindow_weixinbang_ckis).performClick();
        // An unknown mobile makes the popup reveal its second step instead of logging in.
        View step2 = popup.findViewById(R.id.cons_popuwindow_weixinbang_second_parent);
        waitFor(() -> step2.getVisibility() == View.VISIBLE);
        type(popup, R.id.wj_weixinbang_second_account, "abc123");
        // The second step gets abc123 and referral code 100002. The assertions below expect user 2
        // as first_leader and the WeChat nickname on the new row.
        type(popup, R.id.et_weixinbang_second_code, "100002");
        popup.findViewById(R.id.bt_popuwindow_weixinbang_second_ckis).performClick();
        waitFor(() -> app.isLogined());
        JsonObject user = server.find("users", "mobile", "13900000010");
        assertEquals(user.get("user_id").getAsString(), app.getLoginUser().getUserID());
        assertEquals("wx-2", user.get("openid").getAsString());
        assertEquals("微信用户", user.get("nickname").getAsString());
        assertEquals("2", user.get("first_leader").getAsString());
        assertTrue(hub.isFinishing());
    }
}
