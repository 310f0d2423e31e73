/*
 * Records that a live course was watched and always notifies the calling live screen. postHttp
 * posts the live id and stored token through MyJsonObjectRequest on the caller's queue. Both the
 * response and the error listener call success() on LiveStreamingActivity or
 * LiveBackStreamingActivity, so the screen carries on whether or not the record was accepted.
 */
package com.valletro.asyn;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valletro.homefragment.LiveBackStreamingActivity;
import com.valletro.homefragment.LiveStreamingActivity;
import com.valletro.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description: 该类为直播课程记录时间接口
 */
public class RecordLiveCourseTimeasyn {
	private Context context;

	public RecordLiveCourseTimeasyn(Context context) {
		this.context = context;
	}

	public void postHttp(RequestQueue mQueue,String live_id) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("live_id", live_id);//live_id 直播课ID
		// The token is read from preferences at call time, so it reflects the latest login.
		param.put("token", SPFUtile.getSharePreferensFinals("token", context));
		

		String params = appendParameter("http://route.showapi.com/213-3", param);
		
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {
				// The reply is never read, so any parsed reply counts as done, whatever its
				// returncode.
				if(context instanceof LiveStreamingActivity)
				{
					if (!((Activity) context).isFinishing()) {
						((LiveStreamingActivity) context).success();
					}
				}
				if(context instanceof LiveBackStreamingActivity)
				{
					if (!((Activity) context).isFinishing()) {
						((LiveBackStreamingActivity) context).success();
					}
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				// A network failure also calls success(), so the live screen never waits on this
				// record.
				if(context instanceof LiveStreamingActivity)
				{
					if (!((Activity) context).isFinishing()) {
						((LiveStreamingActivity) context).success();
					}
				}
				if(context instanceof LiveBackStreamingActivity)
				{
					if (!((Activity) context).isFinishing()) {
						((LiveBackStreamingActivity) context).success();
					}
				}
			}
		};
		MyJsonObjectRequest jr = new MyJsonObjectRequest("https://www.party-app.example/dyej_genii/vod/recordLiveCourseTime.php", params, listener,
				errorListener, context) {
			// JsonRequest sends the params string itself as the body, so these form fields are not
			// used.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> param = new HashMap<String, String>();
				return param;
			}
		};
		// 15 s for the first attempt, then one retry at 30 s.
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
