/*
 * Hosts three tab fragments (home, party, mine) switched by a RadioGroup. Each fragment is created
 * the first time its tab is checked and is only hidden and shown after that. Results from screens
 * started by the tabs are dispatched by their low 16 bits. Network callbacks that arrive here are
 * passed on to the matching fragment. Every forwarding method needs its tab to have been shown
 * once, because the fragments array is filled only by showTab.
 */
package com.valletro.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.valletro.building.R;
import com.valletro.model.CenterInfoModel;
import com.valletro.model.CommonIndexModel;
import com.valletro.model.CustomIndexModel;
import com.valletro.util.SPFUtile;

import java.util.HashMap;

/**
 * @Description: 主页面：首页、党建、我的三个标签
 */
public class MainActivity extends BaseAppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Indexed 0 home, 1 party, 2 mine; an entry stays null until its tab is first shown.
     */
    private final Fragment[] fragments = new Fragment[3];
    /**
     * -1 means nothing is shown yet, so the first showTab has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup main_tabs = (RadioGroup) findViewById(R.id.main_tabs);
        // The listener must be set before check, because check fires onCheckedChanged, which shows
        // the home tab at start.
        main_tabs.setOnCheckedChangeListener(this);
        main_tabs.check(R.id.tab_home);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than home and party maps to 2. For example, tab_party gives 1 and the third
        // button gives 2.
        showTab(checkedId == R.id.tab_home ? 0 : checkedId == R.id.tab_party ? 1 : 2);
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The old tab is hidden rather than removed, so its views and loaded data survive
        // switching back.
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            transaction.add(R.id.main_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // commitAllowingStateLoss does not throw when called after the activity state was saved;
        // the switch may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        // Updated only after the commit, so the next call hides this tab.
        current = index;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 1:
                return new PartyFragment();
            case 2:
                return new MyFragment();
            default:
                return new HomeFragment();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 标签页发起的请求：请求码取低 16 位
        switch (requestCode & 0xffff) {
            // For example, a fragment's request code 4 arrives with extra high bits set, and the
            // mask brings it back to 4. The cast below needs the mine tab to have been opened.
            case 4:// 个人信息返回，刷新我的页面
                ((MyFragment) fragments[2]).setAsyn();
                break;
            case 3:// 更换班群：保存选中的班级，首页换成该班级
                // Only resultCode 3 is acted on. Any other result, including a cancelled return
                // with null data, leaves the class unchanged.
                if (resultCode == 3) {
                    HashMap<String, String> sp = new HashMap<String, String>();
                    // Stored before the home tab is told, so the saved class and the shown class
                    // stay the same.
                    sp.put(ConstGloble.CLASS_ID, data.getStringExtra("last_class_id"));
                    SPFUtile.saveSharePreferensFinals(sp, this);
                    ((HomeFragment) fragments[0]).setBanqunChange(data.getStringExtra("last_class_id"));
                }
                break;
            case 2:// 个性设置保存后，刷新首页
                // The home tab reloads with its own current class_id field, not with a value taken
                // from the result.
                if (resultCode == 2) {
                    ((HomeFragment) fragments[0]).postHttp(((HomeFragment) fragments[0]).class_id);
                }
                break;
        }
    }

    /** 班级首页（CustomIndexasyn），交给首页 */
    public void getCustomIndex(CustomIndexModel model, String class_id) {
        ((HomeFragment) fragments[0]).getCustomIndex(model, class_id);
    }

    /**
     * Failure counterpart of getCustomIndex, forwarded to the home tab; like every forward here it
     * needs fragments[0] to exist.
     */
    public void getErrorCustomIndex() {
        ((HomeFragment) fragments[0]).getErrorCustomIndex();
    }

    /** 个人中心信息（CenterInfoasyn），交给我的页面 */
    public void getCenterInfo(CenterInfoModel model) {
        ((MyFragment) fragments[2]).getCenterInfo(model);
    }

    /**
     * CenterInfoasyn calls this for both a server refusal and a network failure.
     */
    public void getErrorCenterInfo() {
        ((MyFragment) fragments[2]).getErrorCenterInfo();
    }

    /** 智慧党建精品链接（CommonIndexasyn），交给党建页面 */
    public void getImportantShateList(CommonIndexModel model) {
        ((PartyFragment) fragments[1]).getImportantShateList(model);
    }

    /**
     * CommonIndexasyn calls this for both a server refusal and a network failure; it needs the
     * party tab to have been shown.
     */
    public void getErrorImportantShateList() {
        ((PartyFragment) fragments[1]).getErrorImportantShateList();
    }
}
