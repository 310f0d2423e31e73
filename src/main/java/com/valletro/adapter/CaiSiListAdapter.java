/*
 * Lists the user's classes by name. The class whose class_id equals last_class_id gets the
 * selected icon, and all others get the unselected icon.
 */
package com.valletro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valletro.building.R;
import com.valletro.model.CSListModel;

import java.util.List;

/**
 * @Description: 我的班级列表，当前班级打勾
 */
public class CaiSiListAdapter extends BaseAdapter {
	Context context;
	List<CSListModel> list;
	/**
	 * Id compared with each row's class_id. It may be null, since equals is called on the row's
	 * value.
	 */
	String last_class_id;

	public CaiSiListAdapter(Context context, List<CSListModel> list, String last_class_id) {
		this.context = context;
		this.list = list;
		this.last_class_id = last_class_id;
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Rows are recycled, so both the name and the icon are set on every call to clear the old
		// row's state.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.caisi_item, null);
		}
		((TextView) view.findViewById(R.id.class_name_tv)).setText(list.get(position).getClass_name());
		// 当前班级
		view.findViewById(R.id.view_select).setBackgroundResource(list.get(position).getClass_id().equals(last_class_id)
				? R.drawable.icon_select_yes : R.drawable.icon_select_no);
		return view;
	}
}
