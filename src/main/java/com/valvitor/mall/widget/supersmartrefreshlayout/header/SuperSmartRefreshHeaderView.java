/*
 * Inflates a header layout with a tip label and an icon into this frame, and implements the
 * SmartRefreshLayout header contract. onStateChanged sets the tip text and a still icon.
 * onStartAnimator swaps in a frame animation and starts it. onFinish stops that animation, shows
 * the result tip and asks for a 500 ms pause. onStartAnimator and onFinish share
 * hasSetPullDownAnim and animationDrawable.
 */
package com.valvitor.mall.widget.supersmartrefreshlayout.header;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.valvitor.mall.R;

public class SuperSmartRefreshHeaderView extends FrameLayout implements RefreshHeader {

    private String TAG = SuperSmartRefreshHeaderView.class.getSimpleName();

    private Context mContext;
    private TextView tvTip;
    private ImageView iconRefresh;
    /**
     * onStartAnimator checks this before it starts the animation, and onFinish resets it to false.
     */
    private boolean hasSetPullDownAnim;
    /**
     * Assigned only in onStartAnimator, so it stays null until the first animation starts, and
     * onFinish null-checks it.
     */
    private AnimationDrawable animationDrawable;

    public SuperSmartRefreshHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public SuperSmartRefreshHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperSmartRefreshHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflating with this frame as root attaches the layout as its children, so the returned
        // view is this frame and the lookups search those children.
        View headerView = View.inflate(mContext, R.layout.layout_refresh_header, this);
        tvTip = (TextView) headerView.findViewById(R.id.tv_tip);
        iconRefresh = (ImageView) headerView.findViewById(R.id.icon_refresh);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }


    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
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
        if (!hasSetPullDownAnim) {
            iconRefresh.setImageResource(R.drawable.anim_refresh);
            // The cast needs anim_refresh to be a frame animation drawable; any other drawable
            // type would throw ClassCastException here.
            animationDrawable = (AnimationDrawable) iconRefresh.getDrawable();
            animationDrawable.start();
        }

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Stops the animation only if one was started; a finish without an earlier onStartAnimator
        // leaves the field null.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }

        if (success) {
            tvTip.setText("刷新成功");
        } else {
            tvTip.setText("刷新失败");
        }

        hasSetPullDownAnim = false;
        // The 500 ms delay keeps the success or failure tip visible before the layout closes the
        // header.
        return 500;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Refreshing and PullDownToRefresh put back the still refresh1 image, which replaces any
        // animation drawable. Every other state, ReleaseToRefresh included, leaves the text and
        // icon unchanged.
        switch (newState) {
            case Refreshing:
                tvTip.setText("正在刷新");
                iconRefresh.setImageResource(R.drawable.refresh1);
                break;
            case PullDownToRefresh:
                tvTip.setText("下拉刷新");
                iconRefresh.setImageResource(R.drawable.refresh1);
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
