/*
 * Shows a menu screen with a back button and two image entries, using the title passed in the
 * intent. The back button closes the screen. mztp_iv opens MZTPListActivity and mzcp_iv opens
 * NewExaminationTwoActivity. Each entry forwards the incoming last_class_id and sets its own
 * title, and the second also adds a type extra.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.app.BaseAppCompatActivity;
import com.valletro.building.R;
import com.valletro.onlinekaoshi.NewExaminationTwoActivity;

public class MZCPActivity extends BaseAppCompatActivity implements OnClickListener{
	private TextView title;
	private ImageView mztp_iv,mzcp_iv;
	private RelativeLayout title_bar_layout;
	private Button leftBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mzcp);
		initView();
		// changeColor runs after setContentView because it looks up title_bar_layout in the
		// inflated layout.
		changeColor();
	}
	public void changeColor() {
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		// changeColorUtil is not declared here, so it is inherited from BaseAppCompatActivity.
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}
	private void initView() {
		title = (TextView) findViewById(R.id.title_text);
		// A missing title extra gives null, and setText then shows empty text.
		title.setText(getIntent().getStringExtra("title"));
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		mztp_iv=(ImageView) findViewById(R.id.mztp_iv);
		mztp_iv.setOnClickListener(this);
		mzcp_iv=(ImageView) findViewById(R.id.mzcp_iv);
		mzcp_iv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.mztp_iv:
			Intent intent1=new Intent(MZCPActivity.this,MZTPListActivity.class);
			// last_class_id is copied unchanged from this activity's intent. It is null if the
			// caller did not supply it.
			intent1.putExtra("last_class_id", getIntent().getStringExtra("last_class_id"));
			intent1.putExtra("title", "民主投票");
			startActivity(intent1);
			break;
		case R.id.mzcp_iv:
			Intent intent2=new Intent(MZCPActivity.this,NewExaminationTwoActivity.class);
			intent2.putExtra("last_class_id", getIntent().getStringExtra("last_class_id"));
			// The type is sent as the string "3", not as an int.
			intent2.putExtra("type", "3");
			intent2.putExtra("title", "民主测评");
			startActivity(intent2);
			break;
		default:
			break;
		}
	}
}
