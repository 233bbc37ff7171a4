/*
 * Fills the shared select-account row from one ListBean per item. The detail field shows the
 * getOnselfratio value rather than a balance, and the mark follows the item's select flag.
 */
package com.valvitor.mall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.model.ExchangeBean;

import java.util.List;

/**
 * Picker rows of the accounts to convert into: name, ratio and a mark on the chosen one.
 */
public class SelectTransferToAccountAdapter extends BaseQuickAdapter<ExchangeBean.AllaccountBean.ListBean, BaseViewHolder> {

    public SelectTransferToAccountAdapter(int layoutResId, List<ExchangeBean.AllaccountBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeBean.AllaccountBean.ListBean item) {
        // The chosen icon reflects isSelect at bind time only, so a changed choice appears after
        // the caller notifies the adapter.
        helper.setText(R.id.tv_item_select_account_name, item.getName())
                .setText(R.id.tv_item_select_account_detail, item.getOnselfratio())
                .setImageResource(R.id.iv_item_select_account_choise, item.isSelect() ? R.drawable.icon_chosed : R.drawable.icon_unchosed);
    }
}
