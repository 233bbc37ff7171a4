/*
 * A WebView that shares vertical drags with the view two levels above it. It blocks that ancestor
 * from intercepting touches on press and release, and lets it intercept a downward drag when the
 * page is scrolled to the top. scrollTop, updated in onScrollChanged, links the two methods, and
 * each scroll change is also forwarded to an optional listener.
 */
package com.valvitor.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ItemWebView extends WebView {
    public float oldY;
    private String TAG = ItemWebView.class.getSimpleName();

    private OnScrollInterface onScrollInterface;  //滚动监听

    public void setmScrollInterface(OnScrollInterface onScrollInterface) {
        this.onScrollInterface = onScrollInterface;
    }

    private int scrollTop;

    public interface OnScrollInterface {  //暴露出该监听接口
        void onSChanged(int l, int t, int oldl, int oldt);
    }


    public ItemWebView(Context context) {
        super(context);
    }

    public ItemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Requires at least two ancestors, since getParent().getParent() is called on press, move
        // and release. oldY is set only on press, so the delta is measured from the press point.
        // Example: a press at y=300 and a move to y=310 while scrollTop is 0 gives a delta of 10 >
        // 0, so the ancestor may take over.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                oldY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                // 在顶部向下滑动时，把触摸事件交还给父控件
                if (event.getY() - oldY > 0) {
                    if (scrollTop == 0) {
                        getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        scrollTop = t;
        if (onScrollInterface != null) {
            onScrollInterface.onSChanged(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

}
