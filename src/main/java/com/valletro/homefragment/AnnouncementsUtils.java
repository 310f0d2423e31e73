/*
 * Builds a self-contained announcements block that a host screen embeds through getView. The
 * constructor inflates the layout and fills a non-scrolling list with ZZSHListItemAdapter. It also
 * sets the title and loads the logo with the shared ImageLoader options. This object is both click
 * listeners. The "more" view opens AnnouncementsListActivity for the same class and title, and
 * tapping an item opens its page in WebViewActivity.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.adapter.ZZSHListItemAdapter;
import com.valletro.app.MyApplication;
import com.valletro.building.R;
import com.valletro.model.ZZSHModel;
import com.valletro.util.SPFUtile;
import com.valletro.viewutil.NoScrollListView;

import java.util.List;

/**
 * @Description: 通知公告菜单：标题、图标、公告列表和“更多”；点公告在 WebViewActivity 打开
 */
@SuppressLint("InflateParams")
public class AnnouncementsUtils implements View.OnClickListener, AdapterView.OnItemClickListener {

	View view;
	List<ZZSHModel.Model.Typelist> list;
	Context context;
	/**
	 * Kept so that onClick can pass the same class and title on to the full list.
	 */
	String class_id, title_name;

	public AnnouncementsUtils(Context context, MyApplication application, List<ZZSHModel.Model.Typelist> list, String logo_url, String title_name, String class_id) {
		this.context = context;
		this.list = list;
		this.class_id = class_id;
		this.title_name = title_name;
		// Inflated with a null root, so the container the caller adds the view to supplies its
		// layout params.
		view = LayoutInflater.from(context).inflate(R.layout.courseutil, null);
		NoScrollListView no_scroll_listview = (NoScrollListView) view.findViewById(R.id.no_scroll_listview);
		no_scroll_listview.setFocusable(false);
		no_scroll_listview.setAdapter(new ZZSHListItemAdapter(context, class_id, list));
		no_scroll_listview.setOnItemClickListener(this);
		view.findViewById(R.id.again_tv).setOnClickListener(this);
		((TextView) view.findViewById(R.id.hot_new_tv)).setText(title_name);
		ImageLoader.getInstance().displayImage("http://images.example/" + logo_url,
				(ImageView) view.findViewById(R.id.icon_iv), application.getOptions());
	}

	public View getView() {
		return view;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, AnnouncementsListActivity.class);
		intent.putExtra("class_id", class_id);
		intent.putExtra("title", title_name);
		context.startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("title", list.get(position).getTitle());
		// The token is joined with "&". That only adds a query parameter when context_url already
		// contains a "?".
		intent.putExtra("url", "https://www.app-host.example/portal/" + list.get(position).getContext_url() + "&token="
				+ SPFUtile.getSharePreferensFinals("token", context));
		context.startActivity(intent);
	}
}
