/*
 * Pops up a full-width list of strings anchored to the bottom of the screen and reports which row
 * was tapped. The dialog owns one ListAdapter: setValue swaps its data and the list redraws. Row
 * taps are forwarded as plain positions to the listener the caller set. The dialog does not
 * dismiss itself on a tap, so the caller decides when to close it.
 */
package com.valletro.util;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valletro.building.R;

import java.util.ArrayList;
import java.util.List;

public class BottomListDialog extends Dialog {
    ListView listView;
    ListAdapter adapter;
    OnItemClickListener onItemClickListener;

    public BottomListDialog(@NonNull Context context) {
        super(context, R.style.DialogControl);
        setContentView(R.layout.dialog_bottom_list);

        initWindow();
        initView();
    }

    /**
     * Runs after setContentView so the attributes apply to the inflated window: full width, height
     * wrapping the list, pinned to the bottom. setCancelable(true) lets the back key close it.
     */
    private void initWindow() {
        setCancelable(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.listView);
        adapter = new ListAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps made before a listener is set are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.click(position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setValue(List<String> dataList) {
        adapter.setDataList(dataList);
    }

    public interface OnItemClickListener {
        void click(int position);
    }

    public static class ListAdapter extends BaseAdapter {
        Context context;
        List<String> dataList = new ArrayList<>();
        /**
         * -1 means no row is highlighted; any index outside the data range has the same effect.
         */
        int selectPosition = -1;

        public ListAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps the caller's list reference itself, so later changes to that list show up on the
         * next redraw. A null list makes getCount throw.
         */
        public void setDataList(List<String> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
            notifyDataSetChanged();
        }

        public List<String> getDataList() {
            return dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled through a ViewHolder stored in the view's tag, so findViewById
            // runs only when a new row is inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_bottom_list, null);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.textView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.textView.setText(dataList.get(position));
            // Both branches set a color because a recycled row may still carry the highlight color
            // from a different position.
            if (selectPosition == position) {
                viewHolder.textView.setTextColor(context.getResources().getColor(R.color.app_color_zzj));
            } else {
                viewHolder.textView.setTextColor(context.getResources().getColor(R.color.black));
            }
            return convertView;
        }
    }

    static class ViewHolder {
        TextView textView;
    }
}
