/*
 * A Volley POST request that sends a URL-encoded form body and parses the reply into a JSONObject.
 * getHeaders adds the platform, the stored project_id, the app version and two page-tracking
 * values, "from" and "now". These come from the activity stack in MyApplication.class_activity and
 * from the target URL. The constructor prunes finishing activities from that shared stack so later
 * lookups see only live screens. parseNetworkResponse treats returncode "-99" as an expired login
 * and opens DialogActivity.
 */
package com.valletro.asyn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.valletro.app.DialogActivity;
import com.valletro.app.MyApplication;
import com.valletro.util.MaiDianUtil;
import com.valletro.util.SPFUtile;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 该类，设置请求的头
 */
public class MyJsonObjectRequest extends JsonRequest<JSONObject> {
	Context context;
	/**
	 * Kept between calls: when no stack entry matches the context, from() returns its previous
	 * value, or "" the first time.
	 */
	String from="";
	MyApplication application;
	String url;
	String stringRequest;
	public MyJsonObjectRequest(String url, String stringRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Context context) {
		super(Method.POST, url, stringRequest, listener, errorListener);
		this.context = context;
		this.url=url;
		System.out.println("url:::"+url);
		this.stringRequest=stringRequest;
		application=(MyApplication)context.getApplicationContext();
		// 从后往前删除已结束的页面，避免删除后跳过下一个
		for (int i = application.class_activity.size() - 1; i >= 0; i--) {
			// A finishing screen left here would shift the index that from() uses to pick the
			// previous page.
			if(application.class_activity.get(i).isFinishing())
				application.class_activity.remove(i);
		}
		
	}
	public String version()
	{
		PackageManager packageManager = context.getPackageManager();
		// 获取当前应用的包信息
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(),PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packInfo.versionName;
	}
	/**
	 * Volley calls this when sending, so the stack and preferences are read at send time; no token
	 * header is added here, unlike getHeader.
	 */
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("platform", "Android");
		headers.put("project_id",SPFUtile.getSharePreferensFinals("project_id", context));
		headers.put("appVersion",version());
		// When MaiDianUtil maps from() to "Main", the tab name saved by now() under asyn_name is
		// preferred if one is stored.
		if("Main".equals(MaiDianUtil.activityName(from()))){
			if(TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("asyn_name", context)))
				headers.put("from",MaiDianUtil.activityName(from()));
			else
				headers.put("from",SPFUtile.getSharePreferensFinals("asyn_name", context));
		}else
		{
			headers.put("from",MaiDianUtil.activityName(from()));
		}
		// now() runs after "from" is chosen, so the tab name it saves affects the next request,
		// not this one.
		headers.put("now",now());
		return headers;
	}
	public void sp(String name)
	{
		HashMap<String, String> sp_content = new HashMap<String, String>();
		sp_content.put("asyn_name", name);
		SPFUtile.saveSharePreferensFinals(sp_content, context);
	}
	/**
	 * Three fixed URLs count as tab pages: each returns a fixed label and stores it via sp(); any
	 * other URL reports the current activity's mapped class name.
	 */
	public String now()
	{
		if(url.equals("https://www.party-app.example/dyej_genii/geniiCustom/index.php"))
		{
			sp("class");
			return "class";
		}else if(url.equals("https://www.party-app.example/dyej_genii/common/commonIndex.php"))
		{
			sp("find");
			return "find";
		}
		else if(url.equals("https://www.party-app.example/dyej_genii/app/getMemInfo.php"))
		{
			sp("personal");
			return "personal";
		}else
			return MaiDianUtil.activityName(((Activity) context).getClass().getSimpleName());
		
	}
	/**
	 * Finds the context's activity in the stack by component class name and reports the entry
	 * below it. Example: stack [A, B, C] with context C gives "B"; context A at index 0 gives "A";
	 * a single-entry stack gives "Main".
	 */
	public String from()
	{
		for (int i = 0; i < application.class_activity.size(); i++) {
			// Checked on each pass, so it applies only when the stack holds exactly one activity;
			// an empty stack skips the loop.
			if(application.class_activity.size()<=1)
			{
				from ="Main";
			}else
			{
				if(application.class_activity.get(i).getComponentName().getClassName().equals(((Activity) context).getComponentName().getClassName()))
				{
					if(i==0)
					{
						from = application.class_activity.get(i).getClass().getSimpleName();
					}else{
						from=application.class_activity.get(i-1).getClass().getSimpleName();
					}
				}
			}
		}
		return from;
	}
	@Override
	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
	}
	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			String content = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			JSONObject json=new JSONObject(content);
			// A reply that is not JSON or lacks returncode becomes a ParseError for the error
			// listener. "-99" blanks the stored token and memid, so code that reads them from
			// preferences afterwards gets empty values.
			if(json.get("returncode").equals("-99"))
			{
				HashMap<String, String> sp_content = new HashMap<String, String>();
				sp_content.put("token", "");
				sp_content.put("memid", "");
				SPFUtile.saveSharePreferensFinals(sp_content, context);
				Intent intent = new Intent(context,DialogActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return null;
			}else
			{
				return Response.success(new JSONObject(content),
						HttpHeaderParser.parseCacheHeaders(response));
			}
			
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException j) {
			return Response.error(new ParseError(j));
		}
	}

	/**
	 * 设置请求头参数
	 * 
	 * @param context
	 * @return
	 */
	public static Map<String, String> getHeader(Context context) {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("platform", "Android");
		headers.put("project_id",SPFUtile.getSharePreferensFinals("project_id", context));
		headers.put("token", SPFUtile.getSharePreferensFinals("token", context));
		return headers;
	}
	// 封装接口post请求
	public static String appendParameter(String url, Map<String, String> params) 
	{
		Uri uri = Uri.parse(url);
		Uri.Builder builder = uri.buildUpon();
		for (Map.Entry<String, String> entry : params.entrySet())
		{
			builder.appendQueryParameter(entry.getKey(), entry.getValue());
		}
		return builder.build().getEncodedQuery();
	}
}
