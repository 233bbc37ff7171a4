/*
 * Builds a title bar entirely in code from XML attributes. The three-argument constructor reads
 * the attributes into fields and recycles the TypedArray, then init() turns those fields into
 * child views. The children are a padded left block holding a fixed-size image and a centered
 * title TextView. A right-aligned block holding either text or an image is added only when right
 * text or a right image is given. Any background colour attribute left at 0 falls back to
 * headerBackColor, which is also painted on the whole bar.
 */
package com.valvitor.mall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.utils.DensityUtil;
import com.valvitor.mall.utils.StringUtils;

/**
 * 顶部标题栏
 * (使用xml)
 */

public class HeaderViewLayout extends FrameLayout {

    /**
     * Kept so init() can create child views and resolve dimensions after the constructor has
     * stored it.
     */
    private Context mContext;
    /**
     * Also the fallback for each background colour below that resolves to 0.
     */
    private int headerBackColor;//整个框颜色
    private int flLeftLayoutBackGroundColor;//左侧图片所在布局的背景颜色
    private int ivLeftBackImageViewResource;//返回样式
    private int ivLeftBackImageViewBackGroundColor;//左侧图片的背景颜色
    private int ivLeftBackImageHeight;//左侧图片的高度
    private int ivLeftBackImageWidth;//左侧图片的宽度
    private String middleText;//中间文字
    private int middleTextSize;//中间的文字大小
    private int middleTextColor;//中间文字的颜色
    private int flRightLayoutBackGroundColor;//右侧所在布局的背景颜色
    private int rightTextSize;//右侧文字大小
    private int rightTextColor;//右侧文字颜色
    private String rightText;//右侧文字内容
    private int ivRightBackImageViewBackGroundColor;//右侧图片的背景颜色
    private int ivRightBackImageViewResource;//右侧图片资源
    private int ivRightBackImageWidth;//右侧图片的宽度
    private int ivRightBackImageHeight;//右侧图片的高度

