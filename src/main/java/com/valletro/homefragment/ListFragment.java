/*
 * Shows a paged course list whose rows come from GetSericesCourseListAsyn. That request carries
 * theme, class_id, the page number, position and type. onCreateView gets the shared RequestQueue
 * from MyApplication, sets up the MorePageListView and requests page 1. Pull-to-refresh sets page
 * to 1, load-more increments it, and both pass it to postHttp. The public setValues receives each
 * response and updates list_serice, which the adapter shows and the item clicks index. It also
 * switches the no_text placeholder and the refresh and load-more gestures.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.valletro.adapter.DSDJAdapter;
import com.valletro.app.MyApplication;
import com.valletro.asyn.GetSericesCourseListAsyn;
import com.valletro.building.R;
import com.valletro.model.CustomIndexModel;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.IntentActivityUtil;
import com.valletro.viewutil.MorePageListView;
import com.valletro.viewutil.MorePageListView.OnLoadMoreListener;
import com.valletro.viewutil.MorePageListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * ValidFragment is suppressed because arguments arrive through a constructor and are held only in
 * fields. A fragment recreated with the no-arg constructor has null class_id and theme, and 0 for
 * position and type.
 */
@SuppressLint({ "ValidFragment", "InflateParams" })
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ListFragment extends Fragment implements OnClickListener {
	RequestQueue mQueue;
	MyApplication application;
	DSDJAdapter adapter;
	ChangeColorUtil changeColorUtil;
	// The adapter holds this exact instance, so setValues mutates it instead of replacing it.
	List<CustomIndexModel.CourseList> list_serice = new ArrayList<>();
	MorePageListView listview;
	// The 1-based page last requested. Listeners update it before posting, and setValues then
	// overwrites it with the page reported by the response.
	int page = 1;
	String class_id, theme;
	// Forwarded unchanged as the last argument of GetSericesCourseListAsyn.postHttp.
	int type;
	TextView no_text;
	int position;

	public ListFragment() {
		super();
	}

	public ListFragment(String class_id, String theme, int position, int type) {
		super();
		this.class_id = class_id;
		this.theme = theme;
		this.type = type;
		this.position = position;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.acrivity_list_fragment, null);
		changeColorUtil = new ChangeColorUtil(getActivity());
		application = (MyApplication) getActivity().getApplicationContext();
		mQueue = application.getRequestQueue();
		initView(view);
		// This always asks for page 1 and leaves the page field as it is. setValues brings the
		// field in line when the response arrives.
		postHttp(1);
		return view;
	}

	// Builds a new GetSericesCourseListAsyn for the current activity on each call and passes the
	// page explicitly rather than reading the field.
	private void postHttp(int pageNo) {
		GetSericesCourseListAsyn getSericesCourseListAsyn = new GetSericesCourseListAsyn(
				getActivity());
		getSericesCourseListAsyn.postHttp(mQueue, theme, class_id, pageNo,
				position, type);
	}

	private void initView(View view) {
		no_text = (TextView) view.findViewById(R.id.no_text);
		listview = (MorePageListView) view.findViewById(R.id.listview);
		adapter = new DSDJAdapter(getActivity(), class_id, list_serice, true);
		listview.setAdapter(adapter);
		listview.setCanRefresh(true);
		listview.setCanLoadMore(true);
		listview.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Going back to page 1 makes the next setValues replace the list.
				page = 1;
				postHttp(page);
			}
		});
		listview.setOnLoadListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Moves to the next page before requesting, for example from 2 to 3.
				page++;
				postHttp(page);
			}
		});
		listview.setOnItemClickListener(new OnItemClickListener() {

			// Type and id come from the shifted row, while the unshifted itemPosition is what gets
			// passed on.
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int itemPosition,
					long id) {
				// the list has a header row, so item positions are shifted by one
				IntentActivityUtil.kechengIntentActivity(getActivity(),
						list_serice.get(itemPosition - 1).getCourse_type(),
						list_serice.get(itemPosition - 1).getCourse_id(), class_id,
						itemPosition);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	// Stops both indicators whichever gesture started the request. It does nothing if onCreateView
	// has not run.
	public void overRefresh() {
		if (listview == null) {
			return;
		}
		listview.onRefreshComplete();
		listview.onLoadMoreComplete();
	}

	// Only a first-page response switches no_text and pull-to-refresh: an empty page shows no_text
	// and turns refresh off, and a page with rows hides no_text and turns refresh on again. Page 1
	// replaces the rows and later pages append. Fewer than 10 rows ends load-more; for example, 4
	// rows stops further paging.
	public void setValues(List<CustomIndexModel.CourseList> list, int pagee) {
		overRefresh();
		page = pagee;
		if (page == 1) {
			list_serice.clear();
			if (list.size() <= 0) {
				no_text.setVisibility(View.VISIBLE);
			} else {
				no_text.setVisibility(View.GONE);
				// Turning refresh back on here undoes an earlier empty first page, which had
				// disabled it.
				listview.setCanRefresh(true);
			}
		}
		// This runs after the block above, so for an empty first page refresh ends up off and
		// load-more is off as well.
		if (list.size() <= 0 && page == 1) {
			listview.setCanRefresh(false);
			listview.setCanLoadMore(false);
		}
		if (page == 1) {
			list_serice.clear();
		}
		list_serice.addAll(list);
		if (list.size() < 10) {
			listview.setCanLoadMore(false);
		} else {
			listview.setCanLoadMore(true);
		}
		adapter.setData(list_serice);
	}

	// Asks for page 1 without changing the page field. setValues later sets it to the page the
	// response reports.
	public void setAsyn() {
		postHttp(1);
	}

}
