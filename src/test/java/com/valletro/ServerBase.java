/*
 * Base for Robolectric tests that run the app against one shared API server. Each test starts from
 * reset server data. Helpers log a seed member in through shared preferences, pump the main looper
 * until a condition holds, and follow activity starts. waitFor is the synchronisation point:
 * network answers are delivered on the main looper, so assertions after an asynchronous action go
 * through it or through next().
 */
package com.valletro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valletro.util.SPFUtile;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import stub.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Tests against the API stand-in, started in-process and reached through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerBase {
    protected ApiServer server;

    @Before
    public void startServer() {
        // One server is shared by all tests; resetting it before each test drops the changes an
        // earlier test made to its data.
        server = ApiServer.shared();
        server.reset();
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores a fresh token of the seed member as a log in does. */
    protected void loginAs(String memid) {
        JsonObject member = server.find("members", "memid", memid);
        HashMap<String, String> sp = new HashMap<String, String>();
        // The token is issued by the server, so requests that carry it are accepted.
        sp.put("token", server.issueToken(memid));
        sp.put("memid", memid);
        sp.put("memno", ApiServer.str(member, "memno"));
        // phone is filled from memno as well.
        sp.put("phone", ApiServer.str(member, "memno"));
        sp.put("PASSWORD", ApiServer.str(member, "password"));
        sp.put("class_id", ApiServer.str(member, "class_id"));
        SPFUtile.saveSharePreferensFinals(sp, context());
    }

    /** Presses back once on a view as its key listener gets it: a key down, then a key up. */
    protected static void pressBack(View view) throws Exception {
        // Reads View's private listener holder by reflection to reach the key listener itself. The
        // view must have a key listener set; otherwise the listener is null and onKey throws.
        Field info = View.class.getDeclaredField("mListenerInfo");
        info.setAccessible(true);
        Object listeners = info.get(view);
        Field key = listeners.getClass().getDeclaredField("mOnKeyListener");
        key.setAccessible(true);
        View.OnKeyListener listener = (View.OnKeyListener) key.get(listeners);
        listener.onKey(view, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        listener.onKey(view, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    protected String sp(String key) {
        return SPFUtile.getSharePreferensFinals(key, context());
    }

    /** Runs the main looper until the condition holds (answers arrive on it). */
    protected void waitFor(BooleanSupplier condition) {
        // Tries for up to 15 seconds. Each pass runs the queued main-looper tasks, then checks the
        // condition, then sleeps 20ms so background threads can post their answers.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Waits for the activity that from started next, checks its class and starts it. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        // A one-element array lets the lambda store the intent it found.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // setup() takes the new activity through create, start and resume with the captured
        // intent.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }
}
