/*
 * Lets the user reorder the home-page modules of a class and show or hide each one. The module
 * list arrives as a serializable extra, and ModuleAdapter edits those objects in place by flipping
 * display flags and swapping neighbours. Save sends the current order and flags through
 * UpdateModuleOrderasyn, and reset asks ResetDefaultOrderasyn for the default. Both report back
 * through success, which returns result code 2. Leaving with the back button sends nothing.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.valletro.app.BaseAppCompatActivity;
import com.valletro.asyn.ResetDefaultOrderasyn;
import com.valletro.asyn.UpdateModuleOrderasyn;
import com.valletro.building.R;
import com.valletro.model.CustomIndexModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description: 个性设置：首页模块的显示/隐藏和顺序，保存或恢复默认后回到首页（结果码 2）
 */
public class MokuaiSettingActivity extends BaseAppCompatActivity implements View.OnClickListener {
	List<CustomIndexModel.ModuleList> moduleList;
	String class_id;
	BaseAdapter adapter;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mokuai_setting);
		// The moduleList extra must be present, because getCount reads it with no null check.
		moduleList = (List<CustomIndexModel.ModuleList>) getIntent().getSerializableExtra("moduleList");
		class_id = getIntent().getStringExtra("class_id");
		findViewById(R.id.title_bar_layout).setBackgroundColor(changeColorUtil.color());
		((TextView) findViewById(R.id.title_text)).setText("个性设置");
		findViewById(R.id.leftBtn).setOnClickListener(this);
		Button rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setText("保存");
		rightBtn.setOnClickListener(this);
		findViewById(R.id.reset_btn).setOnClickListener(this);
		adapter = new ModuleAdapter();
		((ListView) findViewById(R.id.mokuai_list)).setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftBtn:
				finish();
				break;
			case R.id.rightBtn://保存：模块按当前顺序
				List<String> ids = new ArrayList<String>();
				List<String> displays = new ArrayList<String>();
				// ids and displays are built in the same order, so the nth flag belongs to the nth
				// id. For example, with A shown and B hidden, moving B up sends "B,A" and "0,1".
				for (CustomIndexModel.ModuleList module : moduleList) {
					ids.add(module.getModule_id());
					displays.add(module.getDisplay());
				}
				new UpdateModuleOrderasyn(this).postHttp(application.getRequestQueue(), class_id,
						TextUtils.join(",", ids), TextUtils.join(",", displays));
				break;
			case R.id.reset_btn://恢复默认
				// Reset sends only the class id; any local edits are ignored.
				new ResetDefaultOrderasyn(this).postHttp(application.getRequestQueue(), class_id);
				break;
		}
	}

	/** 保存或恢复默认成功，首页重新加载 */
	public void success() {
		setResult(2);
		finish();
	}

	/** 每行：模块名称、显示开关、上移 */
	class ModuleAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return moduleList.size();
		}

		@Override
		public Object getItem(int position) {
			return moduleList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			if (view == null) {
				view = LayoutInflater.from(MokuaiSettingActivity.this).inflate(R.layout.mokuai_item, null);
			}
			final CustomIndexModel.ModuleList module = moduleList.get(position);
			((TextView) view.findViewById(R.id.module_name_tv)).setText(module.getModule_name());
			final CheckBox display_cb = (CheckBox) view.findViewById(R.id.display_cb);
			// Only "1" counts as shown; any other value leaves the box unchecked.
			display_cb.setChecked("1".equals(module.getDisplay()));
			// A click listener rather than a checked-change listener, so calling setChecked while
			// a recycled row is rebound does not write into the module.
			display_cb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					module.setDisplay(display_cb.isChecked() ? "1" : "0");
				}
			});
			View up_tv = view.findViewById(R.id.up_tv);
			// Row 0 has nothing above it. INVISIBLE keeps the view's space, so the rows stay
			// aligned.
			up_tv.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
			up_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Swapping with position - 1 moves the row up by one. notifyDataSetChanged
					// then rebinds the rows, so each row's captured position is current again.
					Collections.swap(moduleList, position, position - 1);
					notifyDataSetChanged();
				}
			});
			return view;
		}
	}
}
