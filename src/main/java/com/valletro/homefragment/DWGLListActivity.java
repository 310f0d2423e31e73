/*
 * Shows a management home for one branch, identified by class_id: a grid of module entries, up to
 * three list sections below it, and an optional branch switcher. onCreate sends a DWGLIndexasyn
 * request, and its result is handed to getIndex, which fills the grid and sections and, when the
 * data's hasDw flag is "1", requests the branch list. getClassList turns that list into names for
 * a drop-down pop-up. Picking a branch there replaces class_id and repeats the index request, so
 * getIndex runs again and rebuilds the page for that branch. While the pop-up is open the window
 * is dimmed; both selection and dismissal restore it.
 */
package com.valletro.homefragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import com.valletro.adapter.PopListviewAdapter;
import com.valletro.adapter.ZZSHTopAdapter;
import com.valletro.app.BaseAppCompatActivity;
import com.valletro.asyn.DJYLClassListasyn;
import com.valletro.asyn.DWGLIndexasyn;
import com.valletro.building.R;
import com.valletro.model.ClassListModel;
import com.valletro.model.ZZSHModel;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.viewutil.MyGridView;

public class DWGLListActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private RelativeLayout title_bar_layout;
    private TextView title;
    private Button leftBtn;
    MyGridView gridview;
    String class_id = "";
    //展示区下部分的布局
    LinearLayout linear_bottom;
    /**
     * Replaced by each index response in getIndex; the grid click listener reads modules from it
     * by position.
     */
    ZZSHModel entity = new ZZSHModel();
    ZZSHListUtils dyzj;
    ZZSHListUtils dwgk;
    ZZSHListUtils hdxc;
    LinearLayout linear;
    ImageView top_pic_iv;
    private TextView tv_post_name;
    //弹出popupWindow内容实体
    ClassListModel entity2;
    //窗口属性，弹窗时用于调节背景透明度
    WindowManager.LayoutParams params;
    //弹出支部列表的名称
    String[] zb_list;
    //判断当前选择的支部位数
    int pos = -1;
    //用在popupWindow中，用于popupWindow的保留
    PopupWindow popupWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzsh_list);
        // The intent's class_id drives the first request; it changes later whenever another branch
        // is picked in the pop-up.
        class_id = getIntent().getStringExtra("class_id");
        initView();
        changeColor();
        asyn();
    }

    public void changeColor() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
    }

    public void asyn() {
        DWGLIndexasyn ykcc = new DWGLIndexasyn(this);
        ykcc.postHttp(application.getRequestQueue(), class_id);
    }

    private void initView() {
        //获取窗口属性
        params = this.getWindow().getAttributes();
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
        //每行4列
        gridview.setNumColumns(4);

        //点击gridview跳转页面
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Routes by the module id at the clicked position: "1" opens a web page whose query
            // carries the stored token and project_id, "2" opens ZBYDDAListIActivity with
            // class_id, the module name and hasManager, "3" opens StudyScheduleActivity with
            // class_id, and "4" opens EmptyActivity with the module name; any other id does
            // nothing. class_id is read at click time, so these screens follow the branch last
            // picked.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //根据模块id进行判断
                if (entity.getModuleList().get(position).getModule_id().equals("1")) {
                    Intent it = new Intent(DWGLListActivity.this, WebViewActivity.class);
                    it.putExtra("title", entity.getModuleList().get(position).getModule_name());
                    it.putExtra("url", "https://www.party-portal.example/dyej_portal/dwgl/orgDetail.php?token=" + SPFUtile.getSharePreferensFinals("token", DWGLListActivity.this) + "&project_id=" + SPFUtile.getSharePreferensFinals("project_id", DWGLListActivity.this));
                    startActivity(it);
                } else
                    if (entity.getModuleList().get(position).getModule_id().equals("2")) {
                        Intent it = new Intent(DWGLListActivity.this, ZBYDDAListIActivity.class);
                        it.putExtra("class_id", class_id);
                        it.putExtra("title", entity.getModuleList().get(position).getModule_name());
                        it.putExtra("hasManager", entity.getHasManager());
                        startActivity(it);
                    } else
                        //学习进度
                        if (entity.getModuleList().get(position).getModule_id().equals("3")) {
                            Intent it = new Intent(DWGLListActivity.this, StudyScheduleActivity.class);
                            it.putExtra("class_id", class_id);
                            startActivity(it);
                        } else
                            if (entity.getModuleList().get(position).getModule_id().equals("4")) {
                                Intent it = new Intent(DWGLListActivity.this, EmptyActivity.class);
                                it.putExtra("title", entity.getModuleList().get(position).getModule_name());
                                startActivity(it);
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
                // entity2 is set only by getClassList, so the switcher does nothing until the
                // branch list has loaded, and never when hasDw is not "1".
                if (entity2!=null) {
                    pupUp(entity2, title_bar_layout, zb_list);
                }
                break;
        }
    }

    /**
     * 获取index接口数据
     */
    public void getIndex(ZZSHModel data) {
        entity = data;
        linear.setVisibility(View.VISIBLE);
        // Clearing the bottom container first stops sections from piling up when getIndex runs
        // again after a branch switch.
        linear_bottom.removeAllViews();
        top_pic_iv.setBackgroundResource(R.drawable.bg_dwgl);
        //设置gridview数据
        ZZSHTopAdapter ada = new ZZSHTopAdapter(this, data.getModuleList());
        // A transparent selector hides the default highlight when a grid cell is tapped.
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridview.setAdapter(ada);
        ada.notifyDataSetChanged();

        //遍历各个模块,判断模块是否为空
        if (data.getDyzj().getTypelist().size()>0) {
            dyzj = new ZZSHListUtils(this, application, data.getDyzj().getTypelist(),
                    class_id, data.getDyzj().getTypename(), true);
            linear_bottom.addView(dyzj.getView());
        }
        if (data.getDwgk().getTypelist().size()>0) {
            dwgk = new ZZSHListUtils(this, application, data.getDwgk().getTypelist(),
                    class_id, data.getDwgk().getTypename(), true);
            linear_bottom.addView(dwgk.getView());
        }

        if (data.getHdxc().getTypelist().size()>0) {
            hdxc = new ZZSHListUtils(this, application, data.getHdxc().getTypelist(),
                    class_id, data.getHdxc().getTypename(), false);
            linear_bottom.addView(hdxc.getView());
        }


        // Compared as the string "1"; the branch list is requested after every index load carrying
        // this flag, including reloads after a switch.
        if (data.getHasDw().equals("1")) {
            //判断是否具有党委的模块，如果“1”的话，就需要进行接口的访问
            //接口展示,获取支部名称列表
            DJYLClassListasyn djylClassListasyn = new DJYLClassListasyn(this);
            djylClassListasyn.postHttp(application.getRequestQueue());
        }

    }

    /**
     * 获取支部的名称列表，因为有很多个支部
     * @param data
     */
    public void getClassList(ClassListModel data) {
        // Shows the switcher label and fills zb_list so that name i belongs to the branch at index
        // i of data.getClassList(), which the pop-up's click handler relies on when it maps a row
        // back to a class_id.
        tv_post_name.setVisibility(View.VISIBLE);
        entity2 = data;
        zb_list = new String[data.getClassList().size()];
        for (int i = 0; i < data.getClassList().size(); i++) {
            zb_list[i] = data.getClassList().get(i).getClass_name();
        }
    }

    /**
     * 支部切换的弹出点击框
     */
    public void pupUp(final ClassListModel data, RelativeLayout layout, String[] ss) {
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contentLayout.setBackgroundResource(R.color.white);
        //初始化布局
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_caisicourse_listview, null);
        ListView listView = (ListView) view.findViewById(R.id.poplistview);
        //判断当前选择的支部位数
        PopListviewAdapter adapter = new PopListviewAdapter(ss, DWGLListActivity.this);
        // pos stays -1 until a branch has been picked, so the list first opens with no row
        // preselected and afterwards with the last pick marked.
        if (pos != -1) {
            adapter.setSelectItem(pos);
        }
        // Dims the whole activity window to 30% opacity behind the pop-up; params is the window's
        // own attribute object fetched in initView.
        params.alpha = 0.3f;
        getWindow().setAttributes(params);
        //adapter数据填充
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Restores full opacity, remembers the row for the next opening, switches class_id
                // to the picked branch and reloads the index, so getIndex rebuilds the page for
                // it.
                params.alpha = 1f;
                getWindow().setAttributes(params);
                pos = position;
                class_id = data.getClassList().get(position).getClass_id();
                //初始化界面展示
                DWGLIndexasyn ykcc = new DWGLIndexasyn(DWGLListActivity.this);
                ykcc.postHttp(application.getRequestQueue(), class_id);
                popupWindow.dismiss();
            }
        });
        //判断listivew高度
        if (data.getClassList().size() > 5) {
            popupWindow = new PopupWindow(view, DensityUtil.getScreenWidth(this), DensityUtil.dip2px(this, 200));
        } else {
            popupWindow = new PopupWindow(view, DensityUtil.getScreenWidth(this), LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        // A background drawable together with focusable and outside-touchable lets a tap outside
        // the pop-up or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Also restores the window opacity when the pop-up closes without a selection, such as
        // after an outside tap.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复背景亮度
                params.alpha = 1f;
                DWGLListActivity.this.getWindow().setAttributes(params);
            }
        });
        // 在标题栏下方显示
        popupWindow.showAsDropDown(layout);
    }

}
