/* Stand-in for MagicIndicator's LinePagerIndicator, which no registry here serves: a (rounded)
   line at the bottom of the navigator under the selected title, sliding and changing colour with
   the pager. Its width is setLineWidth when given, otherwise the title's text width. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<PositionData> mPositionDataList = new ArrayList<>();
    private List<Integer> mColors;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositionDataList.isEmpty() || mPosition >= mPositionDataList.size()) {
            return;
        }
        int next = Math.min(mPosition + 1, mPositionDataList.size() - 1);
        PositionData current = mPositionDataList.get(mPosition);
        PositionData target = mPositionDataList.get(next);

        float currentLeft = lineLeft(current);
        float currentRight = lineRight(current);
        float targetLeft = lineLeft(target);
        float targetRight = lineRight(target);
        mLineRect.left = currentLeft + (targetLeft - currentLeft) * mOffset;
        mLineRect.right = currentRight + (targetRight - currentRight) * mOffset;
        mLineRect.bottom = getHeight();
        mLineRect.top = mLineRect.bottom - mLineHeight;

        if (mColors != null && !mColors.isEmpty()) {
            int from = mColors.get(mPosition % mColors.size());
            int to = mColors.get(next % mColors.size());
            mPaint.setColor(blend(from, to, mOffset));
        }
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    /**
     * With no width set, this stub spans the title's text, or the whole title when the text has no
     * extent. MagicIndicator's LinePagerIndicator instead defaults to MODE_MATCH_EDGE and spans
     * the whole title, and honours a line width only in MODE_EXACTLY. This stub has no setMode,
     * and any positive width applies.
     */
    private float lineLeft(PositionData data) {
        if (mLineWidth > 0) {
            return data.horizontalCenter() - mLineWidth / 2;
        }
        return data.mContentRight > data.mContentLeft ? data.mContentLeft : data.mLeft;
    }

    private float lineRight(PositionData data) {
        if (mLineWidth > 0) {
            return data.horizontalCenter() + mLineWidth / 2;
        }
        return data.mContentRight > data.mContentLeft ? data.mContentRight : data.mRight;
    }

    private static int blend(int from, int to, float fraction) {
        float f = Math.max(0f, Math.min(1f, fraction));
        int a = (int) (((from >>> 24) & 0xff) + ((((to >>> 24) & 0xff) - ((from >>> 24) & 0xff)) * f));
        int r = (int) (((from >> 16) & 0xff) + ((((to >> 16) & 0xff) - ((from >> 16) & 0xff)) * f));
        int g = (int) (((from >> 8) & 0xff) + ((((to >> 8) & 0xff) - ((from >> 8) & 0xff)) * f));
        int b = (int) ((from & 0xff) + (((to & 0xff) - (from & 0xff)) * f));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = Math.max(0, position);
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // MagicIndicator's onPageSelected does nothing and leaves the line to onPageScrolled,
        // whereas this stub snaps the line onto the selected page at once.
        mPosition = Math.max(0, position);
        mOffset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList == null ? new ArrayList<PositionData>() : dataList;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    /** One colour per page, repeated if there are fewer colours than pages. */
    public void setColors(Integer... colors) {
        mColors = colors == null ? null : Arrays.asList(colors);
        if (mColors != null && !mColors.isEmpty()) {
            mPaint.setColor(mColors.get(0));
        }
        invalidate();
    }
}
