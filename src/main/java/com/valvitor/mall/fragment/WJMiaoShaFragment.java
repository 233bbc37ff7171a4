/*
 * Shows the flash-sale goods for one time window as a horizontal list and opens a good's detail
 * screen on tap. The window is set through the chained setStartTime and setEndTime, which must run
 * before the view is created because initData loads at once with whatever they hold.
 * readFlashSaleList posts the window, replaces goodsList with the reply and notifies the
 * hand-written adapter, which reads goodsList directly; callers may run it again later to reload.
 */
package com.valvitor.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.shop.SPProductDetailActivity;
import com.valvitor.mall.adapter.HorizontalSpaceItemDecorationV2;
import com.valvitor.mall.entity.HomeactiveGoodsModel;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.utils.GsonUtil;
import com.valvitor.mall.utils.PriceTextFormatUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The flash-sale page of one time slot: the goods on sale from its start to its end time, in a
 * horizontal row; a tap opens the good.
 */
public class WJMiaoShaFragment extends SPBaseFragment {

    /**
     * Kept in plain fields, not in the fragment's arguments; sent as start_time after passing
     * through isEmptyValue.
     */
    private String startTime;
    private String endTime;
    /**
     * Shared by the loader and the adapter: the loader refills it and the adapter reads its size
     * and items, so each change must be followed by a notify.
     */
    private final List<HomeactiveGoodsModel> goodsList = new ArrayList<>();
    private RecyclerView.Adapter<GoodsHolder> adapter;

    /**
     * Returns this so both setters chain off a new instance; a later change to the window takes
     * effect only on the next readFlashSaleList.
     */
    public WJMiaoShaFragment setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    public WJMiaoShaFragment setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wj_miaosha, container, false);
        init(view);
        return view;
    }

    @Override
    public void initSubView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.fragment_wj_miaosha_recyclerview);
        // Horizontal and not reversed, so the goods run left to right in the server's order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new HorizontalSpaceItemDecorationV2(10));
        adapter = new RecyclerView.Adapter<GoodsHolder>() {
            @Override
            public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new GoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wj_miaosha_goods, parent, false));
            }

            @Override
            public void onBindViewHolder(GoodsHolder holder, int position) {
                // final so the click listener below captures this row's goods, not what a reused
                // holder shows later.
                final HomeactiveGoodsModel goods = goodsList.get(position);
                holder.name.setText(StringUtils.getInstance().isEmptyValue(goods.getGoods_name()));
                holder.price.setText(PriceTextFormatUtil.subZeroAndDot(goods.getShop_price()));
                // Glide is tied to this fragment, so loads stop with its lifecycle; the image is
                // loaded as a Bitmap, with icon_nopic as placeholder and on error.
                Glide.with(WJMiaoShaFragment.this).load(SPUtils.returnHaveHttpoHttps(goods.getOriginal_img())).asBitmap()
                        .placeholder(R.drawable.icon_nopic).error(R.drawable.icon_nopic).into(holder.image);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), SPProductDetailActivity.class);
                        // The goods id is sent as a String under goodsID, whatever type
                        // getGoods_id returns.
                        intent.putExtra("goodsID", String.valueOf(goods.getGoods_id()));
                        startActivity(intent);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return goodsList.size();
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        readFlashSaleList();
    }

    /** Loads the goods of this slot; before the page has its view, the view's creation loads them. */
    public void readFlashSaleList() {
        // adapter is null until initSubView has run, so calls made before the view exists do
        // nothing; initData loads once it does.
        if (adapter == null) {
            return;
        }
        String url = SPMobileHttptRequest.getRequestUrl("api", "activity", "flash_sale_list");
        RequestParams params = new RequestParams();
        params.put("start_time", StringUtils.getInstance().isEmptyValue(startTime));
        params.put("end_time", StringUtils.getInstance().isEmptyValue(endTime));
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                // Cleared before adding, so a reload replaces rather than appends, and a null
                // reply leaves the list empty.
                goodsList.clear();
                if (response != null) {
                    goodsList.addAll(GsonUtil.jsonToList(response.toString(), HomeactiveGoodsModel.class));
                }
                adapter.notifyDataSetChanged();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                // No toast when StringUtils reports the message empty; either way a failure leaves
                // the old list shown.
                if (!StringUtils.getInstance().isEmpty(msg)) {
                    showFailedToast(msg);
                }
            }
        });
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }

    static class GoodsHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView price;

        GoodsHolder(View itemView) {
            super(itemView);
            // The three views are looked up once per holder, not on every bind.
            image = itemView.findViewById(R.id.iv_item_wj_miaosha_goods);
            name = itemView.findViewById(R.id.tv_item_wj_miaosha_goods_name);
            price = itemView.findViewById(R.id.tv_item_wj_miaosha_goods_price);
        }
    }
}
