/*
 * Sends a login request and turns a successful reply into a LoginModel for the screen that asked.
 * postHttp shows a progress dialog, encodes the form fields with appendParameter and posts them
 * through MyJsonObjectRequest on the queue held by MyApplication. On returncode "0" the "mem" and
 * "class_info" objects are copied into a LoginModel for LoginActivity or DialogActivity. Other
 * codes show the server's returnmsg, and a network error shows the no-network text.
 */
package com.valletro.asyn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valletro.app.MyApplication;
import com.valletro.app.DialogActivity;
import com.valletro.app.LoginActivity;
import com.valletro.building.R;
import com.valletro.model.LoginModel;
import com.valletro.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
* @Description: 该类,登录
*/
public class Loginasyn {
	private Context context;
	private ProgressDialog progressDialog;

	public Loginasyn(Context context) {
		this.context = context;
	}

	public void postHttp(final String memno, final String password,
			final String deviceid, final String devicename,
			final String registration_id, final String encrypt,final String vcode,final String login_type) {

		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(true);
		// The back key may close the dialog but an outside tap may not; closing it does not cancel
		// the request, so the listeners still run.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// Set after show() so the view from DensityUtil replaces the layout the dialog builds when
		// it is first shown.
		progressDialog.setContentView(DensityUtil.getView(context, "正在登录"));

		Map<String, String> param = new HashMap<String, String>();
		param.put("memno", memno); //memno 会员帐号
		param.put("password", password); //password 密码 
		param.put("deviceid", deviceid); //deviceid 设备唯一id
		param.put("devicename", "Android"); //devicename 设备名称
		param.put("encrypt", encrypt); //encrypt 是否加密
		param.put("vcode", vcode); //vcode 验证码
		param.put("login_type", login_type); //login_type 登录类型
		param.put("registration_id", registration_id); //registration_id 推送注册id
		// Only the encoded query survives, so memno "a b" becomes memno=a%20b, joined with & in
		// HashMap order; this string is the POST body and the base URL is discarded.
		String params = appendParameter("http://route.showapi.com/213-3", param);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {	
				DensityUtil.dismissDialog(progressDialog);
				try {
					// returncode is compared as a string, so a numeric 0 in the reply takes the
					// failure branch.
					if ("0".equals(arg0.get("returncode"))) {
						// A missing "mem" or "class_info" key throws JSONException, which the
						// catch only logs, so the caller gets neither success nor a toast.
						JSONObject mem = (JSONObject) arg0.get("mem");
						JSONObject class_info=(JSONObject)arg0.get("class_info");
						LoginModel info = new LoginModel();
						info.setToken(mem.getString("token"));
						info.setFilepath(mem.getString("filepath"));
						info.setMemid(mem.getString("memid"));
						info.setMemname(mem.getString("memname"));
						info.setMemno(mem.getString("memno"));
						info.setRealname(mem.getString("realname"));
						info.setUserSig(mem.getString("userSig"));
						info.setInvitationcode(mem.getString("invitationcode"));
						
						// An empty object prints as "{}", so this branch is still entered and the
						// length check decides.
						if(!TextUtils.isEmpty(class_info.toString()))
						{
							if(class_info.length()<=0)
							{
								info.setIs_custom("0");
							}else
							{
								// Note the mapping: back_color_dz fills back_color and back_color
								// fills back_color_rgb; every getString here throws if its key is
								// absent.
								info.setBack_color(class_info.getString("back_color_dz"));
								info.setTheme_url(class_info.getString("theme_url")); 
								info.setIs_custom(class_info.getString("is_custom")); //is_custom 是否自定义班级
								info.setFont_color(class_info.getString("font_color")); //font_color 字体颜色
								info.setSpace_color(class_info.getString("space_color")); //space_color 间隔色
								info.setBack_color_rgb(class_info.getString("back_color")); //back_color 头部背景色
								info.setClass_logo(class_info.getString("class_logo"));
								info.setClass_id(class_info.getString("class_id"));
								info.setIs_manager(class_info.getString("is_manager"));
							}
						}
						// isFinishing keeps a reply that arrives after the screen closed from
						// updating it; a context of any other type gets no result.
						if (context instanceof LoginActivity) {
							if (!((Activity) context).isFinishing()) {
								((LoginActivity) context).success(info);
							}
						}
						if (context instanceof DialogActivity) {
							if (!((Activity) context).isFinishing()) {
								((DialogActivity) context).success(info,
										memno, password);
							}
						}
					} else {
						DensityUtil.dismissDialog(progressDialog);
						Toast.makeText(context, arg0.getString("returnmsg"),
								Toast.LENGTH_SHORT).show();
					}
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				DensityUtil.dismissDialog(progressDialog);
				Toast.makeText(context, R.string.app_nonetwork,
						Toast.LENGTH_SHORT).show();
			}
		};
		RequestQueue mQueue = ((MyApplication) context.getApplicationContext()).getRequestQueue();

		MyJsonObjectRequest jr = new MyJsonObjectRequest("https://www.party-app.example/dyej_genii/app/login.php", params,
				listener, errorListener, context) {
		};
		// 15000 ms first timeout, one retry, multiplier 1.0: Volley grows the timeout by itself
		// times the multiplier, so the retry waits 30 s and the error listener can fire about 45 s
		// after sending.
		jr.setRetryPolicy(new DefaultRetryPolicy(15000,
				1,
				1.0f));
		mQueue.add(jr);
	}
	private String appendParameter(String url, Map<String,String> params) 
	{ 
		Uri uri = Uri.parse(url);
		Uri.Builder builder = uri.buildUpon();
		for (Map.Entry<String, String> entry: params.entrySet())
		{
			builder.appendQueryParameter(entry.getKey(), entry.getValue());
		}
		return builder.build().getEncodedQuery() ;
	}
	}
