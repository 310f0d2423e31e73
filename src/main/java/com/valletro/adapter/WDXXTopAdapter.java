/*
 * Shows a list of themes as items that each hold a name and an image, with the image loaded
 * through the app's shared image loader options.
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
import com.valletro.model.ThemeListModel;

import java.util.ArrayList;
import java.util.List;

/**
 *    主题列表 adapter
 */
public class WDXXTopAdapter extends BaseAdapter{ 

	private Context context; 
	MyApplication application;
	/**
	 * The initial empty list is replaced by the constructor argument, so a null argument makes
	 * getCount throw.
	 */
	private List<ThemeListModel> list = new ArrayList<ThemeListModel>();
	public WDXXTopAdapter(Context context, List<ThemeListModel> list){
		this.context = context;
		this.list = list;
		// The cast requires the Application class to be MyApplication, which supplies the image
		// options.
		application = (MyApplication) context.getApplicationContext();
 	}

	@Override
	public int getCount() {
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
		// New views are inflated and tagged with their holder; recycled views reuse the holder
		// from the tag.
		if (view == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.channel_zzsh_top_item, null); 
			viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_gv_item_Name);
			viewHolder.logo_image = (ImageView) view.findViewById(R.id.logo_image);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		} 
		// Name text is rebound on every call, so recycled views show the current row.
		viewHolder.tv_name.setText(list.get(position).getTheme_name()); 
		
		ImageLoader.getInstance().displayImage("http://images.example/"+list.get(position).getTheme_name(), viewHolder.logo_image, application.getOptions(),null);

		return view;
	}

}
