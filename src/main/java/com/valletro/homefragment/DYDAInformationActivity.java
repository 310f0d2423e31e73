/*
 * Shows one member's record read-only. onCreate builds the views and immediately calls asyn, which
 * fetches the record by the class_id and memid intent extras. getInfor then copies the returned
 * DYDAInfoModel into the labels and loads the profile picture. Unlike the edit screen, nothing
 * here can be changed or sent back.
 */
package com.valletro.homefragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.BaseAppCompatActivity;
import com.valletro.asyn.DYDAInformationasyn;
import com.valletro.building.R;
import com.valletro.model.DYDAInfoModel;
import com.valletro.viewutil.CircleImageView;

public class DYDAInformationActivity extends BaseAppCompatActivity {
    CircleImageView image_logo;
    TextView nick_tv;
    TextView name_tv;
    TextView sex_tv;
    TextView birthday_tv;
    TextView rdtime_tv;
    TextView szzb_tv;
    TextView zgqk_tv;
    TextView szgw_tv;
    TextView ygry_tv;
    TextView lxfs_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_dyda_information);
        initView();
        asyn();
    }
    public void asyn(){
        new DYDAInformationasyn(this).postHttp(application.getRequestQueue(),getIntent().getStringExtra("class_id"),getIntent().getStringExtra("memid"));
    }
    private void initView() {
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        image_logo=(CircleImageView) findViewById(R.id.image_logo);
        nick_tv=(TextView) findViewById(R.id.nick_tv);
        name_tv=(TextView) findViewById(R.id.name_tv);
        sex_tv=(TextView) findViewById(R.id.sex_tv);
        birthday_tv=(TextView) findViewById(R.id.birthday_tv);
        rdtime_tv=(TextView) findViewById(R.id.rdtime_tv);
        szzb_tv=(TextView) findViewById(R.id.szzb_tv);
        zgqk_tv=(TextView) findViewById(R.id.zgqk_tv);
        szgw_tv=(TextView) findViewById(R.id.szgw_tv);
        ygry_tv=(TextView) findViewById(R.id.ygry_tv);
        lxfs_tv=(TextView) findViewById(R.id.lxfs_tv);
    }
    public void getInfor(DYDAInfoModel model){
        // Builds the picture URL from a fixed host prefix plus pic_path;
        // application.getOptionsMR() supplies the display options.
        ImageLoader.getInstance().displayImage("http://images.party-server.example/"+model.getMeminfo().getPic_path(),image_logo,application.getOptionsMR());
        // Shows the name twice: in the header nick_tv and in the detail row name_tv.
        nick_tv.setText(model.getMeminfo().getName());
        name_tv.setText(model.getMeminfo().getName());
        // Only codes "1" and "2" set a label; any other code leaves the layout's default text.
        if (model.getMeminfo().getSex().equals("1")){
            sex_tv.setText("男");
        }else if (model.getMeminfo().getSex().equals("2")){
            sex_tv.setText("女");
        }
        birthday_tv.setText(model.getMeminfo().getBirthday());
        rdtime_tv.setText(model.getMeminfo().getJoin_dang_time());
        szzb_tv.setText(model.getMeminfo().getClass_name());
        zgqk_tv.setText(model.getMeminfo().getOn_duty());
        szgw_tv.setText(model.getMeminfo().getJob());
        ygry_tv.setText(model.getMeminfo().getHonor());
        lxfs_tv.setText(model.getMeminfo().getMemno());
    }
}
