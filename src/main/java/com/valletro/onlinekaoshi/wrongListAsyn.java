/*
 * Fetches the question types of one subject, each with its count, and delivers them as
 * GetPracQuesBean objects to PostCollectActivity. postHttp opens a progress dialog, encodes token
 * and subject_id through appendParameter and queues the request. The Volley callbacks then close
 * the dialog and either parse the reply or report the failure. Every step uses the single context
 * given to the constructor, so that context has to be an Activity that can host the dialog and
 * receive the result.
 */
package com.valletro.onlinekaoshi;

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
import com.valletro.asyn.MyJsonObjectRequest;
import com.valletro.building.R;
import com.valletro.model.GetPracQuesBean;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class wrongListAsyn {
    private Context context;
    /**
     * Each successful response appends to this list, which is then handed whole to the activity.
     */
    List<GetPracQuesBean> list = new ArrayList<GetPracQuesBean>();
    private ProgressDialog progressDialog;

    public wrongListAsyn(Context context) {
        this.context = context;
    }

    /**
     * Unlike the per-type request, this takes no Context argument; dialog, toasts and delivery all
     * depend on the constructor's context.
     */
    public void postHttp(RequestQueue mRequestQueue, String subject_id) {

        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);//按返回键可以关闭对话框
        progressDialog.setCanceledOnTouchOutside(false);//设置对话框外面点击无效
        progressDialog.show();
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));

        Map<String, String> params = new HashMap<String, String>();
        params.put("token", SPFUtile.getSharePreferensFinals("token", context));
        params.put("subject_id", subject_id);

        String url = "http://route.showapi.com/213-3";
        String path = appendParameter(url, params);

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject arg0) {

                DensityUtil.dismissDialog(progressDialog);
                try {

                    // Only the string value "0" counts as success; a missing returncode throws
                    // into the catch with the dialog already closed.
                    if ("0".equals(arg0.get("returncode"))) {

                        DensityUtil.dismissDialog(progressDialog);

                        // Maps question_type to Qsttype, question_type_name to Qsttype_name and
                        // collect_num to Collect_num, with absent fields becoming empty strings.
                        JSONArray jsonArray = (JSONArray) arg0.get("quesTypeNumList");


                        for (int i = 0; i < jsonArray.length(); i++) {

                            GetPracQuesBean model = new GetPracQuesBean();
                            model.setQsttype(jsonArray.getJSONObject(i).optString("question_type", ""));
                            model.setQsttype_name(jsonArray.getJSONObject(i).optString("question_type_name", ""));
                            model.setCollect_num(jsonArray.getJSONObject(i).optString("collect_num", ""));
                            list.add(model);
                        }

                        // Delivered only when the context is a PostCollectActivity that is not
                        // finishing; any other context gets no result.
                        if (context instanceof PostCollectActivity && !((Activity) context).isFinishing()) {
                            ((PostCollectActivity) context).sp_classlist(list);
                        }


                    } else {
                        DensityUtil.dismissDialog(progressDialog);
                        // Any returncode other than "0" shows returnmsg; if returnmsg is absent,
                        // getString throws into the catch and no toast appears.
                        Toast toast = Toast.makeText(context, arg0.getString("returnmsg"), Toast.LENGTH_SHORT);
                        toast.show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener errorlistener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                DensityUtil.dismissDialog(progressDialog);
                // Timeouts and HTTP failures both end here with the same no-network toast.
                Toast toast = Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT);
                toast.show();
            }
        };

        MyJsonObjectRequest postRequest = new MyJsonObjectRequest("https://www.party-app.example/service/newexamWrongs/wrongList.php", path, listener, errorlistener, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // An empty form body: token and subject_id reach MyJsonObjectRequest only through
                // the path argument.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // At most two 15000 ms attempts, since there is one retry and a backoff multiplier of 1.0.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        mRequestQueue.add(postRequest);
    }

    // 把参数拼接成查询字符串
    private String appendParameter(String url, Map<String, String> params) {
        // Returns only the encoded query, such as token=x&subject_id=3; entry order follows
        // HashMap iteration.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().getEncodedQuery();
    }
}
