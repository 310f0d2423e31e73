/*
 * Shows an album's photos, binding only an image per row, loaded from each photo's file path.
 */
package com.valletro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.building.R;
import com.valletro.model.GetAlbumDetailModel;

import java.util.List;

/**
 * @Description: 活动相册照片 adapter
 */
public class HDXCAdapter extends BaseAdapter {
	Context context;
	List<GetAlbumDetailModel.PhotoList> list;
	MyApplication application;

	public HDXCAdapter(Context context, List<GetAlbumDetailModel.PhotoList> list) {
		this.context = context;
		this.list = list;
		// Image options come from the application object, taken from the context.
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

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The url is a fixed prefix, then the file path, then a trailing "/album" segment.
		if (view == null) {
			// Inflating with the parent and false gives the item the parent's layout params
			// without attaching it.
			view = LayoutInflater.from(context).inflate(R.layout.hdxc_item, parent, false);
		}
		// 缩略图与大图同一地址
		ImageLoader.getInstance().displayImage("http://photos.party-server.example/" + list.get(position).getFile_path() + "/album",
				(ImageView) view.findViewById(R.id.image_logo), application.getOptions());
		return view;
	}
}
