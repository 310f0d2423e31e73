/*
 * Drives the member-archive list under Robolectric against the seeded server, both as a plain
 * member and as a manager. It checks paging, the record screens, and that edits, additions and
 * deletions reach both the list and the server's archives. Each test starts from open; the helpers
 * read rows past the header or turn the date picker's wheels.
 */
package com.valletro.homefragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.valletro.ServerBase;
import com.valletro.building.R;
import com.valletro.model.DYDAModel;
import com.valletro.viewutil.MorePageListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ZBYDDAListTest extends ServerBase {

    /**
     * loginAs runs first because setup() takes the activity through create, start and resume.
     * hasManager "0" hides tv_post_name and tv_left, while "1" offers the manager actions.
     */
    private ZBYDDAListIActivity open(String classId, String hasManager) {
        loginAs("1");
        Intent intent = new Intent(context(), ZBYDDAListIActivity.class)
                .putExtra("class_id", classId).putExtra("title", "党员档案").putExtra("hasManager", hasManager);
        return Robolectric.buildActivity(ZBYDDAListIActivity.class, intent).setup().get();
    }

    private static MorePageListView list(Activity activity) {
        return (MorePageListView) activity.findViewById(R.id.listview);
    }

    /** The members the list shows (the header and footer rows left out). */
    private static int rows(Activity activity) {
        // The first page of branch 101 counts 12 here, which gives the 10 members the tests wait
        // for.
        return list(activity).getAdapter().getCount() - 2;
    }

    private static String name(Activity activity, int i) {
        // Position 0 is the header, so member i sits at position i + 1; performItemClick at
        // position 2 picks name(page, 1).
        return ((DYDAModel.MemberList) list(activity).getItemAtPosition(i + 1)).getName();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the server directly, so a saved or cancelled change is told apart from what the list
     * shows; branch 101 starts with 12.
     */
    private int archives(String classId) {
        int n = 0;
        for (JsonElement archive : server.array("archives")) {
            n += ApiServer.str(archive.getAsJsonObject(), "class_id").equals(classId) ? 1 : 0;
        }
        return n;
    }

    /**
     * Goes depth first with the root before its children, so callers can pick matches by their
     * order in the tree.
     */
    private static <T extends View> List<T> views(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            views(((ViewGroup) root).getChildAt(i), type, found);
        }
        return found;
    }

    /** Turns the wheels of the date picker shown last and confirms. */
    private static void pickDate(int year, int month, int day) {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = views(picker, NumberPicker.class, new ArrayList<NumberPicker>());
        // The wheels come back in the order they were added: year, month, day. The month wheel
        // counts from 1, so a month passed as 3 is shown as 03.
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        wheels.get(2).setValue(day);
        // The first Button in the picker is its confirm button.
        views(picker, Button.class, new ArrayList<Button>()).get(0).performClick();
    }

    @Test
    public void membersArePagedAndOpened() {
        ZBYDDAListIActivity page = open("101", "0");
        assertEquals(View.GONE, page.findViewById(R.id.tv_post_name).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_left).getVisibility());
        waitFor(() -> rows(page) == 10);
        // The list's onClick asks for the next page; branch 101's 12 members turn 10 rows into 12,
        // with index 11 last.
        list(page).onClick(null);
        waitFor(() -> rows(page) == 12);
        assertEquals("马超", name(page, 11));

        list(page).performItemClick(null, 2, 0);
        DYDAInformationActivity detail = next(page, DYDAInformationActivity.class);
        waitFor(() -> text(detail, R.id.name_tv).equals("王刚"));
        // The empty field between two bars is ygry_tv, which is blank for this member.
        assertEquals("王刚|男|1962-02-06|2001-07-01|机关第一党支部|在岗|组织委员||13900000102",
                String.join("|", text(detail, R.id.nick_tv), text(detail, R.id.sex_tv), text(detail, R.id.birthday_tv),
                        text(detail, R.id.rdtime_tv), text(detail, R.id.szzb_tv), text(detail, R.id.zgqk_tv),
                        text(detail, R.id.szgw_tv), text(detail, R.id.ygry_tv), text(detail, R.id.lxfs_tv)));

        click(page, R.id.tv_right);
        DYDAInformationActivity mine = next(page, DYDAInformationActivity.class);
        waitFor(() -> text(mine, R.id.name_tv).equals("张红"));
        assertEquals("优秀共产党员", text(mine, R.id.ygry_tv));
    }

    @Test
    public void aManagerEditsAMemberAndTheChangeShows() {
        ZBYDDAListIActivity page = open("101", "1");
        waitFor(() -> rows(page) == 10);
        // The first tap enters selection mode and labels tv_left with the edit action; tapped
        // before a row is chosen, tv_left only shows a toast.
        click(page, R.id.tv_post_name);
        assertEquals("修改", text(page, R.id.tv_left));
        click(page, R.id.tv_left);
        assertEquals("请选择组织人员", ShadowToast.getTextOfLatestToast());
        list(page).performItemClick(null, 2, 0);
        click(page, R.id.tv_left);
        // Request code 1 and memid "3" come from the row at position 2; the same intent builds the
        // edit screen below and is handed back with the result.
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals("3", started.intent.getStringExtra("memid"));

        DYDAEditInformationActivity edit = Robolectric.buildActivity(DYDAEditInformationActivity.class, started.intent).setup().get();
        waitFor(() -> text(edit, R.id.name_tv).equals("王刚"));
        type(edit, R.id.name_tv, "王刚强");
        click(edit, R.id.sex_tv);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 1, 1);
        assertEquals("女", text(edit, R.id.sex_tv));
        click(edit, R.id.birthday_tv);
        pickDate(1958, 3, 9);
        assertEquals("1958-03-09", text(edit, R.id.birthday_tv));
        click(edit, R.id.tv_true);
        // Saving goes through the server, so the toast and result code are read only after the
        // screen finishes.
        waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // With RESULT_OK the list reloads; name(page, 1) is the edited member at position 2.
        shadowOf(page).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitFor(() -> name(page, 1).equals("王刚强"));
        // A second tap leaves selection mode, so the row tap that follows opens the record instead
        // of selecting it.
        click(page, R.id.tv_post_name);
        list(page).performItemClick(null, 2, 0);
        DYDAInformationActivity detail = next(page, DYDAInformationActivity.class);
        waitFor(() -> text(detail, R.id.name_tv).equals("王刚强"));
        assertEquals("女 1958-03-09", text(detail, R.id.sex_tv) + " " + text(detail, R.id.birthday_tv));
    }

    @Test
    public void aManagerAddsAMemberOnlyWithANameAndAContact() {
        ZBYDDAListIActivity page = open("102", "1");
        waitFor(() -> rows(page) == 3);
        // Outside selection mode, tv_left opens the add screen, which is marked by type 0 instead
        // of a memid.
        click(page, R.id.tv_left);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(0, started.intent.getIntExtra("type", -1));
        DYDAEditInformationActivity add = Robolectric.buildActivity(DYDAEditInformationActivity.class, started.intent).setup().get();

        // Name is checked before contact, with one toast per missing field; szgw_tv is optional.
        click(add, R.id.tv_true);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.name_tv, "林峰");
        click(add, R.id.tv_true);
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
        type(add, R.id.lxfs_tv, "13900000203");
        type(add, R.id.szgw_tv, "组织委员");
        click(add, R.id.tv_true);
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Four archives show the record reached the server before the list reloads, where the new
        // member comes last at index 3.
        assertEquals(4, archives("102"));

        shadowOf(page).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitFor(() -> rows(page) == 4);
        assertEquals("林峰", name(page, 3));
    }

    @Test
    public void aManagerDeletesAMemberOnlyAfterConfirming() {
        ZBYDDAListIActivity page = open("101", "1");
        waitFor(() -> rows(page) == 10);
        click(page, R.id.tv_post_name);
        list(page).performItemClick(null, 3, 0);

        click(page, R.id.tv_right);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除？", ((TextView) confirm.findViewById(R.id.dlg_message)).getText().toString());
        // btn_off only closes the dialog; all 12 archives of branch 101 remain.
        confirm.findViewById(R.id.btn_off).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(12, archives("101"));

        click(page, R.id.tv_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Ten rows were shown, so 9 means only the chosen row went, and index 2 now holds the
        // former fourth member.
        waitFor(() -> rows(page) == 9);
        assertEquals("陈静", name(page, 2));
        assertNull(server.find("archives", "memid", "4"));

        // Position 9 is the last of the 9 rows left; after its deletion, tv_left finds nothing
        // selected again and shows the toast.
        list(page).performItemClick(null, 9, 0);
        click(page, R.id.tv_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> rows(page) == 8);
        click(page, R.id.tv_left);
        assertEquals("请选择组织人员", ShadowToast.getTextOfLatestToast());
    }
}
