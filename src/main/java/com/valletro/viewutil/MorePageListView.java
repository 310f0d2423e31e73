/*
 * Adds to ListView a header row that is pulled down by touch to call onRefresh, and a footer that
 * calls onLoadMore when it scrolls into view or is tapped. Touch handling moves the header by
 * changing its container's top padding. The refreshing and loading flags block repeat calls, and
 * block each other, until the caller reports completion through onRefreshComplete or
 * onLoadMoreComplete.
 */
package com.valletro.viewutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valletro.util.DensityUtil;

/**
 * @Description: 分页列表：顶部一行下拉刷新（条目位置因此从 1 开始），滑到底部加载更多
 */
public class MorePageListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private LinearLayout header;
    private TextView headerText, footer;
    private int headerHeight;
    private boolean canRefresh, canLoadMore, refreshing, loading;
    /**
     * -1 means no pull is being tracked; a value is set only when a press starts with the header
     * row at the top of the list.
     */
    private float downY = -1;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    public MorePageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = DensityUtil.dip2px(context, 48);
        // 下拉时露出的一行：容器的上边距为负，收起时高度为 0
        header = new LinearLayout(context);
        headerText = row(context);
        header.addView(headerText);
        header.setPadding(0, -headerHeight, 0, 0);
        addHeaderView(header, null, false);
        footer = row(context);
        footer.setOnClickListener(this);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
        // The list starts with loading more turned off, and this call also sets the footer text.
        setCanLoadMore(false);
    }

    private TextView row(Context context) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setHeight(headerHeight);
        row.setTextColor(0xff666666);
        return row;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        footer.setText(canLoadMore ? "点击加载更多" : "没有更多了");
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setPadding(0, -headerHeight, 0, 0);
    }

    public void onLoadMoreComplete() {
        loading = false;
        // Reapplying the current flag makes the footer drop its loading text.
        setCanLoadMore(canLoadMore);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canRefresh && !refreshing && refreshListener != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (downY >= 0 && ev.getY() > downY) {
                        // Half the finger travel counts. With a 144px header, a 300px drag gives
                        // 150, which is past the header height, so the text asks the user to
                        // release.
                        int pull = (int) ((ev.getY() - downY) / 2);
                        headerText.setText(pull > headerHeight ? "松开刷新" : "下拉刷新");
                        // The pull is capped at twice the header height, so the top padding ranges
                        // from minus one to plus one header height.
                        header.setPadding(0, Math.min(pull, headerHeight * 2) - headerHeight, 0, 0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Uses the same halved distance as the move step, so releasing where the text
                    // said release starts a refresh.
                    if (downY >= 0 && (ev.getY() - downY) / 2 > headerHeight) {
                        refreshing = true;
                        headerText.setText("正在刷新...");
                        header.setPadding(0, 0, 0, 0);
                        // refreshing stays true until onRefreshComplete, blocking both further
                        // pulls and loading more.
                        refreshListener.onRefresh();
                    } else {
                        header.setPadding(0, -headerHeight, 0, 0);
                    }
                    downY = -1;
                    break;
            }
        }
        // Events always reach ListView as well, so the list still scrolls during a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Header and footer are counted in totalItemCount, so more than two means at least one
        // data row. The condition holds once the footer is on screen.
        if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount > 2) {
            loadMore();
        }
    }

    @Override
    public void onClick(View v) {
        loadMore();
    }

    private void loadMore() {
        if (canLoadMore && !loading && !refreshing && loadMoreListener != null) {
            loading = true;
            footer.setText("正在加载...");
            loadMoreListener.onLoadMore();
        }
    }
}
