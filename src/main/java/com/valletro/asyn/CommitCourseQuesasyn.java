/*
 * Submits a course quiz answer to the server and reports the outcome to the CeYiCeActivity that
 * made the call. postHttp shows a blocking progress dialog and collects the stored token, the
 * answer and the course id into a map. appendParameter turns that map into an encoded query
 * string, and postHttp queues a MyJsonObjectRequest on the caller's Volley queue. The response
 * listener dismisses the dialog, then calls sucess with the "correct" and "returnmsg" fields when
 * returncode is "0" and errorsucess otherwise. A network failure also ends in errorsucess.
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
import com.valletro.homefragment.CeYiCeActivity;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommitCourseQuesasyn {
	private Context context;
	private ProgressDialog progressDialog;
	 JSONArray commentModels = new JSONArray();
	public CommitCourseQuesasyn(Context context) {
		super();
		this.context = context;
	}

	public  void postHttp( RequestQueue queue , final String  mem_answer,final String  course_id) {
		// The field is replaced on every call, and both listeners read it only when they fire. So
		// two overlapping calls on one instance both dismiss only the newer dialog.
		progressDialog  = new ProgressDialog(context);

		progressDialog.setIndeterminate(true);
		// Back can cancel the dialog, but a tap outside it cannot.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		progressDialog.setContentView(DensityUtil.getView(context, "正在提交"));

		Map<String, String > map = new HashMap<>();
		map.put("token", SPFUtile.getSharePreferensFinals("token", context));
		map.put("mem_answer", mem_answer);
		map.put("course_id", course_id);

		String  url = "http://route.showapi.com/213-3";
		// Only the encoded query of the result is kept, so the base URL serves just as something
		// to parse. For example, course_id=5 and mem_answer "a b" come out as
		// course_id=5&mem_answer=a%20b among the other pairs.
		String  path = appendParameter(url, map);

		Response.Listener<JSONObject> responseLis = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				DensityUtil.dismissDialog(progressDialog);
				try {
					// Only the string "0" matches. If returncode is missing, get throws
					// JSONException, which is caught below after the dialog is already gone, so no
					// activity callback runs.
					if("0".equals(jsonObject.get("returncode"))){
						// If the context is another type or the activity is finishing, the result
						// is dropped and no screen is touched.
						if (context instanceof CeYiCeActivity
								&& !((Activity) context).isFinishing()) {
							((CeYiCeActivity) context).sucess(jsonObject.getString("correct") ,jsonObject.getString("returnmsg"));
						}
						return;
					}else {
						DensityUtil.dismissDialog(progressDialog);
						Toast.makeText(context , jsonObject.getString("returnmsg") , Toast.LENGTH_SHORT).show();
						if (context instanceof CeYiCeActivity
								&& !((Activity) context).isFinishing()) {
							((CeYiCeActivity) context).errorsucess();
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
				// Any Volley failure shows the generic no-network string and marks the submission
				// as failed on the activity, including a timeout after the retry.
				Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
				if (context instanceof CeYiCeActivity
						&& !((Activity) context).isFinishing()) {
					((CeYiCeActivity) context).errorsucess();
				}
			}
		};
		String  urlnew = "https://www.party-building.example/dyej_genii/course/commitCourseQues.php";
		MyJsonObjectRequest mjor = new MyJsonObjectRequest(urlnew,path ,  responseLis ,errorLis , context){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return new HashMap<>();
			}
		};
		// The timeout is 15 s with one retry. A backoff multiplier of 1.0 adds the full timeout
		// again, so the retry waits up to 30 s.
		mjor.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		queue.add(mjor);
	}

	//拼接字符串
	private String appendParameter(String url, Map<String, String> params) {
		Uri uri = Uri.parse(url);
		Uri.Builder builder = uri.buildUpon();
		// HashMap gives no fixed order, so the pairs in the query need not follow the order of the
		// put calls.
		Iterator iterator = params.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = (Map.Entry) iterator.next();
			builder.appendQueryParameter(entry.getKey(), entry.getValue());
		}
		return builder.build().getEncodedQuery();
	}

}
