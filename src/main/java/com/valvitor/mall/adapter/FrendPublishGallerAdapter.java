/*
 * Shows the pictures or video covers picked for a post, one tile per list entry. An entry with an
 * empty url is drawn as the add tile. A tap sends the entry's url to the listener set through
 * setOnItemClickListener.
 */
package com.valvitor.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.FrendPublishFileBean;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;

import java.util.List;

/**
 * The pictures (or the video's picture) of a post being written; an entry without an address is
 * the "+" tile. A tap hands the entry's address to the listener.
 */
public class FrendPublishGallerAdapter extends RecyclerView.Adapter<FrendPublishGallerAdapter.Holder> {

    /**
     * The listener gets only the url, so an empty value is how it can tell the add tile was
     * tapped.
     */
    public interface OnItemClickListener {
        void onItem(String url);
    }

    private final Context context;
    private final List<FrendPublishFileBean> list;
    private OnItemClickListener onItemClickListener;

    public FrendPublishGallerAdapter(Context context, List<FrendPublishFileBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_publish_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final FrendPublishFileBean bean = list.get(position);
        // An empty url marks the add tile, which shows the system "+" image.
        if (StringUtils.getInstance().isEmpty(bean.getUrl())) {
            holder.image.setImageResource(android.R.drawable.ic_input_add);
        } else {
            // A video's cover picture is shown when it has one; otherwise the url itself is loaded
            // as the image.
            String picture = StringUtils.getInstance().isEmpty(bean.getVideoImgPath()) ? bean.getUrl() : bean.getVideoImgPath();
            Glide.with(context).load(SPUtils.getImageUrl(picture)).into(holder.image);
        }
        // The listener is set again on every bind, so a recycled holder reports the url of its
        // current entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItem(bean.getUrl());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_item_publish_tile);
        }
    }
}
