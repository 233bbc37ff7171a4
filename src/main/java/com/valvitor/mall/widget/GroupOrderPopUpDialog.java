/*
 * Reuses the group product sheet's layout to show one team: the title joins the goods name and
 * team price, the description says how many people the team still needs. The Builder writes its
 * data into the fields of one instance, which onCreateView reads once.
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
import com.valvitor.mall.model.shop.SPFightGroupsGood;
import com.valvitor.mall.model.shop.SPTeamFounder;

/**
 * The bottom sheet of a team: its goods, team price and how many places are left.
 */
public class GroupOrderPopUpDialog extends DialogFragment {

    private Activity activity;
    private SPFightGroupsGood groupsGood;
    private SPTeamFounder founder;

    public static class Builder {
        private final GroupOrderPopUpDialog dialog = new GroupOrderPopUpDialog();

        public Builder setDialogData(Activity activity, SPFightGroupsGood groupsGood, SPTeamFounder founder) {
            dialog.activity = activity;
            dialog.groupsGood = groupsGood;
            dialog.founder = founder;
            return this;
        }

        public GroupOrderPopUpDialog create() {
            return dialog;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses dialog_group_bottom, so its view ids are the same as those of
        // GroupBottomPopUpDialog.
        View view = inflater.inflate(R.layout.dialog_group_bottom, container, false);
        TextView title = view.findViewById(R.id.tv_dialog_group_bottom_title);
        TextView desc = view.findViewById(R.id.tv_dialog_group_bottom_desc);
        if (groupsGood != null) {
            // A goods name Apple with team price 9.9 reads Apple  ¥9.9.
            title.setText(groupsGood.getGoodsName() + "  ¥" + groupsGood.getTeamPrice());
        }
        if (founder != null) {
            // A surplus of 3 reads 还差3人成团; with no founder the layout's own text stays.
            desc.setText("还差" + founder.getSurplus() + "人成团");
        }
        view.findViewById(R.id.bt_dialog_group_bottom_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses; nothing is reported back.
                dismiss();
            }
        });
        return view;
    }
}
