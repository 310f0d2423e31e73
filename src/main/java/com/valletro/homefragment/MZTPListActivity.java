/*
 * Lists a class's democratic votes. onCreate binds MZCPListAdapter with no data and requests the
 * list with GetVoteListasyn. getVoteList is the callback that fills the adapter and shows or hides
 * the empty message.
 */
package com.valletro.homefragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valletro.adapter.MZCPListAdapter;
import com.valletro.app.BaseAppCompatActivity;
import com.valletro.asyn.GetVoteListasyn;
import com.valletro.building.R;
import com.valletro.model.VoteListModel;

/**
 * @Description: 班级的民主投票列表，每项显示投票状态
 */
public class MZTPListActivity extends BaseAppCompatActivity implements View.OnClickListener {
	ListView listview;
	TextView no_text;
	MZCPListAdapter adapter;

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
		// Starts with null data; rows appear only once getVoteList supplies the list.
		adapter = new MZCPListAdapter(this, null);
		listview.setAdapter(adapter);
		// The class id is read from the last_class_id extra, not class_id, so callers must set
		// that key.
		new GetVoteListasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("last_class_id"));
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	public void getVoteList(VoteListModel model) {
		adapter.setdata(model.getVoteList());
		// An empty vote list shows no_text.
		no_text.setVisibility(model.getVoteList().size() > 0 ? View.GONE : View.VISIBLE);
	}
}
