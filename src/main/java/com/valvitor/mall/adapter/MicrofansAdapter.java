/*
 * Binds fan rows into a RecyclerView and reports follow taps. The follow label reflects is_follow
 * at bind time, so after a follow changes, the host must update the bean and rebind the row for
 * the label to change. refresh swaps in the given list and empties it, so the host then fills that
 * same list and notifies again.
 */
package com.valvitor.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.model.MicrofansBean;
import com.valvitor.mall.utils.SPUtils;

import java.util.List;

/**
 * Rows of the fans list: avatar, nickname, mobile and a follow button that reports the fan's id.
 */
public class MicrofansAdapter extends RecyclerView.Adapter<MicrofansAdapter.Holder> {

    public interface FollowClickListener {
        void onItem(String id, int position);
    }

    private final Context context;
    /**
     * Not final, because refresh replaces it. getItemCount and the click handler always read
     * whichever list is current.
     */
    private List<MicrofansBean> list;
    private FollowClickListener followClickListener;

    public MicrofansAdapter(Context context, List<MicrofansBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setFollowClickListener(FollowClickListener followClickListener) {
        this.followClickListener = followClickListener;
    }

    /** Starts over on this list: its rows are dropped, for page 1 to be loaded into it again. */
    public void refresh(List<MicrofansBean> list) {
        this.list = list;
        // This clears the passed list itself, so the caller's own list is emptied too. A null
        // argument throws here.
        list.clear();
        // Notifying after the clear makes the view show zero rows at once.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_microfans, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        MicrofansBean bean = list.get(position);
        holder.nickname.setText(bean.getNickname());
        holder.mobile.setText(bean.getMobile());
        // Only the exact string "1" reads as followed; null or any other value shows 关注.
        holder.follow.setText("1".equals(bean.getIs_follow()) ? "已关注" : "关注");
        Glide.with(context).load(SPUtils.getImageUrl(bean.getHead_pic())).placeholder(R.drawable.person_default_head).into(holder.head);
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind, so inserts or
                // removals since the bind do not report the wrong fan. NO_POSITION comes up while
                // the row is being removed or a data change is waiting for layout.
                int at = holder.getAdapterPosition();
                if (followClickListener != null && at != RecyclerView.NO_POSITION) {
                    // Reports both the fan's id and its current position, so the host can update
                    // and notify that one row.
                    followClickListener.onItem(list.get(at).getId(), at);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView nickname;
        final TextView mobile;
        final TextView follow;

        Holder(View view) {
            super(view);
            head = view.findViewById(R.id.iv_item_microfans_head);
            nickname = view.findViewById(R.id.tv_item_microfans_nickname);
            mobile = view.findViewById(R.id.tv_item_microfans_mobile);
            follow = view.findViewById(R.id.tv_item_microfans_follow);
        }
    }
}
