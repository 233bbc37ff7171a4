package com.valvitor.mall.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

/**
 * Opens another app installed on the phone (WeChat, Alipay) at its start screen.
 */
public class OpenOtherAppUtils {

    public static final String WEIXIN_PACKAGE = "com.tencent.mm";
    public static final String ZHIFUBAO_PACKAGE = "com.eg.android.AlipayGphone";

    private static final OpenOtherAppUtils INSTANCE = new OpenOtherAppUtils();

    public static OpenOtherAppUtils getInstance() {
        return INSTANCE;
    }

    public void openWeiXinApp(Activity activity) {
        open(activity, WEIXIN_PACKAGE, "您还没有安装微信");
    }

    public void openZhiFuBao(Activity activity) {
        open(activity, ZHIFUBAO_PACKAGE, "您还没有安装支付宝");
    }

    /** Starts the app of the package, or says that it is not installed. */
    public boolean open(Activity activity, String packageName, String notInstalled) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Toast.makeText(activity, notInstalled, Toast.LENGTH_SHORT).show();
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        return true;
    }
}
