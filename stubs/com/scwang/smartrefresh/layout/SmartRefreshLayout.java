// Stand-in for the SmartRefreshLayout library 1.0.x (com.scwang.smartrefresh), which no registry
// here serves: holds one content child; a pull down when the content is at its top starts a
// refresh, a pull up when it is at its bottom starts a load more, each shown by a spinner until
// finishRefresh/finishLoadmore. Only one of them runs at a time.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private View content;
    private ProgressBar header, footer;
    private boolean enableRefresh = true, enableLoadmore = true;
    private boolean refreshing, loading;
    private OnRefreshListener refreshListener;
    private OnRefreshLoadmoreListener loadmoreListener;
    private final int touchSlop;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = addSpinner(Gravity.TOP);
        footer = addSpinner(Gravity.BOTTOM);
    }

    private ProgressBar addSpinner(int gravity) {
        ProgressBar bar = new ProgressBar(getContext());
        bar.setVisibility(GONE);
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                gravity | Gravity.CENTER_HORIZONTAL));
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 内容是 XML 里的子 View，转盘放到它上面
        content = getChildCount() > 2 ? getChildAt(2) : null;
        bringChildToFront(header);
        bringChildToFront(footer);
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

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
    }

    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loading) {
            return false;
        }
        refreshing = true;
        header.setVisibility(VISIBLE);
        if (refreshListener != null) {
            // The listener runs at once, inside autoRefresh. The library first animates the header
            // open and calls onRefresh after that, and it drags the content with the finger,
            // whereas this stub only shows or hides a spinner.
            refreshListener.onRefresh(this);
        }
        return true;
    }

    public boolean autoLoadmore() {
        if (!enableLoadmore || refreshing || loading) {
            return false;
        }
        loading = true;
        footer.setVisibility(VISIBLE);
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
        return true;
    }

    public void finishRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void finishLoadmore() {
        loading = false;
        footer.setVisibility(GONE);
    }

    private boolean canScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }

    // 拉动方向可用时才拦截：>0 下拉刷新，<0 上拉加载
    private boolean pulls(float dy) {
        if (refreshing || loading) {
            return false;
        }
        return dy > touchSlop && enableRefresh && !canScroll(-1)
                || dy < -touchSlop && enableLoadmore && !canScroll(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulls(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            if (pulls(dy)) {
                if (dy > 0) {
                    autoRefresh();
                } else {
                    autoLoadmore();
                }
            }
        }
        return true;
    }
}
