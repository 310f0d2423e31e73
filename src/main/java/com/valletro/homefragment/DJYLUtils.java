/*
 * Builds a reusable menu block for one class. The constructor inflates the courseutil layout and
 * wires it through initVie, and getView returns that view for a host to place. The block shows
 * title_name, the logo_url image loaded through ImageLoader, and a non-scrolling list of the given
 * courses. A tap on again_tv opens DJYLListActivity with the title and class_id. A tap on a row
 * opens that course through IntentActivityUtil.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.adapter.KeChengListAdapter;
import com.valletro.app.MyApplication;
import com.valletro.building.R;
import com.valletro.model.CustomIndexModel;
import com.valletro.util.IntentActivityUtil;
import com.valletro.viewutil.NoScrollListView;

import java.util.List;

/**
 * 党建云菜单
 */
@SuppressLint("InflateParams")
public class DJYLUtils implements View.OnClickListener, AdapterView.OnItemClickListener {

	View view;
	NoScrollListView no_scroll_listview;
	List<CustomIndexModel.DjylList> list;
	KeChengListAdapter adapter;
	TextView again_tv,hot_new_tv;
	ImageView icon_iv;
	Context context;
	String class_id,title_name,logo_url;
	MyApplication application;
	
	/**
	 * context is used to call startActivity directly. It must therefore be a context that can
	 * launch activities without extra flags, such as an Activity.
	 */
	public DJYLUtils(Context context, MyApplication application, List<CustomIndexModel.DjylList> list, String title_name, String logo_url, String class_id){
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.courseutil, null);
		// The list is kept as given, and onItemClick indexes this same reference. Changing its
		// contents shifts which course each row opens.
		this.list = list;
		this.class_id = class_id;
		this.title_name = title_name;
		this.logo_url = logo_url;
		this.application = application;
		// initVie reads title_name, logo_url and application, so it must run after they are
		// assigned.
		initVie(view);
	}
	
	public View getView(){
		return view;
	}
	public void initVie(View view){
		no_scroll_listview = (NoScrollListView)view.findViewById(R.id.no_scroll_listview);
		// The list is kept from taking focus itself.
		no_scroll_listview.setFocusable(false);
		adapter = new KeChengListAdapter(context, list);
		no_scroll_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		no_scroll_listview.setOnItemClickListener(this);
		again_tv = (TextView)view.findViewById(R.id.again_tv);
		again_tv.setOnClickListener(this);
		hot_new_tv = (TextView)view.findViewById(R.id.hot_new_tv);
		hot_new_tv.setText(title_name);
		icon_iv = (ImageView)view.findViewById(R.id.icon_iv);
		ImageLoader.getInstance().displayImage("http://media.app-host.example/"+logo_url, 
				icon_iv, application.getOptions());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.again_tv:
			Intent intent = new Intent(context, DJYLListActivity.class);
			intent.putExtra("title", title_name);
			intent.putExtra("class_id", class_id);
			context.startActivity(intent);
			break;

		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		// Row positions map straight to list indexes here, so row 0 opens list.get(0).
		IntentActivityUtil.kechengIntentActivity(context, list.get(position).getCourse_type(), list.get(position).getCourse_id(), class_id, position);
	}
}
