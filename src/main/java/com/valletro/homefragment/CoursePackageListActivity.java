/*
 * Shows a course package list as a single page in a ViewPager. onCreate reads the "position" and
 * "class_id" extras, then initData builds one ListFragment from class_id and the "theme" extra.
 * That fragment is served through ProceedAdapter, which reads list_fragment. getCourseList passes
 * courses and a total count to that fragment. A result code of 1 from a launched screen makes the
 * fragment reload through setAsyn. The page-change callbacks are empty.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.app.BaseAppCompatActivity;
import com.valletro.building.R;
import com.valletro.model.CustomIndexModel;
import com.valletro.model.ThemeListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程包列表
 */
@SuppressLint("InflateParams")
public class CoursePackageListActivity extends BaseAppCompatActivity implements View.OnClickListener, 
ViewPager.OnPageChangeListener {
	private Button leftBtn;
	private TextView title;
	private ViewPager viewPager;
	TextView no_text;
	int position;
	ListFragment listFragment;
	
	String class_id = "";
	boolean isFlag = true;
	int theme_id = 0;
	List<ThemeListModel> list = new ArrayList<>();
	int page = 1;
	private RelativeLayout title_bar_layout;
	
	List<Fragment> list_fragment=new ArrayList<Fragment>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because initView looks up views in it.
		setContentView(R.layout.activity_course_package_list);
		initView();
		changeColor();
		position = getIntent().getIntExtra("position", 0);
		// class_id has to be read before initData, which passes it to the ListFragment
		// constructor.
		class_id = getIntent().getStringExtra("class_id");
		initData();
	}
	public void changeColor(){
		title_bar_layout = (RelativeLayout)findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}
	private void initView() {
		super.findViewById(R.id.hvChannel).setVisibility(View.GONE);
		no_text = (TextView)super.findViewById(R.id.no_text);
		title = (TextView) super.findViewById(R.id.title_text);
		title.setText(getIntent().getStringExtra("title"));
		leftBtn = (Button) super.findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		viewPager = (ViewPager) super.findViewById(R.id.vpNewsList);
		viewPager.setOnPageChangeListener(this);
	}
	
	private void initData() {
		// This is the only fragment ever created, so list_fragment holds exactly one entry and the
		// pager has a single page.
		listFragment = new ListFragment(class_id, getIntent().getStringExtra("theme"), 0, 1);
		list_fragment.add(listFragment);
		viewPager.setOffscreenPageLimit(list.size());
		viewPager.setAdapter(new ProceedAdapter(getSupportFragmentManager()));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:/****************************** 返回 ******************************/
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Pages come straight from list_fragment: getItem(i) returns its entry i, and getCount is its
	 * size, which is 1 here.
	 */
	public class ProceedAdapter extends FragmentPagerAdapter {

		public ProceedAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override 
		public Fragment getItem(int position) {
			return list_fragment.get(position);
		}

		@Override
		public int getCount() {
			return list_fragment.size();
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 课程页返回 1：刷新列表
		if (resultCode == 1) {
			listFragment.setAsyn();
		}
	}

	public void getCourseList(List<CustomIndexModel.CourseList> list, int p_position, int total_num){
		// This always takes index 0, the single fragment built in initData, and hands it the
		// courses and total_num.
		ListFragment fragement = (ListFragment) list_fragment.get(0);
		fragement.setValues(list, total_num);
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	@Override
	public void onPageSelected(int arg0) {
		
	}
	
}
