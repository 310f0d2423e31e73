/*
 * Loads one page of the study-exchange list for XXJLListActivity. postHttp sends the token and
 * page number to ConstGloble.getExchangeList. On returncode "0" the whole response is mapped to
 * ExchangeListModel with Gson and handed to getList, and the listener returns at that point. Every
 * other outcome ends with a call to overRefresh on the screen: a server error message, a
 * JSONException or a Volley error.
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
import com.valletro.homefragment.XXJLListActivity;
import com.valletro.model.ExchangeListModel;
import com.valletro.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 该类,学习交流列表（每页10条）
 */
public class ExchangeListasyn {
	private Context context;

	public ExchangeListasyn(Context context) {
		this.context = context;
	}

	/**
	 * page is sent exactly as given and is not checked here, so the caller decides which page to
	 * request next.
	 */
	public void postHttp(RequestQueue mQueue, String page) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("token", SPFUtile.getSharePreferensFinals("token", context));
		param.put("page", page); //page 页码
		String params = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", param);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {
				try {
					if ("0".equals(arg0.get("returncode"))) {
						ExchangeListModel model = new Gson().fromJson(arg0.toString(), ExchangeListModel.class);
						if (context instanceof XXJLListActivity && !((Activity) context).isFinishing()) {
							((XXJLListActivity) context).getList(model);
						}
						// This early return keeps the success path from also reaching overRefresh
						// below, so getList alone ends a successful load.
						return;
					}
					Toast.makeText(context, arg0.getString("returnmsg"), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Reached after a non-zero returncode and also after a JSONException, such as a
				// reply without returncode or returnmsg, so both failure paths still end with
				// overRefresh.
				if (context instanceof XXJLListActivity && !((Activity) context).isFinishing()) {
					((XXJLListActivity) context).overRefresh();
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
				if (context instanceof XXJLListActivity && !((Activity) context).isFinishing()) {
					((XXJLListActivity) context).overRefresh();
				}
			}
		};
		MyJsonObjectRequest jr = new MyJsonObjectRequest(ConstGloble.getExchangeList, params, listener, errorListener, context);
		jr.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		mQueue.add(jr);
	}
}
