/*
 * Shows home page floor goods in a RecyclerView and passes taps back to the host. A row shows a
 * goods image, a title and a price, or an empty placeholder when the entry's goods id is 0. Every
 * row also shows the currency label from the application's shared text model. All rows report
 * clicks to the adapter itself, which reads the model from the view's tag and forwards it to the
 * listener set through setOnFloorItemClickListener.
 */
package com.valvitor.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.HomeactiveGoodsModel;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.utils.PriceTextFormatUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.FilletImageViewV2;

import java.util.List;

public class FloorAdapter extends RecyclerView.Adapter<FloorAdapter.ViewHolder> implements View.OnClickListener {
    private String TAG = FloorAdapter.class.getSimpleName();
    List<HomeactiveGoodsModel> list;
    Fragment fragmentOne;
    private SysPubTextModel sysPubTextModel;
    private OnFloorItemClickListener onFloorItemClickListener;

    public FloorAdapter(List<HomeactiveGoodsModel> list, Fragment fragmentOne) {
        this.list = list;
        this.fragmentOne = fragmentOne;
        // The text model is read only once, here. Binding calls it for every row, so it must be
        // available before the adapter is built.
        sysPubTextModel = SPMobileApplication.getInstance().getSysPubTextModel();
    }

    public void setOnFloorItemClickListener(OnFloorItemClickListener listener) {
        this.onFloorItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated through the fragment's activity, so the fragment must be attached when
        // rows are created.
        View view = fragmentOne.getActivity().getLayoutInflater().inflate(R.layout.item_floor, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeactiveGoodsModel mHomeactiveGoodsModel = list.get(position);
        // A goods id of 0 marks an empty slot. Only the visibility changes, and the image, title
        // and price are not bound.
        if (mHomeactiveGoodsModel.getGoods_id() == 0) {
            holder.llItemHave.setVisibility(View.GONE);
            holder.llItemEmpty.setVisibility(View.VISIBLE);
        } else {
            holder.llItemHave.setVisibility(View.VISIBLE);
            holder.llItemEmpty.setVisibility(View.GONE);
            // The image URL first passes through SPUtils.returnHaveHttpoHttps and is loaded with
            // the application context. If the load fails, icon_nopic is shown.
            Glide.with(SPMobileApplication.getInstance()).load(SPUtils.returnHaveHttpoHttps(mHomeactiveGoodsModel.getOriginal_img()))
                    .asBitmap().error(R.drawable.icon_nopic).into(holder.filletImageView);
            holder.tvTitle.setText(StringUtils.getInstance().isEmptyValue(mHomeactiveGoodsModel.getGoods_name()));
            holder.tvMoney.setText(PriceTextFormatUtil.subZeroAndDot(mHomeactiveGoodsModel.getShop_price()));
        }

        holder.tvQianBiaoShi.setText(sysPubTextModel.getMoney_account());
        // One listener, the adapter, serves every row. The tag carries the bound model so onClick
        // knows which entry was tapped, and that includes empty slots.
        holder.frameLayout.setOnClickListener(this);
        holder.frameLayout.setTag(mHomeactiveGoodsModel);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // Only taps on the parent frame id are handled. Nothing happens when no listener has been
        // set.
        if (v.getId() == R.id.item_floor_framelayout_parent) {
            HomeactiveGoodsModel mHomeactiveGoodsModel = (HomeactiveGoodsModel) v.getTag();
            if (onFloorItemClickListener != null) {
                onFloorItemClickListener.onFloorItem(mHomeactiveGoodsModel);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout frameLayout;
        LinearLayout llItemHave;
        LinearLayout llItemEmpty;
        FilletImageViewV2 filletImageView;
        TextView tvTitle;
        TextView tvMoney;
        TextView tvQianBiaoShi;

        /**
         * Looks up the views once per holder, so binding only has to set their content.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            frameLayout = (FrameLayout) itemView.findViewById(R.id.item_floor_framelayout_parent);
            llItemHave = (LinearLayout) itemView.findViewById(R.id.ll_item_floor_have);
            llItemEmpty = (LinearLayout) itemView.findViewById(R.id.ll_item_floor_white);
            filletImageView = (FilletImageViewV2) itemView.findViewById(R.id.fill_item_floor);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_item_floor_title);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_item_floor_money);
            tvQianBiaoShi = (TextView) itemView.findViewById(R.id.tv_item_floor_qianbiaoshi);
        }
    }

    public interface OnFloorItemClickListener {
        /**
         * Receives the model of the tapped row, which may be an empty slot with goods id 0.
         */
        void onFloorItem(HomeactiveGoodsModel mHomeactiveGoodsModel);
    }
}
