/*
 * Builds the home screen's button area. The button list is cut into pages of eight, each page a
 * four-column GridView, and the pages sit in a ViewPager whose height is fixed from the first
 * page's row count. A tap maps the grid position back to an index in the full list, and open()
 * picks the screen class from that button's module id, passing the class id and the button's name
 * as extras. All pages are created up front in the constructor, so the pager adapter only attaches
 * and detaches views that already exist.
 */
package com.valletro.viewutil;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.valletro.adapter.ViewPager_GV_ItemAdapter;
import com.valletro.building.R;
import com.valletro.homefragment.DJYLListActivity;
import com.valletro.homefragment.DWGLListActivity;
import com.valletro.homefragment.MZCPActivity;
import com.valletro.homefragment.StudyReportLookLeaderActivity;
import com.valletro.homefragment.StudyScheduleActivity;
import com.valletro.homefragment.WDXXListActivity;
import com.valletro.homefragment.XXJLListActivity;
import com.valletro.homefragment.ZBYDListActivity;
import com.valletro.model.CustomIndexModel;
import com.valletro.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 首页按钮：每页两行四列，左右翻页；点按钮按 module_id 打开该模块
 */
public class GridViewGallery extends LinearLayout {
    private static final int PAGE_SIZE = 8;
    Context context;
    String class_id;
    List<CustomIndexModel.ButtonList> list;

    public GridViewGallery(Context context, String class_id, List<CustomIndexModel.ButtonList> list, RequestQueue queue) {
        super(context);
        this.context = context;
        this.class_id = class_id;
        this.list = list;
        setBackgroundResource(R.color.white);
        final List<View> pages = new ArrayList<View>();
        // One page per started block of eight. Nine buttons give i = 0 and 1, so two pages. An
        // empty list gives no pages and, below, a zero-height pager.
        for (int i = 0; i * PAGE_SIZE < list.size(); i++) {
            final int page = i;
            GridView gridView = new GridView(context);
            gridView.setNumColumns(4);
            gridView.setAdapter(new ViewPager_GV_ItemAdapter(context, list, i, PAGE_SIZE));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // page is copied on each pass so each listener keeps its own page number; page
                    // 1, position 2 reads list index 10.
                    open(GridViewGallery.this.list.get(page * PAGE_SIZE + position));
                }
            });
            pages.add(gridView);
        }
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The adapter hands back the same prebuilt view each time, so destroyItem has to
                // take it out of the container before it can be added again.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // 行数按第一页的按钮数
        int rows = (Math.min(list.size(), PAGE_SIZE) + 3) / 4;
        // Height is 80dp per row of the first page. Five buttons give (5 + 3) / 4 = 2 rows, so
        // 160dp. Twenty buttons are capped at 8, which is also 2 rows.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 80 * rows)));
    }

    /** 打开按钮对应的模块，标题为按钮名称 */
    private void open(CustomIndexModel.ButtonList button) {
        Class<?> screen;
        switch (button.getModule_id()) {
            case "1":
                screen = DWGLListActivity.class;
                break;
            case "2":
                screen = ZBYDListActivity.class;
                break;
            case "3":
                screen = WDXXListActivity.class;
                break;
            case "4":
                screen = MZCPActivity.class;
                break;
            case "5":
                screen = DJYLListActivity.class;
                break;
            case "6":
                screen = XXJLListActivity.class;
                break;
            case "7":
                screen = StudyScheduleActivity.class;
                break;
            case "8":
                screen = StudyReportLookLeaderActivity.class;
                break;
            // A module id outside "1" to "8" starts nothing.
            default:
                return;
        }
        Intent intent = new Intent(context, screen);
        // The same class id goes out under both keys.
        intent.putExtra("class_id", class_id);
        intent.putExtra("last_class_id", class_id);
        intent.putExtra("title", button.getModule_name());
        context.startActivity(intent);
    }
}
