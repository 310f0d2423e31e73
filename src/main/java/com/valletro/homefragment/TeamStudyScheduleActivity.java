/*
 * Screen for "organisation study", which shows the class's per-stage counts for this month.
 * onCreate sets up the title bar and starts a GetClassLearnInfo request using the class id from
 * the intent. When data arrives, getinfor is called and adds one TeamStudyUtils view to the
 * container.
 */
package com.valletro.homefragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valletro.app.BaseAppCompatActivity;
import com.valletro.asyn.GetClassLearnInfo;
import com.valletro.building.R;
import com.valletro.model.GetClassLearnInfoModel;

import java.util.List;

/**
 * @Description: 组织学习：班级本月各学习阶段的人数（TeamStudyUtils）
 */
public class TeamStudyScheduleActivity extends BaseAppCompatActivity {
	/**
	 * Starts empty; getinfor appends to it.
	 */
	private LinearLayout add_view_linear;// 要显示view的容器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_schedule);
		findViewById(R.id.title_bar_layout).setBackgroundColor(changeColorUtil.color());
		((TextView) findViewById(R.id.title_text)).setText("组织学习");
		Button leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		add_view_linear = (LinearLayout) findViewById(R.id.add_view_linear);
		// The request runs on the Application's shared queue; the result comes back through
		// getinfor, not as a return value.
		new GetClassLearnInfo(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("class_id"));
	}

	/**
	 * 拿到数据后加载的方法
	 */
	public void getinfor(GetClassLearnInfoModel entity, List<GetClassLearnInfoModel> list) {
		// Each call appends another view, so a second call would stack a second block below the
		// first.
		add_view_linear.addView(new TeamStudyUtils(this, entity, list).getView());
	}
}
