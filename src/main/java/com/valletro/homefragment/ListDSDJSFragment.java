/*
 * Shows a paged course list loaded through SectionDetailasyn. It also shows a no_text placeholder
 * when the first page is empty. onCreateView gets the shared RequestQueue from MyApplication,
 * wires the MorePageListView and sends the first request. Pull-to-refresh sets page to 1 and
 * load-more increments it, and both then call asyn. Results come in through setValues, which
 * updates list_serice, the single list that the adapter displays and the click handler indexes.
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
import com.valletro.asyn.SectionDetailasyn;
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
 * The argument constructor is why ValidFragment is suppressed. class_id, theme and position are
 * kept only in fields, so a fragment rebuilt through the no-arg constructor has them null or 0.
 */
@SuppressLint({ "ValidFragment", "InflateParams" })
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ListDSDJSFragment extends Fragment implements OnClickListener {
	RequestQueue mQueue;
	MyApplication application;
	DSDJAdapter adapter;
	ChangeColorUtil changeColorUtil;;
	// This is the same list the adapter holds, and setValues edits it in place so the adapter and
	// the clicks stay in step.
	List<CustomIndexModel.CourseList> list_serice = new ArrayList<>();
	MorePageListView listview;
	// This is the placeholder shown when the first page comes back empty. Nothing in this class
	// hides it again.
	TextView no_text;
	// The 1-based page number shared between the listeners and setValues, which writes back the
	// page from the response.
	int page = 1;
	String class_id,theme;
	int position;
	public ListDSDJSFragment() {
		super();
	}

	public ListDSDJSFragment(String class_id,String theme,int position) {
		super();
		this.class_id = class_id;
		this.theme=theme;
		this.position=position;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.acrivity_list_fragment, null);
		changeColorUtil = new ChangeColorUtil(getActivity());
		application = (MyApplication) getActivity().getApplicationContext();
		mQueue = application.getRequestQueue();
		initView(view);
		// The first request uses the page field, which starts at 1.
		asyn();
		return view;
	}

	// Every request creates a new SectionDetailasyn for the current activity and sends theme, page
	// and position.
	public void asyn() {
		SectionDetailasyn asyn = new SectionDetailasyn(
				getActivity());
		asyn.postHttp(mQueue, theme, page, position);
	}

	private void initView(View view) {
		no_text=(TextView) view.findViewById(R.id.no_text);
		listview = (MorePageListView) view.findViewById(R.id.listview);
		// The final true is passed to DSDJAdapter here and in ListFragment, where ListDSDJFragment
		// passes false.
		adapter = new DSDJAdapter(getActivity(), class_id, list_serice,true);
		listview.setAdapter(adapter);
		listview.setCanRefresh(true);
		listview.setCanLoadMore(true);
		listview.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Page 1 makes setValues clear the rows before adding the response.
				page = 1;
				asyn();
			}
		});
		listview.setOnLoadListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Incremented before the request, so the next page is asked for. The response's
				// page then replaces the value.
				page++;
				asyn();
			}
		});
		listview.setOnItemClickListener(new OnItemClickListener() {

			// The raw itemPosition goes to kechengIntentActivity alongside the shifted row's type
			// and id.
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int itemPosition,
					long id) {
				// the list has a header row, so item positions are shifted by one
				IntentActivityUtil.kechengIntentActivity( getActivity(),
						list_serice.get(itemPosition - 1).getCourse_type(),
						list_serice.get(itemPosition - 1).getCourse_id(),class_id,itemPosition);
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
	// Ends both pull indicators. It returns early if the view was never created.
	public void overRefresh() {
		if (listview == null) {
			return;
		}
		listview.onRefreshComplete();
		listview.onLoadMoreComplete();
	}
	// Example: page 1 with no rows clears the list, disables refresh and load-more, and shows
	// no_text. Page 3 with 12 rows appends them and keeps load-more on.
	public void setValues(List<CustomIndexModel.CourseList> list, int pagee) {
		overRefresh();
		page = pagee;
		if (page == 1) {
			list_serice.clear();
		}
		// An empty first page also turns off pull-to-refresh, so the user can't retry by pulling.
		if (list.size() <= 0 && page == 1) {
			listview.setCanRefresh(false);
			listview.setCanLoadMore(false);
			no_text.setVisibility(View.VISIBLE);
		}
		if (page == 1) {
			list_serice.clear();
		}
		list_serice.addAll(list);
		// Fewer than 10 rows counts as the final page.
		if (list.size() < 10) {
			listview.setCanLoadMore(false);
		} else {
			listview.setCanLoadMore(true);
		}
		adapter.setData(list_serice);
	}
	// Unlike ListDSDJFragment.setAsyn, this resets to page 1 first, so the response replaces the
	// list.
	public void setAsyn() {
		page = 1;
		asyn();
	}

}
