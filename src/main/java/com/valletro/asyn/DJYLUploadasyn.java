/*
 * Posts a new entry, made of title, content, class id and possibly a theme id, to a server
 * endpoint chosen by apiName. It then tells MyQuizActivity when the entry is stored. postHttp
 * shows a progress dialog, builds the encoded query string, appends apiName to a fixed base path
 * to form the target URL, and queues a MyJsonObjectRequest. Both listeners dismiss the dialog
 * first. Success calls sucess and shows the server message; failure codes and network errors only
 * show a toast.
 */
package com.valletro.asyn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valletro.building.R;
import com.valletro.homefragment.MyQuizActivity;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DJYLUploadasyn {
	private Context context;
	private ProgressDialog progressDialog;
	public DJYLUploadasyn(Context context) {
		super();
		this.context = context;
	}

	/**
	 * apiName is a path relative to the dyej_genii base. For example, "exchange/addExchange.php"
	 * targets .../dyej_genii/exchange/addExchange.php and leaves thmeId out of the parameters.
	 */
	public  void postHttp( RequestQueue queue ,final String class_id, final String
			title,final String content,final String apiName ,final String thmeId) {
		progressDialog  = new ProgressDialog(context);

		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		progressDialog.setContentView(DensityUtil.getView(context, "正在提交数据"));

		Map<String, String > map = new HashMap<>();
		map.put("token", SPFUtile.getSharePreferensFinals("token", context));
		map.put("content", content);
		map.put("title", title);
		// the exchange API takes no theme id
		if (!apiName.equals("exchange/addExchange.php")){
			map.put("theme_id", thmeId);
		}
		map.put("class_id", class_id);

		String  url = "http://route.showapi.com/213-3";
		String  path = appendParameter(url, map);

		Response.Listener<JSONObject> responseLis = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				DensityUtil.dismissDialog(progressDialog);
				try {
					// Only the string "0" counts as success. If returncode is absent, the catch
					// runs after the dialog is already closed.
					if("0".equals(jsonObject.get("returncode"))){
						// Both sucess and the success toast sit inside this check. For another
						// context, or a finishing activity, a successful post shows nothing beyond
						// the dismissed dialog.
						if (context instanceof MyQuizActivity
								&& !((Activity) context).isFinishing()) {
							((MyQuizActivity) context).sucess();
							Toast.makeText(context , jsonObject.getString("returnmsg") , Toast.LENGTH_SHORT).show();
						}

						return;
					}else {
						// Failure codes leave the activity uncalled, and the user sees only the
						// returned message.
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
				DensityUtil.dismissDialog(progressDialog);
				Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();

			}
		};
		String  urlnew = "https://www.party-building.example/dyej_genii/"+apiName;
		MyJsonObjectRequest mjor = new MyJsonObjectRequest(urlnew,path ,  responseLis ,errorLis , context){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return new HashMap<>();
			}
		};
		// The timeout is 15 s with one retry, and the retry's timeout rises to 30 s because the
		// multiplier is 1.0.
		mjor.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		queue.add(mjor);
	}

	//拼接字符串
	private String appendParameter(String url, Map<String, String> params) {
		Uri uri = Uri.parse(url);
		Uri.Builder builder = uri.buildUpon();
		// Title and content can hold any text, and appendQueryParameter percent-encodes them. A
		// title of "a&b" becomes title=a%26b, so it cannot split the query.
		Iterator iterator = params.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = (Map.Entry) iterator.next();
			builder.appendQueryParameter(entry.getKey(), entry.getValue());
		}
		return builder.build().getEncodedQuery();
	}

}
