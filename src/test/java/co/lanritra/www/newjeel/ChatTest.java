/*
 * Robolectric tests of the student–admin chat, driven through the real screens and checked against
 * what FirebaseDatabase holds under newjeel/chat/<studentId>. Users log in and out through Phone
 * and logOutAndIn, messages go out through send, and stored values come back through read and
 * value, which block on a single-value listener. The tests cover the node a first message writes,
 * the unseen count and its reset, the order of the admin's student list, and listeners left by
 * closed screens.
 */
package co.lanritra.www.newjeel;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import co.lanritra.www.newjeel.chat.AdminChatMessageActivity;
import co.lanritra.www.newjeel.views.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends SchoolTest {

    @Test
    public void studentMessageReachesTheAdminAndTheReplyReachesTheStudent() throws Exception {
        MainActivity student = Phone.logIn("2001", "pw2001");
        Phone.open(student, R.id.nav_messages);
        send(student, "Hello, when is the trip?", 1);

        // A first message creates the student's chat node with id, class, name and an unseen count
        // of 1, besides the message itself.
        assertEquals("2001", value("newjeel/chat/2001/student_id"));
        assertEquals("5", value("newjeel/chat/2001/student_class"));
        assertEquals("Sami Haddad", value("newjeel/chat/2001/student_name"));
        assertEquals("1", value("newjeel/chat/2001/unseen_messages_count"));
        // The message sits under a key the test does not know, so it takes the first child's key
        // to address its fields.
        DataSnapshot message = read("newjeel/chat/2001/messages").getChildren().iterator().next();
        assertEquals("Hello, when is the trip?", value("newjeel/chat/2001/messages/" + message.getKey() + "/message"));
        assertEquals("2001", value("newjeel/chat/2001/messages/" + message.getKey() + "/sender_id"));
        View mine = row(student, 0);
        assertEquals("Hello, when is the trip?", text(mine, R.id.tv_body));
        assertEquals("moments ago", text(mine, R.id.tv_date));
        assertTrue(isOutgoing(mine));

        MainActivity admin = logOutAndIn(student, "9999", "admin");
        ListView heads = admin.findViewById(R.id.lv_students);
        Phone.waitUntil(() -> heads.getAdapter() != null && heads.getAdapter().getCount() == 1);
        View studentHead = heads.getAdapter().getView(0, null, heads);
        assertEquals("Sami Haddad", text(studentHead, R.id.tv_name));
        assertEquals("(1) " + admin.getString(R.string.new_messages), text(studentHead, R.id.tv_unseen));

        heads.performItemClick(studentHead, 0, 0);
        // Tapping a head starts AdminChatMessageActivity; Phone.follow returns the activity for
        // that started intent.
        AdminChatMessageActivity conversation = (AdminChatMessageActivity) Phone.follow(shadowOf(admin).getNextStartedActivity());
        assertEquals("Sami Haddad", conversation.getTitle().toString());
        assertEquals("Hello, when is the trip?", text(row(conversation, 0), R.id.tv_body));
        assertFalse(isOutgoing(row(conversation, 0)));
        // Opening the conversation resets the unseen count to 0, which is waited for rather than
        // asserted at once.
        Phone.waitUntil(() -> "0".equals(value("newjeel/chat/2001/unseen_messages_count")));

        send(conversation, "On Monday.", 2);
        assertTrue(isOutgoing(row(conversation, 1)));
        conversation.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(conversation.isFinishing());

        MainActivity again = logOutAndIn(admin, "2001", "pw2001");
        Phone.open(again, R.id.nav_messages);
        // Logged in again, the student sees both rows, with the admin's reply on the incoming
        // side.
        Phone.waitUntil(() -> ((ListView) again.findViewById(R.id.lv_chat)).getCount() == 2);
        assertEquals("On Monday.", text(row(again, 1), R.id.tv_body));
        assertFalse(isOutgoing(row(again, 1)));
    }

    @Test
    public void firstAndLaterMessagesRaiseTheUnseenCountAndEmptyTextIsNotSent() throws Exception {
        MainActivity student = Phone.logIn("2001", "pw2001");
        Phone.open(student, R.id.nav_messages);
        // Before any message exists, the loading view shows the no-messages string.
        Phone.waitUntil(() -> student.getString(R.string.no_messages).equals(text(student.getWindow().getDecorView(), R.id.tv_loading)));

        // Empty text sends nothing: the list stays empty and no node is created for the student.
        send(student, "", 0);
        assertFalse(read("newjeel/chat").hasChild("2001"));
        send(student, "First", 1);
        assertEquals("1", value("newjeel/chat/2001/unseen_messages_count"));
        send(student, "Second", 2);
        // The second message must raise the count to 2, not set it to 1 again; the count is waited
        // for rather than read at once.
        Phone.waitUntil(() -> "2".equals(value("newjeel/chat/2001/unseen_messages_count")));
        int stored = 0;
        for (DataSnapshot ignored : read("newjeel/chat/2001/messages").getChildren()) {
            stored++;
        }
        assertEquals(2, stored);
    }

    @Test
    public void headsListEachStudentOnceWithMostUnseenFirst() throws Exception {
        MainActivity first = Phone.logIn("2001", "pw2001");
        Phone.open(first, R.id.nav_messages);
        send(first, "One", 1);
        MainActivity second = logOutAndIn(first, "2002", "pw2002");
        Phone.open(second, R.id.nav_messages);
        send(second, "Two", 1);
        send(second, "Three", 2);
        Phone.waitUntil(() -> "2".equals(value("newjeel/chat/2002/unseen_messages_count")));

        MainActivity admin = logOutAndIn(second, "9999", "admin");
        ListView heads = admin.findViewById(R.id.lv_students);
        Phone.waitUntil(() -> heads.getAdapter() != null && heads.getAdapter().getCount() == 2);
        // The student with more unseen messages comes first, and each student appears once.
        assertEquals("Rana Khoury", text(heads.getAdapter().getView(0, null, heads), R.id.tv_name));
        assertEquals("Sami Haddad", text(heads.getAdapter().getView(1, null, heads), R.id.tv_name));

        // The click passes no view, so the conversation is opened from the position alone;
        // position 1 is the student with one unseen message.
        heads.performItemClick(null, 1, 0);
        AdminChatMessageActivity conversation = (AdminChatMessageActivity) Phone.follow(shadowOf(admin).getNextStartedActivity());
        Phone.waitUntil(() -> "0".equals(value("newjeel/chat/2001/unseen_messages_count")));
        conversation.onBackPressed();
        assertTrue(conversation.isFinishing());
        // the conversation no longer listens: a later message does not reach it
        Map<String, Object> late = new HashMap<>();
        late.put("message", "Late");
        late.put("sender_id", "2001");
        late.put("time", System.currentTimeMillis());
        // Writes a message straight into the database under the fixed key late, with the fields
        // the app stores.
        FirebaseDatabase.getInstance().getReference().child("newjeel/chat/2001/messages/late").updateChildren(late);
        // Running the main looper delivers anything pending before the count is checked; the
        // closed conversation must still show one row.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ListView) conversation.findViewById(R.id.lv_chat)).getCount());
    }

    @Test
    public void aHeadTappedWhileANewMessageIsReadOpensItsStudent() throws Exception {
        MainActivity student = Phone.logIn("2001", "pw2001");
        Phone.open(student, R.id.nav_messages);
        send(student, "One", 1);
        MainActivity admin = logOutAndIn(student, "9999", "admin");
        ListView heads = admin.findViewById(R.id.lv_students);
        Phone.waitUntil(() -> heads.getAdapter() != null && heads.getAdapter().getCount() == 1);

        Map<String, Object> later = new HashMap<>();
        // Slash-separated keys make updateChildren write three fields of a new child named later
        // in one update, changing the heads list while the admin is on it.
        later.put("later/message", "Two");
        later.put("later/sender_id", "2001");
        later.put("later/time", System.currentTimeMillis());
        FirebaseDatabase.getInstance().getReference().child("newjeel/chat/2001/messages").updateChildren(later);
        // the admin taps the row at each step, before the students are read again too
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // runOneTask runs one queued main-thread task at a time and a tap follows each, so taps
        // fall between the steps of the refresh.
        while (!looper.isIdle()) {
            looper.runOneTask();
            heads.performItemClick(null, 0, 0);
        }
        // Whatever moment the tap met, the conversation started must be for the student in that
        // row.
        assertEquals("2001", shadowOf(admin).getNextStartedActivity().getStringExtra(AdminChatMessageActivity.STUDENT_ID));
    }

    @Test
    public void aChatReopenedInANewMainScreenShowsEachMessageOnce() throws Exception {
        Phone.logIn("2001", "pw2001");
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        Phone.open(first.get(), R.id.nav_messages);
        send(first.get(), "Hello", 1);
        first.pause().stop().destroy(); // the system closes the app; its chat screen is kept

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView chat = again.findViewById(R.id.lv_chat);
        Phone.waitUntil(() -> chat.getCount() > 0);
        // send waits for exactly two rows, so a second copy of the first message would keep the
        // wait from passing.
        send(again, "Still there?", 2);
    }

    @Test
    public void aConversationLeftBeforeItsMessagesCameLeavesThemUnseen() throws Exception {
        MainActivity student = Phone.logIn("2001", "pw2001");
        Phone.open(student, R.id.nav_messages);
        send(student, "Hello", 1);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), AdminChatMessageActivity.class)
                .putExtra(AdminChatMessageActivity.STUDENT_ID, "2001")
                .putExtra(AdminChatMessageActivity.STUDENT_NAME, "Sami Haddad");
        // Only create runs: the conversation is left before it is started or resumed.
        ActivityController<AdminChatMessageActivity> conversation = Robolectric.buildActivity(AdminChatMessageActivity.class, open).create();
        conversation.get().onBackPressed();
        conversation.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving before the messages were shown must not mark them seen, so the count stays at 1.
        assertEquals("1", value("newjeel/chat/2001/unseen_messages_count"));
    }

    /** Types a message, taps send and waits until the conversation shows the given count. */
    private static void send(Activity screen, String message, int expectedCount) throws Exception {
        ((EditText) screen.findViewById(R.id.et_message)).setText(message);
        screen.findViewById(R.id.ib_send).performClick();
        ListView chat = screen.findViewById(R.id.lv_chat);
        // An empty input also shows the send was handled; with empty text and a count of 0, both
        // hold at once and the wait is met immediately.
        Phone.waitUntil(() -> chat.getCount() == expectedCount
                && ((EditText) screen.findViewById(R.id.et_message)).getText().length() == 0);
    }

    private static MainActivity logOutAndIn(MainActivity main, String userId, String password) throws Exception {
        Phone.open(main, R.id.nav_logout);
        // Takes the activity started by logging out off the queue, so the next
        // getNextStartedActivity call returns what starts after it.
        shadowOf(main).getNextStartedActivity();
        return Phone.logIn(userId, password);
    }

    private static View row(Activity screen, int position) throws Exception {
        ListView chat = screen.findViewById(R.id.lv_chat);
        // Waits until the list has a row at position, then has the adapter build that row afresh,
        // with no view to reuse.
        Phone.waitUntil(() -> chat.getCount() > position);
        return chat.getAdapter().getView(position, null, chat);
    }

    /** Own messages use the outgoing row, whose bubble stands at the end. */
    private static boolean isOutgoing(View row) {
        // Masks the gravity with END so a row that also carries vertical gravity still counts: END
        // with CENTER_VERTICAL masks to END, while START masks to something else.
        return (((LinearLayout) row).getGravity() & Gravity.END) == Gravity.END;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Reads a location of the chat tree as the app would. */
    private static DataSnapshot read(String path) throws Exception {
        // A one-slot array lets the anonymous listener hand the snapshot out; onCancelled sets
        // nothing, so only a delivered snapshot ends the wait.
        final DataSnapshot[] read = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                read[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        Phone.waitUntil(() -> read[0] != null);
        return read[0];
    }

    private static String value(String path) throws Exception {
        Object value = read(path).getValue();
        // A missing location gives null; other values go through toString, so a stored count of 1
        // compares equal to "1".
        return value == null ? null : value.toString();
    }
}
