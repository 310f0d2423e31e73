/*
 * Builds, in code, a centred percentage label with a horizontal ProgressBar of max 100 below it.
 * initSeekBar creates both views, and setProgress keeps them in step.
 */
package com.valletro.viewutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.util.DensityUtil;

/**
 * @Description: 完成进度条：横向进度（0-100）及其上方的百分比
 */
public class SeekBarRelativeLayout extends RelativeLayout {
    private ProgressBar bar;
    private TextView percent;

    public SeekBarRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before setProgress, which otherwise finds bar and percent null.
     */
    public void initSeekBar() {
        percent = new TextView(getContext());
        // The generated id lets the bar's BELOW rule point at the label.
        percent.setId(generateViewId());
        percent.setGravity(Gravity.CENTER);
        addView(percent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 8));
        params.addRule(BELOW, percent.getId());
        addView(bar, params);
        setProgress(0);
    }

    public void setProgress(int progress) {
        bar.setProgress(progress);
        // The label shows the value as given; for example, 45 gives "45%".
        percent.setText(progress + "%");
    }
}
