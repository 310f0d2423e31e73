/*
 * Loads study-progress figures for one class and hands them to TeamStudyScheduleActivity. postHttp
 * shows a progress dialog, builds an encoded query from class_id and the stored token, and queues
 * a MyJsonObjectRequest. The success listener dismisses the dialog and copies the summary fields
 * and the bzwkList object into one GetClassLearnInfoModel. It turns each byxxList entry into its
 * own model in the instance's list. The summary model and the list then go to the activity's
 * getinfor in a single call.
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
import com.valletro.building.R;
import com.valletro.homefragment.TeamStudyScheduleActivity;
import com.valletro.model.GetClassLearnInfoModel;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetClassLearnInfo {
    private Context context;
    /**
     * Created anew by each postHttp call and dismissed by whichever listener Volley invokes.
     */
    private ProgressDialog progressDialog;
    /**
     * Never cleared, so an instance used for several calls holds rows from every successful
     * response, and getinfor receives all of them.
     */
    private List<GetClassLearnInfoModel> list = new ArrayList<>();

    public GetClassLearnInfo(Context context) {
        this.context = context;
    }

    public void postHttp(RequestQueue requestQueue, String class_id) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        // The back key can cancel the dialog but a touch outside cannot. Cancelling only hides the
        // dialog; the queued request still runs and its listener still fires.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Set after show() because ProgressDialog builds its own layout when first shown, which
        // would replace a view set earlier.
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));
        Map<String, String> params = new HashMap<>();
        params.put("class_id", class_id);
        String token = SPFUtile.getSharePreferensFinals("token", context);
        params.put("token", token);

        // Only the encoded query is kept, so class_id=7 and token=ab give "class_id=7&token=ab" or
        // the reverse order.
        String postParamStr = appendParameter("http://route.showapi.com/213-3", params);
        Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DensityUtil.dismissDialog(progressDialog);
                try {
                    if ("0".equals(response.get("returncode"))) {
                        GetClassLearnInfoModel getClassLearnInfoModel = new GetClassLearnInfoModel();
                        // getString throws JSONException on any missing key, which skips the
                        // callback entirely; the dialog is already dismissed by then.
                        getClassLearnInfoModel.setQbxw(response.getString("qbxw"));
                        getClassLearnInfoModel.setKbsj(response.getString("kbsj"));
                        getClassLearnInfoModel.setWkzs(response.getString("wkzs"));
                        getClassLearnInfoModel.setXyzs(response.getString("xyzs"));
                        // bzwkList is expected to be a JSON object, and byxxList below a JSON
                        // array.
                        JSONObject jsonObject = (JSONObject) response.get("bzwkList");
                        getClassLearnInfoModel.setWxx(jsonObject.getString("wxx"));
                        getClassLearnInfoModel.setYxw(jsonObject.getString("yxw"));
                        getClassLearnInfoModel.setXxz(jsonObject.getString("xxz"));
                        getClassLearnInfoModel.setIfshow(jsonObject.getString("viewflag"));

                        JSONArray jsonArray = (JSONArray) response.get("byxxList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            GetClassLearnInfoModel data = new GetClassLearnInfoModel();
                            // Row fields use optString, so a missing sl, bfb or bfbms becomes an
                            // empty string instead of aborting the loop.
                            data.setSl(jsonArray.getJSONObject(i).optString("sl", ""));
                            data.setBfb(jsonArray.getJSONObject(i).optString("bfb", ""));
                            data.setBfbms(jsonArray.getJSONObject(i).optString("bfbms", ""));
                            list.add(data);
                        }

                        if (context instanceof TeamStudyScheduleActivity && !((TeamStudyScheduleActivity) context).isFinishing()) {
                            ((TeamStudyScheduleActivity) context).getinfor(getClassLearnInfoModel, list);
                        }
                    } else {
                        DensityUtil.dismissDialog(progressDialog);
                        // A non-zero returncode shows the server's returnmsg and sends nothing to
                        // the activity.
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
                DensityUtil.dismissDialog(progressDialog);
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }
        };

        MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest("https://www.partyapp.example/dyej_app/classLearn/getClassLearnInfo.php", postParamStr, successListener, errorListener, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return new HashMap<String, String>();
            }
        };
        // 15 s timeout with one retry. A backoff multiplier of 1.0 lets Volley double the timeout,
        // so the retry waits up to 30 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    private String appendParameter(String url, Map<String, String> params) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().getEncodedQuery();

    }
}
