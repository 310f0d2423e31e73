/*
 * Posts a classroom discussion entry or a flower score for a course to a URL given by the caller,
 * with token, course_id, comment and score. On success it parses the optional comment object and
 * calls CoursePackageInformationActivity.addComment with that model plus the score and type the
 * caller passed, so the activity can tell which kind of submission succeeded. Other return codes
 * toast returnmsg, and network errors toast the no-network text.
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
import com.valletro.building.R;
import com.valletro.homefragment.CoursePackageInformationActivity;
import com.valletro.model.getCourseCommentlayerModel;
import com.valletro.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 该类,课堂讨论发言或献花评分，type "1" 为评分；有发言时回调新发言，否则为 null
 */
public class addCommentLayerasyn {
	private Context context;

	public addCommentLayerasyn(Context context) {
		this.context = context;
	}

	/**
	 * score and type are final only so the listener can hand them back. type itself is never sent
	 * to the server.
	 */
	public void postHttp(RequestQueue mQueue, String url, String course_id, String comment, final String score,
			final String type) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("token", SPFUtile.getSharePreferensFinals("token", context));
		param.put("course_id", course_id); //course_id 课程id
		param.put("comment", comment); //comment 发言内容
		param.put("score", score); //score 献花数
		String params = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", param);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {
				try {
					if ("0".equals(arg0.get("returncode"))) {
						getCourseCommentlayerModel model = null;
						// The has check keeps a reply without a comment key from throwing. A
						// comment value that is not an object still throws in getJSONObject and
						// skips the callback.
						if (arg0.has("comment")) {
							model = new Gson().fromJson(arg0.getJSONObject("comment").toString(), getCourseCommentlayerModel.class);
						}
						if (context instanceof CoursePackageInformationActivity && !((Activity) context).isFinishing()) {
							((CoursePackageInformationActivity) context).addComment(model, score, type);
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
		MyJsonObjectRequest jr = new MyJsonObjectRequest(url, params, listener, errorListener, context);
		jr.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		mQueue.add(jr);
	}
}
