/*
 * Sends the trimmed feedback text through Yijianasyn with the shared request queue; success()
 * closes the screen and is public so the request can call it.
 */
package com.valletro.myfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valletro.app.BaseAppCompatActivity;
import com.valletro.asyn.Yijianasyn;
import com.valletro.building.R;

/**
 * @Description: 意见反馈：提交后显示服务器的提示并返回
 */
public class YiJianActivity extends BaseAppCompatActivity implements View.OnClickListener {
    /**
     * Kept as a field because onClick reads its text at submit time.
     */
    private EditText yijian_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yijian);
        findViewById(R.id.title_bar_layout).setBackgroundColor(changeColorUtil.color());
        ((TextView) findViewById(R.id.title_text)).setText("意见反馈");
        yijian_content = (EditText) findViewById(R.id.yijian_content);
        findViewById(R.id.leftBtn).setOnClickListener(this);
        findViewById(R.id.yijian_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.yijian_submit:
                // Text is trimmed before sending, and this method does not reject empty text.
                new Yijianasyn(this).postHttp(application.getRequestQueue(), yijian_content.getText().toString().trim());
                break;
        }
    }

    /** 提交成功 */
    public void success() {
        // Only closes the screen; any message shown on success comes from the caller.
        finish();
    }
}
