/*
 * Builds the home-screen study summary card: the constructor inflates the study_index layout and
 * fills it from one MyLearnInfo, and the card's again link opens StudyScheduleActivity for the
 * stored class id. Callers create it with a non-null model and then add getView() to their own
 * layout.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valletro.building.R;
import com.valletro.model.CustomIndexModel;
import com.valletro.util.ChangeColorUtil;

/**
 * Acts as its own click listener, so onClick only has to handle the again link.
 */
public class StudyIndexUtils implements View.OnClickListener {
	Context context;
	CustomIndexModel.MyLearnInfo studyHomeModel;
	TextView today_tv, data_tv;//今日学习
	TextView title_tv;//加入组织天数
	TextView yxx_tv;//已学完微课 节数
	TextView ycg_tv;//学习已超过人数
	TextView again;
	String class_id = "";

	View view;
	ChangeColorUtil changeColorUtil;

	@SuppressLint("InflateParams")
	public StudyIndexUtils(Context context, String class_id, CustomIndexModel.MyLearnInfo studyHomeModel
	) {
		super();
		this.context = context;
		this.class_id = class_id;
		this.studyHomeModel = studyHomeModel;
		// Inflated with a null parent, so the root's layout params are dropped. The colour helper
		// is created before initVie because initVie reads from it.
		view = LayoutInflater.from(context).inflate(R.layout.study_index, null);
		changeColorUtil = new ChangeColorUtil(this.context);
		initVie(view);
	}

	public View getView() {
		return view;
	}

	public void initVie(View view) {
		today_tv = (TextView) view.findViewById(R.id.today_tv);
		today_tv.setBackgroundColor(changeColorUtil.color());
		again = (TextView) view.findViewById(R.id.again);
		again.setOnClickListener(this);
		data_tv = (TextView) view.findViewById(R.id.data_tv);
		data_tv.setText(studyHomeModel.getToday());
		// The outlined background is only drawn when there is a today text, so an empty or null
		// value leaves a plain TextView.
		if (!TextUtils.isEmpty(studyHomeModel.getToday())) {
			ChangeColorUtil.BitmapDraS(data_tv, context.getResources().getColor(R.color.white), 0, 1, context.getResources().getColor(R.color.six_d));
		}
		title_tv = (TextView) view.findViewById(R.id.title_tv);
		// The join-day count is wrapped in a font tag coloured with the helper's current colour;
		// the two counts below always use black.
		title_tv.setText(Html.fromHtml("您已加入组织<font color='" + changeColorUtil.getColors() + "'>" + (studyHomeModel.getJoinday()) + "</font>天"));
		yxx_tv = (TextView) view.findViewById(R.id.yxx_tv);
		yxx_tv.setText(Html.fromHtml("已学习微课<font color='#000000'>" + studyHomeModel.getYxxwks() + "</font>节"));
		ycg_tv = (TextView) view.findViewById(R.id.ycg_tv);
		ycg_tv.setText(Html.fromHtml("学习已超过<font color='#000000'>" + (studyHomeModel.getXxcgrs()) + "</font>人"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.again:
				Intent intent = new Intent(context, StudyScheduleActivity.class);
				intent.putExtra("class_id", class_id);
				context.startActivity(intent);
				break;

			default:
				break;
		}
	}
}
