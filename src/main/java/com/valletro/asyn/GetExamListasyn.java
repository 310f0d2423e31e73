/*
 * Lists the exams or democratic evaluations of a class and gives NewExaminationTwoActivity only
 * their titles. postHttp sends token, class_id and type to ConstGloble.getExamList. On success the
 * listener walks examList, copies each item's title into a list in server order and calls
 * getExamList. Other return codes toast returnmsg, and transport errors toast the no-network
 * string.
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
import com.valletro.onlinekaoshi.NewExaminationTwoActivity;
import com.valletro.util.SPFUtile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 该类,班级的考试（type 2）或民主测评（type 3）列表，回调各项的标题
 */
public class GetExamListasyn {
	private Context context;

	public GetExamListasyn(Context context) {
		this.context = context;
	}

	public void postHttp(RequestQueue mQueue, String class_id, String type) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("token", SPFUtile.getSharePreferensFinals("token", context));
		param.put("class_id", class_id); //class_id 班级id
		param.put("type", type); //type 2考试 3测评
		String params = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", param);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {
				try {
					if ("0".equals(arg0.get("returncode"))) {
						// If any item lacks a title, getString throws, the whole list is dropped
						// and the screen gets no callback. An empty examList still produces an
						// empty list and a callback.
						JSONArray array = arg0.getJSONArray("examList");
						List<String> list = new ArrayList<String>();
						// Example: an examList of two objects titled A and B gives the list [A,
						// B]. Every other field of each object is ignored.
						for (int i = 0; i < array.length(); i++) {
							list.add(array.getJSONObject(i).getString("title"));
						}
						if (context instanceof NewExaminationTwoActivity && !((Activity) context).isFinishing()) {
							((NewExaminationTwoActivity) context).getExamList(list);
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
		MyJsonObjectRequest jr = new MyJsonObjectRequest(ConstGloble.getExamList, params, listener, errorListener, context);
		jr.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		mQueue.add(jr);
	}
}
