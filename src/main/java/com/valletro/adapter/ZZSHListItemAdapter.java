/*
 * Shows course type entries in the same kecheng_item row layout as the course list, adding a
 * photo-size badge. The badge appears only when the entry has a non-empty photosize. The cover
 * image comes from a separate picture host with a "/cover" suffix. Rows are recycled through a
 * tag-held ViewHolder.
 */
package com.valletro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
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
import com.valletro.model.ZZSHModel;

import java.util.List;

/**
 * 课程列表adapter
 */
public class ZZSHListItemAdapter extends BaseAdapter{

	Context context;
	List<ZZSHModel.Model.Typelist> list;
	String class_id;
	MyApplication application;
	public ZZSHListItemAdapter(Context context,String class_id, List<ZZSHModel.Model.Typelist> list){
		this.context=context;
		this.list=list;
		this.class_id=class_id;
		application = (MyApplication) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		// A null list means zero rows, so setData(null) empties the view.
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
		// New rows are inflated and tagged; recycled rows take their holder from the tag, so each
		// field below must be reset on every bind.
		if(convertView == null){
			convertView=LayoutInflater.from(context).inflate(R.layout.kecheng_item, null);
			holder=new ViewHolder();
			holder.image_logo=(ImageView) convertView.findViewById(R.id.image_logo);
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
		// A null or empty photosize hides the badge, and a non-empty one shows it with that text.
		// Each branch sets the visibility, so a recycled row never keeps a stale badge.
		if (list.get(position).getPhotosize() == null) {
			holder.image_logo_state.setVisibility(View.GONE);
		}else {
			if (TextUtils.isEmpty(list.get(position).getPhotosize())) {
				holder.image_logo_state.setVisibility(View.GONE);
			}else {
				holder.image_logo_state.setVisibility(View.VISIBLE);
				holder.image_logo_state.setText(list.get(position).getPhotosize());
			}
		}
		holder.time.setText(list.get(position).getDatetime());
		// The URL is the picture host prefix, then pic_path, then "/cover"; for example pic_path
		// "abc" gives ".../abc/cover".
		ImageLoader.getInstance().displayImage("http://pictures.example/"+list.get(position).getPic_path()+"/cover", holder.image_logo, application.getOptionKCT());

		holder.title.setText(list.get(position).getTitle());
		return convertView;
	}
	/**
	 * Replaces the list and triggers a redraw.
	 */
	public void setData(List<ZZSHModel.Model.Typelist> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	class ViewHolder{
		ImageView image_logo;
		TextView title,image_logo_state,state_tv,data_tv,time;
		RelativeLayout logo_rl;
	}

}
