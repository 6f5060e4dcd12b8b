/*
 * Shows the student's behavior records as a table built row by row by TableUtils. onCreateView
 * shows the loading text and asks Operations for the records, with this fragment as its
 * BehaviorView. On success the table is rebuilt from scratch: a header row first, then one row per
 * record. Empty and error results reuse the loading text for their messages.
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
import co.lanritra.www.newjeel.model.behavior.BehaviorRecord;
import co.lanritra.www.newjeel.utils.TableUtils;
import co.lanritra.www.newjeel.views.interfaces.BehaviorView;

import java.util.ArrayList;

public class BehaviorFragment extends Fragment implements BehaviorView {

    private View view;
    private TableLayout tl_behavior;
    private TextView tv_loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_behavior, container, false);
        tl_behavior = (TableLayout) view.findViewById(R.id.tl_behavior);
        tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        // The loading text is made visible up front, so it shows until one of the callbacks
        // replaces or hides it.
        tv_loading.setVisibility(View.VISIBLE);
        Operations op = new Operations(this);
        op.onBehaviorReceived();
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
    public void onInternetConnectionFailure() {
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.check_internet_connection);
    }

    @Override
    public void onEmptyResponse() {
        // An empty result reuses the loading text for the message, and the table's visibility is
        // left as it was.
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.no_behavior_report);
    }

    @Override
    public void onTruncatedData() {
        tl_behavior.setVisibility(View.GONE);
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.problem_fetching_data);
    }

    @Override
    public void onBehaviorLoaded(ArrayList<BehaviorRecord> mBehaviorRecordList) {
        tl_behavior.setVisibility(View.VISIBLE);
        tv_loading.setVisibility(View.GONE);
        // Old rows are cleared first, so a repeated load rebuilds the table instead of appending a
        // second copy.
        tl_behavior.removeAllViews();
        // The header row is built with a null record, true and 1, and the loop adds data rows with
        // false and their list index; three records give four rows, a header and then indexes 0, 1
        // and 2.
        tl_behavior.addView(TableUtils.addBehaviorTableRow(null, true, 1));
        for (int i = 0; i < mBehaviorRecordList.size(); i++) {
            tl_behavior.addView(TableUtils.addBehaviorTableRow(
                    mBehaviorRecordList.get(i), false, i));
        }
    }
}
