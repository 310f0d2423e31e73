/*
 * Binds class learning records to rows that show a real name, a member name and a learning-status
 * label. The theme color comes from ChangeColorUtil.
 */
package com.valletro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valletro.building.R;
import com.valletro.model.GetClassLearnInfoModel;
import com.valletro.util.ChangeColorUtil;

import java.util.List;

public class StudySearchAdapter extends BaseAdapter{

	Context context;
	List<GetClassLearnInfoModel> list;
	ChangeColorUtil changeColorUtil;

	public StudySearchAdapter(Context context, List<GetClassLearnInfoModel> list){
		this.context=context;
		this.list=list;
		changeColorUtil = new ChangeColorUtil(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so setData(null) empties the view instead of crashing.
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Not null-guarded; the list only calls it for positions below getCount.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated and tagged with their holder; recycled rows reuse the holder from
		// the tag.
		if(convertView == null){
			convertView=LayoutInflater.from(context).inflate(R.layout.activity_studt_search_title, null);
			holder=new ViewHolder();
			holder.statue_tv=(TextView) convertView.findViewById(R.id.statue_tv);
			holder.name_tv=(TextView) convertView.findViewById(R.id.name_tv);
			holder.nick_tv=(TextView) convertView.findViewById(R.id.nick_tv);

			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		// getLearnzt must be non-null, since equals is called on it below.
		holder.name_tv.setText(list.get(position).getRealname());
		holder.nick_tv.setText(list.get(position).getMemname());
		// learnzt "0" shows 未学 and "2" shows 已学, both in the theme color; other values show none.
		if (list.get(position).getLearnzt().equals("0")) {
			holder.statue_tv.setText("未学");
			holder.statue_tv.setTextColor(changeColorUtil.color());
		}else if (list.get(position).getLearnzt().equals("2")) {
			holder.statue_tv.setText("已学");
			holder.statue_tv.setTextColor(changeColorUtil.color());
		}else {
			// Clearing the text matters for recycled rows, which would otherwise keep the previous
			// row's label.
			holder.statue_tv.setText("");
		}
		return convertView;
	}
	class ViewHolder{
		TextView name_tv,nick_tv,statue_tv;
	}
	/**
	 * Replaces the list and redraws; null is allowed because of the guard in getCount.
	 */
	public void setData(List<GetClassLearnInfoModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
