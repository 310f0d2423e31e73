/*
 * Builds a self-contained block for a home screen: the constructor inflates R.layout.courseutil,
 * stores the list, class id, title and logo path, then initVie binds them to the widgets. Callers
 * embed whatever getView returns. A row tap opens a screen through IntentActivityUtil, and a tap
 * on again_tv opens CoursePackageList2Activity. Both paths read the class_id and list set in the
 * constructor.
 */
package com.valletro.homefragment;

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
import com.valletro.adapter.GRBNAdapter;
import com.valletro.app.MyApplication;
import com.valletro.building.R;
import com.valletro.model.CustomIndexModel;
import com.valletro.util.IntentActivityUtil;
import com.valletro.viewutil.NoScrollListView;

import java.util.List;

@SuppressLint("InflateParams")
public class PartyGRBNUtils implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    View view;
    Context context;
    GRBNAdapter adapter;
    List<CustomIndexModel.GrbnListBean> list;

    NoScrollListView no_scroll_listview;

    LinearLayout add_view;

    TextView again_tv;

    TextView hot_new_tv;

    ImageView icon_iv;

    String class_id;

    String title_name;

    String logo_url;

    MyApplication application;

    /**
     * Every field must be assigned before initVie runs, because the adapter, title and logo are
     * built from them there.
     */
    public PartyGRBNUtils(Context context, MyApplication application, List<CustomIndexModel.GrbnListBean> list, String title_name, String logo_url, String class_id) {
        this.context = context;
        // Inflated with no parent, so the root's layout params are not applied; the caller
        // attaches the returned view to its own container.
        view = LayoutInflater.from(context).inflate(R.layout.courseutil, null);
        this.list = list;
        this.class_id = class_id;
        this.title_name = title_name;
        this.logo_url = logo_url;
        this.application = application;
        initVie(view);
    }

    public View getView() {
        return view;
    }

    public void initVie(View view) {
        no_scroll_listview = (NoScrollListView) view
                .findViewById(R.id.no_scroll_listview);

        // Made unfocusable so the embedded list does not take focus.
        no_scroll_listview.setFocusable(false);

        adapter = new GRBNAdapter(context, class_id, list, true);

        no_scroll_listview.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        no_scroll_listview.setOnItemClickListener(this);

        again_tv = (TextView) view.findViewById(R.id.again_tv);

        again_tv.setOnClickListener(this);

        hot_new_tv = (TextView) view.findViewById(R.id.hot_new_tv);

        hot_new_tv.setText(title_name);

        icon_iv = (ImageView) view.findViewById(R.id.icon_iv);

        // The logo path is appended to a fixed image host and loaded asynchronously with the
        // application's shared display options.
        ImageLoader.getInstance().displayImage("http://images.example/" + logo_url, icon_iv, application.getOptions());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.again_tv:
                // Passes the block's title, the fixed type 2 and class_id as extras.
                Intent it = new Intent(context, CoursePackageList2Activity.class);
                it.putExtra("title", title_name);
                it.putExtra("type", 2);
                it.putExtra("class_id", class_id);
                context.startActivity(it);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position indexes straight into the same list the adapter was built from, so that list
        // must keep matching what the adapter shows.
        IntentActivityUtil.kechengIntentActivity(context, list.get(position).getCourse_type(), list.get(position).getCourse_id(), class_id, position);
    }

    public void setCourse_status(String course_id, String status) {

    }
}
