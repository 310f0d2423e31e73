/*
 * Maps a course type String to a detail activity and starts it with course id, type, class id and
 * position as String extras, waiting for a result when started from an Activity.
 */
package com.valletro.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valletro.app.NewWebViewtActivity;
import com.valletro.homefragment.CoursePackageInformationActivity;

/**
 * @Description: 该类,按课程类型打开课程详情：1 图文、3 音频图文为网页课程，2 PPT、4 视频、6 媒体为课程包详情
 */
public class IntentActivityUtil {

	public static void kechengIntentActivity(Context context, String course_type, String course_id, String class_id, int position) {
		Intent intent;
		if ("1".equals(course_type) || "3".equals(course_type)) {
			intent = new Intent(context, NewWebViewtActivity.class);
		} else if ("2".equals(course_type) || "4".equals(course_type) || "6".equals(course_type)) {
			intent = new Intent(context, CoursePackageInformationActivity.class);
		} else {
			// Any other type, including null, starts nothing.
			return;
		}
		intent.putExtra("course_id", course_id);
		intent.putExtra("course_type", course_type);
		intent.putExtra("class_id", class_id);
		// position is sent as text; for example, 3 becomes "3".
		intent.putExtra("position", position + "");
		// 从页面打开时等待返回，列表据此刷新
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, 1);
		} else {
			// A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity, and no
			// result comes back on this path.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
