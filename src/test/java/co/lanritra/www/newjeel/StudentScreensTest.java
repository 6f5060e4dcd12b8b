/*
 * Drives each student screen of MainActivity through the drawer, against the backend that
 * SchoolTest starts. Tables are read cell by cell, lists through their adapters, and the gallery
 * through its photos and downloads. Further tests cover failed logins, logout, the back key, the
 * cache between openings, and what each screen shows when the backend answers empty, broken or not
 * at all. Data arrives over HTTP, so the helpers at the bottom use Phone.waitUntil until a table
 * has rows or a list has an adapter before reading it.
 */
package co.lanritra.www.newjeel;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Locale;

import co.lanritra.www.newjeel.data.StaticInformation;
import co.lanritra.www.newjeel.data.UserLocalStore;
import co.lanritra.www.newjeel.model.photo.PhotoRecord;
import co.lanritra.www.newjeel.views.activities.LoginPage;
import co.lanritra.www.newjeel.views.activities.MainActivity;
import co.lanritra.www.newjeel.views.adapters.ImagesAdapter;
import co.lanritra.www.newjeel.views.fragments.AboutFragment;
import co.lanritra.www.newjeel.views.fragments.TimeTableFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StudentScreensTest extends SchoolTest {

    /**
     * The eight drawer items that load data from the backend; about and logout are not among them.
     * The logout, cache and error tests open them in this order.
     */
    private static final int[] SCREENS = {R.id.nav_timetable, R.id.nav_agenda, R.id.nav_exams, R.id.nav_absence,
            R.id.nav_certificate, R.id.nav_behavior, R.id.nav_announcement, R.id.nav_gallery};

    @Before
    public void grantStorage() {
        // Runs before every test so gallery downloads can write to external storage. The gallery
        // test denies the permission again to see the request.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void loginStoresTheStudentAndOpensTheMainScreen() throws Exception {
        MainActivity main = Phone.logIn("2001", "pw2001");

        assertTrue(UserLocalStore.isLoggedIn());
        assertFalse(UserLocalStore.isAdmin());
        assertEquals("Sami Haddad", text(main, R.id.tv_name));
        assertEquals("2001", text(main, R.id.tv_id));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.view_container) instanceof TimeTableFragment);
    }

    @Test
    public void loginFailuresToastWhy() throws Exception {
        // A wrong password and an unknown id must give the same message.
        assertEquals(str(R.string.incorrect_id_password), failedLogin("2001", "wrong"));
        assertEquals(str(R.string.incorrect_id_password), failedLogin("5555", "pw2001"));
        // With the backend stopped, the proxy port points at nothing, so the login request fails
        // to connect and a different message is shown.
        backend.stop();
        assertEquals(str(R.string.check_internet_connection), failedLogin("2001", "pw2001"));
        assertFalse(UserLocalStore.isLoggedIn());
    }

    @Test
    public void timetableShowsTitleRowThenTheClassDays() throws Exception {
        MainActivity main = Phone.logIn("2001", "pw2001");
        TableLayout table = rows(main, R.id.tl_time_table);

        // One title row plus one row per class day in the test data.
        assertEquals(3, table.getChildCount());
        assertEquals(str(R.string.day), cell(table, 0, 0));
        // The title row's column 7 is the seventh lecture, so each row is a day column followed by
        // seven lecture columns.
        assertEquals(str(R.string.lecture_7), cell(table, 0, 7));
        assertEquals("Sunday", cell(table, 1, 0));
        assertEquals("Music", cell(table, 1, 7));
        assertEquals("Religion", cell(table, 2, 7));
    }

    @Test
    public void agendaShowsTodayThenThePickedDate() throws Exception {
        MainActivity main = Phone.logIn("2001", "pw2001");
        // Saved to check that showing today's agenda leaves the default locale unchanged.
        Locale locale = Locale.getDefault();
        Phone.open(main, R.id.nav_agenda);
        // The test data has no homework for today, so the agenda's empty-state layout becomes
        // visible.
        Phone.waitUntil(() -> main.findViewById(R.id.ll_no_homework).getVisibility() == View.VISIBLE);
        assertEquals(locale, Locale.getDefault()); // today's date leaves the phone's language alone

        main.findViewById(R.id.ib_select_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so month 0 here shows as 01 in tv_date.
        picker.updateDate(2026, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ListView list = main.findViewById(R.id.lv_agenda);
        // The picked date starts a new request, so this waits until the list has an adapter and is
        // visible.
        Phone.waitUntil(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        assertEquals("2026-01-05", text(main, R.id.tv_date));
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Math", text(row, R.id.tv_course_name));
        assertEquals("Fractions", text(row, R.id.tv_note));
        assertEquals("Page 12", text(row, R.id.tv_home_note));
    }

    @Test
    public void examsShowTitleRowThenTheClassExams() throws Exception {
        MainActivity main = Phone.logIn("2001", "pw2001");
        Phone.open(main, R.id.nav_exams);
        TableLayout table = rows(main, R.id.tl_exams_table);

        // One title row plus one exam. The columns are type, day, date, course and material.
        assertEquals(2, table.getChildCount());
        assertEquals(str(R.string.exam_type), cell(table, 0, 0));
        assertEquals(str(R.string.material), cell(table, 0, 4));
        assertEquals("Midterm", cell(table, 1, 0));
        assertEquals("Tuesday", cell(table, 1, 1));
        assertEquals("2026-02-10", cell(table, 1, 2));
        assertEquals("Math", cell(table, 1, 3));
        assertEquals("Chapters 1-3", cell(table, 1, 4));
    }

    @Test
    public void absencesListTheStudentsDatesAndReasons() throws Exception {
        MainActivity main = Phone.logIn("2001", "pw2001");
        Phone.open(main, R.id.nav_absence);
        ListView list = list(main, R.id.lv_absences);

        // Two absences for this student. Index 1 is the second row the adapter gives.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("2026-01-20", text(row, R.id.tv_date));
        assertEquals("Vacation", text(row, R.id.tv_reason));
    }

    @Test
    public void certificateShowsTitleRowThenEightGradesPerCourse() throws Exception {
        MainActivity main = Phone.logIn("2001", "pw2001");
        Phone.open(main, R.id.nav_certificate);
        TableLayout table = rows(main, R.id.tl_certificate);

        // One title row plus one course: the subject is in column 0, then eight grades, with the
        // final grade in column 8.
        assertEquals(2, table.getChildCount());
        assertEquals(str(R.string.subject), cell(table, 0, 0));
        assertEquals(str(R.string.final_grade2), cell(table, 0, 8));
        assertEquals("Math", cell(table, 1, 0));
        assertEquals("90", cell(table, 1, 1));
        assertEquals("87", cell(table, 1, 4));
        assertEquals("94", cell(table, 1, 8));
    }

    @Test
    public void behaviorShowsTitleRowThenMonthNames() throws Exception {
        MainActivity main = Phone.logIn("2001", "pw2001");
        Phone.open(main, R.id.nav_behavior);
        TableLayout table = rows(main, R.id.tl_behavior);

        // After the title row, each row starts with a month name from the string resources,
        // followed by the grades.
        assertEquals(3, table.getChildCount());
        assertEquals(str(R.string.month), cell(table, 0, 0));
        assertEquals(str(R.string.month_title_1), cell(table, 1, 0));
        assertEquals("9", cell(table, 1, 1));
        assertEquals(str(R.string.month_title_2), cell(table, 2, 0));
        assertEquals("8", cell(table, 2, 3));
    }

    @Test
    public void announcementsShowTitleDateAndText() throws Exception {
        MainActivity main = Phone.logIn("2001", "pw2001");
        Phone.open(main, R.id.nav_announcement);
        ListView list = list(main, R.id.lv_ann);

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Sports day", text(row, R.id.tv_title));
        assertEquals("2026-03-01", text(row, R.id.tv_date));
        assertEquals("All students meet at 8.", text(row, R.id.tv_content));
    }

    @Test
    public void galleryAsksForStorageThenLoadsAndSavesThePhotos() throws Exception {
        // Denied before login, so opening the gallery has to ask for the permission.
        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Phone.logIn("2001", "pw2001");
        Phone.open(main, R.id.nav_gallery);

        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // While the permission is unanswered, the loading text stays visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_loading).getVisibility());
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric records the request without answering it, so the test grants the permission
        // and calls onRequestPermissionsResult itself.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        RecyclerView photos = main.findViewById(R.id.rv_photos);
        // Waits for exactly one row whose image is a bitmap 64 pixels wide. photoWidth gives 0 for
        // anything else, so a row still without a bitmap keeps the wait going.
        Phone.waitUntil(() -> photos.getChildCount() == 1
                && photoWidth(photos.getChildAt(0).findViewById(R.id.iv_photo)) == 64);
        View photo = photos.getChildAt(0);
        assertEquals("School trip", text(photo, R.id.tv_album));
        assertEquals("2026-03-02", text(photo, R.id.tv_date));

        photo.findViewById(R.id.ib_download).performClick();
        Phone.waitUntil(() -> str(R.string.image_saved).equals(ShadowToast.getTextOfLatestToast()));
        // The download must leave a non-empty file with the photo's name in the public Pictures
        // directory.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "trip.png").length() > 0);

        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission taken away again, the click shows the not-saved toast at once,
        // without waiting for anything.
        photo.findViewById(R.id.ib_download).performClick();
        assertEquals(str(R.string.image_not_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoRowsKeepTheirOwnLoadsAndDownloadsWhileMemoryIsCollected() throws Exception {
        MainActivity main = Phone.logIn("2001", "pw2001");
        // photos named slow-* come after a second, the others after a tenth; new names miss Picasso's cache
        HttpServer photos = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        photos.createContext("/", exchange -> {
            // Photos whose path contains slow- are answered after one second, all others after a
            // tenth of a second.
            boolean slow = exchange.getRequestURI().getPath().contains("slow-");
            try {
                Thread.sleep(slow ? 1000 : 100);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // The slow answer is the 48x48 app logo and the fast one is the 64x48 stubs photo, so
            // the image width shows which answer reached the row.
            byte[] png = Files.readAllBytes(new File(slow ? "src/main/res/drawable/app_logo.png" : "stubs/photos/sports_day.png").toPath());
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        photos.start();
        // Sends the adapter's photo requests to this server instead of the backend.
        System.setProperty("http.proxyPort", String.valueOf(photos.getAddress().getPort()));
        try {
            // nanoTime makes this run's photo names, and so their URLs, new each time.
            long run = System.nanoTime();
            ImagesAdapter adapter = new ImagesAdapter(Arrays.asList(photo("slow-" + run), photo("fast-" + run)));
            // A single holder is created and then bound twice, as RecyclerView does when it reuses
            // a row for another item.
            ImagesAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(main), 0);
            adapter.onBindViewHolder(row, 0);
            adapter.onBindViewHolder(row, 1); // recycled before its first photo came

            Phone.waitUntil(() -> {
                // Collects garbage on every poll, so the fast photo must reach the row even while
                // memory is being reclaimed.
                System.gc();
                return photoWidth(row.iv_photo) == 64; // the fast 64x48 photo, not the placeholder
            });
            long end = System.currentTimeMillis() + 2000;
            // Lets two more seconds pass, past the slow photo's one-second delay, so a late slow
            // answer would have time to replace the image.
            Phone.waitUntil(() -> System.currentTimeMillis() > end);
            assertEquals(64, photoWidth(row.iv_photo)); // and not the slow 48x48 one after it

            // Tapping download right after rebinding means the save is asked for before the slow
            // photo has arrived, and it must still end with image_saved.
            adapter.onBindViewHolder(row, 0); // the slow photo again, saved before it has come
            // Clears earlier toasts so the wait below ends only on this click's toast.
            ShadowToast.reset();
            row.ib_download.performClick();
            Phone.waitUntil(() -> {
                System.gc();
                return ShadowToast.getTextOfLatestToast() != null;
            });
            assertEquals(str(R.string.image_saved), ShadowToast.getTextOfLatestToast());
        } finally {
            // stop(0) stops the server without waiting for open exchanges, even when an assert
            // above has failed.
            photos.stop(0);
        }
    }

    private static int photoWidth(ImageView view) {
        // Returns 0 for a null drawable or any drawable that is not a BitmapDrawable.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0;
    }

    private static PhotoRecord photo(String name) throws JSONException {
        // Builds the record through fromJson. Only the photo name changes, with .png added; the
        // id, album and date are fixed.
        return new PhotoRecord().fromJson(new JSONObject().put("id", "1").put("photo_name", name + ".png")
                .put("photo_album", "Album").put("date", "2026-03-02"));
    }

    @Test
    public void aboutOpensTheAboutScreen() throws Exception {
        MainActivity main = Phone.logIn("2001", "pw2001");
        assertTrue(Phone.open(main, R.id.nav_about) instanceof AboutFragment);
        assertEquals(str(R.string.about), main.getTitle().toString());
    }

    @Test
    public void logoutClearsTheStudentAndEveryCacheAndOpensLoginPage() throws Exception {
        MainActivity main = Phone.logIn("2001", "pw2001");
        // Opens every screen and waits until it has loaded, so each cache is filled before logout
        // clears it.
        for (int screen : SCREENS) {
            Phone.open(main, screen);
            Phone.waitUntil(() -> main.findViewById(R.id.tv_loading).getVisibility() == View.GONE);
        }
        Phone.open(main, R.id.nav_logout);

        assertTrue(main.isFinishing());
        // Logout finishes MainActivity and starts LoginPage.
        assertTrue(Phone.follow(shadowOf(main).getNextStartedActivity()) instanceof LoginPage);
        assertFalse(UserLocalStore.isLoggedIn());
        // After logout the stored student is kept as one with an empty id.
        assertEquals("", UserLocalStore.getStoredStudent().getStudentId());
        // Every public field of StaticInformation must be null again. The field's name is the
        // assert message, so a failure names the cache.
        for (Field cache : StaticInformation.class.getFields()) {
            assertNull(cache.getName(), cache.get(null));
        }
        // Logging in as a second student must show that student's own timetable, not the one
        // cached for 2001. For 2002, the first day's first lecture is X.
        MainActivity again = Phone.logIn("2002", "pw2002");
        assertEquals(str(R.string.time_table), again.getTitle().toString());
        assertEquals("Sunday", cell(rows(again, R.id.tl_time_table), 1, 0));
        assertEquals("X", cell(rows(again, R.id.tl_time_table), 1, 1));
    }

    @Test
    public void backLeavesTheAppFromLoginAndFromTheMainScreenOnceTheDrawerIsClosed() throws Exception {
        Activity login = Phone.launch();
        // Back on the login page must start the home screen.
        login.onBackPressed();
        assertLeftForHome();

        MainActivity main = Phone.logIn("2001", "pw2001");
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back only closes it, so no activity is started.
        main.onBackPressed(); // closes the drawer, stays in the app
        assertNull(shadowOf(app()).getNextStartedActivity());
        drawer.closeDrawer(GravityCompat.START, false);
        main.onBackPressed();
        assertLeftForHome();
    }

    @Test
    public void secondOpeningsReadTheCacheButTheAgendaAsksAgain() throws Exception {
        MainActivity main = Phone.logIn("2001", "pw2001");
        for (int screen : SCREENS) {
            Phone.open(main, screen);
            Phone.waitUntil(() -> main.findViewById(R.id.tv_loading).getVisibility() == View.GONE);
        }
        // All caches are filled before the backend stops. Every screen except the agenda must then
        // show without a loading message, while the agenda asks again and fails.
        backend.stop();
        for (int screen : SCREENS) {
            Phone.open(main, screen);
            if (screen == R.id.nav_agenda) {
                Phone.waitUntil(() -> str(R.string.check_internet_connection).equals(text(main, R.id.tv_loading)));
            } else {
                assertEquals(View.GONE, main.findViewById(R.id.tv_loading).getVisibility());
            }
        }
    }

    @Test
    public void emptyAnswersShowEachScreensEmptyState() throws Exception {
        backend.stop();
        // Restarts the backend on a data file that has nothing for any screen.
        backend = Phone.startBackend("src/test/resources/school/empty.json");
        MainActivity main = Phone.logIn("2001", "pw2001");
        // Each pair maps a drawer item either to a string shown in tv_loading or to an empty-state
        // layout id. The loop below tells the two apart by comparing against the four layout ids.
        int[][] expected = {
                {R.id.nav_timetable, R.string.no_schedule_found}, {R.id.nav_agenda, R.id.ll_no_homework},
                {R.id.nav_exams, R.string.no_schedule_found}, {R.id.nav_absence, R.id.ll_no_absences},
                {R.id.nav_certificate, R.string.no_cert_found}, {R.id.nav_behavior, R.string.no_behavior_report},
                {R.id.nav_announcement, R.id.ll_no_ann}, {R.id.nav_gallery, R.id.ll_no_photos}};
        for (int[] screen : expected) {
            Phone.open(main, screen[0]);
            if (screen[1] == R.id.ll_no_homework || screen[1] == R.id.ll_no_absences
                    || screen[1] == R.id.ll_no_ann || screen[1] == R.id.ll_no_photos) {
                // A layout id means that layout must become visible while tv_loading is hidden.
                Phone.waitUntil(() -> main.findViewById(screen[1]).getVisibility() == View.VISIBLE
                        && main.findViewById(R.id.tv_loading).getVisibility() == View.GONE);
            } else {
                // A string id means tv_loading must show that text.
                Phone.waitUntil(() -> str(screen[1]).equals(text(main, R.id.tv_loading)));
            }
        }
    }

    @Test
    public void brokenAnswersShowProblemFetchingData() throws Exception {
        MainActivity main = Phone.logIn("2001", "pw2001");
        // reset clears the StaticInformation caches and MainActivity's static fragment fields, and
        // removes the newjeel node from Firebase.
        Phone.reset(); // forgets the timetable the login cached
        // The answer is a success status with an HTML page that does not hold the data the screens
        // expect.
        HttpServer broken = Phone.startBrokenServer(200, "<html>Server error</html>");
        try {
            assertEveryScreenSays(main, R.string.problem_fetching_data);
        } finally {
            broken.stop(0);
        }
        // a broken answer isn't kept: once the server is back, each screen asks again and shows it
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        for (int screen : SCREENS) {
            Fragment shown = Phone.open(main, screen);
            // Reads tv_loading from the fragment's own view; each screen must finish loading now.
            Phone.waitUntil(() -> shown.getView().findViewById(R.id.tv_loading).getVisibility() == View.GONE);
        }
    }

    @Test
    public void noAnswerShowsCheckInternetConnection() throws Exception {
        MainActivity main = Phone.logIn("2001", "pw2001");
        Phone.reset(); // forgets the timetable the login cached
        // The cache is cleared and the backend is stopped, so every screen's request fails to
        // connect.
        backend.stop();
        assertEveryScreenSays(main, R.string.check_internet_connection);
    }

    private static void assertEveryScreenSays(MainActivity main, int message) throws Exception {
        for (int screen : SCREENS) {
            Fragment shown = Phone.open(main, screen);
            // The message must be both set and visible in the shown fragment's own view.
            Phone.waitUntil(() -> str(message).equals(text(shown.getView(), R.id.tv_loading))
                    && shown.getView().findViewById(R.id.tv_loading).getVisibility() == View.VISIBLE);
        }
    }

    private String failedLogin(String userId, String password) throws Exception {
        // Clears earlier toasts so the wait below sees only this attempt's toast.
        ShadowToast.reset();
        // Each attempt starts from a fresh launch, so the form is empty and the login page is
        // reached again.
        Activity login = Phone.launch();
        ((TextView) login.findViewById(R.id.et_user_id)).setText(userId);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Phone.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // A failed login must not start any other activity.
        assertNull(shadowOf(login).getNextStartedActivity());
        return ShadowToast.getTextOfLatestToast();
    }

    private static void assertLeftForHome() {
        // The home screen is expected as an ACTION_MAIN intent with the HOME category, as the back
        // key leaving the app gives.
        Intent home = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    private static TableLayout rows(Activity main, int table) throws Exception {
        // Tables fill only once their data has arrived, so this waits until the table exists and
        // has at least one row.
        Phone.waitUntil(() -> main.findViewById(table) != null && ((ViewGroup) main.findViewById(table)).getChildCount() > 0);
        return main.findViewById(table);
    }

    private static ListView list(Activity main, int list) throws Exception {
        // Lists are read through their adapters, so this waits until the list has one.
        Phone.waitUntil(() -> main.findViewById(list) != null && ((ListView) main.findViewById(list)).getAdapter() != null);
        return main.findViewById(list);
    }

    private static String cell(TableLayout table, int row, int column) {
        // Expects each row to be a TableRow of TextViews; any other child throws a
        // ClassCastException.
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String str(int id) {
        return app().getString(id);
    }
}
