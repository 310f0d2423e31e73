/*
 * Posts a course comment together with comment_id, type, score, status and class_id. On returncode
 * "0" the reply's comment object is mapped onto getDiscussDetailModel.
 * PingLunCommentActivity.sucess then receives that model, the server message and the raw response
 * object, so it can read any further fields itself. Other codes toast returnmsg, and network
 * failures toast the no-network text.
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
import com.valletro.building.R;
import com.valletro.homefragment.PingLunCommentActivity;
import com.valletro.model.getDiscussDetailModel;
import com.valletro.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 该类,添加课程评论
 */
public class addCommentasyn {
	private Context context;

	public addCommentasyn(Context context) {
		this.context = context;
	}

	/**
	 * All seven arguments go to the server as given; none is checked or defaulted here.
	 */
	public void postHttp(RequestQueue mQueue, String course_id, String comment, String comment_id, String type,
			String score, String status, String class_id) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("token", SPFUtile.getSharePreferensFinals("token", context));
		param.put("course_id", course_id); //course_id 课程id
		param.put("comment", comment); //comment 评论内容
		param.put("comment_id", comment_id); //comment_id 回复的评论id，空为评论
		param.put("type", type); //type 评论类型
		param.put("score", score); //score 评分
		param.put("status", status); //status 状态
		param.put("class_id", class_id); //class_id 班级id
		String params = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", param);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {
				try {
					if ("0".equals(arg0.get("returncode"))) {
						// Unlike addCommentLayerasyn, the comment object is required here. If it
						// is absent, getJSONObject throws, the catch only prints, and the user
						// sees neither a toast nor a callback.
						getDiscussDetailModel model = new Gson().fromJson(arg0.getJSONObject("comment").toString(), getDiscussDetailModel.class);
						if (context instanceof PingLunCommentActivity && !((Activity) context).isFinishing()) {
							((PingLunCommentActivity) context).sucess(model, arg0.getString("returnmsg"), arg0);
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
		// The URL is fixed to ConstGloble.addComment, and the request uses the same 15 s,
		// one-retry policy as the other requests.
		MyJsonObjectRequest jr = new MyJsonObjectRequest(ConstGloble.addComment, params, listener, errorListener, context);
		jr.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		mQueue.add(jr);
	}
}
