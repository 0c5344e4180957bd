// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), which no registry serves: the
// members the app calls. A small ViewGroup around one content view (plus an optional
// ClassicsHeader from the layout): pulling the content down at its top past the header's height
// starts a refresh and calls onRefresh; pulling it up at its end starts a load-more and calls
// onLoadmore. finishRefresh / finishLoadmore move the content back.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private final int touchSlop;
    private final int defaultThreshold;
    private final ProgressBar footer;
    private View header;
    private View content;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    private int state = STATE_IDLE;
    /** How far the content is moved: above 0 the header shows, below 0 the footer. */
    private int offset;
    private boolean dragging;
    private boolean pullingDown;
    private float startY;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        footer = new ProgressBar(context);
        footer.setVisibility(INVISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                header = child;
                header.setVisibility(INVISIBLE);
            } else if (content == null) {
                content = child;
            }
        }
        addView(footer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    @Override
    public void finishRefresh(boolean success) {
        // This stub ignores success and ends the refresh at once. The library instead passes
        // success on to its header and, by default, keeps the refreshing state until about a
        // second has passed since the refresh began.
        finishRefresh(0);
    }

    @Override
    public void finishRefresh(int delayed) {
        finishLater(STATE_REFRESHING, delayed);
    }

    @Override
    public void finishLoadmore(boolean success) {
        // This stub ignores success and ends the load-more at once. The library instead passes
        // success on to its footer and, by default, keeps the loading state until about a second
        // has passed since the load-more began.
        finishLoadmore(0);
    }

    @Override
    public void finishLoadmore(int delayed) {
        finishLater(STATE_LOADING, delayed);
    }

    private void finishLater(final int from, int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == from) {
                    state = STATE_IDLE;
                    animateTo(0);
                }
            }
        }, delayed);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentWidth = Math.max(contentWidth, child.getMeasuredWidth());
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
            }
        }
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (header != null) {
            header.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(unspecified, 0, header.getLayoutParams().height));
        }
        footer.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.AT_MOST), unspecified);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
        if (header != null) {
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        int bottom = getHeight() - getPaddingBottom();
        int footerLeft = left + (getWidth() - left - getPaddingRight() - footer.getMeasuredWidth()) / 2;
        footer.layout(footerLeft, bottom, footerLeft + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev.getY());
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    checkDragStart(ev.getY());
                }
                if (dragging) {
                    int pulled = (int) ((ev.getY() - startY) / 2);
                    setOffset(pullingDown ? Math.max(0, pulled) : Math.min(0, pulled));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    /** A move past the touch slop starts a pull when the content cannot scroll that way. */
    private void checkDragStart(float y) {
        if (state != STATE_IDLE || content == null) {
            return;
        }
        float dy = y - startY;
        if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
            pullingDown = true;
        } else if (dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1)) {
            pullingDown = false;
        } else {
            return;
        }
        dragging = true;
        startY = y;
        if (animator != null) {
            animator.cancel();
        }
    }

    private void release() {
        int threshold = threshold();
        if (pullingDown && offset >= threshold && refreshListener != null) {
            state = STATE_REFRESHING;
            animateTo(threshold);
            refreshListener.onRefresh(this);
        } else if (!pullingDown && -offset >= threshold && loadmoreListener != null) {
            state = STATE_LOADING;
            animateTo(-threshold);
            loadmoreListener.onLoadmore(this);
        } else {
            animateTo(0);
        }
    }

    private int threshold() {
        return header != null && header.getMeasuredHeight() > 0 ? header.getMeasuredHeight() : defaultThreshold;
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(int value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(value);
        }
        if (header != null) {
            header.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
        }
        footer.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
    }
}
