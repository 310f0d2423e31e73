/*
 * Renders comment models into a vertical LinearLayout that callers get from getView. Each row
 * shows avatar, member number, text, time and like count, and starts a like or delete request on
 * click. dianzhan updates the shared models with a like result and rebuilds every row. The list
 * reference given to the constructor is kept, so changes to that list appear on the next rebuild.
 */
package com.valletro.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.asyn.ClickGoodasyn;
import com.valletro.asyn.DeleteCommentasyn;
import com.valletro.building.R;
import com.valletro.homefragment.QuanBuPingLunActivity;
import com.valletro.model.getDiscussDetailModel;
import com.valletro.viewutil.CircleImageView;

import java.util.List;

/**
 * @Description: 该类,课程评论列表：点赞、删除自己的评论；type "1" 为详情页里的前几条，带“查看全部评论”
 */
public class PingLunUtil {
	private Activity activity;
	/**
	 * The same list object the caller passed; dianzhan changes its elements in place.
	 */
	private List<getDiscussDetailModel> list;
	private RequestQueue mQueue;
	private String course_id, class_id, type;
	private LinearLayout linear;
	private ChangeColorUtil changeColorUtil;

	public PingLunUtil(Activity activity, List<getDiscussDetailModel> list, RequestQueue mQueue, String course_id, String class_id, String type) {
		this.activity = activity;
		this.list = list;
		this.mQueue = mQueue;
		this.course_id = course_id;
		this.class_id = class_id;
		this.type = type;
		changeColorUtil = new ChangeColorUtil(activity);
		linear = new LinearLayout(activity);
		linear.setOrientation(LinearLayout.VERTICAL);
		initView();
	}

	public View getView() {
		return linear;
	}

	private void initView() {
		// Clearing first lets initView run again after a like without duplicating rows.
		linear.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(activity);
		for (int i = 0; i < list.size(); i++) {
			linear.addView(item(inflater, list.get(i), i));
		}
		TextView more = new TextView(activity);
		more.setPadding(0, DensityUtil.dip2px(activity, 12), 0, DensityUtil.dip2px(activity, 12));
		more.setGravity(Gravity.CENTER);
		// With no comments only the placeholder row is added; with comments and a type other than
		// "1" no footer row appears.
		if (list.size() == 0) {
			more.setText("暂无评论");
			linear.addView(more);
		} else if ("1".equals(type)) {
			// 详情页只显示前几条，点击查看全部
			more.setText("查看全部评论");
			more.setTextColor(changeColorUtil.color());
			more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The full-list screen receives only the course and class ids, not the loaded
					// comments.
					Intent intent = new Intent(activity, QuanBuPingLunActivity.class);
					intent.putExtra("course_id", course_id);
					intent.putExtra("class_id", class_id);
					activity.startActivity(intent);
				}
			});
			linear.addView(more);
		}
	}

	private View item(LayoutInflater inflater, final getDiscussDetailModel model, final int position) {
		View view = inflater.inflate(R.layout.pinglun_item, linear, false);
		CircleImageView commentItemImg = (CircleImageView) view.findViewById(R.id.commentItemImg);
		// A null or empty image name falls back to the bundled default avatar.
		if (TextUtils.isEmpty(model.getMemimg())) {
			commentItemImg.setImageResource(R.drawable.moren_touxiang);
		} else {
			ImageLoader.getInstance().displayImage("http://images.example/" + model.getMemimg(), commentItemImg,
					((MyApplication) activity.getApplicationContext()).getOptions());
		}
		((TextView) view.findViewById(R.id.commentNickname)).setText(model.getMemno());
		((TextView) view.findViewById(R.id.commentItemContent)).setText(model.getComment());
		((TextView) view.findViewById(R.id.data_tv)).setText(model.getCreatetime());
		((TextView) view.findViewById(R.id.dian_text)).setText(model.getClickgoodcount());
		TextView dian = (TextView) view.findViewById(R.id.dian);
		if ("1".equals(model.getIsclickgood())) {
			Util.newColorPic(activity, dian, R.drawable.newgood_hui, changeColorUtil.color());
		} else {
			dian.setBackgroundResource(R.drawable.newgood_hui);
		}
		view.findViewById(R.id.dian_ll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends only the comment id; the row itself is not changed until dianzhan runs.
				new ClickGoodasyn(activity).postHttp(mQueue, model.getComment_id());
			}
		});
		// The nested reply area of the row layout is always hidden in this list.
		view.findViewById(R.id.pinglun_list_item).setVisibility(View.GONE);
		// 只能删除自己的评论
		if (SPFUtile.getSharePreferensFinals("memid", activity).equals(model.getMemid())) {
			View del_tv = view.findViewById(R.id.del_tv);
			del_tv.setVisibility(View.VISIBLE);
			del_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the row's index in list at build time, plus -1, along with the
					// comment id.
					new DeleteCommentasyn(activity).postHttp(mQueue, model.getComment_id(), position, -1);
				}
			});
		}
		return view;
	}

	/**
	 * 点赞结果：status "1" 已赞，赞数随之加减
	 */
	public void dianzhan(String comment_id, String status) {
		for (getDiscussDetailModel model : list) {
			// Skips models whose state already equals status, so a repeated result does not change
			// the count twice.
			if (model.getComment_id().equals(comment_id) && !status.equals(model.getIsclickgood())) {
				// Example: count "4" with status "1" gives 5. Any other status subtracts, so "4"
				// with "0" gives 3.
				int count = Integer.valueOf(model.getClickgoodcount()) + ("1".equals(status) ? 1 : -1);
				model.setIsclickgood(status);
				model.setClickgoodcount(count + "");
			}
		}
		// Rebuilds all rows from the updated models, so icon and count refresh together.
		initView();
	}
}
