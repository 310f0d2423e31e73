/*
 * Lists the members of one branch, given by the class_id extra, in pages, and lets a user with the
 * hasManager flag add, modify or delete members. An edit toggle switches the two bottom buttons
 * between add / my profile and modify / delete. In edit mode a tap selects a row in the adapter
 * instead of opening its detail. Modify and delete read the adapter's selection as an index into
 * list, so list and adapter must hold the same entries in the same order. Add and modify screens
 * are started for result, and a RESULT_OK reply reloads from page 1; a delete instead removes the
 * entry locally in deleteFinish.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.adapter.DYDAListAdapter;
import com.valletro.app.BaseAppCompatActivity;
import com.valletro.asyn.DYDAListasyn;
import com.valletro.asyn.DYGLDeleteAsyn;
import com.valletro.building.R;
import com.valletro.model.DYDAModel;
import com.valletro.model.DYDAModel.MemberList;
import com.valletro.util.AlertDialogBase;
import com.valletro.util.AlertDialogBase.OnBtnClickListener;
import com.valletro.util.SPFUtile;
import com.valletro.util.ToastUtils;
import com.valletro.viewutil.MorePageListView;
import com.valletro.viewutil.MorePageListView.OnLoadMoreListener;
import com.valletro.viewutil.MorePageListView.OnRefreshListener;

import java.util.ArrayList;

public class ZBYDDAListIActivity extends BaseAppCompatActivity implements
		OnClickListener {

	private Button leftBtn;

	private TextView title;

	MorePageListView listview;

	int page = 1;

	DYDAListAdapter adapter;

	TextView no_text;

	/**
	 * Only the exact string "1" grants editing; null or any other value hides the edit toggle,
	 * view_edit and the add/modify button.
	 */
	String hasManager;
	TextView tv_post_name;
	TextView tv_left;
	TextView tv_right;

	ArrayList<MemberList> list = new ArrayList<MemberList>();
	private RelativeLayout title_bar_layout;

	View view_edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zbyd_da_list);
		hasManager = getIntent().getStringExtra("hasManager");
		initView();
		changeColor();
		asyn();
	}
	public void changeColor() {
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}
	public void asyn() {
		DYDAListasyn cl = new DYDAListasyn(this);
		// class_id is read from the launching intent on every request, so all pages and the delete
		// call use the branch this screen was opened with.
		cl.postHttp(application.getRequestQueue(), getIntent().getStringExtra("class_id"), page + "");

	}

	private void initView() {
		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_left.setOnClickListener(this);
		view_edit= findViewById(R.id.view_edit);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title_text);
		title.setText(getIntent().getStringExtra("title"));
		tv_post_name = (TextView) findViewById(R.id.tv_post_name);
		tv_post_name.setText("编辑");
		tv_post_name.setOnClickListener(this);
		if("1".equals(hasManager)){//有修改权限

			tv_post_name.setVisibility(View.VISIBLE);
			view_edit.setVisibility(View.VISIBLE);
			tv_left.setVisibility(View.VISIBLE);
		}else{
			tv_post_name.setVisibility(View.GONE);
			view_edit.setVisibility(View.GONE);
			tv_left.setVisibility(View.GONE);
		}
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		no_text = (TextView) findViewById(R.id.no_text);

		listview = (MorePageListView) findViewById(R.id.listview);
		adapter = new DYDAListAdapter(this, list);
		listview.setAdapter(adapter);

		adapter.notifyDataSetChanged();
		// Both gestures start enabled; the first response then disables refresh if no members come
		// back and load-more if fewer than 10 do.
		listview.setCanRefresh(true);
		listview.setCanLoadMore(true);
		listview.setOnLoadListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				page += 1;
				asyn();
			}
		});
		listview.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				asyn();
			}
		});

		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (isEdit) {//编辑状态
					// Converts the list view position to a list index, one lower, which the modify
					// and delete buttons later pass to list.get.
					adapter.setSelectPosition(position-1);
				}else{
					Intent intent = new Intent(ZBYDDAListIActivity.this,
							DYDAInformationActivity.class);
					intent.putExtra("class_id", getIntent().getStringExtra("class_id"));
					intent.putExtra("memid", list.get(position - 1).getMemid());
					startActivity(intent);
				}
			}
		});

	}
	boolean isEdit;//是否是编辑状态
	int deletePosition;//正在删除的组织人员
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.tv_right:
			/**
			 * 删除/我的档案
			 */
			if (isEdit) {//编辑状态
				// Any negative selection, whether -1 after leaving edit mode or -2 after entering
				// it, counts as nothing chosen.
				if(adapter.getSelectPosition()<0){//没有选择
					ToastUtils.showShort(this, "请选择组织人员");
					return;
				}
				showDeleteDialog();
			}else{
				jumpMyDetails();
			}
			break;
		case R.id.tv_left:
			/**
			 *新增/修改
			 */
			if (isEdit) {//编辑状态，选择好修改的组织人员
				if(adapter.getSelectPosition()<0){//没有选择
					ToastUtils.showShort(this, "请选择组织人员");
					return;
				}
				Intent intent = new Intent(this, DYDAEditInformationActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("class_id", getIntent().getStringExtra("class_id"));
				// The memid sent comes from the selected row; type 1 is sent on this modify path
				// and type 0 on the add path below.
				intent.putExtra("memid", list.get(adapter.getSelectPosition()).getMemid());
				startActivityForResult(intent, 1);
				
			}else{//新增状态
				Intent intent = new Intent(this, DYDAEditInformationActivity.class);
				intent.putExtra("type", 0);
				intent.putExtra("class_id", getIntent().getStringExtra("class_id"));
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.tv_post_name:
			/**
			 * 编辑
			 */
			if (isEdit) {
				/**
				 * 编辑状态,点击完成
				 */
				isEdit = false;
				// Leaving edit mode clears the selection to -1 and restores the add and profile
				// labels.
				adapter.setSelectPosition(-1);
				tv_left.setText("新增组织人员");
				tv_right.setText("我的档案");
				tv_post_name.setText("编辑");
			}else{
				isEdit=true;
				/**
				 * 点击编辑，进入编辑状态
				 */
				adapter.setSelectPosition(-2);
				tv_left.setText("修改");
				tv_right.setText("删除");
				tv_post_name.setText("完成");
			}
			break;
		default:
			break;
		}
	}

	public void showDeleteDialog() {
		final AlertDialogBase alertDialogBase = new AlertDialogBase(this, 0.8, -1.0);
		alertDialogBase.setMessage("确定删除？");
		alertDialogBase.setTitle("提示");

		alertDialogBase.setOK("确定");
		alertDialogBase.setOkListner(new OnBtnClickListener() {

			@Override
			public void onBtnClicked() {
				DYGLDeleteAsyn c = new DYGLDeleteAsyn(ZBYDDAListIActivity.this);
				// The member to delete is read from the selection when OK is pressed and kept, so
				// deleteFinish removes that member even if the selection moves in between.
				deletePosition = adapter.getSelectPosition();
				// list.get uses the stored index, so the list must not have been reloaded between
				// the row tap and this press for the memid to match the highlighted member.
				c.postHttp(application.getRequestQueue(), getIntent().getStringExtra("class_id"), list.get(deletePosition).getMemid());

				alertDialogBase.dismiss();
			}
		});
		alertDialogBase.setCancle("取消");
		alertDialogBase.setCancleListner(new OnBtnClickListener() {

			@Override
			public void onBtnClicked() {
				alertDialogBase.dismiss();
			}
		});

		alertDialogBase.setCancelable(false);
		alertDialogBase.show();
	}

	/**
	 * Removes the member that was sent and clears the selection, so a later modify or delete asks
	 * for a new choice.
	 */
	public void deleteFinish() {
		list.remove(deletePosition);
		// The value put back depends on the mode: -2 while still editing, -1 otherwise, matching
		// what the edit toggle sets.
		adapter.setSelectPosition(isEdit ? -2 : -1);
		adapter.setData(list);
	}

	private void jumpMyDetails() {
		Intent intent = new Intent(this, DYDAInformationActivity.class);
		intent.putExtra("class_id", getIntent().getStringExtra("class_id"));
		intent.putExtra("memid",
				SPFUtile.getSharePreferensFinals("memid", this));
		startActivity(intent);
	}

	public void overRefresh() {
		if (listview == null) {
			return;
		}
		listview.onRefreshComplete();
		listview.onLoadMoreComplete();
	}

	public void getMemberList(DYDAModel info) {
		overRefresh();
		// Only the first page replaces the list; later pages append. An empty first page hides the
		// list, shows no_text and turns pull-to-refresh off.
		if (page == 1) {
			list.clear();
			if (info.getMemberList().size()<=0) {
				no_text.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
				listview.setCanRefresh(false);
			} else {
				no_text.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				listview.setCanRefresh(true);
			}
		}
		list.addAll(info.getMemberList());
		// Fewer than 10 members in a response ends paging: 10 keep load-more on, so the next pull
		// asks for page 2, while 4 switch it off.
		if (info.getMemberList().size() < 10) {
			listview.setCanLoadMore(false);
		} else {
			listview.setCanLoadMore(true);
		}

		adapter.setData(list);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the add and the modify screens use request code 1, so either one returning
		// RESULT_OK reloads from the first page; any other result leaves the list as it is.
		if (requestCode == 1) {//完成操作
			if (resultCode==RESULT_OK) {
				page=1;
				asyn();
			}
		}
	}
}
