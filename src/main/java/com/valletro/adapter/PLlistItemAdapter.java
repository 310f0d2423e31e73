/*
 * Shows the replies to one comment as plain text rows built in code, with no layout file: the
 * member number, a full-width colon, then the reply text.
 */
package com.valletro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valletro.building.R;
import com.valletro.model.getCourseCommentlayerModel;
import com.valletro.util.DensityUtil;

import java.util.List;

/**
 * @Description: 评论的回复列表：昵称：回复内容
 */
public class PLlistItemAdapter extends BaseAdapter {
	private Context context;
	private List<getCourseCommentlayerModel> list;

	public PLlistItemAdapter(Context context, List<getCourseCommentlayerModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every row is a bare TextView, so convertView can be cast directly. Padding and color are
		// set only when a new view is created.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			// Converts 3dp of vertical padding to pixels.
			textView.setPadding(0, DensityUtil.dip2px(context, 3), 0, DensityUtil.dip2px(context, 3));
			textView.setTextColor(context.getResources().getColor(R.color.six_d));
		}
		// For example, memno "1001" with comment "好" shows "1001：好".
		textView.setText(list.get(position).getMemno() + "：" + list.get(position).getComment());
		return textView;
	}
}
