/*
 * Robolectric tests of the Home tab for seed member 1. They cover the page header, banner, button
 * grid and module blocks after load, pull-to-refresh, the screens opened from each part, switching
 * class, module settings, and a refused reload. Helpers read the page back from HomeFragment's
 * fields and views: blocks() lists block titles in order, rows() counts their rows, and
 * forResult() plays a screen started for a result through to its result. Server data is changed
 * between steps to show which values come from a reload.
 */
package com.valletro.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.google.gson.JsonArray;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.ServerBase;
import com.valletro.building.R;
import com.valletro.homefragment.AnnouncementsListActivity;
import com.valletro.homefragment.CoursePackageInformationActivity;
import com.valletro.homefragment.CoursePackageList2Activity;
import com.valletro.homefragment.DWGLListActivity;
import com.valletro.homefragment.GradeChangeActivity;
import com.valletro.homefragment.MZCPActivity;
import com.valletro.homefragment.MokuaiSettingActivity;
import com.valletro.homefragment.WebViewActivity;
import com.valletro.util.SPFUtile;
import com.valletro.util.TKDialogBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends ServerBase {
    /**
     * Block order for class 101 with default settings; tests compare against it after reloads and
     * resets.
     */
    private static final List<String> DEFAULT_101 = Arrays.asList("学习", "党员教育培训", "个人必修", "党建云", "组织生活", "直播课堂", "通知公告");
    private MainActivity main;
    private HomeFragment home;

    /** Starts the app as member 1 and waits for the Home tab's page. */
    private void start() {
        main = next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), MainActivity.class);
        // The first fragment is taken as Home.
        home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        // A non-empty user name shows that the first page load has been applied.
        waitFor(() -> home.user_name.getText().length() > 0);
    }

    /** The module blocks shown, by title ("学习" for the learning card), in order. */
    private List<String> blocks() {
        List<String> blocks = new ArrayList<String>();
        for (int i = 0; i < home.addview_linear.getChildCount(); i++) {
            View block = home.addview_linear.getChildAt(i);
            // Some blocks carry their title in hot_new_tv and others in title_name_tv. A block
            // with neither gets a null title and is named as the learning card.
            TextView title = (TextView) block.findViewById(block.findViewById(R.id.hot_new_tv) != null ? R.id.hot_new_tv : R.id.title_name_tv);
            blocks.add(title == null ? "学习" : title.getText().toString());
        }
        return blocks;
    }

    private View block(String title) {
        // An unknown title gives index -1, and getChildAt then returns null.
        return home.addview_linear.getChildAt(blocks().indexOf(title));
    }

    /** The rows of a block (the tiles of the live block). */
    private int rows(String title) {
        View block = block(title);
        // Blocks with a linear container count its children; the others count their list adapter's
        // rows.
        return block.findViewById(R.id.linear) != null ? ((ViewGroup) block.findViewById(R.id.linear)).getChildCount()
                : ((ListView) block.findViewById(R.id.no_scroll_listview)).getAdapter().getCount();
    }

    /** Pulls to refresh and waits until the answer stopped the spinner. */
    private void pull() throws Exception {
        // SwipeRefreshLayout has no public way to fire its listener, so the private field is read
        // and called directly. setRefreshing(true) comes first so the wait below has something to
        // see cleared.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        home.refreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.refreshLayout)).onRefresh();
        waitFor(() -> !home.refreshLayout.isRefreshing());
    }

    /** The request threads running: a reload goes through the app's queue and starts none. */
    private static long networkThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    private Intent started() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void tapRow(AdapterView<?> list, int position) {
        // No row view is passed, and the position doubles as the row id.
        list.performItemClick(null, position, position);
    }

    /** Opens a screen Home starts for a result, lets it finish, and hands its result back to Home. */
    private <T extends Activity> void forResult(int id, Class<T> type, Consumer<T> use) {
        home.getView().findViewById(id).performClick();
        // The same start also sits in the plain started list; taking it out here keeps started()
        // from returning it later.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).getNextStartedActivity();
        T screen = Robolectric.buildActivity(type, request.intent).setup().get();
        use.accept(screen);
        waitFor(screen::isFinishing);
        // The screen's result code and intent are delivered back to main as if the screen had
        // returned.
        shadowOf(main).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void homeShowsTheClassPageAndPullToRefreshReloads() throws Exception {
        loginAs("1");
        // Changes the type of course 2 in the server data before the first load.
        server.find("courses", "course_id", "2").addProperty("course_type", "5");
        start();
        assertEquals("机关第一党支部", home.logo_name.getText().toString());
        assertEquals("张红", home.user_name.getText().toString());
        assertEquals(View.GONE, home.logo_pic.getVisibility());
        // Two banner pages, and eight buttons on the grid's first page.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
        // The grid pager is the first child of the header's second child.
        ViewPager grid = (ViewPager) ((ViewGroup) home.addheardview_linear.getChildAt(1)).getChildAt(0);
        assertEquals(8, ((AdapterView<?>) grid.getChildAt(0)).getAdapter().getCount());
        assertEquals(DEFAULT_101, blocks());
        assertEquals(Arrays.asList(3, 3, 3, 2, 2, 2), Arrays.asList(rows("党员教育培训"), rows("个人必修"), rows("党建云"), rows("组织生活"), rows("直播课堂"), rows("通知公告")));
        // No notice dialog is shown before has_new_ques is set below.
        assertFalse(ShadowDialog.getLatestDialog() instanceof TKDialogBase);
        ListView required = (ListView) block("个人必修").findViewById(R.id.no_scroll_listview);
        // Row 1 is built from row 0's recycled view, so a state background left on that view would
        // show here.
        View reused = required.getAdapter().getView(0, null, required);
        assertNull(required.getAdapter().getView(1, reused, required).findViewById(R.id.image_logo_state).getBackground());

        // A new name, a new-questions flag and an empty cycle list are put on the server for the
        // reload to pick up.
        server.find("members", "memid", "1").addProperty("memname", "张红红");
        server.data.getAsJsonObject("home").getAsJsonObject("101").addProperty("has_new_ques", "1");
        server.data.getAsJsonObject("home").getAsJsonObject("101").add("cycleList", new JsonArray());
        long threads = networkThreads();
        pull();
        assertEquals(threads, networkThreads());
        ((ViewPager) main.findViewById(R.id.pager)).getChildAt(0).performClick();
        assertEquals("4", started().getStringExtra("course_id"));
        assertEquals("张红红", home.user_name.getText().toString());
        assertEquals(DEFAULT_101, blocks());
        Dialog notice = ShadowDialog.getLatestDialog();
        // has_new_ques brings up a notice that cannot be cancelled and is closed with its OK
        // button.
        assertTrue(notice instanceof TKDialogBase && notice.isShowing());
        assertFalse(shadowOf(notice).isCancelable());
        notice.findViewById(R.id.btn_ok).performClick();
        assertFalse(notice.isShowing());
    }

    @Test
    public void theBannerButtonsBlockItemsAndMoreOpenTheirScreens() {
        loginAs("1");
        start();
        ViewPager banner = (ViewPager) main.findViewById(R.id.pager);
        // Waits until both banner pages are attached to the pager.
        waitFor(() -> banner.getChildCount() == 2);
        banner.getChildAt(0).performClick();
        Intent course = started();
        assertEquals(CoursePackageInformationActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("4", course.getStringExtra("course_id"));
        // The first banner item opens course 4 in class 101.
        assertEquals("101", course.getStringExtra("class_id"));
        // The second item opens a web page whose address carries the stored token and the class
        // id.
        banner.getChildAt(1).performClick();
        assertEquals("http://www.app-host.example/portal/cycle/detail.php?cycle_id=2&token=" + sp("token") + "&class_id=101",
                started().getStringExtra("url"));

        ViewPager grid = (ViewPager) ((ViewGroup) home.addheardview_linear.getChildAt(1)).getChildAt(0);
        // Position 3 opens MZCPActivity with the button's name as title and the class as
        // last_class_id; position 0 opens DWGLListActivity.
        tapRow((AdapterView<?>) grid.getChildAt(0), 3);
        Intent button = started();
        assertEquals(MZCPActivity.class.getName(), button.getComponent().getClassName());
        assertEquals("民主测评", button.getStringExtra("title"));
        assertEquals("101", button.getStringExtra("last_class_id"));
        tapRow((AdapterView<?>) grid.getChildAt(0), 0);
        button = started();
        assertEquals(DWGLListActivity.class.getName(), button.getComponent().getClassName());
        assertEquals("101", button.getStringExtra("class_id"));

        // Row 1 of the 组织生活 block opens course 13.
        tapRow((AdapterView<?>) block("组织生活").findViewById(R.id.no_scroll_listview), 1);
        assertEquals("13", started().getStringExtra("course_id"));
        // The block's more link opens the course package list, titled with the block's name.
        block("党员教育培训").findViewById(R.id.again_tv).performClick();
        Intent more = started();
        assertEquals(CoursePackageList2Activity.class.getName(), more.getComponent().getClassName());
        assertEquals("党员教育培训", more.getStringExtra("title"));
        // The first bulletin opens a web page for bulletin 1 with the token, and the bulletin
        // block's more link opens the announcement list for class 101.
        tapRow((AdapterView<?>) block("通知公告").findViewById(R.id.no_scroll_listview), 0);
        Intent bulletin = started();
        assertEquals(WebViewActivity.class.getName(), bulletin.getComponent().getClassName());
        assertEquals("https://www.app-host.example/portal/bulletin/bulletinDetail.php?bulletin_id=1&token=" + sp("token"), bulletin.getStringExtra("url"));
        block("通知公告").findViewById(R.id.again_tv).performClick();
        more = started();
        assertEquals(AnnouncementsListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("101", more.getStringExtra("class_id"));
    }

    @Test
    public void aChangedClassReloadsHomeAndIsKeptOnTheNextStart() {
        loginAs("1");
        start();
        // Switching class goes through GradeChangeActivity, started for a result.
        forResult(R.id.change_team, GradeChangeActivity.class, grade -> {
            ListView classes = (ListView) grade.findViewById(R.id.cs_list);
            waitFor(() -> classes.getAdapter() != null);
            // Member 1 has two classes, and the first is marked as selected.
            assertEquals(2, classes.getAdapter().getCount());
            assertEquals(R.drawable.icon_select_yes, shadowOf(classes.getAdapter().getView(0, null, classes)
                    .findViewById(R.id.view_select).getBackground()).getCreatedFromResId());
            assertEquals(R.drawable.icon_select_no, shadowOf(classes.getAdapter().getView(1, null, classes)
                    .findViewById(R.id.view_select).getBackground()).getCreatedFromResId());
            // Picking the second class finishes the screen; forResult then hands its result to
            // Home.
            tapRow(classes, 1);
        });
        waitFor(() -> "102".equals(home.class_id));
        assertEquals("102", sp("class_id"));
        // Class 102 has its own blocks, with the learning card last, and a logo loaded from the
        // server.
        assertEquals(Arrays.asList("支部课程", "支部公告", "学习"), blocks());
        String logo = ImageLoader.getInstance().getLoadingUriForView(home.logo_pic);
        assertTrue(logo, logo.startsWith("http://cdn.example/data/upload/class/102.png"));

        // With the saved class_id set back to 101, a fresh start still shows class 102 and its
        // blocks.
        HashMap<String, String> stale = new HashMap<String, String>();
        stale.put("class_id", "101");
        SPFUtile.saveSharePreferensFinals(stale, context());
        start();
        assertEquals("102", home.class_id);
        assertEquals(Arrays.asList("支部课程", "支部公告", "学习"), blocks());
    }

    @Test
    public void moduleSettingsHideAndMoveModulesAndResetRestoresTheDefault() {
        loginAs("1");
        start();
        // In the module settings, unticking row 2 hides 个人必修 and moving row 6 up puts 通知公告 ahead
        // of 直播课堂; the right button saves.
        forResult(R.id.gexingshezi, MokuaiSettingActivity.class, settings -> {
            ListView list = (ListView) settings.findViewById(R.id.mokuai_list);
            list.getAdapter().getView(2, null, list).findViewById(R.id.display_cb).performClick();
            list.getAdapter().getView(6, null, list).findViewById(R.id.up_tv).performClick();
            settings.findViewById(R.id.rightBtn).performClick();
        });
        waitFor(() -> blocks().equals(Arrays.asList("学习", "党员教育培训", "党建云", "组织生活", "通知公告", "直播课堂")));

        // Reset on its own, with no save, brings back the default order for class 101.
        forResult(R.id.gexingshezi, MokuaiSettingActivity.class, settings -> settings.findViewById(R.id.reset_btn).performClick());
        waitFor(() -> blocks().equals(DEFAULT_101));
    }

    @Test
    public void aFailedReloadShowsTheMessageStopsTheSpinnerAndKeepsThePage() throws Exception {
        loginAs("1");
        start();
        // Dropping the member's first class id makes the server refuse the reload with its
        // message.
        server.find("members", "memid", "1").getAsJsonArray("class_ids").remove(0);
        pull();
        // The refusal shows as a toast, and the blocks from the earlier load stay.
        assertEquals("您不是该班级的成员", ShadowToast.getTextOfLatestToast());
        assertEquals(DEFAULT_101, blocks());
    }
}
