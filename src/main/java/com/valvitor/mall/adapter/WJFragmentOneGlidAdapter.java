/*
 * Shows a list of GoodsItemModel entries, each as a name and a circle-cropped logo, and reports
 * taps to an OnGlidItemClickListener. Rows are inflated through the hosting fragment's activity,
 * and Glide loads images against that fragment. Each bind stores the model as the item view's tag
 * and registers this adapter on the row's inner layout. onClick reads the clicked view's tag and
 * forwards it when a listener is set.
 */
package com.valvitor.mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.GoodsItemModel;
import com.valvitor.mall.fragment.SPBaseFragment;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.GlideCircleTransform;

import java.util.List;

public class WJFragmentOneGlidAdapter extends RecyclerView.Adapter<WJFragmentOneGlidAdapter.ViewHolder> implements View.OnClickListener {


    /**
     * Kept by reference, so changes to it need an adapter notify call.
     */
    List<GoodsItemModel> goodsItemModelList;
    private SPBaseFragment fragmentOne;
    private OnGlidItemClickListener onGlidItemClickListener;

    /**
     * The fragment must be attached to an activity while rows are created and bound, since both
     * inflation and the circle transform use getActivity().
     */
    public WJFragmentOneGlidAdapter(List<GoodsItemModel> goodsItemModelList, SPBaseFragment fragmentOne) {
        this.goodsItemModelList = goodsItemModelList;
        this.fragmentOne = fragmentOne;
    }

    public void setOnGlidItemClickListener(OnGlidItemClickListener onGlidItemClickListener) {
        this.onGlidItemClickListener = onGlidItemClickListener;
    }

    @Override
    public WJFragmentOneGlidAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = fragmentOne.getActivity().getLayoutInflater().inflate(R.layout.item_wj_fragmentone_glidlayout, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(WJFragmentOneGlidAdapter.ViewHolder holder, int position) {
        GoodsItemModel goodsItemModel = goodsItemModelList.get(position);
        holder.textView.setText(StringUtils.getInstance().isEmptyValue(goodsItemModel.getName()));
        // Glide.with(fragment) ties the request to the fragment lifecycle, so loads pause and
        // clear along with it. icon_nopic is shown only when loading fails.
        Glide.with(fragmentOne)
                .load(goodsItemModel.getLogo())
                .asBitmap()
                .transform(new GlideCircleTransform(fragmentOne.getActivity()))
                .error(R.drawable.icon_nopic).into(holder.imageView);
        holder.llGlidlayout.setOnClickListener(this);
        holder.itemView.setTag(goodsItemModel);
    }

    @Override
    public int getItemCount() {
        return goodsItemModelList.size();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the inner layout's id is handled. The model comes from the clicked view's tag and
        // is passed on as it is.
        if (viewId == R.id.ll_item_wj_fragmentone_glidlayout) {
            GoodsItemModel goodsItemModel = (GoodsItemModel) v.getTag();
            if (onGlidItemClickListener != null) {
                onGlidItemClickListener.onGlidItem(goodsItemModel);
            }
        }
    }

    public interface OnGlidItemClickListener {
        void onGlidItem(GoodsItemModel goodsItemModel);
    }

    /**
     * Looks up the three child views once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llGlidlayout;
        ImageView imageView;
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            llGlidlayout = (LinearLayout) itemView.findViewById(R.id.ll_item_wj_fragmentone_glidlayout);
            imageView = (ImageView) itemView.findViewById(R.id.iv_item_wj_fragmentone_glidlayout);
            textView = (TextView) itemView.findViewById(R.id.tv_item_wj_fragmentone_glidlayout);
        }
    }
}
