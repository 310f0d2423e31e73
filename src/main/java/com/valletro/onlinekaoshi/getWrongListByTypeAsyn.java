/*
 * Requests one page of wrongly answered questions for a subject and question type, turns the reply
 * into getWrongListByTypeBean objects and hands them to whichever of four wrong-question
 * activities made the call. postHttp shows a progress dialog and encodes token, subject_id,
 * question_type, page and limit into a query string through appendParameter. It then queues a
 * MyJsonObjectRequest on the caller's Volley queue. Both the success and the error listener close
 * the same dialog field first. Each response appends to the instance's list, so one instance per
 * request keeps the results to a single page.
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
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getWrongListByTypeAsyn {

    /**
     * Used only for the saved token and the dialog's content view; the dialog itself, the toasts
     * and the result delivery use the con argument of postHttp.
     */
    private Context context;
    /**
     * Filled by onResponse and passed whole to the activity; nothing in this class clears it.
     */
    List<getWrongListByTypeBean> list = new ArrayList<getWrongListByTypeBean>();
    private ProgressDialog progressDialog;

    public getWrongListByTypeAsyn(Context context) {
        this.context = context;
    }

    public void postHttp(RequestQueue mRequestQueue, String subject_id, String question_type, final String page, final String limit, final String source,
                         final Context con) {

        // Built on con rather than the constructor context, so the dialog belongs to the calling
        // activity's window.
        progressDialog = new ProgressDialog(con);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);//按返回键可以关闭对话框
        progressDialog.setCanceledOnTouchOutside(false);//设置对话框外面点击无效
        progressDialog.show();
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));

        Map<String, String> params = new HashMap<String, String>();
        // The token is read from shared preferences under the key token on every call, so a newly
        // saved token is used by the next request.
        params.put("token", SPFUtile.getSharePreferensFinals("token", context));
        params.put("subject_id", subject_id);
        params.put("question_type", question_type);
        params.put("page", page);
        params.put("limit", limit);

        // appendParameter returns only the encoded query of this URL, so this address just gives
        // Uri something to parse; the request goes to the address passed to MyJsonObjectRequest
        // below.
        String url = "http://route.showapi.com/213-3";
        String path = appendParameter(url, params);

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject arg0) {

                // Closed before parsing, so a JSONException or an unexpected returncode still
                // leaves no spinner on screen.
                DensityUtil.dismissDialog(progressDialog);
                try {

                    // get throws JSONException when returncode is absent, which lands in the catch
                    // below; the comparison matches only the string value "0", not a JSON number.
                    if ("0".equals(arg0.get("returncode"))) {

                        // Each element of quesList becomes one bean, in server order.
                        JSONArray jsonArray = (JSONArray) arg0.get("quesList");


                        for (int i = 0; i < jsonArray.length(); i++) {

                            getWrongListByTypeBean model = new getWrongListByTypeBean();
                            // optString with an empty default turns absent fields into empty
                            // strings instead of aborting the loop, so an item without qstpic is
                            // still added.
                            model.setQstid(jsonArray.getJSONObject(i).optString("qstid", ""));
                            model.setWrong_id(jsonArray.getJSONObject(i).optString("wrong_id", ""));
                            model.setQstdesc(jsonArray.getJSONObject(i).optString("qstdesc", ""));
                            model.setAnswer_time(jsonArray.getJSONObject(i).optString("answer_time", ""));
                            model.setAnalysis(jsonArray.getJSONObject(i).optString("analysis", ""));
                            model.setMem_answer(jsonArray.getJSONObject(i).optString("mem_answer", ""));
                            model.setAnswer(jsonArray.getJSONObject(i).optString("answer", ""));
                            model.setOption1(jsonArray.getJSONObject(i).optString("option1", ""));
                            model.setOption2(jsonArray.getJSONObject(i).optString("option2", ""));
                            model.setOption3(jsonArray.getJSONObject(i).optString("option3", ""));
                            model.setOption4(jsonArray.getJSONObject(i).optString("option4", ""));
                            model.setOption5(jsonArray.getJSONObject(i).optString("option5", ""));
                            model.setOption6(jsonArray.getJSONObject(i).optString("option6", ""));
                            model.setCollect_flag(jsonArray.getJSONObject(i).optString("collect_flag", ""));
                            model.setQstpic(jsonArray.getJSONObject(i).optString("qstpic", ""));
                            list.add(model);
                        }

                        // Each activity type is checked separately and skipped if it is finishing,
                        // so a reply that arrives after the user leaves is dropped; a con of any
                        // other type gets nothing.
                        if (con instanceof WrongTitleRadioActivity && !((Activity) con).isFinishing()) {
                            ((WrongTitleRadioActivity) con).sp_classlist(list);
                        }

                        if (con instanceof WrongTitleMoreActivity && !((Activity) con).isFinishing()) {
                            ((WrongTitleMoreActivity) con).sp_classlist(list);
                        }

                        if (con instanceof NewWrongTitleRadioActivity && !((Activity) con).isFinishing()) {
                            ((NewWrongTitleRadioActivity) con).sp_classlist(list);
                        }

                        if (con instanceof NewWrongTitleMoreActivity && !((Activity) con).isFinishing()) {
                            ((NewWrongTitleMoreActivity) con).sp_classlist(list);
                        }


                    } else if ("-1".equals(arg0.get("returncode"))) {
                        // Only returncode "-1" shows the server's returnmsg; any other non-zero
                        // code ends with no message and the dialog already closed.
                        Toast toast = Toast.makeText(con, arg0.getString("returnmsg"), Toast.LENGTH_SHORT);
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
                // Timeouts and HTTP failures both end here with the same no-network toast.
                DensityUtil.dismissDialog(progressDialog);
                Toast toast = Toast.makeText(con, R.string.app_nonetwork, Toast.LENGTH_SHORT);
                toast.show();
            }
        };

        MyJsonObjectRequest postRequest = new MyJsonObjectRequest("https://www.party-app.example/service/newexamWrongs/getWrongListByType.php", path, listener, errorlistener, con) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // An empty form body: the parameters built above reach MyJsonObjectRequest only
                // through its path argument.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // 15000 ms timeout, one retry and a multiplier of 1.0, so there are at most two 15-second
        // attempts, about 30 seconds before onErrorResponse.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        mRequestQueue.add(postRequest);
    }

    // 把参数拼接成查询字符串
    private String appendParameter(String url, Map<String, String> params) {
        // Uri.Builder percent-encodes each key and value, so page=1 and subject_id=a b give
        // page=1&subject_id=a%20b; HashMap iteration leaves the parameter order unfixed.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().getEncodedQuery();
    }

}
