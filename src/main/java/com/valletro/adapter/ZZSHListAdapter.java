/*
 * Shows a list of courses as rows with a cover image, a title and a time. Rows are recycled
 * through a tag-held ViewHolder, and setData swaps the list and redraws.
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

/**
 * 课程列表adapter
 */
public class ZZSHListAdapter extends BaseAdapter{

	Context context;
	List<CustomIndexModel.CourseList> list;
	String class_id;
	MyApplication application;

	public ZZSHListAdapter(Context context,String class_id, List<CustomIndexModel.CourseList> list){
		this.context=context;
		this.list=list;
		this.class_id=class_id;
		application = (MyApplication) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		// A null list means zero rows, so setData(null) is allowed.
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			// Inflated with no parent, which the InflateParams suppression covers.
			convertView=LayoutInflater.from(context).inflate(R.layout.kecheng_item, null);
			holder=new ViewHolder();
			holder.image_logo=(ImageView) convertView.findViewById(R.id.image_logo);
			// The title and time views are found by ids from the support library's resource class,
			// so kecheng_item must use those ids.
			holder.title=(TextView) convertView.findViewById(android.support.v4.R.id.title);
			holder.image_logo_state=(TextView) convertView.findViewById(R.id.image_logo_state);
			holder.state_tv=(TextView) convertView.findViewById(R.id.state_tv);
			holder.data_tv=(TextView) convertView.findViewById(R.id.data_tv);
			holder.time=(TextView) convertView.findViewById(android.support.v4.R.id.time);
			holder.logo_rl=(RelativeLayout) convertView.findViewById(R.id.logo_rl);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		// Only time, cover and title are rebound; the other holder views keep whatever the layout
		// or an earlier row gave them.
		holder.time.setText(list.get(position).getDatetime());
		// The cover URL is the image host prefix followed by pic_path, loaded with the
		// course-specific getOptionKCT options.
		ImageLoader.getInstance().displayImage("http://images.example/"+list.get(position).getPic_path(), holder.image_logo, application.getOptionKCT());

		holder.title.setText(list.get(position).getTitle());
		return convertView;
	}
	/**
	 * Replaces the list and triggers a redraw.
	 */
	public void setData(List<CustomIndexModel.CourseList> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	class ViewHolder{
		ImageView image_logo;
		TextView title,image_logo_state,state_tv,data_tv,time;
		RelativeLayout logo_rl;
	}

}
