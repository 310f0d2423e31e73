/*
 * Loads a class's custom home index and builds the home page from it. onCreateView reads the
 * stored class_id, wires the views, and starts a request through CustomIndexasyn. Pull-to-refresh
 * and setBanqunChange start the same request again. getCustomIndex takes a loaded model and
 * rebuilds the page from it: it ends any refresh, fills the header, carousel, button grid and
 * module sections, and may open a dialog. getErrorCustomIndex only ends the refresh. The class_id
 * field is shared state: each loaded model replaces it, and it is passed to the header view and to
 * every module builder.
 */
package com.valletro.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.asyn.CustomIndexasyn;
import com.valletro.building.R;
import com.valletro.custompulltorefresh.RefreshLayout;
import com.valletro.homefragment.AnnouncementsUtils;
import com.valletro.homefragment.DJYLUtils;
import com.valletro.homefragment.GradeChangeActivity;
import com.valletro.homefragment.LiveUtils;
import com.valletro.homefragment.MokuaiSettingActivity;
import com.valletro.homefragment.OnlineAssessmentUtils;
import com.valletro.homefragment.PartyClassLearningUtils;
import com.valletro.homefragment.PartyGRBNUtils;
import com.valletro.homefragment.StudyIndexUtils;
import com.valletro.homefragment.ZZSHUtils;
import com.valletro.model.CustomIndexModel;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.DensityUtil;
import com.valletro.util.HomeHeaderView;
import com.valletro.util.SPFUtile;
import com.valletro.util.TKDialogBase;
import com.valletro.viewutil.GridViewGallery;
import com.valletro.viewutil.ObservableScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({"InflateParams", "NewApi"})
public class HomeFragment extends Fragment implements View.OnClickListener {

    ImageView logo_pic;
    TextView logo_name, user_name;
    LinearLayout addview_linear, addheardview_linear, gxsz_linear;
    TextView gexingshezi;
    RelativeLayout title_rl, change_team;
    ObservableScrollView scrollview;
    HomeHeaderView headerView;
    RefreshLayout refreshLayout;
    PartyClassLearningUtils partyClassLearningUtils;
    OnlineAssessmentUtils onlineAssessmentUtils;
    // Starts empty and is filled from shared preferences in onCreateView. After that it changes
    // only in getCustomIndex, so refreshes and the two launched screens always use the class that
    // was last loaded.
    String class_id = "";
    MyApplication application;
    RequestQueue mQueue;
    // Holds the model from the last load. setAddModelUtil reads its section lists, so it must be
    // assigned before that method runs.
    CustomIndexModel indexModel = new CustomIndexModel();
    // Sent to MokuaiSettingActivity as a Serializable extra. The initial ArrayList is
    // serializable; after a load, the field holds the model's own list instead.
    List<CustomIndexModel.ModuleList> moduleList = new ArrayList<CustomIndexModel.ModuleList>();

