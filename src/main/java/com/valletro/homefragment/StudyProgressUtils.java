/*
 * Builds the learning-progress card, with a weekly and a monthly section. The constructor inflates
 * the layout, fills the counts and date ranges from one GetMyLearnInfoModel, and animates two
 * progress bars up to the weekly and monthly percentages. Each bar is driven by its own background
 * thread, which raises a counter by one every 30 ms and posts a message to a Handler; the Handler
 * applies the counter to the bar on its own thread. The two bars share no state, and the links
 * open an explanation page or the weekly or monthly schedule screen.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valletro.building.R;
import com.valletro.model.GetMyLearnInfoModel;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.SPFUtile;
import com.valletro.viewutil.SeekBarRelativeLayout;

/**
 * 完成进度
 */
@SuppressLint("InflateParams")
public class StudyProgressUtils implements View.OnClickListener {
    Context context;
    TextView statue_sm;//学习说明
    GetMyLearnInfoModel model;
    SeekBarRelativeLayout seekBarRelativeLayout, yseekBarRelativeLayout;//大象进度条
    View view;
    TextView wwckb_tv;//本周查看课表
    TextView bzxxwks_tv;//本周已学完微课 节数
    TextView bzdxwks_tv;//本周还要多少节
    TextView bzbtime_tv;//本周统计区间
    TextView bybtime_tv;//本月统计区间
    TextView byxxwks_tv;//本月已学完微课 节数
    TextView bydxwks_tv;//本月还要多少节
    TextView by_wwckb_tv;//本月查看课表
    String class_id = "";
    /**
     * Target percentages for the weekly and monthly bars, parsed in initVie; 0 means there is
     * nothing to animate.
     */
    int count = 0;
    int y_count = 0;
    ChangeColorUtil changeColorUtil;

    public StudyProgressUtils(Context context, GetMyLearnInfoModel model, String class_id) {
        super();
        this.context = context;
        this.class_id = class_id;
        view = LayoutInflater.from(context).inflate(
                R.layout.acrivity_study_progress, null);
        this.model = model;
        changeColorUtil = new ChangeColorUtil(this.context);
        initVie(view);
    }

    public View getView() {
        return view;
    }

    public void initVie(View view) {
        statue_sm = (TextView) view.findViewById(R.id.statue_sm);
        statue_sm.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        statue_sm.setOnClickListener(this);
        seekBarRelativeLayout = (SeekBarRelativeLayout)
                this.view.findViewById(R.id.seek_bar);
        // Each bar is initialised before any thread can post progress to it.
        seekBarRelativeLayout.initSeekBar();

        yseekBarRelativeLayout = (SeekBarRelativeLayout) this.view.findViewById(R.id.y_seek_bar);
        yseekBarRelativeLayout.initSeekBar();
        // 大象等级进度
        if (!TextUtils.isEmpty(model.getBzwcbfb()))
            count = Integer.valueOf(model.getBzwcbfb());

        // An empty field leaves the target at 0; a non-numeric one makes Integer.valueOf throw
        // NumberFormatException out of the constructor.
        if (!TextUtils.isEmpty(model.getBywcbfb()))
            y_count = Integer.valueOf(model.getBywcbfb());

        // 大象等级进度
        progressThread = new Thread(mProgressRunnable);
        // The threads start before the texts below are set, and their messages are handled later
        // on the Handler's thread. The Handler fields already exist here because field
        // initialisers run before the constructor body.
        progressThread.start();

        // 大象等级进度
        y_progressThread = new Thread(y_mProgressRunnable);
        y_progressThread.start();

        bzxxwks_tv = (TextView) this.view.findViewById(R.id.bzxxwks_tv);
        bzxxwks_tv.setText("已完成" + (model.getBzxxwks()) + "节");

        bzdxwks_tv = (TextView) this.view.findViewById(R.id.bzdxwks_tv);
        // Only the remaining count is coloured, using the helper's getColor value; the completed
        // count is plain text.
        bzdxwks_tv.setText(Html.fromHtml("剩余<font color='" + changeColorUtil.getColor + "'>" + (model.getBzdxwks()) + "</font>节"));

        bzbtime_tv = (TextView) this.view.findViewById(R.id.bzbtime_tv);
        bzbtime_tv.setText("统计区间:" + model.getBzbtime() + "-" +
                model.getBzetime());

        wwckb_tv = (TextView) this.view.findViewById(R.id.wwckb_tv);
        wwckb_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        wwckb_tv.setOnClickListener(this);

        byxxwks_tv = (TextView) this.view.findViewById(R.id.byxxwks_tv);
        byxxwks_tv.setText("已完成" + (model.getByxxwks()) + "节");

        bydxwks_tv = (TextView) this.view.findViewById(R.id.bydxwks_tv);
        bydxwks_tv.setText(Html.fromHtml("剩余<font color='" + changeColorUtil.getColor + "'>" + (model.getBydxwks()) + "</font>节"));

        bybtime_tv = (TextView) this.view.findViewById(R.id.bybtime_tv);
        bybtime_tv.setText("统计区间:" + model.getBybtime() + "-" +
                model.getByetime());

        by_wwckb_tv = (TextView) this.view.findViewById(R.id.by_wwckb_tv);
        by_wwckb_tv.setOnClickListener(this);
        by_wwckb_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
    }

