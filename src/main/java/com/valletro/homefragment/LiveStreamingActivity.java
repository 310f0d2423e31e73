/*
 * Live viewing screen that shows only the title bar with the session title. Leaving goes through
 * onBackPressed, which records the viewing with RecordLiveCourseTimeasyn instead of finishing.
 * success is the callback that closes the screen.
 */
package com.valletro.homefragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valletro.app.BaseAppCompatActivity;
import com.valletro.asyn.RecordLiveCourseTimeasyn;
import com.valletro.building.R;

/**
 * @Description: 直播观看页的替身（直播播放器不重建）：显示直播标题，离开时用 RecordLiveCourseTimeasyn 记录观看，
 * 记录完成（success）后关闭
 */
public class LiveStreamingActivity extends BaseAppCompatActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_bar);
		findViewById(R.id.title_bar_layout).setBackgroundColor(changeColorUtil.color());
		((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.leftBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the screen stays open until success runs.
		new RecordLiveCourseTimeasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("live_id"));
	}

	public void success() {
		finish();
	}
}
