/*
 * Shows one course's detail screen, with a header that is either a video player or a slideshow of
 * page images, above a two-tab pager holding an intro fragment and a comment fragment. onCreate
 * sizes the header to 9/16 of the screen width, builds the views and sends a course-detail request
 * keyed by the intent's course_id, course_type and class_id. When the parsed detail is passed to
 * getValues(CourseDetailModel), that method builds the fragments and pager and picks video or
 * slideshow by course_type. It also saves viewing progress to shared preferences and registers a
 * connectivity receiver that writes application.wifiState. Later callbacks for comments, likes,
 * deletes, recorded time and activity results are forwarded to the fragments, the slideshow or the
 * player, each guarded by a null check because those objects exist only after getValues has run.
 */
package com.valletro.homefragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.gyf.barlibrary.ImmersionBar;
import com.ihidea.as.citypicker.CommentFragment;
import com.ihidea.as.citypicker.IntroFragment;
import com.ihidea.as.citypicker.JZVideoPlayer;
import com.ihidea.as.citypicker.JZVideoPlayerManager;
import com.ihidea.as.citypicker.MyJZVideoPlayerStandard;
import com.ihidea.as.citypicker.PPTView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.asyn.RecordCourseTimeasyn;
import com.valletro.asyn.getCourseDetailasyn;
import com.valletro.building.R;
import com.valletro.model.CourseDetailModel;
import com.valletro.model.getCourseCommentlayerModel;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.DensityUtil;
import com.valletro.util.NetBroadcastReceiver;
import com.valletro.util.SPFUtile;
import com.valletro.util.XianHuaUtil;
import com.umeng.share.util.ShareDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 课程详情页
 * @ClassName: CoursePackageInformationActivity
 */
