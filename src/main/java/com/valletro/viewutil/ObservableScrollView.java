/*
 * Adds no behaviour to ScrollView. Only the two-argument constructor exists, so the view is
 * inflated from layout XML.
 */
package com.valletro.viewutil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * @Description: 首页的滚动页面，滚动位置由 ViewTreeObserver 观察（到顶部才允许下拉刷新）
 */
public class ObservableScrollView extends ScrollView {

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
