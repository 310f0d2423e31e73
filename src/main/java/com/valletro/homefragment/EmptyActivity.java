/*
 * Shows a placeholder screen with an empty-state image. The title comes from the "title" intent
 * extra. Once the views are set up, the title bar is recoloured with changeColorUtil. The back
 * button simply finishes the activity.
 */
package com.valletro.homefragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.app.BaseAppCompatActivity;
import com.valletro.building.R;

public class EmptyActivity extends BaseAppCompatActivity implements
        View.OnClickListener {
	private TextView title;
	private Button leftBtn;
	ImageView iv_empty;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_empty);
		initView();
		changeColor();
	}
	public void changeColor(){
		RelativeLayout title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}
	private void initView() {
		title = (TextView) findViewById(R.id.title_text);
		title.setText(getIntent().getStringExtra("title"));

		leftBtn = (Button) findViewById(R.id.leftBtn);
		// Sets the back arrow drawable in code, overriding whatever the layout supplies.
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		iv_empty=(ImageView) findViewById(R.id.iv_empty);
		iv_empty.setImageResource(R.drawable.bg_empty);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		}
	}
}
