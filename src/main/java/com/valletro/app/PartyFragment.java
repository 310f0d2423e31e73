/*
 * Shows a paged list of items fetched by CommonIndexasyn using the current page number.
 * Pull-to-refresh resets page to 1 and load-more increments it before each request.
 * getImportantShateList replaces the list on page 1 and appends on later pages, turning load-more
 * off when fewer than 10 items arrive. getErrorImportantShateList stops the indicators and rolls
 * page back. A tap routes on the item's url_type: "2" launches a mini program, "3" opens the
 * system viewer, and anything else opens WebViewActivity.
 */
package com.valletro.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.valletro.adapter.CourseAdapter;
import com.valletro.asyn.CommonIndexasyn;
import com.valletro.building.R;
import com.valletro.homefragment.WebViewActivity;
import com.valletro.model.CommonIndexModel;
import com.valletro.util.ChangeColorUtil;
import com.valletro.viewutil.MorePageListView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class PartyFragment extends Fragment {
	ChangeColorUtil changeColorUtil;
	private RelativeLayout title_bar_layout;
	Context context;
	private TextView title;
	RequestQueue mQueue;
	MyApplication application;
	MorePageListView listview;
	CourseAdapter adapter;
	/**
	 * The page number is 1-based and is changed before asyn, so the request and the result
	 * handling see the same value.
	 */
	int page = 1;
	/**
	 * The same list instance is given to the adapter and updated in place.
	 */
	ArrayList<CommonIndexModel.ImportantMap> list = new ArrayList<CommonIndexModel.ImportantMap>();

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, which is why the class suppresses InflateParams.
		View view = inflater.inflate(R.layout.activity_partyfragment, null,
				false);
		application = (MyApplication) getActivity().getApplicationContext();
		mQueue = application.getRequestQueue();
		changeColorUtil = new ChangeColorUtil(getActivity());
		context = getActivity();
		initView(view);
		changeColor(view);
		asyn();
		return view;
	}

	public void changeColor(View view) {
		title_bar_layout = (RelativeLayout) view
				.findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}

	public void asyn() {
		// Sends the current page as a string.
		new CommonIndexasyn(context).postHttp(""+page);
	}
	private void initView(View view) {
		this.title = (TextView) view.findViewById(R.id.title_text);
		title.setText("智慧党建");
		listview = (MorePageListView) view.findViewById(R.id.listview);
		adapter = new CourseAdapter(context, list);
		this.listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// 可以刷新
		listview.setCanRefresh(true);
		listview.setCanLoadMore(true);
		this.listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				page++;
				asyn();
			}
		});
		listview.setOnRefreshListener(new MorePageListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				page = 1;
				asyn();
			}
		});
		this.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The code treats list row 0 as not being an item, so position 1 maps to list
				// index 0.
				if ("2".equals(list.get(position - 1).getUrl_type())) {
					jumpWX(list.get(position - 1).getUrl());
				} else if ("3".equals(list.get(position - 1).getUrl_type())) {
					Uri uri = Uri.parse(list.get(position - 1).getUrl());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					// NEW_TASK lets the system viewer start in its own task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					startActivity(intent);
				} else {
					Intent intent = new Intent(context, WebViewActivity.class);
					intent.putExtra("title", list.get(position - 1).getTitle());
					intent.putExtra("url", list.get(position - 1).getUrl());
					startActivity(intent);
				}
			}
		});
	}
	/**
	 * The key is used as the mini program userName, and the release build type is always
	 * requested.
	 */
	private void jumpWX(String key) {

		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
		WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
		req.userName = key; // 填小程序原始id
		req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开
																				// 开发版，体验版和正式版
		api.sendReq(req);
	}
	/**
	 * Ends both the refresh and load-more indicators, whichever was running. It does nothing
	 * before the view is built.
	 */
	public void overRefresh() {
		if (listview == null) {
			return;
		}
		listview.onRefreshComplete();
		listview.onLoadMoreComplete();
	}
	public void getImportantShateList(CommonIndexModel model) {
		overRefresh();
		listview.setVisibility(View.VISIBLE);
		// For example, a page 1 result replaces everything, while a page 3 result is added after
		// the items already shown.
		if (page == 1) {
			list.clear();
		}
		list.addAll(model.getImportantMap());
		// For example, 7 items turn load-more off, while 10 items leave it on.
		if (model.getImportantMap().size() < 10) {
			// 假设每页10条 并且设为false
			listview.setCanLoadMore(false);
		} else {
			listview.setCanLoadMore(true);
		}
		if (adapter != null) {
			adapter.setData(list);
		}
	}
	/**
	 * The shown list is left as it was. A failed page-1 refresh keeps page at 1.
	 */
	public void getErrorImportantShateList() {
		overRefresh();
		// 加载更多失败时退回页码，下次重新请求这一页
		if (page > 1) {
			page--;
		}
	}
}
