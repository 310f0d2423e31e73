/*
 * Shown when the login has lapsed; setFinishOnTouchOutside(false) stops a touch outside from
 * closing it. The relogin button sends the phone number and password stored in preferences, plus a
 * device id and fixed flags, through Loginasyn, which calls success. The other button opens the
 * login page in a new task and clears the current one.
 */
package com.valletro.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valletro.asyn.Loginasyn;
import com.valletro.building.R;
import com.valletro.model.LoginModel;
import com.valletro.util.SPFUtile;
import com.valletro.util.Util;

/**
 * @Description: 登录失效：用保存的账号密码重新登录，或去登录页
 */
public class DialogActivity extends BaseAppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        setFinishOnTouchOutside(false);
        findViewById(R.id.dialog_relogin).setOnClickListener(this);
        findViewById(R.id.dialog_other).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_relogin:
                // The trailing arguments "Android", "", "0", "", "1" are passed unchanged.
                new Loginasyn(this).postHttp(SPFUtile.getSharePreferensFinals(ConstGloble.PHONE, this),
                        SPFUtile.getSharePreferensFinals(ConstGloble.PASSWORD, this), Util.getUniquePsuedoID(),
                        "Android", "", "0", "", "1");
                break;
            case R.id.dialog_other:
                Intent intent = new Intent(this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back
                // does not lead to the lapsed screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Saves the model and credentials through LoginActivity.saveLogin, then closes so the screen
     * underneath shows again.
     */
    public void success(LoginModel model, String memno, String password) {
        LoginActivity.saveLogin(this, model, memno, password);
        finish();
    }
}
