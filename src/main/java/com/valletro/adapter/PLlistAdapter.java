/*
 * Binds a list of course comments to rows that show an avatar, nickname, comment text, time, like
 * state and count, and a nested reply list fed by its own PLlistItemAdapter. No click is handled
 * here. Each tap is posted to the handler given as the fourth constructor argument, as a Message
 * whose what code names the action: 10 for the row, 11 for the like area, 12 and 13 for a reply
 * tap and long-press, and 14 for the "again" text. arg1 always carries the comment's row position.
 * reloadData and setData both swap in a new list and refresh the view.
 */
package com.valletro.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.building.R;
import com.valletro.model.getCourseCommentlayerModel;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.Util;
import com.valletro.viewutil.CircleImageView;
import com.valletro.viewutil.NoScrollListView;

import java.util.List;

/**
 * 视屏课程评论列表
 */

public class PLlistAdapter extends BaseAdapter {
	/**
	 * Backing rows, replaced whole by reloadData or setData; getCount reads its size directly, so
	 * it must never be null.
	 */
	private List<getCourseCommentlayerModel> list;
	private LayoutInflater inflater;
	private Context context;
	private int resourceId; // 自定制Item
	/**
	 * Receives every click message built by the listener classes below; this adapter reads nothing
	 * back from it.
	 */
	private Handler handler;
	/**
	 * activityType must be non-null because getView calls equals on it; only "1" lets again_tv
	 * appear.
	 */
	String type, activityType;
	/**
	 * A single field, overwritten on every getView call, so it only points at the last bound row;
	 * the listeners are given their views through constructor arguments, not through this field.
	 */
	ViewHolder holder = null;
	/**
	 * Supplies the theme color used for a liked icon and for the again_tv text.
	 */
	ChangeColorUtil changeColorUtil;
	MyApplication application;

	/**
	 * @param resourceId  item布局ID
	 * @param handler  点击事件消息处理
	 */
	public PLlistAdapter(Context context, List<getCourseCommentlayerModel> list, int resourceId, Handler handler, Handler handler1, String type, String activityType) {
		this.list = list;
		this.context = context;
		this.handler = handler;
		this.resourceId = resourceId;
		this.type = type;
		this.activityType = activityType;
		inflater = LayoutInflater.from(context);
		changeColorUtil = new ChangeColorUtil(context);
		// The cast requires the app's Application class to be MyApplication; it supplies the image
		// display options.
		application = (MyApplication) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		// No null guard, unlike the other adapters here.
		return list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Inflates and looks up views only for a new row, then stores the holder as the view's tag
		// so that recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(resourceId, null);

			holder.commentItemImg = (CircleImageView) convertView.findViewById(R.id.commentItemImg);
			holder.commentNickname = (TextView) convertView.findViewById(R.id.commentNickname);
			holder.commentItemContent = (TextView) convertView.findViewById(R.id.commentItemContent);
			holder.dian_text = (TextView) convertView.findViewById(R.id.dian_text);
			holder.data_tv = (TextView) convertView.findViewById(R.id.data_tv);
			holder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
			holder.dian = (TextView) convertView.findViewById(R.id.dian);
			holder.dian_ll = (LinearLayout) convertView.findViewById(R.id.dian_ll);
			holder.again_tv = (TextView) convertView.findViewById(R.id.again_tv);

			holder.pinglun_list_item = (NoScrollListView) convertView.findViewById(R.id.pinglun_list_item);
			// A focusable child inside a ListView row can stop the row and its clickable views
			// from getting taps.
			holder.pinglun_list_item.setFocusable(false);
			convertView.setTag(holder);

		} else {
			holder=(ViewHolder) convertView.getTag();
		}

		// An empty or null avatar path shows the default drawable; otherwise the path is appended
		// to the image host prefix.
		if(TextUtils.isEmpty(list.get(position).getMemimg())){
			holder.commentItemImg.setImageResource(R.drawable.moren_touxiang);
		}else{
			ImageLoader.getInstance().displayImage("http://images.example/"+ list.get(position).getMemimg(), holder.commentItemImg, application.getOptions(),null);
		}
		holder.data_tv.setText(list.get(position).getCreatetime());
		holder.commentNickname.setText(list.get(position).getMemno());
		holder.commentItemContent.setText(list.get(position).getComment());


		// Only "1" counts as liked and tints the icon with the theme color; any other value shows
		// the plain gray icon. A null value throws here.
		if(list.get(position).getIsclickgood().equals("1")){
			Util.newColorPic(context, holder.dian, R.drawable.newgood_hui, changeColorUtil.color());

		}else{
			holder.dian.setBackgroundResource(R.drawable.newgood_hui);
		}
		holder.dian_text.setText(list.get(position).getClickgoodcount()+"");

		// Integer.valueOf needs a numeric string; the value travels as arg2 of message 11, so for
		// "1" the handler gets arg2 = 1, the current like state.
		final TextviewClickListener textListener = new TextviewClickListener(position, Integer.valueOf(list.get(position).getIsclickgood()), holder.dian);
		holder.dian_ll.setOnClickListener(textListener);

