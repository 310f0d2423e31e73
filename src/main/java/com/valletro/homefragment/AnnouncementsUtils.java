package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.building.R;
import com.valletro.model.CustomIndexModel;
import com.valletro.util.SPFUtile;
import com.valletro.viewutil.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 通知公告菜单：标题、图标、公告标题列表和“更多”；点公告打开公告页面
 */
@SuppressLint("InflateParams")
public class AnnouncementsUtils implements View.OnClickListener, AdapterView.OnItemClickListener {

	View view;
	List<CustomIndexModel.Bulletin> list;
	Context context;
	String class_id, title_name;

	public AnnouncementsUtils(Context context, MyApplication application, List<CustomIndexModel.Bulletin> list, String logo_url, String title_name, String class_id) {
		this.context = context;
		this.list = list;
		this.class_id = class_id;
		this.title_name = title_name;
		view = LayoutInflater.from(context).inflate(R.layout.courseutil, null);
		List<String> titles = new ArrayList<String>();
		for (CustomIndexModel.Bulletin bulletin : list) {
			titles.add(bulletin.getTitle());
		}
		NoScrollListView no_scroll_listview = (NoScrollListView) view.findViewById(R.id.no_scroll_listview);
		no_scroll_listview.setFocusable(false);
		no_scroll_listview.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, titles));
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
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("title", list.get(position).getTitle());
		intent.putExtra("url", "http://www.app-host.example/portal/" + list.get(position).getContext_url() + "&token="
				+ SPFUtile.getSharePreferensFinals("token", context));
		context.startActivity(intent);
	}
}
