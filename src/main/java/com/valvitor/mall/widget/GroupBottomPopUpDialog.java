/*
 * A DialogFragment filled through its Builder, which writes the activity, product and group data
 * straight into the fields of one new instance. onCreateView then sets the title from the product,
 * a description line from the group data, and wires the close button to dismiss; a field left null
 * keeps the layout's own text.
 */
package com.valvitor.mall.widget;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.model.SPProduct;
import com.valvitor.mall.model.shop.SPFightGroupsGood;

/**
 * The bottom sheet of a group product: its name, the team price against the shop price, and the
 * team size.
 */
public class GroupBottomPopUpDialog extends DialogFragment {

    private Activity activity;
    private SPProduct product;
    private SPFightGroupsGood groupsGood;

    public static class Builder {
        /**
         * The Builder holds a single dialog, so every call to create returns that same instance.
         */
        private final GroupBottomPopUpDialog dialog = new GroupBottomPopUpDialog();

        public Builder setDialogData(Activity activity, SPProduct product, SPFightGroupsGood groupsGood) {
            dialog.activity = activity;
            dialog.product = product;
            dialog.groupsGood = groupsGood;
            return this;
        }

        public GroupBottomPopUpDialog create() {
            return dialog;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_group_bottom, container, false);
        TextView title = view.findViewById(R.id.tv_dialog_group_bottom_title);
        TextView desc = view.findViewById(R.id.tv_dialog_group_bottom_desc);
        if (product != null) {
            title.setText(product.getGoodsName());
        }
        if (groupsGood != null) {
            // With team price 99, shop price 129, min 2 and max 5 this reads 拼团价¥99  单买价¥129
            // 2~5人团.
            desc.setText("拼团价¥" + groupsGood.getTeamPrice() + "  单买价¥" + groupsGood.getShopPrice()
                    + "  " + groupsGood.getNeederMin() + "~" + groupsGood.getNeederMax() + "人团");
        }
        view.findViewById(R.id.bt_dialog_group_bottom_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
