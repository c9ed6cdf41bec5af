// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int touchSlop;
    private View refreshHeader;
    private View refreshFooter;
    private OnRefreshLoadMoreListener listener;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Each call adds one more header view here, unlike the library, which replaces the header it
     * already has.
     */
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        refreshHeader = (View) header;
        refreshHeader.setVisibility(GONE);
        addView(refreshHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        refreshFooter = (View) footer;
        refreshFooter.setVisibility(GONE);
        addView(refreshFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // The header hides at once here, unlike the library, which shows a finished state and then
        // animates the header away.
        refreshing = false;
        if (refreshHeader != null) {
            refreshHeader.setVisibility(GONE);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        if (refreshFooter != null) {
            refreshFooter.setVisibility(GONE);
        }
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && listener != null && !refreshing && !loading) {
            float dy = ev.getY() - downY;
            View content = getChildAt(0);
            // Refresh or load starts here as soon as a move passes the touch slop while the
            // content is at its edge, and the event still goes on to the children. The library
            // instead needs the pull to pass a threshold and be released, and it slides the header
            // or footer in with the content.
            if (dy > touchSlop && !content.canScrollVertically(-1)) {
                refreshing = true;
                if (refreshHeader != null) {
                    refreshHeader.setVisibility(VISIBLE);
                }
                listener.onRefresh(this);
            } else if (dy < -touchSlop && !content.canScrollVertically(1)) {
                loading = true;
                if (refreshFooter != null) {
                    refreshFooter.setVisibility(VISIBLE);
                }
                listener.onLoadMore(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
