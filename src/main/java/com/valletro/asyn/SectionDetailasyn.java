/*
 * Fetches one page of courses in a section and passes the parsed CustomIndexModel.CourseList items
 * to DSDJListInformationActivity.getCourseList. The caller's position and page go along unchanged,
 * so the receiver can tell which request a reply belongs to. A non-"0" returncode or a network
 * error only shows a toast, and the activity gets no callback in those cases.
 */
package com.valletro.asyn;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valletro.app.ConstGloble;
import com.valletro.building.R;
import com.valletro.homefragment.DSDJListInformationActivity;
import com.valletro.model.CustomIndexModel;
import com.valletro.util.SPFUtile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 该类,栏目的课程列表（每页10条），回调带回页面位置和当前页
 */
public class SectionDetailasyn {
	private Context context;

	public SectionDetailasyn(Context context) {
		this.context = context;
	}

	/**
	 * page and position are final so the anonymous listener can capture them. Their values come
	 * back as given: page 2 for position 4 returns as (list, 4, 2).
	 */
	public void postHttp(RequestQueue mQueue, String section_id, final int page, final int position) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("token", SPFUtile.getSharePreferensFinals("token", context));
		param.put("section_id", section_id); //section_id 栏目id
		param.put("page", page + ""); //page 页码
		String params = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", param);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {
				try {
					if ("0".equals(arg0.get("returncode"))) {
						// A missing courseList array throws JSONException, which is only printed,
						// so there is neither a toast nor a callback.
						List<CustomIndexModel.CourseList> list = new Gson().fromJson(arg0.getJSONArray("courseList").toString(),
								new TypeToken<List<CustomIndexModel.CourseList>>() {}.getType());
						if (context instanceof DSDJListInformationActivity && !((Activity) context).isFinishing()) {
							((DSDJListInformationActivity) context).getCourseList(list, position, page);
						}
					} else {
						Toast.makeText(context, arg0.getString("returnmsg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
			}
		};
		MyJsonObjectRequest jr = new MyJsonObjectRequest(ConstGloble.sectionDetail, params, listener, errorListener, context);
		jr.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		mQueue.add(jr);
	}
}