public class CoursePackageInformationActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    ViewPager viewPager;
    LinearLayout ppt_linear, commentLinear;
    TextView comment_tv;
    RelativeLayout pinglun_relative, pic_rl;
    MyApplication application;
    LinearLayout bottom_linear, button_linear;
    RequestQueue mQueue;
    /**
     * title_type_tv/title_type_id and title_line_tv/title_line_id are parallel arrays: index 0 is
     * the intro tab and index 1 is the comment tab, and setTitle, initView and the pager pages all
     * rely on that order.
     */
    TextView[] title_type_tv = new TextView[2];
    int[] title_type_id = {R.id.jieshao_tv, R.id.pingjia_tv};
    TextView[] title_line_tv = new TextView[2];
    int[] title_line_id = {R.id.jieshao_line, R.id.pingjia_line};
    MyJZVideoPlayerStandard myJZVideoPlayerStandard;
    IntroFragment introFragment;
    CommentFragment commentFragment;
    List<Fragment> listFragment;
    CourseDetailModel courseDetail;
    /**
     * width is the screen width in pixels, and onCreate sets height to width*9/16 with integer
     * division, e.g. 1080 -> 9720/16 = 607.
     */
    int width = 0, height = 0;
    PPTView pptview;
    Button commentButton;
    EditText commentEdit;
    ImageView bac_pic, pic_share;
    ChangeColorUtil changeColorUtil;
    /**
     * Holds the user's last score: it is seeded from getOld_score in getValues, replaced by
     * addComment when type is "1", and passed to the grading dialog.
     */
    String comment_score;
    int position_List = -1, position_List_Item = -1;
    NetBroadcastReceiver receiver;
    boolean isvideoPPT = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the saved fragment state before super.onCreate stops the support library from
        // recreating old fragments, so the pager holds only the fresh ones made by initFragment.
        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.putParcelable(FRAGMENTS_TAG, null);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coursepackageinformation);
        ImmersionBar.with(this).transparentStatusBar().navigationBarColor(R.color.black).keyboardEnable(true).init();
        width = DensityUtil.getScreenWidth(CoursePackageInformationActivity.this);
        // The 16:9 height set here is later applied by setHeight to the player, the slideshow
        // container, the picture layout and the cover image.
        height = width * 9 / 16;
        changeColorUtil = new ChangeColorUtil(this);
        application = (MyApplication) getApplicationContext();
        mQueue = application.getRequestQueue();
        application.addActivity(this);
        initView();
        changeColor();
        new getCourseDetailasyn(CoursePackageInformationActivity.this).postHttp(application.getRequestQueue()
                , getIntent().getStringExtra("course_id"), getIntent().getStringExtra("course_type")
                , getIntent().getStringExtra("class_id"));
    }

    /**
     * 1修改颜色
     *
     * @Title: changeColor
     */
    public void changeColor() {
        // Highlights tab 0 to match the pager's starting page.
        setTitle(0);
        ChangeColorUtil.BitmapDra(comment_tv, getResources().getColor(R.color.background), DensityUtil.dip2px(this, 5.0F));
    }

    /**
     * 2设置导航条
     *
     * @param position
     * @Title: setTitle
     */
    public void setTitle(int position) {
        // The selected slot gets the theme colour, a visible underline in that colour and
        // fake-bold text, while every other slot turns black with its underline gone; a position
        // outside 0–1 leaves both tabs unselected.
        for (int i = 0; i < title_type_tv.length; i++) {
            if (i == position) {
                title_type_tv[i].setTextColor(changeColorUtil.color());
                title_line_tv[i].setVisibility(View.VISIBLE);
                title_line_tv[i].setBackgroundColor(changeColorUtil.color());
                title_line_tv[i].getPaint().setFakeBoldText(true);
            } else {
                title_type_tv[i].setTextColor(getResources().getColor(R.color.black));
                title_line_tv[i].setVisibility(View.GONE);
                title_line_tv[i].getPaint().setFakeBoldText(false);
            }
        }
    }

    /**
     * 3初始化fragment
     *
     * @Title: initFragment
     */
    public void initFragment() {
        // The list is reused if it already exists and is not cleared, so each call appends one
        // more intro/comment pair.
        if (listFragment == null) {
            listFragment = new ArrayList<Fragment>();
        }
        introFragment = new IntroFragment();
        commentFragment = new CommentFragment();
        listFragment.add(introFragment);
        listFragment.add(commentFragment);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Watched time is submitted with pause flag 2 on every pause, but only once the detail has
        // loaded and only for non-slideshow courses (course_type other than "2").
        if (courseDetail != null && !courseDetail.getCourse_type().equals("2")) {
            submitTime(getIntent().getStringExtra("course_id"), 2);
        }
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JZVideoPlayer.goOnPlayOnResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The method returns false for every key, and the back key is handled by finishActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
        }
        return false;
    }

    public void finishActivity() {
        // When a player is current and in fullscreen, back only leaves fullscreen; otherwise all
        // videos are released before finishing so that playback stops with the screen.
        if (JZVideoPlayerManager.getCurrentJzvd() != null) {
            // 2: the player is in fullscreen
            if (JZVideoPlayerManager.getCurrentJzvd().currentScreen == 2) {
                MyJZVideoPlayerStandard.backPress();
            } else {
                JZVideoPlayer.releaseAllVideos();
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 4初始化view
     *
     * @Title: initView
     */
    private void initView() {
        button_linear = (LinearLayout) findViewById(R.id.button_linear);
        myJZVideoPlayerStandard = (MyJZVideoPlayerStandard) findViewById(R.id.jz_video);
        // setHeight casts to LinearLayout.LayoutParams, so the player, ppt_linear and pic_rl must
        // sit in a LinearLayout, while bac_pic below uses RelativeLayout params instead.
        setHeight(myJZVideoPlayerStandard);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        for (int i = 0; i < title_type_tv.length; i++) {
            title_type_tv[i] = (TextView) findViewById(title_type_id[i]);
            title_type_tv[i].setOnClickListener(this);
            title_line_tv[i] = (TextView) findViewById(title_line_id[i]);
        }
        comment_tv = (TextView) findViewById(R.id.comment_tv);
        pinglun_relative = (RelativeLayout) findViewById(R.id.pinglun_relative);
        pinglun_relative.setOnClickListener(this);
        bottom_linear = (LinearLayout) findViewById(R.id.bottom_linear);
        ppt_linear = (LinearLayout) findViewById(R.id.ppt_linear);
        setHeight(ppt_linear);
        pic_rl = (RelativeLayout) findViewById(R.id.pic_rl);
        setHeight(pic_rl);
        bac_pic = (ImageView) findViewById(R.id.bac_pics);
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) bac_pic.getLayoutParams();
        layout.height = height;
        bac_pic.setLayoutParams(layout);
        pic_share = (ImageView) findViewById(R.id.pic_share);
        pic_share.setOnClickListener(this);
        // The share icon stays hidden until getValues finds show_share equal to "1".
        pic_share.setVisibility(View.GONE);
        commentLinear = (LinearLayout) findViewById(R.id.commentLinear);
        commentEdit = (EditText) findViewById(R.id.commentEdit);
        commentButton = (Button) findViewById(R.id.commentButton);
        commentButton.setOnClickListener(this);
        application.wifiState = "1";
    }

    /**
     * 设置高度
     *
     * @param view
     * @Title: setHeightPlay
     */
    public void setHeightPlay(View view) {
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Uses a 2:3 ratio, e.g. 1080 -> 10800/15 = 720, which is taller than the 607 from
        // setHeight.
        layout.height = width * 10 / 15;
        view.setLayoutParams(layout);
    }

    /**
     * 设置高度
     *
     * @param view
     * @Title: setHeight
     */
    public void setHeight(View view) {
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) view.getLayoutParams();
        layout.height = height;
        view.setLayoutParams(layout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jieshao_tv:
                setTitle(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.pingjia_tv:
                setTitle(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.pinglun_relative:
                // Opens the grading flow for the intent's course_id, passing the current
                // comment_score and the comment endpoint.
                XianHuaUtil.grade(CoursePackageInformationActivity.this, changeColorUtil, application, pinglun_relative, mQueue
                        , getIntent().getStringExtra("course_id"), comment_score
                        , "https://www.course-host.example/app/wealth/addCommentLayer.php");
                break;
            case R.id.pic_share:
                share();
                break;
            case R.id.commentButton:
                // The send button does nothing until getValues has created the comment fragment.
                if (commentFragment != null) {
                    commentFragment.setSendMessage();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 7详情分享
     *
     * @Title: share
     */
    public void share() {
        // Sharing needs the loaded detail, and the link is built by appending share_url to a fixed
        // base.
        if (courseDetail == null)
            return;
        ShareDialogUtil.shareDialog(CoursePackageInformationActivity.this, courseDetail.getShare_content()
                , "http://www.course-host.example/app/" + courseDetail.getShare_url(), courseDetail.getShare_title(), courseDetail.getShare_img());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab highlight in step when the user swipes instead of tapping a tab.
        switch (position) {
            case 0:
                setTitle(0);
                break;
            case 1:
                setTitle(1);
                break;
            case 2:
                setTitle(2);
                break;
            default:
                break;
        }
    }

    /**
     * 8解析
     *
     * @param courseDetail
     */
    public void getValues(CourseDetailModel courseDetail) {
        this.courseDetail = new CourseDetailModel();
        if (courseDetail.getShow_share().equals("1")) {
            pic_share.setVisibility(View.VISIBLE);
        }
        // The fragments must exist before the adapter is set, because the adapter reads
        // listFragment directly.
        initFragment();
        button_linear.setVisibility(View.VISIBLE);
        // courseDetail must be assigned before setVideoPath, because setUp reads this field rather
        // than the parameter.
        this.courseDetail = courseDetail;
        viewPager.setAdapter(new CPIAdapter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(this);
        // A limit of 3 is more than the two pages, so both fragments stay alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(3);
        bottom_linear.setVisibility(View.VISIBLE);
        if (introFragment != null) {
            introFragment.setValues(getIntent().getStringExtra("class_id"), courseDetail);
        }
        if (commentFragment != null) {
            commentFragment.setId(getIntent().getStringExtra("class_id"), courseDetail, commentLinear, commentEdit, commentButton);
        }
        // Progress is stored under memid+course_id, e.g. memid "42" and course "7" give key "427",
        // the same key that getValues(int) and submitTime read.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(SPFUtile.getSharePreferensFinals("memid", CoursePackageInformationActivity.this)
                + getIntent().getStringExtra("course_id"), courseDetail.getViewspeed());
        SPFUtile.saveSharePreferensFinals(map, CoursePackageInformationActivity.this);
        // Course type "2" uses the slideshow: the player is hidden, a PPTView is added and
        // application.list is cleared.
        if (courseDetail.getCourse_type().equals("2")) {
            myJZVideoPlayerStandard.setVisibility(View.GONE);
            ppt_linear.setVisibility(View.VISIBLE);
            pptview = new PPTView(CoursePackageInformationActivity.this, 1, mQueue, application);
            ppt_linear.addView(pptview.getView());
            application.list.clear();
            if (!TextUtils.isEmpty(courseDetail.getFilesize())) {
                List<String> list = new ArrayList<String>();
                // Builds one image URL per page from 1 to filesize, e.g. filesize "3" gives
                // filepath+"1.png", "2.png" and "3.png"; filesize must be numeric text or
                // Integer.valueOf throws.
                for (int i = 1; i <= Integer.valueOf(courseDetail.getFilesize()); i++) {
                    list.add("http://media.course-host.example/" + courseDetail.getFilepath() + i + ".png");
                }
                pptview.openPagers(list, courseDetail);
                pptview.setValues(getIntent().getStringExtra("class_id"),
                        courseDetail.getCourse_status(), courseDetail.getCourse_id());
            }
            setMediaPlay(courseDetail.getPic_path(), bac_pic);
        } else {
            myJZVideoPlayerStandard.setVisibility(View.VISIBLE);
            ppt_linear.setVisibility(View.GONE);
            setMediaPlay(courseDetail.getPic_path(), myJZVideoPlayerStandard.thumbImageView);
            String filepath = "";
            // Only type "6" gets the media base prefixed to filepath, and every other video type
            // uses filepath as given.
            if (courseDetail.getCourse_type().equals("6")) {
                filepath = "http://media.course-host.example/" + courseDetail.getFilepath();
            } else {
                filepath = courseDetail.getFilepath();
            }
            setVideoPath(courseDetail.getCourse_id(), filepath, courseDetail.getTitle());
        }
        comment_score = courseDetail.getOld_score();
        // Maps network states 0, 1 and -1 into application.wifiState but never overwrites "-2", so
        // once setWifiState has run that value sticks.
        receiver = new NetBroadcastReceiver(new NetBroadcastReceiver.NetEvevt() {
            @Override
            public void onNetChange(int netMobile) {
                if (netMobile == 0) {
                    if (!application.wifiState.equals("-2")) {
                        application.wifiState = "0";
                    }
                } else if (netMobile == 1) {
                    if (!application.wifiState.equals("-2")) {
                        application.wifiState = "1";
                    }
                } else if (netMobile == -1) {
                    if (!application.wifiState.equals("-2")) {
                        application.wifiState = "-1";
                    }
                }
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
        // Calling onReceive directly records the current network state at once instead of waiting
        // for the first broadcast.
        receiver.onReceive(this, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver exists only if getValues ran, which is why it is checked for null; this
        // unregister pairs with the register in getValues.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * 9设置视频
     *
     * @Title: setVideoPath
     */
    public void setVideoPath(String courseId, String url, String title) {
        myJZVideoPlayerStandard.setUp(courseId, courseDetail, url, JZVideoPlayer.SCREEN_WINDOW_NORMAL, title);
    }

    /**
     * 设置图片
     *
     * @param iv
     * @Title: setMediaPlay
     */
    public void setMediaPlay(String url, ImageView iv) {
        // url is a relative path that gets the media base prepended, and the display options come
        // from the application.
        ImageLoader.getInstance().displayImage("http://media.course-host.example/" + url, iv, application.getOptionLBT());
    }

    /**
     * 10添加评论
     *
     * @param model
     * @param score
     * @param type
     * @Title: addComment
     */
    public void addComment(getCourseCommentlayerModel model, String score, String type) {
        // Only type "1" updates the stored score, so the next grading dialog starts from it.
        if (type.equals("1")) {
            comment_score = score;
        }
        if (commentFragment != null) {
            commentFragment.addComment(model, type);
        }
    }

    /**
     * 11点赞
     *
     * @param id
     * @param status
     * @Title: dianzhan
     */
    public void dianzhan(String id, String status) {
        if (commentFragment != null) {
            commentFragment.dianzhan(id, status);
        }
    }

    /**
     * 12删除
     *
     * @param position
     * @param positionItem
     * @Title: delSuccess
     */
    public void delSuccess(int position, int positionItem) {
        if (commentFragment != null) {
            commentFragment.delSuccess(position, positionItem);
        }
    }

    /**
     * 13刷新列表
     *
     * @param list
     * @Title: getPLList
     */
    public void getPLList(List<getCourseCommentlayerModel> list) {
        if (commentFragment != null) {
            commentFragment.setValues(courseDetail, list);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch keys on resultCode, not requestCode: 1 passes the "change" extra to the
        // comment fragment, and 2 updates course_status and refreshes the slideshow and the intro
        // fragment.
        switch (resultCode) {
            case 1:
                if (commentFragment != null) {
                    if (data == null) return;
                    commentFragment.setChange(data.getStringExtra("change"));
                }
                break;
            case 2:
                if (data == null)
                    return;
                courseDetail.setCourse_status(data.getStringExtra("course_status"));
                if (pptview != null) {
                    pptview.setValues(getIntent().getStringExtra("class_id"),
                            courseDetail.getCourse_status(), courseDetail.getCourse_id());
                }
                if (introFragment != null) {
                    introFragment.setValueCourseDetailModel(courseDetail);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 15提交时间
     *
     * @Title: submitTime
     */
    public void submitTime(String course_id, int pause) {
        // Sends two preference values: "viewtime"+memid+course_id and memid+course_id, e.g.
        // "viewtime427" and "427". Both keys use the intent's course_id, not the course_id
        // parameter, which is passed separately.
        new RecordCourseTimeasyn(CoursePackageInformationActivity.this).postHttp(mQueue
                , SPFUtile.getSharePreferensFinals("viewtime" + SPFUtile.getSharePreferensFinals("memid"
                        , CoursePackageInformationActivity.this) + getIntent().getStringExtra("course_id")
                , CoursePackageInformationActivity.this)
                , SPFUtile.getSharePreferensFinals(SPFUtile.getSharePreferensFinals("memid"
                        , CoursePackageInformationActivity.this) + getIntent().getStringExtra("course_id")
                , CoursePackageInformationActivity.this), course_id, pause);
    }

    /**
     * @Title: setWifiState
     */
    public void setWifiState() {
        // "-2" latches wifiState, because the network receiver skips its updates while this value
        // is set.
        application.wifiState = "-2";
    }

    /**
     * 16解析
     *
     * @param course_status
     * @param pause
     *            Title: getRecordCourseTime
     */
    public void getRecordCourseTime(String course_status, int pause) {
        // Slideshow courses refresh the PPTView with the new status, while video courses re-seed
        // the player through getValues(pause); the intro fragment gets the updated model in both
        // cases.
        courseDetail.setCourse_status(course_status);
        if (pptview != null) {
            pptview.setValues(getIntent().getStringExtra("class_id"),
                    courseDetail.getCourse_status(), courseDetail.getCourse_id());
        } else {
            getValues(pause);
        }
		if (introFragment != null) {
			introFragment.setValueCourseDetailModel(courseDetail);
		}
	}

	/**
	 * 17赋值
	 *
	 */
	public void getValues(int pause) {
		// Pause 1 resets progress to "0"; any other value restores the saved memid+course_id
		// progress when it is not empty. The player's counter is then reset and it receives the
		// model.
		if (pause == 1) {
			courseDetail.setViewspeed("0");
		} else {
			if (!TextUtils.isEmpty(SPFUtile.getSharePreferensFinals(SPFUtile.getSharePreferensFinals("memid", CoursePackageInformationActivity.this)
					+ getIntent().getStringExtra("course_id"), CoursePackageInformationActivity.this))) {
				courseDetail.setViewspeed(SPFUtile.getSharePreferensFinals(SPFUtile.getSharePreferensFinals("memid", CoursePackageInformationActivity.this)
						+ getIntent().getStringExtra("course_id"), CoursePackageInformationActivity.this));
			}
		}
		if (myJZVideoPlayerStandard != null) {
			myJZVideoPlayerStandard.setTimes(0);
			myJZVideoPlayerStandard.setValues(courseDetail);
		}
	}

	public void getErrorRecordCourseTime(int pause) {
		// The error path skips the status update but still re-seeds the player.
		getValues(pause);
	}

	class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Pauses the player when a "start_play" broadcast arrives while it is playing or
			// paused.
			if (intent.getAction().equals("start_play")) {
				if (myJZVideoPlayerStandard.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING
						|| myJZVideoPlayerStandard.currentState == JZVideoPlayer.CURRENT_STATE_PAUSE) {
					JZVideoPlayer.goOnPlayOnPause();
				}
			}
		}
	}

	/**
	 * @ClassName: CPIAdapter
	 */
	public class CPIAdapter extends FragmentPagerAdapter {

		public CPIAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt fragment at that index, so page order follows listFragment
			// order.
			return listFragment.get(position);
		}

		@Override
		public int getCount() {
			return listFragment.size();
		}

	}

}
