/*
 * Shows the homework agenda for one date, starting with today. onCreateView shows the current
 * date, wires the date button to a picker and requests that day's agenda through Operations. A
 * picked date comes back through onDatePicked, which shows it, resets the screen to loading and
 * asks Operations for that date's agenda. Each AgendaView callback then switches between the list,
 * the loading text and the no-homework panel.
 */
package co.lanritra.www.newjeel.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import co.lanritra.www.newjeel.R;
import co.lanritra.www.newjeel.controller.datetime.DateTimePickerUtils;
import co.lanritra.www.newjeel.controller.datetime.DateTimePickerUtilsImpl;
import co.lanritra.www.newjeel.controller.operations.Operations;
import co.lanritra.www.newjeel.utils.DateUtils;
import co.lanritra.www.newjeel.views.adapters.AgendaAdapter;
import co.lanritra.www.newjeel.views.interfaces.AgendaView;
import co.lanritra.www.newjeel.views.interfaces.DateTimeView;

public class AgendaFragment extends Fragment implements AgendaView, DateTimeView {

    private View view;
    private ListView lv_agenda;
    private TextView tv_date, tv_loading;
    private ImageButton ib_select_date;
    /**
     * The picker is only read inside the click handler, so assigning it after the listener is set
     * still works.
     */
    private DateTimePickerUtils mDateTimePickerUtils;
    private LinearLayout ll_no_homework;
    /**
     * Operations is kept in a field because onDatePicked reuses the same instance for every later
     * request.
     */
    private Operations mOperations;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_agenda, container, false);
        ib_select_date = (ImageButton) view.findViewById(R.id.ib_select_date);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        lv_agenda = (ListView) view.findViewById(R.id.lv_agenda);
        ll_no_homework = (LinearLayout) view.findViewById(R.id.ll_no_homework);
        ll_no_homework.setVisibility(View.GONE);
        // The label and the first request call getCurrentDate separately, so they show and fetch
        // the same day.
        tv_date.setText(DateUtils.getCurrentDate());
        ib_select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment passes itself to DateTimePickerUtilsImpl as its DateTimeView, and
                // onDatePicked on this fragment receives the chosen date.
                mDateTimePickerUtils.showDatePickerDialog(getContext(), null);
            }
        });
        mOperations = new Operations(this);
        mDateTimePickerUtils = new DateTimePickerUtilsImpl(this);
        mOperations.onAgendaReceived(DateUtils.getCurrentDate());
        return view;
    }

    @Override
    public void onAgendaLoaded(AgendaAdapter mAgendaAdapter) {
        // The loading text and the empty panel are hidden before the adapter is attached, so a
        // result replaces any earlier state.
        tv_loading.setVisibility(View.GONE);
        ll_no_homework.setVisibility(View.GONE);
        lv_agenda.setVisibility(View.VISIBLE);
        lv_agenda.setAdapter(mAgendaAdapter);
    }

    @Override
    public void onInternetConnectionFailure() {
        // Only the loading text changes; the list and the panel keep their current visibility.
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.check_internet_connection);
    }

    @Override
    public void onEmptyResponse() {
        // A date with no homework shows the panel alone.
        lv_agenda.setVisibility(View.GONE);
        tv_loading.setVisibility(View.GONE);
        ll_no_homework.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTruncatedData() {
        // The loading text is reused for the fetch error, and the list is hidden.
        lv_agenda.setVisibility(View.GONE);
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.problem_fetching_data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDatePicked(String chosenDate, String fullDate) {
        // The label shows the chosen date and the request uses the same string, so the displayed
        // day matches what is fetched.
        tv_date.setText(chosenDate);
        tv_loading.setText(R.string.loading);
        mOperations.onAgendaReceived(chosenDate);
        // Until a callback arrives, only the loading text is visible, so the previous date's rows
        // and panel do not stay on screen.
        tv_loading.setVisibility(View.VISIBLE);
        lv_agenda.setVisibility(View.GONE);
        ll_no_homework.setVisibility(View.GONE);
    }
}
