package co.lanritra.www.newjeel;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.Callable;

import backend.SchoolBackend;
import co.lanritra.www.newjeel.data.StaticInformation;
import co.lanritra.www.newjeel.views.activities.MainActivity;

import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the phone does around the app under Robolectric: runs its main thread, opens the activities
 * it starts, and points it at the stand-in backend on this machine.
 */
public class Phone {

    /**
     * Starts the stand-in backend on a data file, with $TODAY and $YEAR in it set to today; the JVM's
     * proxy setting sends the app to it.
     */
    public static SchoolBackend startBackend(String dataFile) throws IOException {
        // Uses the JVM's local date. "$YEAR" becomes its first four characters, e.g. 2026-01-11
        // gives 2026.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        File dir = new File("target/backend/photos");
        dir.mkdirs();
        // Copies the sample photos into target for the backend to serve. REPLACE_EXISTING lets
        // repeated runs overwrite them.
        for (File photo : new File("stubs/photos").listFiles()) {
            Files.copy(photo.toPath(), new File(dir, photo.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        File data = new File("target/backend/data.json");
        // Plain text replacement over the whole file, so every "$TODAY" and "$YEAR" changes
        // wherever it appears. It reads and writes UTF-8 so non-ASCII data survives.
        Files.write(data.toPath(), new String(Files.readAllBytes(new File(dataFile).toPath()), "UTF-8")
                .replace("$TODAY", today).replace("$YEAR", today.substring(0, 4)).getBytes("UTF-8"));
        SchoolBackend backend = SchoolBackend.start(data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        return backend;
    }

    /** Lets time pass on the phone, running its main thread, until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Real-time deadline of 15 s. Each pass advances the main looper by 10 ms and sleeps 10 ms
        // so background threads can progress.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // Checked after idling, so callbacks that background work posted to the main thread
            // have already run.
            if (condition.call()) {
                return;
            }
            // Checked after the condition, so a condition that holds at the deadline still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** Opens the activity that was started last, as the phone's launcher would. */
    public static Activity follow(Intent intent) throws ClassNotFoundException {
        // Only explicit intents can be followed: the class comes from the component name.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through to resumed and visible, with the intent as its
        // starting intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the app from its launcher icon and follows it to the screen it shows. */
    public static Activity launch() throws ClassNotFoundException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("co.lanritra.www.newjeel", "co.lanritra.www.newjeel.views.activities.MainActivity");
        Activity activity = follow(launcher);
        shadowOf(Looper.getMainLooper()).idle();
        // Follows each activity started in turn until none is, e.g. a logged-out start going on to
        // LoginPage. The last one is returned.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            activity = follow(next);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** Forgets what an earlier test left in the process: caches, the last screen and the chat tree. */
    public static void reset() throws Exception {
        // Nulls every public field of StaticInformation. They have to be static and of reference
        // type for set(null, null) to work.
        for (Field cache : StaticInformation.class.getFields()) {
            cache.set(null, null);
        }
        // These are static on MainActivity, so they carry over from one test to the next unless
        // cleared here.
        for (String name : new String[]{"currentFragmentInstance", "currentFragmentName"}) {
            Field field = MainActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // A null value in updateChildren deletes the "newjeel" child of the database root.
        FirebaseDatabase.getInstance().getReference().updateChildren(Collections.<String, Object>singletonMap("newjeel", null));
    }

    /** Starts the app, logs in on the login page and opens the main screen it leads to. */
    public static MainActivity logIn(String userId, String password) throws Exception {
        // The user has to be logged out so that launch ends on the login page with these fields.
        final Activity login = launch();
        ((EditText) login.findViewById(R.id.et_user_id)).setText(userId);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        final Intent[] next = new Intent[1];
        // The login answer comes in the background. The array lets the lambda hand back the intent
        // it found.
        waitUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return (MainActivity) follow(next[0]);
    }

    /** Taps a drawer item and returns the screen it shows. */
    public static Fragment open(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.view_container);
    }

    /** Points the app at a server that answers every request with the given status and page. */
    public static HttpServer startBrokenServer(final int status, final String body) throws IOException {
        // Port 0 picks a free port. Only the port is changed, so the host set by startBackend must
        // already be in place.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            byte[] page = body.getBytes("UTF-8");
            exchange.sendResponseHeaders(status, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        broken.start();
        // Stopping this server does not point the app back; the caller restores proxyPort to the
        // backend's port.
        System.setProperty("http.proxyPort", String.valueOf(broken.getAddress().getPort()));
        return broken;
    }
}
