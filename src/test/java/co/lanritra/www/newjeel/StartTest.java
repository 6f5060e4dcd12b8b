/*
 * Checks what the app shows at start in three cases: nobody logged in, a logged-in student and an
 * admin. Each test begins from the reset process and the fresh backend that SchoolTest sets up. It
 * logs in through Phone where needed, then reads MainActivity's drawer header, the fragment in
 * view_container, and which drawer items are visible and checked.
 */
package co.lanritra.www.newjeel;

import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;

import co.lanritra.www.newjeel.chat.AdminChatHeadsFragment;
import co.lanritra.www.newjeel.views.activities.LoginPage;
import co.lanritra.www.newjeel.views.activities.MainActivity;
import co.lanritra.www.newjeel.views.fragments.TimeTableFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartTest extends SchoolTest {

    @Test
    public void loggedOutStartOpensLoginPage() throws Exception {
        // With no stored user, launch follows each activity that MainActivity starts and ends on
        // LoginPage.
        assertTrue(Phone.launch() instanceof LoginPage);
    }

    @Test
    public void loggedInStudentStartShowsTheDrawerAndTheTimetable() throws Exception {
        Phone.logIn("2001", "pw2001");
        // A second launch after login checks that the login is kept: launch follows no redirect,
        // so it returns MainActivity directly.
        MainActivity main = (MainActivity) Phone.launch();

        assertEquals("Sami Haddad", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2001", ((TextView) main.findViewById(R.id.tv_id)).getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.view_container) instanceof TimeTableFragment);
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertTrue(menu.findItem(R.id.nav_timetable).isChecked());
        // A student sees the messages item but not the admin messages item.
        assertFalse(menu.findItem(R.id.nav_admin_messages).isVisible());
        assertTrue(menu.findItem(R.id.nav_messages).isVisible());
    }

    @Test
    public void adminStartShowsOnlyTheAdminMessagesAndTheChatHeads() throws Exception {
        // Here the activity that logIn returns is checked directly, with no second launch.
        MainActivity main = Phone.logIn("9999", "admin");

        assertEquals(main.getString(R.string.messages), main.getTitle().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.view_container) instanceof AdminChatHeadsFragment);
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Every student screen must be hidden from the admin, leaving the admin messages item as
        // the only visible and checked one.
        for (int item : new int[]{R.id.nav_timetable, R.id.nav_messages, R.id.nav_agenda, R.id.nav_exams, R.id.nav_absence,
                R.id.nav_certificate, R.id.nav_behavior, R.id.nav_gallery, R.id.nav_announcement}) {
            assertFalse(menu.findItem(item).isVisible());
        }
        assertTrue(menu.findItem(R.id.nav_admin_messages).isVisible());
        assertTrue(menu.findItem(R.id.nav_admin_messages).isChecked());
    }
}
