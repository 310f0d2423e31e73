/*
 * Two-step flow for a forgotten or changed password: request an SMS code for an account number,
 * then check it. The "type" extra sets the title ("true" for a forgotten password, anything else
 * for a change) and is passed on. SmsCodeasyn and VerifyVcodeasyn report back through sendSuccess
 * and verifySuccess. After a successful check, the account, code and type go to ForgetNextActivity
 * and this screen closes.
 */
package com.valletro.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valletro.asyn.SmsCodeasyn;
import com.valletro.asyn.VerifyVcodeasyn;
import com.valletro.building.R;
import com.valletro.util.ToastUtils;

/**
 * @Description: 忘记密码 / 修改密码（type "true" 来自登录页，"false" 来自我的页面）：获取并校验验证码
 */
public class ForgetActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private EditText forget_account, forget_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        // The title bar color comes from changeColorUtil, a field of the base activity.
        findViewById(R.id.title_bar_layout).setBackgroundColor(changeColorUtil.color());
        ((TextView) findViewById(R.id.title_text)).setText("true".equals(getIntent().getStringExtra("type")) ? "忘记密码" : "修改密码");
        forget_account = (EditText) findViewById(R.id.forget_account);
        forget_code = (EditText) findViewById(R.id.forget_code);
        findViewById(R.id.leftBtn).setOnClickListener(this);
        findViewById(R.id.forget_getcode).setOnClickListener(this);
        findViewById(R.id.forget_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, including Back, because both code actions need it.
        String memno = forget_account.getText().toString().trim();
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.forget_getcode:
                // Checked after trimming, so an account of only spaces counts as empty.
                if (TextUtils.isEmpty(memno)) {
                    ToastUtils.showShort(this, "请输入账号");
                    return;
                }
                new SmsCodeasyn(this).postHttp(application.getRequestQueue(), memno);
                break;
            case R.id.forget_next:
                // Both the account and the code are required before the check request is sent.
                if (TextUtils.isEmpty(memno) || TextUtils.isEmpty(forget_code.getText().toString().trim())) {
                    ToastUtils.showShort(this, "请输入账号和验证码");
                    return;
                }
                new VerifyVcodeasyn(this).postHttp(application.getRequestQueue(), memno, forget_code.getText().toString().trim());
                break;
        }
    }

    /** 验证码已发送 */
    public void sendSuccess() {
        forget_code.requestFocus();
    }

    /** 验证码正确：设置新密码 */
    public void verifySuccess() {
        // Reads the fields again when the callback arrives, so any edits made while the request
        // was pending are what gets passed on.
        Intent intent = new Intent(this, ForgetNextActivity.class);
        intent.putExtra("memno", forget_account.getText().toString().trim());
        intent.putExtra("vcode", forget_code.getText().toString().trim());
        intent.putExtra("type", getIntent().getStringExtra("type"));
        startActivity(intent);
        // Finishing here means Back from the next screen skips this one.
        finish();
    }
}
