/*
 * Takes one line of text and submits it. onCreate inflates the layout, sets up the two title-bar
 * buttons and tints the bar. The right button posts the trimmed text through addCommentasyn, with
 * course, comment and class ids from the launching Intent. sucess then returns result code 1 and
 * closes; the left button closes without setting a result.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valletro.app.BaseAppCompatActivity;
import com.valletro.asyn.addCommentasyn;
import com.valletro.building.R;
import com.valletro.model.getDiscussDetailModel;

import org.json.JSONObject;

public class PingLunCommentActivity extends BaseAppCompatActivity implements View.OnClickListener {

    EditText pinglun_et;
    TextView title_text;
    Button leftBtn;
    Button rightBtn;
    private RelativeLayout title_bar_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinglun_enter);
        initView();
        changeColor();
    }

    public void changeColor() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        // The bar colour comes from the base class's changeColorUtil.
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
    }

    @SuppressLint("NewApi")
    private void initView() {

        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        leftBtn.setBackground(null);
        leftBtn.setText("取消");
        leftBtn.setTextSize(13);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("评论");

        rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        rightBtn.setBackground(null);
        rightBtn.setText("确定");
        rightBtn.setTextSize(13);

        pinglun_et = (EditText) findViewById(R.id.pinglun_et);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightBtn:
                // Whitespace-only input counts as empty: a toast is shown and nothing is sent.
                if (TextUtils.isEmpty(pinglun_et.getText().toString().trim())) {
                    Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // course_id, comment_id and class_id come from the starting Intent, and a missing
                // extra is passed on as null. The remaining arguments are fixed literals.
                new addCommentasyn(PingLunCommentActivity.this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("course_id"), pinglun_et.getText().toString().trim(), getIntent().getStringExtra("comment_id"), "1", "", "0", getIntent().getStringExtra("class_id"));
                break;
            case R.id.leftBtn:
                finish();
                break;
            default:
                break;

        }

    }

    /**
     * Completion callback. Setting result code 1 before finishing tells the launching screen that
     * a post went through.
     */
    public void sucess(getDiscussDetailModel model, String app, JSONObject result) {
        setResult(1);
        finish();
    }


}
