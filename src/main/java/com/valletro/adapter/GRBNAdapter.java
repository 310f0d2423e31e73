/*
 * Binds course entries to rows that show a title, a date, a view count, a cover image, a status
 * badge and a course-type icon. The class_id passed to the constructor applies to the whole list:
 * when it equals "0" the status badge is hidden on every row. The cover is loaded by appending the
 * entry's picture path to a fixed file-host prefix, using the course-cover options from the
 * application. A ViewHolder cached in each row's tag keeps rebinding cheap. setData swaps the list
 * and asks the view to rebind.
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

public class GRBNAdapter extends BaseAdapter {

    Context context;

    List<CustomIndexModel.GrbnListBean> list;

    MyApplication application;

    /**
     * Compared with "0" on each bind: equal hides the status badge, and any other value shows it.
     */
    String class_id;

    boolean isFlag;



    public GRBNAdapter(Context context, String class_id, List<CustomIndexModel.GrbnListBean> list, boolean isFlag) {
        this.context = context;
        this.list = list;
        this.class_id = class_id;
        this.isFlag = isFlag;
        application = (MyApplication) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never called before data is set.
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
        // A new row is inflated only when none is recycled. The holder kept as its tag lets reused
        // rows skip the view lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.course_item, null);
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


        holder.title.setText(list.get(position).getTitle());
        holder.data_tv.setText(list.get(position).getDatetime());
        // The click count is concatenated with a fixed suffix; for example, 25 is shown as "25"
        // followed by that suffix.
        holder.time.setText(list.get(position).getClicknum()+"人看过");
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout is the same
            // whether or not the badge shows.
            if (class_id.equals("0")){
                holder.state_tv.setVisibility(View.INVISIBLE);
            }else {
                holder.state_tv.setVisibility(View.VISIBLE);
            }
            ImageLoader.getInstance().displayImage("http://files.partyapp.example/" + list.get(position).getPic_path(), holder.image_logo, application.getOptionKCT());


        // Status codes "0", "1" and "2" each pick a badge background, and "10" reuses the
        // background used for "1". Putting the constant on the left of equals means a null status
        // matches nothing instead of throwing.
        if ("0".equals(list.get(position).getCourse_status())) {
            holder.state_tv.setBackgroundResource(R.drawable.wx_pic);
        } else if ("1".equals(list.get(position).getCourse_status())) {
            holder.state_tv.setBackgroundResource(R.drawable.xxz_pic);
        } else if ("2".equals(list.get(position).getCourse_status())) {
            holder.state_tv.setBackgroundResource(R.drawable.yx_pic);
        } else if ("10".equals(list.get(position).getCourse_status())) {
            holder.state_tv.setBackgroundResource(R.drawable.xxz_pic);
        }


        // Course types "1" to "4" and "6" each have an icon; "5" and unlisted types clear it.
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
            // A resource id of 0 removes the background, so a recycled row does not keep the
            // previous entry's type icon.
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

    public void setData(List<CustomIndexModel.GrbnListBean> list) {

        this.list = list;
        // Only the reference is replaced. The notify makes getCount and getView read the new list.
        notifyDataSetChanged();
    }
}
