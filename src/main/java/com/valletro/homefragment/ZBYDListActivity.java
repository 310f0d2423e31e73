/*
 * Shows a branch's home page: a four-column grid of modules, up to three list blocks beneath it,
 * and, when the reply marks several levels, a picker for switching to another branch. asyn sends
 * class_id. getIndex rebuilds the grid and blocks from the reply and, if hasDw is "1", asks for
 * the branch list, which getClassList turns into the names the picker shows. Choosing a branch in
 * pupUp replaces class_id and requests that branch's page again, so the grid, the blocks and the
 * screens opened from them follow the chosen branch. The window attributes cached in params are
 * shared by the picker to dim and restore the screen.
 */
package com.valletro.homefragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.adapter.PopListviewAdapter;
import com.valletro.adapter.ZZSHTopAdapter;
import com.valletro.app.BaseAppCompatActivity;
import com.valletro.asyn.DJYLClassListasyn;
import com.valletro.asyn.ZBYDIndexasyn;
import com.valletro.building.R;
import com.valletro.model.ClassListModel;
import com.valletro.model.ZZSHModel;
import com.valletro.util.DensityUtil;
import com.valletro.viewutil.MyGridView;

public class ZBYDListActivity extends BaseAppCompatActivity implements OnClickListener {

	private Button leftBtn;

	private TextView title;

	MyGridView gridview;
	String class_id = "";
	String old_class_id = "";
	LinearLayout linear;
	LinearLayout linear_bottom;
	/**
	 * Starts as an empty model so the field is never null; the grid's click handler reads its
	 * module list, which getIndex replaces with each reply.
	 */
	ZZSHModel entity = new ZZSHModel();

	ZZSHListUtils dyzj;
	ZZSHListUtils dwgk;
	ZZSHListUtils hdxc;
	/**
	 * Stays null until the branch list arrives, and onClick opens the picker only after that, so
	 * the picker is never built without names.
	 */
	ClassListModel entity2;
	ImageView top_pic_iv;
	private TextView tv_post_name;
	PopupWindow popupWindow;
	String[] zb_list;

