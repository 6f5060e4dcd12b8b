/*
 * Shows timetable records as a table, switching between a text line for loading or messages and
 * the table itself. onCreateView inflates the layout into the view field, binds both widgets, then
 * passes the fragment to Operations as its TimeTableView and starts the timetable request. The
 * callbacks below only change visibility and contents, so they depend on onCreateView having run
 * first.
 */
package co.lanritra.www.newjeel.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import co.lanritra.www.newjeel.R;
import co.lanritra.www.newjeel.controller.operations.Operations;
import co.lanritra.www.newjeel.model.timetable.TimeTableRecord;
import co.lanritra.www.newjeel.utils.TableUtils;
import co.lanritra.www.newjeel.views.interfaces.TimeTableView;

import java.util.ArrayList;

public class TimeTableFragment extends Fragment implements TimeTableView {

    private View view;
    private TextView tv_loading;
    private TableLayout tl_time_table;

    public TimeTableFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_time_table, container, false);

        tl_time_table  = (TableLayout) view.findViewById(R.id.tl_time_table);
        tv_loading = (TextView) view.findViewById(R.id.tv_loading);

        // Operations is a local here, so each onCreateView call starts a fresh request, including
        // each time the view is recreated.
        Operations mOperations = new Operations(this);
        mOperations.onTimeTableReceived();

        return view;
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
    public void onTimeTableDataLoaded(ArrayList<TimeTableRecord> mTimeTableRecordList) {
        tv_loading.setVisibility(View.GONE);
        tl_time_table.setVisibility(View.VISIBLE);

        // Clearing first keeps a repeated load from adding duplicate rows. The header comes from
        // TimeTableRecord.getTitlesRecord() with the true flag, then one row per record follows
        // with false and its list index, so an empty list leaves only the header.
        tl_time_table.removeAllViews();
        tl_time_table.addView(TableUtils.addTimeTableRow(TimeTableRecord.getTitlesRecord(), true, 1));

        for(int i = 0 ; i < mTimeTableRecordList.size(); i++){
            tl_time_table.addView(TableUtils.addTimeTableRow(mTimeTableRecordList.get(i), false, i));
        }
    }

    @Override
    public void onInternetConnectionFailure() {
        // The table's visibility is left unchanged here; only onTruncatedData hides it.
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.check_internet_connection);
    }

    @Override
    public void onEmptyResponse() {
        // Shows the no-schedule message and leaves the table's visibility as it was.
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.no_schedule_found);
    }

    @Override
    public void onTruncatedData() {
        tl_time_table.setVisibility(View.GONE);
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.problem_fetching_data);
    }

}
