/*
 * Saves a class's home-page module layout. postHttp builds the token, class_id, module_id and
 * display parameters, and the nested ModuleSetting sends them and handles the reply. ModuleSetting
 * is package-private and takes the URL as an argument, so ResetDefaultOrderasyn reuses the same
 * reply handling with its reset endpoint. On returncode "0", MokuaiSettingActivity.success() is
 * called after the returnmsg toast.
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
import com.valletro.homefragment.MokuaiSettingActivity;
import com.valletro.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 该类,保存首页模块的顺序和显示
 */
public class UpdateModuleOrderasyn {
	private Context context;

	public UpdateModuleOrderasyn(Context context) {
		this.context = context;
	}

	public void postHttp(RequestQueue mQueue, String class_id, String module_id, String display) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("token", SPFUtile.getSharePreferensFinals("token", context));
		param.put("class_id", class_id); //class_id 班级id
		param.put("module_id", module_id); //module_id 模块id，按新顺序逗号分隔
		param.put("display", display); //display 对应的显示："1" 显示，"0" 隐藏
		String params = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", param);
		new ModuleSetting(context).post(mQueue, ConstGloble.updateModuleOrder, params);
	}

	/** 保存与恢复默认共用：成功后回到首页 */
	static class ModuleSetting {
		private Context context;

		ModuleSetting(Context context) {
			this.context = context;
		}

		/**
		 * params must already be the parameter string built by
		 * MyJsonObjectRequest.appendParameter, because post adds nothing to it.
		 */
		void post(RequestQueue mQueue, String url, String params) {
			Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject arg0) {
					try {
						// Every parsed reply is toasted, so the user sees the server message on
						// both success and failure.
						Toast.makeText(context, arg0.getString("returnmsg"), Toast.LENGTH_SHORT).show();
						if ("0".equals(arg0.get("returncode")) && context instanceof MokuaiSettingActivity
								&& !((Activity) context).isFinishing()) {
							((MokuaiSettingActivity) context).success();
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
			// Each call builds a new request whose listeners are bound to this ModuleSetting's
			// context.
			MyJsonObjectRequest jr = new MyJsonObjectRequest(url, params, listener, errorListener, context);
			jr.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
			mQueue.add(jr);
		}
	}
}
