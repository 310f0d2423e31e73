/*
 * Renders course rows with a cover image, title, date, view count, learning-status badge and
 * course-type badge. Rows are recycled through ViewHolder, so every visible field is set again on
 * each call. The status badge is hidden for the whole list when class_id is "0".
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

/**
 * @Description: 课程列表：封面、标题、日期、观看人数、学习状态（class_id 为 "0" 时不显示）和课程类型
 */
public class DSDJAdapter extends BaseAdapter {

    Context context;

    List<CustomIndexModel.CourseList> list;

    MyApplication application;

    /**
     * When "0", the status badge is made INVISIBLE, which keeps its space in the row.
     */
    String class_id;

    /**
     * The application object supplies the image display options.
     */
    public DSDJAdapter(Context context, String class_id, List<CustomIndexModel.CourseList> list, boolean isFlag) {
        this.context = context;
        this.list = list;
        this.class_id = class_id;
        application = (MyApplication) context.getApplicationContext();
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

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // The holder is made once per inflated row and stored as its tag; recycled rows reuse it
        // instead of looking up each view again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.course_item, null);
            holder = new ViewHolder();
            holder.image_logo = (ImageView) view.findViewById(R.id.image_logo);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.image_logo_state = (TextView) view.findViewById(R.id.image_logo_state);
            holder.state_tv = (TextView) view.findViewById(R.id.state_tv);
            holder.data_tv = (TextView) view.findViewById(R.id.data_tv);
            holder.time = (TextView) view.findViewById(R.id.time);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        CustomIndexModel.CourseList course = list.get(position);
        holder.title.setText(course.getTitle());
        holder.data_tv.setText(course.getDatetime());
        holder.time.setText(course.getClicknum() + "人看过");
        holder.state_tv.setVisibility("0".equals(class_id) ? View.INVISIBLE : View.VISIBLE);
        // The cover url is a fixed prefix followed by pic_path.
        ImageLoader.getInstance().displayImage("http://files.partyapp.example/" + course.getPic_path(), holder.image_logo, application.getOptionKCT());

        // Status codes "0", "1" and "2" are the same codes the intro page shows as 未学, 学习中 and 已学.
        if ("0".equals(course.getCourse_status())) {
            holder.state_tv.setBackgroundResource(R.drawable.wx_pic);
        } else if ("1".equals(course.getCourse_status())) {
            holder.state_tv.setBackgroundResource(R.drawable.xxz_pic);
        } else if ("2".equals(course.getCourse_status())) {
            holder.state_tv.setBackgroundResource(R.drawable.yx_pic);
        }

        // Only type codes "1", "2", "3", "4" and "6" set a badge; any other value leaves the
        // background untouched.
        if ("1".equals(course.getCourse_type())) {
            holder.image_logo_state.setBackgroundResource(R.drawable.tw_pic);
        } else if ("2".equals(course.getCourse_type())) {
            holder.image_logo_state.setBackgroundResource(R.drawable.ppt_pic);
        } else if ("3".equals(course.getCourse_type())) {
            holder.image_logo_state.setBackgroundResource(R.drawable.yptw_pic);
        } else if ("4".equals(course.getCourse_type())) {
            holder.image_logo_state.setBackgroundResource(R.drawable.video_pic);
        } else if ("6".equals(course.getCourse_type())) {
            holder.image_logo_state.setBackgroundResource(R.drawable.medio_pic);
        }
        return view;
    }

    class ViewHolder {
        ImageView image_logo;
        TextView title;
        TextView image_logo_state;
        TextView data_tv;
        TextView time;
        TextView state_tv;
    }

    /**
     * Keeps the given list by reference, then redraws.
     */
    public void setData(List<CustomIndexModel.CourseList> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
