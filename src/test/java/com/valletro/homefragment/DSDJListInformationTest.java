/*
 * Drives the column screen, which gives each section a tab and a ListDSDJSFragment page in a
 * pager, against the stub server. open builds the activity for a column id and a url and returns
 * without waiting. The tests then poll rows, which reads a section's fragment list and reports
 * zero until that fragment and its list exist. One test pages a section, switches tabs and checks
 * that returning from a course reloads the current section; the other checks that a single-section
 * column hides the tab bar and an empty one shows the notice.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valletro.ServerBase;
import com.valletro.building.R;
import com.valletro.model.CustomIndexModel;
import com.valletro.viewutil.MorePageListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DSDJListInformationTest extends ServerBase {

    /**
     * Returns right after setup, so callers must wait for the data themselves.
     */
    private DSDJListInformationActivity open(String column_id, String url) {
        loginAs("1");
        Intent intent = new Intent(context(), DSDJListInformationActivity.class).putExtra("class_id", "0")
                .putExtra("url", url).putExtra("column_id", column_id).putExtra("title", "专栏");
        return Robolectric.buildActivity(DSDJListInformationActivity.class, intent).setup().get();
    }

    private static MorePageListView list(DSDJListInformationActivity page, int section) {
        return ((ListDSDJSFragment) page.list_fragment.get(section)).listview;
    }

    private static int rows(DSDJListInformationActivity page, int section) {
        // Covers both a fragment list that is still too short and a fragment whose list is not yet
        // created, so waitFor can poll this before loading ends; subtracting two drops the rows
        // before and after the data.
        return page.list_fragment.size() <= section || list(page, section) == null ? 0 : list(page, section).getAdapter().getCount() - 2;
    }

    @Test
    public void eachSectionIsATabWithItsCoursesPaged() {
        DSDJListInformationActivity page = open("1", "http://www.party-app.example/service/custom/columnDetail.php");
        waitFor(() -> rows(page, 0) == 10 && rows(page, 1) == 2);
        LinearLayout tabs = (LinearLayout) page.findViewById(R.id.rgChannel);
        assertEquals(2, tabs.getChildCount());
        assertEquals("专题辅导", ((TextView) tabs.getChildAt(1).findViewById(R.id.rButton)).getText().toString());
        // Tapping a tab's view must move the pager to the page with the same index.
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) page.findViewById(R.id.vpNewsList)).getCurrentItem());
        // Position 1 is section 1's first data row.
        assertEquals("13", ((CustomIndexModel.CourseList) list(page, 1).getItemAtPosition(1)).getCourse_id());
        tabs.getChildAt(0).performClick();

        list(page, 0).onClick(null);
        waitFor(() -> rows(page, 0) == 12);
        // Position 4 is data row 3, one past the row before the data.
        list(page, 0).performItemClick(null, 4, 0);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CoursePackageInformationActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("4", started.intent.getStringExtra("course_id"));

        // 从课程返回：当前栏目从第一页重新加载
        server.find("courses", "course_id", "1").addProperty("title", "学习贯彻党的二十大精神（修订）");
        // The course title was changed on the server before the result arrives, so the reload must
        // fetch fresh data rather than keep the 12 rows already paged in.
        shadowOf(page).receiveResult(started.intent, 1, new Intent());
        waitFor(() -> rows(page, 0) == 10);
        assertEquals("学习贯彻党的二十大精神（修订）", ((CustomIndexModel.CourseList) list(page, 0).getItemAtPosition(1)).getTitle());
    }

    @Test
    public void oneSectionHasNoTabsAndNoSectionShowsTheNotice() {
        DSDJListInformationActivity page = open("2", "http://www.columns.example/custom/columnDetail.php");
        waitFor(() -> rows(page, 0) == 2);
        assertEquals(View.GONE, page.findViewById(R.id.hvChannel).getVisibility());

        // A second activity is built here, and the latest toast could come from either one; only
        // this empty column is expected to raise it.
        DSDJListInformationActivity empty = open("3", "http://www.columns.example/custom/columnDetail.php");
        waitFor(() -> empty.findViewById(R.id.no_text).getVisibility() == View.VISIBLE);
        assertEquals("该专栏暂无内容", ShadowToast.getTextOfLatestToast());
    }
}
