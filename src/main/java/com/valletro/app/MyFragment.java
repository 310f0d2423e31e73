/*
 * Runs the profile tab. It inflates the layout, wires the rows and the avatar to one click
 * handler, and asks CenterInfoasyn for the profile when the view is created and on every
 * pull-to-refresh. A load ends in getCenterInfo or getErrorCenterInfo, and both stop the refresh
 * spinner. getCenterInfo keeps the model in indexModel, which the share row needs before it will
 * act. Other rows open screens, confirm logout in a dialog, or run an update check built from
 * values kept in shared preferences.
 */
package com.valletro.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.asyn.CenterInfoasyn;
import com.valletro.asyn.LogOutasyn;
import com.valletro.building.R;
import com.valletro.custompulltorefresh.RefreshLayout;
import com.valletro.homefragment.WebViewActivity;
import com.valletro.model.CenterInfoModel;
import com.valletro.myfragment.AboutActivity;
import com.valletro.myfragment.ShareAppActivity;
import com.valletro.myfragment.UserInfoActivity;
import com.valletro.myfragment.YiJianActivity;
import com.valletro.util.AlertDialogBase;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.util.UpdateAppUtils;
import com.valletro.viewutil.CircleImageView;

public class MyFragment extends Fragment implements View.OnClickListener {

