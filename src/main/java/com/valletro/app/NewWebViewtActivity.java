/*
 * Shows one course. On create it requests the details using course_id, course_type and class_id
 * from the launching intent. success fills the title, read count and date, adds an audio player
 * when there is a file, loads the content path into the WebView and fetches the first comments.
 * getInfor rebuilds the comment block, which is reloaded after the comment screen returns or a
 * delete. Leaving through back or the left button returns result code 1 with course_status "2" and
 * the original position. The lifecycle methods pause and release the player and tear down the
 * WebView.
 */
package com.valletro.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valletro.asyn.getCourseDetailasyn;
import com.valletro.asyn.getFirstCommentasyn;
import com.valletro.building.R;
import com.valletro.homefragment.PingLunCommentActivity;
import com.valletro.model.CourseDetailModel;
import com.valletro.model.getDiscussDetailModel;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.DensityUtil;
import com.valletro.util.KeChengMediaPlayUtils;
import com.valletro.util.PingLunUtil;
import com.umeng.share.util.ShareDialogUtil;

import java.util.List;

public class NewWebViewtActivity extends BaseAppCompatActivity implements
		View.OnClickListener {
	/**
	 * Created only when the course detail has an audio file path, so every use checks for null.
	 */
	KeChengMediaPlayUtils chengMediaPlayUtils;

	private Button leftBtn;

	private WebView webView;

	private ProgressBar progressBar;

	private RelativeLayout title_bar_layout;
	private TextView textview_share;
	TextView comment_tv, new_title, new_clicknum, new_date;
	LinearLayout video, pl_linear, new_linear;

	ScrollView scrollview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kcwebview);
		// initView has to run before changeColor, because changeColor styles comment_tv, which
		// initView looks up.
		initView();
		changeColor();

		typeActivity();// 加载课程详情
	}

	public void typeActivity() {
		// The three ids come from the launching intent's extras. application is inherited from
		// BaseAppCompatActivity.
		new getCourseDetailasyn(this).postHttp(application.getRequestQueue(),
				getIntent().getStringExtra("course_id"),
				getIntent().getStringExtra("course_type"),
				getIntent().getStringExtra("class_id"));
	}

	// 主题切换
	public void changeColor() {
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		// The theme colour comes from the inherited changeColorUtil.
		title_bar_layout.setBackgroundColor(this.changeColorUtil.color());
		ChangeColorUtil.BitmapDra(comment_tv,
				ContextCompat.getColor(this, R.color.background),
				DensityUtil.dip2px(this, 5));
	}

	private void initView() {
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		scrollview.setFocusable(false);
		pl_linear = (LinearLayout) findViewById(R.id.pl_linear);
		new_linear = (LinearLayout) findViewById(R.id.new_linear);

		comment_tv = (TextView) findViewById(R.id.comment_tv);
		comment_tv.setOnClickListener(this);

		video = (LinearLayout) findViewById(R.id.video);
		new_title = (TextView) findViewById(R.id.new_title);
		new_clicknum = (TextView) findViewById(R.id.new_clicknum);
		new_date = (TextView) findViewById(R.id.new_date);

		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);

		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.sender_list_progress);
		webView = (WebView) findViewById(R.id.sender_list_webview);
		webView.setFocusable(false);

		// The share button is only looked up here. success shows it and gives it a listener only
		// when the detail allows sharing.
		textview_share = (TextView) findViewById(R.id.textview_share);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void initData(String url) {
		WebSettings wSet = webView.getSettings();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			wSet.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBlockNetworkImage(false);
		webView.loadUrl("https://www.party-app.example/portal/" + url);
		webView.requestFocus();
		// Links inside the page load in this same WebView. Returning true marks each URL as
		// handled here.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// With focus in the WebView, back first steps through page history. When there is no
		// history, false is returned so the press reaches onKeyDown.
		webView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
						&& webView.canGoBack()) {
					webView.goBack();
					return true;
				}
				return false;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar is hidden at 100 and shown again when a later load reports less than
				// 100.
				progressBar.setProgress(newProgress);
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					if (progressBar.getVisibility() == View.GONE) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	/**
	 * Every back press that reaches the activity finishes it through finishActivity, so the caller
	 * always gets the result.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
		}
		return false;
	}

	/**
	 * Result code 1 carries course_status "2" and echoes the position extra, so the caller can
	 * find which of its rows this course was.
	 */
	public void finishActivity() {
		Intent it = new Intent();
		it.putExtra("course_status", "2");
		it.putExtra("position", getIntent().getStringExtra("position"));
		setResult(1, it);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the comment screen with an empty comment_id and request code 1. onActivityResult
		// reloads the comments when that screen returns, whatever its result code.
		case R.id.comment_tv:// 评论
			Intent intent1 = new Intent(NewWebViewtActivity.this,
					PingLunCommentActivity.class);
			intent1.putExtra("course_id", getIntent().getStringExtra("course_id"));
			intent1.putExtra("class_id", getIntent().getStringExtra("class_id"));
			intent1.putExtra("comment_id", "");
			startActivityForResult(intent1, 1);
			break;
		case R.id.leftBtn:
			finishActivity();
			break;
		case R.id.textview_share:
			share();
			break;
		default:
			break;
		}
	}
	CourseDetailModel viewModel;
	/**
	 * Stores the detail so share can use it, reveals the content block and starts the comment
	 * fetch before the page itself loads.
	 */
	public void success(CourseDetailModel viewModel) {
		this.viewModel = viewModel;
		new_linear.setVisibility(View.VISIBLE);
		asynPinglun();
		
		// The player's view is appended to the video container only for courses with an audio
		// file.
		if (!TextUtils.isEmpty(viewModel.getFilepath())) {
			// 有音频
			video.setVisibility(View.VISIBLE);
			chengMediaPlayUtils = new KeChengMediaPlayUtils(
					NewWebViewtActivity.this,
					"http://media.party-app.example/" + viewModel.getFilepath(),viewModel.getCourse_id());
			video.addView(chengMediaPlayUtils.getView());
		}
		initData(viewModel.getContent());
		new_title.setText(viewModel.getTitle());
		new_clicknum.setText("阅读：" + viewModel.getClicknum());
		new_date.setText(viewModel.getDate());
		
		// The share button appears only when show_share equals "1". Otherwise it stays as
		// inflated, with no listener.
		if (viewModel.getShow_share().equals("1")) {
			textview_share.setVisibility(View.VISIBLE);
			textview_share.setOnClickListener(this);
			textview_share.setBackgroundResource(R.drawable.jxglq_share);
		}
	}
	@Override
	protected void onPause() {
		// Playback pauses whenever the activity leaves the foreground.
		if (chengMediaPlayUtils != null) {
			chengMediaPlayUtils.pausePlay();
		}
		super.onPause();
	}
	@Override
	public void onDestroy() {
		if (chengMediaPlayUtils != null) {
			chengMediaPlayUtils.onFinish();
		}
		// Detaches both clients, turns off JavaScript and clears the cache before destroying the
		// view, and all of this happens before super.onDestroy.
		if (webView != null) {
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.getSettings().setJavaScriptEnabled(false);
			webView.clearCache(true);
			webView.destroy();
		}
		super.onDestroy();
	}
	public void share() {
		// Does nothing until the course detail has loaded.
		if (viewModel == null) {
			return;
		}
		ShareDialogUtil.shareDialog(this, viewModel.getShare_content(),"http://www.party-app.example/portal/"+viewModel.getShare_url(), viewModel.getShare_title(), viewModel.getShare_img());

	}

	public void asynPinglun() {
		new getFirstCommentasyn(this).postHttp(application.getRequestQueue(),
				getIntent().getStringExtra("course_id") + "", "1", "1",
				getIntent().getStringExtra("class_id"),"5");
	}

	PingLunUtil lunUtil;

	/**
	 * Clears the old comment views and builds a fresh PingLunUtil each time, so lunUtil always
	 * holds the latest list.
	 */
	public void getInfor(List<getDiscussDetailModel> list) {
		pl_linear.removeAllViews();
		lunUtil = new PingLunUtil(this, list, application.getRequestQueue(),
				getIntent().getStringExtra("course_id"),getIntent().getStringExtra("class_id"),
				"1");
		pl_linear.addView(lunUtil.getView());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {// 返回刷新
			asynPinglun();
		}
	}
	/**
	 * Forwards to the current comment block. It is ignored until the first comment list has
	 * arrived.
	 */
	public void dianzhan(String comment_id, String status) {
		if (lunUtil != null) {
			lunUtil.dianzhan(comment_id, status);
		}
	}
	/**
	 * The position is not used. The whole first page of comments is fetched again.
	 */
	public void delSuccess(int position) {
		asynPinglun();
	}
	/**
	 * A failed detail load closes the screen without setting a result.
	 */
	public void getErrorCourseDetail() {
		finish();
	}
}
