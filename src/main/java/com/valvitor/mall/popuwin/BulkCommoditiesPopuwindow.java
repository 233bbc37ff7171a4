/*
 * Bottom sheet whose wheel lists strings supplied by the caller and reports one of them back on
 * confirm. The constructor copies the list before calling init. init builds the view, gives the
 * list to the wheel and passes the view to the base class through initAbsPopuWindow. Scrolling the
 * wheel updates chosedValue, and the submit tap sends that value to the listener, or the first
 * entry if nothing was picked. A tap on either button closes the window, and status is only stored
 * and read back, through setStatus and getStatus.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.popuwin.base.AbsHMatchPopuWindow;
import com.valvitor.mall.utils.ScreentUtil;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.WheelView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:批量操作功能
 */
public class BulkCommoditiesPopuwindow extends AbsHMatchPopuWindow implements View.OnClickListener{
    //全部上架或者下架
    public static final int BULKCOMMODITITIES_STATUS_10=10;
    //实时调价
    public static final int BULKCOMMODITITIES_STATUS_20=20;
    private int status=BULKCOMMODITITIES_STATUS_10;
    private WheelView wheelView;
    //取消
    private FrameLayout flCancleLayout;
    //确定
    private FrameLayout flSubmitLayout;
    //标题
    private TextView tvTitle;
    //选中字符串
    private String chosedValue="";
    private List<String> stringList=new ArrayList<>();
    private WeakReference<Activity> activityWeakReference;
    private OnBulkCommoditiesItemClickListener onBulkCommoditiesItemClickListener;

    public void setOnBulkCommoditiesItemClickListener(OnBulkCommoditiesItemClickListener onBulkCommoditiesItemClickListener) {
        this.onBulkCommoditiesItemClickListener = onBulkCommoditiesItemClickListener;
    }
    public BulkCommoditiesPopuwindow(Activity activity, List<String> stringList){
        activityWeakReference=new WeakReference<>(activity);
        // The list is copied into the owned list before init runs, because init gives this list to
        // the wheel. An empty list is accepted, and submit then reports "".
        this.stringList.addAll(stringList);
        init();
}
    @Override
    public WeakReference<Activity> getActivityWeakReference() {
        return activityWeakReference;
    }

    @Override
    public void init() {
        View view=activityWeakReference.get().getLayoutInflater().inflate(R.layout.popuwindow_bulk_commodities,null,false);
        flCancleLayout=(FrameLayout)view.findViewById(R.id.fl_popuwindow_bulk_commodities_cancle);
        flSubmitLayout=(FrameLayout)view.findViewById(R.id.fl_popuwindow_bulk_commodities_submit);
        tvTitle=(TextView)view.findViewById(R.id.tv_popuwindow_bulk_commodities_title);
        wheelView=(WheelView)view.findViewById(R.id.popuwindow_bulk_commodities_wheelview);
        LinearLayout llLayout=(LinearLayout)view.findViewById(R.id.ll_popuwindow_bulk_commodities_wheel);
        wheelView.setOffset(2);
        wheelView.setItems(stringList);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // This is only set when the wheel reports a selection, so it stays "" until the
                // user scrolls. onClick treats "" as meaning the first item.
                chosedValue=item;
            }
        });
        flCancleLayout.setOnClickListener(this);
        flSubmitLayout.setOnClickListener(this);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llLayout.getLayoutParams();
        // Raises the wheel container by the virtual bar height so its bottom rows are not drawn
        // under the navigation bar.
        layoutParams.bottomMargin = ScreentUtil.getInstance().getVirtualBarHeight(activityWeakReference.get());
        llLayout.setLayoutParams(layoutParams);
        initAbsPopuWindow(view);
    }
    public void setStringList(List<String> stringList){
        this.stringList.clear();
        this.stringList.addAll(stringList);
        // Cleared so a value picked from the old list cannot be submitted after the list changes.
        // Until the user scrolls again, submit falls back to the first entry of the new list.
        chosedValue="";
        wheelView.setItems(this.stringList);
    }
    public void setTitleValue(String value){
        if(null!=tvTitle){
            tvTitle.setText(StringUtils.getInstance().isEmptyValue(value));
        }
    }
    public void setStatus(int status) {
        this.status = status;
    }
    @Override
    public void OnPopuWindowDissListener() {

    }
    @Override
    public boolean isClickEmptyPlaceClose() {
        return false;
    }
    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.fl_popuwindow_bulk_commodities_submit:
                if(null!=onBulkCommoditiesItemClickListener){
                    if(null!=stringList&&stringList.size()>0){
                    // Example: with the list ["A","B"] and no scrolling, submit reports "A". After
                    // scrolling to "B" it reports "B". With an empty list it reports "".
                    if(StringUtils.getInstance().isEmpty(chosedValue)){
                        onBulkCommoditiesItemClickListener.onBulkCommoditiesItem(stringList.get(0));
                    }else{
                        onBulkCommoditiesItemClickListener.onBulkCommoditiesItem(chosedValue);
                    }
                }else{
                        onBulkCommoditiesItemClickListener.onBulkCommoditiesItem("");
                    }
            }
                break;
        }
        // Only submit has a case, so this also runs for cancel. Both buttons close the window
        // after any callback has run.
        getPopupWindow().dismiss();
    }

    public int getStatus() {
        return status;
    }

    public interface OnBulkCommoditiesItemClickListener{
        void onBulkCommoditiesItem(String string);
    }
}
