/*
 * Exercises the course package screen for video and slide courses. It covers the intro page, video
 * playback and the time recorded on leaving, and the comment page with posting, liking and
 * deleting. It also covers the flower rating popup, sharing, and the full-screen slide and album
 * viewers. The image URL list on MyApplication is shared between the screen and the full-screen
 * viewers, which take the page index from extra_image. Viewing time is stored in the server's
 * course_records, and the detail screen's status follows the result code the viewer returns.
 */
package com.valletro.homefragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.ihidea.as.citypicker.MyJZVideoPlayerStandard;
import com.valletro.ServerBase;
import com.valletro.app.MyApplication;
import com.valletro.building.R;
import com.valletro.model.getCourseCommentlayerModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stub.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class CoursePackageInformationTest extends ServerBase {

    /**
     * Returns the controller instead of the activity so a test can drive later lifecycle steps
     * such as pause; it waits until the view pager holds its two pages first.
     */
    private ActivityController<CoursePackageInformationActivity> open(String courseId, String type) {
        loginAs("1");
        Intent intent = new Intent(context(), CoursePackageInformationActivity.class).putExtra("course_id", courseId)
                .putExtra("course_type", type).putExtra("class_id", "101").putExtra("position", "1");
        ActivityController<CoursePackageInformationActivity> controller = Robolectric.buildActivity(CoursePackageInformationActivity.class, intent).setup();
        waitFor(() -> ((ViewPager) controller.get().findViewById(R.id.viewPager)).getChildCount() == 2);
        return controller;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aVideoCourseRecordsTheWatchedTimeWhenLeft() {
        ActivityController<CoursePackageInformationActivity> controller = open("4", "4");
        CoursePackageInformationActivity page = controller.get();
        View root = page.getWindow().getDecorView();
        assertEquals("党员教育专题片", text(root, R.id.intro_title));
        assertEquals("学习状态：学习中", text(root, R.id.intro_status));
        assertEquals("专题片讲述基层党员的先进事迹。", text(root, R.id.intro_content));

        MyJZVideoPlayerStandard player = (MyJZVideoPlayerStandard) page.findViewById(R.id.jz_video);
        player.startButton.performClick();
        // 移动网络下先询问
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted while starting, so the player's state and position can be read.
        ShadowLooper.idleMainLooper();
        // Accepting the mobile-network prompt stores -2 as the application's wifiState.
        assertEquals("-2", ((MyApplication) page.getApplication()).wifiState);
        assertEquals(3, player.currentState);
        assertEquals("http://media.course-host.example/data/video/4.mp4", shadowOf((VideoView) player.getChildAt(0)).getVideoURIString());
        // Playback stands at 30000 ms right after starting.
        assertEquals(30000, ((VideoView) player.getChildAt(0)).getCurrentPosition());
        // These six seconds of looper time are the viewing time the server should record.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);

        // Pausing the activity sends the record: viewtime 6 matches the seconds idled, viewspeed
        // 30 is the 30000 ms position in seconds, the status text changes, and the player state
        // goes from 3 to 5.
        controller.pause();
        waitFor(() -> "学习状态：已学".equals(text(root, R.id.intro_status)));
        assertEquals("6", ApiServer.str(server.find("course_records", "course_id", "4"), "viewtime"));
        assertEquals("30", ApiServer.str(server.find("course_records", "course_id", "4"), "viewspeed"));
        assertEquals(5, player.currentState);
    }

    private static getCourseCommentlayerModel comment(ListView listview, int i) {
        return (getCourseCommentlayerModel) listview.getAdapter().getItem(i);
    }

    @Test
    public void aCourseIsCommentedLikedRatedAndShared() {
        CoursePackageInformationActivity page = open("4", "4").get();
        // A second click on the tab that is already selected still leaves page 1 shown with its
        // underline.
        click(page, R.id.pingjia_tv);
        click(page, R.id.pingjia_tv);
        assertEquals(1, ((ViewPager) page.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(View.VISIBLE, page.findViewById(R.id.pingjia_line).getVisibility());
        ListView listview = (ListView) page.findViewById(R.id.listview);
        // The seed has two comments for course 4, and the second carries two replies.
        waitFor(() -> listview.getAdapter().getCount() == 2);
        assertEquals("讲得很透彻", comment(listview, 1).getComment());
        assertEquals(2, comment(listview, 1).getChildComment().size());

        type(page, R.id.commentEdit, "好片");
        click(page, R.id.commentButton);
        // A posted comment goes to the top as index 0, and the input is cleared.
        waitFor(() -> listview.getAdapter().getCount() == 3);
        assertEquals("好片", comment(listview, 0).getComment());
        assertEquals("", ((TextView) page.findViewById(R.id.commentEdit)).getText().toString());

        // Row views are taken from the adapter directly, so the click reaches a view bound to item
        // 0; liking sets the flag and the count to 1.
        listview.getAdapter().getView(0, null, listview).findViewById(R.id.dian_ll).performClick();
        waitFor(() -> "1".equals(comment(listview, 0).getIsclickgood()));
        assertEquals("1", comment(listview, 0).getClickgoodcount());

        // Clicking the new comment's body asks for confirmation; after the positive button the
        // list drops back to two and the server no longer holds comment 11, the id the new comment
        // got.
        listview.getAdapter().getView(0, null, listview).findViewById(R.id.linear).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> listview.getAdapter().getCount() == 2);
        assertEquals(null, server.find("comments", "comment_id", "11"));

        // The rating popup lists flowers; child 3, the fourth, leads to a score of 4 once the
        // confirm button is pressed, and confirming closes the popup.
        click(page, R.id.pinglun_relative);
        PopupWindow popup = shadowOf(page.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView().findViewById(R.id.flower_linear)).getChildAt(3).performClick();
        popup.getContentView().findViewById(R.id.xianhua_true).performClick();
        waitFor(() -> "4".equals(ApiServer.str(server.find("course_records", "course_id", "4"), "score")));
        assertFalse(popup.isShowing());

        click(page, R.id.pic_share);
        // As on the article screen, the send intent sits inside the chooser's EXTRA_INTENT.
        Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("党员教育专题片 http://www.course-host.example/app/share/course.php?course_id=4", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aPptPageOpensFullScreenAndItsTimeIsRecorded() {
        CoursePackageInformationActivity page = open("2", "2").get();
        // The slide URLs go into the shared application list; index 2 is the third page.
        assertEquals("http://media.course-host.example/data/ppt/2/3.png", ((MyApplication) page.getApplication()).list.get(2));
        ViewPager pptPager = (ViewPager) page.findViewById(R.id.ppt_pager);
        // Moving to index 1 shows 2/3, that is, the index plus one over the page count.
        pptPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals("2/3", text(page.getWindow().getDecorView(), R.id.ppt_num));
        // Clicking a page opens the full-screen viewer for a result, with extra_image set to the
        // current index 1.
        pptPager.getChildAt(0).performClick();
        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(1, started.getIntExtra("extra_image", -1));

        ImageDetailActivity full = Robolectric.buildActivity(ImageDetailActivity.class, started).setup().get();
        assertEquals("2/3", text(full.getWindow().getDecorView(), R.id.title_text));
        assertEquals("javascript:showImg('http://media.course-host.example/data/ppt/2/2.png')", shownImage(full, 1));
        // Seven seconds on the full-screen page become viewtime 7 once it is left.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        click(full, R.id.leftBtn);
        waitFor(full::isFinishing);
        assertEquals(2, shadowOf(full).getResultCode());
        assertEquals("7", ApiServer.str(server.find("course_records", "course_id", "2"), "viewtime"));
        assertEquals("2", ApiServer.str(server.find("course_records", "course_id", "2"), "viewspeed"));

        // Passing result code 2 and the viewer's data back by hand is what updates the detail
        // screen's status.
        shadowOf(page).receiveResult(started, 2, shadowOf(full).getResultIntent());
        assertEquals("学习状态：已学", text(page.getWindow().getDecorView(), R.id.intro_status));
    }

    @Test
    public void anAlbumPhotoOpensFullScreen() {
        MyApplication application = (MyApplication) context();
        // The application's list is shared state that other screens fill, so it is cleared before
        // the two album URLs are added.
        application.list.clear();
        application.list.add("http://images.example/album/1.png");
        application.list.add("http://images.example/album/2.png");
        Intent intent = new Intent(context(), HDXCImageActivity.class).putExtra("extra_image", 1);
        HDXCImageActivity full = Robolectric.buildActivity(HDXCImageActivity.class, intent).setup().get();
        // Index 1 of two images shows 2/2 and the second URL.
        assertEquals("2/2", text(full.getWindow().getDecorView(), R.id.title_text));
        assertEquals("javascript:showImg('http://images.example/album/2.png')", shownImage(full, 1));
    }

    /** Loads the page of the image at index into its fragment's web view; the url that shows the image. */
    private static String shownImage(FragmentActivity activity, int index) {
        // Runs pending work so the pager's fragments are attached before they are searched.
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Each fragment's resId argument holds its page index, and the one equal to index is
            // used.
            if (fragment.getArguments().getInt("resId") == index) {
                WebView webView = (WebView) fragment.getView().findViewById(R.id.imageView);
                // The page first loads the bundled showImg page, and only when that load finishes
                // is the image passed in through a javascript: URL, so onPageFinished is called by
                // hand to get that URL.
                assertEquals("file:///android_asset/showImg.html", shadowOf(webView).getLastLoadedUrl());
                shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///android_asset/showImg.html");
                return shadowOf(webView).getLastLoadedUrl();
            }
        }
        // Null when no attached fragment has that index.
        return null;
    }
}
