/*
 * Organisation-life menu block. It inherits the whole layout, logo, "more" link and click handling
 * from PartyClassLearningUtils and only swaps the row adapter for ZZSHListAdapter.
 */
package com.valletro.homefragment;

import android.content.Context;
import android.widget.ListAdapter;

import com.valletro.adapter.ZZSHListAdapter;
import com.valletro.app.MyApplication;
import com.valletro.model.CustomIndexModel;

import java.util.List;

/**
 * @Description: 组织生活菜单：标题、图标、课程列表和“更多”，与党员教育培训菜单相同，行用 ZZSHListAdapter
 */
public class ZZSHUtils extends PartyClassLearningUtils {

	public ZZSHUtils(Context context, MyApplication application, List<CustomIndexModel.CourseList> list, String title_name, String logo_url, String class_id) {
		super(context, application, list, title_name, logo_url, class_id);
	}

	@Override
	protected ListAdapter adapter() {
		// Called from the superclass constructor after context, class_id and list are assigned, so
		// all three are set here.
		return new ZZSHListAdapter(context, class_id, list);
	}
}