	CircleImageView image_logo;
	RelativeLayout back_rl,share_rl,password_rl,code_rl,about_rl;
	TextView login_tv,nick_tv;
	MyApplication application;
	RefreshLayout refreshLayout;
	ImageView top_iv;
	CenterInfoModel indexModel;
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_myfragment, container,false);
		// The application object supplies the request queue for asyn and the image options for the
		// avatar, so it must be set before initView or asyn run.
		application = (MyApplication) getActivity().getApplicationContext();
		initView(view);
		
	    // The first load starts as soon as the view exists, so the name and avatar fill in without
	    // the user pulling.
	    asyn();
		return view;
	}

	/**
	 * Each call posts a new request. The initial load, pull-to-refresh and setAsyn all come
	 * through here.
	 */
	public void asyn() {
		new CenterInfoasyn(getActivity()).postHttp(application.getRequestQueue());
	}
	@SuppressLint("NewApi")
	private void initView(View view) {
		
		refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
		refreshLayout.setRefreshListener(new RefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				asyn();
			}
		});
		nick_tv = (TextView) view.findViewById(R.id.nick_tv);
		top_iv = (ImageView) view.findViewById(R.id.top_iv);
		DensityUtil.widthOrheightSize(getActivity(), top_iv, 1125, 450);
		
		login_tv = (TextView) view.findViewById(R.id.login_tv);
		login_tv.setOnClickListener(this);
		DensityUtil.setBackgroundDrawable(login_tv, getResources().getColor(R.color.background), DensityUtil.dip2px(getActivity(), 5), DensityUtil.dip2px(getActivity(), 1), getResources().getColor(R.color.black));
		
		back_rl = (RelativeLayout) view.findViewById(R.id.back_rl);
		back_rl.setOnClickListener(this);
		
		share_rl = (RelativeLayout) view.findViewById(R.id.share_rl);
		share_rl.setOnClickListener(this);
		
		password_rl = (RelativeLayout) view.findViewById(R.id.password_rl);
		password_rl.setOnClickListener(this);
		
		code_rl = (RelativeLayout) view.findViewById(R.id.code_rl);
		code_rl.setOnClickListener(this);
		
		about_rl = (RelativeLayout) view.findViewById(R.id.about_rl);
		about_rl.setOnClickListener(this);
		
		// This row is not kept in a field, because only its click listener is needed.
		view.findViewById(R.id.yszc_rl).setOnClickListener(this);
	
		image_logo = (CircleImageView) view.findViewById(R.id.image_logo);
		image_logo.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Dispatches on the id of the clicked view. Only the ids registered in initView reach this
		// switch.
		switch (v.getId()) {
		case R.id.login_tv:// 退出登录
			outLoginDialog("提示", "是否确定退出登录？");
			break;
			
		case R.id.share_rl:
			// A tap before the first successful profile load is ignored, because the share path
			// comes from indexModel.
			if (indexModel == null) {
				return;
			}
			Intent intent = new Intent(getActivity(),
					ShareAppActivity.class);
			// The model's relative share path is appended to a fixed portal base before it is
			// handed to ShareAppActivity.
			intent.putExtra("url",  "http://www.party-app.example/portal/"+indexModel.getShare_url());
			startActivity(intent);
			break;
		case R.id.back_rl:
			startActivity(new Intent(getActivity(),
					YiJianActivity.class));
			break;
		case R.id.password_rl:
			Intent intent2 = new Intent(getActivity(),
					ForgetActivity.class);
			// The flag goes as the string "false", not as a boolean extra, so the receiver must
			// read it as a string.
			intent2.putExtra("type", "false");
			startActivity(intent2);
			
			break;
		case R.id.code_rl:// 版本更新
			getData();
			break;
		
		case R.id.about_rl:
			startActivity(new Intent(getActivity(),
					AboutActivity.class));
			break;
		case R.id.yszc_rl:
			Intent intent1 = new Intent(getActivity(),
					WebViewActivity.class);
			intent1.putExtra("title", "");
			intent1.putExtra("url", "https://www.party-app.example/portal//data/policy/index.html");
			// WebViewActivity gets an empty title and the string type "-2" along with the fixed
			// page address.
			intent1.putExtra("type", "-2");
			startActivity(intent1);
			break;
		case R.id.image_logo:
			Intent intent4 = new Intent(getActivity(), UserInfoActivity.class);
			startActivityForResult(intent4, 4);
			break;
		default:
			break;
		}
	}
	/**
	 * Reads four stored strings and passes them to UpdateAppUtils.UpdateApp. An empty code leaves
	 * versionCode at 0, and a stored "12" gives 12. The update counts as forced only when the
	 * stored flag equals "1".
	 */
	private void getData() {
		String app_url = SPFUtile.getSharePreferensFinals("welcome_app_url",
				getActivity());
		String version_notice = SPFUtile.getSharePreferensFinals(
				"welcome_version_notice", getActivity());
		String force_update = SPFUtile.getSharePreferensFinals(
				"welcome_force_update", getActivity());
		String code = SPFUtile.getSharePreferensFinals("welcome_code",
				getActivity());
		int versionCode = 0;
		if (!TextUtils.isEmpty(code)) {
			versionCode = Integer.valueOf(code);
		}
		UpdateAppUtils.UpdateApp(getActivity(), null, versionCode,
				version_notice, app_url, force_update.equals("1"), true);
	}

	 /**
	  * The logout request is posted only from the OK button. Cancel just closes the dialog.
	  */
	 public void outLoginDialog(String title,String message) {
			final AlertDialogBase alertDialogBase = new AlertDialogBase(
					getActivity(), 0.8, -1);
			alertDialogBase.setMessage(message);
			alertDialogBase.setTitle(title);
			alertDialogBase.setOK("确定");
			alertDialogBase.setOkListner(new AlertDialogBase.OnBtnClickListener() {
				@Override
				public void onBtnClicked() {
					new LogOutasyn(getActivity()).postHttp();
					alertDialogBase.dismiss();
				}
			});
			alertDialogBase.setCancle("取消");
			alertDialogBase.setCancleListner(new AlertDialogBase.OnBtnClickListener() {
				@Override
				public void onBtnClicked() {
					alertDialogBase.dismiss();
				}
			});
			// Back presses and outside taps cannot close the dialog, so the user has to pick one
			// of the two buttons.
			alertDialogBase.setCancelable(false);
			alertDialogBase.show();
		}

	/**
	 * Public entry that other code can use to reload the profile.
	 */
	public void setAsyn() {
		asyn();
	}
	/**
	 * A null refreshLayout means the view has not been built, so the model is dropped and
	 * indexModel keeps its old value. Otherwise the spinner stops, the model is stored for
	 * sharing, and the avatar loads from the media base plus the model's file path using the
	 * app-wide options.
	 */
	public void getCenterInfo(CenterInfoModel model) {
		if (refreshLayout != null) {
			refreshLayout.refreshComplete();
			indexModel = model;
			nick_tv.setText(model.getMemname());
			ImageLoader.getInstance().displayImage("http://media.party-app.example/"+model.getFilepath(), image_logo, application.getOptions());
		}
	}
	/**
	 * On failure only the spinner stops. The previous indexModel and the shown name stay as they
	 * were.
	 */
	public void getErrorCenterInfo() {
		if (refreshLayout != null) {
			refreshLayout.refreshComplete();
		}
	}
}
