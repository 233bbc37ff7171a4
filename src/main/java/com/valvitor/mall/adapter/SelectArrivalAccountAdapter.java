/*
 * Fills the same select-account row as the other pickers, with one arrival account per item. The
 * name field shows its name and the detail field shows its account string, and the mark follows
 * the item's select flag.
 */
package com.valvitor.mall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.model.AccountWithDrawalBean;

import java.util.List;

/**
 * Picker rows of the accounts a withdrawal arrives at: kind, number and a mark on the chosen one.
 */
public class SelectArrivalAccountAdapter extends BaseQuickAdapter<AccountWithDrawalBean.PayInfoBean, BaseViewHolder> {

    public SelectArrivalAccountAdapter(int layoutResId, List<AccountWithDrawalBean.PayInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountWithDrawalBean.PayInfoBean item) {
        // The mark is chosen here on each bind, so moving the choice means setting the flags and
        // then notifying the adapter.
        helper.setText(R.id.tv_item_select_account_name, item.getName())
                .setText(R.id.tv_item_select_account_detail, item.getAccount())
                .setImageResource(R.id.iv_item_select_account_choise, item.isSelect() ? R.drawable.icon_chosed : R.drawable.icon_unchosed);
    }
}
