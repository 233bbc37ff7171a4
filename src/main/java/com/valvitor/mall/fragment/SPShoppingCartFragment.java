/*
 * Shows the cart list with its total price, fetched again on every onResume. initSubView builds
 * the list adapter and finds the two texts when the view is created, and readCart then posts for
 * the cart. On success it fills the list, the empty text and the total from the reply; on failure
 * it empties the list and puts the server's message in the empty text with a zero total. Nothing
 * else is kept between loads.
 */
package com.valvitor.mall.fragment;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.shop.CartGoodsModel;
import com.valvitor.mall.utils.GsonUtil;
import com.valvitor.mall.utils.SPUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * The cart tab: the logged-in user's cart from the server (what the add-to-cart calls put there)
 * and its total; reloaded on each resume, which the main screen also runs when the tab is picked.
 */
public class SPShoppingCartFragment extends SPBaseFragment {

    /**
     * Null until the view is made; readCart uses that null to skip loading.
     */
    private BaseQuickAdapter<CartGoodsModel, BaseViewHolder> cartAdapter;
    private TextView tvEmpty;
    private TextView tvTotal;

    public static SPShoppingCartFragment newInstance() {
        return new SPShoppingCartFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping_cart, container, false);
        init(view);
        return view;
    }

    @Override
    public void initSubView(View view) {
        tvEmpty = view.findViewById(R.id.tv_shopping_cart_empty);
        tvTotal = view.findViewById(R.id.tv_shopping_cart_total);
        RecyclerView recyclerView = view.findViewById(R.id.rv_shopping_cart);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        cartAdapter = new BaseQuickAdapter<CartGoodsModel, BaseViewHolder>(R.layout.item_shopping_cart) {
            @Override
            protected void convert(BaseViewHolder holder, CartGoodsModel item) {
                holder.setText(R.id.tv_item_shopping_cart_name, item.getGoods_name());
                // Price and quantity are shown as returned, with only ¥ and x put in front.
                holder.setText(R.id.tv_item_shopping_cart_price, "¥" + item.getGoods_price());
                holder.setText(R.id.tv_item_shopping_cart_num, "x" + item.getGoods_num());
                Glide.with(holder.itemView.getContext()).load(SPUtils.returnHaveHttpoHttps(item.getOriginal_img()))
                        .placeholder(R.drawable.icon_nopic).error(R.drawable.icon_nopic)
                        .into((ImageView) holder.getView(R.id.iv_item_shopping_cart_image));
            }
        };
        recyclerView.setAdapter(cartAdapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume comes after onCreateView, so every return to the tab reloads the cart with the
        // view in place.
        readCart();
    }

    private void readCart() {
        if (cartAdapter == null) {
            // the view is not made yet: the resume after it loads the cart
            return;
        }
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "Cart", "cartList"), new RequestParams(),
                new SPSuccessListener() {
                    @Override
                    public void onRespone(String msg, Object obj) {
                        // The reply parsed as CartGoodsModel items; both the loop and the adapter
                        // use this same list.
                        List<CartGoodsModel> goods = GsonUtil.jsonToList(String.valueOf(obj), CartGoodsModel.class);
                        // Starts from zero, so an empty cart totals 0, and each line adds its
                        // price times its quantity.
                        BigDecimal total = BigDecimal.ZERO;
                        for (CartGoodsModel item : goods) {
                            total = total.add(new BigDecimal(item.getGoods_price()).multiply(new BigDecimal(item.getGoods_num())));
                        }
                        cartAdapter.setNewData(goods);
                        // Set again on each success because a failure overwrites this text with
                        // the server's message.
                        tvEmpty.setText("购物车是空的");
                        tvEmpty.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
                        // Two decimals, rounding half up: a total of 59.7 prints 合计：¥59.70, 12.345
                        // prints 12.35 and an empty cart prints 0.00.
                        tvTotal.setText("合计：¥" + total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String msg, int errCode) {
                        // e.g. "请先登录" while no one is logged in
                        cartAdapter.setNewData(null);
                        // The message takes the empty text's place, and the list is emptied just
                        // above so items from an earlier load don't show beside it.
                        tvEmpty.setText(msg);
                        tvEmpty.setVisibility(View.VISIBLE);
                        // The total reads zero to match the emptied list.
                        tvTotal.setText("合计：¥0.00");
                    }
                });
    }
}
