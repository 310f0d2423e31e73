/*
 * Binds course entries to rows that show a date, a view count, a title, a class name, a cover
 * image and a course-type icon. The cover URL is built by placing the picture path between a fixed
 * image-host prefix and a "/cover" suffix. The text view that carries the badge elsewhere receives
 * the class name as plain text here. The type icon is made visible on every bind before its
 * background is chosen from the course type. setData replaces the list and requests a rebind of
 * the visible rows.
 */
package com.valletro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.building.R;
import com.valletro.model.CustomIndexModel;

import java.util.List;

public class KeChengListAdapter extends BaseAdapter {

    Context context;

    List<CustomIndexModel.DjylList> list;

    MyApplication application;



    public KeChengListAdapter(Context context, List<CustomIndexModel.DjylList> list) {
        this.context = context;
        this.list = list;
        application = (MyApplication) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the adapter can exist before data arrives. getItem and
        // getView assume a non-null list once the count is positive.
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
        // Rows are inflated only when no recycled view is offered, and the holder in the tag
        // caches the seven child views.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.kecheng_item, null);
            holder = new ViewHolder();
            holder.image_logo = (ImageView)view.findViewById(R.id.image_logo);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.image_logo_state = (TextView) view.findViewById(R.id.image_logo_state);
            holder.state_tv=(TextView) view.findViewById(R.id.state_tv);
            holder.data_tv=(TextView) view.findViewById(R.id.data_tv);
            holder.time = (TextView)view.findViewById(R.id.time);
            holder.logo_rl = (RelativeLayout)view.findViewById(R.id.logo_rl);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();


        holder.data_tv.setText(list.get(position).getDatetime());
        // The click count is joined with a fixed suffix; for example, 8 is shown as "8" followed
        // by that suffix.
        holder.time.setText(list.get(position).getClicknum()+"人看过");
        // A path "abc" becomes the image-host prefix, then "abc", then "/cover". The image loads
        // asynchronously with the course-cover options from the application.
        ImageLoader.getInstance().displayImage("http://images.partyapp.example/" + list.get(position).getPic_path() + "/cover", holder.image_logo, application.getOptionKCT());
        holder.title.setText(list.get(position).getTitle());
        // The class name is shown as text in state_tv, and no status background is set in this
        // adapter.
        holder.state_tv.setText(list.get(position).getClass_name());
            // The icon is forced visible on each bind. A type outside "1" to "4" and "6" leaves it
            // visible but with its background cleared by resource 0.
            holder.image_logo_state.setVisibility(View.VISIBLE);
            if ("1".equals(list.get(position).getCourse_type())) {
                holder.image_logo_state.setBackgroundResource(R.drawable.tw_pic);
            } else if ("2".equals(list.get(position).getCourse_type())) {
                holder.image_logo_state.setBackgroundResource(R.drawable.ppt_pic);
            } else if ("3".equals(list.get(position).getCourse_type())) {
                holder.image_logo_state.setBackgroundResource(R.drawable.yptw_pic);
            } else if ("4".equals(list.get(position).getCourse_type())) {
                holder.image_logo_state.setBackgroundResource(R.drawable.video_pic);
            } else if ("6".equals(list.get(position).getCourse_type())) {
                holder.image_logo_state.setBackgroundResource(R.drawable.medio_pic);
            } else {
                holder.image_logo_state.setBackgroundResource(0);
            }


        return view;
    }


    class ViewHolder {
        ImageView image_logo;
        TextView title;
        TextView image_logo_state;
        TextView data_tv;
        TextView time;
        RelativeLayout logo_rl;
        TextView state_tv;
    }

    public void setData(List<CustomIndexModel.DjylList> list) {

        this.list = list;
        // Replacing the list alone would not redraw anything, so the notify triggers a rebind.
        notifyDataSetChanged();
    }
}
