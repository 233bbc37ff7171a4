/*
 * Binds RecommendModel entries to rows inflated from item_pinba_bottom_one in a RecyclerView,
 * using the activity held by the owning PinBaFragmentOne. Each row switches between a team-price
 * layout and a normal-price layout, and can also show a joined badge and a pv amount. Image
 * loading is tied to the fragment's lifecycle. A tap on a row passes that row's model to the
 * listener registered with setOnPinBaFragmentOneItemClickListener, and a tap is ignored when no
 * listener is set. The list is held by reference, so anyone who changes it must notify the
 * adapter.
 */
package com.valvitor.mall.adapter;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.fragment.PinBaFragmentOne;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.model.RecommendModel;
import com.valvitor.mall.utils.PriceTextFormatUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.FilletImageViewV2;

import java.util.List;

public class PinBaFragmentOneAdapter extends RecyclerView.Adapter<PinBaFragmentOneAdapter.ViewHolder> {
    private List<RecommendModel> recommendModelList;

    private SysPubTextModel sysPubTextModel;
    private PinBaFragmentOne fragmentOne;


    /**
     * Optional: rows check it for null on each tap, so it can be set or replaced at any time.
     */
    private OnPinBaFragmentOneItemClickListener onPinBaFragmentOneItemClickListener;


    public void setOnPinBaFragmentOneItemClickListener(OnPinBaFragmentOneItemClickListener onPinBaFragmentOneItemClickListener) {
        this.onPinBaFragmentOneItemClickListener = onPinBaFragmentOneItemClickListener;
    }




    public  PinBaFragmentOneAdapter(PinBaFragmentOne fragmentOne,List<RecommendModel> recommendModels){
        this.fragmentOne=fragmentOne;
        this.recommendModelList=recommendModels;
        // The currency and pv label texts are read once here and reused for every bound row.
        sysPubTextModel= SPMobileApplication.getInstance().getSysPubTextModel();

    }




    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false keeps the item's layout params, and the
        // RecyclerView does the attaching itself.
        View view = fragmentOne.mActivity.getLayoutInflater().inflate(R.layout.item_pinba_bottom_one, parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final RecommendModel recommendModel=recommendModelList.get(position);

        // has_join arrives as a string and is parsed as a number, so a null or non-numeric value
        // throws here. Any value above zero shows the joined badge.
        if (Double.parseDouble(recommendModel.getHas_join())>0){
            holder.flIsjointtuan.setVisibility(View.VISIBLE);
        }else {
            holder.flIsjointtuan.setVisibility(View.GONE);
        }



        holder.tvName.setText(StringUtils.getInstance().isEmptyValue(recommendModel.getGoods_name()));
        // A team price above zero picks the group layout, with the team price as the main price
        // and the shop price beside it. A value such as "0" falls to the else branch, which shows
        // the shop price over a struck-through market price.
        if (Double.parseDouble(recommendModel.getTeam_price())>0){

            holder.tvShopTeamprice.setText(String.format("%s%s",sysPubTextModel.getMoney_account(), PriceTextFormatUtil.subZeroAndDot(recommendModel.getTeam_price())));


            holder.flPinJia.setVisibility(View.VISIBLE);

            holder.tvShopMarkePrice.setText(String.format("%s%s",sysPubTextModel.getMoney_account(), PriceTextFormatUtil.subZeroAndDot(recommendModel.getShop_price())));

            // setFlags(0) replaces all paint flags, which removes the strike-through a recycled
            // row may carry from the else branch.
            holder.tvShopMarkePrice.getPaint().setFlags(0);

        }else {

            holder.tvShopTeamprice.setText(String.format("%s%s",sysPubTextModel.getMoney_account(), PriceTextFormatUtil.subZeroAndDot(recommendModel.getShop_price())));

            holder.tvShopMarkePrice.setText(String.format("%s%s",sysPubTextModel.getMoney_account(), PriceTextFormatUtil.subZeroAndDot(recommendModel.getMarket_price())));

            holder.flPinJia.setVisibility(View.GONE);

            // The flags are set explicitly in both branches because holders are reused between
            // rows that take different branches.
            holder.tvShopMarkePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        }

        //判断是否点量显示

        if(recommendModel.getIspv_diplay()==1){

            // The pv number comes first and the configured pv label is appended after it.
            holder.tvPb.setText(String.format("%s%s",PriceTextFormatUtil.subZeroAndDot(String.valueOf(recommendModel.getPv())), sysPubTextModel.getPv()));
            holder.tvPb.setVisibility(View.VISIBLE);
        }else {

            holder.tvPb.setVisibility(View.GONE);
        }

        // Loading with the fragment stops requests when the fragment is stopped, and icon_logo is
        // shown both while loading and on failure.
        Glide.with(fragmentOne).load(SPUtils.returnHaveHttpoHttps(recommendModel.getOriginal_img())).asBitmap().error(R.drawable.icon_logo).placeholder(R.drawable.icon_logo).into(holder.filletImageViewV2);

        /**商品主页条目的点击事件**/

        holder.constraintLayoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onPinBaFragmentOneItemClickListener!=null){
                    // recommendModel is final so that each row's listener sends the model it was
                    // bound with, not the one at the holder's current position.
                    onPinBaFragmentOneItemClickListener.onPinBaItemClick(recommendModel);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the size of the caller's list on every call, so items added outside the adapter
        // appear only after a notify call.
        return recommendModelList.size();
    }

    /**
     * Looks up each child view once when the row is created, so binding does no findViewById
     * calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        ConstraintLayout constraintLayoutItem ;
        FilletImageViewV2 filletImageViewV2 ;
        TextView tvName;
        TextView tvShopTeamprice;
        TextView tvShopMarkePrice;
        FrameLayout flIsjointtuan;

        TextView tvPb;
        FrameLayout flPinJia;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            constraintLayoutItem=(ConstraintLayout)itemView.findViewById(R.id.product_item_layout);
            flIsjointtuan=(FrameLayout) itemView.findViewById(R.id.fl_item_pinba_bottom_one_isjointtuan);
            filletImageViewV2=(FilletImageViewV2)itemView.findViewById(R.id.product_pic_imgv);
            tvName=(TextView) itemView.findViewById(R.id.tv_product_recy_home_itemv3_name);
            flPinJia=(FrameLayout)itemView.findViewById(R.id.fl_item_pinba_bottom_one_pinjia);

            tvShopTeamprice=(TextView) itemView.findViewById(R.id.tv_item_pinba_bottom_one_team_shop_price);
            tvShopMarkePrice=(TextView) itemView.findViewById(R.id.tv_item_pinba_bottom_on_shop_marke_price);
            tvPb=(TextView) itemView.findViewById(R.id.tv_item_pinba_bottom_on_shop_marke_pb);

        }
    }


    public interface  OnPinBaFragmentOneItemClickListener{

        /**
         * Receives the full model of the tapped row rather than its position.
         */
        void onPinBaItemClick(RecommendModel recommendModel);


    }

}
