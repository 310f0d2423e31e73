/*
 * Shows the paged, pull-to-refresh list of party-building columns for the category given by the
 * class_id extra. asyn posts the current page through PartyDynamicListasyn, whose reply arrives in
 * getColumnList. getColumnList stops the list animations, replaces the rows on page 1 or appends
 * them on later pages, and turns load-more off when a page is short. A tap on a row opens
 * DSDJListInformationActivity for that column.
 */
package com.valletro.partyfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.adapter.PartyDynamicAdapter;
import com.valletro.app.BaseAppCompatActivity;
import com.valletro.asyn.PartyDynamicListasyn;
import com.valletro.building.R;
import com.valletro.homefragment.DSDJListInformationActivity;
import com.valletro.model.CommonIndexModel;
import com.valletro.viewutil.MorePageListView;

import java.util.ArrayList;
import java.util.List;

//这是党建动态列表
public class PartyDynamicListActivity extends BaseAppCompatActivity implements View.OnClickListener {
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
    PartyDynamicAdapter adapter;
    /**
     * Shared with the adapter and read by row clicks; getColumnList is the only place that fills
     * it.
     */
    List<CommonIndexModel.ColumnList> list = new ArrayList<>();
    /**
     * 1-based page number; onRefresh resets it to 1 and onLoadMore increments it before asyn runs.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_new_list);
        initView();
        changeColor();
        // Runs after initView, so the list view is ready when the reply comes back.
        asyn();
    }

    public void asyn() {
        // class_id is read from the launching intent on every call, so each page request uses the
        // same category; page is passed as an int.
        new PartyDynamicListasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("class_id"), page);
    }

    /**
     * 动态改变头颜色的方法
     */
    public void changeColor() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());

    }

    private void initView() {
        title = (TextView) findViewById(R.id.title_text);
        title.setText(getIntent().getStringExtra("title"));

        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
        leftBtn.setOnClickListener(this);

        listview = (MorePageListView) findViewById(R.id.listview);
        adapter = new PartyDynamicAdapter(this, list);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listview.setCanRefresh(true);
        listview.setCanLoadMore(true);
        listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                asyn();

            }
        });
        listview.setOnRefreshListener(new MorePageListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                asyn();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Row position minus one gives the data index, so position 1 opens the first
                // column.
                Intent it = new Intent(PartyDynamicListActivity.this, DSDJListInformationActivity.class);
                it.putExtra("class_id", "0");
                it.putExtra("column_id", list.get(arg2 - 1).getColumn_id());
                it.putExtra("title", list.get(arg2 - 1).getColumn_name());
                it.putExtra("url", "https://www.party-app.example/service/custom/columnDetail.php");

                startActivity(it);
            }
        });
    }

    /**
     * 在任务完成后，没有下拉也没有刷新。恢复布局状态...
     */
    public void overRefresh() {
        // Returns quietly if a reply comes before initView has set the list view.
        if (listview == null) {
            return;
        }
        // Ends both animations, since either gesture may have started the finished request.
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

    public void getColumnList(ArrayList<CommonIndexModel.ColumnList> list) {
        overRefresh();
        listview.setVisibility(View.VISIBLE);
        // A reply for page 1 replaces the rows, so a pull-down shows fresh data without
        // duplicates.
        if (page == 1) {
            this.list.clear();
        }
        this.list.addAll(list);
        // A page of fewer than 10 columns, for example 4, ends paging; 10 or more keep load-more
        // enabled.
        if (list.size() < 10) {
            listview.setCanLoadMore(false);
        } else {
            listview.setCanLoadMore(true);
        }
        if (adapter != null) {
            // Hands the adapter the accumulated list of all pages loaded so far.
            adapter.setData(this.list);
        }
    }
}
