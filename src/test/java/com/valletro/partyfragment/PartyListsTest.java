/*
 * Checks the featured and column lists and the two home-block builders against seeded server data,
 * reading started intents and SDK log lines rather than opening the targets. The static helpers
 * are public so other tests can reuse them. tapsOpenEachKind takes the first link's position
 * because the lists have a header row and the blocks do not.
 */
package com.valletro.partyfragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valletro.ServerBase;
import com.valletro.app.MyApplication;
import com.valletro.building.R;
import com.valletro.homefragment.DSDJListInformationActivity;
import com.valletro.homefragment.WebViewActivity;
import com.valletro.model.CommonIndexModel;
import com.valletro.viewutil.MorePageListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PartyListsTest extends ServerBase {

    public static MorePageListView list(Activity activity) {
        return (MorePageListView) activity.findViewById(R.id.listview);
    }

    /** The rows the list shows (the header and footer rows left out). */
    public static int rows(Activity activity) {
        // A null adapter counts as 0, so waitFor can poll before the first load.
        return list(activity).getAdapter() == null ? 0 : list(activity).getAdapter().getCount() - 2;
    }

    private static long wxRequests() {
        // ShadowLog keeps every line logged so far, so callers compare the count before and after
        // a tap rather than expect a fixed number.
        return ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .filter(item -> item.msg.startsWith("sendReq")).count();
    }

    /** Taps the seed's first three links (url_type 1, 2, 3) at list positions first.. and checks what each opens. */
    public static void tapsOpenEachKind(Activity activity, ListView list, int first) {
        list.performItemClick(null, first, 0);
        // A link of url_type 1 starts WebViewActivity with its title and url.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("每日学习", web.getStringExtra("title"));
        assertEquals("http://www.party-app.example/find/1.html", web.getStringExtra("url"));

        // 小程序：交给微信 SDK（没装微信，SDK 在签名检查处拒绝），不打开页面
        long sent = wxRequests();
        list.performItemClick(null, first + 1, 0);
        // A null here proves the url_type 2 tap started no activity, while the log count proves
        // the SDK was called exactly once.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(sent + 1, wxRequests());

        list.performItemClick(null, first + 2, 0);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        // A url_type 3 link goes out as a VIEW intent that carries the address as its data.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.party-members.example/", browser.getDataString());
    }

    @Test
    public void theFeaturedListIsPagedAndItsLinksOpen() {
        loginAs("1");
        Intent intent = new Intent(context(), HotNewListActivity.class).putExtra("title", "热点新闻");
        HotNewListActivity page = Robolectric.buildActivity(HotNewListActivity.class, intent).setup().get();
        assertEquals("热点新闻", ((android.widget.TextView) page.findViewById(R.id.title_text)).getText().toString());
        waitFor(() -> rows(page) == 10);
        // The next page brings 10 rows to 12.
        list(page).onClick(null);
        waitFor(() -> rows(page) == 12);
        // Taps start at position 1, because position 0 is the header.
        tapsOpenEachKind(page, list(page), 1);
    }

    @Test
    public void theColumnListOpensAColumn() {
        loginAs("1");
        Intent intent = new Intent(context(), PartyDynamicListActivity.class).putExtra("title", "党建动态").putExtra("class_id", "0");
        PartyDynamicListActivity page = Robolectric.buildActivity(PartyDynamicListActivity.class, intent).setup().get();
        waitFor(() -> rows(page) == 10);
        list(page).onClick(null);
        // The second page adds one column; with the header at 0, it sits at position 11.
        waitFor(() -> rows(page) == 11);
        assertEquals("红色家书", ((CommonIndexModel.ColumnList) list(page).getItemAtPosition(11)).getColumn_name());

        list(page).performItemClick(null, 2, 0);
        Intent column = shadowOf(page).getNextStartedActivity();
        assertEquals(DSDJListInformationActivity.class.getName(), column.getComponent().getClassName());
        // class_id passes through from the intent, while column_id and title come from the row at
        // position 2.
        assertEquals("0", column.getStringExtra("class_id"));
        assertEquals("2", column.getStringExtra("column_id"));
        assertEquals("党史天天学", column.getStringExtra("title"));
        assertEquals("https://www.party-app.example/service/custom/columnDetail.php", column.getStringExtra("url"));
    }

    @Test
    public void theBlocksShowTheirItemsAndOpenTheirScreens() {
        // A bare Activity hosts the blocks; the cast relies on the test app's application being
        // MyApplication.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyApplication application = (MyApplication) host.getApplication();
        // TypeToken keeps the list's element type, which Gson would otherwise lose to erasure.
        List<CommonIndexModel.ImportantMap> links = new Gson().fromJson(server.array("important"),
                new TypeToken<List<CommonIndexModel.ImportantMap>>() {}.getType());
        CourseUtils course = new CourseUtils(host, links, "精品推荐", "icon/1.png", application);
        ListView items = (ListView) course.getView().findViewById(R.id.no_scroll_listview);
        // The block lists all 12 seeded links and has no header, so the shared taps start at
        // position 0.
        assertEquals(12, items.getAdapter().getCount());
        course.getView().findViewById(R.id.again_tv).performClick();
        Intent more = shadowOf(host).getNextStartedActivity();
        assertEquals(HotNewListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("精品推荐", more.getStringExtra("title"));
        tapsOpenEachKind(host, items, 0);

        List<CommonIndexModel.ColumnList> columns = new Gson().fromJson(server.array("columns"),
                new TypeToken<List<CommonIndexModel.ColumnList>>() {}.getType());
        // Only the first three columns are passed, and the block shows one row for each.
        PartyDynamicUtils party = new PartyDynamicUtils(host, columns.subList(0, 3), "党员动态", "icon/2.png", application);
        items = (ListView) party.getView().findViewById(R.id.no_scroll_listview);
        assertEquals(3, items.getAdapter().getCount());
        party.getView().findViewById(R.id.again_tv).performClick();
        more = shadowOf(host).getNextStartedActivity();
        assertEquals(PartyDynamicListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("党员动态", more.getStringExtra("title"));
        // The block's more link opens the column list with class_id "0".
        assertEquals("0", more.getStringExtra("class_id"));
        items.performItemClick(null, 0, 0);
        Intent column = shadowOf(host).getNextStartedActivity();
        assertEquals(DSDJListInformationActivity.class.getName(), column.getComponent().getClassName());
        assertEquals("1", column.getStringExtra("column_id"));
        assertEquals("理论学习", column.getStringExtra("title"));
        assertEquals("https://www.columns.example/custom/columnDetail.php", column.getStringExtra("url"));
    }
}
