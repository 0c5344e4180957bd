package com.dallabex.duoshisi.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * The pager below the tab strip of a DoubleScrollView. Inside a scroll view it has no height of
 * its own, so the screen gives it the visible height through setTagHeight.
 */
public class DoubleScrollViewPager extends ViewPager {

    public DoubleScrollViewPager(Context context) {
        super(context);
    }

    public DoubleScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs layout params, so it must be called once the pager sits in its parent.
     */
    public void setTagHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // The height is in pixels.
        params.height = height;
        setLayoutParams(params);
    }
}
