/*
 * Subclasses the com.tencent.smtt.sdk WebView with only its one- and two-argument constructors, so
 * it can be built in code or inflated from XML.
 */
package com.valletro.viewutil;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * @Description: 网页控件
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
