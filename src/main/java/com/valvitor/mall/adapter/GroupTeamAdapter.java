/*
 * Supplies a grid view with member heads. The grid asks getCount how many cells to draw, then
 * calls getView for each cell, which reuses or inflates the cell and fills its image from the
 * member list. The count cap means members past it are never drawn, and a null list draws no
 * cells.
 */
package com.valvitor.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.model.SPTeamFollow;
import com.valvitor.mall.utils.SPUtils;

import java.util.List;

/**
 * The heads of a team's members in a grid; a member whose head is "-1" is a free place, shown as
 * an empty seat.
 */
public class GroupTeamAdapter extends BaseAdapter {

    private final Context context;
    /**
     * This is an upper bound on cells. With 5 here and 3 members, getCount gives 3; with 2 here
     * and 3 members, it gives 2.
     */
    private final int count;
    private final List<SPTeamFollow> follows;

    public GroupTeamAdapter(Context context, int count, List<SPTeamFollow> follows) {
        this.context = context;
        this.count = count;
        this.follows = follows;
    }

    @Override
    public int getCount() {
        return Math.min(count, follows == null ? 0 : follows.size());
    }

    @Override
    public SPTeamFollow getItem(int position) {
        // The grid calls this only with positions below getCount, so the list is never indexed
        // past its end or past the cap.
        return follows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when the grid hands over no recycled cell. A reused cell keeps
        // its old picture until one of the two branches below replaces it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_team_head, parent, false);
        }
        ImageView head = convertView.findViewById(R.id.iv_item_group_team_head);
        String headPic = getItem(position).getFollowUserHeadPic();
        // The literal "-1" is checked before any URL is built, so it never reaches Glide.
        if ("-1".equals(headPic)) {
            head.setImageResource(R.drawable.icon_group_seat_empty);
        } else {
            Glide.with(context).load(SPUtils.getImageUrl(headPic)).placeholder(R.drawable.icon_defalult_head)
                    .error(R.drawable.icon_defalult_head).into(head);
        }
        return convertView;
    }
}
