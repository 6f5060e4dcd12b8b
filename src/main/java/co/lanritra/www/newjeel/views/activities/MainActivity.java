/*
 * Hosts the app's main screen once a user is logged in. Teachers are sent on to DisplayAgenda;
 * students and the admin get a navigation drawer and a frame that shows one fragment at a time.
 * Without a login it opens LoginPage instead. The fragment and title last picked in the drawer
 * live in static fields, so a new instance of this activity reopens that screen rather than the
 * default one, and logout resets them. An intent extra "DESTINATION_FRAGMENT" can replace the
 * start screen after the default has been placed.
 */
package co.lanritra.www.newjeel.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.lanritra.www.newjeel.R;
import co.lanritra.www.newjeel.app.SchoolApp;
import co.lanritra.www.newjeel.chat.AdminChatHeadsFragment;
import co.lanritra.www.newjeel.chat.MessagesFragment;
import co.lanritra.www.newjeel.data.StaticInformation;
import co.lanritra.www.newjeel.data.UserLocalStore;
import co.lanritra.www.newjeel.services.FirebaseInstanceIDService;
import co.lanritra.www.newjeel.teacher.DisplayAgenda;
import co.lanritra.www.newjeel.utils.AppUtils;
import co.lanritra.www.newjeel.views.fragments.AboutFragment;
import co.lanritra.www.newjeel.views.fragments.AbsencesFragment;
import co.lanritra.www.newjeel.views.fragments.AgendaFragment;
import co.lanritra.www.newjeel.views.fragments.AnnouncementsFragment;
import co.lanritra.www.newjeel.views.fragments.BehaviorFragment;
import co.lanritra.www.newjeel.views.fragments.CertificateFragment;
import co.lanritra.www.newjeel.views.fragments.ExamsFragment;
import co.lanritra.www.newjeel.views.fragments.ImagesFragment;
import co.lanritra.www.newjeel.views.fragments.TimeTableFragment;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private FrameLayout view_container;
    private FragmentManager fragmentManager;
    /**
     * Holds the fragment most recently built by a drawer pick or by the destination extra.
     */
    private Fragment fragment = null;
    /**
     * Static, so it outlives this activity instance. Null means use the role default:
     * AdminChatHeadsFragment for the admin, TimeTableFragment otherwise.
     */
    private static Fragment currentFragmentInstance = null;
    /**
     * The title paired with currentFragmentInstance; both are set together in
     * onNavigationItemSelected.
     */
    private static String currentFragmentName = null;
    private View header;
    private TextView tv_name,tv_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (UserLocalStore.isLoggedIn()) {
            // The teacher branch only starts DisplayAgenda. The drawer, fragmentManager and the
            // extras handling are never set up for this instance.
            if (UserLocalStore.isTeacher()) {
                startActivity(new Intent(this, DisplayAgenda.class));
            }else {
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                        this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                drawer.setDrawerListener(toggle);
                toggle.syncState();
                fragmentManager = getSupportFragmentManager();
                view_container = (FrameLayout) findViewById(R.id.view_container);
                // For example, the admin's first launch with nothing stored shows the "messages"
                // title and AdminChatHeadsFragment. After a student picks Exams, a new instance
                // shows the Exams title and reuses that same fragment object.
                setTitle(currentFragmentName == null ? (UserLocalStore.isAdmin() ? getString(R.string.messages) : getString(R.string.time_table)) : currentFragmentName);
                fragmentManager.beginTransaction().replace(R.id.view_container, currentFragmentInstance == null ? (UserLocalStore.isAdmin() ? new AdminChatHeadsFragment() : new TimeTableFragment()) : currentFragmentInstance).commit();
                NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
                navigationView.setNavigationItemSelectedListener(this);
                // This runs before the header is inflated and reads only the admin flag.
                handleNavigationMenuDisplay(navigationView);

                // The header is inflated at runtime, so the name and id views are looked up in the
                // header, not in the activity layout.
                header = navigationView.inflateHeaderView(R.layout.nav_header_main);
                tv_name = (TextView) header.findViewById(R.id.tv_name);
                tv_id = (TextView) header.findViewById(R.id.tv_id);
                tv_name.setText(UserLocalStore.getStoredStudent().getStudentName());
                tv_id.setText(UserLocalStore.getStoredStudent().getStudentId());

                //Update Firebase Token for notifications...
                FirebaseInstanceIDService.UpdateNotificationsToken();
                // This runs last, after the default fragment is committed, so a fragment named in
                // the intent replaces it.
                getExtraData();
            }
        } else {
            startActivity(new Intent(this, LoginPage.class));
        }
    }

    private void handleNavigationMenuDisplay(NavigationView navigationView) {
        Menu navigationViewMenu = navigationView.getMenu();
        // For the admin, every student screen is hidden and admin messages is checked. Items not
        // listed here, such as About and Logout, stay visible. For others, only the admin messages
        // item is hidden.
        if (UserLocalStore.isAdmin()) {
            navigationViewMenu.findItem(R.id.nav_admin_messages).setChecked(true);
            navigationViewMenu.findItem(R.id.nav_timetable).setVisible(false);
            navigationViewMenu.findItem(R.id.nav_messages).setVisible(false);
            navigationViewMenu.findItem(R.id.nav_agenda).setVisible(false);
            navigationViewMenu.findItem(R.id.nav_exams).setVisible(false);
            navigationViewMenu.findItem(R.id.nav_absence).setVisible(false);
            navigationViewMenu.findItem(R.id.nav_certificate).setVisible(false);
            navigationViewMenu.findItem(R.id.nav_behavior).setVisible(false);
            navigationViewMenu.findItem(R.id.nav_gallery).setVisible(false);
            navigationViewMenu.findItem(R.id.nav_announcement).setVisible(false);
        }else {
            navigationViewMenu.findItem(R.id.nav_timetable).setChecked(true);
            navigationViewMenu.findItem(R.id.nav_admin_messages).setVisible(false);
        }
    }

    private void getExtraData() {
        Bundle mData = getIntent().getExtras();
        // It acts only when the launching intent carries extras; otherwise the default or restored
        // fragment stays.
        if(mData != null){
            String fragmentName = mData.getString("DESTINATION_FRAGMENT");
            displayDesiredFragment(fragmentName);
        }
    }

    /**
     * Maps a name to a fragment and title, and any unlisted name falls back to the timetable. It
     * does not update the static fields, so a later new instance restores the last drawer choice
     * rather than this screen.
     */
    private void displayDesiredFragment(String fragmentName) {
        String title;
        switch (fragmentName){
            case "ABSENCE_FRAGMENT":
                fragment = new AbsencesFragment();
                title = getString(R.string.absences);
                break;
            case "AGENDA_FRAGMENT":
                fragment = new AgendaFragment();
                title = getString(R.string.agenda);
                break;
            case "ANNOUNCEMENT_FRAGMENT":
                fragment = new AnnouncementsFragment();
                title = getString(R.string.announcement);
                break;
            case "BEHAVIOR_FRAGMENT":
                fragment = new BehaviorFragment();
                title = getString(R.string.behavior);
                break;
            default:
                fragment = new TimeTableFragment();
                title = getString(R.string.time_table);
                break;
        }
        setTitle(title);
        fragmentManager.beginTransaction().replace(R.id.view_container, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SchoolApp.log("On Destroy Invoked");
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            AppUtils.exitApp();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case R.id.nav_timetable:
                fragment = new TimeTableFragment();
                break;
            case R.id.nav_messages:
                fragment = new MessagesFragment();
                break;
            case R.id.nav_admin_messages:
                fragment = new AdminChatHeadsFragment();
                break;
            case R.id.nav_agenda:
                fragment = new AgendaFragment();
                break;
            case R.id.nav_exams:
                fragment = new ExamsFragment();
                break;
            case R.id.nav_absence:
                fragment = new AbsencesFragment();
                break;
            case R.id.nav_certificate:
                fragment = new CertificateFragment();
                break;
            case R.id.nav_behavior:
                fragment = new BehaviorFragment();
                break;
            case R.id.nav_gallery:
                fragment = new ImagesFragment();
                break;
            case R.id.nav_announcement:
                fragment = new AnnouncementsFragment();
                break;
            case R.id.nav_about:
                fragment = new AboutFragment();
                break;
            case R.id.nav_logout:
                // Logout clears the stored user and drops every cached server response held in
                // StaticInformation.
                UserLocalStore.clear();
                StaticInformation.ANNOUNCEMENT_RESPONSE = null;
                StaticInformation.TIME_TABLE_RESPONSE = null;
                StaticInformation.AGENDA_RESPONSE = null;
                StaticInformation.ABSENCES_RESPONSE = null;
                StaticInformation.CERTIFICATE_RESPONSE = null;
                StaticInformation.BEHAVIOR_RESPONSE = null;
                StaticInformation.IMAGES_RESPONSE = null;
                StaticInformation.EXAMS_RESPONSE = null;
                // The activity finishes and LoginPage opens, and the early return skips the
                // fragment transaction and the drawer closing.
                finish();
                startActivity(new Intent(this, LoginPage.class));
                // the next login starts again on its own first screen
                currentFragmentInstance = null;
                currentFragmentName = null;
                return true;
            default:
                // Any item id not listed above opens the timetable.
                fragment = new TimeTableFragment();
                break;
        }
        fragmentManager.beginTransaction().replace(R.id.view_container, fragment).commit();
        setTitle(item.getTitle());
        // Stored statically so that the next MainActivity instance, for example after recreation,
        // reopens this fragment with this title.
        currentFragmentInstance = fragment;
        currentFragmentName = item.getTitle().toString();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
