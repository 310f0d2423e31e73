/*
 * Drives the course detail screen for articles and audio against the test server. It checks the
 * header fields, the web page loaded for the body, the audio player, the first comment rows and
 * their like, delete and write flows, and what happens with an unknown course. Each test opens the
 * screen through open, then waits on views that are filled once the server answers. It checks both
 * the views and the data the server has stored.
 */
package com.valletro.app;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valletro.ServerBase;
import com.valletro.building.R;
import com.valletro.homefragment.PingLunCommentActivity;
import com.valletro.homefragment.QuanBuPingLunActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewWebViewtActivityTest extends ServerBase {

    /**
     * Logs in as member 1 before setup() runs, so the login is in place when the screen starts its
     * work; class_id and position are the same for every test.
     */
    private NewWebViewtActivity open(String courseId, String type) {
        loginAs("1");
        Intent intent = new Intent(context(), NewWebViewtActivity.class).putExtra("course_id", courseId)
                .putExtra("course_type", type).putExtra("class_id", "101").putExtra("position", "1");
        return Robolectric.buildActivity(NewWebViewtActivity.class, intent).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The comment rows PingLunUtil put into the container (the last child is the link or the empty text). */
    private static LinearLayout rows(NewWebViewtActivity page) {
        // Child 0 of pl_linear is the row layout, so rows are read one level down; it is null
        // while the container is empty, which is why each test waits for a child first.
        return (LinearLayout) ((ViewGroup) page.findViewById(R.id.pl_linear)).getChildAt(0);
    }

    @Test
    public void anArticleShowsItsTextAndFirstComments() {
        NewWebViewtActivity page = open("1", "1");
        // The container gets its first child only when the comments arrive, so waiting here keeps
        // later reads of rows from hitting an empty container.
        waitFor(() -> ((ViewGroup) page.findViewById(R.id.pl_linear)).getChildCount() > 0);
        assertEquals("学习贯彻党的二十大精神", text(page.getWindow().getDecorView(), R.id.new_title));
        assertEquals("阅读：12", text(page.getWindow().getDecorView(), R.id.new_clicknum));
        assertEquals("2026-02-02", text(page.getWindow().getDecorView(), R.id.new_date));
        // The article body is not built from the response text: the web view is pointed at the
        // course's page URL, which the shadow records.
        assertEquals("https://www.party-app.example/portal/data/course/1.html",
                shadowOf((WebView) page.findViewById(R.id.sender_list_webview)).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.video).getVisibility());
        // Six children are the comment rows plus the trailing link or empty-text child, so five
        // comments are shown.
        assertEquals(6, rows(page).getChildCount());
        assertEquals("内容很实在，受益匪浅", text(rows(page).getChildAt(0), R.id.commentItemContent));
        assertEquals("张红", text(rows(page).getChildAt(1), R.id.commentNickname));

        click(page, R.id.textview_share);
        // Sharing goes through a chooser, so the send intent is read back from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("学习贯彻党的二十大精神 http://www.party-app.example/portal/share/course.php?course_id=1",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anAudioCourseHasItsPlayer() {
        NewWebViewtActivity page = open("3", "3");
        waitFor(() -> page.findViewById(R.id.video).getVisibility() == View.VISIBLE);
        assertEquals("党史故事音频", text(page.getWindow().getDecorView(), R.id.new_title));
        // The shadow player plays only sources it has media info for, so the audio URL is
        // registered with a 60000 ms duration and no preparation delay before play is clicked.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.party-app.example/data/audio/3.mp3"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        click(page, R.id.play_tv);
        waitFor(() -> "暂停".equals(text(page.getWindow().getDecorView(), R.id.play_tv)));
        // Three seconds of main-looper time move playback on; the pattern accepts 1 to 3 elapsed
        // seconds against the 01:00 total that 60000 ms gives.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(text(page.getWindow().getDecorView(), R.id.time_tv).matches("00:0[1-3]/01:00"));
    }

    @Test
    public void aCommentIsLikedAndTheOwnOneDeleted() {
        NewWebViewtActivity page = open("1", "1");
        waitFor(() -> ((ViewGroup) page.findViewById(R.id.pl_linear)).getChildCount() > 0);
        // Row 0 holds comment 6 and row 1 holds comment 5, as the server checks below show; liking
        // row 0 adds member 1 after member 2 in its goods list, and the shown count goes to 2.
        rows(page).getChildAt(0).findViewById(R.id.dian_ll).performClick();
        waitFor(() -> "2".equals(text(rows(page).getChildAt(0), R.id.dian_text)));
        assertEquals("[\"2\",\"1\"]", server.find("comments", "comment_id", "6").get("goods").toString());

        // Delete is hidden on comment 6, which is not member 1's, and shown on comment 5, whose
        // removal the server check then confirms.
        assertEquals(View.GONE, rows(page).getChildAt(0).findViewById(R.id.del_tv).getVisibility());
        rows(page).getChildAt(1).findViewById(R.id.del_tv).performClick();
        waitFor(() -> !"讲得清楚明白".equals(text(rows(page).getChildAt(1), R.id.commentItemContent)));
        assertEquals(null, server.find("comments", "comment_id", "5"));
    }

    @Test
    public void aWrittenCommentShowsOnReturnAndAllCommentsAreListed() {
        NewWebViewtActivity page = open("1", "1");
        waitFor(() -> ((ViewGroup) page.findViewById(R.id.pl_linear)).getChildCount() > 0);
        click(page, R.id.comment_tv);
        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        PingLunCommentActivity write = Robolectric.buildActivity(PingLunCommentActivity.class, started).setup().get();
        // The padded text checks trimming: the row later shows the text without the spaces.
        type(write, R.id.pinglun_et, "  认真学习  ");
        click(write, R.id.rightBtn);
        waitFor(write::isFinishing);
        // Result code 1 is passed back by hand, since Robolectric does not deliver results between
        // activities that were built separately.
        assertEquals(1, shadowOf(write).getResultCode());
        shadowOf(page).receiveResult(started, 1, null);
        waitFor(() -> "认真学习".equals(text(rows(page).getChildAt(0), R.id.commentItemContent)));
        // There are still six children after the new comment joins at the top, so the number of
        // rows shown does not grow.
        assertEquals(6, rows(page).getChildCount());

        // Child 5 is the trailing link, which opens the full comment list.
        rows(page).getChildAt(5).performClick();
        QuanBuPingLunActivity all = next(page, QuanBuPingLunActivity.class);
        waitFor(() -> ((ViewGroup) all.findViewById(R.id.linear)).getChildCount() > 0);
        assertEquals(7, ((ViewGroup) ((ViewGroup) all.findViewById(R.id.linear)).getChildAt(0)).getChildCount());
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        loginAs("1");
        // The writing screen is built on its own with an empty comment_id, without the detail
        // screen behind it.
        Intent intent = new Intent(context(), PingLunCommentActivity.class).putExtra("course_id", "1").putExtra("comment_id", "");
        PingLunCommentActivity write = Robolectric.buildActivity(PingLunCommentActivity.class, intent).setup().get();
        type(write, R.id.pinglun_et, "   ");
        click(write, R.id.rightBtn);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // The seed holds 10 comments, so an unchanged count shows that nothing was posted.
        assertEquals(10, server.array("comments").size());
    }

    @Test
    public void anUnknownCourseShowsTheServersMessage() {
        // Course 99 is not in the server's data; the screen finishes and shows the message from
        // the server's reply.
        NewWebViewtActivity page = open("99", "1");
        waitFor(page::isFinishing);
        assertEquals("课程不存在", ShadowToast.getTextOfLatestToast());
    }
}
