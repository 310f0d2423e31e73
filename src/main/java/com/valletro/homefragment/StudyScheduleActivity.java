/*
 * Shows the user's learning information for the class whose id comes in the "class_id" intent
 * extra. onCreate binds the title bar, back button and container, then tints the bar with
 * changeColorUtil's color. Each onResume posts a GetMyLearnInfoasyn request with the application's
 * request queue and that class id. getinfor rebuilds the container from a GetMyLearnInfoModel,
 * first the top section from StudyTopUtils and then the progress section from StudyProgressUtils.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.app.BaseAppCompatActivity;
import com.valletro.asyn.GetMyLearnInfoasyn;
import com.valletro.building.R;
import com.valletro.model.GetMyLearnInfoModel;

/**
 * 我的学习
 */
public class StudyScheduleActivity extends BaseAppCompatActivity implements View.OnClickListener {

	private TextView title;
	private Button leftBtn, rightBtn;
	private RelativeLayout title_bar_layout;

	private LinearLayout add_view_linear;// 要显示view的容器

	/**
	 * 首次进去该类时加载的方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_schedule);

		initView();

		changeColor();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so returning to this screen fetches the data again.
		new GetMyLearnInfoasyn(StudyScheduleActivity.this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("class_id"));
	}

	/**
	 * 更改View的背景色
	 */
	public void changeColor() {
		title_bar_layout = findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());

	}

	/**
	 * view初始化的方法
	 */
	private void initView() {
		title = findViewById(R.id.title_text);
		title.setText("我的学习");
		leftBtn = findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);

		rightBtn = findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setBackgroundDrawable(null);
		rightBtn.setText("组织学习");
		rightBtn.setOnClickListener(this);
		// The right button is set up and then hidden with GONE, so it cannot be tapped while
		// hidden, though its click handling stays registered.
		rightBtn.setVisibility(View.GONE);

		add_view_linear = findViewById(R.id.add_view_linear);

	}

	/**
	 * 对按钮等view的点击事件的方法
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;

		case R.id.rightBtn:
			// Passes the same class_id on to TeamStudyScheduleActivity.
			Intent intent = new Intent(StudyScheduleActivity.this,TeamStudyScheduleActivity.class);
			intent.putExtra("class_id",getIntent().getStringExtra("class_id"));
			startActivity(intent);
			break;

		}
	}

	/**
	 * 拿到数据后加载的方法
	 * 
	 * @param model
	 */
	public void getinfor(GetMyLearnInfoModel model) {
		// Clears the container first so repeated calls, such as one per resume, do not stack
		// duplicate sections.
		add_view_linear.removeAllViews();

		// 添加顶部
		StudyTopUtils study_top_utils = new StudyTopUtils(
				StudyScheduleActivity.this, model, getIntent().getStringExtra("class_id"));
		// The top section is added before the progress section, which fixes their order on screen;
		// both get the same model and class id.
		add_view_linear.addView(study_top_utils.getView());

		// 添加学习进度view
		StudyProgressUtils study_progress_utils = new StudyProgressUtils(
				StudyScheduleActivity.this, model, getIntent().getStringExtra("class_id"));
		add_view_linear.addView(study_progress_utils.getView());

	}

}
