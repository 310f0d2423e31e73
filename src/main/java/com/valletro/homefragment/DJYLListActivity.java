/*
 * Lists a class's courses with filter popups, a sort toggle and paged loading. asyn sends the
 * first request with the "class_id" extra. getList takes a DJYLGetListModel, builds the popup
 * label arrays, shows the bulletin marquee and banner, then calls themeAsyn. themeAsyn requests
 * one page of courses using the shared fields order_time, theme_id, class_id and page.
 * getCourseList receives each page and either replaces list or appends to it, depending on page.
 * Every filter change, sort toggle or upload return resets page to 1 before calling themeAsyn
 * again, so the next result replaces the list.
 */
package com.valletro.homefragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.adapter.KeChengListAdapter;
import com.valletro.adapter.PopListviewAdapter;
import com.valletro.app.BaseAppCompatActivity;
import com.valletro.asyn.DJYLListasyn;
import com.valletro.asyn.GetCourseListasyn;
import com.valletro.building.R;
import com.valletro.model.CustomIndexModel;
import com.valletro.model.DJYLGetListModel;
import com.valletro.util.DensityUtil;
import com.valletro.util.IntentActivityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.viewutil.MarqueeView;
import com.valletro.viewutil.MorePageListView;

import java.util.ArrayList;
import java.util.List;

public class DJYLListActivity extends BaseAppCompatActivity implements View.OnClickListener{

