/*
 * Shows single-line text that scrolls as a marquee without limit. setContent sets the text and
 * selects the view, because the marquee runs only while the view is selected. When clickStop is
 * set, a click toggles the selection and so pauses or resumes the scrolling.
 */
package com.valletro.viewutil;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * @Description: 单行滚动文字（跑马灯），clickStop 为 true 时点击暂停/继续滚动
 */
public class MarqueeView extends TextView {
	boolean clickStop;

	public MarqueeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine();
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
	}

	public void setContent(String content) {
		setText(content);
		setSelected(true);
	}

	public void setClickStop(boolean clickStop) {
		this.clickStop = clickStop;
	}

	@Override
	public boolean performClick() {
		if (clickStop) {
			setSelected(!isSelected());
		}
		return super.performClick();
	}
}
