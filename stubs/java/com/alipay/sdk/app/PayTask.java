/* Stand-in for the Alipay SDK's PayTask, which no registry here serves: there is no payment service
   here, so pay() answers at once with an unpaid result (resultStatus 6001) in Alipay's result
   format "resultStatus={...};memo={...};result={...}". */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public static final String RESULT_NOT_PAID = "6001";
    public static final String MEMO_NOT_AVAILABLE = "支付服务在此不可用 (no payment service here)";

    public PayTask(Activity activity) {
    }

    /** Always unpaid: "resultStatus={6001};memo={...};result={}". */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={" + RESULT_NOT_PAID + "};memo={" + MEMO_NOT_AVAILABLE + "};result={}";
    }
}
