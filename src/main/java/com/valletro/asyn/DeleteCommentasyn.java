/*
 * Deletes one comment or reply of the current user and tells the sending screen which row went
 * away. postHttp sends the token and comment_id to ConstGloble.deleteComment. On success the
 * listener tests the context against three screen types in turn and calls the matching delSuccess;
 * it passes position, and for the course package screen positionItem as well. Any other returncode
 * shows returnmsg, and transport errors show the no-network string.
 */
package com.valletro.asyn;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valletro.app.ConstGloble;
import com.valletro.app.NewWebViewtActivity;
import com.valletro.building.R;
import com.valletro.homefragment.CoursePackageInformationActivity;
import com.valletro.homefragment.QuanBuPingLunActivity;
import com.valletro.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 该类,删除自己的评论或回复，回调评论的位置和回复的位置（评论本身为-1）
 */
public class DeleteCommentasyn {
	private Context context;

	public DeleteCommentasyn(Context context) {
		this.context = context;
	}

	/**
	 * position and positionItem are never sent to the server. They are final so the listener can
	 * hand them back unchanged with the success callback.
	 */
	public void postHttp(RequestQueue mQueue, String comment_id, final int position, final int positionItem) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("token", SPFUtile.getSharePreferensFinals("token", context));
		param.put("comment_id", comment_id); //comment_id 评论id
		String params = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", param);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {
				try {
					// Each screen type has its own check. A context that matches none of them, or
					// one that is finishing, gets no callback even though the server reported
					// success.
					if ("0".equals(arg0.get("returncode"))) {
						if (context instanceof NewWebViewtActivity && !((Activity) context).isFinishing()) {
							((NewWebViewtActivity) context).delSuccess(position);
						}
						if (context instanceof QuanBuPingLunActivity && !((Activity) context).isFinishing()) {
							((QuanBuPingLunActivity) context).delSuccess(position);
						}
						if (context instanceof CoursePackageInformationActivity && !((Activity) context).isFinishing()) {
							((CoursePackageInformationActivity) context).delSuccess(position, positionItem);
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
		MyJsonObjectRequest jr = new MyJsonObjectRequest(ConstGloble.deleteComment, params, listener, errorListener, context);
		jr.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		mQueue.add(jr);
	}
}
