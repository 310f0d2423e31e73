/*
 * Shows a bottom popup of five flower views. Tapping the nth flower lights flowers 1 to n and
 * stores n. Confirm posts the score with course_id to the given url and then closes the popup. The
 * starting score comes from comment_score, with empty meaning 0, and a score of 0 blocks
 * submission.
 */
package com.valletro.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.valletro.app.MyApplication;
import com.valletro.asyn.addCommentLayerasyn;
import com.valletro.building.R;

/**
 * @Description: 该类,献花评分弹窗：1-5 朵花，显示上次的评分，确定后提交到给定的地址
 */
public class XianHuaUtil {

	public static void grade(final Activity activity, final ChangeColorUtil changeColorUtil, MyApplication application,
			RelativeLayout relativeLayout, final RequestQueue mQueue, final String course_id, String comment_score, final String url) {
		View view = LayoutInflater.from(activity).inflate(R.layout.xianhua_pop, null);
		final LinearLayout flower_linear = (LinearLayout) view.findViewById(R.id.flower_linear);
		// The final true makes the popup focusable, so it takes touch and back input while shown.
		final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// A one-element array lets the click listeners change the score, since a captured local
		// cannot be reassigned.
		final String[] score = {TextUtils.isEmpty(comment_score) ? "0" : comment_score};
		for (int i = 0; i < 5; i++) {
			// num is the 1-based count captured per child; the third child gives 3.
			final int num = i + 1;
			flower_linear.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					score[0] = num + "";
					flowers(activity, changeColorUtil, flower_linear, num);
				}
			});
		}
		// Draws the earlier score before showing; "2" lights the first two flowers.
		flowers(activity, changeColorUtil, flower_linear, Integer.valueOf(score[0]));
		view.findViewById(R.id.xianhua_true).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Keeps the popup open until at least one flower is chosen.
				if ("0".equals(score[0])) {
					ToastUtils.showShort(activity, "请选择献花数");
					return;
				}
				// Sends an empty text argument, the score and "1" with the course id to the given
				// url.
				new addCommentLayerasyn(activity).postHttp(mQueue, url, course_id, "", score[0], "1");
				popupWindow.dismiss();
			}
		});
		popupWindow.showAtLocation(relativeLayout, Gravity.BOTTOM, 0, 0);
	}

	// 选中的花着主题色
	private static void flowers(Activity activity, ChangeColorUtil changeColorUtil, LinearLayout flower_linear, int score) {
		for (int i = 0; i < 5; i++) {
			TextView flower = (TextView) flower_linear.getChildAt(i);
			// i < score lights the first score flowers: 0 leaves all plain and 5 lights all.
			if (i < score) {
				Util.newColorPic(activity, flower, R.drawable.xianhua_pic, changeColorUtil.color());
			} else {
				flower.setBackgroundResource(R.drawable.xianhua_pic);
			}
		}
	}
}
