/*
 * Post screen whose target endpoint comes from the asyn extra. For endpoints other than the
 * exchange one, it loads themes with GetThemeListasyn and lets the user pick one. The submit
 * button sends the class id, trimmed title and content, endpoint and theme_id through
 * DJYLUploadasyn. sucess then returns result code 1.
 */
package com.valletro.homefragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valletro.adapter.PopListviewAdapter;
import com.valletro.app.BaseAppCompatActivity;
import com.valletro.asyn.DJYLUploadasyn;
import com.valletro.asyn.GetThemeListasyn;
import com.valletro.building.R;
import com.valletro.model.DJYLGetListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 发布：标题和内容提交到 asyn 指定的接口（党建云上传 djyl/upload.php 需选主题，学习交流 exchange/addExchange.php），
 * 成功后返回结果码 1，列表据此刷新
 */
public class MyQuizActivity extends BaseAppCompatActivity implements View.OnClickListener {
	EditText quiz_title, quiz_content;
	ListView theme_listview;
	List<DJYLGetListModel.ThemeList> themes = new ArrayList<DJYLGetListModel.ThemeList>();
	/**
	 * Stays empty when no theme is picked or the exchange endpoint is used, and is sent as it
	 * stands.
	 */
	String theme_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_quiz);
		findViewById(R.id.title_bar_layout).setBackgroundColor(changeColorUtil.color());
		((TextView) findViewById(R.id.title_text)).setText("发布");
		findViewById(R.id.leftBtn).setOnClickListener(this);
		Button rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setText("提交");
		rightBtn.setOnClickListener(this);
		quiz_title = (EditText) findViewById(R.id.quiz_title);
		quiz_content = (EditText) findViewById(R.id.quiz_content);
		theme_listview = (ListView) findViewById(R.id.theme_listview);
		theme_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// themes and the adapter's names share indexes, so the row position picks the
				// matching theme; setSelectItem marks that row.
				theme_id = themes.get(position).getTheme_id();
				((PopListviewAdapter) parent.getAdapter()).setSelectItem(position);
			}
		});
		// 学习交流不选主题
		if (!"exchange/addExchange.php".equals(getIntent().getStringExtra("asyn"))) {
			new GetThemeListasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("class_id"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftBtn:
				finish();
				break;
			case R.id.rightBtn:
				// Title and content are trimmed but not checked here, so empty text is still sent.
				new DJYLUploadasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("class_id"),
						quiz_title.getText().toString().trim(), quiz_content.getText().toString().trim(),
						getIntent().getStringExtra("asyn"), theme_id);
				break;
		}
	}

	/** 可选的主题 */
	public void getThemeList(List<DJYLGetListModel.ThemeList> themes) {
		// The field is replaced so that later taps read this list.
		this.themes = themes;
		String[] names = new String[themes.size()];
		// Names are copied in list order so the adapter rows line up with themes.
		for (int i = 0; i < themes.size(); i++) {
			names[i] = themes.get(i).getTheme_name();
		}
		theme_listview.setAdapter(new PopListviewAdapter(names, this));
	}

	/** 提交成功 */
	public void sucess() {
		// Result code 1 with no data marks a successful post for the caller.
		setResult(1);
		finish();
	}
}
