/*
 * Single-choice popup over a string array: the row at selectItem gets app_color text and the
 * others get black. It starts at -1, so no row is highlighted until setSelectItem is called.
 */
package com.valletro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valletro.building.R;

/**
 * @Description: 弹出的单选列表（支部、主题），选中的一项用主题色标出
 */
public class PopListviewAdapter extends BaseAdapter {
	String[] str;
	Context context;
	int selectItem = -1;

	public PopListviewAdapter(String[] str, Context context) {
		this.str = str;
		this.context = context;
	}

	/**
	 * Redraws at once; an index outside the array highlights nothing.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return str == null ? 0 : str.length;
	}

	@Override
	public Object getItem(int position) {
		return str[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// The platform's simple_list_item_1 has a TextView as its root, which is why the cast
			// below works.
			view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		TextView text = (TextView) view;
		text.setText(str[position]);
		// Color is set on every bind, so a recycled row loses its old highlight.
		text.setTextColor(context.getResources().getColor(position == selectItem ? R.color.app_color : R.color.black));
		return view;
	}
}
