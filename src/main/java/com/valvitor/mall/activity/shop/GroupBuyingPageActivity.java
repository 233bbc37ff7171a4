/*
 * Shows group-buying goods in a paged list with pull-to-refresh and load-more. The page number p
 * and the teams list are shared by the listeners and the callbacks. Refresh resets p to 1,
 * load-more advances it, and readTeams posts the current p. A page-1 response replaces the list
 * and later pages append to it. A failed later page rolls p back, so the next load-more asks for
 * that page again.
 */
package com.valvitor.mall.activity.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.HomeActivityProductAdapter;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.shop.SPShopRequest;
import com.valvitor.mall.model.shop.SPFightGroupsGood;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.valvitor.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The group-buying area, opened from its home entry with the entry's colour and name: the group
 * goods (the server's teams) page by page; a row's button opens that team's product page.
 */
public class GroupBuyingPageActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private SuperRefreshRecyclerView superRefreshRecyclerView;
    private final List<SPFightGroupsGood> teams = new ArrayList<>();
    private HomeActivityProductAdapter adapter;
    /**
     * Starts at 1 and is changed before each request, so it always names the page being loaded.
     */
    private int p = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buying_page);
        String title = getIntent().getStringExtra("titleName");
        // A missing or empty titleName falls back to 拼团.
        setCustomerTitle(true, true, title == null || title.isEmpty() ? "拼团" : title);
        init();
    }

    @Override
    public void initSubViews() {
        // Optional extra passed to Color.parseColor. "#FF0000" works, while an unknown form such
        // as "red1" throws IllegalArgumentException. An absent or empty value leaves the
        // background as laid out.
        String bgcolor = getIntent().getStringExtra("bgcolor");
        if (!StringUtils.getInstance().isEmpty(bgcolor)) {
            findViewById(R.id.ll_group_buying_parent).setBackgroundColor(Color.parseColor(bgcolor));
        }
        superRefreshRecyclerView = (SuperRefreshRecyclerView) findViewById(R.id.group_buying_superrecyclerview);
        // This activity serves as both the refresh listener and the load-more listener.
        superRefreshRecyclerView.init(new LinearLayoutManager(this), this, this);
        // teams is only ever changed in place, never reassigned, so the list handed over here
        // stays the one readTeams fills.
        adapter = new HomeActivityProductAdapter(this, 1, teams);
        superRefreshRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        readTeams();
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onRefresh() {
        p = 1;
        readTeams();
    }

    @Override
    public void onLoadMore() {
        p++;
        readTeams();
    }

    private void readTeams() {
        RequestParams params = new RequestParams();
        // Sent as text, for example "3" for the third page.
        params.put("p", p + "");
        SPShopRequest.getTeamList(params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                // Both indicators are stopped, whichever action started the request.
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                // Clearing only on page 1 makes a refresh replace the list and a load-more append
                // to it. The clear waits for the response, so old rows stay visible while a
                // refresh runs.
                if (p == 1) {
                    teams.clear();
                }
                if (response != null) {
                    // The response is cast to a list of SPFightGroupsGood. A null response adds
                    // nothing, though page 1 has already been cleared.
                    teams.addAll((List<SPFightGroupsGood>) response);
                }
                adapter.notifyDataSetChanged();
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                // Undoes the advance from onLoadMore. For example, a failed load of page 3 leaves
                // p at 2, so the next load-more asks for 3 again. A failed refresh keeps p at 1.
                if (p > 1) p--;
                showFailedToast(msg);
            }
        });
    }
}