    ChangeColorUtil changeColorUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the layout_* attributes on the layout's root element are
        // ignored. The InflateParams suppression on the class covers this call.
        View view = inflater.inflate(R.layout.activity_homeframe, null, false);
        // The cast assumes the app's Application class is MyApplication, which supplies the
        // request queue and the image options.
        application = (MyApplication) getActivity().getApplicationContext();
        mQueue = application.getRequestQueue();
        changeColorUtil = new ChangeColorUtil(getActivity());
        // Must be read before initView, because the HomeHeaderView built there receives class_id
        // in its constructor.
        class_id = SPFUtile.getSharePreferensFinals("class_id", getActivity());
        initView(view);
        // The request starts at once and the view is returned without data. The title bar and
        // settings row are made visible only when a model is loaded.
        postHttp(class_id);
        return view;
    }

    /**
     * request http
     */
    public void postHttp(String class_id) {
        new CustomIndexasyn(getActivity()).postHttp(class_id);
    }

    /**
     * init view
     *
     * @param view
     */
    public void initView(View view) {
        user_name = (TextView) view.findViewById(R.id.user_name);
        change_team = (RelativeLayout) view.findViewById(R.id.change_team);
        change_team.setOnClickListener(this);
        gexingshezi = (TextView) view.findViewById(R.id.gexingshezi);
        gexingshezi.setOnClickListener(this);
        gxsz_linear = (LinearLayout) view.findViewById(R.id.gxsz_linear);
        logo_pic = (ImageView) view.findViewById(R.id.logo_pic);
        logo_name = (TextView) view.findViewById(R.id.logo_name);
        addview_linear = (LinearLayout) view.findViewById(R.id.addview_linear);
        scrollview = (ObservableScrollView) view.findViewById(R.id.scrollview);
        title_rl = (RelativeLayout) view.findViewById(R.id.title_rl);//标题栏
        addheardview_linear = (LinearLayout) view.findViewById(R.id.addheardview_linear);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshListener(new RefreshLayout.OnRefreshListener() {
            //刷新数据函数
            @Override
            public void onRefresh() {
                // Reads the field at refresh time rather than a captured value, so after a class
                // switch the refresh reloads the new class.
                postHttp(class_id);
            }
        });
        // Without this guard, a downward drag in the middle of the page would trigger a refresh
        // instead of scrolling.
        slipConflict(scrollview, refreshLayout);


        // Built once per view and reused on every load. getCustomIndex re-adds its view after
        // clearing the header container.
        headerView = new HomeHeaderView(getActivity(), DensityUtil.widthOrhighNoView(getActivity(), 750, 360, 0),
                mQueue, application, class_id);

        // Passes the refresh layout on to the header view as well.
        headerView.setRefreshLayout(refreshLayout);
        title_rl.setBackgroundColor(changeColorUtil.color());

    }

    /**
     * enable pull-to-refresh only while the scrollview is at the top
     *
     * @param scrollview
     * @param refreshLayout
     */
    public void slipConflict(final ObservableScrollView scrollview, final RefreshLayout refreshLayout) {
        if (scrollview != null) {
            scrollview.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    //只有ScrollView滚动到顶部时才允许下拉刷新
                    if (refreshLayout != null) {
                        // Runs on every scroll change. At scrollY 0 refresh is enabled; at any
                        // positive offset, such as 1, it is disabled.
                        refreshLayout.setEnabled(scrollview.getScrollY() == 0);
                    }

                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_team://点击更换班群
                Intent intent = new Intent(getActivity(), GradeChangeActivity.class);
                intent.putExtra("name", "星河学习平台");
                intent.putExtra("last_class_id", class_id);
                // Request code 3 marks the class-change result, set apart from the module-settings
                // result, which uses 2.
                startActivityForResult(intent, 3);
                break;
            case R.id.gexingshezi:
                Intent intent_mokuai = new Intent(getActivity(), MokuaiSettingActivity.class);
                // Sends the module list from the last load, together with the current class_id.
                intent_mokuai.putExtra("moduleList", (Serializable) moduleList);
                intent_mokuai.putExtra("class_id", class_id);
                startActivityForResult(intent_mokuai, 2);
                break;
            default:
                break;

        }
    }

    /**
     * fills the page with the loaded index data
     *
     * @param model
     */
    public void getCustomIndex(CustomIndexModel model, String class_id) {
        // Ends the spinner first, whether the load came from a pull-to-refresh or not.
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }//停止刷新
        this.class_id = class_id;
        // The header's own copy is updated too, so its later actions use the loaded class.
        headerView.class_id = class_id;
        // Clears the container before the header and gallery are added again. Without this, each
        // reload would stack another copy.
        addheardview_linear.removeAllViews();
        setPiFu(model.getClass_info());
        title_rl.setVisibility(View.VISIBLE);
        gxsz_linear.setVisibility(View.VISIBLE);


        // An empty or null logo path shows the class name as text. Otherwise the path is appended
        // to the CDN base URL and loaded into the image view.
        if (TextUtils.isEmpty(model.getClass_info().getClass_logo())) {
            logo_pic.setVisibility(View.GONE);
            logo_name.setVisibility(View.VISIBLE);
            logo_name.setText(model.getClass_info().getClass_name());
        } else {
            logo_pic.setVisibility(View.VISIBLE);
            logo_name.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage("http://cdn.example/" + model.getClass_info().getClass_logo(), logo_pic, application.getOptions());

        }


        // Must come before setAddModelUtil below, which builds its sections from indexModel rather
        // than from the model parameter.
        this.indexModel = model;
        addheardview_linear.addView(headerView.getView());
        headerView.openPagers(model.getCycleList());


        GridViewGallery gridViewGallery = new GridViewGallery(getActivity(), class_id, model.getButtonList(), mQueue);
        addheardview_linear.addView(gridViewGallery);
        moduleList = model.getModuleList();//模块，添加到列表中去显示
        setAddModelUtil(moduleList);
        // Styles the settings button with the theme color from ChangeColorUtil, the same color
        // used for the title bar.
        DensityUtil.setBackgroundDrawable(gexingshezi, getResources().getColor(com.valletro.building.R.color.background), DensityUtil.dip2px(getActivity(), 20), 2, changeColorUtil.color());
        gexingshezi.setTextColor(changeColorUtil.color());
        user_name.setText(model.getMemname());

        // Only the exact string "1" opens the dialog, so each load that reports new questions
        // opens another one.
        if (model.getHas_new_ques().equals("1")) {
            tkDialog();
        }
    }


    /**
     * add module data
     *
     * @param list
     */
    public void setAddModelUtil(List<CustomIndexModel.ModuleList> list) {
        // Rebuilds every section from scratch on each call. The sections appear in list order, not
        // in module id order.
        addview_linear.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Uses "1".equals, so a null display flag hides the module without an error.
            if ("1".equals(list.get(i).getDisplay())) {
                // The module id string is parsed to pick a builder. Ids with no case, such as 4,
                // fall to default and add nothing.
                switch (Integer.valueOf(list.get(i).getModule_id())) {
                    case 1://党员教育培训
                        // A section whose data list is empty is left out. For example, module 2
                        // with an empty djyl list adds no view.
                        if (indexModel.getCourseList().size() > 0) {
                            // Only this builder is kept in a field; the other builders are locals.
                            partyClassLearningUtils = new PartyClassLearningUtils(getActivity(), application, indexModel.getCourseList(), list.get(i).getModule_name(), list.get(i).getBelow_pic(), class_id);
                            addview_linear.addView(partyClassLearningUtils.getView());

                        }

                        break;
                    case 11:
                        if (indexModel.getGrbnList().size() > 0) {
                            PartyGRBNUtils partyGRBNUtils = new PartyGRBNUtils(getActivity(), application, indexModel.getGrbnList(), list.get(i).getModule_name(), list.get(i).getBelow_pic(), class_id);
                            addview_linear.addView(partyGRBNUtils.getView());
                        }
                        break;
                    case 2:
                        if (indexModel.getDjylList().size() > 0) {
                            DJYLUtils djylUtils = new DJYLUtils(getActivity(), application, indexModel.getDjylList(), list.get(i).getModule_name(), list.get(i).getBelow_pic(), class_id);
                            addview_linear.addView(djylUtils.getView());
                        }

                        break;
                    case 3:
                        if (indexModel.getZzshList().size() > 0) {
                            ZZSHUtils zzshUtils = new ZZSHUtils(getActivity(), application, indexModel.getZzshList(), list.get(i).getModule_name(), list.get(i).getBelow_pic(), class_id);
                            addview_linear.addView(zzshUtils.getView());
                        }

                        break;
                    case 5:
                        if (indexModel.getLiveList().size() > 0) {
                            // LiveUtils takes class_id third, ahead of the data list, unlike the
                            // other builders.
                            LiveUtils liveUtils = new LiveUtils(getActivity(), application, class_id, indexModel.getLiveList(), list.get(i).getModule_name(), list.get(i).getBelow_pic());
                            addview_linear.addView(liveUtils.getView());
                        }

                        break;
                    case 9:
                        if (indexModel.getBulletin().size() > 0) {
                            // AnnouncementsUtils takes below_pic before module_name, which is the
                            // reverse of the other builders.
                            AnnouncementsUtils announcementsUtils = new AnnouncementsUtils(getActivity(), application, indexModel.getBulletin(), list.get(i).getBelow_pic(), list.get(i).getModule_name(), class_id);
                            addview_linear.addView(announcementsUtils.getView());
                        }

                        break;
                    case 10:
                        // Unlike the other cases, this one has no emptiness check, so the study
                        // section is added whenever it is displayed.
                        StudyIndexUtils studyIndexUtils = new StudyIndexUtils(getActivity(), class_id, indexModel.getMyLearnInfo());
                        addview_linear.addView(studyIndexUtils.getView());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * set pifu data
     *
     * @param class_info
     */
    public void setPiFu(CustomIndexModel.Class_info class_info) {
        // Same rule as in getCustomIndex: an empty logo shows the class name, and a set logo loads
        // the image from the CDN. Here the call passes a null listener.
        if (TextUtils.isEmpty(class_info.getClass_logo())) {
            logo_pic.setVisibility(View.GONE);
            logo_name.setVisibility(View.VISIBLE);
            logo_name.setText(class_info.getClass_name());
        } else {
            logo_pic.setVisibility(View.VISIBLE);
            logo_name.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage("http://cdn.example/" + class_info.getClass_logo(), logo_pic, application.getOptions(), null);
        }
    }

    // Only starts the request. The class_id field is not changed here; it changes only in
    // getCustomIndex.
    public void setBanqunChange(String class_id) {
        postHttp(class_id);
    }

    public void setCourse_status(String course_id, String status) {
    }


    /**
     * Error call back
     **/
    public void getErrorCustomIndex() {
        // On failure only the spinner stops, and the page keeps whatever content was last loaded.
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }//停止刷新
    }


    /**
     * shows the non-cancelable new question dialog
     */
    public void tkDialog() {
        // A new dialog instance is created on each call, with cancelable turned off before it is
        // shown.
        TKDialogBase dialogUtils = new TKDialogBase(getActivity());
        dialogUtils.setCancelable(false);
        dialogUtils.show();
    }


}
