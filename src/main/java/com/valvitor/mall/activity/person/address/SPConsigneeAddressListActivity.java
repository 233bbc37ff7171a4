/*
 * Fetches the address list from the User/addressList request into a ListView and, when opened in
 * pick mode, returns the tapped address. Each reply from initData refills the shared addresses
 * list. The adapter and the click handler both read that list, so a row position indexes it
 * directly.
 */
package com.valvitor.mall.activity.person.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPJsonUtil;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.person.SPConsigneeAddress;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The user's delivery addresses from the server. Opened to choose one ("getAddress" = "1"), a tap
 * gives it back as "consignee" (result 102, the code its caller reads).
 */
public class SPConsigneeAddressListActivity extends SPBaseActivity {

    /**
     * The result code set with the picked address; callers compare their resultCode against it.
     */
    public static final int RESULT_ADDRESS = 102;

    private ListView listView;
    private TextView emptyTxtv;
    /**
     * Backs the adapter and is read by the click handler. It is mutated in place and never
     * replaced, so the adapter keeps seeing the current rows.
     */
    private final List<SPConsigneeAddress> addresses = new ArrayList<>();
    private ArrayAdapter<SPConsigneeAddress> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "收货地址");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consignee_address_list);
        init();
    }

    @Override
    public void initSubViews() {
        listView = findViewById(R.id.lv_consignee_address);
        emptyTxtv = findViewById(R.id.tv_consignee_address_empty);
        // simple_list_item_2 has two text views. super.getView fills text1 with the item's
        // toString, and getView then overwrites both lines.
        adapter = new ArrayAdapter<SPConsigneeAddress>(this, android.R.layout.simple_list_item_2, android.R.id.text1, addresses) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // Line one reads "consignee  mobile" with two spaces between the parts. Line two
                // is the full address.
                SPConsigneeAddress address = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(address.getConsignee() + "  " + address.getMobile());
                ((TextView) row.findViewById(android.R.id.text2)).setText(address.getFullAddress());
                return row;
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        showLoadingSmallToast();
        // An empty RequestParams is sent, so the request carries no filter of its own.
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "User", "addressList"), new RequestParams(),
                new SPSuccessListener() {
                    @Override
                    public void onRespone(String msg, Object response) {
                        hideLoadingSmallToast();
                        // Clearing comes before the type check, so a reply that is not a JSONArray
                        // empties the list and shows the empty text.
                        addresses.clear();
                        if (response instanceof JSONArray) {
                            try {
                                // If parsing throws, addAll never runs, so the list stays empty
                                // rather than half-filled.
                                addresses.addAll(SPJsonUtil.fromJsonArrayToList((JSONArray) response, SPConsigneeAddress.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // The empty text shows only after a successful reply with no rows. A
                        // failure leaves the rows and the empty text as they were.
                        emptyTxtv.setVisibility(addresses.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new SPFailuredListener(this) {
                    @Override
                    public void onRespone(String msg, int errorCode) {
                        hideLoadingSmallToast();
                        showFailedToast(msg);
                    }
                });
    }

    @Override
    public void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the extra "1" enables picking. Without it, or with any other value, a tap
                // does nothing and the screen stays open.
                if ("1".equals(getIntent().getStringExtra("getAddress"))) {
                    Intent data = new Intent();
                    data.putExtra("consignee", addresses.get(position));
                    setResult(RESULT_ADDRESS, data);
                    finish();
                }
            }
        });
    }
}
