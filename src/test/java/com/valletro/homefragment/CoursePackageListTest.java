/*
 * Tests the course list screens: paging a theme's list, refreshing it by pulling, and opening a
 * course for a result. It also checks that the required-course list reloads after a course screen
 * returns. The helpers read the list through its adapter and item positions, leaving out the
 * header and footer rows the list adds.
 */
package com.valletro.homefragment;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.valletro.ServerBase;
import com.valletro.app.NewWebViewtActivity;
import com.valletro.building.R;
import com.valletro.model.CustomIndexModel;
import com.valletro.viewutil.MorePageListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CoursePackageListTest extends ServerBase {

    private static MorePageListView list(Activity activity) {
        return (MorePageListView) activity.findViewById(R.id.listview);
    }

    /** The courses the list shows (the header and footer rows left out). */
    private static int rows(Activity activity) {
        // A null adapter means no response yet and counts as 0; otherwise two rows are taken off
        // for the header and footer, so an adapter count of 12 gives 10 courses.
        return list(activity).getAdapter() == null ? 0 : list(activity).getAdapter().getCount() - 2;
    }

    private static CustomIndexModel.CourseList row(Activity activity, int i) {
        // Position i + 1 skips the header, so row 0 is at position 1.
        return (CustomIndexModel.CourseList) list(activity).getItemAtPosition(i + 1);
    }

    private static void pull(MorePageListView listview) {
        // The same drag as a pull-down refresh: a press at y 10, a move to y 600 and a release,
        // all at one timestamp.
        long now = SystemClock.uptimeMillis();
        listview.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        listview.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 600, 0));
        listview.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    @Test
    public void aThemesCoursesArePagedRefreshedAndOpened() {
        loginAs("1");
        Intent intent = new Intent(context(), CoursePackageListActivity.class)
                .putExtra("title", "党的基本知识").putExtra("theme", "1").putExtra("class_id", "101");
        CoursePackageListActivity page = Robolectric.buildActivity(CoursePackageListActivity.class, intent).setup().get();
        waitFor(() -> rows(page) == 10);
        assertEquals("学习贯彻党的二十大精神", row(page, 0).getTitle());

        // Calling the list's click handler with no view loads the next page, and 10 rows become
        // 12.
        list(page).onClick(null);
        waitFor(() -> rows(page) == 12);
        assertEquals("党的基本知识（七）", row(page, 11).getTitle());

        // The stored title is changed so the refresh can be seen reading new data; the refresh
        // also brings the list back to its first 10 rows.
        server.find("courses", "course_id", "1").addProperty("title", "学习贯彻党的二十大精神（修订）");
        pull(list(page));
        waitFor(() -> rows(page) == 10);
        assertEquals("学习贯彻党的二十大精神（修订）", row(page, 0).getTitle());

        // Position 4 is row 3, the course with id 4 and type 4, which is opened with request code
        // 1 and the theme's class id.
        list(page).performItemClick(null, 4, 0);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals(CoursePackageInformationActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("4", started.intent.getStringExtra("course_id"));
        assertEquals("4", started.intent.getStringExtra("course_type"));
        assertEquals("101", started.intent.getStringExtra("class_id"));

        // The title is changed again before the result, so the reload that result code 1 triggers
        // shows the new title.
        server.find("courses", "course_id", "1").addProperty("title", "学习贯彻党的二十大精神（第二版）");
        shadowOf(page).receiveResult(started.intent, 1, new Intent());
        waitFor(() -> "学习贯彻党的二十大精神（第二版）".equals(row(page, 0).getTitle()));
    }

    @Test
    public void theRequiredListReloadsAfterACourseIsRead() {
        loginAs("1");
        Intent intent = new Intent(context(), CoursePackageList2Activity.class)
                .putExtra("title", "个人必修").putExtra("type", 2).putExtra("class_id", "101");
        CoursePackageList2Activity page = Robolectric.buildActivity(CoursePackageList2Activity.class, intent).setup().get();
        // There are three required courses, and the first has status 0.
        waitFor(() -> rows(page) == 3);
        assertEquals("0", row(page, 0).getCourse_status());

        // Position 1 is row 0, course 1, which opens the article screen.
        list(page).performItemClick(null, 1, 0);
        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        NewWebViewtActivity course = Robolectric.buildActivity(NewWebViewtActivity.class, started).setup().get();
        // Opening the course makes the server store a record for it; waiting for that record keeps
        // the read from being cut short by leaving.
        waitFor(() -> server.find("course_records", "course_id", "1") != null);
        // Leaving by the back button returns result code 1, and passing that back makes the list
        // reload and show status 2.
        click(course, R.id.leftBtn);
        assertEquals(1, shadowOf(course).getResultCode());
        shadowOf(page).receiveResult(started, 1, shadowOf(course).getResultIntent());
        waitFor(() -> "2".equals(row(page, 0).getCourse_status()));
    }
}
