/*
 * Shows a class's live sessions. onCreate sets up the title bar, binds LiveAdapter to an initially
 * empty list, and starts GetLiveListasyn with the class_id extra. getLiveList is the callback that
 * swaps in the result. Tapping a row hands the list and index to LiveIntentModel, which picks the
 * live screen or the playback screen.
 */
package com.valletro.homefragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valletro.adapter.LiveAdapter;
import com.valletro.app.BaseAppCompatActivity;
import com.valletro.asyn.GetLiveListasyn;
import com.valletro.building.R;
import com.valletro.model.CustomIndexModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 班级的直播列表（直播中、回放），点击进入直播或回放
 */
public class CaisiNowLiveActivity extends BaseAppCompatActivity implements View.OnClickListener {
	ListView listview;
	TextView no_text;
	/**
	 * Starts empty so the adapter has data to bind before the response arrives.
	 */
	List<CustomIndexModel.LiveList> list = new ArrayList<CustomIndexModel.LiveList>();
	LiveAdapter adapter;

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
		adapter = new LiveAdapter(this, list, getIntent().getStringExtra("class_id"));
		listview.setAdapter(adapter);
		// The listener reads the list field rather than a captured copy, so taps made after
		// getLiveList index the replaced list.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 列表有一行头部，position-1 为数据下标
				new LiveIntentModel(CaisiNowLiveActivity.this).intentActivity(list, position - 1, getIntent().getStringExtra("class_id"));
			}
		});
		new GetLiveListasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("class_id"));
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	public void getLiveList(List<CustomIndexModel.LiveList> list) {
		// Stored in the field as well as given to the adapter, so clicks and rows refer to the
		// same list.
		this.list = list;
		adapter.setData(list);
		// An empty result shows no_text instead of a blank list.
		no_text.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
	}
}
