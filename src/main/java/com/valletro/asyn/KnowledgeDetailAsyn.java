/*
 * Loads the section list of one column for DSDJListInformationActivity, from an endpoint the
 * caller passes in. postHttp sends the token, class_id and column_id to that url. On returncode
 * "0" the sectionList array becomes SectionListModel items that are passed to getThemeList. After
 * a server error message or a network error it also calls getErrorThemeList, so the screen is told
 * about both outcomes.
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
import com.google.gson.reflect.TypeToken;
import com.valletro.building.R;
import com.valletro.homefragment.DSDJListInformationActivity;
import com.valletro.model.SectionListModel;
import com.valletro.util.SPFUtile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 该类,专栏详情：专栏下的栏目列表，请求地址由打开页面的一方给出
 */
public class KnowledgeDetailAsyn {
	private Context context;

	public KnowledgeDetailAsyn(Context context) {
		this.context = context;
	}

	/**
	 * url is used as the request address unchanged and is not checked here. The same parameters
	 * can therefore go to whichever column endpoint the caller picks.
	 */
	public void postHttp(RequestQueue mQueue, String class_id, String url, String column_id) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("token", SPFUtile.getSharePreferensFinals("token", context));
		param.put("class_id", class_id); //class_id 班级id
		param.put("column_id", column_id); //column_id 专栏id
		String params = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", param);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {
				try {
					if ("0".equals(arg0.get("returncode"))) {
						// A reply with returncode "0" but no sectionList throws here. The
						// exception is only printed, so neither getThemeList nor getErrorThemeList
						// runs.
						List<SectionListModel> list = new Gson().fromJson(arg0.getJSONArray("sectionList").toString(),
								new TypeToken<List<SectionListModel>>() {}.getType());
						if (context instanceof DSDJListInformationActivity && !((Activity) context).isFinishing()) {
							((DSDJListInformationActivity) context).getThemeList(list);
						}
					} else {
						Toast.makeText(context, arg0.getString("returnmsg"), Toast.LENGTH_SHORT).show();
						// Runs after the toast, so the screen can react to the failure while the
						// message is showing.
						if (context instanceof DSDJListInformationActivity && !((Activity) context).isFinishing()) {
							((DSDJListInformationActivity) context).getErrorThemeList();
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
				if (context instanceof DSDJListInformationActivity && !((Activity) context).isFinishing()) {
					((DSDJListInformationActivity) context).getErrorThemeList();
				}
			}
		};
		MyJsonObjectRequest jr = new MyJsonObjectRequest(url, params, listener, errorListener, context);
		jr.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		mQueue.add(jr);
	}
}
