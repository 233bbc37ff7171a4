/* Stand-in for the JPush SDK's JPushInterface, which no registry here serves: there is no push
   service here, so the device has no registration id (""). */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private JPushInterface() {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
