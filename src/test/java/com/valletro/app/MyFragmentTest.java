/*
 * Robolectric tests of the Me tab for seed member 1. They cover the profile and its refresh, a
 * refresh with no connection, logging out, changing the password through the SMS form, feedback,
 * the version check, the about, share and policy screens, and the user info screen. Each test
 * enters through meTab(), which logs in, starts the app from the welcome screen and waits for the
 * nickname. Server data is then changed to show what a reload picks up.
 */
package com.valletro.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.ServerBase;
import com.valletro.building.R;
import com.valletro.homefragment.WebViewActivity;
import com.valletro.myfragment.AboutActivity;
import com.valletro.myfragment.ShareAppActivity;
import com.valletro.myfragment.UserInfoActivity;
import com.valletro.myfragment.YiJianActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyFragmentTest extends ServerBase {
    private MainActivity main;

    /** Logs in as member 1 through the start screen and opens the Me tab. */
    private void meTab() {
        loginAs("1");
        main = next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), MainActivity.class);
        click(main, R.id.tab_my);
        // The nickname appearing marks the Me tab's data as loaded.
        waitFor(() -> "张红".equals(text(main, R.id.nick_tv)));
    }

    /** A view of the Me tab (the Home tab has views of the same ids). */
    private android.view.View me(int id) {
        // Searches only the Me fragment's own view, since an activity-wide lookup could return
        // Home's view with the same id.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyFragment).findFirst().get().getView().findViewById(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void rename(String name) {
        server.find("members", "memid", "1").addProperty("memname", name);
    }

    private void pull() throws Exception {
        // The same reflective trigger as on Home: mark the layout refreshing, call its private
        // listener, and wait for the spinner to stop.
        SwipeRefreshLayout layout = (SwipeRefreshLayout) me(R.id.refreshLayout);
        layout.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        waitFor(() -> !layout.isRefreshing());
    }

    @Test
    public void theMeTabShowsTheMemberAndPullToRefreshReloads() throws Exception {
        meTab();
        String avatar = ImageLoader.getInstance().getLoadingUriForView((ImageView) me(R.id.image_logo));
        assertTrue(avatar, avatar.startsWith("http://media.party-app.example/data/upload/avatar/1.png"));

        rename("张红红");
        pull();
        assertEquals("张红红", text(main, R.id.nick_tv));
    }

    @Test
    public void aRefreshWithoutNetworkStopsTheSpinnerAndKeepsTheName() throws Exception {
        meTab();
        // Binding a socket and closing it yields a port with nothing listening. Pointing the HTTPS
        // proxy at that port makes requests fail to connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        pull();
        assertEquals(context().getString(R.string.app_nonetwork), ShadowToast.getTextOfLatestToast());
        // The failed reload leaves the earlier nickname in place.
        assertEquals("张红", text(main, R.id.nick_tv));
    }

    @Test
    public void logOutAsksFirstThenDropsTheTokenAndOpensTheLoginForm() {
        meTab();
        String token = sp("token");
        click(main, R.id.login_tv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("是否确定退出登录？", ((TextView) dialog.findViewById(R.id.dlg_message)).getText().toString());
        // Cancelling the confirm dialog closes it and keeps the token.
        dialog.findViewById(R.id.btn_off).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(token, sp("token"));

        click(main, R.id.login_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Confirming opens the login form, finishes main, clears the stored token and makes the
        // server forget it.
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertEquals("", sp("token"));
        assertFalse(server.knows(token));
    }

    @Test
    public void changePasswordOpensTheSmsFormAndTheNewPasswordWorks() {
        meTab();
        click(main, R.id.password_rl);
        ForgetActivity forget = next(main, ForgetActivity.class);
        assertEquals("修改密码", text(forget, R.id.title_text));
        type(forget, R.id.forget_account, "13800000001");
        click(forget, R.id.forget_getcode);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from the server's record of SMS codes sent to that number.
        type(forget, R.id.forget_code, server.data.getAsJsonObject("sms_codes").get("13800000001").getAsString());
        click(forget, R.id.forget_next);
        ForgetNextActivity nextStep = next(forget, ForgetNextActivity.class);
        type(nextStep, R.id.forget_password, "abc888");
        click(nextStep, R.id.forget_submit);
        // Submitting the new password lands on MainActivity.
        next(nextStep, MainActivity.class);

        // A fresh login with the new password reaches MainActivity, so the change was stored on
        // the server.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_account, "13800000001");
        type(login, R.id.login_password, "abc888");
        click(login, R.id.login_btn);
        next(login, MainActivity.class);
    }

    @Test
    public void feedbackIsStoredAndAnEmptyTextGetsTheServersMessage() {
        meTab();
        click(main, R.id.back_rl);
        YiJianActivity yijian = next(main, YiJianActivity.class);
        // Submitting empty text shows the server's message and keeps the screen open.
        click(yijian, R.id.yijian_submit);
        waitFor(() -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(yijian.isFinishing());

        type(yijian, R.id.yijian_content, "希望增加夜间模式");
        click(yijian, R.id.yijian_submit);
        waitFor(yijian::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The server stored the feedback with the member id and the text.
        JsonObject advice = server.array("advice").get(0).getAsJsonObject();
        assertEquals("1", advice.get("memid").getAsString());
        assertEquals("希望增加夜间模式", advice.get("content").getAsString());
    }

    @Test
    public void versionCheckSaysUpToDateOrOffersTheNewerVersion() {
        meTab();
        click(main, R.id.code_rl);
        // With the server's app record at its seeded values, the check reports that the app is
        // current.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        // The record now has a higher code with force_update set, and meTab() starts a new main
        // screen after the change.
        JsonObject app = server.data.getAsJsonObject("app");
        app.addProperty("code", "2");
        app.addProperty("version_notice", "修复了若干问题");
        app.addProperty("url", "http://www.party-app.example/app.apk");
        app.addProperty("force_update", "1");
        meTab();
        click(main, R.id.code_rl);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复了若干问题", ((TextView) dialog.findViewById(R.id.dlg_message)).getText().toString());
        // A forced update hides the cancel button and the dialog cannot be cancelled; OK opens the
        // download address in a VIEW intent.
        assertFalse(dialog.findViewById(R.id.btn_off).isShown());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.btn_ok).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.party-app.example/app.apk", browser.getDataString());
    }

    @Test
    public void aboutShareAndPrivacyPolicyOpenWithTheirContent() {
        meTab();
        click(main, R.id.about_rl);
        // The about screen shows the app name and a version line.
        assertEquals("党员学习\n版本 1.0", text(next(main, AboutActivity.class), R.id.about_text));

        click(main, R.id.share_rl);
        ShareAppActivity share = next(main, ShareAppActivity.class);
        String url = "http://www.party-app.example/portal/data/share/index.html";
        assertEquals(url, text(share, R.id.share_url));
        // Sharing opens a chooser around a send intent whose text ends with the share address
        // shown on screen.
        click(share, R.id.share_btn);
        Intent sheet = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        Intent sent = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(url));

        // The privacy policy opens in WebViewActivity, with its address as the url extra.
        click(main, R.id.yszc_rl);
        WebViewActivity policy = next(main, WebViewActivity.class);
        assertEquals("https://www.party-app.example/portal//data/policy/index.html", policy.getIntent().getStringExtra("url"));
    }

    @Test
    public void userInfoShowsTheMemberAndTheTabReloadsOnReturn() {
        meTab();
        me(R.id.image_logo).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The support library puts the fragment's index in the upper 16 bits of the request code,
        // so the low 16 bits hold the fragment's own code, 4.
        assertEquals(4, started.requestCode & 0xffff);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, started.intent).setup().get();
        // The info screen shows the nickname and the account on two lines.
        waitFor(() -> "昵称：张红\n账号：13800000001".equals(text(info, R.id.userinfo_text)));

        rename("张红红");
        info.finish();
        // Even a cancelled result makes the tab reload and show the new name.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> "张红红".equals(text(main, R.id.nick_tv)));
    }
}
