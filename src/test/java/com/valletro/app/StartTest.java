/*
 * Covers the start-up and account flows: the welcome screen choosing between the login form and
 * the main screen, logging in, and resetting a forgotten password by SMS code. It also covers
 * renewing an expired login through the dialog and the plain web page screen. Login state is read
 * from shared preferences through sp and checked against the test server. Once that server is
 * reset, a stored token is no longer accepted.
 */
package com.valletro.app;

import android.webkit.WebView;

import com.valletro.ServerBase;
import com.valletro.asyn.MyJsonObjectRequest;
import com.valletro.building.R;
import com.valletro.viewutil.X5WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import stub.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends ServerBase {

    /**
     * With no login stored, the welcome screen moves on to the login form, which is returned for
     * the test to fill in.
     */
    private LoginActivity loginForm() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        return next(welcome, LoginActivity.class);
    }

    /**
     * Always uses the seed member's phone number; only the password varies.
     */
    private void logIn(LoginActivity login, String password) {
        type(login, R.id.login_account, "13800000001");
        type(login, R.id.login_password, password);
        click(login, R.id.login_btn);
    }

    @Test
    public void logInWithTheSeedAccountOpensTheMainScreen() {
        LoginActivity login = loginForm();
        logIn(login, "123456");
        next(login, MainActivity.class);
        // The stored token must be one the server issued, and the member, class, colour and
        // welcome settings from the reply are all saved.
        assertTrue(server.knows(sp("token")));
        assertEquals("1", sp("memid"));
        assertEquals("101", sp("class_id"));
        assertEquals("#c8161e", sp("color"));
        assertEquals("1", sp("welcome_code"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginActivity login = loginForm();
        logIn(login, "wrong");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login leaves no token stored and starts no screen.
        assertEquals("", sp("token"));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() {
        Intent intent = new Intent(context(), ForgetActivity.class).putExtra("type", "true");
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, intent).setup().get();
        type(forget, R.id.forget_account, "13800000001");
        click(forget, R.id.forget_getcode);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from the server's store, since the test cannot receive the SMS.
        String code = ApiServer.str(server.data.getAsJsonObject("sms_codes"), "13800000001");

        // Picks a code that is sure to differ from the real one: 111111 if the real code is
        // 000000, otherwise 000000.
        type(forget, R.id.forget_code, "000000".equals(code) ? "111111" : "000000");
        click(forget, R.id.forget_next);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(forget, R.id.forget_code, code);
        click(forget, R.id.forget_next);
        ForgetNextActivity nextStep = next(forget, ForgetNextActivity.class);
        // The new password holds + and &, which have special meaning in form-encoded bodies, so
        // the checks below show it reached the server and the preferences unchanged.
        type(nextStep, R.id.forget_password, "new+pass&1");
        click(nextStep, R.id.forget_submit);
        next(nextStep, MainActivity.class);
        assertEquals("new+pass&1", sp("PASSWORD"));
        assertEquals("new+pass&1", ApiServer.str(server.find("members", "memno", "13800000001"), "password"));

        // A fresh login form with the old password must now fail.
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "123456");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aStoredTokenSkipsTheLoginForm() {
        loginAs("1");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        next(welcome, MainActivity.class);
    }

    @Test
    public void anUnknownTokenLeadsToTheLoginForm() {
        loginAs("1");
        // Resetting the server makes it forget the token that loginAs stored, so the welcome
        // screen sends the user to the login form.
        server.reset();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        next(welcome, LoginActivity.class);
    }

    @Test
    public void anExpiredLoginIsRenewedFromTheDialog() {
        loginAs("1");
        String old = sp("token");
        server.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A request carrying the forgotten token sets off the expiry handling; its listeners are
        // left empty because only the dialog that follows is checked.
        main.application.getRequestQueue().add(new MyJsonObjectRequest(ConstGloble.logout, "token=" + old, response -> { }, error -> { }, main));
        DialogActivity dialog = next(main, DialogActivity.class);
        // The stale token is already cleared once the dialog is open.
        assertEquals("", sp("token"));
        click(dialog, R.id.dialog_relogin);
        waitFor(dialog::isFinishing);
        // Logging in again from the dialog stores a new token that the server knows.
        assertNotEquals("", sp("token"));
        assertTrue(server.knows(sp("token")));
    }

    @Test
    public void theWebPageLoadsItsUrlAndBackGoesOnePageBack() throws Exception {
        Intent intent = new Intent(context(), com.valletro.homefragment.WebViewActivity.class)
                .putExtra("title", "隐私政策").putExtra("url", "http://www.party-app.example/portal/data/policy/index.html");
        com.valletro.homefragment.WebViewActivity page = Robolectric.buildActivity(com.valletro.homefragment.WebViewActivity.class, intent).setup().get();
        // X5WebView holds a platform WebView as child 0, and the shadow of that inner view records
        // loads and back calls.
        WebView webView = (WebView) ((X5WebView) page.findViewById(R.id.sender_list_webview)).getChildAt(0);
        assertEquals("http://www.party-app.example/portal/data/policy/index.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("隐私政策", ((android.widget.TextView) page.findViewById(R.id.title_text)).getText().toString());
        assertFalse(page.isFinishing());

        X5WebView x5 = (X5WebView) page.findViewById(R.id.sender_list_webview);
        // Three history entries give the web view pages to go back to, so back should step within
        // the page instead of closing the screen.
        for (int i = 1; i <= 3; i++) {
            shadowOf(webView).pushEntryToHistory("http://www.party-app.example/portal/data/policy/" + i + ".html");
        }
        pressBack(x5);
        // One back press gives exactly one goBack call.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }
}
