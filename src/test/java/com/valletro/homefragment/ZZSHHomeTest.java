/*
 * Builds each home activity logged in as member 1 or 2 and checks its grid of four modules, the
 * section blocks under linear_bottom and the branch popup. It mostly reads the intents that taps
 * start rather than running their targets. open waits until the grid holds four modules, so each
 * test starts from a loaded page.
 */
package com.valletro.homefragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valletro.ServerBase;
import com.valletro.building.R;
import com.valletro.onlinekaoshi.NewExaminationTwoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The party-committee, branch and my-study home pages: modules, sections, branch switch and the lists they open. */
public class ZZSHHomeTest extends ServerBase {

    private <T extends Activity> T open(Class<T> type, String memid) {
        loginAs(memid);
        // Member "1" opens branch 101, and any other member opens branch 102.
        Intent intent = new Intent(context(), type).putExtra("class_id", memid.equals("1") ? "101" : "102").putExtra("title", "首页");
        T page = Robolectric.buildActivity(type, intent).setup().get();
        // The adapter is null until the modules arrive, so it is checked before its count.
        waitFor(() -> grid(page).getAdapter() != null && grid(page).getAdapter().getCount() == 4);
        return page;
    }

    private static GridView grid(Activity page) {
        return (GridView) page.findViewById(R.id.gridview);
    }

    /** Taps module i and returns the intent it started. */
    private static Intent module(Activity page, int i) {
        // Position and id are both i; getNextStartedActivity removes the intent it returns, so
        // each call reads the start caused by one tap.
        grid(page).performItemClick(null, i, i);
        return shadowOf(page).getNextStartedActivity();
    }

    private static ViewGroup block(Activity page, int i) {
        // There is one block per section shown, in order; member 2's page leaves out an empty
        // section, so its album block is index 1, not 2.
        return (ViewGroup) ((ViewGroup) page.findViewById(R.id.linear_bottom)).getChildAt(i);
    }

