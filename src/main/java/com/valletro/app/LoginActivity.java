/*
 * Signs the user in. The account and password boxes are checked and sent with Loginasyn. Its
 * success callback stores the login through saveLogin and then asks GetClassIdasyn for class data.
 * getClassId saves that data with WelcomeActivity.saveClassId, opens MainActivity and closes this
 * screen. saveLogin is static so ForgetNextActivity can reuse it after a reset, and the PHONE
 * value it writes is what onCreate puts back into the account box next time.
 */
package com.valletro.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.valletro.asyn.GetClassIdasyn;
import com.valletro.asyn.Loginasyn;
import com.valletro.building.R;
import com.valletro.model.LoginModel;
import com.valletro.util.SPFUtile;
import com.valletro.util.ToastUtils;
import com.valletro.util.Util;

import java.util.HashMap;

/**
 * @Description: 登录
 */
public class LoginActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private EditText login_account, login_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        login_account = (EditText) findViewById(R.id.login_account);
        login_password = (EditText) findViewById(R.id.login_password);
        // Pre-fills the account last stored by saveLogin under PHONE, so after one login only the
        // password needs typing.
        login_account.setText(SPFUtile.getSharePreferensFinals(ConstGloble.PHONE, this));
        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.forget_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                // The account is trimmed but the password is not, so leading or trailing spaces
                // stay part of the password.
                String memno = login_account.getText().toString().trim();
                String password = login_password.getText().toString();
                if (TextUtils.isEmpty(memno) || TextUtils.isEmpty(password)) {
                    ToastUtils.showShort(this, "请输入账号和密码");
                    return;
                }
                // The device id from Util.getUniquePsuedoID and the fixed strings after it are
                // passed as they stand.
                new Loginasyn(this).postHttp(memno, password, Util.getUniquePsuedoID(), "Android", "", "0", "", "1");
                break;
            case R.id.forget_tv:
                Intent intent = new Intent(this, ForgetActivity.class);
                // The extra is the string "true", not a boolean, so the receiving screen has to
                // read it with getStringExtra.
                intent.putExtra("type", "true");
                startActivity(intent);
                break;
        }
    }

    public void success(LoginModel model) {
        // Reads the boxes again at callback time, so the saved account is the trimmed text,
        // matching what was sent unless it was edited meanwhile.
        saveLogin(this, model, login_account.getText().toString().trim(), login_password.getText().toString());
        new GetClassIdasyn(this).postHttp(application.getRequestQueue());
    }

    public void getClassId(String msg, String code, String class_id, String version_notice, String url,
                           String force_update, String is_manager) {
        WelcomeActivity.saveClassId(this, code, class_id, version_notice, url, force_update);
        // Unlike ForgetNextActivity, no task flags are set here; only this screen is finished
        // before MainActivity shows.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /** 保存登录信息：会员、班级配色，以及账号密码（登录失效时重新登录用） */
    public static void saveLogin(Context context, LoginModel model, String memno, String password) {
        // TOKEN through IS_CUSTOM are always overwritten, even when the model field is null. The
        // three optional keys below are written only when non-empty, so a login answer with
        // back_color "" leaves the previously stored COLOR in place.
        HashMap<String, String> sp_content = new HashMap<String, String>();
        sp_content.put(ConstGloble.TOKEN, model.getToken());
        sp_content.put(ConstGloble.MEMID, model.getMemid());
        sp_content.put(ConstGloble.MEMNAME, model.getMemname());
        sp_content.put(ConstGloble.MEMNO, model.getMemno());
        sp_content.put(ConstGloble.FILEPATH, model.getFilepath());
        sp_content.put(ConstGloble.IS_CUSTOM, model.getIs_custom());
        if (!TextUtils.isEmpty(model.getBack_color())) {
            sp_content.put(ConstGloble.COLOR, model.getBack_color());
        }
        if (!TextUtils.isEmpty(model.getBack_color_rgb())) {
            sp_content.put(ConstGloble.RGB, model.getBack_color_rgb());
        }
        if (!TextUtils.isEmpty(model.getClass_id())) {
            sp_content.put(ConstGloble.CLASS_ID, model.getClass_id());
        }
        // PHONE and PASSWORD come from the caller, not the model: the trimmed account box here, or
        // the memno extra in ForgetNextActivity.
        sp_content.put(ConstGloble.PHONE, memno);
        sp_content.put(ConstGloble.PASSWORD, password);
        SPFUtile.saveSharePreferensFinals(sp_content, context);
    }
}
