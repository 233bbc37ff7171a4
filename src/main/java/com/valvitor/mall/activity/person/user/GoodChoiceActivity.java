/*
 * Loads the shop's goods from the Finds/goodsList request into a ListView and returns the tapped
 * one with RESULT_OK. initData builds the row labels and, in parallel, the goodsIds list. The
 * click handler reads that list by row position to build the GoodChoiceModel it returns. Only the
 * goods id is set on the returned model.
 */
package com.valvitor.mall.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.entity.GoodChoiceModel;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a good for an article from the shop's goods; the pick goes back as GOODSITEM (a
 * GoodChoiceModel).
 */
public class GoodChoiceActivity extends SPBaseActivity {

    public static final int GOODS = 0x7C;
    public static final String GOODSITEM = "goodsItem";

    private ListView goodsList;
    /**
     * Parallel to the adapter's rows: index i holds the goods_id of row i, which is how a tap
     * finds its id.
     */
    private final List<Integer> goodsIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_choice);
        setCustomerTitle(true, true, "选择好物");
        setBaseHeader();
    }

    @Override
    public void initSubViews() {
        goodsList = (ListView) findViewById(R.id.lv_good_choice);
    }

    @Override
    public void initData() {
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "Finds", "goodsList"), new RequestParams(), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                // A reply that is not a JSONArray is ignored, so the list keeps whatever adapter
                // it had, or none at all.
                if (!(response instanceof JSONArray)) {
                    return;
                }
                JSONArray goods = (JSONArray) response;
                List<String> names = new ArrayList<>();
                // For an element such as {"goods_id":7,"goods_name":"Tea","shop_price":"12.00"},
                // the row reads "Tea  ¥12.00" and the id list gets 7. A missing id gives 0 and a
                // missing text gives "".
                for (int i = 0; i < goods.length(); i++) {
                    JSONObject good = goods.optJSONObject(i);
                    goodsIds.add(good.optInt("goods_id"));
                    names.add(good.optString("goods_name") + "  ¥" + good.optString("shop_price"));
                }
                // The adapter is set only after every id has been added, so any row that can be
                // tapped has its id in goodsIds.
                goodsList.setAdapter(new ArrayAdapter<>(GoodChoiceActivity.this, android.R.layout.simple_list_item_1, names));
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void initEvent() {
        goodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The model carries only the id; its other fields stay at whatever GoodChoiceModel
                // starts with.
                GoodChoiceModel good = new GoodChoiceModel();
                good.setGoods_id(goodsIds.get(position));
                setResult(RESULT_OK, new Intent().putExtra(GOODSITEM, good));
                finish();
            }
        });
    }
}
