/*
 * Base activity that registers itself with MyApplication's activity collection on creation, gives
 * subclasses a ChangeColorUtil and sets up ImmersionBar status-bar styling. That styling is
 * reapplied on resume and on configuration change and released on destroy.
 */
package com.valletro.app;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.gyf.barlibrary.ImmersionBar;
import com.valletro.util.ChangeColorUtil;

public class BaseAppCompatActivity extends AppCompatActivity {

    public MyApplication application;
    public RequestQueue mQueue;
    public ChangeColorUtil changeColorUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application context to be a MyApplication instance; otherwise it
        // throws ClassCastException before the activity is registered.
        application = (MyApplication) getApplicationContext();
        //将当前Activity加入Application 集合中
        application.addActivity(this);
        changeColorUtil=new ChangeColorUtil(this);

        ImmersionBar.with(this).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImmersionBar.with(this).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ImmersionBar.with(this).init();
    }
}
