/*
 * Fetches a signature string from the server and delivers it to whichever of four screens asked
 * for it. postHttp encodes the stored token into a query string and queues a MyJsonObjectRequest.
 * On returncode "0", the listener passes the response's sign value to getSign on UserInfoActivity,
 * SponsorLiveActivity, MyQuizActivity or ZBYDXCActivity, provided that activity is not finishing.
 * Any other returncode shows the server's returnmsg as a toast.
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
import com.valletro.building.R;
import com.valletro.homefragment.MyQuizActivity;
import com.valletro.homefragment.SponsorLiveActivity;
import com.valletro.homefragment.ZBYDXCActivity;
import com.valletro.myfragment.UserInfoActivity;
import com.valletro.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSignasyn {
    private Context context;

    public GetSignasyn(Context context) {
        this.context = context;
    }

    public void postHttp(RequestQueue requestQueue) {
        Map<String, String> params = new HashMap<>();
        String token = SPFUtile.getSharePreferensFinals("token", context);
        params.put("token", token);

        String postParamStr = appendParameter("http://route.showapi.com/213-3", params);
        Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Compared as the string "0". A missing returncode throws JSONException into
                    // the catch, and no screen is notified.
                    if ("0".equals(response.get("returncode"))) {
                        // toString turns any JSON type of sign into text. A missing sign throws
                        // JSONException before getSign is called. Each type check is independent.
                        if (context instanceof UserInfoActivity && !((UserInfoActivity) context).isFinishing()) {
                            ((UserInfoActivity) context).getSign(response.get("sign").toString());
                        }
                        if (context instanceof SponsorLiveActivity && !((SponsorLiveActivity) context).isFinishing()) {
                            ((SponsorLiveActivity) context).getSign(response.get("sign").toString());
                        }
                        if (context instanceof MyQuizActivity && !((MyQuizActivity) context).isFinishing()) {
                            ((MyQuizActivity) context).getSign(response.get("sign").toString());
                        }
                        if (context instanceof ZBYDXCActivity && !((ZBYDXCActivity) context).isFinishing()) {
                            ((ZBYDXCActivity) context).getSign(response.get("sign").toString());
                        }

                    } else {

                        // getString throws if returnmsg is also missing, so such a response only
                        // prints a stack trace.
                        Toast.makeText(context, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A network failure after retries only shows a toast. No getSign call is made, so
                // the calling screen receives no failure callback.
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }
        };

        MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest("https://www.partyapp.example/dyej_app/cos/getCosSign.php", postParamStr, successListener, errorListener, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return new HashMap<String, String>();
            }
        };
        // 15 s timeout and one retry; with multiplier 1.0, Volley lets the retry wait up to 30 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1.0f));
        requestQueue.add(jsonObjectRequest);


    }

    /**
     * Keeps only the percent-encoded query, in HashMap order, so the base URL passed in is
     * discarded.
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
