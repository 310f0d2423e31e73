/*
 * Loads one page of member records for a class and hands it to ZBYDDAListIActivity. postHttp shows
 * a progress dialog and builds a query string from the class id, a fixed page size of 10, the
 * requested page and the stored token. It then queues a MyJsonObjectRequest on the given Volley
 * queue. The response listener dismisses the dialog, parses a returncode "0" response into
 * DYDAModel and calls getMemberList. Failure codes and network errors show a toast and leave the
 * activity without a callback.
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
import com.google.gson.Gson;
import com.valletro.building.R;
import com.valletro.homefragment.ZBYDDAListIActivity;
import com.valletro.model.DYDAModel;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DYDAListasyn {
	private Context context;
	private ProgressDialog progressDialog;

	public DYDAListasyn(Context context) {
		super();
		this.context = context;
	}

	/**
	 * pageIndex is sent as text, so the caller formats the number. For example, page 2 arrives as
	 * page=2 next to limit=10.
	 */
	public  void postHttp( RequestQueue queue ,final String classId, final String pageIndex) {
		// Each call replaces the field, and the listeners read it when they fire. So two
		// overlapping calls on one instance both dismiss only the newer dialog.
		progressDialog  = new ProgressDialog(context);

		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));

		Map<String, String > map = new HashMap<>();
		map.put("class_id", classId);
		// The page size is fixed here, so every page requests at most ten records whatever the
		// caller passes.
		map.put("limit", "10");
		map.put("page", pageIndex);

		map.put("token", SPFUtile.getSharePreferensFinals("token", context));

		String  url = "http://route.showapi.com/213-3";
		String  path = appendParameter(url, map);

		Response.Listener<JSONObject> responseLis = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				// The dialog closes before parsing, so it goes away even when a JSONException
				// skips getMemberList.
				DensityUtil.dismissDialog(progressDialog);
				try {
					if("0".equals(jsonObject.get("returncode"))){
						// Gson reads the whole response text. List fields missing from it stay
						// null in the model.
						DYDAModel dydaModel = new Gson().fromJson(jsonObject.toString() , DYDAModel.class);
						if (context instanceof ZBYDDAListIActivity
								&& !((Activity) context).isFinishing()) {
							((ZBYDDAListIActivity) context).getMemberList(dydaModel);
						}

						return;
					}else {
						Toast.makeText(context , jsonObject.getString("returnmsg") , Toast.LENGTH_SHORT).show();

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
				// The network-error path also dismisses the dialog, so every outcome except a
				// crash before this point closes it.
				DensityUtil.dismissDialog(progressDialog);
				Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();

			}
		};
		String  urlnew = "https://www.party-building.example/dyej_genii/zbyd/getDYDAList.php";
		MyJsonObjectRequest mjor = new MyJsonObjectRequest(urlnew,path ,  responseLis ,errorLis , context){
		};
		// The timeout is 15 s with one retry, and the retry's timeout grows to 30 s with the 1.0
		// multiplier.
		mjor.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		queue.add(mjor);
	}

	//拼接字符串
	private String appendParameter(String url, Map<String, String> params) {
		Uri uri = Uri.parse(url);
		Uri.Builder builder = uri.buildUpon();
		// The four pairs come out percent-encoded and joined by &, in HashMap order rather than
		// the order of the put calls.
		Iterator iterator = params.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = (Map.Entry) iterator.next();
			builder.appendQueryParameter(entry.getKey(), entry.getValue());
		}
		return builder.build().getEncodedQuery();
	}

}