		// Row taps always send arg2 = 1, and the LinearLayout goes along as obj.
		final TextviewClickListener linearListener = new TextviewClickListener(position, holder.linear);
		holder.linear.setOnClickListener(linearListener);
		// again_tv shows only when childTotal is non-empty, activityType is "1" and childTotal >
		// 3; for example "5" shows it and "3" hides it. Every branch sets the visibility, so a
		// recycled row never keeps the last row's state.
		if (!TextUtils.isEmpty(list.get(position).getChildTotal())&&activityType.equals("1")) {
			if (Integer.valueOf(list.get(position).getChildTotal())>3) {
				holder.again_tv.setVisibility(View.VISIBLE);
			}else{
				holder.again_tv.setVisibility(View.GONE);
			}
		}else{
			holder.again_tv.setVisibility(View.GONE);
		}
		holder.again_tv.setTextColor(changeColorUtil.color());
		final TextviewClickListener again_tvListener = new TextviewClickListener(position, holder.again_tv);
		holder.again_tv.setOnClickListener(again_tvListener);

		holder.pinglun_list_item.setDividerHeight(0);

		// The listeners are created on each bind so that the row position they capture matches the
		// comment now shown, even in a recycled view.
		final ListviewClickListener listViewListener = new ListviewClickListener(position);
		holder.pinglun_list_item.setOnItemClickListener(listViewListener);

		final ListviewLongClickListener listViewLongListener = new ListviewLongClickListener(position);
		holder.pinglun_list_item.setOnItemLongClickListener(listViewLongListener);

		// A new child adapter is built on every bind from this comment's reply list.
		final PLlistItemAdapter pllistItemAdapter = new PLlistItemAdapter(context, list.get(position).getChildComment());
		holder.pinglun_list_item.setAdapter(pllistItemAdapter);
		pllistItemAdapter.notifyDataSetChanged();

		return convertView;
	}

	private final class ViewHolder {
		public CircleImageView commentItemImg;
		public TextView commentNickname; // 昵称
		public TextView commentItemContent; // 评论
		public TextView dian_text;// 赞数
		public TextView again_tv;
		public TextView data_tv,dian;
		public NoScrollListView pinglun_list_item; // 显示回复列表 ListView
		public LinearLayout linear,dian_ll;
	}
	/**
	 * 更新资源
	 */
	public void reloadData(List<getCourseCommentlayerModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * 设置数据
	 */
	public void setData(List<getCourseCommentlayerModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * One listener type serves three views. Each constructor fills only the fields its view needs,
	 * and onClick picks the message by the clicked view's id, not by which constructor was used.
	 */
	private final class TextviewClickListener implements View.OnClickListener {
		private LinearLayout linear;
		private TextView textView;
		private int position, isclick;

		public TextviewClickListener(int position, int isclick, TextView textView) {
			super();
			this.position = position;
			this.isclick = isclick;
			this.textView = textView;
		}

		public TextviewClickListener(int position, LinearLayout linear) {
			super();
			this.position = position;
			this.linear = linear;
		}

		public TextviewClickListener(int position, TextView textView) {
			super();
			this.position = position;
			this.textView = textView;
		}

		@Override
		public void onClick(View v) {

			// Views with other ids fall to default and send nothing.
			switch (v.getId()) {
			case R.id.linear:
				// what 10: arg1 is the row, arg2 is fixed at 1, obj is the row's LinearLayout.
				handler.sendMessage(handler.obtainMessage(10, position, 1, linear));
				break;
			case R.id.dian_ll:
				// what 11: arg2 is the like state captured at bind time, obj is the icon TextView.
				handler.sendMessage(handler.obtainMessage(11, position, isclick, textView));
				break;
			case R.id.again_tv:
				// what 14: arg2 is fixed at 1, obj is the again_tv view.
				handler.sendMessage(handler.obtainMessage(14, position, 1, textView));
				break;
			default:
				break;
			}
		}
	}

	// 显示回复列表的监听器
	private final class ListviewClickListener implements AdapterView.OnItemClickListener {
		/**
		 * Position of the outer comment row; the reply's own index arrives as onItemClick's
		 * position.
		 */
		private int posi;

		public ListviewClickListener(int posi) {
			super();
			this.posi = posi;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// what 12: arg1 is the comment row, arg2 is the tapped reply's index in the nested
			// list.
			handler.sendMessage(handler.obtainMessage(12, posi, position));

		}
	}

	// 显示回复的长按监听器
	private final class ListviewLongClickListener implements AdapterView.OnItemLongClickListener {
		private int posi;

		public ListviewLongClickListener(int posi) {
			super();
			this.posi = posi;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// what 13 has the same arguments as 12; returning true consumes the long press, so no
			// item click follows it.
			handler.sendMessage(handler.obtainMessage(13, posi, position));
			return true;
		}

	}
}
