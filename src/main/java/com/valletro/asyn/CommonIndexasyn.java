/*
 * Loads one page of the party tab's link list for MainActivity, which forwards it to
 * PartyFragment. It takes no queue argument and reaches the shared queue through the application
 * context, so it works only while the application class is MyApplication. Both a server refusal
 * and a network failure call getErrorImportantShateList.
 */
package com.valletro.asyn;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.valletro.app.MainActivity;
import com.valletro.app.MyApplication;
import com.valletro.building.R;
import com.valletro.model.CommonIndexModel;
import com.valletro.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 该类,智慧党建页面的精品链接列表（每页10条）
 */
public class CommonIndexasyn {
	private Context context;

	public CommonIndexasyn(Context context) {
		this.context = context;
	}

	/**
	 * page is sent as the given string, with no check here.
	 */
	public void postHttp(String page) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("token", SPFUtile.getSharePreferensFinals("token", context));
		param.put("page", page); //page 页码
		String params = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", param);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {
				try {
					if ("0".equals(arg0.get("returncode"))) {
						// Parsing runs before the screen check, so it happens even when the result
						// is then dropped.
						CommonIndexModel model = new Gson().fromJson(arg0.toString(), CommonIndexModel.class);
						if (context instanceof MainActivity && !((Activity) context).isFinishing()) {
							((MainActivity) context).getImportantShateList(model);
						}
					} else {
						Toast.makeText(context, arg0.getString("returnmsg"), Toast.LENGTH_SHORT).show();
						// This is the same failure callback as for a network error below, so the
						// party tab handles both alike.
						if (context instanceof MainActivity && !((Activity) context).isFinishing()) {
							((MainActivity) context).getErrorImportantShateList();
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
				if (context instanceof MainActivity && !((Activity) context).isFinishing()) {
					((MainActivity) context).getErrorImportantShateList();
				}
			}
		};
		// Unlike the other request classes, the address is written here in full instead of being
		// taken from ConstGloble.
		MyJsonObjectRequest jr = new MyJsonObjectRequest("https://www.party-app.example/dyej_genii/common/commonIndex.php", params, listener, errorListener, context);
		// 15000 ms timeout, one retry at 30000 ms.
		jr.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		((MyApplication) context.getApplicationContext()).getRequestQueue().add(jr);
	}
}
