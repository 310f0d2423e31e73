/*
 * Checks two screens: the appraisal menu, which opens the vote list and the evaluation list, and
 * the live list, which opens a live stream or a replay. Both lists put an extra row at position 0,
 * which the text helper skips. The live test also checks that leaving either player writes a
 * viewing record to the stub server's live_records, looked up by live id.
 */
package com.valletro.homefragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valletro.ServerBase;
import com.valletro.building.R;
import com.valletro.onlinekaoshi.NewExaminationTwoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class MZCPLiveTest extends ServerBase {

    /** The text of view id in row i of the list (the header row left out). */
    private static String text(ListView list, int i, int id) {
        // Builds row i + 1 fresh with a null convertView; an id of 0 means the row view itself is
        // the TextView to read.
        View row = list.getAdapter().getView(i + 1, null, list);
        return ((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString();
    }

    private static ListView list(Activity page) {
        return (ListView) page.findViewById(R.id.listview);
    }

    @Test
    public void theVotesAndTheEvaluationsOfTheClassAreListed() {
        loginAs("1");
        Intent intent = new Intent(context(), MZCPActivity.class).putExtra("last_class_id", "101").putExtra("title", "民主测评");
        MZCPActivity page = Robolectric.buildActivity(MZCPActivity.class, intent).setup().get();
        click(page, R.id.mztp_iv);
        MZTPListActivity votes = next(page, MZTPListActivity.class);
        // Rows 0 to 2 below show the three vote states the list tells apart.
        waitFor(() -> list(votes).getAdapter().getCount() == 5);
        assertEquals("优秀党员评选", text(list(votes), 0, R.id.tv_surveyname));
        assertEquals("已投票", text(list(votes), 0, R.id.state_tv));
        assertEquals("未投票", text(list(votes), 1, R.id.state_tv));
        assertEquals("已结束", text(list(votes), 2, R.id.state_tv));

        click(page, R.id.mzcp_iv);
        NewExaminationTwoActivity exams = next(page, NewExaminationTwoActivity.class);
        // The exam list's adapter stays null until its data arrives, so the null check must come
        // before the count.
        waitFor(() -> list(exams).getAdapter() != null && list(exams).getAdapter().getCount() == 3);
        assertEquals("2026年度党员民主评议", text(list(exams), 0, 0));
    }

    @Test
    public void aLiveAndAReplayOpenTheirScreensAndTheViewingIsRecorded() {
        loginAs("1");
        Intent intent = new Intent(context(), CaisiNowLiveActivity.class).putExtra("class_id", "101").putExtra("title", "直播");
        CaisiNowLiveActivity page = Robolectric.buildActivity(CaisiNowLiveActivity.class, intent).setup().get();
        waitFor(() -> list(page).getAdapter().getCount() == 4);
        assertEquals("人气120", text(list(page), 0, R.id.time));
        // Adapter position 1 is the first live item, and its state badge must be visible.
        assertEquals(View.VISIBLE, list(page).getAdapter().getView(1, null, list(page)).findViewById(R.id.image_logo_state).getVisibility());

        list(page).performItemClick(null, 1, 0);
        LiveStreamingActivity live = next(page, LiveStreamingActivity.class);
        assertEquals("党课直播：新时代党的建设", ((TextView) live.findViewById(R.id.title_text)).getText().toString());
        // Leaving through the left button must finish the screen and store a record for live 1.
        click(live, R.id.leftBtn);
        waitFor(live::isFinishing);
        assertNotNull(server.find("live_records", "live_id", "1"));

        list(page).performItemClick(null, 2, 0);
        LiveBackStreamingActivity replay = next(page, LiveBackStreamingActivity.class);
        // The replay is left with the back key instead of the button; that path must record the
        // viewing too, checked here through the stored memid.
        replay.onBackPressed();
        waitFor(replay::isFinishing);
        assertEquals("1", server.find("live_records", "live_id", "2").get("memid").getAsString());
    }
}
