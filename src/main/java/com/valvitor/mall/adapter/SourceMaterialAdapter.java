/*
 * Shows a feed of FindBean posts in one row type, binding text, media and a like button from the
 * list the caller passes in. Click listeners are attached once per holder when it is created.
 * beanOf finds the post through the holder's position at click time, so a recycled row acts on the
 * post it now shows. beanOf also drops taps while no listener is set or while the row has no
 * position. A partial rebind that carries any payload touches only bindLike, so a caller that
 * changes a post's like fields can notify that position with a payload and keep its images as they
 * are.
 */
package com.valvitor.mall.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.model.FindBean;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;

import java.util.List;

/**
 * The posts of the material feed: text, then the images (type 0) or the video's picture, and the
 * download, forward and like buttons, which go to the OnDownPicListener. A rebind with a payload
 * only redraws the like button.
 */
public class SourceMaterialAdapter extends RecyclerView.Adapter<SourceMaterialAdapter.ViewHolder> {

    public interface OnDownPicListener {
        /** Download these images. */
        void onImages(List<String> imgList);

        /** Download this video. */
        void onVideoDown(String videoUrl);

        /** Forward an image post. */
        void onPicZhuanFa(FindBean findBean);

        /** Forward a video post. */
        void onVideoZhuanFa(FindBean findBean);

        /** Like or unlike the post at this position of the list. */
        void onDianZhan(int position);
    }

    private final Context mContext;
    /**
     * The caller's list is stored by reference, and click positions index it directly. It must
     * change only together with a matching notify call.
     */
    private final List<FindBean> findBeanList;
    /**
     * Stays null until it is set, and while it is null beanOf returns null, so every button tap is
     * ignored.
     */
    private OnDownPicListener onDownPicListener;

    public SourceMaterialAdapter(Context context, List<FindBean> findBeanList) {
        this.mContext = context;
        this.findBeanList = findBeanList;
    }

    public void setOnDownPicListener(OnDownPicListener onDownPicListener) {
        this.onDownPicListener = onDownPicListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_post, parent, false);
        // Declared final so the anonymous listeners below can read it. They are made once per
        // holder here rather than on every bind.
        final ViewHolder holder = new ViewHolder(view);
        holder.tvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so a shifted or recycled row
                // still reaches the right post.
                FindBean bean = beanOf(holder);
                if (bean != null) {
                    // Type 0 means an image post. Any other value, unknown ones included, takes
                    // the video path.
                    if (bean.getType() == 0) {
                        onDownPicListener.onImages(bean.getImgs());
                    } else {
                        onDownPicListener.onVideoDown(bean.getVideo_url());
                    }
                }
            }
        });
        holder.tvForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindBean bean = beanOf(holder);
                if (bean != null) {
                    if (bean.getType() == 0) {
                        onDownPicListener.onPicZhuanFa(bean);
                    } else {
                        onDownPicListener.onVideoZhuanFa(bean);
                    }
                }
            }
        });
        holder.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position goes to the listener, so it indexes the same list. After
                // updating the post, it can notify that position with a payload to redraw just
                // this button.
                if (beanOf(holder) != null) {
                    onDownPicListener.onDianZhan(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    private FindBean beanOf(ViewHolder holder) {
        int position = holder.getAdapterPosition();
        // Returns null when no listener is set or when the holder is no longer laid out. That null
        // makes each click handler skip. The list is indexed with no bounds check, so the position
        // must still be inside it.
        return onDownPicListener == null || position == RecyclerView.NO_POSITION ? null : findBeanList.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind. Any payload at all, whatever its content,
        // redraws only the like button.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindLike(holder, findBeanList.get(position));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FindBean bean = findBeanList.get(position);
        holder.tvContents.setText(StringUtils.getInstance().isEmptyValue(bean.getContents()));
        // Holders are recycled, so the previous post's thumbnails are cleared first. Otherwise
        // each bind would add more images to the grid.
        holder.glImgs.removeAllViews();
        if (bean.getType() == 0) {
            holder.glImgs.setVisibility(View.VISIBLE);
            holder.ivVideo.setVisibility(View.GONE);
            // A null image list leaves the grid visible but empty.
            if (bean.getImgs() != null) {
                // Each thumbnail is a square sized by the dp_103 dimension in pixels. A new
                // ImageView is created for each image on every full bind.
                int size = mContext.getResources().getDimensionPixelSize(R.dimen.dp_103);
                for (String img : bean.getImgs()) {
                    ImageView imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                    params.width = size;
                    params.height = size;
                    // The 8 values are raw pixels, not dp, giving each cell a right and bottom
                    // gap.
                    params.setMargins(0, 0, 8, 8);
                    holder.glImgs.addView(imageView, params);
                    Glide.with(mContext).load(SPUtils.getImageUrl(img)).placeholder(R.drawable.icon_nopic).into(imageView);
                }
            }
        } else {
            holder.glImgs.setVisibility(View.GONE);
            holder.ivVideo.setVisibility(View.VISIBLE);
            // For a video post, the picture comes from getTags, resolved through
            // SPUtils.getImageUrl just like the image URLs.
            Glide.with(mContext).load(SPUtils.getImageUrl(bean.getTags())).placeholder(R.drawable.icon_nopic).into(holder.ivVideo);
        }
        bindLike(holder, bean);
    }

    private void bindLike(ViewHolder holder, FindBean bean) {
        // Only an is_like of exactly 1 counts as liked. Any other value shows the unliked label
        // and the grey colour.
        boolean liked = bean.getIs_like() == 1;
        // The text is one of two fixed prefixes followed by the count, so a count of 12 makes the
        // label end in 12.
        holder.tvLike.setText((liked ? "已赞 " : "点赞 ") + bean.getLike());
        holder.tvLike.setTextColor(ContextCompat.getColor(mContext, liked ? R.color.zi_8C75B3 : R.color.gray_999999));
    }

    @Override
    public int getItemCount() {
        // A null list reports no rows, so no bind ever indexes it.
        return findBeanList == null ? 0 : findBeanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvContents;
        final GridLayout glImgs;
        final ImageView ivVideo;
        final TextView tvDown;
        final TextView tvForward;
        final TextView tvLike;

        ViewHolder(View itemView) {
            super(itemView);
            tvContents = itemView.findViewById(R.id.tv_item_find_contents);
            glImgs = itemView.findViewById(R.id.gl_item_find_imgs);
            ivVideo = itemView.findViewById(R.id.iv_item_find_video);
            tvDown = itemView.findViewById(R.id.tv_item_find_down);
            tvForward = itemView.findViewById(R.id.tv_item_find_forward);
            tvLike = itemView.findViewById(R.id.tv_item_find_like);
        }
    }
}
