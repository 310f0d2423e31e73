/*
 * Shows a course's title, date with view count, learning status and HTML content. The model can
 * arrive before or after the view is created, so show runs from onCreateView and from both
 * setters. It draws only once the views and courseDetail both exist.
 */
package com.ihidea.as.citypicker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valletro.building.R;
import com.valletro.model.CourseDetailModel;

/**
 * @Description: 课程详情的介绍页：标题、日期、观看人数、学习状态、简介
 */
public class IntroFragment extends Fragment {
	CourseDetailModel courseDetail;
	TextView intro_title, intro_info, intro_status, intro_content;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_intro, container, false);
		intro_title = (TextView) view.findViewById(R.id.intro_title);
		intro_info = (TextView) view.findViewById(R.id.intro_info);
		intro_status = (TextView) view.findViewById(R.id.intro_status);
		intro_content = (TextView) view.findViewById(R.id.intro_content);
		show();
		return view;
	}

	/**
	 * Both setters only store the model and redraw; the class id is not kept.
	 */
	public void setValues(String class_id, CourseDetailModel courseDetail) {
		this.courseDetail = courseDetail;
		show();
	}

	// 学习状态变化后刷新
	public void setValueCourseDetailModel(CourseDetailModel courseDetail) {
		this.courseDetail = courseDetail;
		show();
	}

	/**
	 * Status text maps course_status "1" to 学习中 and "2" to 已学. Any other value, including null,
	 * gives 未学. The content string is parsed as HTML before display.
	 */
	private void show() {
		if (intro_title == null || courseDetail == null) {
			return;
		}
		intro_title.setText(courseDetail.getTitle());
		// Date and view count are separated by a full-width space.
		intro_info.setText(courseDetail.getDate() + "　" + courseDetail.getClicknum() + "人看过");
		String status = "未学";
		if ("1".equals(courseDetail.getCourse_status())) {
			status = "学习中";
		} else if ("2".equals(courseDetail.getCourse_status())) {
			status = "已学";
		}
		intro_status.setText("学习状态：" + status);
		intro_content.setText(Html.fromHtml(courseDetail.getContent()));
	}
}
