/*
 * Full list of items for one branch-garden section. The section is chosen by the "asyn" extra:
 * ZZSHListUtils passes either the party-affairs or the members'-home endpoint, together with the
 * class id and a title. onCreate binds an adapter to an empty list and starts ZBYDListItemasyn,
 * which calls getList with the response. Tapping a row opens WebViewActivity with the row's
 * content address plus the stored login token.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valletro.adapter.ZZSHListItemAdapter;
import com.valletro.app.BaseAppCompatActivity;
import com.valletro.asyn.ZBYDListItemasyn;
import com.valletro.building.R;
import com.valletro.model.ZZSHModel;
import com.valletro.util.SPFUtile;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 支部园地的条目列表（党员之家 zbyd/getDYZJ.php、党务公开 zbyd/getDWGK.php，由 asyn 给出），点击打开详情页
 */
public class ZBYDListItemActivity extends BaseAppCompatActivity implements View.OnClickListener {
	ListView listview;
	TextView no_text;
	/**
	 * Starts as an empty list so the adapter has data before the response arrives; getList later
	 * replaces the reference.
	 */
	List<ZZSHModel.Model.Typelist> list = new ArrayList<ZZSHModel.Model.Typelist>();
	ZZSHListItemAdapter adapter;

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
		// The adapter gets this initial empty list; getList passes it the new list through
		// setData.
		adapter = new ZZSHListItemAdapter(this, getIntent().getStringExtra("class_id"), list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 列表有一行头部，position-1 为数据下标
				Intent intent = new Intent(ZBYDListItemActivity.this, WebViewActivity.class);
				intent.putExtra("title", list.get(position - 1).getTitle());
				// The "&token=" suffix assumes context_url already carries a query string. The
				// token is read from shared preferences on each tap, not cached.
				intent.putExtra("url", "https://www.app-host.example/portal/" + list.get(position - 1).getContext_url() + "&token="
						+ SPFUtile.getSharePreferensFinals("token", ZBYDListItemActivity.this));
				startActivity(intent);
			}
		});
		// The endpoint path from asyn() is passed with the class id, so one activity serves both
		// sections.
		new ZBYDListItemasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("class_id"), asyn());
	}

	/** 列表接口 */
	protected String asyn() {
		// Returns the path passed in by the caller, or null if the intent has no "asyn" extra. It
		// is protected so a subclass can return a fixed endpoint instead.
		return getIntent().getStringExtra("asyn");
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	public void getList(ZZSHModel.Model model) {
		// The field is reassigned rather than filled in place. The click listener reads the field
		// on each tap, so it indexes the same list the adapter now shows.
		list = model.getTypelist();
		adapter.setData(list);
		// An empty list shows the no-data text; any item hides it again.
		no_text.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
	}
}
