/*
 * Builds a pager of slide images for a PPT course. openPagers takes the image urls, appends them
 * to the application-wide list read by the full-screen viewer, and installs an adapter and a page
 * counter. Tapping an image starts ImageDetailActivity for result with request code 2, passing the
 * current page plus the course id and status. Those two values come from setValues, so it should
 * run before the user taps.
 */
package com.ihidea.as.citypicker;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.building.R;
import com.valletro.homefragment.ImageDetailActivity;
import com.valletro.model.CourseDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: PPT 课件：页面图片左右翻页，点击当前页打开大图浏览（ImageDetailActivity，页面在 MyApplication.list），
 * 返回时带回学习状态
 */
public class PPTView {
	Activity activity;
	MyApplication application;
	View view;
	ViewPager ppt_pager;
	TextView ppt_num;
	List<String> list = new ArrayList<String>();
	String course_status, course_id;

	/**
	 * The layout is inflated without a parent; the caller adds getView to its own container.
	 */
	public PPTView(Activity activity, int type, RequestQueue mQueue, MyApplication application) {
		this.activity = activity;
		this.application = application;
		view = LayoutInflater.from(activity).inflate(R.layout.pptview, null);
		ppt_pager = (ViewPager) view.findViewById(R.id.ppt_pager);
		ppt_num = (TextView) view.findViewById(R.id.ppt_num);
	}

	public View getView() {
		return view;
	}

	/**
	 * The list is kept by reference, so getCount and the counter read its current size.
	 */
	public void openPagers(List<String> list, CourseDetailModel courseDetail) {
		this.list = list;
		application.list.addAll(list);
		ppt_pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PPTView.this.list.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page gets a new ImageView that is not reused; destroyItem removes it when
				// the pager drops the page.
				ImageView imageView = new ImageView(activity);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				ImageLoader.getInstance().displayImage(PPTView.this.list.get(position), imageView, application.getOptionLBT());
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity, ImageDetailActivity.class);
						// The current item at tap time is the page that was tapped.
						intent.putExtra("extra_image", ppt_pager.getCurrentItem());
						intent.putExtra("course_id", course_id);
						intent.putExtra("course_status", course_status);
						activity.startActivityForResult(intent, 2);
					}
				});
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		ppt_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The counter is one-based: position 2 of 5 pages shows 3/5.
				ppt_num.setText((position + 1) + "/" + PPTView.this.list.size());
			}
		});
		// The listener only fires on page changes, so the first page's text is set here.
		ppt_num.setText("1/" + list.size());
	}

	/**
	 * Stored for the next tap on a page.
	 */
	public void setValues(String class_id, String course_status, String course_id) {
		this.course_status = course_status;
		this.course_id = course_id;
	}
}
