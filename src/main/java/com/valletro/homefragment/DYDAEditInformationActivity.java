/*
 * Edits an existing member record or creates a new one, depending on the "type" intent extra. With
 * type 1, the form is pre-filled through DYDAInformationasyn and later sent to the modify
 * endpoint. With any other value, the form starts blank and goes to the add endpoint. Sex and the
 * two dates are chosen through a bottom list dialog and a date picker, which write into the form
 * views and, for sex, into the sex field. The confirm view checks the required fields, then
 * postHttp builds the parameters and queues a Volley request. The reply either closes the screen
 * with RESULT_OK or shows the server message.
 */
package com.valletro.homefragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.valletro.app.BaseAppCompatActivity;
import com.valletro.asyn.DYDAInformationasyn;
import com.valletro.asyn.MyJsonObjectRequest;
import com.valletro.building.R;
import com.valletro.model.DYDAInfoModel;
import com.valletro.util.BottomListDialog;
import com.valletro.util.DateTimeUtil;
import com.valletro.util.SPFUtile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DYDAEditInformationActivity  extends BaseAppCompatActivity  implements View.OnClickListener {
    Context context;
    EditText name_tv;
    TextView sex_tv;
    TextView birthday_tv;
    TextView rdtime_tv;
    TextView tv_true;
    TextView szzb_tv;
    EditText zgqk_tv;
    EditText szgw_tv;
    EditText ygry_tv;
    EditText lxfs_tv;
    TextView tv_time;
    /**
     * Holds the last date picked, formatted as yyyy-MM-dd; the picker listener sets it and also
     * copies it into whichever view tv_time points at.
     */
    String mDate = "";
    BottomListDialog bottomListDialog;
    /**
     * Holds the sex code to submit: -1 until the user picks from the dialog, then 1 for the first
     * entry or 2 for the second. postHttp leaves it out while it is negative, and getInfor never
     * sets it, so an edited record keeps -1 unless the user picks again.
     */
    int sex = -1;
    /**
     * Holds the mode read from the "type" extra, defaulting to 0. A value of 1 means edit: the
     * form is pre-filled, memid is added to the request and the modify URL is chosen.
     */
    int type;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dyda_edit_information);
        context=this;
        initView();
        type = getIntent().getIntExtra("type",0);
        // Only edit mode fetches the existing record; asyn passes the class_id and memid extras to
        // the loader.
        if (type==1){
            asyn();
        }

    }
    public void asyn(){
        new DYDAInformationasyn(this).postHttp(application.getRequestQueue(),getIntent().getStringExtra("class_id"),getIntent().getStringExtra("memid"));
    }
    private void initView() {
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        name_tv=(EditText) findViewById(R.id.name_tv);
        sex_tv=(TextView) findViewById(R.id.sex_tv);
        sex_tv.setOnClickListener(this);
        birthday_tv=(TextView) findViewById(R.id.birthday_tv);
        birthday_tv.setOnClickListener(this);
        rdtime_tv=(TextView) findViewById(R.id.rdtime_tv);
        rdtime_tv.setOnClickListener(this);
        tv_true=(TextView) findViewById(R.id.tv_true);
        tv_true.setOnClickListener(this);
        szzb_tv=(TextView) findViewById(R.id.szzb_tv);
        zgqk_tv=(EditText) findViewById(R.id.zgqk_tv);
        szgw_tv=(EditText) findViewById(R.id.szgw_tv);
        ygry_tv=(EditText) findViewById(R.id.ygry_tv);
        lxfs_tv=(EditText) findViewById(R.id.lxfs_tv);
    }
        /**
         * Copies a fetched DYDAInfoModel into the form. Sex codes "1" and "2" map to the same two
         * labels the dialog offers, and any other code leaves the label as it was. Only the label
         * changes; the sex field keeps its value.
         */
        public void getInfor(DYDAInfoModel model){
            name_tv.setText(model.getMeminfo().getName());
            if (model.getMeminfo().getSex().equals("1")){
                sex_tv.setText("男");
            }else if (model.getMeminfo().getSex().equals("2")){
                sex_tv.setText("女");
            }
            birthday_tv.setText(model.getMeminfo().getBirthday());
            rdtime_tv.setText(model.getMeminfo().getJoin_dang_time());
            szzb_tv.setText(model.getMeminfo().getClass_name());
            zgqk_tv.setText(model.getMeminfo().getOn_duty());
            szgw_tv.setText(model.getMeminfo().getJob());
            ygry_tv.setText(model.getMeminfo().getHonor());
            lxfs_tv.setText(model.getMeminfo().getMemno());
        }
    /**
     * Opens a year-month-day picker bounded from 1 January 1900 to today and starting on today.
     * tv_time records the target view, so the single listener fills whichever of birthday_tv or
     * rdtime_tv opened it; for example, picking 5 March 1990 writes "1990-03-05".
     */
    private void selectDate(final TextView tv) {
        tv_time = tv;
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // getMonth is zero-based, as Calendar.set expects, so the upper bound is exactly today's
        // date.
        endDate.set(getYear(), getMonth(), getDay());
        TimePickerBuilder builder = new TimePickerBuilder(context,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mDate = DateTimeUtil.format(date, "yyyy-MM-dd");
                        tv_time.setText(mDate);
                    }
                });
        // The flags follow the picker's column order: year, month, day, hour, minute, second. Only
        // the three date columns are shown.
        boolean[] type = new boolean[]{true, true, true, false, false,
                false};
        builder.setType(type);
        builder.setDate(endDate)
                .setRangDate(startDate, endDate).build().show();
    }
    private void showBottomListDialog() {
        // Creates the dialog once and reuses it; the listener and values are set again on every
        // show.
        if (bottomListDialog == null) {
            bottomListDialog = new BottomListDialog(context);
        }
        bottomListDialog.setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
            @Override
            public void click(int position) {
                // Position 0 becomes code 1 and position 1 becomes code 2, the same codes getInfor
                // reads from the model.
                sex=position+1;
               if (position==0){
                   sex_tv.setText("男");
               }else {
                   sex_tv.setText("女");
               }
                bottomListDialog.dismiss();
            }
        });
        List<String> value = new ArrayList<>();
        value.add("男");
        value.add("女");
        bottomListDialog.setValue(value);
        bottomListDialog.show();
    }
    /**
     * Each of these three getters reads a fresh Calendar, giving today's year, zero-based month
     * and day of month for the picker bound.
     */
    public int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sex_tv:
                showBottomListDialog();
                break;
            case R.id.birthday_tv:
                selectDate(birthday_tv);
            break;
            case R.id.rdtime_tv:
                selectDate(rdtime_tv);
                break;
            case R.id.tv_true:
                // The name field and lxfs_tv are required. If either is empty, a toast is shown
                // and the handler returns before any request is built.
                if (TextUtils.isEmpty(name_tv.getText().toString())){
                    Toast.makeText(context,"请输入姓名",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(lxfs_tv.getText().toString())){
                    Toast.makeText(context,"请输入联系方式",Toast.LENGTH_SHORT).show();
                    return;
                }
                postHttp();
                break;
        }
    }

    /**
     * Always sends the token from shared preferences, class_id, realname and memno. memid is added
     * only in edit mode, and sex only once it has been picked. Each optional text field is added
     * only when non-empty, so blank fields are omitted rather than sent as empty strings.
     */
    public void postHttp() {
       String url;
        Map<String, String> params = new HashMap<String, String>();
        params.put("token",SPFUtile.getSharePreferensFinals("token",context));
        params.put("class_id",getIntent().getStringExtra("class_id"));
        params.put("realname", name_tv.getText().toString());
        params.put("memno",lxfs_tv.getText().toString());
        if (type==1){
            params.put("memid",getIntent().getStringExtra("memid"));
        }
        if (sex>=0){
            params.put("sex",sex+"");
        }
        if (!TextUtils.isEmpty(birthday_tv.getText().toString())){
            params.put("birthday",birthday_tv.getText().toString());
        }
        if (!TextUtils.isEmpty(rdtime_tv.getText().toString())){
            params.put("join_dang_time",rdtime_tv.getText().toString());
        }

        if (!TextUtils.isEmpty(zgqk_tv.getText().toString())){
            params.put("on_duty",zgqk_tv.getText().toString());
        }
        if (!TextUtils.isEmpty(szgw_tv.getText().toString())){
            params.put("job",szgw_tv.getText().toString());
        }
        if (!TextUtils.isEmpty(ygry_tv.getText().toString())){
            params.put("honor",ygry_tv.getText().toString());
        }

        // Joins the map into one parameter string with MyJsonObjectRequest.appendParameter; that
        // string is what gets handed to the request constructor.
        String postParamStr = MyJsonObjectRequest.appendParameter(
                "http://route.showapi.com/213-3", params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Treats the reply as success only when returncode equals the string "0". In
                    // that case the message is shown, RESULT_OK tells the caller the record
                    // changed, and the screen closes. Any other code shows returnmsg and keeps the
                    // form open for correction. A reply missing these keys is only logged.
                    if ("0".equals(response.get("returncode"))) {
                        Toast.makeText(context,response.getString("returnmsg"),Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }else {
                        Toast.makeText(context,response.getString("returnmsg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error (timeout, no connection, HTTP error status) shows the same
                // generic no-network text.
                Toast.makeText(context, R.string.app_nonetwork,
                        Toast.LENGTH_SHORT).show();
            }
        };

        // Chooses the endpoint from type: 1 modifies the existing member, and any other value adds
        // a new one.
        if (type==1){
            url ="https://www.party-server.example/api/zbyd/modifyMember.php";
        }else {
            url ="https://www.party-server.example/api/zbyd/addDyInfo.php";
        }

        MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(url,
                postParamStr,
                listener, errorListener,
                context) {
            // Returns an empty map, so this override contributes no form fields of its own.
            protected java.util.Map<String, String> getParams()
                    throws AuthFailureError {
                java.util.Map<String, String> params1 = new HashMap<String, String>();
                return params1;
            };
        };
        // Sets a 15-second timeout, one retry and a backoff multiplier of 1.0, so the retry also
        // waits 15 seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));

        application.getRequestQueue().add(jsonObjectRequest);
    }
    @Override
    protected void onDestroy() {
        // Hides the soft keyboard before the window is destroyed, since one of the EditTexts may
        // still hold focus.
        hideKeyboard(this);
        super.onDestroy();
    }
    /**
     * Uses the decor view's window token, so it works whichever view in the activity has focus;
     * flag 0 means no special hide condition.
     */
    public static void  hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
