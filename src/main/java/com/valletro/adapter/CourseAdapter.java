/*
 * Shows ImportantMap entries, one title per row, in the party_item layout. setData swaps the
 * backing list and refreshes; a null list counts as empty.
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
import com.valletro.model.CommonIndexModel;

import java.util.List;

/**
 * @Description: 精品链接列表：每行一个标题
 */
public class CourseAdapter extends BaseAdapter {

    Context context;

    List<CommonIndexModel.ImportantMap> list;

    public CourseAdapter(Context context, List<CommonIndexModel.ImportantMap> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so setData(null) empties the view.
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

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Rows are recycled, so the title is looked up and set on every call.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.party_item, null);
        }
        ((TextView) view.findViewById(R.id.title)).setText(list.get(position).getTitle());
        return view;
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show after the next notify.
     */
    public void setData(List<CommonIndexModel.ImportantMap> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
