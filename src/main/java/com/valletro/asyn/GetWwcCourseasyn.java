/*
 * Loads one page of courses for a class and feeds them to StudyFragmentActivity. postHttp shows a
 * progress dialog and builds an encoded query. The query holds the stored token and member id,
 * plus classId, page, type and mon, with a fixed limit of 10. It then queues a
 * MyJsonObjectRequest. The success listener converts each courseList element to a
 * CustomIndexModel.CourseList with Gson and calls successValues. A non-zero returncode, a JSON
 * parse failure and a network error each call errorAsyn instead. The only case that triggers
 * neither callback is a null or absent courseList.
 */
package com.valletro.asyn;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.valletro.building.R;
import com.valletro.homefragment.StudyFragmentActivity;
import com.valletro.model.CustomIndexModel;
import com.valletro.model.LiveListModel;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetWwcCourseasyn {
    private Context context;
    /**
     * Replaced by each postHttp call; every listener path dismisses it before handling the result.
     */
    private ProgressDialog progressDialog;
    List<LiveListModel> liveListModels = new ArrayList<>();

    public GetWwcCourseasyn(Context context) {
        this.context = context;
    }

    public void postHttp(RequestQueue requestQueue, String classId, String page, String type, final String mon) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Set after show() because ProgressDialog builds its own layout when first shown, which
        // would replace a view set earlier.
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));
        Map<String, String> params = new HashMap<>();
        String token = SPFUtile.getSharePreferensFinals("token", context);
        params.put("token", token);
        params.put("class_id", classId);
        params.put("page", page);
        params.put("type", type);
        params.put("limit", "10");
        params.put("mon", mon);
        // member_id comes from stored preferences, not from the caller.
        String memid = SPFUtile.getSharePreferensFinals("memid", context);
        params.put("member_id",memid );
        String postParamStr = appendParameter("http://route.showapi.com/213-3", params);
        Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DensityUtil.dismissDialog(progressDialog);
                try {
                    // Compared as the string "0". A missing returncode throws JSONException, and
                    // the catch reports errorAsyn.
                    if ("0".equals(response.get("returncode"))) {

                        // isNull is true for a missing key or a JSON null. In that case the dialog
                        // closes, but neither successValues nor errorAsyn is called.
                        if (!response.isNull("courseList")) {
                            ArrayList<CustomIndexModel.CourseList> value = new ArrayList<>();
                            // Re-parsing the value's text accepts courseList either as a JSON
                            // array or as a string holding array text. Anything else throws
                            // JSONException and takes the errorAsyn path.
                            JSONArray jsonArray = new JSONArray(response.get("courseList").toString());

                            Gson gson = new Gson();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                // Gson maps each element's fields onto CourseList by name; list
                                // order follows the server's array.
                                CustomIndexModel.CourseList bean = gson.fromJson(jsonObject.toString(), CustomIndexModel.CourseList.class);
                                value.add(bean);
                            }

                            if (context instanceof StudyFragmentActivity && !((StudyFragmentActivity) context).isFinishing()) {
                                ((StudyFragmentActivity) context).successValues(value);
                            }
                        }
                    } else {
                        DensityUtil.dismissDialog(progressDialog);
                        // If returnmsg is missing, getString throws and the catch below still
                        // calls errorAsyn.
                        Toast.makeText(context, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
                        if (context instanceof StudyFragmentActivity && !((StudyFragmentActivity) context).isFinishing()) {
                            ((StudyFragmentActivity) context).errorAsyn();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (context instanceof StudyFragmentActivity && !((StudyFragmentActivity) context).isFinishing()) {
                        ((StudyFragmentActivity) context).errorAsyn();
                    }
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DensityUtil.dismissDialog(progressDialog);
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();

                // Reached once Volley has used up the retry policy set below.
                if (context instanceof StudyFragmentActivity && !((StudyFragmentActivity) context).isFinishing()) {
                    ((StudyFragmentActivity) context).errorAsyn();
                }
            }
        };

        MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest("https://www.partyapp.example/dyej_app/classLearn/getWwcCourse.php", postParamStr, successListener, errorListener, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return new HashMap<String, String>();
            }
        };
        // 15 s timeout and one retry. Volley adds 15 000 × 1.0 ms, so the retry waits up to 30 s,
        // about 45 s before errorAsyn fires.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1.0f));
        requestQueue.add(jsonObjectRequest);


    }

    /**
     * HashMap order makes the pair order unspecified. Uri.Builder percent-encodes each key and
     * value, and only the query part is returned.
     */
    private String appendParameter(String url, Map<String, String> params) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().getEncodedQuery();

    }
}
