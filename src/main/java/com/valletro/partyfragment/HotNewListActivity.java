/*
 * Shows a paged, pull-to-refresh list of featured course items, titled by the title extra. asyn
 * sends the current page through getImportantShateListAsyn, which calls back into
 * getImportantShateList with the loaded items. That method ends the refresh and load-more
 * animations, replaces or appends the rows depending on page, and decides whether more pages may
 * be requested. A pull-down resets page to 1 and load-more increments it before each request, so
 * page names the page whose reply is awaited.
 */
package com.valletro.partyfragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.adapter.CourseAdapter;
import com.valletro.app.BaseAppCompatActivity;
import com.valletro.asyn.getImportantShateListAsyn;
import com.valletro.building.R;
import com.valletro.homefragment.WebViewActivity;
import com.valletro.model.CommonIndexModel;
import com.valletro.viewutil.MorePageListView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class HotNewListActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private Button leftBtn;
    /**
     * 标题文字
     */
    private TextView title;
    /**
     * 顶部布局文件
     */
    private RelativeLayout title_bar_layout;
    MorePageListView listview;
    /**
     * 1-based page number sent to the server; the value 1 also tells getImportantShateList to drop
     * old rows.
     */
    int page = 1;
    CourseAdapter adapter;
    /**
     * Shared with the adapter; row clicks index into it.
     */
    ArrayList<CommonIndexModel.ImportantMap> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_new_list);
        initView();
        changeColor();
        // Called after initView, so listview and adapter exist when the first reply arrives.
        asyn();
    }

    /**
     * 动态改变头颜色的方法
     */
    public void changeColor() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
    }

    public void asyn() {
        new getImportantShateListAsyn(this).postHttp(application.getRequestQueue(), page + "");
    }


    private void initView() {
        title = (TextView) findViewById(R.id.title_text);
        title.setText(getIntent().getStringExtra("title"));

        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
        leftBtn.setOnClickListener(this);

        listview = (MorePageListView) findViewById(R.id.listview);
        adapter = new CourseAdapter(this, list);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        //默认开启下拉刷新功能
        listview.setCanRefresh(true);
        listview.setCanLoadMore(true);
        listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request, so after the first page a load-more asks for
                // page 2.
                page++;
                asyn();
            }
        });
        listview.setOnRefreshListener(new MorePageListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the next reply replace the whole list rather than append to
                // it.
                page = 1;
                asyn();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                //2为小程序 3为普通链接和app跳转 其余用WebView打开
                if ("2".equals(list.get(arg2 - 1).getUrl_type())) {
                    jumpWX(list.get(arg2 - 1).getUrl());
                } else if ("3".equals(list.get(arg2 - 1).getUrl_type())) {
                    Uri uri = Uri.parse(list.get(arg2 - 1).getUrl());
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(it);
                } else {
                    Intent it = new Intent(HotNewListActivity.this, WebViewActivity.class);
                    it.putExtra("title", list.get(arg2 - 1).getTitle());
                    it.putExtra("url", list.get(arg2 - 1).getUrl());
                    startActivity(it);
                }
            }
        });
    }

    /**
     * Opens the release build of the mini program whose original id is the clicked item's url.
     */
    private void jumpWX(String id) {
        String appId = "YOUR_WECHAT_APP_ID"; // 填应用AppId
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = id; // 填小程序原始id
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * 在任务完成后，没有下拉也没有刷新。恢复布局状态...
     */
    public void overRefresh() {
        // Guards against a callback that arrives before initView has found the list view.
        if (listview == null) {
            return;
        }
        // Both are ended because the reply does not say whether a pull-down or a load-more started
        // the request.
        listview.onRefreshComplete();
        listview.onLoadMoreComplete();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
        }
    }


    public void getImportantShateList(ArrayList<CommonIndexModel.ImportantMap> list) {
        overRefresh();
        listview.setVisibility(View.VISIBLE);
        // Page 1 comes from the first load or a pull-down, so earlier rows are dropped before
        // appending.
        if (page == 1) {
            this.list.clear();
        }

        this.list.addAll(list);
        // Fewer than 10 items is taken as the last page: 7 items on page 3 turn load-more off,
        // while a full 10 keep it on, and a later reply of 10 or more turns it back on.
        if (list.size() < 10) {
            listview.setCanLoadMore(false);
        } else {
            listview.setCanLoadMore(true);
        }

        if (adapter != null) {
            // Passes the accumulated list, not just the new page.
            adapter.setData(this.list);
        }

    }
}
