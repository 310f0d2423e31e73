/*
 * Loads one page of courses for DJYLListActivity, optionally filtered by theme and branch and
 * sorted by time. postHttp packs the token and the four filters for
 * ConstGloble.djyl_getCourseList. On success only the courseList array is turned into a list of
 * CustomIndexModel.DjylList and passed to getCourseList, and then the listener returns. A server
 * error, a JSONException and a network error all end with overRefresh on the screen instead.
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
import com.valletro.homefragment.DJYLListActivity;
import com.valletro.model.CustomIndexModel;
import com.valletro.util.SPFUtile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 该类,党建云课程列表（每页10条），按支部、主题筛选，按时间排序
 */
public class GetCourseListasyn {
	private Context context;

	public GetCourseListasyn(Context context) {
		this.context = context;
	}

	/**
	 * All four filters are Strings passed straight through. page arrives already as text, unlike
	 * GetSericesCourseListAsyn, which converts an int.
	 */
	public void postHttp(RequestQueue mQueue, String order_time, String theme_id, String class_id, String page) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("token", SPFUtile.getSharePreferensFinals("token", context));
		param.put("order_time", order_time); //order_time 时间排序 desc/asc
		param.put("theme_id", theme_id); //theme_id 主题id，空为全部
		param.put("class_id", class_id); //class_id 支部id，空为全部
		param.put("page", page); //page 页码
		String params = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", param);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {
				try {
					if ("0".equals(arg0.get("returncode"))) {
						// The anonymous TypeToken subclass keeps the generic ArrayList<DjylList>
						// type available at runtime. Gson needs it to build items of the right
						// class rather than generic maps.
						ArrayList<CustomIndexModel.DjylList> list = new Gson().fromJson(arg0.getJSONArray("courseList").toString(),
								new TypeToken<ArrayList<CustomIndexModel.DjylList>>() {}.getType());
						if (context instanceof DJYLListActivity && !((Activity) context).isFinishing()) {
							((DJYLListActivity) context).getCourseList(list);
						}
						// Returning here keeps a successful load from also calling overRefresh.
						return;
					}
					Toast.makeText(context, arg0.getString("returnmsg"), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Shared tail for both failure paths. A reply without courseList throws at
				// getJSONArray and lands here too.
				if (context instanceof DJYLListActivity && !((Activity) context).isFinishing()) {
					((DJYLListActivity) context).overRefresh();
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
				if (context instanceof DJYLListActivity && !((Activity) context).isFinishing()) {
					((DJYLListActivity) context).overRefresh();
				}
			}
		};
		MyJsonObjectRequest jr = new MyJsonObjectRequest(ConstGloble.djyl_getCourseList, params, listener, errorListener, context);
		jr.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		mQueue.add(jr);
	}
}
