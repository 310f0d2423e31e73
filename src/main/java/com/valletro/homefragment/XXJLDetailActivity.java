/*
 * Shows one study-exchange post with its author, time, like state, web content and comment list,
 * and lets the user like it, comment on it and share it. onCreate binds the views and requests the
 * detail by the exchange_id extra. getValue fills the screen from the result, while dianzhan and
 * sucess apply like changes and newly posted comments. The comment box and the join-discussion bar
 * swap visibility, and the soft keyboard is shown or hidden shortly after each swap.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.adapter.ExchangeDetailAdapter;
import com.valletro.app.BaseAppCompatActivity;
import com.valletro.asyn.AddClickGoodsasyn;
import com.valletro.asyn.AddCommentXXJLasyn;
import com.valletro.asyn.getDiscussDetailasyn;
import com.valletro.building.R;
import com.valletro.model.ExchangeDetailModel;
import com.valletro.viewutil.NoScrollListView;
import com.umeng.share.util.ShareDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class XXJLDetailActivity extends BaseAppCompatActivity implements OnClickListener{
	Button leftBtn,commentButton;
	TextView title_text,content,tv_wendadetail_title,creattime,canyutaoluns;
	ImageView wendadetail_image,dianzhan_iv;
	NoScrollListView wendadetali_listview;
	/**
	 * Passed to the adapter at construction. When new data arrives, the field is replaced by
	 * reference and reloadData hands the new list to the adapter.
	 */
	List<ExchangeDetailModel.CommentList> list=new ArrayList<>();
	ExchangeDetailAdapter adapter;
	LinearLayout commentLinear;
	EditText commentEdit;
	RelativeLayout cytl_rl;
	RelativeLayout title_bar_layout;
	private TextView textview_share;
	@SuppressLint("HandlerLeak")
	private Handler handlers=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==100){
				commentLinear.setVisibility(View.VISIBLE);
				cytl_rl.setVisibility(View.GONE);
				onFocusChange(true);
				commentEdit.setFocusable(true);
				commentEdit.requestFocus();
			}
		};
	};
	/**
	 * Holds the trimmed text from the last successful isEditNotEmpty check. publishComment sends
	 * this value, so that check must run first.
	 */
	private String comment="";
	/**
	 * "1" means liked and "0" not liked. The field stays empty until getValue runs, so like taps
	 * before then send nothing.
	 */
	String isclickgoods="";
	ExchangeDetailModel entity=new ExchangeDetailModel();
	WebView webview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 键盘弹起时不遮盖输入框，且初始隐藏键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_caisiwendadetail);
		initView();
		getDiscussDetailasyn detailAsyn=new getDiscussDetailasyn(XXJLDetailActivity.this);
		detailAsyn.postHttp(application.getRequestQueue(), getIntent().getStringExtra("exchange_id"));
		changeColer();
	}
	public void changeColer() {
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}
	private void initView() {
		textview_share = (TextView) findViewById(R.id.tv_post_name);
		webview=(WebView) findViewById(R.id.webview);
		title_bar_layout=(RelativeLayout)findViewById(R.id.title_bar_layout);
		dianzhan_iv=(ImageView)findViewById(R.id.dianzhan_iv);
		dianzhan_iv.setOnClickListener(this);
		canyutaoluns=(TextView)findViewById(R.id.tv_canyutaoluns);
		canyutaoluns.setOnClickListener(this);
		cytl_rl=(RelativeLayout)findViewById(R.id.cytl_rl);
		commentLinear=(LinearLayout)findViewById(R.id.commentLinear);
		commentEdit=(EditText)findViewById(R.id.commentEdit);
		commentButton=(Button)findViewById(R.id.commentButton);
		commentButton.setOnClickListener(this);
		tv_wendadetail_title=(TextView)findViewById(R.id.tv_wendadetail_title);
		creattime=(TextView)findViewById(R.id.creattime);
		title_text=(TextView)findViewById(R.id.title_text);
		wendadetail_image=(ImageView)findViewById(R.id.wendadetail_image);
		content=(TextView)findViewById(R.id.content);
		title_text.setText("学习交流");
		leftBtn=(Button)findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		wendadetali_listview=(NoScrollListView)findViewById(R.id.pinglun_list);
		wendadetali_listview.setFocusable(false);
		wendadetali_listview.setDividerHeight(0);
		adapter=new ExchangeDetailAdapter(this, list);
		wendadetali_listview.setAdapter(adapter);
	}
	//发送评论
		private void publishComment() {
				AddCommentXXJLasyn commentAsyn=new AddCommentXXJLasyn(XXJLDetailActivity.this);
				commentAsyn.postHttp(application.getRequestQueue(),
						getIntent().getStringExtra("exchange_id"), comment);
		}
	@SuppressLint("NewApi") @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_post_name:
			share();
			break;
		case R.id.leftBtn:
			finish();
			break;
		case R.id.dianzhan_iv:
			// The request sends the opposite of the current state: "0" sends "1" to like, and "1"
			// sends "0" to unlike. The icon is not changed here; dianzhan updates it.
			if(isclickgoods.equals("0")){
				//请求  
				AddClickGoodsasyn async=new AddClickGoodsasyn(XXJLDetailActivity.this);
				async.postHttp(application.getRequestQueue(), getIntent().getStringExtra("exchange_id"), "1");
			}else if(isclickgoods.equals("1")){
				//请求
				AddClickGoodsasyn async=new AddClickGoodsasyn(XXJLDetailActivity.this);
				async.postHttp(application.getRequestQueue(), getIntent().getStringExtra("exchange_id"), "0");
			}
			break;
		case R.id.tv_canyutaoluns:
				cytl_rl.setVisibility(View.GONE);
				commentLinear.setVisibility(View.VISIBLE);
				onFocusChange(true);
				commentEdit.setFocusable(true);
				commentEdit.requestFocus();
			break;
		case R.id.commentButton:
			// When the comment is non-empty the field has already been cleared. The box then
			// closes and the keyboard hides while the request goes out.
			if(isEditNotEmpty()){
				publishComment();
				commentLinear.setVisibility(View.GONE);
				cytl_rl.setVisibility(View.VISIBLE);
				onFocusChange(false);
			}
			break;
		default:
			break;
		}
	}

	public void share() {
		ShareDialogUtil.shareDialog(XXJLDetailActivity.this,entity.getShare_content(),
				"http://www.learning-host.example/app/"+entity.getShare_url(),
				entity.getShare_title(), entity.getShare_img());
	}

	/**
	 * 显示或隐藏软键盘
	 * @param isFocus
	 *            表示是否获取焦点
	 */
	private void onFocusChange(final boolean isFocus) {
		// The keyboard call runs 100 ms after the visibility swap that precedes every call.
		// Showing uses toggleSoftInput, which flips the current state, so it hides a keyboard that
		// is already open. Hiding uses the field's window token.
		Handler mHandler=new Handler();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) commentEdit
						.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (isFocus) {
					imm.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					imm.hideSoftInputFromWindow(
							commentEdit.getWindowToken(), 0);
				}
			}
		}, 100L);
	}
	/**
	 * 判断输入框是否为空，不为空时清空输入框并返回true
	 */
	private boolean isEditNotEmpty() {
		// Example: three spaces trim to "", which shows the toast and leaves the field as is. "hi
		// " stores "hi" and clears the field.
		comment = commentEdit.getText().toString().trim();
		if(comment.equals("")) {
			Toast.makeText(getApplicationContext(), "评论不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		commentEdit.setText("");
		return 	true;
	}
	@SuppressLint("NewApi")
	public void getValue(ExchangeDetailModel entity) {
		if(!TextUtils.isEmpty(entity.getExchangeInfo().getMemimg())){
			// A non-empty avatar path is appended to the image host; an empty one shows the
			// default avatar.
			ImageLoader.getInstance().displayImage("http://assets.learning-host.example/"+entity.getExchangeInfo().getMemimg(), wendadetail_image, application.getOptions(),null);
		}else{
			wendadetail_image.setImageResource(R.drawable.moren_touxiang);
		}
		this.entity=entity;
		// The new entity's comment list becomes both the field and the adapter data, so sucess
		// later appends to this same list.
		list=entity.getCommentList();
		adapter.reloadData(list);
		// The share button is shown, and its click listener attached, only when show_share is "1".
		// Nothing here hides it again.
		if (entity.getShow_share().equals("1")){
			textview_share.setVisibility(View.VISIBLE);
			textview_share.setOnClickListener(this);
			textview_share.setBackgroundResource(R.drawable.jxglq_share);
		}
		creattime.setText(entity.getExchangeInfo().getCreatetime());
		tv_wendadetail_title.setText(entity.getExchangeInfo().getMemname());
		content.setText(entity.getExchangeInfo().getTitle());
		isclickgoods=entity.getExchangeInfo().getIsclickgoods();
		// Both the icon and isclickgoods follow the server value; anything but "1" shows the
		// unliked icon.
		if(entity.getExchangeInfo().getIsclickgoods().equals("1")){
			dianzhan_iv.setBackgroundResource(R.drawable.dianzhanhou);
		}else{
			dianzhan_iv.setBackgroundResource(R.drawable.bac_zhan);
		}
	
		 WebSettings webSettings = webview.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The post body is a page path appended to the site address and shown in the embedded web
        // view.
        webview.loadUrl("https://www.learning-host.example/app/"+entity.getContent());
        webview.requestFocus();
        // Every link followed inside the content loads in this same view.
        webview.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                view.loadUrl(url);
                return true;
            }
        });
		webview.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {  //表示按下返回键
					// 时的操作
					webview.goBack();   //后退
					return true;    //已处理
				}
				return false;
			}
		});
	}
	/**
	 * Stores the new like state so the next tap sends its opposite, and switches the icon to
	 * match.
	 */
	public void dianzhan(String isclickgoods){
		this.isclickgoods=isclickgoods;
		if(isclickgoods.equals("1")){
			dianzhan_iv.setBackgroundResource(R.drawable.dianzhanhou);
		}else{
			dianzhan_iv.setBackgroundResource(R.drawable.bac_zhan);
		}
	}
	public void sucess(ExchangeDetailModel entity){
		// Appends the single new comment from the response to the list loaded by getValue and
		// reloads the adapter, so the whole detail is not requested again.
		this.entity.getCommentList().add(entity.getCommentDetail());
		list=this.entity.getCommentList();
		adapter.reloadData(list);
	}
}
