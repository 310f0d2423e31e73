/*
 * Screen for the "view timetable" entry, showing this week's or this month's courses. onCreate
 * stores the class id and mon in the Application object before it adds StudyKechengFragment,
 * because the fragment reads both values from there. The request's outcome comes back through
 * successValues or errorAsyn, which forward it to the fragment.
 */
package com.valletro.homefragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valletro.app.BaseAppCompatActivity;
import com.valletro.building.R;
import com.valletro.model.CustomIndexModel;

import java.util.ArrayList;

/**
 * @Description: 查看课表：本周（mon "1"）或本月（mon "2"）未完成的微课，列表在 StudyKechengFragment 里
 */
public class StudyFragmentActivity extends BaseAppCompatActivity {
	StudyKechengFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_schedule);
		findViewById(R.id.title_bar_layout).setBackgroundColor(changeColorUtil.color());
		String mon = getIntent().getStringExtra("mon");
		((TextView) findViewById(R.id.title_text)).setText("1".equals(mon) ? "本周课表" : "本月课表");
		Button leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 列表从 Application 读取 class_id 和 mon
		application.setClass_id(getIntent().getStringExtra("class_id"));
		application.setMon(mon);
		fragment = new StudyKechengFragment();
		// The fragment is created here, so successValues and errorAsyn can only be called after
		// onCreate; before that, fragment is null.
		getSupportFragmentManager().beginTransaction().add(R.id.add_view_linear, fragment).commit();
	}

	/** GetWwcCourseasyn 的结果转给列表 */
	public void successValues(ArrayList<CustomIndexModel.CourseList> list) {
		// The list is handed over as received; the fragment decides how to show it, including when
		// it is empty.
		fragment.getkecheng(list);
	}

	public void errorAsyn() {
		fragment.errorkecheng();
	}
}
