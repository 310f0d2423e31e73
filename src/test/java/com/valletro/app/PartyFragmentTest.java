/*
 * Checks the party tab of the main screen: its first page of ten entries, loading a further page,
 * pulling to refresh after the server's data changes, and opening each kind of entry, using list
 * helpers shared from PartyListsTest.
 */
package com.valletro.app;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.valletro.ServerBase;
import com.valletro.building.R;
import com.valletro.model.CommonIndexModel;
import com.valletro.viewutil.MorePageListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.valletro.partyfragment.PartyListsTest.list;
import static com.valletro.partyfragment.PartyListsTest.rows;
import static com.valletro.partyfragment.PartyListsTest.tapsOpenEachKind;
import static org.junit.Assert.assertEquals;

public class PartyFragmentTest extends ServerBase {

    /**
     * Simulates a pull-down: a press at y 10, a drag to y 600 and a release, all at one timestamp,
     * which the list treats as a refresh back to its first page.
     */
    private static void pull(MorePageListView listview) {
        long now = SystemClock.uptimeMillis();
        listview.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        listview.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 600, 0));
        listview.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    private static String title(MainActivity main, int i) {
        // Position i + 1 skips the list's header row, so i counts entries from 0.
        return ((CommonIndexModel.ImportantMap) list(main).getItemAtPosition(i + 1)).getTitle();
    }

    @Test
    public void thePartyTabPagesRefreshesAndOpensItsLinks() {
        loginAs("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_party);
        waitFor(() -> rows(main) == 10);
        assertEquals("每日学习", title(main, 0));

        // Calling the list's own click handler with no view loads the next page, taking the rows
        // from 10 to 12.
        list(main).onClick(null);
        waitFor(() -> rows(main) == 12);
        assertEquals("先锋人物风采", title(main, 11));

        // The stored title is changed before the pull, so the refreshed row shows that fresh data
        // was read.
        server.array("important").get(3).getAsJsonObject().addProperty("title", "党建知识问答（更新）");
        pull(list(main));
        waitFor(() -> rows(main) == 10);
        assertEquals("党建知识问答（更新）", title(main, 3));
        tapsOpenEachKind(main, list(main), 1);
    }
}
