/*
 * Loads the management index for one class and delivers it to DWGLListActivity.getIndex as a
 * ZZSHModel. The class id is sent together with the stored token. Only a successful answer reaches
 * the screen; server and network failures show a toast only.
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
import com.valletro.homefragment.DWGLListActivity;
import com.valletro.model.ZZSHModel;
import com.valletro.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 该类,党委管理首页：模块、版块和管理员、党委标记
 */
public class DWGLIndexasyn {
	private Context context;

	public DWGLIndexasyn(Context context) {
		this.context = context;
	}

	/**
	 * class_id is sent as given; null or empty values are not checked here.
	 */
	public void postHttp(RequestQueue mQueue, String class_id) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("token", SPFUtile.getSharePreferensFinals("token", context));
		param.put("class_id", class_id); //class_id 班级id
		String params = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", param);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {
				try {
					if ("0".equals(arg0.get("returncode"))) {
						// Gson fills ZZSHModel from the whole response, so fields absent from the
						// JSON stay null or zero.
						ZZSHModel model = new Gson().fromJson(arg0.toString(), ZZSHModel.class);
						// The model is dropped unless the context is a DWGLListActivity that is
						// not finishing.
						if (context instanceof DWGLListActivity && !((Activity) context).isFinishing()) {
							((DWGLListActivity) context).getIndex(model);
						}
					} else {
						// A refusal shows returnmsg, and getIndex is not called.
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
		MyJsonObjectRequest jr = new MyJsonObjectRequest(ConstGloble.getDWGL, params, listener, errorListener, context);
		// 15000 ms timeout, one retry at 30000 ms.
		jr.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		mQueue.add(jr);
	}
}
