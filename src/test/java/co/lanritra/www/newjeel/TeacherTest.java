package co.lanritra.www.newjeel;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import co.lanritra.www.newjeel.data.UserLocalStore;
import co.lanritra.www.newjeel.model.student.Student;
import co.lanritra.www.newjeel.teacher.DisplayAgenda;
import co.lanritra.www.newjeel.views.activities.MainActivity;
import www.keymakers.co.communicationmodule.callbacks.GenericCallback;
import www.keymakers.co.communicationmodule.endpoints.ClientServiceHelper;
import www.keymakers.co.communicationmodule.exceptions.ErrorMessage;
import www.keymakers.co.communicationmodule.models.AgendaModel;
import www.keymakers.co.communicationmodule.models.ClassInfo;
import www.keymakers.co.communicationmodule.models.CourseInfo;
import www.keymakers.co.communicationmodule.models.FullAgendaModel;
import www.keymakers.co.communicationmodule.requests.LoginRequest;
import www.keymakers.co.communicationmodule.responses.LoginResponse;
import www.keymakers.co.communicationmodule.utils.DateTimeUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TeacherTest extends SchoolTest {

    private final ClientServiceHelper service = ClientServiceHelper.initializeService();
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Test
    public void addedNoteShowsToTheTeacherAndTheStudentUntilDeleted() throws Exception {
        Outcome<String> added = new Outcome<>();
        service.addAgenda(new AgendaModel("5", "2", today, "Plants", "Draw a leaf"), added);
        String id = added.result();

        UserLocalStore.storeUserData(new Student("31", 0, "Hala Nasser"));
        UserLocalStore.setTeacher(true);
        UserLocalStore.updateLoginState(true);
        DisplayAgenda teacher = (DisplayAgenda) Phone.launch();
        ListView notes = teacher.findViewById(R.id.lv_agenda);
        Phone.waitUntil(() -> notes.getAdapter() != null && notes.getAdapter().getCount() == 1);
        assertEquals("Fifth", ((Spinner) teacher.findViewById(R.id.sp_classes)).getSelectedItem().toString());
        assertEquals(2, ((Spinner) teacher.findViewById(R.id.sp_classes)).getCount());
        View note = notes.getAdapter().getView(0, null, notes);
        assertEquals("Science", text(note, R.id.tv_course_name));
        assertEquals("Plants", text(note, R.id.tv_note));
        assertEquals("Draw a leaf", text(note, R.id.tv_home_note));

        UserLocalStore.clear();
        MainActivity student = Phone.logIn("2001", "pw2001");
        Phone.open(student, R.id.nav_agenda);
        ListView agenda = student.findViewById(R.id.lv_agenda);
        Phone.waitUntil(() -> agenda.getAdapter() != null && agenda.getVisibility() == View.VISIBLE);
        assertEquals("Plants", text(agenda.getAdapter().getView(0, null, agenda), R.id.tv_note));

        Outcome<String> deleted = new Outcome<>();
        service.deleteAgenda(id, deleted);
        assertEquals("deleted", deleted.result());
        Outcome<List<FullAgendaModel>> left = new Outcome<>();
        service.getAgenda("5", today, left);
        assertTrue(left.result().isEmpty());
    }

    @Test
    public void teacherLoginAndTheYearsClassesAndCoursesAnswerFromTheSchoolData() throws Exception {
        Outcome<LoginResponse> right = new Outcome<>();
        service.loginTeacher(new LoginRequest("hala", "pwhala"), right);
        assertTrue(right.result().isAuth());
        assertEquals("31", right.result().getTeacherId());
        assertEquals("Hala Nasser", right.result().getTeacherName());
        Outcome<LoginResponse> wrong = new Outcome<>();
        service.loginTeacher(new LoginRequest("hala", "nope"), wrong);
        assertFalse(wrong.result().isAuth());

        Outcome<List<ClassInfo>> classes = new Outcome<>();
        service.getClassesByYear(DateTimeUtils.getCurrentYear(), classes);
        assertEquals(2, classes.result().size());
        assertEquals("6", classes.result().get(1).getId());
        assertEquals("Sixth", classes.result().get(1).getName());
        Outcome<List<CourseInfo>> courses = new Outcome<>();
        service.getCoursesByYear(DateTimeUtils.getCurrentYear(), courses);
        assertEquals("Math", courses.result().get(0).getName());
        assertEquals("2", courses.result().get(1).getId());
    }

    @Test
    public void answersReachTheirOwnCallbackOutcome() throws Exception {
        Outcome<String> unknown = new Outcome<>();
        service.deleteAgenda("404", unknown);
        unknown.waitForIt();
        assertEquals(404, unknown.error.getCode());
        assertEquals("Agenda note not found", unknown.error.getMessage());

        HttpServer broken = Phone.startBrokenServer(502, "<html>Server error</html>");
        Outcome<List<FullAgendaModel>> unreadable = new Outcome<>();
        ClientServiceHelper.initializeService().getAgenda("5", today, unreadable); // a new client, not the pooled connection
        unreadable.waitForIt();
        broken.stop(0);
        assertEquals(-1, unreadable.error.getCode());
        assertEquals("Server not found", unreadable.error.getMessage());

        broken = Phone.startBrokenServer(500, "");
        Outcome<String> empty = new Outcome<>();
        ClientServiceHelper.initializeService().deleteAgenda("1", empty);
        empty.waitForIt();
        broken.stop(0);
        assertEquals(-1, empty.error.getCode()); // an empty error body still gives a message

        Outcome<List<ClassInfo>> nothing = new Outcome<>();
        ClientServiceHelper.initializeService().getClassesByYear("2026", nothing);
        nothing.waitForIt();
        assertTrue(nothing.noConnection);
        assertNull(nothing.error);
    }

    @Test
    public void teacherScreenSaysWhenNothingAnswers() throws Exception {
        backend.stop();
        UserLocalStore.setTeacher(true);
        UserLocalStore.updateLoginState(true);
        DisplayAgenda teacher = (DisplayAgenda) Phone.launch();
        TextView status = teacher.findViewById(R.id.tv_loading);
        Phone.waitUntil(() -> teacher.getString(R.string.check_internet_connection).equals(status.getText().toString()));
    }

    @Test
    public void dateTimeUtilsGiveTodayAndParseAndFormatDates() {
        assertEquals(today, DateTimeUtils.getCurrentDate());
        assertEquals(today.substring(0, 4), DateTimeUtils.getCurrentYear());
        Date parsed = DateTimeUtils.parseDate("2026-01-05", DateTimeUtils.DATE_FORMAT);
        assertEquals("2026-01-05", DateTimeUtils.getFormattedDateTime(parsed));
        assertNull(DateTimeUtils.parseDate("05/01/2026", DateTimeUtils.DATE_FORMAT));
        assertEquals(86400000, DateTimeUtils.byDays(1));
    }

    /** Records which of GenericCallback's three outcomes an answer reached. */
    private static class Outcome<T> extends GenericCallback<T> {
        T response;
        ErrorMessage error;
        boolean noConnection, done;

        @Override
        public void onResponseResult(T response) {
            this.response = response;
            done = true;
        }

        @Override
        public void onGenericError(ErrorMessage errorMessage) {
            error = errorMessage;
            done = true;
        }

        @Override
        public void onInternetConnectionFailure() {
            noConnection = true;
            done = true;
        }

        void waitForIt() throws Exception {
            Phone.waitUntil(() -> done);
        }

        T result() throws Exception {
            waitForIt();
            assertNull(error);
            assertFalse(noConnection);
            return response;
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
