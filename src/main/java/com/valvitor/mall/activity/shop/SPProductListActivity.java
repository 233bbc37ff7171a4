/*
 * Lists goods in a two-column grid, loaded page by page from the Goods goodsList endpoint.
 * initData fetches page 1, and each load-more raises the page counter p and fetches again. Each
 * response's goods are handed to the adapter, which is built on goodslist. A failed request lowers
 * p again so the same page is retried. Item child clicks read goodslist by position to open the
 * detail screen, and the adapter's second listener opens the cart dialog for the tapped good.
 */
package com.valvitor.mall.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.OnlineRetailGoodsAdapter;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.OnlineRetailGoodsBean;
import com.valvitor.mall.utils.GsonUtil;
import com.valvitor.mall.widget.OnlineRetailDialog;
import com.valvitor.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.valvitor.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of a category (extra category_id) or whose names hold the words searched (extra
 * keyword), a page at a time as the list reaches its end; a good opens its detail, its cart
 * button the add-to-cart dialog.
 */
public class SPProductListActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private SuperRefreshRecyclerView superRefreshRecyclerView;
    private OnlineRetailGoodsAdapter goodsAdapter;
    private final List<OnlineRetailGoodsBean> goodslist = new ArrayList<>();
    /**
     * Page number of the last page asked for, starting at 1; it is shared by onLoadMore, which
     * raises it, and the failure path, which lowers it.
     */
    private int p = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        setCustomerTitle(true, true, "商品列表");
        init();
    }

    @Override
    public void initSubViews() {
        superRefreshRecyclerView = (SuperRefreshRecyclerView) findViewById(R.id.srv_product_list);
        // Pull-to-refresh is turned off, which is why onRefresh can stay empty; only load-more at
        // the list's end fetches.
        superRefreshRecyclerView.setRefreshEnabled(false);
        // The activity passes itself as both the refresh and the load-more listener.
        superRefreshRecyclerView.init(new GridLayoutManager(this, 2), this, this);
        // The adapter is given goodslist itself, and the click handler below indexes goodslist by
        // the adapter position.
        goodsAdapter = new OnlineRetailGoodsAdapter(R.layout.item_online_retail_shopgoods, goodslist);
        goodsAdapter.bindToRecyclerView(superRefreshRecyclerView.getRecyclerView());
    }

    @Override
    public void initData() {
        // The small loading toast covers only the first page; later pages show the list's own
        // load-more indicator instead.
        showLoadingSmallToast();
        readGoods();
    }

    @Override
    public void initEvent() {
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SPProductListActivity.this, SPProductDetailActivity.class);
                // The id is sent as a String because the detail screen reads goodsID with
                // getStringExtra.
                intent.putExtra("goodsID", String.valueOf(goodslist.get(position).getGoods_id()));
                startActivity(intent);
            }
        });
        goodsAdapter.setSecondClickListener(new OnlineRetailGoodsAdapter.SecondClickListener() {
            @Override
            public void onItem(View view) {
                OnlineRetailDialog onlineRetailDialog = new OnlineRetailDialog(SPProductListActivity.this);
                // The clicked view's tag must be an OnlineRetailGoodsBean; any other tag type
                // makes this cast throw ClassCastException.
                onlineRetailDialog.setData((OnlineRetailGoodsBean) view.getTag());
                onlineRetailDialog.show();
            }
        });
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // p is raised before the request is sent, and the failure listener lowers it again.
        p++;
        readGoods();
    }

    /** Page p of the goods; each page is added below the ones before. */
    private void readGoods() {
        RequestParams requestParams = new RequestParams();
        if (getIntent().hasExtra("category_id")) {
            // The category filter is sent only when the extra exists; if it exists but is not an
            // int, 0 is sent.
            requestParams.put("cat_id1", getIntent().getIntExtra("category_id", 0));
        }
        requestParams.put("key_word", getIntent().getStringExtra("keyword"));
        requestParams.put("p", p);
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "Goods", "goodsList"), requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object object) {
                hideLoadingSmallToast();
                // Both listeners end the load-more spinner; without that, the list would stay in
                // its loading state and not ask for more.
                superRefreshRecyclerView.setLoadingMore(false);
                // The response object is turned into its JSON text and parsed into a list of goods
                // beans.
                goodsAdapter.add(GsonUtil.jsonToList(String.valueOf(object), OnlineRetailGoodsBean.class));
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.setLoadingMore(false);
                // Page 1 is never lowered. For example, if load-more raises p from 2 to 3 and that
                // request fails, p goes back to 2, and the next load-more asks for page 3 again.
                if (p > 1) {
                    p--;
                }
                showFailedToast(msg);
            }
        });
    }
}
