/*
 * Runs a lucky-draw screen in which a highlight frame moves clockwise around the twelve cells of a
 * TwelveLuckPanLayout. onCreate binds the views, starts the GIF backgrounds, and sizes the frame
 * once the panel has laid out. The Go button resets the draw state and calls onPosition, which
 * builds a ValueAnimator. Its update listener turns the animated distance into frame translations,
 * edge by edge. A repeat listener counts the laps, and on the third lap the animator's values are
 * replaced with the target cell's distance.
 */
package com.valvitor.mall.activity.shop;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.utils.DensityUtil;
import com.valvitor.mall.widget.TwelveLuckPanLayout;

public class LuckDrawActivity extends SPBaseActivity implements TwelveLuckPanLayout.OnPoitionListener {

    private String TAG = LuckDrawActivity.class.getSimpleName();

    /**
     * 返回
     * */
    ImageView              ivBackImageView;

    /**
     * 散光
     * */
    ImageView              ivAstigmatismImageView;

    /**
     * 12宫格
     * **/
    private TwelveLuckPanLayout    twelveLuckPanLayout;

    /**
     * 点亮宫框
     * */
    ImageView              ivWorkKuang;


    /**开始抽奖**/
    ImageView              ivGo;

    /**
     * Make sure the target range is swapped in only once per draw. Reset when a draw starts.
     */
    private boolean isSetting = false;
    /**
     * Number of completed animation repeats in the current draw; incremented in onAnimationRepeat
     * and reset to 0 by the Go button.
     */
    int repecount = 0;
    /**
     * The draw animation currently running, if any.
     */
    private ValueAnimator drawAnimator;

    @Override public void initSubViews() {
    }

    @Override public void initData() {

    }

    @Override public void initEvent() {

    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luck_drawa);

        ivBackImageView=(ImageView)findViewById(R.id.iv_luck_drawa_back);
        ivAstigmatismImageView=(ImageView)findViewById(R.id.iv_luck_drawa_sanguang);
        twelveLuckPanLayout=(TwelveLuckPanLayout)findViewById(R.id.luck_drawa_twelevluck);
        ivWorkKuang=(ImageView)findViewById(R.id.iv_luck_drawa_work_kuang);
        ivGo=(ImageView)findViewById(R.id.iv_luck_drawa_go);

        Glide.with(this).load(R.drawable.icon_luck_draw_back).asGif().into(ivBackImageView);
        Glide.with(this).load(R.drawable.icon_astigmatism).asGif().into(ivAstigmatismImageView);

        twelveLuckPanLayout.updateView();
        // Posted so it runs after layout; before that the panel's children report width 0.
        twelveLuckPanLayout.post(new Runnable() {
            @Override public void run() {

                FrameLayout.LayoutParams params =  (FrameLayout.LayoutParams) ivWorkKuang.getLayoutParams();
                params.width=twelveLuckPanLayout.getChildAt(0).getWidth()+ DensityUtil.getInstance().dip2px(10);
                params.height=twelveLuckPanLayout.getChildAt(0).getWidth()+DensityUtil.getInstance().dip2px(10);
                // Half of the extra 10dp on each side centers the frame over the first cell, e.g.
                // cell 100px and 10dp = 30px gives width 130 and margins 15.
                params.leftMargin=params.topMargin=(params.width-twelveLuckPanLayout.getChildAt(0).getWidth())/2;
                ivWorkKuang.setLayoutParams(params);
            }
        });
        twelveLuckPanLayout.setOnPoitionListener(this);

        ivGo.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A second tap while a draw animates is ignored, so two animators never drive the
                // frame at once.
                if (drawAnimator!=null&&drawAnimator.isRunning()){
                    return;
                }
                isSetting=false;
                repecount=0;
                // The Go button always requests cell index 11.
                onPosition(11);
            }
        });

    }

    @Override public void onPosition(final int position) {

        // Side length of the square path, three quarters of the panel width, e.g. 800 gives 600
        // and oneItem 200.
        final int totalWidth=twelveLuckPanLayout.getmRectParentWidth()- twelveLuckPanLayout.getmRectParentWidth()/4;
        final int oneItem=totalWidth/3;
        final int disXY=(oneItem-twelveLuckPanLayout.getChildAt(0).getWidth())/2+3;

        // Twelve cells of oneItem each make one lap, three cells per edge, so 0..2400 in the 800px
        // example.
        final ValueAnimator valueAnimator=ValueAnimator.ofInt(0,oneItem*12);
        drawAnimator=valueAnimator;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue=(Integer)animation.getAnimatedValue();
                // randio*4*totalWidth equals currentValue, so each branch below is an offset of
                // the raw distance along the path.
                float randio=(float)currentValue/(float)(totalWidth*4);

                // Move the highlight frame along the top, right, bottom and left edges in turn
                if (currentValue>=0&&currentValue<=totalWidth){
                    ivWorkKuang.setTranslationX(totalWidth*randio*4-disXY/2-3);
                    ivWorkKuang.setTranslationY(0);
                }else if (currentValue>totalWidth&&currentValue<=2*totalWidth){
                    ivWorkKuang.setTranslationX(totalWidth-disXY);
                    ivWorkKuang.setTranslationY(totalWidth*randio*4-totalWidth-disXY/2-3);
                }else if (currentValue>2*totalWidth&&currentValue<=3*totalWidth){
                    ivWorkKuang.setTranslationY(totalWidth-disXY);
                    ivWorkKuang.setTranslationX(-(totalWidth*randio*4-3*totalWidth)-disXY/2+3);
                }else if (currentValue>3*totalWidth&&currentValue<=4*totalWidth){
                    ivWorkKuang.setTranslationY(-(totalWidth*randio*4-4*totalWidth)-disXY/2+3);
                    ivWorkKuang.setTranslationX(0);
                }

                // Only reached when totalWidth divides evenly by 3, since the range ends at
                // oneItem*12.
                if (currentValue==4*totalWidth){
                    ivWorkKuang.setTranslationY(0);
                    ivWorkKuang.setTranslationX(0);
                }

                // Runs on the first update of the third pass; isSetting keeps it from firing
                // again. For position 11 and oneItem 200 the animator is given the single value
                // 2200.
                if (repecount==2&&!isSetting){
                    Log.i(TAG,"我被调用了");
                    valueAnimator.setIntValues(position*oneItem);
                    Log.i(TAG,"currentValue:"+currentValue);
                    Log.i(TAG,"position * oneItem:"+position*oneItem);
                    isSetting=true;
                }
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
                Log.i(TAG,"动画开始");
            }

            @Override public void onAnimationEnd(Animator animation) {
                Log.i(TAG,"动画结束");
            }

            @Override public void onAnimationCancel(Animator animation) {
                Log.i(TAG,"动画取消");
            }

            @Override public void onAnimationRepeat(Animator animation) {
                // Each repeat restarts at distance 0, so the frame is snapped back to the top-left
                // cell.
                repecount++;
                ivWorkKuang.setTranslationY(0);
                ivWorkKuang.setTranslationX(0);
            }
        });
        // Two repeats mean three one-second passes, and the count read in the update listener
        // reaches 2 only on the last one.
        valueAnimator.setRepeatCount(2);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(1000);
        valueAnimator.start();
    }
}