	private Button leftBtn;
	private TextView title;
	private RelativeLayout title_bar_layout;
	MorePageListView listview;
	List<CustomIndexModel.DjylList> list = new ArrayList<>();
	KeChengListAdapter adapter;
	int page = 1;
	String class_id = "";
	ImageView pic_iv;
	ImageView icon_iv;
	LinearLayout linear,linear_top;
	TextView tv_theme,tv_post,tv_propress;
	LinearLayout one_linear,two_linear,three_linear;
	MarqueeView tv_marquee;
	/**
	 * Sort direction sent by themeAsyn, either "desc" or "asc". two_flag is true while this is
	 * "desc".
	 */
	String order_time = "desc";
	/**
	 * theme_id and class_id start empty and only get values from popup picks. The first themeAsyn
	 * therefore sends both empty.
	 */
	String theme_id = "";
	boolean two_flag = true;
	ImageView two_jt_iv,one_jt_iv,three_jt_iv;
	private TextView tv_post_name;
	WindowManager.LayoutParams params;
	PopupWindow popupWindow;
	String[] zb_list,theme_list;
	/**
	 * These hold the selected row in the zb and theme popups, or -1 when nothing is chosen. pupUp
	 * uses them to highlight the current choice.
	 */
	int zd_pos = -1,theme_pos = -1;
	/**
	 * getList replaces this model. onClick reads bulletin and activity_theme from it to build
	 * links.
	 */
	DJYLGetListModel entity = new DJYLGetListModel();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_djyl_list);
		initView();
		changeColor();
		asyn();
	}
	
	public void changeColor(){
		title_bar_layout = (RelativeLayout)findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}
	
	public void asyn(){
		// This request reads the class_id extra directly, not the class_id field used by
		// themeAsyn.
		new DJYLListasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("class_id"));
	}
	
	public void themeAsyn(){
		new GetCourseListasyn(this).postHttp(application.getRequestQueue(), order_time , theme_id, class_id, page+"");
	}
	
	private void initView() {
		icon_iv = (ImageView)findViewById(R.id.icon_iv);
		icon_iv.setOnClickListener(this);
		params = getWindow().getAttributes();
		one_jt_iv = (ImageView)findViewById(R.id.one_jt_iv);
		two_jt_iv = (ImageView)findViewById(R.id.two_jt_iv);
		three_jt_iv = (ImageView)findViewById(R.id.three_jt_iv);
		tv_theme = (TextView)findViewById(R.id.tv_theme);
		tv_post = (TextView)findViewById(R.id.tv_post);
		tv_propress = (TextView)findViewById(R.id.tv_propress);
		linear = (LinearLayout)findViewById(R.id.linear);
		one_linear = (LinearLayout)findViewById(R.id.one_linear);
		one_linear.setOnClickListener(this);
		two_linear = (LinearLayout)findViewById(R.id.two_linear);
		two_linear.setOnClickListener(this);
		three_linear = (LinearLayout)findViewById(R.id.three_linear);
		three_linear.setOnClickListener(this);
		tv_marquee = (MarqueeView)findViewById(R.id.tv_marquee);
		tv_marquee.setOnClickListener(this);
		title = (TextView) super.findViewById(R.id.title_text);
		title.setText(getIntent().getStringExtra("title"));
		leftBtn = (Button) super.findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		pic_iv = (ImageView)findViewById(R.id.pic_iv);
		pic_iv.setOnClickListener(this);
		DensityUtil.widthOrheightSizeLinear(this, pic_iv, 750, 222);
		tv_post_name = (TextView)findViewById(R.id.tv_post_name);
		tv_post_name.setText("上传");
		tv_post_name.setOnClickListener(this);
		tv_post_name.setVisibility(View.GONE);
		linear_top = (LinearLayout)findViewById(R.id.linear_top);
		listview = (MorePageListView)findViewById(R.id.listview);
		adapter = new KeChengListAdapter(this, list);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Both gestures stay off until getCourseList turns them on: refresh when page 1 has items,
		// load-more when a page has 10 or more.
		listview.setCanRefresh(false);
		listview.setCanLoadMore(false);
		listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				// page is raised before the request, so getCourseList sees page > 1 and appends
				// rather than clears.
				page++;
				themeAsyn();
			}
		});
		
		listview.setOnRefreshListener(new MorePageListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				page = 1;
				themeAsyn();
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// The row position is shifted down by one before indexing list, so row 1 opens
				// list.get(0). The class id passed on is the original extra, not the filter field.
				IntentActivityUtil.kechengIntentActivity(DJYLListActivity.this, list.get(position-1).getCourse_type(), list.get(position-1).getCourse_id(), getIntent().getStringExtra("class_id"), position-1);
			}
			
		});
	}
	
	/**
	 * 刷新加载关闭
	 */
	public void overRefresh(){
		if (listview == null) {
			return;
		}
		// Both spinners are stopped whichever gesture started the request.
		listview.onRefreshComplete();
		listview.onLoadMoreComplete();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_marquee:
			Intent intent_ = new Intent(this, WebViewActivity.class);
			intent_.putExtra("title", "");
			// The link is the bulletin's context URL with the stored login token appended.
			intent_.putExtra("url", "https://www.app-host.example/portal/"+entity.bulletin.getContext_url()+"&token="+
					SPFUtile.getSharePreferensFinals("token", DJYLListActivity.this));
			startActivity(intent_);
			break;
		case R.id.pic_iv:
			// With no activity URL in the model, a banner tap does nothing.
			if (TextUtils.isEmpty(entity.activity_theme.getActivity_url())) {
				return;
			}
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("title", "");
			intent.putExtra("url", "https://www.app-host.example/portal/"+entity.activity_theme.getActivity_url()+"&token="+
					SPFUtile.getSharePreferensFinals("token", DJYLListActivity.this));
			startActivity(intent);
			break;
		case R.id.tv_post_name:/****************  上传  ***********************/
			Intent intent2 = new Intent(this,MyQuizActivity.class);
			intent2.putExtra("class_id", getIntent().getStringExtra("class_id"));
			intent2.putExtra("asyn", "djyl/upload.php");
			// Request code 1 is not checked on return. onActivityResult reacts to resultCode 1
			// alone.
			startActivityForResult(intent2, 1);
			break;
		case R.id.leftBtn:
			finish();
			break;
		case R.id.two_linear:
			// Each tap flips between "desc" and "asc" and swaps the arrow image to match.
			if (!two_flag) {
				two_jt_iv.setBackgroundResource(R.drawable.x_sj_pic);
				two_flag = true;
				order_time = "desc";
			}else{
				two_jt_iv.setBackgroundResource(R.drawable.s_sj_pic);
				two_flag = false;
				order_time = "asc";
			}
			// Going back to page 1 makes getCourseList clear the old rows instead of appending
			// under the new order.
			page = 1;
			themeAsyn();
			break;
		case R.id.one_linear:
			// Type "0" edits the zb (class) filter and type "1" the theme filter. Each uses the
			// label array built in getList.
			pupUp(entity, one_linear, "0",zb_list);
			break;
		case R.id.three_linear:
			pupUp(entity, two_linear, "1", theme_list);
			break;
		case R.id.icon_iv:/****** 规则 *********/
			Intent intent_gz = new Intent(this, WebViewActivity.class);
			intent_gz.putExtra("title", "");
			intent_gz.putExtra("url", "https://www.app-host.example/portal/djyl/djbzDetail.php?token="+
					SPFUtile.getSharePreferensFinals("token", DJYLListActivity.this));
			startActivity(intent_gz);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A resultCode 1 from the upload screen sets every filter and the sort back to their
		// starting values, then reloads page 1.
		if (resultCode == 1) {
			class_id = "";
			page = 1;
			order_time = "desc";
			two_flag = true;
			two_jt_iv.setBackgroundResource(R.drawable.x_sj_pic);
			theme_id = "";
			zd_pos = -1;theme_pos = -1;
			themeAsyn();
		}
	}
	
	/**
	 * Shows a full-width dropdown under view that lists str. The window is dimmed to alpha 0.3
	 * while it is open. A pick stores the index and matching id for the filter chosen by type,
	 * restarts paging and closes the popup.
	 */
	public void pupUp(final DJYLGetListModel entity,LinearLayout view,final String type,String[] str){
		LinearLayout linear =  new LinearLayout(this);
		linear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		linear.setBackgroundResource(R.color.white);
		LayoutInflater mLayoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view2 = mLayoutInflater.inflate(R.layout.activity_caisicourse_listview,null);
		ListView lv = (ListView)view2.findViewById(R.id.poplistview);
		final PopListviewAdapter ad = new PopListviewAdapter(str,DJYLListActivity.this);
		// A previous pick is highlighted only if one exists; -1 means leave the list unselected.
		if (type.equals("0")) {
			if (zd_pos != -1) {
				ad.setSelectItem(zd_pos);
			}
		}else{
			if (theme_pos != -1) {
				ad.setSelectItem(theme_pos);
			}
		}
		params.alpha = 0.3f;//设置透明度
        getWindow().setAttributes(params);
		lv.setAdapter(ad);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Opacity is restored here as well as in onDismiss, so the window is never left
				// dimmed.
				params.alpha = 1f;
		        getWindow().setAttributes(params);
		        // position indexes the model lists directly. This works because getList fills the
		        // label arrays in the same order.
		        if (type.equals("0")) {
					zd_pos = position;
					class_id = entity.getZb_list().get(position).getClass_id();
				}else if (type.equals("1")) {
					theme_pos = position;
					theme_id = entity.getTheme_list().get(position).getTheme_id();
				}
		        page = 1;
		        themeAsyn();
				popupWindow.dismiss();
			}
		});
        // Lists longer than five entries get a fixed 200dp height so they scroll. For example, 8
        // entries give 200dp, while 3 entries wrap their content.
        if (str.length>5) {
        	popupWindow = new PopupWindow(view2, DensityUtil.getScreenWidth(DJYLListActivity.this),
                    DensityUtil.dip2px(DJYLListActivity.this, 200));
		}else{
			popupWindow = new PopupWindow(view2, DensityUtil.getScreenWidth(DJYLListActivity.this),
	                LinearLayout.LayoutParams.WRAP_CONTENT);
		}
        
        // The background drawable, together with the focusable and outside-touchable settings,
        // lets a tap outside the popup close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable()); 
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				params.alpha = 1f;
		        getWindow().setAttributes(params);
			}
		});
        popupWindow.showAsDropDown(view);
	}
	
	/**
	 * Page 1 replaces the list, and later pages append. A page under 10 items is treated as the
	 * last one. For example, page 1 with 10 items turns load-more on; page 2 with 4 items brings
	 * the total to 14 and turns it off.
	 */
	public void getCourseList(ArrayList<CustomIndexModel.DjylList> mList){
		overRefresh();
		listview.setVisibility(View.VISIBLE);
		if (page == 1) {
			list.clear();
			if (mList.size()>0) {
				// Pull-to-refresh is turned on only once a first page has returned data.
				listview.setCanRefresh(true);
			}
		}
		list.addAll(mList);
		if (mList.size()<10) {
			listview.setCanLoadMore(false);
		}else{
			listview.setCanLoadMore(true);
		}
		adapter.setData(list);
		adapter.notifyDataSetChanged();
	}
	
	public void getList(DJYLGetListModel entity){
		this.entity = entity;
		// Label arrays are sized to the model lists and filled index for index. A popup position
		// therefore maps back to the same model entry.
		zb_list = new String[entity.getZb_list().size()];
		theme_list = new String[entity.getTheme_list().size()];
		for (int i = 0; i < entity.getZb_list().size(); i++) {
			zb_list[i] = entity.getZb_list().get(i).getClass_name();
		}
		for (int i = 0; i < entity.getTheme_list().size(); i++) {
			theme_list[i] = entity.getTheme_list().get(i).getTheme_name();
		}
		linear.setVisibility(View.VISIBLE);
		tv_marquee.setContent(entity.getBulletin().getTitle());
		tv_marquee.setClickStop(false);
		// An empty image path hides the banner, but displayImage is still called with the bare
		// host prefix.
		if (TextUtils.isEmpty(entity.getActivity_theme().getActivity_img())) {
			pic_iv.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage("http://media.app-host.example/"+entity.getActivity_theme().getActivity_img(), 
				pic_iv, application.getOptionDJDT());
		// The course list is requested only after the filter model and labels are in place.
		themeAsyn();
	}
}
