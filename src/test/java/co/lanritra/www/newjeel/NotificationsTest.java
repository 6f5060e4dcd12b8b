/*
 * Checks the push-notification path from start to end under Robolectric. A data map is handed to
 * the messaging service, and the one notification it posts is read back from the shadow
 * NotificationManager. Its content intent is then followed into MainActivity to see which fragment
 * and title it opens. Type "1" pushes get a title and text the app builds from the date and
 * reason, while the other types show the title and text sent in the push. A third test checks that
 * the instance-ID token reaches the backend for the logged-in student, and again for a newly
 * stored student when the token refreshes.
 */
package co.lanritra.www.newjeel;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import co.lanritra.www.newjeel.data.UserLocalStore;
import co.lanritra.www.newjeel.model.student.Student;
import co.lanritra.www.newjeel.services.FirebaseInstanceIDService;
import co.lanritra.www.newjeel.services.NotificationsMessagingService;
import co.lanritra.www.newjeel.views.activities.MainActivity;
import co.lanritra.www.newjeel.views.fragments.AbsencesFragment;
import co.lanritra.www.newjeel.views.fragments.AgendaFragment;
import co.lanritra.www.newjeel.views.fragments.AnnouncementsFragment;
import co.lanritra.www.newjeel.views.fragments.BehaviorFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationsTest extends SchoolTest {

    @Test
    public void eachPushTypePostsANotificationThatOpensItsScreen() throws Exception {
        // Logs in before any push, so MainActivity has a stored student when it is opened from a
        // notification.
        Phone.logIn("2001", "pw2001");
        // Each row holds the notificationType sent, the fragment class expected in view_container,
        // and the string id expected as the activity's title.
        Object[][] pushes = {
                {"1", AbsencesFragment.class, R.string.absences},
                {"2", AgendaFragment.class, R.string.agenda},
                {"3", AnnouncementsFragment.class, R.string.announcement},
                {"4", BehaviorFragment.class, R.string.behavior}};
        for (Object[] push : pushes) {
            // Every type is sent the same title, text, date and reason, so only the type decides
            // what gets posted and opened.
            Notification notification = receive(push[0].toString(), "Sports day", "Bring your shoes", "2026-01-11", "Vacation");
            // Type "1" is left out of this check because its title and text are built from the
            // date and reason, which the next test checks.
            if (!push[0].equals("1")) {
                assertEquals("Sports day", title(notification));
                assertEquals("Bring your shoes", text(notification));
            }

            // The content intent is a PendingIntent, and its shadow keeps the Intent it wraps.
            // follow builds a MainActivity from that Intent, as a tap on the notification would.
            MainActivity opened = (MainActivity) Phone.follow(shadowOf(notification.contentIntent).getSavedIntents()[0]);
            // Idling the main looper lets the fragment transaction started by the intent commit
            // before the container is read.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = opened.getSupportFragmentManager().findFragmentById(R.id.view_container);
            assertEquals(push[1], shown.getClass());
            assertEquals(opened.getString((Integer) push[2]), opened.getTitle().toString());
        }
    }

    @Test
    public void anAbsenceReasonOfGhainIsAnAbsenceAndAnyOtherAVacation() throws Exception {
        // Title and text are null here, so what is posted comes only from the date and reason. The
        // date is appended after a space and followed by a period.
        Notification absence = receive("1", null, null, "2026-01-11", "غ");
        assertEquals(str(R.string.new_absence), title(absence));
        assertEquals(str(R.string.you_were_absence_on) + " 2026-01-11.", text(absence));

        // Any other reason gives the vacation title and text instead of the absence ones.
        Notification vacation = receive("1", null, null, "2026-01-20", "Vacation");
        assertEquals(str(R.string.new_vacation), title(vacation));
        assertEquals(str(R.string.you_took_a_vacation_on) + " 2026-01-20.", text(vacation));
    }

    @Test
    public void theMainScreenSendsTheTokenWithTheStudentAndARefreshSendsItAgain() throws Exception {
        // The token is read once, before login. The backend must then record this same value for
        // each student.
        String token = FirebaseInstanceId.getInstance().getToken();
        Phone.logIn("2001", "pw2001");
        // Runs the main looper until the backend holds this token under student 2001, or fails
        // after 15 seconds.
        Phone.waitUntil(() -> token.equals(backend.token("2001")));

        // Stores a different student without logging in again, so the refresh can only find
        // student 2002 through the local store.
        UserLocalStore.storeUserData(new Student("2002", 6, "Rana Khoury"));
        // Calls onTokenRefresh directly on a service that Robolectric creates, in place of the
        // system calling it.
        Robolectric.setupService(FirebaseInstanceIDService.class).onTokenRefresh();
        Phone.waitUntil(() -> token.equals(backend.token("2002")));
    }

    /** Delivers a push message to the app's messaging service, as the system would, and returns what it posted. */
    private static Notification receive(String type, String title, String text, String date, String reason) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears earlier notifications so the size check below counts only this message. The first
        // test calls receive four times in a row.
        manager.cancelAll();
        Map<String, String> data = new HashMap<>();
        data.put("notificationType", type);
        // A null title or text is put into the map as a null value; it is not left out of the map.
        data.put("title", title);
        data.put("text", text);
        data.put("date", date);
        data.put("reason", reason);
        Robolectric.setupService(NotificationsMessagingService.class).onMessageReceived(new RemoteMessage(data));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification must be posted per message, and it must have a title extra, or
        // title() below would throw on the null.
        assertEquals(1, posted.size());
        assertTrue(posted.get(0).extras.containsKey(Notification.EXTRA_TITLE));
        return posted.get(0);
    }

    private static String title(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    private static String text(Notification notification) {
        // receive does not check for a text extra, so a notification without one throws a
        // NullPointerException here instead of failing an assert.
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
