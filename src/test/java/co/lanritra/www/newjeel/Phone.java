package co.lanritra.www.newjeel;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import backend.SchoolBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the phone does around the app under Robolectric: runs its main thread, opens the activities
 * it starts, and points it at the stand-in backend on this machine.
 */
public class Phone {

    /** Starts the stand-in backend on a data file; the JVM's proxy setting sends the app to it. */
    public static SchoolBackend startBackend(String dataFile) throws IOException {
        SchoolBackend backend = SchoolBackend.start(new File(dataFile));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        return backend;
    }

    /** Runs the main thread until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** Opens the activity that was started last, as the phone's launcher would. */
    public static Activity follow(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the app from its launcher icon and follows it to the screen it shows. */
    public static Activity launch() throws ClassNotFoundException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("co.lanritra.www.newjeel", "co.lanritra.www.newjeel.views.activities.MainActivity");
        Activity activity = follow(launcher);
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            activity = follow(next);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }
}