	private RelativeLayout title_bar_layout;
	WindowManager.LayoutParams params;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zzsh_list);
		class_id = getIntent().getStringExtra("class_id");
		old_class_id = getIntent().getStringExtra("class_id");
		initView();
		changeColor();
		asyn();
	}
	public void changeColor() {
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}

	public void asyn() {
		ZBYDIndexasyn cl = new ZBYDIndexasyn(this);
		cl.postHttp(application.getRequestQueue(), class_id);
	}

	private void initView() {
		params = getWindow().getAttributes();
		tv_post_name = (TextView) findViewById(R.id.tv_post_name);
		tv_post_name.setText("党支部");
		tv_post_name.setOnClickListener(this);
		linear = (LinearLayout) findViewById(R.id.linear);
		linear_bottom = (LinearLayout) findViewById(R.id.linear_bottom);

		title = (TextView) findViewById(R.id.title_text);
		title.setText(getIntent().getStringExtra("title"));
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		top_pic_iv = (ImageView) findViewById(R.id.top_pic_iv);
		DensityUtil.widthOrheightSizeLinear(this, top_pic_iv, 750, 222);

		gridview = (MyGridView) findViewById(R.id.gridview);
		gridview.setNumColumns(4);
		gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Each module_id maps to a screen: "1" opens AnnouncementsListActivity, "2" and
				// "3" open the same item screen with a different request path in the asyn extra,
				// and "4" opens XXJLListActivity; any other id does nothing.
				if (entity.getModuleList().get(position).getModule_id().equals("1")) {//新闻公告
					Intent intent = new Intent(ZBYDListActivity.this,
							AnnouncementsListActivity.class);//新闻公告
					intent.putExtra("class_id", class_id);
					intent.putExtra("title", entity.getModuleList().get(position).getModule_name());
					startActivity(intent);
				}else if (entity.getModuleList().get(position).getModule_id().equals("2")) {//党员之家
					Intent intent = new Intent(ZBYDListActivity.this,
							ZBYDListItemActivity.class);
					intent.putExtra("class_id", class_id);
					intent.putExtra("asyn", "zbyd/getDYZJ.php");
					intent.putExtra("title", entity.getModuleList().get(position).getModule_name());
					startActivity(intent);
				}else if (entity.getModuleList().get(position).getModule_id().equals("3")) {//党务公开
					Intent intent = new Intent(ZBYDListActivity.this,
							ZBYDListItemActivity.class);
					intent.putExtra("class_id", class_id);
					intent.putExtra("asyn", "zbyd/getDWGK.php");
					intent.putExtra("title", entity.getModuleList().get(position).getModule_name());
					startActivity(intent);
				}else if (entity.getModuleList().get(position).getModule_id().equals("4")) {//学习交流
					Intent intent = new Intent(ZBYDListActivity.this,
							XXJLListActivity.class);
					// The receiving list screen reads its branch from the last_class_id key rather
					// than class_id.
					intent.putExtra("last_class_id", class_id);
					intent.putExtra("title", entity.getModuleList().get(position).getModule_name());
					startActivity(intent);
				}
				
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.tv_post_name:
			/**
			 * 支部选择
			 */
			if (entity2 != null) {
				pupUp(entity2, title_bar_layout, zb_list);
			}
			break;
		default:
			break;
		}
	}

	public void getIndex(ZZSHModel info) {
		entity = info;
		linear.setVisibility(View.VISIBLE);
		// getIndex runs again after each branch change, so the old blocks are removed first;
		// without this step they would stack above the new ones.
		linear_bottom.removeAllViews();

		top_pic_iv.setBackgroundResource(R.drawable.zbyd_pic);

		ZZSHTopAdapter adapter = new ZZSHTopAdapter(ZBYDListActivity.this,
				info.getModuleList());
		// A transparent selector (color 0) hides the grid's default press highlight.
		gridview.setSelector(new ColorDrawable(0));
		gridview.setAdapter(adapter);

		adapter.notifyDataSetChanged();

		// Each block is added only when its type list has entries. They are built with the branch
		// shown (class_id), so that their links follow the branch picked in the popup.
		if (info.getDyzj().getTypelist().size() > 0) {
			dyzj = new ZZSHListUtils(this, application, info.getDyzj()
					.getTypelist(), class_id, info.getDyzj()
					.getTypename(),true);
			linear_bottom.addView(dyzj.getView());
		}

		if (info.getDwgk().getTypelist().size() > 0) {
			dwgk = new ZZSHListUtils(this, application, info.getDwgk()
					.getTypelist(), class_id, info.getDwgk()
					.getTypename(),true);
			linear_bottom.addView(dwgk.getView());
		}

		if (info.getHdxc().getTypelist().size() > 0) {
			hdxc = new ZZSHListUtils(this, application, info.getHdxc()
					.getTypelist(), class_id, info.getHdxc()
					.getTypename(),false);
			linear_bottom.addView(hdxc.getView());
		}

		// This request runs again whenever a later reply, such as one after a branch switch, also
		// has hasDw "1", and getClassList then rebuilds the picker names.
		if (info.getHasDw().equals("1")) {//如果存在多级
			DJYLClassListasyn as = new DJYLClassListasyn(this);
			as.postHttp(application.getRequestQueue());
		}

	}

	public void getClassList(ClassListModel info) {
		tv_post_name.setVisibility(View.VISIBLE);
		this.entity2 = info;
		// The names array is built in the same order as the class list, so one picker position
		// indexes both: position 2 shows zb_list[2] and switches to getClassList().get(2).
		zb_list = new String[info.getClassList().size()];
		for (int i = 0; i < info.getClassList().size(); i++) {
			zb_list[i] = info.getClassList().get(i).getClass_name();
		}

	}

	/**
	 * Index of the branch last picked, -1 until one is picked; pupUp highlights it when the picker
	 * is built again.
	 */
	int pos = -1;
	public void pupUp(final ClassListModel info, RelativeLayout view,
			String[] zb_list) {

		LinearLayout pop_box = new LinearLayout(this);
		pop_box.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		pop_box.setBackgroundResource(R.color.white);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view2 = inflater.inflate(R.layout.activity_caisicourse_listview,
				null);
		ListView poplistview = (ListView) view2.findViewById(R.id.poplistview);
		PopListviewAdapter popadapter = new PopListviewAdapter(zb_list, this);
		if (pos != -1) {
			popadapter.setSelectItem(pos);
		}
		// Dims the whole window to 30% opacity while the picker is open; the item handler and the
		// dismiss listener both set it back to 1.
		params.alpha = 0.3f;
		getWindow().setAttributes(params);
		poplistview.setAdapter(popadapter);
		poplistview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				params.alpha = 1f;
				getWindow().setAttributes(params);
				// Saved so the next time the picker opens, this row is highlighted.
				pos = position;

				//点击每个条目，重新请求所选支部的数据
				class_id = info.getClassList().get(position).getClass_id();
				ZBYDIndexasyn cl = new ZBYDIndexasyn(ZBYDListActivity.this);
				cl.postHttp(application.getRequestQueue(), class_id);

				popupWindow.dismiss();
			}
		});

		// Beyond 5 branches the popup is capped at 200 dp high so its list scrolls; with 5 or
		// fewer it wraps its content.
		if (info.getClassList().size() > 5) {
			popupWindow = new PopupWindow(view2, DensityUtil.getScreenWidth(this),
					DensityUtil.dip2px(this, 200.0f));
		} else {
			popupWindow = new PopupWindow(view2, DensityUtil.getScreenWidth(this),
					LayoutParams.WRAP_CONTENT);
		}
		// The background drawable together with focusable and outside-touchable lets a touch
		// outside or the back key close the popup, which fires the dismiss listener that restores
		// the alpha.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
		popupWindow.showAsDropDown(view);
	}
}
