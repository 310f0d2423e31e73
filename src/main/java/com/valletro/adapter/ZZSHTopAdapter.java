/*
 * Module grid: each cell shows a module name and an icon loaded from a fixed prefix followed by
 * module_pic. Views are recycled through a ViewHolder stored as the view's tag.
 */
package com.valletro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.building.R;
import com.valletro.model.ZZSHModel;

import java.util.List;

/**
 * @Description: 模块网格 adapter（党委管理、支部园地、我的学习）
 */
public class ZZSHTopAdapter extends BaseAdapter {

	private Context context;
	MyApplication application;
	private List<ZZSHModel.ModuleList> list;

	public ZZSHTopAdapter(Context context, List<ZZSHModel.ModuleList> list) {
		this.context = context;
		this.list = list;
		application = (MyApplication) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		// Calls size directly, so the list given to the constructor must not be null.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView tv_name;
		ImageView logo_image;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		// The holder is created together with the view and stored as its tag; recycled views get
		// it back through getTag.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.channel_zzsh_top_item, null);
			viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_gv_item_Name);
			viewHolder.logo_image = (ImageView) view.findViewById(R.id.logo_image);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.tv_name.setText(list.get(position).getModule_name());
		// Passes null as the loading listener, so no callbacks arrive during loading.
		ImageLoader.getInstance().displayImage("http://images.example/" + list.get(position).getModule_pic(), viewHolder.logo_image, application.getOptions(), null);
		return view;
	}
}
