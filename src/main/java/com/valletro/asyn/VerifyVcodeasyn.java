/*
 * Checks an SMS verification code for an account by posting memno and vcode, with no token. A
 * returncode of the string "0" calls ForgetActivity.verifySuccess without any toast. Any other
 * code toasts returnmsg, and a network error toasts the no-network text; in both cases the
 * activity gets no callback.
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
import com.valletro.app.ForgetActivity;
import com.valletro.building.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 该类,校验短信验证码
 */
public class VerifyVcodeasyn {
	private Context context;

	public VerifyVcodeasyn(Context context) {
		this.context = context;
	}

	public void postHttp(RequestQueue mQueue, String memno, String vcode) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("memno", memno); //memno 用户帐号
		param.put("vcode", vcode); //vcode 验证码
		String params = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", param);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {
				try {
					if ("0".equals(arg0.get("returncode"))) {
						// The isFinishing check drops a late success if the user has already left
						// the screen, so verifySuccess is never called on a finishing activity.
						if (context instanceof ForgetActivity && !((Activity) context).isFinishing()) {
							((ForgetActivity) context).verifySuccess();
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
		MyJsonObjectRequest jr = new MyJsonObjectRequest(ConstGloble.verifyVcode, params, listener, errorListener, context);
		// With one retry and multiplier 1.0 the second attempt gets a 30 s timeout, so an
		// unanswered check can take about 45 s to reach the error toast.
		jr.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		mQueue.add(jr);
	}
}
