/*
 * Sends a like or unlike for one exchange post and reports the new state to XXJLDetailActivity.
 * The token is read from stored preferences and the parameter map goes through
 * MyJsonObjectRequest.appendParameter. The request then joins the caller's queue, and Volley
 * delivers both listeners on the main thread.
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
import com.valletro.building.R;
import com.valletro.homefragment.XXJLDetailActivity;
import com.valletro.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 该类,学习交流点赞（status 1）或取消点赞（status 0），回调点赞后的状态
 */
public class AddClickGoodsasyn {
	/**
	 * Also used for the toasts and the instanceof check, so it needs to be the calling activity.
	 */
	private Context context;

	public AddClickGoodsasyn(Context context) {
		this.context = context;
	}

	public void postHttp(RequestQueue mQueue, String exchange_id, String status) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("token", SPFUtile.getSharePreferensFinals("token", context));
		param.put("exchange_id", exchange_id); //exchange_id 交流id
		param.put("status", status); //status 1点赞 0取消
		String params = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", param);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {
				try {
					// get returns an Object, so only the string "0" matches; a numeric 0 goes to
					// the else branch. A missing returncode throws JSONException, which is
					// printed, and nothing is shown.
					if ("0".equals(arg0.get("returncode"))) {
						// The state is dropped when the context is another type or the screen is
						// finishing.
						if (context instanceof XXJLDetailActivity && !((Activity) context).isFinishing()) {
							((XXJLDetailActivity) context).dianzhan(arg0.getString("isclickgoods"));
						}
					} else {
						// Server refusals show the server's returnmsg, and the screen is not
						// called.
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
		MyJsonObjectRequest jr = new MyJsonObjectRequest(ConstGloble.addClickGoods, params, listener, errorListener, context);
		// Allows a 15000 ms timeout with one retry. Volley grows the timeout by timeout times 1.0
		// on the retry, so the second try waits 30000 ms and an unreachable server reports failure
		// after about 45 seconds.
		jr.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		mQueue.add(jr);
	}
}
