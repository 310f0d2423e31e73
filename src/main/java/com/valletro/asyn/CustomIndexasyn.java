/*
 * Loads the custom index data for one class id and hands it to MainActivity. postHttp shows a
 * progress dialog and builds an encoded query string from the class id and the stored token. It
 * sends a MyJsonObjectRequest through the application-wide Volley queue rather than a queue passed
 * in by the caller. On returncode "0", Gson parses the whole response into CustomIndexModel, which
 * goes to getCustomIndex together with the class id. Any other code, or a network error, shows a
 * toast and calls getErrorCustomIndex.
 */
package com.valletro.asyn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valletro.app.MyApplication;
import com.google.gson.Gson;
import com.valletro.app.MainActivity;
import com.valletro.building.R;
import com.valletro.model.CustomIndexModel;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomIndexasyn {
	private Context context;
	private ProgressDialog progressDialog;

	public CustomIndexasyn(Context context) {
		super();
		this.context = context;
	}

	/**
	 * class_id is final because the response listener hands it back to MainActivity next to the
	 * parsed model.
	 */
	public  void postHttp(final String class_id) {
		progressDialog  = new ProgressDialog(context);

		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		// The dialog can be cancelled with Back but not by a tap outside it.
		progressDialog.show();
		progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));

		Map<String, String > map = new HashMap<>();
		map.put("class_id", class_id);
		map.put("token", SPFUtile.getSharePreferensFinals("token", context));

		String  url = "http://route.showapi.com/213-3";
		String  path = appendParameter(url, map);

		Response.Listener<JSONObject> responseLis = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				// The dialog is dismissed before parsing, so it closes even when a JSONException
				// skips both MainActivity callbacks.
				DensityUtil.dismissDialog(progressDialog);
				try {
					// A returncode that is missing or is not the string "0" takes the else branch,
					// or the catch below if it is absent.
					if("0".equals(jsonObject.get("returncode"))){
						// Gson re-reads the full JSON text, so model fields absent from the
						// response keep their Java defaults.
						CustomIndexModel customIndexModel = new Gson().fromJson(jsonObject.toString() , CustomIndexModel.class);
						if (context instanceof MainActivity
								&& !((Activity) context).isFinishing()) {
							((MainActivity) context).getCustomIndex(customIndexModel ,class_id);
						}
						return;
					}else {
						Toast.makeText(context , jsonObject.getString("returnmsg") , Toast.LENGTH_SHORT).show();
						if (context instanceof MainActivity
								&& !((Activity) context).isFinishing()) {
							((MainActivity) context).getErrorCustomIndex();
						}
						return;
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};

		Response.ErrorListener errorLis = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				DensityUtil.dismissDialog(progressDialog);
				Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
				if (context instanceof MainActivity
						&& !((Activity) context).isFinishing()) {
					((MainActivity) context).getErrorCustomIndex();
				}
			}
		};
		// The application context must be a MyApplication. Otherwise this cast throws
		// ClassCastException before anything is queued, and the dialog shown above stays open.
		RequestQueue mQueue = ((MyApplication) context.getApplicationContext()).getRequestQueue();
		String  urlnew = "https://www.party-building.example/dyej_genii/geniiCustom/index.php";
		MyJsonObjectRequest mjor = new MyJsonObjectRequest(urlnew,path ,  responseLis ,errorLis , context){};
		// The timeout is 15 s with one retry, and the multiplier of 1.0 raises the retry's timeout
		// to 30 s.
		mjor.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		mQueue.add(mjor);
	}

	//拼接字符串
	private String appendParameter(String url, Map<String, String> params) {
		Uri uri = Uri.parse(url);
		Uri.Builder builder = uri.buildUpon();
		// The builder percent-encodes each key and value, and only the query part is returned. A
		// token "x y" becomes token=x%20y.
		Iterator iterator = params.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = (Map.Entry) iterator.next();
			builder.appendQueryParameter(entry.getKey(), entry.getValue());
		}
		return builder.build().getEncodedQuery();
	}

}
