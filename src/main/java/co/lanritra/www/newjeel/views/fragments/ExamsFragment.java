/*
 * Shows exam records as a table, switching between a text line for loading or messages and the
 * table itself. onCreateView binds both views, then hands the fragment to Operations as its
 * ExamsView and starts the exam request. The callbacks below only change visibility and contents,
 * so they depend on onCreateView having bound tv_loading and tl_exams_table first.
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
import co.lanritra.www.newjeel.model.exam.ExamRecord;
import co.lanritra.www.newjeel.utils.TableUtils;
import co.lanritra.www.newjeel.views.interfaces.ExamsView;

import java.util.ArrayList;

public class ExamsFragment extends Fragment implements ExamsView {

    private TextView tv_loading;
    private TableLayout tl_exams_table;

    public ExamsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_exams, container, false);

        tl_exams_table  = (TableLayout) view.findViewById(R.id.tl_exams_table);
        tv_loading = (TextView) view.findViewById(R.id.tv_loading);

        // Operations is a local here, so a new request starts on every onCreateView call,
        // including each time the view is recreated.
        Operations mOperations = new Operations(this);
        mOperations.onExamsReceived();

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
    public void onExamsDataLoaded(ArrayList<ExamRecord> mExamsRecordList) {
        tv_loading.setVisibility(View.GONE);
        tl_exams_table.setVisibility(View.VISIBLE);

        // Clearing first stops a second load from stacking rows on the old ones. The header row
        // comes from ExamRecord.getTitlesRecord() with the true flag, then data rows follow with
        // false and their list index, so an empty list leaves only the header.
        tl_exams_table.removeAllViews();
        tl_exams_table.addView(TableUtils.addExamsRow(ExamRecord.getTitlesRecord(), true, 1));

        for(int i = 0 ; i < mExamsRecordList.size(); i++){
            tl_exams_table.addView(TableUtils.addExamsRow(mExamsRecordList.get(i), false, i));
        }
    }

    @Override
    public void onInternetConnectionFailure() {
        // Only the message is shown here; the table keeps whatever visibility it had, whereas
        // onTruncatedData hides it.
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.check_internet_connection);
    }

    @Override
    public void onEmptyResponse() {
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.no_schedule_found);
    }

    @Override
    public void onTruncatedData() {
        tl_exams_table.setVisibility(View.GONE);
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.problem_fetching_data);
    }
}
