/*
 * Fills the shared select-account row from one AllaccountBean per item: its name, its money and a
 * mark driven by its select flag.
 */
package com.valvitor.mall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.model.ExchangeBean;

import java.util.List;

/**
 * Picker rows of the accounts to convert from: name, balance and a mark on the chosen one.
 */
public class TransformationAdapter extends BaseQuickAdapter<ExchangeBean.AllaccountBean, BaseViewHolder> {

    public TransformationAdapter(int layoutResId, List<ExchangeBean.AllaccountBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeBean.AllaccountBean item) {
        // isSelect is read only when the row binds, so a changed choice shows once the caller
        // notifies the adapter.
        helper.setText(R.id.tv_item_select_account_name, item.getName())
                .setText(R.id.tv_item_select_account_detail, item.getMoney())
                .setImageResource(R.id.iv_item_select_account_choise, item.isSelect() ? R.drawable.icon_chosed : R.drawable.icon_unchosed);
    }
}
