/*
 * Shows the class discussion for one course, lets the user post from an outside comment bar, like
 * comments, and delete their own comments or replies. setId must run first: it stores the class
 * id, the course detail and the edit box, takes the activity from the edit box's context and the
 * request queue from the application, then starts a load. The request classes are built with that
 * activity, and their results come back through setValues, addComment, dianzhan and delSuccess.
 * Each of these changes the one list shared with the adapter and then calls show. The adapter
 * reports taps through handler, with the comment index in arg1 and the reply index in arg2.
 */
package com.ihidea.as.citypicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.valletro.adapter.PLlistAdapter;
import com.valletro.app.ConstGloble;
import com.valletro.app.MyApplication;
import com.valletro.asyn.ClickGoodasyn;
import com.valletro.asyn.DeleteCommentasyn;
import com.valletro.asyn.addCommentLayerasyn;
import com.valletro.asyn.getCourseCommentlayerasyn;
import com.valletro.building.R;
import com.valletro.model.CourseDetailModel;
import com.valletro.model.getCourseCommentlayerModel;
import com.valletro.util.SPFUtile;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 课程详情的评价页：课堂讨论列表，底部评论条发言，点赞，点自己的发言、长按自己的回复删除。
 * 请求以课程详情页为 context，结果由它转交回来
 */
public class CommentFragment extends Fragment {
	ListView listview;
	TextView no_text;
	PLlistAdapter adapter;
	List<getCourseCommentlayerModel> list = new ArrayList<getCourseCommentlayerModel>();
	Activity activity;
	RequestQueue mQueue;
	String class_id;
	CourseDetailModel courseDetail;
	EditText commentEdit;

	/**
	 * For what 10 and 11, arg1 indexes list. For what 13, arg2 indexes that comment's child
	 * replies. delete is given -1 as positionItem to mark a top-level comment.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 10:// 点评论：删除自己的
					delete(list.get(msg.arg1), msg.arg1, -1);
					break;
				case 11:// 点赞
					// Only the comment id is sent here; the count and like state change later, in
					// dianzhan, when the result is handed back.
					new ClickGoodasyn(activity).postHttp(mQueue, list.get(msg.arg1).getComment_id());
					break;
				case 13:// 长按回复：删除自己的
					delete(list.get(msg.arg1).getChildComment().get(msg.arg2), msg.arg1, msg.arg2);
					break;
				default:
					break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_comment, container, false);
		listview = (ListView) view.findViewById(R.id.listview);
		no_text = (TextView) view.findViewById(R.id.no_text);
		// The adapter holds this same list instance, so setValues refills it with clear and addAll
		// instead of replacing the reference.
		adapter = new PLlistAdapter(getActivity(), list, R.layout.pinglun_item, handler, null, "1", "2");
		listview.setAdapter(adapter);
		// Results can arrive through setValues before the view exists; this draws whatever is
		// already in list.
		show();
		return view;
	}

	/**
	 * Must be called before any send, load or delete, because it sets activity, mQueue,
	 * courseDetail and commentEdit, which those steps dereference.
	 */
	public void setId(String class_id, CourseDetailModel courseDetail, LinearLayout commentLinear, EditText commentEdit, Button commentButton) {
		this.class_id = class_id;
		this.courseDetail = courseDetail;
		this.commentEdit = commentEdit;
		activity = (Activity) commentEdit.getContext();
		mQueue = ((MyApplication) activity.getApplicationContext()).getRequestQueue();
		load();
	}

	private void load() {
		new getCourseCommentlayerasyn(activity).postHttp(mQueue, courseDetail.getCourse_id(), class_id);
	}

	/**
	 * Returns early until onCreateView has built the adapter, so results that arrive sooner only
	 * change list. The empty text is shown when list has no entries.
	 */
	private void show() {
		if (adapter == null) {
			return;
		}
		adapter.notifyDataSetChanged();
		no_text.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
	}

	public void setValues(CourseDetailModel courseDetail, List<getCourseCommentlayerModel> list) {
		this.list.clear();
		this.list.addAll(list);
		show();
	}

	/**
	 * Whitespace-only input is trimmed to empty and rejected with a toast. The field keeps its
	 * text until addComment clears it on success.
	 */
	public void setSendMessage() {
		String comment = commentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(comment)) {
			Toast.makeText(activity, "请输入评论内容", Toast.LENGTH_SHORT).show();
			return;
		}
		new addCommentLayerasyn(activity).postHttp(mQueue, ConstGloble.addCommentLayer, courseDetail.getCourse_id(), comment, "", "0");
	}

	// 献花评分（type "1"）没有发言，model 为 null
	public void addComment(getCourseCommentlayerModel model, String type) {
		if (model == null) {
			return;
		}
		// New comments go in at index 0, which shifts every index the adapter reports afterwards.
		list.add(0, model);
		commentEdit.setText("");
		show();
	}

	/**
	 * Applies a like result to each comment with this id whose like state differs from status. The
	 * count goes up by one for status "1" and down by one otherwise; for example, count "5" with
	 * state "0" and status "1" becomes "6" with state "1". A repeated result with the same status
	 * changes nothing. The count string must parse as an integer.
	 */
	public void dianzhan(String id, String status) {
		for (getCourseCommentlayerModel model : list) {
			if (model.getComment_id().equals(id) && !status.equals(model.getIsclickgood())) {
				model.setClickgoodcount(Integer.valueOf(model.getClickgoodcount()) + ("1".equals(status) ? 1 : -1) + "");
				model.setIsclickgood(status);
			}
		}
		show();
	}

	/**
	 * A positionItem of -1 removes the top-level comment at position; any other value removes that
	 * reply from the comment's child list. The indexes are the ones captured when the delete was
	 * confirmed.
	 */
	public void delSuccess(int position, int positionItem) {
		if (positionItem == -1) {
			list.remove(position);
		} else {
			list.get(position).getChildComment().remove(positionItem);
		}
		show();
	}

	// 其他页面改动了讨论，重新加载
	public void setChange(String change) {
		if ("1".equals(change)) {
			load();
		}
	}

	/**
	 * Only the author can delete: if the stored memid differs from the comment's memid, the tap is
	 * ignored and no dialog appears. Both positions travel with the request so that delSuccess can
	 * apply the result.
	 */
	private void delete(final getCourseCommentlayerModel model, final int position, final int positionItem) {
		if (!SPFUtile.getSharePreferensFinals("memid", activity).equals(model.getMemid())) {
			return;
		}
		new AlertDialog.Builder(activity).setMessage("删除这条评论？")
				.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new DeleteCommentasyn(activity).postHttp(mQueue, model.getComment_id(), position, positionItem);
					}
				}).setNegativeButton("取消", null).show();
	}
}
