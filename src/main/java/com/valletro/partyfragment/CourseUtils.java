/*
 * Builds a self-contained featured-course block: it inflates courseutil, fills a non-scrolling
 * list from the given ImportantMap items and shows the section name and picture. getView then
 * returns the view for a host to add. One instance handles both the more button and the row clicks
 * of its own view. A row click picks its route from the item's url_type: a mini program through
 * the WeChat open SDK, an external ACTION_VIEW intent, or WebViewActivity.
 */
package com.valletro.partyfragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.adapter.CourseAdapter;
import com.valletro.app.MyApplication;
import com.valletro.building.R;
import com.valletro.homefragment.WebViewActivity;
import com.valletro.model.CommonIndexModel;
import com.valletro.viewutil.NoScrollListView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

@SuppressLint("InflateParams")
public class CourseUtils implements View.OnClickListener, AdapterView.OnItemClickListener {

    Context context;
    View view;
    TextView hot_new_tv;
    ImageView icon_iv;
    TextView again_tv;
    NoScrollListView no_scroll_listview;
    LinearLayout add_view;
    MyApplication application;
    //下面的精品课程的列表
    List<CommonIndexModel.ImportantMap> list;
    //推荐的精品课程的名称
    String Important_name;
    /**
     * Picture path appended to a fixed image host prefix in initVie.
     */
    String Important_pic;

    public CourseUtils(Context context, List<CommonIndexModel.ImportantMap> list, String Important_name, String Important_pic, MyApplication application) {
        this.context = context;
        // Inflated with a null parent, so the root's layout params come from whatever container
        // the host adds getView to.
        view = LayoutInflater.from(context).inflate(R.layout.courseutil, null);
        this.list = list;
        this.Important_name = Important_name;
        this.Important_pic = Important_pic;
        this.application = application;
        // Must run after the fields above are set, because it reads list, Important_name and
        // Important_pic.
        initVie(view);
    }

    public View getView() {
        return view;
    }


    public void initVie(View v) {


        no_scroll_listview = (NoScrollListView) v.findViewById(R.id.no_scroll_listview);
        // Not focusable, so the enclosing scroll container keeps focus instead of the embedded
        // list.
        no_scroll_listview.setFocusable(false);
        CourseAdapter commonAdapter = new CourseAdapter(context, list);
        no_scroll_listview.setAdapter(commonAdapter);
        commonAdapter.notifyDataSetChanged();
        no_scroll_listview.setOnItemClickListener(this);

        again_tv = (TextView) v.findViewById(R.id.again_tv);
        again_tv.setOnClickListener(this);

        hot_new_tv = (TextView) v.findViewById(R.id.hot_new_tv);
        hot_new_tv.setText(Important_name);
        icon_iv = (ImageView) v.findViewById(R.id.icon_iv);
        // Set as the background beneath the loaded image, so it shows while loading or if loading
        // fails.
        icon_iv.setBackgroundResource(R.drawable.rdxw_pic);
        ImageLoader.getInstance().displayImage("http://images.party-app.example/" + Important_pic, icon_iv, application.getOptions());

    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.again_tv:
                // Opens the full paged list, reusing the section name as its title.
                Intent intent = new Intent(context, HotNewListActivity.class);
                intent.putExtra("title", Important_name);
                context.startActivity(intent);
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        //2wx小程序（url字段为小程序原始id）3为普通跳转链接 其余用WebView打开

        if ("2".equals(list.get(arg2).getUrl_type())) {
            jumpWX(list.get(arg2).getUrl());
        } else if ("3".equals(list.get(arg2).getUrl_type())) {

            Uri uri = Uri.parse(list.get(arg2).getUrl());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets a plain non-Activity Context start the external handler.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        } else {
            Intent it = new Intent(context, WebViewActivity.class);
            it.putExtra("title", list.get(arg2).getTitle());
            it.putExtra("url", list.get(arg2).getUrl());
            context.startActivity(it);
        }
    }


    /**
     * Asks the SDK to open the release build of the mini program whose original id is the item's
     * url.
     */
    private void jumpWX(String id) {
        String appId = "YOUR_WECHAT_APP_ID"; // 填应用AppId
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = id; // 填小程序原始id
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
}
