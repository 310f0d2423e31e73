/*
 * Supplies rows for a list of members. Each row shows the member's job, name and a round avatar,
 * and falls back to a bundled default image when the member has no picture path. A single
 * selection index in selectPosition drives a marker on every row. While it is -1 the marker is
 * hidden on all rows. Once setSelectPosition stores any other value, each row shows either the
 * selected or the unselected background. Both setSelectPosition and setData call
 * notifyDataSetChanged, so the visible rows are rebound through getView.
 */
package com.valletro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.building.R;
import com.valletro.model.DYDAModel;
import com.valletro.viewutil.CircleImageView;

import java.util.List;

public class DYDAListAdapter extends BaseAdapter {

    Context context;

    List<DYDAModel.MemberList> list;

    MyApplication application;

    /**
     * A value of -1 means selection mode is off. Any other value is the position drawn as
     * selected; for example, 3 gives row 3 the "yes" background and every other row the "no"
     * background.
     */
    int selectPosition = -1;


    public DYDAListAdapter(Context context, List<DYDAModel.MemberList> list) {
        this.context = context;
        this.list = list;
        // The cast requires the application object to be MyApplication, which supplies the display
        // options used for avatar loading.
        application = (MyApplication) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the adapter can be built before data arrives.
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

    @SuppressLint({"NewApi", "InflateParams"})
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;
        // A row is inflated only when no recycled view is offered, and its holder is stored as the
        // tag so reuse skips findViewById.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.dyda_item, null);
            holder = new ViewHolder();
            holder.image_logo = (CircleImageView)view.findViewById(R.id.image_logo);
            holder.title_tv = (TextView) view.findViewById(R.id.title_tv);
            holder.infor_tv= (TextView) view.findViewById(R.id.infor_tv);
            holder.view_select=view.findViewById(R.id.view_select);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();


        holder.infor_tv.setText(list.get(position).getJob());
        // An empty or null path shows the default avatar. Otherwise the path is appended to a
        // fixed server prefix and loaded asynchronously.
        if (TextUtils.isEmpty(list.get(position).getPic_path())) {
            holder.image_logo.setImageResource(R.drawable.moren_touxiang);
        } else {

            ImageLoader.getInstance().displayImage("http://files.partyapp.example/"+list.get(position).getPic_path(), holder.image_logo, application.getOptionsMR());
        }
        holder.title_tv.setText(list.get(position).getName());

        // Each bind sets both visibility and background, so a recycled row never keeps the marker
        // state of the entry it showed before.
        if (selectPosition==-1){
            holder.view_select.setVisibility(View.GONE);
        }else {
            holder.view_select.setVisibility(View.VISIBLE);

            if (selectPosition==position){

                holder.view_select.setBackgroundResource(R.drawable.icon_select_yes);
            }else {
                holder.view_select.setBackgroundResource(R.drawable.icon_select_no);
            }

        }

        return view;
    }

    public void setSelectPosition(int selectPosition){

        this.selectPosition=selectPosition;
        // Rebinding is needed because every visible row compares itself against the new index.
        notifyDataSetChanged();

    }
    public int getSelectPosition(){

        return selectPosition;
    }

    class ViewHolder {
        CircleImageView image_logo;
        TextView title_tv;
        TextView infor_tv;
        View view_select;
    }

    public void setData(List<DYDAModel.MemberList> list) {

        this.list = list;
        notifyDataSetChanged();
    }

}
