/*
 * Reports how long a recorded course was viewed and tells the screen that asked. postHttp sends
 * the token, the view times and the course id as a form body through MyJsonObjectRequestWelcome on
 * a queue the caller supplies. On returncode "0" it zeroes the locally saved view counters for
 * this member and course and passes course_status to CoursePackageInformationActivity or
 * ImageDetailActivity. Any other code, or a network error, calls their error callbacks instead, so
 * the saved counters survive for the next report.
 */
package com.valletro.asyn;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valletro.building.R;
import com.valletro.homefragment.CoursePackageInformationActivity;
import com.valletro.homefragment.ImageDetailActivity;
import com.valletro.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 该类为录播课程记录时间接口
 */
public class RecordCourseTimeasyn {
	private Context context;
	public RecordCourseTimeasyn(Context context) 
	{
		this.context=context;
	}
	/**
	 * Returns at once; course_id and type are captured by the listeners to build preference keys
	 * and route callbacks.
	 */
	public void postHttp(RequestQueue mQueue,String viewtime,String viewspeed,final String course_id,final int type) {

		Map<String, String> param = new HashMap<String, String>();
		param.put("token", SPFUtile.getSharePreferensFinals("token", context));
		param.put("viewtime", viewtime);//viewtime 已经查看时间
		param.put("viewspeed", viewspeed);//viewspeed本次查看时间
		param.put("course_id", course_id);//course_id
		
		String params = appendParameter("http://route.showapi.com/213-3", param);
		
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {
				try {
					// Keys join memid and course_id, e.g. memid "12" and course "7" give "127" and
					// "viewtime127"; they are built now but saved only on success.
					HashMap<String, String> sp_content = new HashMap<String, String>();
					// Type 1 also zeroes the plain memid+course_id entry.
					if(type==1)
					{
						sp_content.put(SPFUtile.getSharePreferensFinals("memid", context)+course_id, "0");
					}
					sp_content.put("viewtime"+SPFUtile.getSharePreferensFinals("memid", context)+course_id, "0");
					// String compare: only returncode "0" resets the counters; any other code
					// keeps them for the next report.
					if ("0".equals(arg0.get("returncode"))) {
						// 记录成功后才清零已存的查看时间，失败时留给下次提交
						SPFUtile.saveSharePreferensFinals(sp_content, context);
						// Both checks run; a context of neither type still has its counters reset.
						if(context instanceof CoursePackageInformationActivity)
						{
							if (!((Activity) context).isFinishing()) {
								((CoursePackageInformationActivity)context).getRecordCourseTime(arg0.getString("course_status"), type);
							}
						}
						if(context instanceof ImageDetailActivity)
						{
							if (!((Activity) context).isFinishing()) {
								((ImageDetailActivity) context).getRecordCourseTime(arg0.getString("course_status"));
							}
						}
					}else
					{
						if(context instanceof ImageDetailActivity)
						{
							if (!((Activity) context).isFinishing()) {
								((ImageDetailActivity) context).getErrorRecordCourseTime();
							}
						}
						if(context instanceof CoursePackageInformationActivity)
						{
							if (!((Activity) context).isFinishing()) {
								((CoursePackageInformationActivity)context).getErrorRecordCourseTime(type);
							}
						}
					}
				} catch (JSONException e) {
					// Reached when course_status is missing; the counters were saved first, so
					// they stay reset though no callback ran.
					e.printStackTrace();
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				// A network failure calls the same error callbacks as a rejected reply and leaves
				// the counters untouched.
				Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
				if(context instanceof ImageDetailActivity)
				{
					if (!((Activity) context).isFinishing()) {
						((ImageDetailActivity) context).getErrorRecordCourseTime();
					}
				}
				if(context instanceof CoursePackageInformationActivity)
				{
					if (!((Activity) context).isFinishing()) {
						((CoursePackageInformationActivity)context).getErrorRecordCourseTime(type);
					}
				}
			}
		};
		
		MyJsonObjectRequestWelcome jr = new MyJsonObjectRequestWelcome("https://www.party-app.example/dyej_genii/course/recordCourseTime.php", params, listener,
				errorListener, context) {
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
