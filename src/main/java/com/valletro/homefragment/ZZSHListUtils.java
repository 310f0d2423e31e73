/*
 * Builds one section block for the party-committee and branch-garden pages (members' home,
 * party-affairs disclosure, activity album) from the courseutil layout. It has a title, a
 * non-scrolling list of ZZSHModel items and an optional "more" link. The article flag chooses what
 * a row opens: an article opens a web page with the login token appended, while an album opens
 * HDXCListActivity with the album id. "More" opens ZBYDListItemActivity, choosing its endpoint
 * from the section title.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valletro.adapter.ZZSHListItemAdapter;
import com.valletro.app.MyApplication;
import com.valletro.building.R;
import com.valletro.model.ZZSHModel;
import com.valletro.util.SPFUtile;
import com.valletro.viewutil.NoScrollListView;

import java.util.List;

/**
 * @Description: 党委管理、支部园地的版块（党员之家、党务公开、活动相册）：标题、条目列表和"更多"
 */
@SuppressLint("InflateParams")
public class ZZSHListUtils implements View.OnClickListener, AdapterView.OnItemClickListener {

	View view;
	NoScrollListView no_scroll_listview;
	List<ZZSHModel.Model.Typelist> list;
	ZZSHListItemAdapter adapter;
	TextView again_tv, hot_new_tv;
	Context context;
	/**
	 * typename is used both as the displayed title and as the key that chooses the "more"
	 * endpoint.
	 */
	String class_id, typename;
	MyApplication application;
	//true 文章版块，false 活动相册版块
	boolean article;

	public ZZSHListUtils(Context context, MyApplication application, List<ZZSHModel.Model.Typelist> list, String class_id, String typename, boolean article) {
		this.context = context;
		// Inflated before initVie, which looks up every child from this view.
		view = LayoutInflater.from(context).inflate(R.layout.courseutil, null);
		this.application = application;
		this.list = list;
		this.class_id = class_id;
		this.typename = typename;
		this.article = article;
		initVie(view);
	}

	public View getView() {
		return view;
	}

	public void initVie(View view) {
		no_scroll_listview = (NoScrollListView) view.findViewById(R.id.no_scroll_listview);
		no_scroll_listview.setFocusable(false);
		// The adapter holds the same list that onItemClick indexes, so rows and clicks stay
		// aligned.
		adapter = new ZZSHListItemAdapter(context, class_id, list);
		no_scroll_listview.setAdapter(adapter);
		no_scroll_listview.setOnItemClickListener(this);
		hot_new_tv = (TextView) view.findViewById(R.id.hot_new_tv);
		hot_new_tv.setText(typename);
		again_tv = (TextView) view.findViewById(R.id.again_tv);
		again_tv.setOnClickListener(this);
		//相册没有更多列表
		again_tv.setVisibility(article ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// again_tv is the only view registered with this listener; the default branch does
		// nothing.
		switch (v.getId()) {
		case R.id.again_tv:
			Intent intent = new Intent(context, ZBYDListItemActivity.class);
			intent.putExtra("class_id", class_id);
			// Only the exact title "党务公开" selects the party-affairs endpoint; any other title,
			// including null, selects the members'-home endpoint.
			intent.putExtra("asyn", "党务公开".equals(typename) ? "zbyd/getDWGK.php" : "zbyd/getDYZJ.php");
			intent.putExtra("title", typename);
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		Intent intent;
		// article was fixed in the constructor, so every row in one block opens the same kind of
		// screen.
		if (article) {
			intent = new Intent(context, WebViewActivity.class);
			// As in ZBYDListItemActivity, the "&token=" suffix assumes context_url already has a
			// query string.
			intent.putExtra("url", "https://www.app-host.example/portal/" + list.get(position).getContext_url() + "&token="
					+ SPFUtile.getSharePreferensFinals("token", context));
		} else {
			intent = new Intent(context, HDXCListActivity.class);
			intent.putExtra("album_id", list.get(position).getAlbum_id());
		}
		// Both branches pass the row title as the next screen's title.
		intent.putExtra("title", list.get(position).getTitle());
		context.startActivity(intent);
	}
}
