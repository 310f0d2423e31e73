/*
 * PPT viewer built like the album viewer over application.list, plus study-time reporting. The
 * start time is taken at the end of onCreate. Both the back button and the system back call
 * submitTime instead of finishing. The screen closes only when RecordCourseTimeasyn's result
 * arrives through getRecordCourseTime or getErrorRecordCourseTime. Either way, back returns result
 * code 2 with a course_status extra.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valletro.app.BaseAppCompatActivity;
import com.valletro.asyn.RecordCourseTimeasyn;
import com.valletro.building.R;
import com.valletro.util.ImageDetailFragment;
import com.valletro.util.ImageWorker;

/**
 * @Description: PPT 大图浏览：从点击的那页（extra_image）翻看 MyApplication.list，返回时提交学习时间，
 * 带回新的学习状态（结果码 2）
 */
public class ImageDetailActivity extends BaseAppCompatActivity implements View.OnClickListener {
	ViewPager pager;
	TextView title_text;
	/**
	 * elapsedRealtime is monotonic, so changes to the wall clock cannot skew the measured time.
	 */
	long start;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_detail);
		findViewById(R.id.title_bar_layout).setBackgroundColor(changeColorUtil.color());
		findViewById(R.id.leftBtn).setBackgroundResource(R.drawable.arrow_left_nor);
		findViewById(R.id.leftBtn).setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return ImageDetailFragment.newInstance(position);
			}

			@Override
			public int getCount() {
				return application.list.size();
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				title_text.setText((position + 1) + "/" + application.list.size());
			}
		});
		pager.setCurrentItem(getIntent().getIntExtra("extra_image", 0));
		title_text.setText((pager.getCurrentItem() + 1) + "/" + application.list.size());
		start = SystemClock.elapsedRealtime();
	}

	public ImageWorker getImageWorker() {
		return null;
	}

	@Override
	public void onClick(View v) {
		submitTime();
	}

	@Override
	public void onBackPressed() {
		// super is not called, so a back press alone never closes the screen, and each press sends
		// another record request.
		submitTime();
	}

	// 提交本次查看的秒数和看到的页数
	private void submitTime() {
		// Integer division floors to whole seconds, so 12345 ms gives "12". The page sent is the
		// one showing at exit, so index 4 gives "5".
		new RecordCourseTimeasyn(this).postHttp(application.getRequestQueue(), (SystemClock.elapsedRealtime() - start) / 1000 + "",
				pager.getCurrentItem() + 1 + "", getIntent().getStringExtra("course_id"), 2);
	}

	public void getRecordCourseTime(String course_status) {
		back(course_status);
	}

	public void getErrorRecordCourseTime() {
		// On failure this returns the status the screen was opened with, so the caller keeps its
		// old state.
		back(getIntent().getStringExtra("course_status"));
	}

	private void back(String course_status) {
		Intent intent = new Intent();
		intent.putExtra("course_status", course_status);
		setResult(2, intent);
		finish();
	}
}
