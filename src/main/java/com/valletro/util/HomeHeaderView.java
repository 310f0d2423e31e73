/*
 * Builds a home-page banner header with the com.youth.banner Banner: the constructor sets style,
 * an image loader that hands off to Universal Image Loader, 4 s auto-play, indicator gravity and a
 * click listener, and sets the banner height from the ratio argument. openPagers turns each
 * slide's pic_path into an image URL and, for a non-empty list, stores the slides and starts the
 * banner. A click gives a position that homeIntent looks up in list_cycle to open a course screen
 * or a web page. getView returns the inflated header for the caller to add.
 */
package com.valletro.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.valletro.app.MyApplication;
import com.valletro.building.R;
import com.valletro.custompulltorefresh.RefreshLayout;
import com.valletro.homefragment.WebViewActivity;
import com.valletro.model.CustomIndexModel;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取首页适用View
 *
 */
@SuppressLint({"InflateParams","ClickableViewAccessibility"})
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class HomeHeaderView {
	private View headerView;
	Banner banner;
	MyApplication application;
	RequestQueue mQueue;
	ChangeColorUtil changeColorUtil ;
	public String class_id;

	// Kept in step with the images given to the banner, so click positions index the slide data of
	// the pictures on screen.
	List<CustomIndexModel.CycleList> list_cycle = new ArrayList<>();
	RefreshLayout refreshLayout;
	private Context context;

	/**
	 * 设置轮播图控件
	 *
	 */
	public HomeHeaderView(Context context, int ratio , RequestQueue queue, MyApplication application , String class_id) {
		this.context = context;
		this.application  = application;
		this.mQueue = queue;
		this.class_id = class_id;
		changeColorUtil = new ChangeColorUtil(context);
		headerView = LayoutInflater.from(context).inflate(R.layout.view_headertwo, null);
		banner = (Banner) headerView.findViewById(R.id.pager);
		//设置banner样式
		banner.setBannerStyle(1);
		//设置图片加载器
		banner.setImageLoader(new MyLoader());
		//设置banner动画效果
		banner.setBannerAnimation(Transformer.Default);
		//设置轮播时间
		banner.setDelayTime(4000);
		//设置自动轮播
		banner.isAutoPlay(true);
		//设置指示器位置（当banner模式中有指示器时）
		banner.setIndicatorGravity(6);
		// The banner's position is used directly as an index into list_cycle.
		banner.setOnBannerListener(new OnBannerListener() {
			@Override
			public void OnBannerClick(int position) {
				homeIntent(position);
			}
		});
		// The cast requires the banner's parent in the layout to be a LinearLayout; ratio is used
		// as the height in pixels.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)banner.getLayoutParams();
		params.height = ratio;
		banner.setLayoutParams(params);
	}
	//自定义的图片加载器
	private class MyLoader extends ImageLoader{
		@Override
		public void displayImage(Context context, Object path, ImageView imageView) {
			    // path is one of the URL strings built in openPagers, shown with the application's
			    // getOptions display options.
			    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path.toString(), imageView, application.getOptions());
		}

		@Override
		public ImageView createImageView(Context context) {
			ImageView imageView = new ImageView(context);
			return imageView;
		}
	}
	public void setRefreshLayout(RefreshLayout refreshLayout) {
		this.refreshLayout = refreshLayout;
	}

	/**
	 * 设置轮播图控件数据
	 */
	public void openPagers(final List<CustomIndexModel.CycleList> lists) {
		// One URL per slide, in the same order as lists, so banner positions line up with
		// list_cycle.
		final List<String> list = new ArrayList<>();
		for(int i = 0;i < lists.size();i++){
			list.add("http://images.example/"+lists.get(i).getPic_path());
		}
		if(list.size()>0){
			// 点击按显示中的图片取数据，空列表时图片与数据都保留
			list_cycle = lists;
			banner.setImages(list);
			banner.start();
		}

		// Asks the parent not to intercept touches so vertical scrolling containers do not take
		// the swipe; returning false leaves the gesture to the banner.
		banner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				PointF startPoint = new PointF();
				PointF moveDistance = new PointF();
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE ||
						action == MotionEvent.ACTION_UP) {
					// 阻止父控件拦截滑动事件
					ViewGroup parent = (ViewGroup) v;
					parent.requestDisallowInterceptTouchEvent(true);
					if (startPoint.x == moveDistance.x && startPoint.y == moveDistance.y) {
						return false;
					}
				}
				return false;
			}
		});

	}

	public View getView() {
		return headerView;
	}

	// position must be a valid index into list_cycle; module "1" needs module_type and module_id,
	// module "4" opens WebViewActivity, other values do nothing.
	public void homeIntent(int position){
		if("1".equals(list_cycle.get(position).getModule())){
			if(TextUtils.isEmpty(list_cycle.get(position).getModule_type()) || TextUtils.isEmpty(list_cycle.get(position).getModule_id())){
				return;
			}
			IntentActivityUtil.kechengIntentActivity(context,list_cycle.get(position).getModule_type(),list_cycle.get(position).getModule_id(),class_id,position);
		}else if("4".equals(list_cycle.get(position).getModule())){
			Intent intent =new Intent(context,WebViewActivity.class);
			intent.putExtra("title",list_cycle.get(position).getTitle());
			// Token and class_id are appended with '&', joining a query string already present in
			// info_url.
			intent.putExtra("url", list_cycle.get(position).getInfo_url()+ "&token="+ SPFUtile.getSharePreferensFinals("token", context)+"&class_id="+class_id);
			context.startActivity(intent);
		}
	}
}
