/*
 * Tests the study schedule for class 101, its week and month course lists, the team schedule and
 * the home card. learnedCourseOne logs in as member 1 and adds a finished record for course 1;
 * each schedule test calls it first, so the figures and the unfinished lists reflect one finished
 * course. schedule opens the screen and waits until its figure views exist, since they appear only
 * after loading. The home card test builds StudyIndexUtils directly on a bare activity from a
 * model parsed out of JSON, so no server call is involved.
 */
package com.valletro.homefragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valletro.ServerBase;
import com.valletro.building.R;
import com.valletro.model.CustomIndexModel;
import com.valletro.viewutil.MorePageListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StudyScheduleTest extends ServerBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Member 1 has learned course 1 (in both of class 101's plans). */
    private void learnedCourseOne() {
        // Logging in first means the screens opened later send member 1's token.
        loginAs("1");
        JsonObject record = new JsonObject();
        record.addProperty("memid", "1");
        record.addProperty("course_id", "1");
        record.addProperty("course_status", "2");
        server.array("course_records").add(record);
    }

    private StudyScheduleActivity schedule() {
        Intent intent = new Intent(context(), StudyScheduleActivity.class).putExtra("class_id", "101");
        StudyScheduleActivity page = Robolectric.buildActivity(StudyScheduleActivity.class, intent).setup().get();
        // The view is null until loading inflates the figures, so this polls for it.
        waitFor(() -> page.findViewById(R.id.bzxxwks_tv) != null);
        return page;
    }

    private static int rows(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.kecheng_listview);
        // Subtracting two drops the rows before and after the data.
        return list.getAdapter().getCount() - 2;
    }

    @Test
    public void theScheduleShowsTheMembersFiguresAndProgress() {
        learnedCourseOne();
        StudyScheduleActivity page = schedule();
        assertEquals("已学习微课1节", text(page, R.id.yxx_tv));
        assertEquals("学习已超过1人", text(page, R.id.ycg_tv));
        assertEquals("已完成1节", text(page, R.id.bzxxwks_tv));
        // One of the week's five courses is done, leaving 4; one of the month's twelve is done,
        // leaving 11.
        assertEquals("剩余4节", text(page, R.id.bzdxwks_tv));
        assertEquals("已完成1节", text(page, R.id.byxxwks_tv));
        assertEquals("剩余11节", text(page, R.id.bydxwks_tv));
        TextView week = (TextView) ((android.view.ViewGroup) page.findViewById(R.id.seek_bar)).getChildAt(0);
        // The week bar's label is set later than the figures, so it is waited on; 1 of 5 gives
        // 20%.
        waitFor(() -> "20%".equals(week.getText().toString()));

        click(page, R.id.statue_sm);
        Intent rules = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("https://www.learning-host.example/learn_app/classLearn/LearnExplain.php?token=" + sp("token"), rules.getStringExtra("url"));
    }

    @Test
    public void theWeekAndMonthLinksListTheUnfinishedCourses() throws Exception {
        learnedCourseOne();
        StudyScheduleActivity page = schedule();
        click(page, R.id.wwckb_tv);
        StudyFragmentActivity week = next(page, StudyFragmentActivity.class);
        // The week list shows 4 rows: the five week courses minus the one already learned.
        waitFor(() -> rows(week) == 4);

        click(page, R.id.by_wwckb_tv);
        StudyFragmentActivity month = next(page, StudyFragmentActivity.class);
        // The month's first page shows 10 of its 11 unfinished courses.
        waitFor(() -> rows(month) == 10);
        MorePageListView list = (MorePageListView) month.findViewById(R.id.kecheng_listview);
        // Binding port 0 gets a free port, and closing it leaves nothing listening there, so
        // pointing the HTTPS proxy at it makes the next load-more fail with the no-network toast.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        list.onClick(null);
        waitFor(() -> context().getString(R.string.app_nonetwork).equals(ShadowToast.getTextOfLatestToast()));
        // Making the stub server the proxy again lets the retried load-more succeed and bring the
        // 11th row.
        server.useAsProxy();
        list.onClick(null);
        waitFor(() -> rows(month) == 11);
        assertEquals("党章学习课件", ((CustomIndexModel.CourseList) list.getItemAtPosition(1)).getTitle());

        // The first data row's course id is the one passed to the course page.
        list.performItemClick(null, 1, 0);
        Intent course = shadowOf(month).getNextStartedActivity();
        assertEquals(CoursePackageInformationActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("2", course.getStringExtra("course_id"));
    }

    @Test
    public void theTeamScheduleShowsTheClassMembersByProgress() {
        learnedCourseOne();
        StudyScheduleActivity page = schedule();
        // 右按钮在代码里隐藏，按它的方式打开
        page.findViewById(R.id.rightBtn).performClick();
        TeamStudyScheduleActivity team = next(page, TeamStudyScheduleActivity.class);
        waitFor(() -> team.findViewById(R.id.one_people) != null);
        // Members are counted by progress, and with one course finished one member falls in the
        // second group.
        assertEquals("0人", text(team, R.id.one_people));
        assertEquals("1人", text(team, R.id.two_people));
        assertEquals("0人", text(team, R.id.five_people));
        click(team, R.id.statue_sm);
        // The team page's rules link uses a different path from the one on the schedule page.
        assertEquals("https://www.learning-host.example/app/classLearn/LearnExplain.php?token=" + sp("token"),
                shadowOf(team).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void theHomeCardShowsTheFiguresAndOpensTheSchedule() {
        // The card's texts are built straight from these JSON fields.
        CustomIndexModel.MyLearnInfo info = new Gson().fromJson(
                "{\"today\":\"12月15日\",\"joinday\":\"168\",\"yxxwks\":\"3\",\"xxcgrs\":\"7\"}", CustomIndexModel.MyLearnInfo.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StudyIndexUtils card = new StudyIndexUtils(host, "101", info);
        assertEquals("12月15日", ((TextView) card.getView().findViewById(R.id.data_tv)).getText().toString());
        assertEquals("您已加入组织168天", ((TextView) card.getView().findViewById(R.id.title_tv)).getText().toString());
        assertEquals("已学习微课3节", ((TextView) card.getView().findViewById(R.id.yxx_tv)).getText().toString());
        assertEquals("学习已超过7人", ((TextView) card.getView().findViewById(R.id.ycg_tv)).getText().toString());
        // The again view opens the schedule with the class id given to the card.
        card.getView().findViewById(R.id.again).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(StudyScheduleActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("101", started.getStringExtra("class_id"));
    }
}
