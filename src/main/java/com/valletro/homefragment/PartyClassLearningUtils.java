/*
 * Builds one home-page menu block from the courseutil layout: a title, a logo loaded through the
 * universal ImageLoader, a non-scrolling course list and a "more" link. The constructor does all
 * the wiring, so callers only construct an instance and add getView() to a parent. This object is
 * both click listener and item listener. Tapping "more" opens CoursePackageList2Activity with type
 * 1 and the class id. Tapping a row hands that row's course type and id to IntentActivityUtil.
 * Subclasses change only the row adapter, by overriding adapter().
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.adapter.DSDJAdapter;
import com.valletro.app.MyApplication;
import com.valletro.building.R;
import com.valletro.model.CustomIndexModel;
import com.valletro.util.IntentActivityUtil;
import com.valletro.viewutil.NoScrollListView;

import java.util.List;

/**
 * @Description: 党员教育培训菜单：标题、图标、课程列表和“更多”
 */
@SuppressLint("InflateParams")
public class PartyClassLearningUtils implements View.OnClickListener, AdapterView.OnItemClickListener {

	View view;
	List<CustomIndexModel.CourseList> list;
	Context context;
	String class_id, title_name;

	public PartyClassLearningUtils(Context context, MyApplication application, List<CustomIndexModel.CourseList> list, String title_name, String logo_url, String class_id) {
		this.context = context;
		this.list = list;
		this.class_id = class_id;
		this.title_name = title_name;
		// The layout is inflated without a parent, so the view stays detached until a caller adds
		// getView() to a container.
		view = LayoutInflater.from(context).inflate(R.layout.courseutil, null);
		NoScrollListView no_scroll_listview = (NoScrollListView) view.findViewById(R.id.no_scroll_listview);
		no_scroll_listview.setFocusable(false);
		// adapter() runs inside the constructor, so an override runs before any subclass field
		// initializers. It can rely only on context, list and class_id, which are assigned just
		// above.
		no_scroll_listview.setAdapter(adapter());
		no_scroll_listview.setOnItemClickListener(this);
		view.findViewById(R.id.again_tv).setOnClickListener(this);
		((TextView) view.findViewById(R.id.hot_new_tv)).setText(title_name);
		// logo_url is appended to a fixed prefix; a null logo_url is concatenated as the text
		// "null".
		ImageLoader.getInstance().displayImage("http://images.example/" + logo_url,
				(ImageView) view.findViewById(R.id.icon_iv), application.getOptions());
	}

	/** 课程列表的行 */
	protected ListAdapter adapter() {
		return new DSDJAdapter(context, class_id, list, true);
	}

	public View getView() {
		return view;
	}

	@Override
	public void onClick(View v) {
		// again_tv is the only view registered with this listener, so every click here is the
		// "more" link.
		Intent it = new Intent(context, CoursePackageList2Activity.class);
		it.putExtra("title", title_name);
		it.putExtra("type", 1);
		it.putExtra("class_id", class_id);
		context.startActivity(it);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		// position indexes the same list the adapter was built from, with no offset for header
		// rows.
		IntentActivityUtil.kechengIntentActivity(context, list.get(position).getCourse_type(), list.get(position).getCourse_id(), class_id, position);
	}
}
