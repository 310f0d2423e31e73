/*
 * Submits a password reset with a verification code and turns a successful reply into the same
 * LoginModel the login request builds. postHttp shows a progress dialog and sends the account, the
 * new password, the code, the encrypt flag and this device's id as a form body. The request goes
 * through MyJsonObjectRequest on the caller's queue. A returncode of "0" delivers the model to
 * ForgetNextActivity; other codes show returnmsg, and network errors show the no-network text.
 */
package com.valletro.asyn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valletro.app.ForgetNextActivity;
import com.valletro.building.R;
import com.valletro.model.LoginModel;
import com.valletro.util.DensityUtil;
import com.valletro.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 该类,忘记密码获取用户信息接口
 */
public class Resetpwdeasyn {
	private Context context;
	private ProgressDialog progressDialog;

	public Resetpwdeasyn(Context context) {
		this.context = context;
	}

	/**
	 * Unlike login, the caller supplies the queue and the device id is generated here;
	 * registration_id is always sent empty.
	 */
	public void postHttp(RequestQueue mQueue,final String memno, final String password,
			final String vcode, final String encrypt) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// Set after show() so the view from DensityUtil replaces the dialog's default layout.
		progressDialog.setContentView(DensityUtil.getView(context, "正在提交数据"));
		Map<String, String> param = new HashMap<String, String>();
		param.put("memno", memno); //memno 用户帐号
		param.put("password", password); //password 密码
		param.put("vcode", vcode); //vcode 验证码 
		param.put("encrypt", encrypt); //encrypt 是否加密
		param.put("deviceid", Util.getUniquePsuedoID()); //deviceid 设备唯一id
		param.put("devicename", "Android"); //devicename 设备名称
		param.put("registration_id", ""); //registration_id 推送注册id

		// Only the encoded query is kept, as the POST body; e.g. vcode "12 3" becomes
		// vcode=12%203.
		String params = appendParameter("http://route.showapi.com/213-3", param);
		
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {
				DensityUtil.dismissDialog(progressDialog);
				try {
					// returncode must be the string "0"; a numeric 0 goes to the toast branch.
					if ("0".equals(arg0.get("returncode"))) {
						JSONObject mem = (JSONObject) arg0.get("mem");
						// A missing "mem" or "class_info" throws JSONException, which is only
						// logged, leaving a closed dialog and no message.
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
						
						// An empty class_info prints as "{}", so the length check below sets
						// is_custom to "0".
						if(!TextUtils.isEmpty(class_info.toString()))
						{
							if(class_info.length()<=0)
							{
								info.setIs_custom("0");
							}else
							{
								// back_color_dz fills back_color and back_color fills
								// back_color_rgb; each key must be present.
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
						// Only ForgetNextActivity receives the model, and only if it is not
						// finishing.
						if (context instanceof ForgetNextActivity) {
							if (!((Activity) context).isFinishing()) {
								((ForgetNextActivity) context).success(info);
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
				// Any Volley error ends here, including a timeout after the one retry.
				DensityUtil.dismissDialog(progressDialog);
				Toast.makeText(context, R.string.app_nonetwork,
						Toast.LENGTH_SHORT).show();
			}
		};
		
		MyJsonObjectRequest jr = new MyJsonObjectRequest("https://www.party-app.example/dyej_genii/app/resetpwd.php", params, listener, errorListener,
				context) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> param = new HashMap<String, String>();
				return param;
			}
		};
		// 15 s first attempt, one retry at 30 s: up to about 45 s before the error listener runs.
		jr.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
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
