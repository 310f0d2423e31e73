/*
 * Builds a home-page carousel header: the constructor inflates view_headertwo and sets the pager
 * container's height, and openPagers fills a ViewPager through an inner adapter, binds a
 * CirclePageIndicator when there is more than one slide, and starts a daemon Timer. Every 4 s the
 * timer thread posts message 0 to a Handler, which advances the page and wraps to the first after
 * the last, reading list_cycle that openPagers replaces. Tapping a slide opens a course screen or
 * a web page depending on its module value. hidePager stops the rotation, and a later openPagers
 * starts a fresh timer.
 */
package com.valletro.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.building.R;
import com.valletro.homefragment.StudyWebViewtActivity;
import com.valletro.model.CommonIndexModel;
import com.valletro.viewutil.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 获取首页适用View
 *
 */
@SuppressLint({"InflateParams","ClickableViewAccessibility"})
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class HeaderView {
	// Must be an Activity, because the adapter casts it to get a LayoutInflater.
	private Context context;
	private View headerView;

	private CirclePageIndicator mIndicator;
	private ViewPager mPager;

	MyApplication application;
	RequestQueue mQueue;
	ChangeColorUtil changeColorUtil ;
	String class_id;
	private Timer mTimer;
	private LinearLayout pagerlay;
	// Runs on the Timer's background thread and only posts a message, so the page change itself
	// happens on the Handler's thread.
	private TimerTask changeTask = new TimerTask() {
		@Override
		public void run() {
			handler.sendEmptyMessage(0);
		}
	};

	// The Handler uses this list's size for wraparound, so it must match the adapter's list.
	List<CommonIndexModel.CycleList> list_cycle = new ArrayList<>();
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// With 3 slides the pages go 0, 1, 2, 0; with an empty list size - 1 is -1, so it
			// keeps asking for item 0.
			if (mPager.getCurrentItem() >= list_cycle.size() - 1) {
				mPager.setCurrentItem(0);
			} else {
				mPager.setCurrentItem(mPager.getCurrentItem() + 1);
			}
		}
	};
	/**
	 * 设置轮播图控件
	 *
	 */
	public HeaderView(Context context, int ratio ,RequestQueue queue, MyApplication application , String class_id) {
		this.context = context;
		this.application  = application;
		mQueue = queue;
		this.class_id = class_id;
		changeColorUtil = new ChangeColorUtil(context);
		// The caller adds the view returned by getView to its own hierarchy.
		headerView = LayoutInflater.from(context).inflate(R.layout.view_headertwo, null);
		mPager = (ViewPager) headerView.findViewById(R.id.pager);
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}
			@Override
			public void onPageSelected(int i) {
			}
			@Override
			public void onPageScrollStateChanged(int i) {
			}
		});
		pagerlay = (LinearLayout) headerView.findViewById(R.id.pagerlay);
		// The cast requires pagerlay's parent in the layout to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)pagerlay.getLayoutParams();
		// The ratio argument is used directly as the container height in pixels.
		params.height = ratio;
		pagerlay.setLayoutParams(params);
	}

	/**
	 * 设置轮播图控件数据
	 */
	public void openPagers(final List<CommonIndexModel.CycleList> lists) {
		// Replaced before the adapter is set so the Handler's wraparound uses the new size.
		list_cycle = lists;
		mPager.setAdapter(new ImagePagerAdapter(lists));
		mIndicator = (CirclePageIndicator) headerView.findViewById(R.id.indicator);
		mIndicator.setFillColor(changeColorUtil.color());
		// The indicator is bound only for more than one slide, so a single image shows no pager
		// dots.
		if(lists.size() > 1){
			mIndicator.setViewPager(mPager);
		}
		// Asks the parent not to intercept touches so a scrolling parent does not take horizontal
		// swipes; returning false leaves the gesture to the ViewPager.
		mPager.setOnTouchListener(new View.OnTouchListener() {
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
		// Repeated calls while a timer exists reuse it; Timer(true) runs on a daemon thread, first
		// tick after 4000 ms and then every 4000 ms.
		if(mTimer==null){
			mTimer = new Timer(true);
			// 已取消的任务不能再次调度，每次开启轮播用新的 TimerTask 执行 changeTask
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					changeTask.run();
				}
			}, 4000, 4000);
		}
	}

	public void hidePager(){
		// A cancelled Timer cannot schedule again, so it is set to null to let the next openPagers
		// create a new one.
		if(mTimer!=null){
			mTimer.cancel();
			mTimer = null;
		}
	}
	public View getView() {
		return headerView;
	}

	private class ImagePagerAdapter extends PagerAdapter {

		List<CommonIndexModel.CycleList> list_cycle ;
		private LayoutInflater inflater;

		ImagePagerAdapter(List<CommonIndexModel.CycleList> lists) {
			// Needs an Activity context; another Context type throws ClassCastException here.
			inflater = ((Activity)context).getLayoutInflater();
			this.list_cycle = lists;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			// One page per slide; the pager does not loop, wraparound comes from the Handler.
			return list_cycle.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			// Inflated with attachToRoot false and then added to the pager by hand, and the same
			// view is returned as the page key for isViewFromObject.
			View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
			ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image_logo);

			// The image URL is a fixed host prefix plus the slide's pic_path, loaded with the
			// application's getOptionLBT display options.
			ImageLoader.getInstance().displayImage("http://images.example/"+ list_cycle.get(position).getPic_path(), imageView, application.getOptionLBT(), null);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Module "1" needs both module_type and module_id, otherwise the tap is
					// ignored; module "4" opens a web page; any other value does nothing.
					if("1".equals(list_cycle.get(position).getModule())){
						if(TextUtils.isEmpty(list_cycle.get(position).getModule_type()) || TextUtils.isEmpty(list_cycle.get(position).getModule_id())){
							return;
						}
						IntentActivityUtil.kechengIntentActivity(context,list_cycle.get(position).getModule_type(),list_cycle.get(position).getModule_id(),class_id,position);
					}else if("4".equals(list_cycle.get(position).getModule())){
						Intent intent =new Intent(context,StudyWebViewtActivity.class);
						intent.putExtra("title",list_cycle.get(position).getTitle());
						// Appends the stored token and class_id with '&', so they join a query
						// string already present in info_url.
						intent.putExtra("url", list_cycle.get(position).getInfo_url()+ "&token="+ SPFUtile.getSharePreferensFinals("token", context)+"&class_id="+class_id);
						context.startActivity(intent);
					}
				}
			});

			((ViewPager) view).addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by the view itself, matching what instantiateItem returns.
			return view.equals(object);
		}
	}
}
