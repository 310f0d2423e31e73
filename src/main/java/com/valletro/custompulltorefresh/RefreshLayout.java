/*
 * Wraps SwipeRefreshLayout so screens register a RefreshLayout.OnRefreshListener instead of the
 * support one, and end the spinner through refreshComplete.
 */
package com.valletro.custompulltorefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * @Description: 下拉刷新布局
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshListener(final OnRefreshListener listener) {
        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The listener is called directly, so setRefreshListener must be given a non-null
                // argument.
                listener.onRefresh();
            }
        });
    }

    /** 刷新结束 */
    public void refreshComplete() {
        // Callers must call this when loading ends, or the indicator keeps spinning.
        setRefreshing(false);
    }
}
