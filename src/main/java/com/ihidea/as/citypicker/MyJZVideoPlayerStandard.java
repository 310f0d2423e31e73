/*
 * Plays a course video from a saved position and, while playing, stores each second watched and
 * the current position in shared preferences. A one-second timer runs only in the playing state:
 * onStatePlaying starts it, and the normal, pause and completion states stop it. startVideo asks
 * for confirmation when the application's wifiState is "0". On completion, the course id is passed
 * to the hosting course activity. courseDetail must be supplied through setUp or setValues before
 * playback, since startVideo and saveTimes read it.
 */
package com.ihidea.as.citypicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.valletro.app.MyApplication;
import com.valletro.homefragment.CoursePackageInformationActivity;
import com.valletro.model.CourseDetailModel;
import com.valletro.util.SPFUtile;

import java.util.HashMap;

/**
 * @Description: 课程视频播放器：从上次的进度播放，播放时每秒记下观看时长（"viewtime"+memid+course_id）
 * 和进度（memid+course_id，秒）；移动网络下先询问；播完提交学习时间
 */
public class MyJZVideoPlayerStandard extends JZVideoPlayer {
	CourseDetailModel courseDetail;
	/**
	 * Seconds counted so far. setTimes lets the caller set a starting value, and each timer tick
	 * adds one.
	 */
	int times = 0;
	Handler handler = new Handler();
	/**
	 * Reposts itself every second, so the chain continues until removeCallbacks is called.
	 */
	Runnable timer = new Runnable() {
		@Override
		public void run() {
			times++;
			saveTimes();
			handler.postDelayed(this, 1000);
		}
	};

	public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Stores the model used for resuming and saving, then passes url and title to the base setUp.
	 */
	public void setUp(String courseId, CourseDetailModel courseDetail, String url, int screen, String title) {
		this.courseDetail = courseDetail;
		setUp(url, title);
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public void setValues(CourseDetailModel courseDetail) {
		this.courseDetail = courseDetail;
	}

	@Override
	public void startVideo() {
		MyApplication application = (MyApplication) getContext().getApplicationContext();
		// The positive button calls the host's setWifiState and then startVideo again. This cast
		// requires the player to be hosted by CoursePackageInformationActivity.
		if ("0".equals(application.wifiState)) {
			new AlertDialog.Builder(getContext()).setMessage("当前为移动网络，是否继续播放？")
					.setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							((CoursePackageInformationActivity) getContext()).setWifiState();
							startVideo();
						}
					}).setNegativeButton("取消", null).show();
			return;
		}
		super.startVideo();
		// viewspeed holds a saved position in seconds and is converted to milliseconds; for
		// example, "90" seeks to 90000.
		if (!TextUtils.isEmpty(courseDetail.getViewspeed())) {
			seekTo(Integer.valueOf(courseDetail.getViewspeed()) * 1000);
		}
	}

	@Override
	public void onStateNormal() {
		super.onStateNormal();
		handler.removeCallbacks(timer);
	}

	@Override
	public void onStatePlaying() {
		super.onStatePlaying();
		// Removing first ensures only one timer chain runs when the playing state is entered
		// again, for example after a resume.
		handler.removeCallbacks(timer);
		handler.postDelayed(timer, 1000);
	}

	@Override
	public void onStatePause() {
		super.onStatePause();
		handler.removeCallbacks(timer);
	}

	@Override
	public void onAutoCompletion() {
		super.onAutoCompletion();
		handler.removeCallbacks(timer);
		// One last save, so the final count and position are stored before the study time is
		// submitted.
		saveTimes();
		// 播完：提交学习时间，进度从头开始
		((CoursePackageInformationActivity) getContext()).submitTime(courseDetail.getCourse_id(), 1);
	}

	/**
	 * Writes two keys per member and course. "viewtime"+memid+course_id holds the tick count, and
	 * memid+course_id holds the position in whole seconds; for example, 125400 ms is stored as
	 * "125".
	 */
	private void saveTimes() {
		String memid = SPFUtile.getSharePreferensFinals("memid", getContext());
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("viewtime" + memid + courseDetail.getCourse_id(), times + "");
		map.put(memid + courseDetail.getCourse_id(), getCurrentPositionWhenPlaying() / 1000 + "");
		SPFUtile.saveSharePreferensFinals(map, getContext());
	}
}
