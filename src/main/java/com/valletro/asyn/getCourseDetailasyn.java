/*
 * Fetches one course's detail and hands the parsed CourseDetailModel back to the screen that asked
 * for it. postHttp builds the token, course, type and class parameters and queues a
 * MyJsonObjectRequest. The two listeners route the outcome by checking which activity the stored
 * context is. Success goes to getValues or success. A server refusal or a network failure shows a
 * toast and then calls error(), which only notifies NewWebViewtActivity.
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
import com.valletro.app.ConstGloble;
import com.valletro.app.NewWebViewtActivity;
import com.valletro.building.R;
import com.valletro.homefragment.CoursePackageInformationActivity;
import com.valletro.model.CourseDetailModel;
import com.valletro.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 该类,获取课程详情
 */
public class getCourseDetailasyn {
	private Context context;

	public getCourseDetailasyn(Context context) {
		this.context = context;
	}

	public void postHttp(RequestQueue mQueue, String course_id, String course_type, String class_id) {
		Map<String, String> param = new HashMap<String, String>();
		// The token is read from shared preferences at call time, so a token saved after this
		// object was built is still used.
		param.put("token", SPFUtile.getSharePreferensFinals("token", context));
		param.put("course_id", course_id); //course_id 课程id
		param.put("course_type", course_type); //course_type 课程类型
		param.put("class_id", class_id); //class_id 班级id
		String params = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", param);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {
				try {
					// Only a String "0" counts as success. If returncode is missing, get throws
					// JSONException, which the catch below only logs, and the screen gets no
					// callback.
					if ("0".equals(arg0.get("returncode"))) {
						CourseDetailModel model = new Gson().fromJson(arg0.toString(), CourseDetailModel.class);
						// Each target is called only when the context is that activity type and is
						// not finishing, so a closing screen is never updated.
						if (context instanceof CoursePackageInformationActivity && !((Activity) context).isFinishing()) {
							((CoursePackageInformationActivity) context).getValues(model);
						}
						if (context instanceof NewWebViewtActivity && !((Activity) context).isFinishing()) {
							((NewWebViewtActivity) context).success(model);
						}
					} else {
						Toast.makeText(context, arg0.getString("returnmsg"), Toast.LENGTH_SHORT).show();
						error();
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
				error();
			}
		};
		MyJsonObjectRequest jr = new MyJsonObjectRequest(ConstGloble.courseDetail, params, listener, errorListener, context);
		// The first attempt times out after 15000 ms and there is one retry. With multiplier 1.0,
		// Volley grows the retry timeout to 15000 + 15000 × 1.0 = 30000 ms.
		jr.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		mQueue.add(jr);
	}

	private void error() {
		if (context instanceof NewWebViewtActivity && !((Activity) context).isFinishing()) {
			((NewWebViewtActivity) context).getErrorCourseDetail();
		}
	}
}
