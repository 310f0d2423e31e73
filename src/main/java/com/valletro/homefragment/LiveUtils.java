/*
 * Builds a self-contained view block for a set of live items. It has a title, a logo image, an
 * again_tv link, and one row per item in list. The constructor inflates the livehome layout and
 * fills it once through initVie, and getView hands that same view to the caller. Each row shows
 * the item's title and cover, plus a state badge chosen by its live status. Tapping a cover passes
 * the whole list and the row index to LiveIntentModel. Tapping again_tv opens CaisiNowLiveActivity
 * with class_id and the title.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.building.R;
import com.valletro.model.CustomIndexModel;

import java.util.List;

@SuppressLint("InflateParams")
public class LiveUtils implements OnClickListener {
	View view;
	TextView title_name_tv,again_tv;
	String title_name, class_id;
	LinearLayout linear, add_view;
	MyApplication application;
	Context context;
	ImageView icon_iv;
	String logo_url;
	List<CustomIndexModel.LiveList> list;

	public LiveUtils(Context context, MyApplication application,
					 String class_id, List<CustomIndexModel.LiveList> list, String title_name,String logo_url) {
		super();
		this.context = context;
		this.title_name = title_name;
		this.list = list;
		this.application = application;
		this.logo_url = logo_url;
		this.class_id = class_id;
		// Inflated once here, so later changes to the caller's list are not shown unless initVie
		// runs again.
		view = LayoutInflater.from(context).inflate(R.layout.livehome, null);
		initVie(view);
	}
	public View getView() {
		return view;
	}
	public void initVie(View view) {
		again_tv = (TextView) view.findViewById(R.id.again_tv);
		again_tv.setOnClickListener(this);
		icon_iv = (ImageView) view.findViewById(R.id.icon_iv);
		title_name_tv = (TextView) view.findViewById(R.id.title_name_tv);
		title_name_tv.setText(title_name);
		// The logo URL is the fixed image host followed by logo_url.
		ImageLoader.getInstance().displayImage("http://images.example/" + logo_url, icon_iv, application.getOptions());
		linear = (LinearLayout) view.findViewById(R.id.linear);
		// Clearing first means a repeated initVie call does not stack duplicate rows.
		linear.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			View itemView = LayoutInflater.from(context).inflate(R.layout.live_grideview_item, null);
			// The title view is looked up with an id from the support library's R class, not the
			// app's own R.
			TextView title = (TextView) itemView.findViewById(android.support.v4.R.id.title);
			LinearLayout bac_linear = (LinearLayout) itemView.findViewById(R.id.bac_linear);
			// An alpha of 120 out of 255 leaves the row background about 47% opaque.
			bac_linear.getBackground().setAlpha(120);
			title.setText(list.get(i).getTitle());
			ImageView image_logo = (ImageView) itemView.findViewById(R.id.image_logo);
			// the view id carries the item index for the click handler
			image_logo.setId(i);
			image_logo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					LiveIntentModel liveIntentModel = new LiveIntentModel(context);
					// This calls LiveIntentModel.intentActivity, passing the full list and
					// v.getId() as the index of the tapped row.
					liveIntentModel.intentActivity(list, v.getId(), class_id);
				}
			});
			ImageView  add_tag= (ImageView) itemView.findViewById(R.id.image_logo_state);
			ImageLoader.getInstance().displayImage("http://images.example/" + list.get(i).getCover(), image_logo, application.getOptionKCT());
			// getLive_status must not be null here. "1" and "2" each select a badge drawable, and
			// any other value hides the badge.
			if(list.get(i).getLive_status().equals("1")){
				add_tag.setVisibility(View.VISIBLE);
				add_tag.setBackgroundResource(R.drawable.zhiboz_pic);
			}else if(list.get(i).getLive_status().equals("2")){
				add_tag.setVisibility(View.VISIBLE);
				add_tag.setBackgroundResource(R.drawable.huif_pic);
			}else{
				add_tag.setVisibility(View.GONE);
			}
			linear.addView(itemView);
		}
	}

	/**
	 * Only again_tv routes here, since the cover images have their own listeners.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.again_tv:
			Intent intent=new Intent(context,CaisiNowLiveActivity.class);
			intent.putExtra("class_id",class_id);
			intent.putExtra("title",title_name);
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}

}
