package com.dallabex.duoshisi.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView holding a title area above a content area (tab strip and pager). It scrolls until
 * the title is out of sight; from then on a drag over the content goes to the page's own
 * scrollable view, and only when that list is back at its top does a downward drag bring the
 * title back.
 */
public class DoubleScrollView extends ScrollView {
    private View mTitleView;
    private View mContentView;
    private View mInnerScrollableView;
    private float mLastY;

    public DoubleScrollView(Context context) {
        super(context);
    }

    public DoubleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setupTitleView(View titleView) {
        mTitleView = titleView;
    }

    public void setContentView(View contentView) {
        mContentView = contentView;
    }

    public void setContentInnerScrollableView(View view) {
        mInnerScrollableView = view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // mLastY is set only on ACTION_DOWN, so dy is the total drag since the finger went
                // down, e.g. down at 300 and now 320 gives 20.
                float dy = ev.getY() - mLastY;
                if (isTitleHidden() && isInContent(ev) && mInnerScrollableView != null) {
                    boolean innerAtTop = !ViewCompat.canScrollVertically(mInnerScrollableView, -1);
                    // Returning false leaves the drag to the inner list; only a downward drag with
                    // that list at its top falls through to the ScrollView, which scrolls the
                    // title back in.
                    if (!(dy > 0 && innerAtTop)) {
                        return false;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isTitleHidden() {
        // E.g. a 200 px title counts as hidden from scrollY 200 on.
        return mTitleView != null && getScrollY() >= mTitleView.getMeasuredHeight();
    }

    private boolean isInContent(MotionEvent ev) {
        // The touch y is moved into content coordinates: y 50 at scrollY 200 is 250, compared with
        // the content's top. Without a content view every point counts as content.
        return mContentView == null || ev.getY() + getScrollY() >= mContentView.getTop();
    }
}
