/*
 * Sets a new password for the account named by the memno Intent extra, then signs the user
 * straight in. Submitting sends memno, the vcode extra and the typed password through
 * Resetpwdeasyn. Its success callback stores the login with LoginActivity.saveLogin and then sends
 * GetClassIdasyn. That request's getClassId callback stores class data and opens MainActivity in a
 * fresh task.
 */
package com.valletro.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valletro.asyn.GetClassIdasyn;
import com.valletro.asyn.Resetpwdeasyn;
import com.valletro.building.R;
import com.valletro.model.LoginModel;
import com.valletro.util.ToastUtils;

/**
 * @Description: 设置新密码，成功后登录进入首页
 */
public class ForgetNextActivity extends BaseAppCompatActivity implements View.OnClickListener {
    /**
     * Read when submitting and again in success, so it must still hold the new password when the
     * reset answer arrives.
     */
    private EditText forget_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_next);
        findViewById(R.id.title_bar_layout).setBackgroundColor(changeColorUtil.color());
        ((TextView) findViewById(R.id.title_text)).setText("设置新密码");
        forget_password = (EditText) findViewById(R.id.forget_password);
        findViewById(R.id.leftBtn).setOnClickListener(this);
        findViewById(R.id.forget_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.forget_submit:
                // Only an empty box is refused; the text is not trimmed, so a password of spaces
                // is sent as typed.
                if (TextUtils.isEmpty(forget_password.getText().toString())) {
                    ToastUtils.showShort(this, "请输入新密码");
                    return;
                }
                // memno and vcode are read from the Intent that opened this screen, so a missing
                // extra is passed on as null.
                new Resetpwdeasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("memno"),
                        forget_password.getText().toString(), getIntent().getStringExtra("vcode"), "0");
                break;
        }
    }

    public void success(LoginModel model) {
        // The password saved is the box's text when the response arrives, which matches what was
        // sent unless the box was edited while waiting.
        LoginActivity.saveLogin(this, model, getIntent().getStringExtra("memno"), forget_password.getText().toString());
        new GetClassIdasyn(this).postHttp(application.getRequestQueue());
    }

    public void getClassId(String msg, String code, String class_id, String version_notice, String url,
                           String force_update, String is_manager) {
        WelcomeActivity.saveClassId(this, code, class_id, version_notice, url, force_update);
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the whole task first, so this screen and the
        // screens before it are gone and Back from MainActivity leaves the app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