    public HeaderViewLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * With null attrs, as when created from code, every field takes the default given below.
     */
    public HeaderViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // The indices passed to the getters below are positions in the
        // R.styleable.HeaderViewLayout array, not attribute ids, so they must follow the order in
        // which the attributes are declared in that styleable; reordering the declaration changes
        // which value lands in which field.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeaderViewLayout);
        //第一个参数里面的值 对应attrs 里面的值
        //第二个参数是设置的默认值
        headerBackColor = typedArray.getColor(0, ContextCompat.getColor(mContext, R.color.app_theme_color));
        // A default of 0 marks the colour as unset and init() then uses headerBackColor, so an
        // explicit fully transparent colour (0x00000000) is treated the same as unset.
        flLeftLayoutBackGroundColor = typedArray.getColor(1, 0);
        ivLeftBackImageViewResource = typedArray.getResourceId(2, R.drawable.icon_left_white_back_red_envelopes);
        ivLeftBackImageViewBackGroundColor = typedArray.getColor(3, 0);
        // Sizes come back in whole pixels; when absent, the dp_25 dimension is used for both the
        // width and the height of the left image.
        ivLeftBackImageHeight = typedArray.getDimensionPixelOffset(4, DensityUtil.getInstance().getDimensionPixelOffset(mContext, R.dimen.dp_25));
        ivLeftBackImageWidth = typedArray.getDimensionPixelOffset(5, DensityUtil.getInstance().getDimensionPixelOffset(mContext, R.dimen.dp_25));
        // getString gives null when the attribute is absent; init() passes the value through
        // isEmptyValue before display.
        middleText = typedArray.getString(6);
        // Read as a plain integer and later passed to TextView.setTextSize, which treats it as
        // scaled pixels, so the default 18 means 18sp.
        middleTextSize = typedArray.getInt(8, 18);
        middleTextColor = typedArray.getColor(7, ContextCompat.getColor(mContext, R.color.black_333333));
        flRightLayoutBackGroundColor = typedArray.getColor(9, 0);
        rightTextSize = typedArray.getInt(16, 14);
        rightTextColor = typedArray.getColor(15, ContextCompat.getColor(mContext, R.color.black_333333));
        rightText = typedArray.getString(14);
        ivRightBackImageViewBackGroundColor = typedArray.getColor(11, 0);
        // A default of 0 means no right image; together with an empty rightText, this makes init()
        // skip the whole right block.
        ivRightBackImageViewResource = typedArray.getResourceId(10, 0);
        ivRightBackImageWidth = typedArray.getDimensionPixelOffset(13, DensityUtil.getInstance().getDimensionPixelOffset(mContext, R.dimen.dp_25));
        ivRightBackImageHeight = typedArray.getDimensionPixelOffset(12, DensityUtil.getInstance().getDimensionPixelOffset(mContext, R.dimen.dp_25));
        // Recycled before init() because every value has already been copied into fields; the
        // array must not be read after this.
        typedArray.recycle();
        // init() runs only here, so the fields are a one-time snapshot; changing them later does
        // not rebuild the children.
        init();
    }

    /**
     * FrameLayout是帧布局
     * 在帧布局里面布局子视图
     */
    private void init() {
        //返回按钮的布局
        FrameLayout flLeftBack = new FrameLayout(mContext);
        // A fixed id so the back area can be found with findViewById.
        flLeftBack.setId(R.id.base_header_framelayout_back);
        //LayoutParams（内部布局参数）
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,//x轴
                FrameLayout.LayoutParams.MATCH_PARENT);//y轴
        layoutParams.gravity = Gravity.CENTER_VERTICAL;//垂直居中
        // Horizontal padding of dp_10 on both sides widens the area around the image beyond the
        // image itself.
        flLeftBack.setPadding(DensityUtil.getInstance().getDimensionPixelOffset(mContext, R.dimen.dp_10),
                0, DensityUtil.getInstance().getDimensionPixelOffset(mContext, R.dimen.dp_10), 0);
        flLeftBack.setLayoutParams(layoutParams);
        if (flLeftLayoutBackGroundColor == 0) {
            flLeftBack.setBackgroundColor(headerBackColor);
        } else {
            flLeftBack.setBackgroundColor(flLeftLayoutBackGroundColor);
        }
        //返回图片
        ImageView ivLeftBackImage = new ImageView(mContext);
        // The image box has exactly the attribute size, and FIT_XY stretches the drawable to fill
        // it, ignoring its aspect ratio.
        FrameLayout.LayoutParams backImageLayoutParams = new FrameLayout.LayoutParams(
                ivLeftBackImageWidth, ivLeftBackImageHeight);
        ivLeftBackImage.setScaleType(ImageView.ScaleType.FIT_XY);
        ivLeftBackImage.setLayoutParams(backImageLayoutParams);
        backImageLayoutParams.gravity = Gravity.CENTER;

        //设置布局背景颜色
        if (ivLeftBackImageViewBackGroundColor == 0) {
            ivLeftBackImage.setBackgroundColor(headerBackColor);
        } else {
            ivLeftBackImage.setBackgroundColor(ivLeftBackImageViewBackGroundColor);
        }
        ivLeftBackImage.setImageResource(ivLeftBackImageViewResource);

        flLeftBack.addView(ivLeftBackImage); //把ivLeftBackImage加载到flLeftBack
        addView(flLeftBack); //加载到整个布局中

        //标题
        TextView tvMiddle = new TextView(mContext); //TextView标题
        tvMiddle.setId(R.id.tv_base_header_title);

        // The title wraps its width and is centered in the whole bar rather than between the side
        // blocks. Because a FrameLayout draws later children on top, the title is drawn over the
        // left block and under the right block.
        FrameLayout.LayoutParams layoutParamsMiddle = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,//x轴
                FrameLayout.LayoutParams.MATCH_PARENT);//y轴

        layoutParamsMiddle.gravity = Gravity.CENTER;
        tvMiddle.setTextSize(middleTextSize);
        tvMiddle.setGravity(Gravity.CENTER);
        tvMiddle.setTextColor(middleTextColor);
        tvMiddle.setText(StringUtils.getInstance().isEmptyValue(middleText));
        tvMiddle.setLayoutParams(layoutParamsMiddle);
        addView(tvMiddle); //加载到整个布局中

        //右侧文字或图片
        if (!StringUtils.getInstance().isEmpty(rightText) || ivRightBackImageViewResource != 0) {
            FrameLayout flRightLayout = new FrameLayout(mContext); //右边总体布局
            flRightLayout.setId(R.id.base_header_framelayout_right);
            FrameLayout.LayoutParams flRightLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            // Gravity.RIGHT pins the block to the right edge; its padding matches the left block.
            flRightLayoutParams.gravity = Gravity.RIGHT;
            flRightLayout.setLayoutParams(flRightLayoutParams);
            flRightLayout.setPadding(DensityUtil.getInstance().getDimensionPixelOffset(mContext, R.dimen.dp_10),
                    0,
                    DensityUtil.getInstance().getDimensionPixelOffset(mContext, R.dimen.dp_10),
                    0);
            if (flRightLayoutBackGroundColor == 0) {
                flRightLayout.setBackgroundColor(headerBackColor);
            } else {
                flRightLayout.setBackgroundColor(flRightLayoutBackGroundColor);
            }
            if (!StringUtils.getInstance().isEmpty(rightText)) {
                TextView tvRight = new TextView(mContext);
                tvRight.setId(R.id.tv_baseheader_right_text);
                FrameLayout.LayoutParams rightLayoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                rightLayoutParams.gravity = Gravity.CENTER;
                tvRight.setTextSize(rightTextSize);
                tvRight.setGravity(Gravity.CENTER);
                tvRight.setText(StringUtils.getInstance().isEmptyValue(rightText));
                tvRight.setTextColor(rightTextColor);
                tvRight.setLayoutParams(rightLayoutParams);
                flRightLayout.addView(tvRight);
            } else {
                // Reached only when rightText is empty, which by the outer check means
                // ivRightBackImageViewResource is non-zero.
                ImageView ivBaseHeaderRight = new ImageView(mContext);
                ivBaseHeaderRight.setId(R.id.iv_baseheader_right_iv);
                FrameLayout.LayoutParams ivBaseHeaderRightLayoutParams =
                        new FrameLayout.LayoutParams(ivRightBackImageWidth, ivRightBackImageHeight);
                ivBaseHeaderRightLayoutParams.gravity = Gravity.CENTER;
                ivBaseHeaderRight.setScaleType(ImageView.ScaleType.FIT_XY);
                ivBaseHeaderRight.setLayoutParams(ivBaseHeaderRightLayoutParams);
                if (ivRightBackImageViewBackGroundColor == 0) {
                    ivBaseHeaderRight.setBackgroundColor(headerBackColor);
                } else {
                    ivBaseHeaderRight.setBackgroundColor(ivRightBackImageViewBackGroundColor);
                }
                ivBaseHeaderRight.setImageResource(ivRightBackImageViewResource);
                flRightLayout.addView(ivBaseHeaderRight);
            }
            addView(flRightLayout);
        }
        // The bar's own id and background are set last; the child blocks repeat headerBackColor,
        // so the bar looks uniform when no per-part colour is given.
        setId(R.id.base_header_framelayout);
        setBackgroundColor(headerBackColor);
    }

}
