/*
 * Restores the home-page module order and visibility for a class. It posts token and class_id to
 * the reset endpoint through UpdateModuleOrderasyn.ModuleSetting, so its toast and its
 * MokuaiSettingActivity.success() handling are exactly those used when a custom order is saved.
 */
package com.valletro.asyn;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.valletro.app.ConstGloble;
import com.valletro.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 该类,首页模块恢复默认顺序和显示
 */
public class ResetDefaultOrderasyn {
	private Context context;

	public ResetDefaultOrderasyn(Context context) {
		this.context = context;
	}

	public void postHttp(RequestQueue mQueue, String class_id) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("token", SPFUtile.getSharePreferensFinals("token", context));
		param.put("class_id", class_id); //class_id 班级id
		String params = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", param);
		new UpdateModuleOrderasyn.ModuleSetting(context).post(mQueue, ConstGloble.resetDefaultOrder, params);
	}
}
