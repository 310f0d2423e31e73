/*
 * Shows a course package's materials as one swipeable page per section, with a tab strip above the
 * pager. onCreate builds the views and sends a KnowledgeDetailAsyn request built from the intent's
 * class_id, url and column_id. The section list arrives through getThemeList, which creates one
 * ListDSDJSFragment per section; per-page course data arrives through getCourseList, addressed by
 * page index. Tab taps and pager swipes both run the same highlight logic and update theme_id,
 * which onActivityResult uses to refresh only the page on screen.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.app.BaseAppCompatActivity;
import com.valletro.asyn.KnowledgeDetailAsyn;
import com.valletro.building.R;
import com.valletro.model.CustomIndexModel;
import com.valletro.model.SectionListModel;
import com.valletro.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程包 资料列表
 */
@SuppressLint("InflateParams")
public class DSDJListInformationActivity extends BaseAppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView title;
    private Button leftBtn;
    private RelativeLayout title_bar_layout;
    private LinearLayout rgChannel = null;
    private ViewPager viewPager;
    /**
     * Parallel per-section arrays of tab labels, tab containers and indicator bars, indexed like
     * list; they are allocated only when there are two or more sections, and stay null otherwise.
     */
    TextView[] rButton;
    LinearLayout[] linear_list;
    ImageView[] iView;
    String class_id = "";
    private HorizontalScrollView hvChannel;
    boolean isFlag = true;
    ListDSDJSFragment listFragment;
    /**
     * Index of the page currently shown; starts at 0 to match the pager's first page and is
     * updated on every tab tap or swipe.
     */
    int theme_id = 0;
    List<SectionListModel> list = new ArrayList<SectionListModel>();
    int page = 1;
    /**
     * Holds one fragment per entry of list, in the same order, so a section index is also a page
     * index and a fragment index.
     */
    List<Fragment> list_fragment = new ArrayList<Fragment>();
    String theme;//作为标识的题材
    TextView no_text;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_package_list);

        initView();
        changeColor();
        // class_id goes into the request here and later into every fragment created in
        // getThemeList.
        class_id = getIntent().getStringExtra("class_id");
        KnowledgeDetailAsyn detailAsyn = new KnowledgeDetailAsyn(this);
        detailAsyn.postHttp(application.getRequestQueue(), class_id, getIntent().getStringExtra("url"), getIntent().getStringExtra("column_id"));

    }

    public void changeColor() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());

    }

    private void initView() {
        no_text = (TextView) findViewById(R.id.no_text);
        title = (TextView) findViewById(R.id.title_text);
        title.setText(getIntent().getStringExtra("title"));
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
        leftBtn.setOnClickListener(this);
        rgChannel = (LinearLayout) super.findViewById(R.id.rgChannel);
        viewPager = (ViewPager) super.findViewById(R.id.vpNewsList);
        hvChannel = (HorizontalScrollView) super.findViewById(R.id.hvChannel);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
        }
    }



    /**
     * 题材
     */
    public void getThemeList(List<SectionListModel> theme_list) {
        list = theme_list;
        // The tab strip is built only for two or more sections; with one or none it is hidden and
        // the tab arrays are not created.
        if (list.size() > 1) {
            rButton = new TextView[list.size()];
            iView = new ImageView[list.size()];
            linear_list = new LinearLayout[list.size()];
            initTab();
        } else {
            hvChannel.setVisibility(View.GONE);
        }
        for (int i = 0; i < theme_list.size(); i++) {
            // Each fragment gets its own position i, so page i shows the section at index i of
            // theme_list.
            listFragment = new ListDSDJSFragment(class_id, theme_list.get(i).getSection_id(), i);
            list_fragment.add(listFragment);
        }
        // An offscreen limit equal to the section count keeps every page's fragment retained
        // instead of destroyed when it scrolls off screen.
        viewPager.setOffscreenPageLimit(theme_list.size());
        viewPager.setAdapter(new ProceedAdapter(getSupportFragmentManager()));
    }



    /**
     * 课程包列表
     */
    public void getCourseList(List<CustomIndexModel.CourseList> data, int fragment_postion, int course_type) {
        // fragment_postion must be an index already filled by getThemeList; before that
        // list_fragment is empty and get would throw IndexOutOfBoundsException.
        ListDSDJSFragment fragment = (ListDSDJSFragment) list_fragment.get(fragment_postion);
        fragment.setValues(data, course_type);
    }

    private void initTab() {
        for (int i = 0; i < list.size(); i++) {
            // 获得布局实例
            linear_list[i] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tab_rb, null);
            // The tab's view id is set to its section index, which the click listener below reads
            // back through v.getId() as the page to select.
            linear_list[i].setId(i);
            iView[i] = (ImageView) linear_list[i].findViewById(R.id.logo_image);
            rButton[i] = (TextView) linear_list[i].findViewById(R.id.rButton);
            // The first tab starts highlighted in the theme colour because the pager opens on page
            // 0.
            if (i == 0) {
                rButton[i].setTextColor(changeColorUtil.color());
                iView[i].setVisibility(View.VISIBLE);
                iView[i].setBackgroundColor(changeColorUtil.color());
            } else {
                iView[i].setVisibility(View.INVISIBLE);
            }
            linear_list[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves the pager to the tapped section, records its section id and index,
                    // then repaints every tab so only the tapped one shows the theme colour and
                    // indicator.
                    viewPager.setCurrentItem(v.getId());
                    theme = list.get(v.getId()).getSection_id();
                    theme_id = v.getId();
                    for (int i = 0; i < list.size(); i++) {
                        if (i == v.getId()) {
                            rButton[v.getId()].setTextColor(changeColorUtil.color());
                            iView[i].setVisibility(View.VISIBLE);
                            iView[i].setBackgroundColor(changeColorUtil.color());
                        } else {
                            rButton[i].setTextColor(getResources().getColor(R.color.black));
                            iView[i].setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });

            rButton[i].setText(list.get(i).getSection_name());
            // Each tab gets an equal share of the screen width: on a 1080 px wide screen with 3
            // sections each tab is 360 px wide; list.size() is at least 2 here, so the division
            // never divides by zero.
            LinearLayout.LayoutParams mParams_text = new LinearLayout.LayoutParams(DensityUtil.getScreenWidth(this) / list.size(), LinearLayout.LayoutParams.WRAP_CONTENT);
            rgChannel.addView(linear_list[i], mParams_text);
        }
    }

    /**
     * 选中tab
     *
     * @param select_id
     */
    private void setTab(int select_id) {
        // Gives the tab at select_id the theme colour and a visible indicator, and resets every
        // other tab to black with a hidden indicator.
        for (int i = 0; i < list.size(); i++) {
            if (i == select_id) {
                rButton[select_id].setTextColor(changeColorUtil.color());
                iView[i].setVisibility(View.VISIBLE);
                iView[i].setBackgroundColor(changeColorUtil.color());
            } else {
                rButton[i].setTextColor(getResources().getColor(R.color.black));
                iView[i].setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Serves pages straight from list_fragment, so the page count always equals the number of
     * fragments created in getThemeList.
     */
    public class ProceedAdapter extends FragmentPagerAdapter {
        public ProceedAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return list_fragment.get(i);
        }

        @Override
        public int getCount() {
            return list_fragment.size();
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes keep the tab highlight, theme and theme_id in step with the page, so the state
        // matches whether the page changed by tap or by swipe.
        setTab(position);
        theme = list.get(position).getSection_id();
        theme_id = position;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 from a launched screen makes only the fragment at theme_id, the page
        // on screen, reload through setAsyn.
        if (resultCode == 1) {
            ((ListDSDJSFragment) list_fragment.get(theme_id)).setAsyn();
        }
    }

    public void getErrorThemeList() {
        // Shows the empty-state text; the pager and tabs are left untouched.
        no_text.setVisibility(View.VISIBLE);
    }
}
