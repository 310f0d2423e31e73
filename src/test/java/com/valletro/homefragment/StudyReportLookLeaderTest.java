/*
 * Tests the points ranking and the monthly points detail screen against the stub server's
 * integral_records array. record appends one points entry for a member, with a time, a plus or
 * minus flag and an amount. Tests add entries before a screen opens or before a refresh, so the
 * next load sees them. ranking builds the ranking screen and waits until either its list has an
 * adapter or the no-data view shows, since loading ends in one of the two. The detail screen
 * changes month through pick, which works the date dialog, and pages through the list's load-more.
 */
package com.valletro.homefragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valletro.ServerBase;
import com.valletro.building.R;
import com.valletro.viewutil.MorePageListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StudyReportLookLeaderTest extends ServerBase {

    private static MorePageListView list(Activity page, int id) {
        return (MorePageListView) page.findViewById(id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The list's row at position (0 is its pull-to-refresh row). */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static int rows(Activity page) {
        // Subtracts the rows before and after the data from the adapter count.
        return list(page, R.id.listView).getAdapter().getCount() - 2;
    }

    private void record(String memid, String trantime, String tranflag, String integral) {
        JsonObject record = new JsonObject();
        record.addProperty("memid", memid);
        record.addProperty("title", "学习微课");
        record.addProperty("trantime", trantime);
        record.addProperty("tranflag", tranflag);
        record.addProperty("integral", integral);
        server.array("integral_records").add(record);
    }

    private StudyReportLookLeaderActivity ranking() {
        StudyReportLookLeaderActivity page = Robolectric.buildActivity(StudyReportLookLeaderActivity.class).setup().get();
        // Waiting on either condition lets the empty-ranking test use this helper too.
        waitFor(() -> list(page, R.id.list_study_report_look_leader_today).getAdapter() != null
                || page.findViewById(R.id.rv_study_report_no_data).getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void theRankingShowsTheMembersOwnRowOnTopAndRefreshes() {
        loginAs("1");
        StudyReportLookLeaderActivity page = ranking();
        MorePageListView list = list(page, R.id.list_study_report_look_leader_today);
        // Position 1 is the first row after the pull-to-refresh row, the one this test expects to
        // hold the member's own entry.
        assertEquals("张红", text(row(list, 1), R.id.tv_study_report_look_today_name));
        assertEquals("33积分", text(row(list, 1), R.id.tv_study_report_look_today_time));
        assertEquals("李明", text(row(list, 3), R.id.tv_study_report_look_today_name));
        assertEquals("5积分", text(row(list, 3), R.id.tv_study_report_look_today_time));

        // Member 2 gains 40 points, so after the refresh the entry that showed 5 at position 3
        // moves up to position 2 and shows 45, which is 5 plus 40.
        record("2", "2026-11-20 10:00", "+", "40");
        long now = SystemClock.uptimeMillis();
        // A down, a long downward move and an up, all stamped with the same time, replay a pull
        // gesture that makes the list refresh.
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 600, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 600, 0));
        // Waiting for the name to appear at position 2 confirms that the reload reordered the
        // ranking.
        waitFor(() -> "李明".equals(text(row(list, 2), R.id.tv_study_report_look_today_name)));
        assertEquals("45积分", text(row(list, 2), R.id.tv_study_report_look_today_time));

        click(page, R.id.tv_right);
        assertEquals(ScoreDetailsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoRankingTheNoDataViewShows() {
        loginAs("1");
        // Replacing the array with an empty one leaves the ranking with no entries at all.
        server.data.add("integral_records", new JsonArray());
        StudyReportLookLeaderActivity page = ranking();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rv_study_report_no_data).getVisibility());
        // The list is hidden with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.list_study_report_look_leader_today).getVisibility());
    }

    /** Picks the month in the date dialog and confirms. */
    private static void pick(ScoreDetailsActivity page, int year, int month) {
        click(page, R.id.ll_time);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content holds a layout whose first child holds the year and month wheels
        // and whose second child is the confirm button; this helper depends on that child order.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) content.getChildAt(0);
        ((NumberPicker) wheels.getChildAt(0)).setValue(year);
        ((NumberPicker) wheels.getChildAt(1)).setValue(month);
        content.getChildAt(1).performClick();
    }

    @Test
    public void thePointsOfThisMonthAndOfAPickedMonthArePaged() {
        loginAs("1");
        // Entries are stamped in the current month so that the screen's default month shows them.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        record("1", month + "-01 08:00", "+", "5");
        record("1", month + "-02 08:00", "-", "2");
        ScoreDetailsActivity page = Robolectric.buildActivity(ScoreDetailsActivity.class).setup().get();
        waitFor(() -> rows(page) == 2);
        // The heading counts only the gain, so +5 and -2 show as 5, not 3.
        assertEquals("获得积分:5", text(page.getWindow().getDecorView(), R.id.tv_score));
        assertEquals("+5", text(row(list(page, R.id.listView), 1), R.id.tv_number));
        assertEquals("-2", text(row(list(page, R.id.listView), 2), R.id.tv_number));

        // Picking a month reloads from page one, and ten rows is a full first page.
        pick(page, 2026, 11);
        waitFor(() -> rows(page) == 10);
        assertEquals("2026-11", text(page.getWindow().getDecorView(), R.id.tv_time));
        assertEquals("获得积分:36", text(page.getWindow().getDecorView(), R.id.tv_score));
        // Load-more appends three rows, giving 13.
        list(page, R.id.listView).onClick(null);
        waitFor(() -> rows(page) == 13);

        // 加载更多之后换月份，从第一页重新开始
        pick(page, 2026, 10);
        // Two rows for that month means the earlier 13 rows were replaced, not appended to.
        waitFor(() -> rows(page) == 2);
        assertEquals("获得积分:7", text(page.getWindow().getDecorView(), R.id.tv_score));

        // The link opens the rules page in the web view screen with a fixed title.
        click(page, R.id.tv_post_name);
        Intent rules = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("https://www.portal.example/app/classLearn/integralRule.php", rules.getStringExtra("url"));
        assertEquals("积分规则", rules.getStringExtra("title"));
    }
}
