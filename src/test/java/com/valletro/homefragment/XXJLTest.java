/*
 * Tests the exchange post list and the post detail screen against the stub server. The list test
 * pages the posts, publishes one through MyQuizActivity, passes that screen's result code back and
 * checks that the list reloads with the new post first. The detail test likes and unlikes a post,
 * checks the empty-comment guard, posts a comment, captures the share chooser and presses back on
 * the web view.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.valletro.ServerBase;
import com.valletro.building.R;
import com.valletro.model.ExchangeListModel;
import com.valletro.viewutil.MorePageListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stub.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class XXJLTest extends ServerBase {

    private static MorePageListView list(XXJLListActivity page) {
        return (MorePageListView) page.findViewById(R.id.listview);
    }

    private static int rows(XXJLListActivity page) {
        // Leaves out the rows before and after the data.
        return list(page).getAdapter().getCount() - 2;
    }

    private static ExchangeListModel.ExchangeList row(XXJLListActivity page, int i) {
        // Data row i is at adapter position i + 1.
        return (ExchangeListModel.ExchangeList) list(page).getItemAtPosition(i + 1);
    }

    @Test
    public void thePostsArePagedAndAPublishedOneShowsOnReturn() {
        loginAs("1");
        Intent intent = new Intent(context(), XXJLListActivity.class).putExtra("last_class_id", "101").putExtra("title", "学习交流");
        XXJLListActivity page = Robolectric.buildActivity(XXJLListActivity.class, intent).setup().get();
        waitFor(() -> rows(page) == 10);
        assertEquals("学习党章的体会", row(page, 1).getTitle());
        assertEquals("2", row(page, 1).getPlsl());
        assertEquals("2", row(page, 1).getClickgoodcount());
        // Load-more appends two rows, giving 12.
        list(page).onClick(null);
        waitFor(() -> rows(page) == 12);

        click(page, R.id.tv_post_name);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        MyQuizActivity quiz = Robolectric.buildActivity(MyQuizActivity.class, started.intent).setup().get();
        type(quiz, R.id.quiz_title, "学习二十大报告");
        type(quiz, R.id.quiz_content, "交流学习体会");
        click(quiz, R.id.rightBtn);
        waitFor(quiz::isFinishing);
        // The stub server stores the new post as exchange 13, with the class id that the list
        // screen received as last_class_id.
        assertEquals("101", ApiServer.str(server.find("exchanges", "exchange_id", "13"), "class_id"));
        // The quiz's own result code is passed back, so the reload depends on the code that screen
        // actually set.
        shadowOf(page).receiveResult(started.intent, shadowOf(quiz).getResultCode(), null);
        waitFor(() -> rows(page) == 10 && "学习二十大报告".equals(row(page, 0).getTitle()));
        assertEquals("张红", row(page, 0).getMemname());

        // Position 1 now holds the new post, so its id 13 is the one passed on.
        list(page).performItemClick(null, 1, 0);
        assertEquals("13", shadowOf(page).getNextStartedActivity().getStringExtra("exchange_id"));
    }

    @Test
    public void aPostIsReadLikedCommentedSharedAndBackGoesOnePageBack() throws Exception {
        loginAs("1");
        Intent intent = new Intent(context(), XXJLDetailActivity.class).putExtra("exchange_id", "11");
        XXJLDetailActivity page = Robolectric.buildActivity(XXJLDetailActivity.class, intent).setup().get();
        ListView comments = (ListView) page.findViewById(R.id.pinglun_list);
        waitFor(() -> comments.getAdapter().getCount() == 2);
        assertEquals("张红", ((TextView) page.findViewById(R.id.tv_wendadetail_title)).getText().toString());
        assertEquals("学习党章的体会", ((TextView) page.findViewById(R.id.content)).getText().toString());

        click(page, R.id.dianzhan_iv);
        // isclickgoods turns "0" after a like and back to "1" after the second tap; in between,
        // the server's goods array holds one like.
        waitFor(() -> "0".equals(page.isclickgoods));
        assertEquals(1, server.find("exchanges", "exchange_id", "11").getAsJsonArray("goods").size());
        click(page, R.id.dianzhan_iv);
        waitFor(() -> "1".equals(page.isclickgoods));

        // The comment box is opened first; an empty comment is refused with a toast before any
        // request, so that toast is checked without waiting.
        click(page, R.id.tv_canyutaoluns);
        click(page, R.id.commentButton);
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        type(page, R.id.commentEdit, "说得好");
        click(page, R.id.commentButton);
        waitFor(() -> comments.getAdapter().getCount() == 3);
        assertEquals("说得好", ApiServer.str(server.array("exchange_comments").get(2).getAsJsonObject(), "comment"));

        click(page, R.id.tv_post_name);
        // The started intent is a chooser, and the share intent travels inside it as EXTRA_INTENT.
        Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://www.learning-host.example/app/exchange/share.php?exchange_id=11"));

        WebView web = (WebView) page.findViewById(R.id.webview);
        // Three history entries give the web view pages to go back to, so back must call goBack
        // once instead of closing the screen.
        for (int i = 1; i <= 3; i++) {
            shadowOf(web).pushEntryToHistory("https://www.learning-host.example/app/exchange/" + i + ".html");
        }
        pressBack(web);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }
}
