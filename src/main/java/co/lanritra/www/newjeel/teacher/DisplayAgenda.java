/*
 * Teacher screen that first fetches the current year's classes into a spinner, then fetches and
 * lists today's agenda notes for each class picked. Both requests go through one
 * ClientServiceHelper and report back through AgendaCallback. Its error handlers write into the
 * same tv_loading view that shows the loading and empty messages. Each agenda answer is copied
 * from FullAgendaModel into AgendaRecord so AgendaAdapter can draw it.
 */
package co.lanritra.www.newjeel.teacher;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import co.lanritra.www.newjeel.R;
import co.lanritra.www.newjeel.model.agenda.AgendaRecord;
import co.lanritra.www.newjeel.views.adapters.AgendaAdapter;

import java.util.ArrayList;
import java.util.List;

import www.keymakers.co.communicationmodule.callbacks.GenericCallback;
import www.keymakers.co.communicationmodule.endpoints.ClientServiceHelper;
import www.keymakers.co.communicationmodule.exceptions.ErrorMessage;
import www.keymakers.co.communicationmodule.models.ClassInfo;
import www.keymakers.co.communicationmodule.models.FullAgendaModel;
import www.keymakers.co.communicationmodule.utils.DateTimeUtils;

/**
 * The teacher's screen: today's agenda notes of the class picked from this year's classes.
 */
public class DisplayAgenda extends AppCompatActivity {

    private Spinner sp_classes;
    private TextView tv_loading;
    private ListView lv_agenda;
    /**
     * Created with the activity and shared by both requests.
     */
    private ClientServiceHelper mServiceHelper = ClientServiceHelper.initializeService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_agenda);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.agenda);

        sp_classes = (Spinner) findViewById(R.id.sp_classes);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        lv_agenda = (ListView) findViewById(R.id.lv_agenda);

        mServiceHelper.getClassesByYear(DateTimeUtils.getCurrentYear(), new AgendaCallback<List<ClassInfo>>() {
            @Override
            public void onResponseResult(final List<ClassInfo> classes) {
                tv_loading.setVisibility(View.GONE);
                // ArrayAdapter shows each ClassInfo by its toString, which is the class name.
                sp_classes.setAdapter(new ArrayAdapter<>(DisplayAgenda.this, android.R.layout.simple_spinner_item, classes));
                // The spinner reports its initial selection once laid out, so the first class's
                // agenda loads without a tap; an empty list selects nothing and loads nothing.
                sp_classes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // classes is the same list handed to the adapter, so the spinner position
                        // indexes it directly.
                        loadAgenda(classes.get(position).getId());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        });
    }

    private void loadAgenda(String classId) {
        // Shows the loading text again, since the previous answer may have hidden the view or
        // replaced its text with a message.
        tv_loading.setText(R.string.loading);
        tv_loading.setVisibility(View.VISIBLE);
        mServiceHelper.getAgenda(classId, DateTimeUtils.getCurrentDate(), new AgendaCallback<List<FullAgendaModel>>() {
            @Override
            public void onResponseResult(List<FullAgendaModel> notes) {
                List<AgendaRecord> records = new ArrayList<>();
                for (FullAgendaModel note : notes) {
                    AgendaRecord record = new AgendaRecord();
                    record.setCourseName(note.getCourseName());
                    record.setNote(note.getNote());
                    record.setHomeNote(note.getHomeNote());
                    records.add(record);
                }
                // tv_loading stays visible with the no-homework text when the class has no notes
                // today.
                if (records.isEmpty()) {
                    tv_loading.setText(R.string.no_homework);
                } else {
                    tv_loading.setVisibility(View.GONE);
                }
                // The adapter is replaced even when empty, so the previous class's notes
                // disappear.
                lv_agenda.setAdapter(new AgendaAdapter(records));
            }
        });
    }

    /**
     * Shows the failures as the student screens do.
     */
    private abstract class AgendaCallback<T> extends GenericCallback<T> {
        @Override
        public void onGenericError(ErrorMessage errorMessage) {
            // Visibility is set as well as the text because a successful answer may have hidden
            // the view.
            tv_loading.setVisibility(View.VISIBLE);
            tv_loading.setText(R.string.problem_fetching_data);
        }

        @Override
        public void onInternetConnectionFailure() {
            tv_loading.setVisibility(View.VISIBLE);
            tv_loading.setText(R.string.check_internet_connection);
        }
    }
}
