/*
 * Logs the user out on the server and then on the device. On returncode "0" the stored token and
 * member id are blanked, LoginActivity is started, and every activity in MyApplication's
 * class_activity list is finished. Any other return code only toasts the server's returnmsg, and a
 * network error toasts the no-network string. The request goes through the application's own
 * queue, so the context's application context must be MyApplication or the casts throw
 * ClassCastException.
 */
package com.valletro.asyn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valletro.app.ConstGloble;
import com.valletro.app.LoginActivity;
import com.valletro.app.MyApplication;
import com.valletro.building.R;
import com.valletro.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 该类,退出登录：清除登录信息，关闭打开的页面，去登录页
 */
public class LogOutasyn {
	private Context context;

	public LogOutasyn(Context context) {
		this.context = context;
	}

	public void postHttp() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("token", SPFUtile.getSharePreferensFinals("token", context));
		String params = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", param);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {
				try {
					// Only the JSON string "0" passes this test. A numeric 0 arrives as an Integer
					// and fails equals, and a missing returncode makes get throw into the catch
					// below.
					if ("0".equals(arg0.get("returncode"))) {
						HashMap<String, String> sp_content = new HashMap<String, String>();
						sp_content.put("token", "");
						sp_content.put("memid", "");
						SPFUtile.saveSharePreferensFinals(sp_content, context);
						context.startActivity(new Intent(context, LoginActivity.class));
						for (Activity activity : ((MyApplication) context.getApplicationContext()).class_activity) {
							activity.finish();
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
		MyJsonObjectRequest jr = new MyJsonObjectRequest(ConstGloble.logout, params, listener, errorListener, context);
		// The first attempt times out after 15 s and one retry is allowed. With multiplier 1.0 the
		// retry's timeout becomes 15000 + 15000 = 30000 ms.
		jr.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		((MyApplication) context.getApplicationContext()).getRequestQueue().add(jr);
	}
}
