/*
 * Lists exam titles for a class. The title, class id and type come from intent extras, and the
 * request goes out on create. getExamList fills a plain text list when the result returns. Only
 * the left button is wired to this listener, and it closes the screen.
 */
package com.valletro.onlinekaoshi;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valletro.app.BaseAppCompatActivity;
import com.valletro.asyn.GetExamListasyn;
import com.valletro.building.R;

import java.util.List;

/**
 * @Description: 班级的考试（type "2"）或民主测评（type "3"）列表
 */
public class NewExaminationTwoActivity extends BaseAppCompatActivity implements View.OnClickListener {
	ListView listview;
	TextView no_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_new_list);
		findViewById(R.id.title_bar_layout).setBackgroundColor(changeColorUtil.color());
		((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("title"));
		Button leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		no_text = (TextView) findViewById(R.id.no_text);
		listview = (ListView) findViewById(R.id.listview);
		// Passes the last_class_id and type extras unchanged; a missing extra is sent as null.
		new GetExamListasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("last_class_id"),
				getIntent().getStringExtra("type"));
	}

	@Override
	public void onClick(View v) {
		// leftBtn is the only view registered with this listener, so no id check is needed.
		finish();
	}

	public void getExamList(List<String> list) {
		listview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list));
		// An empty list shows no_text instead: 0 items makes it VISIBLE, while 3 items hides it.
		no_text.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
	}
}
