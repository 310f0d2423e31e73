/*
 * Builds one self-contained home-page section view: a header with the column title and an icon, a
 * non-scrolling list of column entries, and a "more" link. The constructor inflates the layout and
 * wires everything at once, so getView can be handed straight to a parent container. A tap on the
 * "more" text opens a list screen for the whole section. A tap on a row opens a detail screen for
 * that entry, and both screens are started from the stored context.
 */
package com.valletro.partyfragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.adapter.PartyDynamicAdapter;
import com.valletro.app.MyApplication;
import com.valletro.building.R;
import com.valletro.homefragment.DSDJListInformationActivity;
import com.valletro.model.CommonIndexModel;
import com.valletro.viewutil.NoScrollListView;

import java.util.List;

/**
 * Description：党员动态
 */
@SuppressLint("InflateParams")
public class PartyDynamicUtils implements View.OnClickListener, AdapterView.OnItemClickListener {
    Context context;
    View view;
    NoScrollListView no_scroll_listview;
    List<CommonIndexModel.ColumnList> list;
    String Column_name;
    TextView hot_new_tv, again_tv;
    ImageView icon_iv;
    LinearLayout add_view;
    String Column_pic;
    MyApplication application;

    /**
     * All fields are assigned before initVie runs because initVie reads list, Column_name,
     * Column_pic and application. The layout is inflated without a parent, so the caller has to
     * attach the returned view itself.
     */
    public PartyDynamicUtils(Context context, List<CommonIndexModel.ColumnList> list, String Column_name, String Column_pic, MyApplication application) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.courseutil, null);
        this.list = list;
        this.Column_name = Column_name;
        this.Column_pic = Column_pic;
        this.application = application;
        initVie(view);
    }

    public View getView() {
        return view;
    }

    public void initVie(View view) {
        no_scroll_listview = (NoScrollListView) view.findViewById(R.id.no_scroll_listview);
        no_scroll_listview.setFocusable(false);

        PartyDynamicAdapter mAdapter = new PartyDynamicAdapter(context, list);
        no_scroll_listview.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        no_scroll_listview.setOnItemClickListener(this);

        hot_new_tv = (TextView) view.findViewById(R.id.hot_new_tv);
        hot_new_tv.setText(Column_name);

        again_tv = (TextView) view.findViewById(R.id.again_tv);
        again_tv.setOnClickListener(this);

        icon_iv = (ImageView) view.findViewById(R.id.icon_iv);
        // The icon address is a fixed base address with Column_pic appended, loaded asynchronously
        // using the application's shared display options.
        ImageLoader.getInstance().displayImage("http://assets.example/" + Column_pic, icon_iv, application.getOptions());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.again_tv:
                Intent intent = new Intent(context, PartyDynamicListActivity.class);
                intent.putExtra("title", Column_name);
                // The list screen receives class_id "0" and the section title, the same class_id
                // that is sent for a single entry below.
                intent.putExtra("class_id", "0");
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, DSDJListInformationActivity.class);
        intent.putExtra("class_id", "0");
        // position is used directly as an index into the same list that was given to the adapter.
        intent.putExtra("column_id", list.get(position).getColumn_id());
        intent.putExtra("title", list.get(position).getColumn_name());
        intent.putExtra("url", "https://www.columns.example/custom/columnDetail.php");
        context.startActivity(intent);
    }
}
