/*
 * Fetches one page of a course's comments and delivers them as a list of getDiscussDetailModel to
 * NewWebViewtActivity or QuanBuPingLunActivity, whichever started it. postHttp sends the token,
 * course, comment type, page, class and limit. The commentList array in the response is parsed
 * with a Gson TypeToken. Failures only show a toast, so the caller gets no call to reset its
 * paging or loading state.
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
import com.valletro.app.NewWebViewtActivity;
import com.valletro.building.R;
import com.valletro.homefragment.QuanBuPingLunActivity;
import com.valletro.model.getDiscussDetailModel;
import com.valletro.util.SPFUtile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 该类,获取课程的评论列表
 */
public class getFirstCommentasyn {
	private Context context;

	public getFirstCommentasyn(Context context) {
		this.context = context;
	}

	public void postHttp(RequestQueue mQueue, String course_id, String type, String page, String class_id, String limit) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("token", SPFUtile.getSharePreferensFinals("token", context));
		param.put("course_id", course_id); //course_id 课程id
		param.put("type", type); //type 评论类型
		param.put("page", page); //page 页码
		param.put("class_id", class_id); //class_id 班级id
		// All values go into the map exactly as the caller passed them, with no checks, so page
		// and limit travel as strings.
		param.put("limit", limit); //limit 条数，空为全部
		String params = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", param);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {
				try {
					if ("0".equals(arg0.get("returncode"))) {
						// getJSONArray throws when commentList is missing or is not an array. That
						// lands in the catch, with no toast and no callback.
						List<getDiscussDetailModel> list = new Gson().fromJson(arg0.getJSONArray("commentList").toString(),
								new TypeToken<List<getDiscussDetailModel>>() {}.getType());
						if (context instanceof NewWebViewtActivity && !((Activity) context).isFinishing()) {
							((NewWebViewtActivity) context).getInfor(list);
						}
						// This check is separate from the one above, and it too skips a finishing
						// screen.
						if (context instanceof QuanBuPingLunActivity && !((Activity) context).isFinishing()) {
							((QuanBuPingLunActivity) context).getInfor(list);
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
		MyJsonObjectRequest jr = new MyJsonObjectRequest(ConstGloble.getFirstComment, params, listener, errorListener, context);
		jr.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		mQueue.add(jr);
	}
}
