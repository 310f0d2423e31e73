/*
 * Shows the address passed in the "url" extra and, on the share button, opens the share dialog
 * with that address. The dialog title is built from the app name and the last argument is empty.
 * The activity is its own click listener and dispatches by view id.
 */
package com.valletro.myfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.share.util.ShareDialogUtil;
import com.valletro.app.BaseAppCompatActivity;
import com.valletro.building.R;

/**
 * @Description: 分享应用：显示分享地址，点击分享
 */
public class ShareAppActivity extends BaseAppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_app);
        findViewById(R.id.title_bar_layout).setBackgroundColor(changeColorUtil.color());
        ((TextView) findViewById(R.id.title_text)).setText("分享应用");
        ((TextView) findViewById(R.id.share_url)).setText(getIntent().getStringExtra("url"));
        // Both buttons use this activity as listener, and onClick tells them apart by id.
        findViewById(R.id.leftBtn).setOnClickListener(this);
        findViewById(R.id.share_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.share_btn:
                // The url extra is read from the intent again at click time, so the dialog gets
                // the same value that is displayed.
                ShareDialogUtil.shareDialog(this, "推荐你使用" + getString(R.string.app_name),
                        getIntent().getStringExtra("url"), getString(R.string.app_name), "");
                break;
        }
    }
}
