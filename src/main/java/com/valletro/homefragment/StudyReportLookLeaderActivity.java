/*
 * Shows the ranking screen. The title bar has a back button that finishes the activity and a
 * right-hand button that opens ScoreDetailsActivity, and the body is a ViewPager holding a single
 * StudyReportLookLeaderTotalFragment. onCreate sets the layout, then initView looks up the views,
 * then initData sets the title and installs the pager adapter. That order is needed because
 * initData uses the views that initView finds.
 */
package com.valletro.homefragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valletro.app.BaseAppCompatActivity;
import com.valletro.building.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */
public class StudyReportLookLeaderActivity extends BaseAppCompatActivity{

    Context mContext;
    Gson mGson;//解析

    Button leftBtn;//返回
    RelativeLayout rvTitle;//标题栏
    TextView titleText;
    TextView rightPic;

    ViewPager vpStudyReport;
    RelativeLayout rvStudyReportContent;

    //适配器
    StudyReportLookLeaderFragmentAdapter mFragmentAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_report_look_leader);
        this.mContext = this;
        this.mGson = new Gson();
        initView();
        initData();
    }

    private void initView() {
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The tv_right view is only given a listener; it is not kept in a field.
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ScoreDetailsActivity.class));
            }
        });

        titleText = (TextView) findViewById(R.id.title_text);
        rightPic = (TextView) findViewById(R.id.right_pic);
        rvTitle = (RelativeLayout) findViewById(R.id.rv_title);
        vpStudyReport = (ViewPager) findViewById(R.id.vp_study_report);
        rvStudyReportContent = (RelativeLayout) findViewById(R.id.rv_study_report_content);

    }

    private void initData() {
        titleText.setText("排行榜");
        setupWithViewPager();
    }

    private void setupWithViewPager() {

        // The fragment and title lists must be the same length, since the adapter counts pages by
        // titles and fetches fragments by the same index. Here there is one page with an empty
        // title.
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(new StudyReportLookLeaderTotalFragment());

        List<String> data = new ArrayList<>();
        data.add("");
        mFragmentAdapter = new StudyReportLookLeaderFragmentAdapter(getSupportFragmentManager());
        mFragmentAdapter.addTitlesAndFragments(data, mFragments);
        vpStudyReport.setAdapter(mFragmentAdapter);
        // With a single page, the offscreen limit of 1 has no neighbouring pages to keep.
        vpStudyReport.setOffscreenPageLimit(1);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

    }
}
