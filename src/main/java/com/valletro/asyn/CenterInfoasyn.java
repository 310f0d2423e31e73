/*
 * Loads the personal-centre data for the mine tab. The response is parsed into CenterInfoModel and
 * passed to MainActivity.getCenterInfo, which forwards it to MyFragment. Both a server refusal and
 * a network failure call getErrorCenterInfo. The tab therefore always gets a callback, except when
 * the response has no readable returncode.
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
import com.valletro.app.MainActivity;
import com.valletro.building.R;
import com.valletro.model.CenterInfoModel;
import com.valletro.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 该类,个人中心信息（我的页面）
 */
public class CenterInfoasyn {
	private Context context;

	public CenterInfoasyn(Context context) {
		this.context = context;
	}

	/**
	 * Only the stored token is sent; the caller supplies the queue.
	 */
	public void postHttp(RequestQueue mQueue) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("token", SPFUtile.getSharePreferensFinals("token", context));
		String params = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", param);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {
				try {
					// A missing returncode throws JSONException, which is printed and produces
					// neither callback.
					if ("0".equals(arg0.get("returncode"))) {
						CenterInfoModel model = new Gson().fromJson(arg0.toString(), CenterInfoModel.class);
						// A context other than MainActivity, or one that is finishing, drops the
						// result.
						if (context instanceof MainActivity && !((Activity) context).isFinishing()) {
							((MainActivity) context).getCenterInfo(model);
						}
					} else {
						Toast.makeText(context, arg0.getString("returnmsg"), Toast.LENGTH_SHORT).show();
						// The toast comes first, so the message shows even when the context is not
						// MainActivity.
						if (context instanceof MainActivity && !((Activity) context).isFinishing()) {
							((MainActivity) context).getErrorCenterInfo();
						}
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
				// Uses the same error callback as a server refusal, so the tab handles both
				// failures alike.
				if (context instanceof MainActivity && !((Activity) context).isFinishing()) {
					((MainActivity) context).getErrorCenterInfo();
				}
			}
		};
		MyJsonObjectRequest jr = new MyJsonObjectRequest(ConstGloble.centerInfo, params, listener, errorListener, context);
		// 15000 ms timeout, one retry at 30000 ms.
		jr.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		mQueue.add(jr);
	}
}
