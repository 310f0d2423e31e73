/*
 * Builds a detached view from the team-study layout that shows five group counts on arrow labels,
 * linked by four status icons and three connecting lines, and greys the parts tied to any count of
 * "0". The constructor inflates the layout and binds every widget, so getView can be used as soon
 * as construction returns. The only interaction is the underlined explanation link, which opens
 * WebViewActivity.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.valletro.building.R;
import com.valletro.model.GetClassLearnInfoModel;
import com.valletro.util.SPFUtile;

import java.util.List;

@SuppressLint("InflateParams")
public class TeamStudyUtils implements OnClickListener{
View view;
Context context;
/**
 * Four status labels, four icons, three lines and five people labels are looked up by position
 * from the matching id arrays, so each view array must stay the same length as its id array.
 */
TextView[] tv_statue=new TextView[4];
int[] tv_statue_id={R.id.one_statue_tv,R.id.two_statue_tv,R.id.three_statue_tv,R.id.four_statue_tv};
TextView[] tv_statue_logo=new TextView[4];
int[] tv_statue_logo_id={R.id.one_statue_logo,R.id.two_statue_logo,R.id.three_statue_logo,R.id.four_statue_logo};
TextView[] tv_line=new TextView[3];
int[] tv_id_line={R.id.one_line,R.id.two_line,R.id.three_line};
TextView[] tv_people=new TextView[5];
int[] tv_id_people={R.id.one_people,R.id.two_people,R.id.three_people,R.id.four_people,R.id.five_people};
TextView statue_sm;
List<GetClassLearnInfoModel> list;
	public TeamStudyUtils(Context context,GetClassLearnInfoModel entity,List<GetClassLearnInfoModel> list) {
		this.context=context;
		this.list=list;
		LayoutInflater inflater=LayoutInflater.from(context);
		// Inflated with no parent, so the returned view is detached and the caller decides where
		// it goes.
		view=inflater.inflate(R.layout.activity_team_study, null);
		initVie(view);
	}
	public View getView(){
		return view;
	}
	private void  initVie(View v){
		statue_sm=(TextView)v.findViewById(R.id.statue_sm);
		statue_sm.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		statue_sm.setOnClickListener(this);
		for (int i = 0; i < tv_line.length; i++) {
			tv_line[i]=(TextView)v.findViewById(tv_id_line[i]);
		}
		for (int i = 0; i < tv_statue.length; i++) {
			tv_statue[i]=(TextView)v.findViewById(tv_statue_id[i]);
			tv_statue_logo[i]=(TextView)v.findViewById(tv_statue_logo_id[i]);
		}
		for (int i = 0; i < tv_id_people.length; i++) {
			tv_people[i]=(TextView)v.findViewById(tv_id_people[i]);
			// Counts are applied only when the list holds exactly five entries; with any other
			// size every label keeps its layout default.
			if(list.size()==tv_id_people.length){
				tv_people[i].setText(list.get(i).getSl()+"人");
				if(list.get(i).getSl().equals("0")){
					tv_people[i].setBackgroundResource(R.drawable.hui_jiantou_pic);
					if(i==0){
						tv_statue[0].setBackgroundResource(R.drawable.one_hui_pic_right);
						tv_statue_logo[0].setBackgroundResource(R.drawable.one_hui_pic);
					}
					if(i==1){
						tv_line[0].setBackgroundResource(R.drawable.weiwancheng_line_pic);
					}
					if(i==2){
						tv_line[1].setBackgroundResource(R.drawable.weiwancheng_line_pic);
						tv_statue[1].setBackgroundResource(R.drawable.one_hui_pic_right);
						tv_statue_logo[1].setBackgroundResource(R.drawable.one_hui_pic);
					}
					if(i==3){
						tv_line[2].setBackgroundResource(R.drawable.weiwancheng_line_pic);
						tv_statue[2].setBackgroundResource(R.drawable.one_hui_pic_right);
						tv_statue_logo[2].setBackgroundResource(R.drawable.one_hui_pic);
					}
					if(i==4){
						tv_statue[3].setBackgroundResource(R.drawable.one_hui_pic_right);
						tv_statue_logo[3].setBackgroundResource(R.drawable.one_hui_pic);
					}
				}else{
					tv_people[i].setBackgroundResource(R.drawable.hei_jiantou_pic);
				}
			}
		
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.statue_sm:
			Intent intent=new Intent(context,WebViewActivity.class);
			intent.putExtra("title", "学习说明");
			// The token stored in shared preferences is appended to the page address as a query
			// parameter.
			intent.putExtra("url", "https://www.learning-host.example/app/classLearn/LearnExplain.php?token="+SPFUtile.getSharePreferensFinals("token", context));
			context.startActivity(intent);
			break;
		}
	}
}
