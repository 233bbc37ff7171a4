/*
 * Shows the pictures picked for an article in a RecyclerView, one tile per list entry. An entry
 * with an empty url is drawn as the add tile and has no delete mark. Taps on a tile or its delete
 * mark are passed, with the entry, to the one listener set through setOnImageItemClickListener.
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
import com.valvitor.mall.entity.FindReleaseImages;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;

import java.util.List;

/**
 * The pictures of an article being written, each with a delete mark; an entry without an address
 * is the "+" tile.
 */
public class FindPublishGallerAdapter extends RecyclerView.Adapter<FindPublishGallerAdapter.Holder> {

    /**
     * The listener gets the tapped entry itself; telling the add tile from a picture is left to
     * it.
     */
    public interface OnImageItemClickListener {
        void onFindReleaseObj(FindReleaseImages findReleaseImages);

        void onDeleteFindReleaseObj(FindReleaseImages findReleaseImages);
    }

    private final Context context;
    private final List<FindReleaseImages> list;
    private OnImageItemClickListener onImageItemClickListener;

    public FindPublishGallerAdapter(Context context, List<FindReleaseImages> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnImageItemClickListener(OnImageItemClickListener onImageItemClickListener) {
        this.onImageItemClickListener = onImageItemClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_publish_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final FindReleaseImages item = list.get(position);
        // The add tile is recognised only by an empty url, so any entry whose url is empty shows
        // the system "+" image.
        boolean addTile = StringUtils.getInstance().isEmpty(item.getUrl());
        if (addTile) {
            holder.image.setImageResource(android.R.drawable.ic_input_add);
        } else {
            Glide.with(context).load(SPUtils.getImageUrl(item.getUrl())).into(holder.image);
        }
        // The delete mark is hidden on the add tile, so only the whole-tile tap can reach it.
        holder.delete.setVisibility(addTile ? View.GONE : View.VISIBLE);
        // Both listeners are set again on every bind, so a recycled holder reports its current
        // entry rather than the one it held before.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener set, taps are dropped.
                if (onImageItemClickListener != null) {
                    onImageItemClickListener.onDeleteFindReleaseObj(item);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageItemClickListener != null) {
                    onImageItemClickListener.onFindReleaseObj(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the list's size with nothing added, so the add tile shows only if the
        // caller keeps an empty-url entry in the list.
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View delete;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_item_publish_tile);
            delete = itemView.findViewById(R.id.iv_item_publish_tile_delete);
        }
    }
}
