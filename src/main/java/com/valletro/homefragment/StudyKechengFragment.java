/*
 * Shows the paged course list on the home screen. It loads page 1 once the view exists, asks for
 * the next page on load-more, and restarts from page 1 on pull-to-refresh, each time through a new
 * GetWwcCourseasyn request with the class id and mon read from the application. Fetched pages
 * arrive in getkecheng, which replaces or appends to the shared courseListModels list that backs
 * the adapter, and errorkecheng stops the indicators after a failure. The page field is the only
 * paging state, and every callback depends on it.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.RequestQueue;
import com.valletro.adapter.DSDJAdapter;
import com.valletro.app.MyApplication;
import com.valletro.asyn.GetWwcCourseasyn;
import com.valletro.building.R;
import com.valletro.model.CustomIndexModel;
import com.valletro.util.DensityUtil;
import com.valletro.util.IntentActivityUtil;
import com.valletro.viewutil.MorePageListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页微课列表
 */
@SuppressLint("InflateParams")
public class StudyKechengFragment extends Fragment {
    MyApplication applacation;
    RequestQueue mQueue;
    List<CustomIndexModel.CourseList> courseListModels = new ArrayList<>();
    MorePageListView mycool_listview;
    DSDJAdapter adapter;
    int position;
    /**
     * Page number of the most recent request; it starts at 1 and refresh resets it to 1.
     */
    int page = 1;
    String class_id;
    String mon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kechenglistview, null);
        applacation = (MyApplication) getActivity().getApplicationContext();
        mQueue = applacation.getRequestQueue();
        // class_id and mon are read here in onCreateView, which runs before onViewCreated sends
        // the first request that uses them.
        class_id = applacation.getClass_id();
        mon = applacation.getMon();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    public void initView(View view) {
        mycool_listview = (MorePageListView) view.findViewById(R.id.kecheng_listview);
        mycool_listview.setDividerHeight(DensityUtil.dip2px(getActivity(), 10));
        mycool_listview.setCanRefresh(true);
        mycool_listview.setCanLoadMore(true);
        mycool_listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request goes out, so getkecheng sees page > 1
                // and appends instead of replacing.
                page++;
                GetWwcCourseasyn getWwcCourseasyn = new GetWwcCourseasyn(getActivity());
                getWwcCourseasyn.postHttp(mQueue, class_id, page + "", "1", mon);
            }
        });
        mycool_listview.setOnRefreshListener(new MorePageListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                GetWwcCourseasyn getWwcCourseasyn = new GetWwcCourseasyn(getActivity());
                getWwcCourseasyn.postHttp(mQueue, class_id, page + "", "1", mon);
            }
        });
        mycool_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by one: position 1 opens courseListModels index 0, and
                // that same index is passed on.
                IntentActivityUtil.kechengIntentActivity(getActivity(), courseListModels.get(position - 1).getCourse_type(), courseListModels.get(position - 1).getCourse_id(), class_id, position - 1);
            }
        });
        adapter = new DSDJAdapter(getActivity(), class_id, courseListModels, true);
        mycool_listview.setAdapter(adapter);

        GetWwcCourseasyn getWwcCourseasyn = new GetWwcCourseasyn(getActivity());
        getWwcCourseasyn.postHttp(mQueue, class_id, page + "", "1", mon);

    }

    public void overRefresh() {
        if (null == mycool_listview) {
            return;
        }
        mycool_listview.onRefreshComplete();
        mycool_listview.onLoadMoreComplete();
    }

    public void getkecheng(List<CustomIndexModel.CourseList> list) {
        overRefresh();
        if (page == 1) {
            // Only a first page replaces the list; any later page is appended to what is already
            // shown.
            courseListModels.clear();
        }
        courseListModels.addAll(list);
        // A page with fewer than 10 items is treated as the last one: 7 items turns load-more off,
        // while 10 leaves it on.
        if (list.size() < 10) {
            mycool_listview.setCanLoadMore(false);
        } else {
            mycool_listview.setCanLoadMore(true);
        }
        adapter.setData(courseListModels);
        adapter.notifyDataSetChanged();
    }

    /**
     * On failure the refresh and load-more indicators stop and the list keeps its current data; a
     * failed later page is given back, so the next load-more asks for it again.
     */
    public void errorkecheng() {
        overRefresh();
        if (page > 1) {
            page--;
        }
    }

}
