/*
 * Shows a payment page in a web view. It reads a serialized model from the launching intent and
 * posts the model's nested fields as a form body to the model's URL. onCreate sets the layout,
 * header and title. initData uses webView, so initSubViews must have run first.
 */
package com.valvitor.mall.activity.common;

import android.os.Bundle;

import com.valvitor.mall.R;
import com.valvitor.mall.entity.YinLianModel;
import com.valvitor.mall.widget.YinLianPayProgressWebView;

import cz.msebera.android.httpclient.util.EncodingUtils;

import java.util.HashMap;

/**
 * 描述:银联
 */

public class YinLianPayActivity extends SPBaseActivity{

    /**
     * Extras key under which the launching intent must place the serializable model.
     */
    public static final String YINLIANURL ="YINLINMODEL";

    private YinLianPayProgressWebView webView;
    private YinLianModel yinLianModel;

    String urlParameter; //POST 参数



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinlianpay);
        setBaseHeader();
        setTitle("支付");
    }

    @Override
    public void initSubViews() {
        webView = (YinLianPayProgressWebView) this.findViewById(R.id.yinlian_webview);
        webView.setmActivity(this);
    }

    @Override
    public void initData() {
        yinLianModel = (YinLianModel) getIntent().getExtras().getSerializable(YINLIANURL);

        HashMap<String,String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", "http://shop.example/"); //银联Referer

        // Joins the nested data object's fields into key=value pairs separated by ampersands,
        // always in this fixed order: data, version, merCode, ts, nonceStr, format, encryptType,
        // signType, sign.
        urlParameter = "data=" + yinLianModel.getData().getData() + "&version=" + yinLianModel.getData().getVersion()
                + "&merCode=" + yinLianModel.getData().getMerCode() + "&ts=" + yinLianModel.getData().getTs()
                + "&nonceStr=" + yinLianModel.getData().getNonceStr() + "&format=" + yinLianModel.getData().getFormat()
                + "&encryptType=" + yinLianModel.getData().getEncryptType() + "&signType=" + yinLianModel.getData().getSignType()
                + "&sign=" + yinLianModel.getData().getSign();


        // postUrl takes the POST body as bytes, so the parameter string is encoded as UTF-8 first.
        webView.postUrl(yinLianModel.getUrl(), EncodingUtils.getBytes(urlParameter, "UTF-8"));
    }

    @Override
    public void initEvent() {

    }
}
