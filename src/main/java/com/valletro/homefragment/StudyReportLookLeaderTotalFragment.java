/*
 * Shows a ranking list loaded from the server, with an optional header row for the current user.
 * onCreateView inflates the layout, sets up the pull-to-refresh list in iniView, then calls
 * initData, which posts the stored token and parses the JSON reply into StudyReportLookTodayBean.
 * When the return code is "0", whether mypmlist and pmlist are empty decides between the no-data
 * panel, a plain header, or a header filled by setContent with the user's own rank. Pulling the
 * list calls refresh, which sends the same request but only swaps in a new adapter. Every callback
 * first calls overRefresh so the list's progress indicators stop.
 */
package com.valletro.homefragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valletro.app.DialogActivity;
import com.valletro.asyn.MyJsonObjectRequest;
import com.valletro.building.R;
import com.valletro.util.SPFUtile;
import com.valletro.util.ToastUtils;
import com.valletro.viewutil.CircleImageView;
import com.valletro.viewutil.MorePageListView;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class StudyReportLookLeaderTotalFragment extends Fragment {
    RelativeLayout rvStudyReportNoData;
    Context mContext;
    MorePageListView listStudyReportLookLeaderToday;
    Gson mGson;
    /**
     * The most recently parsed reply; each response replaces it.
     */
    StudyReportLookTodayBean mLookTodayBean;
    StudyReportLookTotalAdapter mTodayAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

    }


    /**
     * The ranking rows handed to the adapter; each successful reply replaces the reference rather
     * than changing the old list.
     */
    List<StudyReportLookTodayBean.PmlistBean> pmlist;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view's context is kept in mContext before initData runs, because the request
        // headers, token lookup, adapter and toasts all use it.
        View view = inflater.inflate(R.layout.fragment_study_report_look_leader_today, null);
        mContext = view.getContext();
        mGson = new Gson();
        // iniView must run before initData because the response callbacks touch
        // listStudyReportLookLeaderToday and rvStudyReportNoData.
        iniView(view);
        initData();//请求数据
        return view;
    }

    private void iniView(View view) {
        rvStudyReportNoData = view.findViewById(R.id.rv_study_report_no_data);
        listStudyReportLookLeaderToday = view.findViewById(R.id.list_study_report_look_leader_today);
        // Removes row dividers, and the empty ColorDrawable replaces the default pressed-row
        // highlight.
        listStudyReportLookLeaderToday.setDivider(null);
        listStudyReportLookLeaderToday.setSelector(new ColorDrawable());
        // Enables pull-to-refresh; each pull is routed to refresh() rather than initData, so the
        // header is not added again.
        listStudyReportLookLeaderToday.setCanRefresh(true);
        listStudyReportLookLeaderToday.setOnRefreshListener(new MorePageListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void initData() {
        // Posts the headers from MyJsonObjectRequest.getHeader plus the "token" value from shared
        // preferences; the callbacks below receive the result.
        OkHttpUtils
                .post()
                .url("https://www.partyapp.example/dyej/classLearn/getThemeRank.php")
                .headers(MyJsonObjectRequest.getHeader(mContext))
                .addParams("token", SPFUtile.getSharePreferensFinals("token", mContext))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the indicators stop and the stack trace is logged;
                        // the screen is left as it was.
                        overRefresh();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        overRefresh();
                        // Gson binds JSON keys to the bean's field names; a body that is not valid
                        // JSON makes fromJson throw JsonSyntaxException.
                        mLookTodayBean = mGson.fromJson(response, StudyReportLookTodayBean.class);
                        if (mLookTodayBean.getReturncode().equals("0")) {
                            // Three cases: both lists empty hides the list and shows the no-data
                            // panel; only mypmlist empty shows the list with the no-data header;
                            // mypmlist with entries shows the filled header. INVISIBLE keeps the
                            // list's space while GONE removes the panel's.
                            if (mLookTodayBean.getMypmlist().size() == 0) {//没有我的排名信息
                                if (mLookTodayBean.getPmlist().size() == 0) {//没有信息
                                    listStudyReportLookLeaderToday.setVisibility(View.INVISIBLE);
                                    rvStudyReportNoData.setVisibility(View.VISIBLE);
                                } else {//有信息没有我的信息
                                    listStudyReportLookLeaderToday.setVisibility(View.VISIBLE);
                                    rvStudyReportNoData.setVisibility(View.GONE);
                                    View headerTotal = LayoutInflater.from(mContext).inflate(R.layout.item_study_report_look_today_header_nodata, null);
                                    // The header is attached before setAdapter further down, the
                                    // order older ListView versions require.
                                    listStudyReportLookLeaderToday.addHeaderView(headerTotal);
                                }
                            } else {//既有我的信息也有排名
                                listStudyReportLookLeaderToday.setVisibility(View.VISIBLE);
                                rvStudyReportNoData.setVisibility(View.GONE);
                                View headerTotal = LayoutInflater.from(mContext).inflate(R.layout.item_study_report_look_total_header, null);
                                TextView tvStudyReportLookTodayRank = headerTotal.findViewById(R.id.tv_study_report_look_today_rank);
                                CircleImageView ivStudyReportLookTodayPortrait = headerTotal.findViewById(R.id.iv_study_report_look_today_portrait);
                                TextView tvStudyReportLookTodayName = headerTotal.findViewById(R.id.tv_study_report_look_today_name);
                                TextView tvStudyReportLookTodayTime = headerTotal.findViewById(R.id.tv_study_report_look_today_time);
                                // setContent reads only the first entry of mypmlist, which this
                                // branch guarantees exists.
                                setContent(tvStudyReportLookTodayRank, ivStudyReportLookTodayPortrait, tvStudyReportLookTodayName, tvStudyReportLookTodayTime, mLookTodayBean.getMypmlist());
                                listStudyReportLookLeaderToday.addHeaderView(headerTotal);
                            }
                            // The adapter is set in every "0" case, including the one where the
                            // list is hidden.
                            pmlist = mLookTodayBean.getPmlist();
                            mTodayAdapter = new StudyReportLookTotalAdapter(mContext, pmlist);
                            listStudyReportLookLeaderToday.setAdapter(mTodayAdapter);
                        } else if (mLookTodayBean.getReturncode().equals("-99")) {
                            Intent intentDialog = new Intent(mContext, DialogActivity.class);
                            intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intentDialog);
                        } else {
                            // Any other return code shows the server's returnmsg as a short toast.
                            ToastUtils.showShort(mContext, mLookTodayBean.getReturnmsg());
                        }
                    }
                });
    }

    private void setContent(TextView tvStudyReportLookTodayRank, ImageView ivStudyReportLookTodayPortrait, TextView tvStudyReportLookTodayName, TextView tvStudyReportLookTodayTime, List<StudyReportLookTodayBean.MypmlistBean> data) {
        // Fills the header from the first entry of data, so data must not be empty.
        StudyReportLookTodayBean.MypmlistBean myRank = data.get(0);
        /**
         * 排名
         */
        int pm = Integer.valueOf(myRank.getPm());
        // Ranks 1 to 3 get a medal background and no text, so "2" shows img_rank_second; "7" falls
        // to the else branch and shows the text "7". Values below 1 match no case and leave the
        // view as inflated.
        if (pm < 4) {
            switch (pm) {
                case 1:
                    tvStudyReportLookTodayRank.setBackgroundResource(R.drawable.img_rank_first);
                    break;
                case 2:
                    tvStudyReportLookTodayRank.setBackgroundResource(R.drawable.img_rank_second);
                    break;
                case 3:
                    tvStudyReportLookTodayRank.setBackgroundResource(R.drawable.img_rank_third);
                    break;

            }
        } else {
            tvStudyReportLookTodayRank.setText(pm + "");
        }
        /**
         * 头像
         */
        if (!TextUtils.isEmpty(myRank.getMemimg())) {
            Picasso.with(mContext).load(myRank.getMemimg()).error(R.drawable.moren_touxiang).into(ivStudyReportLookTodayPortrait);
        }
        /**
         * 姓名
         */
        tvStudyReportLookTodayName.setText(myRank.getMemname());
        String stimes = myRank.getStimes();
        // Appends the points suffix, so "120" shows "120积分"; a null stimes shows "null积分".
        tvStudyReportLookTodayTime.setText(stimes + "积分");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Repeats initData's request, but on success it only builds a new adapter from the fresh
     * pmlist. The header and the visibility of the list and no-data panel stay as initData left
     * them.
     */
    private void refresh() {
        OkHttpUtils
                .post()
                .url("https://www.partyapp.example/dyej/classLearn/getThemeRank.php")
                .headers(MyJsonObjectRequest.getHeader(mContext))
                .addParams("token", SPFUtile.getSharePreferensFinals("token", mContext))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        overRefresh();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        overRefresh();
                        mLookTodayBean = mGson.fromJson(response, StudyReportLookTodayBean.class);
                        if (mLookTodayBean.getReturncode().equals("0")) {
                            pmlist = mLookTodayBean.getPmlist();
                            mTodayAdapter = new StudyReportLookTotalAdapter(mContext, pmlist);
                            listStudyReportLookLeaderToday.setAdapter(mTodayAdapter);
                        } else if (mLookTodayBean.getReturncode().equals("-99")) {
                            Intent intentDialog = new Intent(mContext, DialogActivity.class);
                            intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intentDialog);
                        } else {
                            ToastUtils.showShort(mContext, mLookTodayBean.getReturnmsg());
                        }
                    }
                });
    }

    /**
     * Ends both the pull-to-refresh and load-more states; it is called at the start of every
     * request callback, on success and on error.
     */
    public void overRefresh() {
        listStudyReportLookLeaderToday.onRefreshComplete();
        listStudyReportLookLeaderToday.onLoadMoreComplete();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
