/*
 * Builds a centered horizontal footer from a small spinner and a grey text label, and implements
 * the SmartRefreshLayout footer contract so the layout can drive it. The layout calls
 * setNoMoreData, onStateChanged and onFinish, and these only change the label text and whether the
 * spinner is visible. The drag and animation callbacks are empty. The footer uses the Translate
 * spinner style and asks for no delay when a load finishes.
 */
package com.valvitor.mall.widget.supersmartrefreshlayout.footer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.valvitor.mall.R;
import com.valvitor.mall.utils.DensityUtil;

public class LoadMoreFooterView extends LinearLayout implements RefreshFooter {
    private ProgressBar progressBar;
    private Context mContext;
    /**
     * The label that the state callbacks rewrite; it is created in the constructor, so it is
     * non-null afterwards.
     */
    private TextView mHeaderText;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Passing the small style attribute as defStyleAttr gives a compact spinner, and its
        // indeterminate drawable is then replaced with the app's loading drawable.
        progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleSmall);
        progressBar.setIndeterminateDrawable(mContext.getResources().getDrawable(R.drawable.brvah_sample_footer_loading_progress));
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        progressBar.setLayoutParams(lp1);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mHeaderText = new TextView(mContext);
        mHeaderText.setTextColor(mContext.getResources().getColor(R.color.gray_A8A8A8));
        mHeaderText.setTextSize(14);
        // The same string is set again for the None, PullDownToRefresh, Refreshing and
        // ReleaseToRefresh states.
        mHeaderText.setText("\u6b63\u5728\u52a0\u8f7d\u4e2d...");
        mHeaderText.setLayoutParams(lp2);
        addView(progressBar);
        addView(mHeaderText);
        // Both views were given LinearLayout.LayoutParams before addView, so this cast holds, and
        // each view gets a right margin of 4 dp, converted to pixels by DensityUtil.
        lp1 = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
        lp1.setMargins(0, 0, DensityUtil.getInstance().dip2px(4f), 0);
        progressBar.setLayoutParams(lp1);
        lp2 = (LinearLayout.LayoutParams) mHeaderText.getLayoutParams();
        lp2.setMargins(0, 0, DensityUtil.getInstance().dip2px(4f), 0);
        mHeaderText.setLayoutParams(lp2);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        if (noMoreData) {
            //\u6ca1\u6709\u66f4\u591a
            progressBar.setVisibility(View.GONE);
            mHeaderText.setText("---\u6211\u662f\u6709\u5e95\u7ebf\u7684\u4eba---");
        } else {
            //\u6709\u66f4\u591a
            progressBar.setVisibility(View.VISIBLE);
            mHeaderText.setText("\u52a0\u8f7d\u5b8c\u6210");
        }
        return true;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move together with the content instead of staying fixed
        // behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }


    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (success) {
            mHeaderText.setText("\u52a0\u8f7d\u5b8c\u6210");
        } else {
            mHeaderText.setText("\u52a0\u8f7d\u5931\u8d25");
        }
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // The loading states with empty cases, and any state not listed, leave the label as it is.
        // Text set by onFinish or setNoMoreData therefore stays until None, PullDownToRefresh,
        // Refreshing or ReleaseToRefresh arrives.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mHeaderText.setText("\u6b63\u5728\u52a0\u8f7d\u4e2d...");
                break;
            case Refreshing:
                mHeaderText.setText("\u6b63\u5728\u52a0\u8f7d\u4e2d...");
                break;
            case ReleaseToRefresh:
                mHeaderText.setText("\u6b63\u5728\u52a0\u8f7d\u4e2d...");
                break;
            case ReleaseToLoad:
                break;
            case Loading:
                break;
            case LoadReleased:
                break;

            case RefreshReleased:

                break;
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

}
