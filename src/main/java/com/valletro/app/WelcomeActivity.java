/*
 * Start screen that chooses where to go. With a stored token it asks GetClassIdasyn for class data
 * and waits for getClassId; otherwise it goes straight to LoginActivity through getErrorClassId.
 * saveClassId is static and shared with LoginActivity and ForgetNextActivity, so all three paths
 * store class and version data the same way before opening MainActivity.
 */
package com.valletro.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valletro.asyn.GetClassIdasyn;
import com.valletro.building.R;
import com.valletro.util.SPFUtile;

import java.util.HashMap;

/**
 * @Description: 启动页：有登录信息时取班级信息进入首页，否则去登录
 */
public class WelcomeActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Only whether a token is stored is checked, and an empty string counts as no token.
        if (TextUtils.isEmpty(SPFUtile.getSharePreferensFinals(ConstGloble.TOKEN, this))) {
            getErrorClassId();
        } else {
            new GetClassIdasyn(this).postHttp(application.getRequestQueue());
        }
    }

    public void getClassId(String msg, String code, String class_id, String version_notice, String url,
                           String force_update, String is_manager) {
        // msg and is_manager are received but not stored.
        saveClassId(this, code, class_id, version_notice, url, force_update);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /** 登录失效或未登录 */
    public void getErrorClassId() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /** 保存班级和版本信息（我的页面的版本更新读取） */
    public static void saveClassId(Context context, String code, String class_id, String version_notice,
                                   String url, String force_update) {
        HashMap<String, String> sp_content = new HashMap<String, String>();
        // An empty class_id keeps the previously stored CLASS_ID. The four version values below
        // are always written, even when null.
        if (!TextUtils.isEmpty(class_id)) {
            sp_content.put(ConstGloble.CLASS_ID, class_id);
        }
        sp_content.put("welcome_code", code);
        sp_content.put("welcome_version_notice", version_notice);
        sp_content.put("welcome_app_url", url);
        sp_content.put("welcome_force_update", force_update);
        SPFUtile.saveSharePreferensFinals(sp_content, context);
    }
}
