/*
 * Hosts a web page whose address and title come from the url and title intent extras. onCreate
 * binds the buttons and web view, configures and loads the page, then tints the title bar. Links
 * that ask for a new window are caught by a web view that is never shown and sent back into the
 * main one. The back key steps through page history before leaving. onDestroy detaches and
 * destroys the web view before the activity is torn down.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.app.BaseAppCompatActivity;
import com.valletro.building.R;
import com.valletro.util.ChangeColorUtil;
import com.valletro.viewutil.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebViewActivity extends BaseAppCompatActivity implements OnClickListener {
	private X5WebView webView;
	/**
	 * The right button is hidden, and its clicks match no case in onClick, so only the left button
	 * does anything.
	 */
	private Button leftBtn, rightBtn;
	private TextView title_text;
	RelativeLayout title_bar_layout;
	ChangeColorUtil changeColorUtil;
	Activity activity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview2);
		activity=this;
		initView();
		initData();
		changeColer();
	}

	public void changeColer() {
		title_bar_layout=(RelativeLayout)findViewById(R.id.title_bar_layout);
		changeColorUtil=new ChangeColorUtil(WebViewActivity.this);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);
		rightBtn.setOnClickListener(this);
		webView = (X5WebView) findViewById(R.id.sender_list_webview);

	}

	@SuppressLint("NewApi")
	private void initData() {
		title_text.setText(getIntent().getStringExtra("title"));
		// Compatibility mode lets secure pages load some insecure resources; the setting exists
		// only from Lollipop on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(
					android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
			);
		} 
		// Multiple-window support must be on for onCreateWindow below to be called when a link
		// targets a new window.
		webView.getSettings().setSupportMultipleWindows(true);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.loadUrl(getIntent().getStringExtra("url"));
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Only addresses starting with "http" (which includes https) load in the same
				// view. Other schemes are swallowed, because true is returned either way.
				if (url.startsWith("http")) {
					view.loadUrl(url);
				}
				return true;
			}

		});
		webView.setWebChromeClient(new WebChromeClient(){
				@Override
				public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message message) {
					// create the new webview
					X5WebView newWebView=new X5WebView(activity);
					// The new view is never shown. Its client catches its first navigation and
					// loads that URL into the main webView instead, so a pop-up becomes navigation
					// in place.
					WebView.WebViewTransport transport=(WebView.WebViewTransport)message.obj;
					newWebView.setWebChromeClient(new WebChromeClient());
					newWebView.setWebViewClient(new WebViewClient() {



						public boolean shouldOverrideUrlLoading(WebView view, String url)
						{
							if (activity != null) {
								webView.loadUrl(url);
							}
							return true;
						}
					});
					transport.setWebView(newWebView);
					// Sending the message hands the new view back to the caller; returning true
					// reports that a window was created.
					message.sendToTarget();
					return true;      
				}
		});
		
		webView.setOnKeyListener(new View.OnKeyListener() { // webview can go back
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back is consumed only on key down while history remains. Otherwise false lets
				// the activity handle the key and close.
				if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
					webView.goBack();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Clients are removed and JavaScript is disabled before destroy, so no callbacks reach the
		// activity while it is torn down. The field is then nulled.
		if (webView != null) {
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.getSettings().setJavaScriptEnabled(false);
			webView.stopLoading();
			webView.clearView();
			webView.destroy();
		}
		webView = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		}
	}

}
