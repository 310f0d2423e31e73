/*
 * Shows the app name and the installed version name under a title bar tinted with the theme color;
 * the left button closes the screen.
 */
package com.valletro.myfragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valletro.app.BaseAppCompatActivity;
import com.valletro.building.R;

/**
 * @Description: 关于我们：应用名称和版本
 */
public class AboutActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // changeColorUtil comes from the base activity and supplies the same theme color used by
        // the other screens.
        findViewById(R.id.title_bar_layout).setBackgroundColor(changeColorUtil.color());
        ((TextView) findViewById(R.id.title_text)).setText("关于我们");
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Stays empty if the package lookup throws, so the text then ends with the version label
        // and nothing after it instead of failing.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.about_text)).setText(getString(R.string.app_name) + "\n版本 " + version);
    }
}
