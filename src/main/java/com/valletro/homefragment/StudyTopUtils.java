/*
 * Builds the header view of the "my study" page from the study_top layout. It shows three figures
 * taken from GetMyLearnInfoModel: days since joining the organisation, micro-courses learned, and
 * how many people the user has passed. The constructor inflates the view, creates the colour
 * helper and then fills the view, so the view is ready as soon as the constructor returns.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valletro.building.R;
import com.valletro.model.GetMyLearnInfoModel;
import com.valletro.util.ChangeColorUtil;

/**
 * @Description: 我的学习顶部：加入组织天数、已学微课节数、学习已超过人数
 */
@SuppressLint("InflateParams")
public class StudyTopUtils {
    Context context;
    GetMyLearnInfoModel model;
    /**
     * Defaults to an empty string, but the constructor always overwrites it with the argument,
     * which may be null.
     */
    String class_id = "";
    View view;
    TextView joinday_tv;//加入组织天数
    TextView yxx_tv;//已学完微课 节数
    TextView ycg_tv;//学习已超过人数
    ChangeColorUtil changeColorUtil;

    public StudyTopUtils(Context context, GetMyLearnInfoModel model, String class_id) {
        this.context = context;
        this.model = model;
        this.class_id = class_id;
        view = LayoutInflater.from(context).inflate(R.layout.study_top, null);
        // Must be created before initVie, which calls changeColorUtil.color() first.
        changeColorUtil = new ChangeColorUtil(this.context);
        initVie(view);
    }

    public View getView() {
        return view;
    }

    public void initVie(View view) {
        view.setBackgroundColor(changeColorUtil.color());
        joinday_tv = (TextView) view.findViewById(R.id.joinday_tv);
        // The day count is wrapped in <big> and parsed as HTML, so only the number is drawn larger
        // within the sentence.
        joinday_tv.setText(Html.fromHtml("您已加入组织<big>" + model.getJoinday() + "</big>天"));
        yxx_tv = (TextView) view.findViewById(R.id.yxx_tv);
        // Counts are inserted as the model's strings; a null value shows as "null".
        yxx_tv.setText("已学习微课" + model.getYxxwks() + "节");
        ycg_tv = (TextView) view.findViewById(R.id.ycg_tv);
        ycg_tv.setText("学习已超过" + model.getXxcgrs() + "人");
    }
}
