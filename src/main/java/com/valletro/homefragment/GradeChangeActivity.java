/*
 * Lets the user pick a class from a list. ClassListasyn fetches the list, and cs() installs it
 * together with the caller's current class_id. A tap stores that entry's project_id in shared
 * preferences and returns its class_id to the caller with result code 3.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.adapter.CaiSiListAdapter;
import com.valletro.app.BaseAppCompatActivity;
import com.valletro.asyn.ClassListasyn;
import com.valletro.building.R;
import com.valletro.model.CSListModel;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.SPFUtile;
import com.valletro.viewutil.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GradeChangeActivity extends BaseAppCompatActivity implements View.OnClickListener {
    RelativeLayout title_bar_layout;
    Button leftBtn;
    TextView title_text;
    ChangeColorUtil changeColorUtil;
    NoScrollListView cs_list;
    /**
     * Holds the class id the caller says is current; it is only passed on to the adapter.
     */
    String  last_class_id;
    /**
     * Starts as an empty list so the click handler never reads null before data arrives.
     */
    List<CSListModel> csModel = new ArrayList<CSListModel>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_selection);
        last_class_id=getIntent().getStringExtra("last_class_id");
        changeColorUtil=new ChangeColorUtil(this);
        initView();
        changeColer();
    }
    public void changeColer(){
        title_bar_layout=(RelativeLayout)findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
    }
    private void initView() {
        // Starts the request before cs_list is assigned. cs() dereferences cs_list, so it must not
        // run until the rest of initView has finished.
        new ClassListasyn(this).postHttp(application.getRequestQueue());

        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);

        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText(getIntent().getStringExtra("name"));

        cs_list=(NoScrollListView) findViewById(R.id.cs_list);
        cs_list.setFocusable(false);
        cs_list.setDividerHeight(0);
        cs_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> params = new HashMap<String, String>();
                // Looks up position in csModel, which is the same list given to the adapter, so
                // the tapped row and the saved project_id always match.
                params.put("project_id",csModel.get(position).getProject_id());
                SPFUtile.saveSharePreferensFinals(params, GradeChangeActivity.this);
                Intent intent = new Intent();
                intent.putExtra("last_class_id",csModel.get(position).getClass_id());
                // Returns result code 3 with the chosen class id in the last_class_id extra. The
                // back button finishes without setting any result.
                setResult(3, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
        }
    }
    /**
     * Replaces the list and builds a fresh adapter on every call, so repeated loads simply replace
     * what is shown.
     */
    public void cs(List<CSListModel> csModel){
        this.csModel=csModel;
        CaiSiListAdapter caisiListAdapter = new CaiSiListAdapter(this,this.csModel,last_class_id);
        cs_list.setAdapter(caisiListAdapter);
        caisiListAdapter.notifyDataSetChanged();
    }
}
