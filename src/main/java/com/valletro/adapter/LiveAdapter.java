/*
 * Shows live broadcast entries as rows with a title, a popularity figure, a date, the member
 * number in the teacher slot and a cover image. The live status decides whether a badge appears
 * and which background it uses. The class_id given to the constructor is stored alongside the
 * list. The cover path is appended to a fixed file-host prefix and loaded with the course-cover
 * options from the application. setData swaps the list and triggers a rebind.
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
import com.valletro.model.CustomIndexModel;

import java.util.List;

public class LiveAdapter extends BaseAdapter {

    Context context;

    List<CustomIndexModel.LiveList> list;

    MyApplication application;

    String class_id;


    public LiveAdapter(Context context, List<CustomIndexModel.LiveList> list,String class_id) {
        this.context = context;
        this.list = list;
        this.class_id=class_id;

        application = (MyApplication) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView only runs once data is present.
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
        // A row is inflated only without a recycled view. Its holder, stored as the tag, caches
        // the six child views for reuse.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.live_item, null);
            holder = new ViewHolder();

            holder.title = (TextView) view.findViewById(R.id.title);
            holder.time = (TextView)view.findViewById(R.id.time);
            holder.image_logo = (ImageView) view.findViewById(R.id.image_logo);
            holder.image_logo_state = (TextView) view.findViewById(R.id.image_logo_state);
            holder.time_new=(TextView) view.findViewById(R.id.time_new);
            holder.teacher_name=(TextView) view.findViewById(R.id.teacher_name);


            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();


        //判断直播的状态 1直播中，2回放中，
        if ("1".equals(list.get(position).getLive_status())) {
            holder.image_logo_state.setVisibility(View.VISIBLE);
            holder.image_logo_state.setBackgroundResource(R.drawable.zbz_pic);
        }else if ("2".equals(list.get(position).getLive_status())) {
            holder.image_logo_state.setVisibility(View.VISIBLE);
            holder.image_logo_state.setBackgroundResource(R.drawable.hf_pic);
        }  else {
            // Any other status, including null, hides the badge with GONE so it takes no space in
            // the row.
            holder.image_logo_state.setVisibility(View.GONE);

        }


        // The member number from getMemno fills the text view that holds the teacher name.
        holder.teacher_name.setText(list.get(position).getMemno());
        holder.title.setText(list.get(position).getTitle());
        // Popularity follows a fixed prefix; for example, 120 is shown as that prefix followed by
        // 120.
        holder.time.setText("人气"+list.get(position).getPopularity());
        holder.time_new.setText(list.get(position).getDate());

        // The image loads asynchronously into the holder's ImageView. Each bind issues a fresh
        // request, so a recycled row is given the current entry's cover.
        ImageLoader.getInstance().displayImage("http://files.partyapp.example/" + list.get(position).getCover(), holder.image_logo, application.getOptionKCT());
        return view;
    }


    class ViewHolder {
        ImageView image_logo;
        TextView title;
        TextView image_logo_state;
        TextView time;
        TextView time_new;
        TextView teacher_name;
    }

    public void setData(List<CustomIndexModel.LiveList> list) {

        this.list = list;
        // The notify is what makes the list show the new entries; assigning the field alone
        // changes nothing on screen.
        notifyDataSetChanged();
    }
}
