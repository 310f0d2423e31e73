/*
 * Drives the app under Robolectric: builds WelcomeActivity, follows each activity it starts, fills
 * the login form from the account and password properties when a login button is shown, then taps
 * the party, my and home tabs. Between steps settle pumps the main looper in 20 ms rounds, at
 * least 50 and at most 750 (1 s to 15 s), until ApiServer.serving stays zero for 25 rounds. show
 * lays the window out at 720×1440, prints visible texts (an empty EditText's hint in brackets) and
 * writes a numbered PNG.
 */
package stub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valletro.app.WelcomeActivity;
import com.valletro.building.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric (the host) from its launcher against the API stand-in,
 * logs in with -Daccount and -Dpassword, prints the texts each screen shows and writes a PNG of each
 * to target/screens/. Run by ./start, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {
    private final File screens = new File("target/screens");
    private int shown;

    @Test
    public void start() throws IOException {
        ApiServer.shared().log = true;
        screens.mkdirs();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show(welcome);
        Activity main = follow(welcome);
        if (main.findViewById(R.id.login_btn) != null) {
            ((EditText) main.findViewById(R.id.login_account)).setText(System.getProperty("account", ""));
            ((EditText) main.findViewById(R.id.login_password)).setText(System.getProperty("password", ""));
            main.findViewById(R.id.login_btn).performClick();
            main = follow(main);
        }
        for (int tab : new int[]{R.id.tab_party, R.id.tab_my, R.id.tab_home}) {
            if (main.findViewById(tab) != null) {
                main.findViewById(tab).performClick();
                settle();
                show(main);
            }
        }
    }

    /** Lets the screen's requests answer: at least a second, and until the server was idle for half of one. */
    private static void settle() {
        for (int i = 0, quiet = 0; (i < 50 || quiet < 25) && i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
            quiet = ApiServer.shared().serving.get() == 0 ? quiet + 1 : 0;
        }
    }

    /** Waits for the next screen the activity starts, then starts and shows it. */
    private Activity follow(Activity from) throws IOException {
        Intent intent = null;
        for (long end = System.currentTimeMillis() + 15000; intent == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(from).getNextStartedActivity();
            sleep();
        }
        if (intent == null) {
            show(from);
            throw new AssertionError("no next screen after " + from.getClass().getSimpleName());
        }
        Activity next = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        settle();
        show(next);
        return next;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void show(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1440, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1440);
        List<String> texts = new ArrayList<String>();
        collect(root, texts);
        String name = String.format("%02d-%s", ++shown, activity.getClass().getSimpleName());
        System.out.println("== " + name + ": " + texts);
        Bitmap bitmap = Bitmap.createBitmap(720, 1440, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
