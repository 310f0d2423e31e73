/*
 * Fetches the user's class information and routes it to the launch or login screen that started
 * the request. postHttp reads the stored token, turns it into an encoded query string with
 * appendParameter, and queues a MyJsonObjectRequestWelcome on the caller's Volley queue. The
 * listeners run later, when Volley delivers the response. On a returncode of "0" the listener
 * stores project_id through SPFUtile, then passes seven response fields to the matching activity's
 * getClassId. A returncode of "-99" reaches only WelcomeActivity's getErrorClassId. The context
 * passed to the constructor must be one of those activities for any result to arrive.
 */
package com.valletro.asyn;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valletro.app.ForgetNextActivity;
import com.valletro.app.LoginActivity;
import com.valletro.app.WelcomeActivity;
import com.valletro.building.R;
import com.valletro.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetClassIdasyn {
    private Context context;

    public GetClassIdasyn(Context context) {
        this.context = context;
    }

    public void postHttp(RequestQueue requestQueue) {
        Map<String, String> params = new HashMap<>();
        String token = SPFUtile.getSharePreferensFinals("token", context);
        params.put("token", token);

        // Only the encoded query of the built URI is kept, so this base URL never reaches the
        // request; for example, a token of "ab c" becomes "token=ab%20c".
        String postParamStr = appendParameter("http://route.showapi.com/213-3", params);
        Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // response.get throws JSONException when returncode is absent, which lands in
                    // the catch with no callback. The comparison is against the string "0", so a
                    // numeric 0 in the JSON does not match.
                    if ("0".equals(response.get("returncode"))) {
                        HashMap<String, String> data = new HashMap<>();
                        data.put("project_id", response.optString("project_id"));
                        SPFUtile.saveSharePreferensFinals(data, context);
                        // The isFinishing check keeps a late response from driving an activity
                        // that is already closing. The three type checks are independent, and each
                        // passes the same fields, with missing ones as empty strings.
                        if (context instanceof WelcomeActivity && !((WelcomeActivity) context).isFinishing()) {
                            ((WelcomeActivity) context).getClassId(response.optString("msg", ""), response.optString("code", ""),
                                    response.optString("class_id", ""), response.optString("version_notice", "")
                                    , response.optString("url", ""), response.optString("force_update", ""),
                                    response.optString("is_manager", ""));
                        }
                        if (context instanceof LoginActivity && !((LoginActivity) context).isFinishing()) {
                            ((LoginActivity) context).getClassId(response.optString("msg", ""), response.optString("code", ""),
                                    response.optString("class_id", ""), response.optString("version_notice", "")
                                    , response.optString("url", ""), response.optString("force_update", ""),
                                    response.optString("is_manager", ""));
                        }
                        if (context instanceof ForgetNextActivity && !((ForgetNextActivity) context).isFinishing()) {
                            ((ForgetNextActivity) context).getClassId(response.optString("msg", ""), response.optString("code", ""),
                                    response.optString("class_id", ""), response.optString("version_notice", "")
                                    , response.optString("url", ""), response.optString("force_update", ""),
                                    response.optString("is_manager", ""));

                        }
                    } else if ("-99".equals(response.get("returncode"))) {
                        // Any returncode other than "0" or "-99" is dropped without notice.
                        if (context instanceof WelcomeActivity && !((WelcomeActivity) context).isFinishing()) {
                            ((WelcomeActivity) context).getErrorClassId();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }
        };

        MyJsonObjectRequestWelcome jsonObjectRequest = new MyJsonObjectRequestWelcome("https://www.partyapp.example/dyej_app/appCustom/getClassInfo.php", postParamStr, successListener, errorListener, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns an empty map, so nothing is supplied through Volley's getParams hook;
                // the parameters travel only in postParamStr.
                return new HashMap<String, String>();
            }
        };
        // 15 s timeout and one retry. With a backoff multiplier of 1.0, Volley adds 15 000 × 1.0
        // ms to the timeout, so the retry waits up to 30 s, about 45 s in all.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1.0f));
        requestQueue.add(jsonObjectRequest);


    }

    /**
     * HashMap iteration order is unspecified, so the order of the pairs in the query is not fixed.
     * Keys and values are percent-encoded by Uri.Builder.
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
