/*
 * Shows a course list inside a one-page ViewPager. onCreate wires the title bar and back button,
 * reads class_id from the intent, then initData builds a single ListFragment and sets the adapter.
 * List data reaches the fragment through getCourseList, and the page index stored by
 * onPageSelected picks which fragment reloads after a child activity returns result 1.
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
 *
 * @ClassName: CoursePackageList2Activity
 */
@SuppressLint("InflateParams")
public class CoursePackageList2Activity extends BaseAppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private TextView title;
    private Button leftBtn;
    private RelativeLayout title_bar_layout;
    private ViewPager viewPager;
    ListFragment listFragment;
    String class_id = "";
    TextView no_text;
    boolean isFlag = true;
    /**
     * Index of the selected page, written by onPageSelected and used by onActivityResult to pick
     * the fragment to reload.
     */
    int theme_id = 0;
    List<ThemeListModel> list = new ArrayList<ThemeListModel>();
    int page = 1;
    List<Fragment> list_fragment = new ArrayList<Fragment>();
    String theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_package_list2);
        initView();
        changeColor();
        // class_id must be read before initData, which passes it to the fragment.
        class_id = getIntent().getStringExtra("class_id");
        initData();
    }

    /**
     * 1修改颜色
     *
     * @Title: changeColor
     */
    public void changeColor() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
    }

    /**
     * 2初始化view
     *
     * @Title: initView
     */
    private void initView() {
        no_text = (TextView) findViewById(R.id.no_text);
        title = (TextView) findViewById(R.id.title_text);
        title.setText(getIntent().getStringExtra("title"));
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
        leftBtn.setOnClickListener(this);
        viewPager = (ViewPager) super.findViewById(R.id.vpNewsList);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 8赋值
     *
     * @Title: initData
     */
    private void initData() {
        // The fragment gets class_id, an empty string, 0, and the intent's "type" extra, which
        // defaults to 0.
        listFragment = new ListFragment(class_id, "", 0, getIntent().getIntExtra("type", 0));
        list_fragment.add(listFragment);
        // list is never filled in this class, so this limit is whatever list.size() is at this
        // point.
        viewPager.setOffscreenPageLimit(list.size());
        ProceedAdapter proceedAdapter = new ProceedAdapter(getSupportFragmentManager());
        viewPager.setAdapter(proceedAdapter);
    }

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

    /**
     * page is used directly as an index into list_fragment, so with the single fragment built in
     * initData it is 0.
     */
    public void getCourseList(List<CustomIndexModel.CourseList> list, int page
            , int total_page) {
        ((ListFragment) list_fragment.get(page)).setValues(list, total_page);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Records the selected page's theme and its index for later reloads.
        theme = list.get(position).getTheme();
        theme_id = position;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 tells the fragment at theme_id to reload through setAsyn; other codes are
        // ignored.
        switch (resultCode) {
            case 1:
                ((ListFragment) list_fragment.get(theme_id)).setAsyn();
                break;
            default:
                break;
        }
    }
}
