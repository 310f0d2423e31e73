/*
 * Splits a list of module buttons into fixed-size grid pages, one adapter per page, and shows each
 * button's name and icon. The paging constructor copies the entries from index*pageItemCount to
 * the end. getCount then caps the visible count at pageItemCount, except on the last page, where
 * it returns only the remainder. For example, with 10 items and 8 per page, page 0 copies all 10
 * but shows 8, and page 1 copies items 8–9 and shows 2. The single-list constructor treats the
 * whole list as page 0.
 */
package com.valletro.adapter;

import android.annotation.SuppressLint;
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
import com.valletro.model.CustomIndexModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义适配器
 */
public class ViewPager_GV_ItemAdapter extends BaseAdapter {
	private Context context;

	MyApplication application;
	private int index; // 当前第几页， index 0开始

	private int pageItemCount; // 每页个数

	private int totalSize=0;

	/**
	 * Starts empty so that the paging constructor can append to it; the single-list constructor
	 * replaces it with the caller's list reference.
	 */
	private List<CustomIndexModel.ButtonList> list_info = new ArrayList<CustomIndexModel.ButtonList>();

	/**
	 * Takes the list as given as one page: index 0, with the whole list on it.
	 */
	public ViewPager_GV_ItemAdapter(Context context, List<CustomIndexModel.ButtonList> list_info) {
		this.context = context;
		this.list_info = list_info;
		this.totalSize = list_info.size();
		// At least 1 so that getCount never divides by zero. With 0 items the result is 0/1 == 0
		// == index, so the count is 0; with 5 items it is 5/5 = 1 ≠ 0, so the count is 5.
		this.pageItemCount = Math.max(1, totalSize);
		application = (MyApplication) context.getApplicationContext();
	}


	/**
	 *
	 * @param context
	 * @param cate  数据
	 * @param index  当前页数（第几页）
	 * @param pageItemCount  每页GridView项个数
	 */
	public ViewPager_GV_ItemAdapter(Context context, List<CustomIndexModel.ButtonList> cate, int index, int pageItemCount) {
		this.context = context;
		this.index = index;
		// pageItemCount must be above zero, because getCount divides by it.
		this.pageItemCount = pageItemCount;
		this.totalSize=cate.size();
		application = (MyApplication) context.getApplicationContext();
		for(int i=index*pageItemCount; i<cate.size(); i++){
			list_info.add(cate.get(i));
		}
	}

	@Override
	public int getCount() {
		// Only the page whose index equals totalSize/pageItemCount shows the remainder. With 16
		// items and 8 per page, pages 0 and 1 both show 8.
		if((totalSize/pageItemCount)==index){
			return totalSize-pageItemCount*index;
		}
		return pageItemCount;
	}

	@Override
	public Object getItem(int position) {
		return list_info.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView tv_name;
		ImageView logo_image;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.channel_gridview_item, null);
			viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_gv_item_Name);
			viewHolder.logo_image = (ImageView) view.findViewById(R.id.logo_image);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.tv_name.setText(list_info.get(position).getModule_name());
		// The icon URL is the image host prefix followed by module_pic, loaded with the app-wide
		// display options.
		ImageLoader.getInstance().displayImage("http://images.example/"+list_info.get(position).getModule_pic(), viewHolder.logo_image, application.getOptions(),null);

		return view;
	}

}
