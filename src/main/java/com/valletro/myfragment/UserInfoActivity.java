/*
 * Starts a member-info request on create. getMemInfo fills the screen from a LoginModel: a
 * two-line nickname/account text and a circular avatar. Until that data arrives the fields stay as
 * the layout defines them.
 */
package com.valletro.myfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.BaseAppCompatActivity;
import com.valletro.asyn.GetMemInfoasyn;
import com.valletro.building.R;
import com.valletro.model.LoginModel;
import com.valletro.viewutil.CircleImageView;

/**
 * @Description: 个人信息：头像、昵称、账号；返回后我的页面刷新
 */
public class UserInfoActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        findViewById(R.id.title_bar_layout).setBackgroundColor(changeColorUtil.color());
        ((TextView) findViewById(R.id.title_text)).setText("个人信息");
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Uses the application's shared request queue and passes this activity so the request can
        // reach getMemInfo.
        new GetMemInfoasyn(this).postHttp(application.getRequestQueue());
    }

    /**
     * Public so the request can deliver its result. The avatar URL is a fixed host followed by
     * filepath, loaded with the application's getOptionsMR display options.
     */
    public void getMemInfo(LoginModel model) {
        ((TextView) findViewById(R.id.userinfo_text)).setText("昵称：" + model.getMemname() + "\n账号：" + model.getMemno());
        ImageLoader.getInstance().displayImage("http://media.party-app.example/" + model.getFilepath(),
                (CircleImageView) findViewById(R.id.userinfo_logo), application.getOptionsMR());
    }
}
