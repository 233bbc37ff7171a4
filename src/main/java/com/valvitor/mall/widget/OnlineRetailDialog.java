/*
 * Bottom sheet that adds one good to the cart. setData must be called before the dialog first
 * shows, since onCreate reads the bean to fill in the name, price and picture. The minus and plus
 * buttons change the quantity and the add button posts goods_id and goods_num to the cart API. On
 * success the server's message is toasted and the dialog closes; on failure the message is toasted
 * and the dialog stays open, keeping the chosen quantity for another try.
 */
package com.valvitor.mall.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.OnlineRetailGoodsBean;
import com.valvitor.mall.utils.PriceTextFormatUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;

/**
 * Adds a good to the cart: shows the good with a quantity (1 and up) and sends it to the cart;
 * the server's message is shown and the dialog closes once the cart has it.
 */
public class OnlineRetailDialog extends Dialog implements View.OnClickListener {

    private final Activity activity;
    private OnlineRetailGoodsBean bean;
    /**
     * The quantity to add; starts at 1 and never goes below it, as minus only acts while it is
     * above 1.
     */
    private int number = 1;
    private TextView tvNumber;

    public OnlineRetailDialog(Activity activity) {
        super(activity, R.style.confirmDialog);
        this.activity = activity;
    }

    public void setData(OnlineRetailGoodsBean bean) {
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_online_retail);
        // Pinned to the bottom of the screen at full width, with the height of its content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The price line is the currency text from the app's settings followed by the price with
        // trailing zeros removed by subZeroAndDot.
        String money = SPMobileApplication.getInstance().getSysPubTextModel().getMoney_account();
        ((TextView) findViewById(R.id.tv_dialog_online_retail_name)).setText(StringUtils.getInstance().isEmptyValue(bean.getGoods_name()));
        ((TextView) findViewById(R.id.tv_dialog_online_retail_price)).setText(StringUtils.getInstance().isEmptyValue(money) + PriceTextFormatUtil.subZeroAndDot(bean.getShop_price()));
        // While the picture loads, or if none comes, icon_nopic is shown.
        Glide.with(activity).load(SPUtils.returnHaveHttpoHttps(bean.getOriginal_img())).asBitmap()
                .placeholder(R.drawable.icon_nopic).into((ImageView) findViewById(R.id.iv_dialog_online_retail));
        tvNumber = findViewById(R.id.tv_dialog_online_retail_number);
        // Shows the starting quantity; onClick keeps this text in step with number after each
        // change.
        tvNumber.setText(String.valueOf(number));
        findViewById(R.id.tv_dialog_online_retail_minus).setOnClickListener(this);
        findViewById(R.id.tv_dialog_online_retail_plus).setOnClickListener(this);
        findViewById(R.id.bt_dialog_online_retail_addcart).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // At 1 a tap on minus matches no branch and does nothing.
        if (id == R.id.tv_dialog_online_retail_minus && number > 1) {
            // Pre-decrement, so the text shows the new quantity, e.g. 3 becomes 2.
            tvNumber.setText(String.valueOf(--number));
        } else if (id == R.id.tv_dialog_online_retail_plus) {
            tvNumber.setText(String.valueOf(++number));
        } else if (id == R.id.bt_dialog_online_retail_addcart) {
            addCart();
        }
    }

    private void addCart() {
        RequestParams params = new RequestParams();
        params.put("goods_id", String.valueOf(bean.getGoods_id()));
        // Sends the quantity shown, as text, with the good's id.
        params.put("goods_num", String.valueOf(number));
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "cart", "addCart"), params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                // Only success closes the dialog.
                dismiss();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                // The dialog stays open on failure so the user can change the quantity or retry.
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
