/*
 * Checks that YinLianPayActivity posts a UnionPay model as a form to the model's URL. A shadow
 * replaces WebView.postUrl and keeps the last URL and body in static fields. After the activity's
 * setup, the test compares those fields with the model's URL and its fields joined as key=value
 * pairs.
 */
package com.valvitor.mall.activity.common;

import android.content.Intent;
import android.webkit.WebView;

import com.valvitor.mall.ServerTestCase;
import com.valvitor.mall.entity.YinLianModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;

/**
 * Installs the recording shadow for every WebView created in this class's tests.
 */
@Config(shadows = YinLianPayActivityTest.PostRecordingWebView.class)
public class YinLianPayActivityTest extends ServerTestCase {

    /** Robolectric's web view loads nothing: this one keeps the last form posted to it. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * The fields are static so the test can read them without a handle on the shadow instance
         * Robolectric creates.
         */
        static String url;
        static String body;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            // The class name is needed because the parameter url hides the field of the same name.
            PostRecordingWebView.url = url;
            // new String(byte[]) decodes with the platform default charset; the values in this
            // test are ASCII, so that choice does not change the result.
            body = new String(postData);
        }
    }

    @Test
    public void postsTheModelsFormToItsUrl() {
        YinLianModel model = new YinLianModel();
        model.setUrl("https://unionpay.example/gateway");
        YinLianModel.DataBean data = new YinLianModel.DataBean();
        data.setData("D1");
        data.setVersion("1.0");
        data.setMerCode("M9");
        data.setTs("20260101");
        data.setNonceStr("N5");
        data.setFormat("JSON");
        data.setEncryptType("RSA");
        data.setSignType("SHA256");
        data.setSign("S7");
        model.setData(data);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YinLianPayActivity.class)
                .putExtra(YinLianPayActivity.YINLIANURL, model);

        Robolectric.buildActivity(YinLianPayActivity.class, intent).setup();

        assertEquals("https://unionpay.example/gateway", PostRecordingWebView.url);
        // This pins both the key order (data, version, merCode, ts, nonceStr, format, encryptType,
        // signType, sign) and the plain & joining of the values set above.
        assertEquals("data=D1&version=1.0&merCode=M9&ts=20260101&nonceStr=N5&format=JSON&encryptType=RSA"
                + "&signType=SHA256&sign=S7", PostRecordingWebView.body);
    }
}
