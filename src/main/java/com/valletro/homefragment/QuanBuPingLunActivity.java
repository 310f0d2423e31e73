/*
 * Shows the entries returned by getFirstCommentasyn for one course. onCreate sets up the title bar
 * and the pinglun trigger, then asynComment requests data using course_id and class_id from the
 * Intent. getInfor receives the list and rebuilds the container from a new PingLunUtil. A return
 * from PingLunCommentActivity or a delSuccess callback triggers a new fetch. Each fetch replaces
 * the shown content rather than appending to it.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.app.BaseAppCompatActivity;
import com.valletro.asyn.getFirstCommentasyn;
import com.valletro.building.R;
import com.valletro.model.getDiscussDetailModel;
import com.valletro.util.PingLunUtil;

import java.util.List;

public class QuanBuPingLunActivity extends BaseAppCompatActivity implements View.OnClickListener {

    Button leftBtn;
    TextView title_text;
    LinearLayout linear;

    TextView pinglun;

    PingLunUtil lunUtil;
    private RelativeLayout title_bar_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quanbupinglun);
        initView();
        changeColor();
        asynComment();
    }

    public void changeColor() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
    }

    @SuppressLint("NewApi")
    private void initView() {

        pinglun = (TextView) findViewById(R.id.pinglun);
        pinglun.setOnClickListener(this);
        pinglun.setVisibility(View.VISIBLE);
        linear = (LinearLayout) findViewById(R.id.linear);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("评论");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.pinglun:
                Intent it = new Intent(this, PingLunCommentActivity.class);
                it.putExtra("course_id", getIntent().getStringExtra("course_id"));
                it.putExtra("class_id", getIntent().getStringExtra("class_id"));
                // Passes an empty comment_id, which the entry screen forwards unchanged to
                // addCommentasyn.
                it.putExtra("comment_id", "");
                // Request code 1 is the value onActivityResult checks for.
                startActivityForResult(it, 1);
                break;
            default:
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so any return from the entry screen reloads the list,
        // including a cancel.
        if (requestCode == 1) {
            asynComment();
        }
    }

    public void getInfor(List<getDiscussDetailModel> list) {
        // Old content is removed first so that repeated loads do not stack copies.
        linear.removeAllViews();
        // Kept in lunUtil so that dianzhan can forward to it. The last argument is the fixed
        // string "2".
        lunUtil = new PingLunUtil(this, list, application.getRequestQueue(), getIntent().getStringExtra("course_id"), getIntent().getStringExtra("class_id"), "2");
        linear.addView(lunUtil.getView());
    }

    public void dianzhan(String app, String comment_id) {
        // Calls are dropped until the first load has arrived and lunUtil exists.
        if (lunUtil != null) {
            lunUtil.dianzhan(app, comment_id);
        }
    }

    public void asynComment() {
        // The course id is concatenated to an empty string, so a missing extra is sent as the text
        // "null" rather than a null reference.
        new getFirstCommentasyn(QuanBuPingLunActivity.this).postHttp(application.getRequestQueue(), "" + getIntent().getStringExtra("course_id"), "", "1", getIntent().getStringExtra("class_id"), "");
    }

    /**
     * The state value is not inspected; any delete callback reloads.
     */
    public void delSuccess(int state) {
        asynComment();
    }

}
