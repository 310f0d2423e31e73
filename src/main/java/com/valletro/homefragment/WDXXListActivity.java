/*
 * Shows a class's learning modules as a grid under a banner image, loaded asynchronously for the
 * class_id in the starting intent. onCreate binds the views, tints the title bar and then starts
 * the request. getIndex receives the model, makes the container and banner visible and fills the
 * grid. Tapping a module sends the user to the schedule screen, the exam screen or a course
 * package list, depending on its module id.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.adapter.ZZSHTopAdapter;
import com.valletro.app.BaseAppCompatActivity;
import com.valletro.asyn.WDXXIndexasyn;
import com.valletro.building.R;
import com.valletro.model.ZZSHModel;
import com.valletro.onlinekaoshi.NewExaminationTwoActivity;
import com.valletro.util.DensityUtil;
import com.valletro.viewutil.MyGridView;

public class WDXXListActivity extends BaseAppCompatActivity implements
OnClickListener {
	
	private Button leftBtn;
	private TextView title;
	ImageView top_pic_iv;
	MyGridView gridview;
	private RelativeLayout title_bar_layout;
	LinearLayout linear;
	/**
	 * Starts as an empty model and is replaced in getIndex. The grid click handler reads modules
	 * by position from it, so taps line up with the cells only because the adapter is built from
	 * this same list.
	 */
	ZZSHModel entity=new ZZSHModel();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wdxx_list);
		initView();
		changeColor();
		// Runs last, after initView has looked up linear, top_pic_iv and gridview, which getIndex
		// writes to.
		asyn();
	}
	//换肤
	public void changeColor() {
		title_bar_layout=(RelativeLayout)findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}
	//请求数据
	public void asyn(){
		WDXXIndexasyn async=new WDXXIndexasyn(WDXXListActivity.this);
		async.postHttp(application.getRequestQueue(), getIntent().getStringExtra("class_id"));
	}
	
	
	private void initView() {
		linear=(LinearLayout)findViewById(R.id.linear);
		// 标题
		title = (TextView) findViewById(R.id.title_text);
		title.setText(getIntent().getStringExtra("title"));
		// 返回
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		top_pic_iv=(ImageView)findViewById(R.id.top_pic_iv);
		DensityUtil.widthOrheightSizeLinear(this, top_pic_iv, 750, 222);
		gridview=(MyGridView)findViewById(R.id.gridview);
		gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Module id "5" opens the study schedule. Id "6" opens the exam list with type "2"
				// and the class id under the key last_class_id. Any other id opens a course
				// package list and passes that id as theme.
				if(entity.getModuleList().get(position).getModule_id().equals("5")){
					Intent intent=new Intent(WDXXListActivity.this,StudyScheduleActivity.class);
					intent.putExtra("class_id", getIntent().getStringExtra("class_id"));
					startActivity(intent);
				}else if(entity.getModuleList().get(position).getModule_id().equals("6")){// 考试测试
					Intent intent=new Intent(WDXXListActivity.this ,NewExaminationTwoActivity.class);
					intent.putExtra("last_class_id", getIntent().getStringExtra("class_id"));
					intent.putExtra("type","2");
					intent.putExtra("title", entity.getModuleList().get(position).getModule_name());
					startActivity(intent);
				}else{
					Intent intent=new Intent(WDXXListActivity.this,CoursePackageListActivity.class);
					intent.putExtra("class_id", getIntent().getStringExtra("class_id"));
					intent.putExtra("title", entity.getModuleList().get(position).getModule_name());
					intent.putExtra("theme", entity.getModuleList().get(position).getModule_id());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		}
	}

	/**
	 * Stores the model before binding, so later grid taps resolve against the same module list the
	 * adapter displays.
	 */
	public void getIndex(ZZSHModel entity){
		this.entity=entity;
		linear.setVisibility(View.VISIBLE);
		top_pic_iv.setBackgroundResource(R.drawable.wdxx_pic);
		top_pic_iv.setVisibility(View.VISIBLE);
		ZZSHTopAdapter adapter=new ZZSHTopAdapter(WDXXListActivity.this, entity.getModuleList());
		// A transparent selector removes the default highlight on touched cells.
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
}