    /**
     * Current weekly value; the worker thread writes it and the Handler reads it when message 1 or
     * 0 arrives.
     */
    int progress = 0;
    private Thread progressThread;
    boolean isBegin = true;

    /**
     * Loops every 30 ms. With a target of 0 it sends message 0 once and stops; otherwise it adds
     * one per tick and sends 1 until progress equals count, then sends 2 and stops. For example, a
     * target of 45 takes 45 steps, about 1.35 s, plus one final tick.
     */
    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            do {
                try {
                    Thread.sleep(30);
                    if (count == 0) {
                        isBegin = false;
                        mHandler.sendEmptyMessage(0);
                    } else if (progress == count) {
                        isBegin = false;
                        mHandler.sendEmptyMessage(2);
                    } else {
                        progress += 1;
                        mHandler.sendEmptyMessage(1);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (isBegin);
        }
    };

    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * builds this object; that thread must have a Looper, such as the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    seekBarRelativeLayout.setProgress(progress);

                    break;
                // Message 0 only comes for a target of 0, so this sets the bar to 0.
                case 0:
                    seekBarRelativeLayout.setProgress(progress);
                    mHandler.removeCallbacks(mProgressRunnable);
                    break;
                // Message 2 marks the end; the bar already holds the final value from the last
                // message 1.
                case 2:
                    mHandler.removeCallbacks(mProgressRunnable);
                    break;
                default:
                    break;
            }
        }
    };

    int y_progress = 0;
    private Thread y_progressThread;
    boolean y_isBegin = true;

    /**
     * Same loop as the weekly runnable, driven by y_count and y_progress and posting to
     * y_mHandler.
     */
    private Runnable y_mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            do {
                try {
                    Thread.sleep(30);
                    if (y_count == 0) {
                        y_isBegin = false;
                        y_mHandler.sendEmptyMessage(0);
                    } else if (y_progress == y_count) {
                        y_isBegin = false;
                        y_mHandler.sendEmptyMessage(2);
                    } else {
                        y_progress += 1;
                        y_mHandler.sendEmptyMessage(1);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (y_isBegin);
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler y_mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    yseekBarRelativeLayout.setProgress(y_progress);

                    break;
                case 0:
                    yseekBarRelativeLayout.setProgress(y_progress);
                    y_mHandler.removeCallbacks(y_mProgressRunnable);
                    break;
                case 2:
                    y_mHandler.removeCallbacks(y_mProgressRunnable);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.statue_sm:
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "学习说明");
                // The page address carries the token saved in shared preferences as a query
                // parameter.
                intent.putExtra("url", "https://www.learning-host.example/learn_app/classLearn/LearnExplain.php?token=" + SPFUtile.getSharePreferensFinals("token", context));
                context.startActivity(intent);
                break;
            // The weekly link passes "1" and the monthly link passes "2" as the mon extra.
            case R.id.wwckb_tv:

                cickIntent("1");
                break;
            case R.id.by_wwckb_tv:

                cickIntent("2");
                break;

            default:
                break;
        }
    }

    //查看课表
    public void cickIntent(String mon) {
        // The target screen receives the class id given to the constructor together with mon.
        Intent intent = new Intent(context, StudyFragmentActivity.class);
        intent.putExtra("class_id", class_id);
        intent.putExtra("mon", mon);
        context.startActivity(intent);
    }
}