    private static ListView items(Activity page, int i) {
        return (ListView) block(page, i).findViewById(R.id.no_scroll_listview);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String title(Activity page) {
        // Searching from the decor view covers the whole window, not only the content view.
        return text(page.getWindow().getDecorView(), R.id.title_text);
    }

    private void assertPage(Intent started, String url) {
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // The path passed already holds its query, so the token is appended last with "&", as for
        // the article_id=5 detail page.
        assertEquals("https://www.app-host.example/portal/" + url + "&token=" + sp("token"), started.getStringExtra("url"));
    }

    @Test
    public void theCommitteeModulesSectionsAndBranchSwitch() {
        DWGLListActivity page = open(DWGLListActivity.class, "1");
        waitFor(() -> ((ViewGroup) page.findViewById(R.id.linear_bottom)).getChildCount() == 3);
        assertEquals("党员之家", text(block(page, 0), R.id.hot_new_tv));
        assertEquals(3, items(page, 0).getAdapter().getCount());
        assertEquals("活动相册", text(block(page, 2), R.id.hot_new_tv));
        // The album block offers no again_tv link.
        assertEquals(View.GONE, block(page, 2).findViewById(R.id.again_tv).getVisibility());

        Intent started = module(page, 0);
        // Module 0 opens a web page carrying both the stored token and the project_id.
        assertEquals("https://www.party-portal.example/dyej_portal/dwgl/orgDetail.php?token=" + sp("token") + "&project_id=" + sp("project_id"), started.getStringExtra("url"));
        started = module(page, 1);
        assertEquals(ZBYDDAListIActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("hasManager"));
        assertEquals("101", module(page, 2).getStringExtra("class_id"));
        // Module 3 opens EmptyActivity with its own title.
        grid(page).performItemClick(null, 3, 3);
        assertEquals("三会一课", title(next(page, EmptyActivity.class)));

        items(page, 1).performItemClick(null, 0, 0);
        assertPage(shadowOf(page).getNextStartedActivity(), "zbyd/articleDetail.php?article_id=5");
        items(page, 2).performItemClick(null, 0, 0);
        HDXCListActivity album = next(page, HDXCListActivity.class);
        assertEquals("1", album.getIntent().getStringExtra("album_id"));
        assertEquals("七一主题党日", title(album));

        // The branch switch is waited for rather than assumed visible as soon as the grid has
        // loaded.
        waitFor(() -> page.findViewById(R.id.tv_post_name).getVisibility() == View.VISIBLE);
        click(page, R.id.tv_post_name);
        // The popup's content is a ListView of branch names; item 1 is the second branch.
        ListView popup = (ListView) shadowOf(page.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("机关第二党支部", popup.getAdapter().getItem(1));
        popup.performItemClick(null, 1, 1);
        // Branch 102 shows two blocks, the first with one item, and module 1 now carries branch
        // 102's class_id.
        waitFor(() -> ((ViewGroup) page.findViewById(R.id.linear_bottom)).getChildCount() == 2);
        assertEquals(1, items(page, 0).getAdapter().getCount());
        assertEquals("102", module(page, 1).getStringExtra("class_id"));
        // The View overload below clicks a view found inside a block rather than one found by id
        // on the page.
        click(block(page, 0).findViewById(R.id.again_tv));
        ZBYDListItemActivity list = next(page, ZBYDListItemActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.listview);
        // Subtracting 2 for the header and footer leaves the single row of branch 102.
        waitFor(() -> rows.getAdapter().getCount() - 2 == 1);
        assertEquals("102", list.getIntent().getStringExtra("class_id"));
    }

    private static void click(View view) {
        view.performClick();
    }

    @Test
    public void theBranchModulesAndSectionsOpenTheirLists() {
        ZBYDListActivity page = open(ZBYDListActivity.class, "1");
        waitFor(() -> ((ViewGroup) page.findViewById(R.id.linear_bottom)).getChildCount() == 3);
        // Module 0 of the branch page opens the bulletin list; position 2 is the second bulletin,
        // after the header.
        grid(page).performItemClick(null, 0, 0);
        AnnouncementsListActivity bulletins = next(page, AnnouncementsListActivity.class);
        assertEquals("新闻公告", title(bulletins));
        ListView rows = (ListView) bulletins.findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter().getCount() - 2 == 2);
        rows.performItemClick(null, 2, 0);
        assertPage(shadowOf(bulletins).getNextStartedActivity(), "bulletin/bulletinDetail.php?bulletin_id=2");

        // These are the asyn path and title of modules 1 and 2; block i's again_tv opens the same
        // list as module i + 1.
        String[][] lists = {{"zbyd/getDYZJ.php", "党员之家"}, {"zbyd/getDWGK.php", "党务公开"}};
        for (int i = 0; i < 2; i++) {
            Intent started = module(page, i + 1);
            assertEquals(lists[i][0], started.getStringExtra("asyn"));
            assertEquals(lists[i][1], started.getStringExtra("title"));
            click(block(page, i).findViewById(R.id.again_tv));
            assertEquals(lists[i][0], shadowOf(page).getNextStartedActivity().getStringExtra("asyn"));
        }
        Intent started = module(page, 3);
        assertEquals(XXJLListActivity.class.getName(), started.getComponent().getClassName());
        // The study-record module gets the current branch as last_class_id.
        assertEquals("101", started.getStringExtra("last_class_id"));

        click(block(page, 0).findViewById(R.id.again_tv));
        ZBYDListItemActivity list = next(page, ZBYDListItemActivity.class);
        ListView articles = (ListView) list.findViewById(R.id.listview);
        // Block 0's list shows four rows; position 4 is the last one, article 4.
        waitFor(() -> articles.getAdapter().getCount() - 2 == 4);
        articles.performItemClick(null, 4, 0);
        assertPage(shadowOf(list).getNextStartedActivity(), "zbyd/articleDetail.php?article_id=4");

        click(page, R.id.tv_post_name);
        ((ListView) shadowOf(page.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        // After switching to branch 102, two blocks remain and the first again_tv carries the new
        // class_id.
        waitFor(() -> ((ViewGroup) page.findViewById(R.id.linear_bottom)).getChildCount() == 2);
        click(block(page, 0).findViewById(R.id.again_tv));
        assertEquals("102", shadowOf(page).getNextStartedActivity().getStringExtra("class_id"));
    }

    @Test
    public void aMemberOfOneBranchHasNoSwitchAndEmptySectionsStayOut() {
        ZBYDListActivity page = open(ZBYDListActivity.class, "2");
        // Member 2 sees two blocks, with the empty section left out, and no branch switch.
        waitFor(() -> ((ViewGroup) page.findViewById(R.id.linear_bottom)).getChildCount() == 2);
        assertEquals("活动相册", text(block(page, 1), R.id.hot_new_tv));
        assertEquals(View.GONE, page.findViewById(R.id.tv_post_name).getVisibility());
    }

    @Test
    public void theStudyModulesOpenTheirScreens() {
        WDXXListActivity page = open(WDXXListActivity.class, "1");
        Intent started = module(page, 0);
        assertEquals(CoursePackageListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("theme"));
        assertEquals("理论学习", started.getStringExtra("title"));
        // Module 1 is not checked here; module 2 opens the schedule, and module 3 opens the exam
        // screen with type "2" and the branch.
        assertEquals(StudyScheduleActivity.class.getName(), module(page, 2).getComponent().getClassName());
        started = module(page, 3);
        assertEquals(NewExaminationTwoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("type"));
        assertEquals("101", started.getStringExtra("last_class_id"));
    }
}
