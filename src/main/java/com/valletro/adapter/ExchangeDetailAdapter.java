/*
 * Shows the comments of an exchange detail, with avatar, nickname, text and time. It reuses the
 * pinglun_item layout of the course comments, with the like area hidden.
 */
package com.valletro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.building.R;
import com.valletro.model.ExchangeDetailModel;

import java.util.List;

/**
 * @Description: 学习交流详情的评论列表：头像、昵称、评论内容、时间
 */
public class ExchangeDetailAdapter extends BaseAdapter {
	Context context;
	List<ExchangeDetailModel.CommentList> list;

	public ExchangeDetailAdapter(Context context, List<ExchangeDetailModel.CommentList> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.pinglun_item, null);
			// Hidden only when a row is inflated; recycled rows were inflated here, so it stays
			// GONE.
			view.findViewById(R.id.dian_ll).setVisibility(View.GONE);
		}
		ExchangeDetailModel.CommentList comment = list.get(position);
		((TextView) view.findViewById(R.id.commentNickname)).setText(comment.getMemname());
		((TextView) view.findViewById(R.id.commentItemContent)).setText(comment.getComment());
		((TextView) view.findViewById(R.id.data_tv)).setText(comment.getCreatetime());
		// The avatar url is a fixed prefix followed by memimg. Display options come from the
		// application singleton.
		ImageLoader.getInstance().displayImage("http://assets.learning-host.example/" + comment.getMemimg(),
				(ImageView) view.findViewById(R.id.commentItemImg), MyApplication.getInstance().getOptionsMR());
		return view;
	}

	/**
	 * Replaces the reference and redraws; null is allowed and shows no rows.
	 */
	public void reloadData(List<ExchangeDetailModel.CommentList> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
