/*
 * Requests one page of the user's points details for a given date, ten records per page, and hands
 * the parsed result to ScoreDetailsActivity. postHttp builds the query with
 * MyJsonObjectRequest.appendParameter and queues the request. The success listener maps the whole
 * response onto ScoreDetailsBean with Gson and does not check returncode, so the activity receives
 * error responses too and must inspect them itself.
 */
package com.valletro.asyn;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.valletro.building.R;
import com.valletro.homefragment.ScoreDetailsActivity;
import com.valletro.homefragment.ScoreDetailsBean;
import com.valletro.util.SPFUtile;
import com.valletro.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetIntegralInfoAsyn {
    private Context context;


    public GetIntegralInfoAsyn(Context context) {
        this.context = context;

    }
    public void postHttp(RequestQueue requestQueue, String date, String page) {
        Map<String, String> params = new HashMap<>();
        String token = SPFUtile.getSharePreferensFinals("token", context);
        params.put("token", token);
        params.put("date", date);
        params.put("page", page);
        // Fixed page size; the caller advances page to fetch further records.
        params.put("limit","10");

        String postParamStr = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", params);
        Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Delivered whether or not the activity is finishing; any other context type
                // discards the response.
                if (context instanceof ScoreDetailsActivity){
                    Gson gson=new Gson();
                    ScoreDetailsBean scoreDetailsBean = gson.fromJson(response.toString(), ScoreDetailsBean.class);
                    ((ScoreDetailsActivity) context).result(scoreDetailsBean);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The only failure signal is this toast; the activity's result is not called.
                ToastUtils.showShort(context,context.getResources().getString(R.string.app_nonetwork));
            }
        };

        MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest("https://www.partyapp.example/dyej_app/classLearn/getIntegralInfo.php", postParamStr, successListener, errorListener, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return new HashMap<String, String>();
            }
        };
        // 15 s timeout and one retry, which Volley lengthens to 30 s with this 1.0 multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1.0f));
        requestQueue.add(jsonObjectRequest);
    }
}
