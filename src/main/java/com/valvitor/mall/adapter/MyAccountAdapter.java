/*
 * Fills BaseQuickAdapter rows from account beans with a fixed layout, so callers pass only the
 * data.
 */
package com.valvitor.mall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.model.MyAccountListBean;

import java.util.List;

/**
 * Rows of "my accounts": each account's name and balance.
 */
public class MyAccountAdapter extends BaseQuickAdapter<MyAccountListBean, BaseViewHolder> {

    public MyAccountAdapter(List<MyAccountListBean> data) {
        super(R.layout.item_my_account, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAccountListBean item) {
        // The setters chain on the helper, and name and money are shown as given, with no
        // formatting.
        helper.setText(R.id.tv_item_my_account_name, item.getName())
                .setText(R.id.tv_item_my_account_money, item.getMoney());
    }
}
