/*
 * Shows a paged list of entries, opens one entry's detail on tap and lets the user start a new
 * entry. Each request sends only the current page number. getList merges the returned page into
 * the shared list, replacing it when page is 1 and appending otherwise, then turns pull-to-refresh
 * and load-more on or off. The page counter is shared by the refresh and load-more handlers, the
 * result handler and getList, so it must be set before asyn runs.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.adapter.NiwenWodaAdapter;
import com.valletro.app.BaseAppCompatActivity;
import com.valletro.asyn.ExchangeListasyn;
import com.valletro.building.R;
import com.valletro.model.ExchangeListModel;
import com.valletro.model.ExchangeListModel.ExchangeList;
import com.valletro.viewutil.MorePageListView;
import com.valletro.viewutil.MorePageListView.OnLoadMoreListener;
import com.valletro.viewutil.MorePageListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class XXJLListActivity extends BaseAppCompatActivity implements OnClickListener {
	private Button leftBtn;
	private TextView title;
	MorePageListView listview;
	int page = 1;
	private TextView tv_post_name;
	TextView no_text;
	List<ExchangeList> list = new ArrayList<ExchangeList>();

	NiwenWodaAdapter adapter;
	String class_id = "";

	private RelativeLayout title_bar_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_new_list);
		// class_id is not part of the list request; it is only forwarded to the screen opened from
		// tv_post_name.
		class_id = getIntent().getStringExtra("last_class_id");
		initView();
		changeColor();
		asyn();
	}

	public void changeColor() {
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}

	public void asyn() {
		ExchangeListasyn cl = new ExchangeListasyn(this);
		cl.postHttp(application.getRequestQueue(), page + "");
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// That screen is started with request code 1; any resultCode of 1 reloads from the first
		// page, which makes getList clear the list rather than append to it.
		if(resultCode==1){
			page=1;
			asyn();
		}
	}

	private void initView() {
		no_text = (TextView) findViewById(R.id.no_text);
		title = (TextView) findViewById(R.id.title_text);
		title.setText(getIntent().getStringExtra("title"));
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		tv_post_name = (TextView) findViewById(R.id.tv_post_name);
		tv_post_name.setText("发布交流");
		tv_post_name.setOnClickListener(this);
		listview = (MorePageListView) findViewById(R.id.listview);
		adapter = new NiwenWodaAdapter(this, list);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Both gestures start off; getList enables them once a non-empty first page or a full page
		// arrives, so an empty or short list offers neither.
		listview.setCanRefresh(false);
		listview.setCanLoadMore(false);
		listview.setOnLoadListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				page += 1;
				asyn();
			}
		});
		listview.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				asyn();
			}
		});

		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(XXJLListActivity.this, XXJLDetailActivity.class);
				// The code treats list view positions as one ahead of list indexes, so position 1
				// opens list.get(0).
				intent.putExtra("exchange_id", list.get(position - 1).getExchange_id());
				startActivity(intent);
			}
		});

	}

	public void overRefresh() {
		if (listview == null) {
			return;
		}
		// Both completions are called because overRefresh does not track whether a refresh or a
		// load-more started the request.
		listview.onRefreshComplete();
		listview.onLoadMoreComplete();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.tv_post_name:
			Intent intent = new Intent(this, MyQuizActivity.class);
			intent.putExtra("class_id", class_id);
			intent.putExtra("asyn", "exchange/addExchange.php");
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	public void getList(ExchangeListModel info) {
		overRefresh();
		tv_post_name.setVisibility(View.VISIBLE);
		if (page == 1) {
			list.clear();
			// Refresh is enabled only for a non-empty first page; an empty first page hides the
			// list and shows no_text instead.
			if (info.getExchangeList().size()>0) {
				listview.setCanRefresh(true);
				listview.setVisibility(View.VISIBLE);
				no_text.setVisibility(View.GONE);
			} else {
				no_text.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
			}
		}
		list.addAll(info.getExchangeList());
		// A page under 10 entries is taken as the last one: 10 entries keep load-more on, so the
		// next pull asks for page 2, while 7 entries switch it off.
		if (info.getExchangeList().size() < 10) {
			listview.setCanLoadMore(false);
		} else {
			listview.setCanLoadMore(true);
		}

		adapter.reloadData(list);
		adapter.notifyDataSetChanged();
	}

}
