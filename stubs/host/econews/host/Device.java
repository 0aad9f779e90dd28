/*
 * Stand-in for the Android device that hosts the app: Robolectric runs the app's own activities,
 * and this class does what the system would do between them. It starts the launcher activity named
 * in the manifest, opens each activity that one starts, hands a finished activity's result back to
 * the one that asked for it, and prints the screen it reaches.
 *
 * Run as the README's start command: mvn -q test -Dtest=Device [-Dstart.user=EMAIL]
 * With start.user, that user (made on the backend replacement if new) is stored first, as after an
 * earlier sign-in.
 */
package econews.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dev.mobile.econews.context.UserAuth;
import com.dev.mobile.econews.user.Auth;
import com.google.gson.Gson;

import econews.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class Device {

    @Test
    public void start() throws Exception {
        Backend.start();
        UserAuth.logout();
        String email = System.getProperty("start.user", "");
        if (!email.isEmpty())
            storeUser(email);
        Activity screen = launch();
        idle(3000);
        System.out.println(describe(screen));
    }

    /** Stores the user of that email, made on the backend if new, as an earlier sign-in would. */
    public static Auth storeUser(String email) throws Exception {
        Auth auth = new Gson().fromJson(new InputStreamReader(new URL(Backend.start().url + "create_user.php?pass=device&email="
                + URLEncoder.encode(email, StandardCharsets.UTF_8)).openStream(), StandardCharsets.UTF_8), Auth[].class)[0];
        UserAuth.getInstance().setUser(auth);
        return auth;
    }

    /** Starts the launcher activity and follows the activities it opens. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return follow(open(main));
    }

    /** Opens, one after the other, the activities started since the last call; returns the last. */
    public static Activity follow(Activity current) throws Exception {
        idle(0);
        Intent next;
        // Started activities open in order whatever their intent flags, and earlier ones stay
        // alive, where Android would honour flags such as FLAG_ACTIVITY_CLEAR_TASK.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
            current = open(next);
        return current;
    }

    /** Waits until the current activity starts another, then opens it. */
    public static Activity waitForScreen(Activity current) throws Exception {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow(current);
    }

    public static Activity open(Class<? extends Activity> screen) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * The new activity is created, started and resumed, but the one before it is never paused or
     * stopped, as Android would do when another activity comes to the front.
     */
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    /** Hands the result of a finished activity back to the activity that started it. */
    public static void returnResult(Activity caller, Activity finished) {
        // The caller's onActivityResult runs at once, without the pause and resume around it that
        // Android gives when the finished activity goes away.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle(0);
    }

    /** Runs the main thread, where the app's server answers arrive, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            idle(0);
            if (condition.getAsBoolean())
                return;
            idle(20);
        }
        throw new AssertionError("the screen did not reach the expected state");
    }

    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (millis > 0) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        } while (System.currentTimeMillis() < end);
    }

    /** The activity's name and the texts and lists it shows, one line each. */
    public static String describe(Activity activity) {
        StringBuilder screen = new StringBuilder("Screen: " + activity.getClass().getSimpleName() + "\n");
        describe(activity.getWindow().getDecorView(), screen);
        return screen.toString();
    }

    static void describe(View view, StringBuilder screen) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null)
            screen.append("  [list of ").append(((RecyclerView) view).getAdapter().getItemCount()).append("]\n");
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            screen.append("  ").append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                describe(((ViewGroup) view).getChildAt(i), screen);
    }
}
