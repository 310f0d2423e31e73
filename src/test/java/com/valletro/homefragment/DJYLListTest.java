/*
 * Drives the course list screen in Robolectric against the stub server that ServerBase provides.
 * Each test logs in as member 1, builds the activity with a class id and a title, and waits for
 * the first page of ten rows. The helpers list, rows and row read the MorePageListView, whose
 * adapter holds one extra row before the data and one after it, so rows subtracts two and row
 * shifts the index by one. The tests then page, reorder and filter the list and open a course,
 * follow three taps to web pages, and post an upload whose result makes the list reload.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DJYLListTest extends ServerBase {

    /**
     * Blocks until ten rows have loaded, so every test starts from a full first page; any server
     * data a test changes must be changed before this call.
     */
    private DJYLListActivity open() {
        loginAs("1");
        Intent intent = new Intent(context(), DJYLListActivity.class).putExtra("class_id", "101").putExtra("title", "党建云");
        DJYLListActivity page = Robolectric.buildActivity(DJYLListActivity.class, intent).setup().get();
        waitFor(() -> rows(page) == 10);
        return page;
    }

    private static MorePageListView list(DJYLListActivity page) {
        return (MorePageListView) page.findViewById(R.id.listview);
    }

    /**
     * The adapter count includes the extra rows around the data, so a count of 12 means 10 data
     * rows.
     */
    private static int rows(DJYLListActivity page) {
        return list(page).getAdapter().getCount() - 2;
    }

    /**
     * Data row i sits at adapter position i + 1 because position 0 is the row before the data.
     */
    private static CustomIndexModel.DjylList row(DJYLListActivity page, int i) {
        return (CustomIndexModel.DjylList) list(page).getItemAtPosition(i + 1);
    }

    /** Picks a row of the pop-up list the filter opened. */
    private void pick(DJYLListActivity page, int id, int position) {
        // The click opens the pop-up, and the application shadow's latest pop-up window is taken
        // as that one, so nothing may show another pop-up between these two lines.
        click(page, id);
        ListView popup = (ListView) shadowOf(page.getApplication()).getLatestPopupWindow().getContentView();
        popup.performItemClick(null, position, 0);
    }

    @Test
    public void theCoursesArePagedSortedFilteredAndOpened() {
        // This runs before open so that the first page already carries the changed course type.
        server.find("courses", "course_id", "7").addProperty("course_type", "5");
        DJYLListActivity page = open();
        // Builds one row view, then passes it back as convertView for row 2, checking that the
        // adapter clears the state image background on a reused view instead of keeping the
        // earlier row's.
        View reused = list(page).getAdapter().getView(1, null, list(page));
        assertNull(list(page).getAdapter().getView(2, reused, list(page)).findViewById(R.id.image_logo_state).getBackground());
        assertEquals("党建云学习月：本月每周至少学习一门课程", ((TextView) page.findViewById(R.id.tv_marquee)).getText().toString());
        assertEquals("党的基本知识（三）", row(page, 0).getTitle());
        assertEquals("机关第一党支部", row(page, 0).getClass_name());
        // A click on the list with a null view starts its load-more; 14 rows means the second page
        // added 4.
        list(page).onClick(null);
        waitFor(() -> rows(page) == 14);

        // This tap reloads from page one in another order, which is why the count returns to 10
        // with a different first title.
        click(page, R.id.two_linear);
        waitFor(() -> rows(page) == 10 && "党的基本知识（四）".equals(row(page, 0).getTitle()));
        // Each pick reloads from page one, and the two picks stack, narrowing the rows from 10 to
        // 4 to 1.
        pick(page, R.id.three_linear, 1);
        waitFor(() -> rows(page) == 4 && "党史故事音频".equals(row(page, 0).getTitle()));
        pick(page, R.id.one_linear, 1);
        waitFor(() -> rows(page) == 1 && "支部工作方法".equals(row(page, 0).getTitle()));

        // After both picks, position 1 is the only data row.
        list(page).performItemClick(null, 1, 0);
        // The detail page is started for a result, so getNextStartedActivityForResult is the call
        // that sees it; a plain getNextStartedActivity would not.
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CoursePackageInformationActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("14", started.intent.getStringExtra("course_id"));
        assertEquals("101", started.intent.getStringExtra("class_id"));
    }

    @Test
    public void theBulletinBannerAndRulesOpenTheirPages() {
        DJYLListActivity page = open();
        // Each pair holds a view id as text and the path and query the web page's url must carry,
        // to which the stored token is appended.
        String[][] taps = {{"" + R.id.tv_marquee, "djyl/bulletinDetail.php?bulletin_id=1&token="},
                {"" + R.id.pic_iv, "djyl/activityDetail.php?activity_id=1&token="}, {"" + R.id.icon_iv, "djyl/djbzDetail.php?token="}};
        for (String[] tap : taps) {
            // getNextStartedActivity consumes the intent it returns, so each pass checks only the
            // page its own tap started.
            click(page, Integer.parseInt(tap[0]));
            Intent started = shadowOf(page).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("https://www.app-host.example/portal/" + tap[1] + sp("token"), started.getStringExtra("url"));
        }
    }

    @Test
    public void anUploadNeedsAThemeAndShowsOnReturn() {
        DJYLListActivity page = open();
        click(page, R.id.tv_post_name);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        // The quiz screen is built from the captured intent because Robolectric does not launch
        // started activities itself.
        MyQuizActivity quiz = Robolectric.buildActivity(MyQuizActivity.class, started.intent).setup().get();
        ListView themes = (ListView) quiz.findViewById(R.id.theme_listview);
        // The three themes must load first, otherwise the theme row clicked below would not exist.
        waitFor(() -> themes.getAdapter() != null && themes.getAdapter().getCount() == 3);
        type(quiz, R.id.quiz_title, "我的学习心得");
        type(quiz, R.id.quiz_content, "学习党章的几点体会");
        // The first submit has no theme chosen, so it must raise the toast and leave the screen
        // open.
        click(quiz, R.id.rightBtn);
        waitFor(() -> "请选择主题".equals(ShadowToast.getTextOfLatestToast()));

        themes.performItemClick(null, 0, 0);
        click(quiz, R.id.rightBtn);
        waitFor(quiz::isFinishing);
        // The list screen is then handed this same result code 1.
        assertEquals(1, shadowOf(quiz).getResultCode());
        // Delivering the result makes the list reload, which puts the new post in the first row.
        shadowOf(page).receiveResult(started.intent, 1, null);
        waitFor(() -> "我的学习心得".equals(row(page, 0).getTitle()));
    }
}
