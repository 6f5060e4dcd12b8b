/*
 * Shows the student's absences as a list, an empty-state panel, or a loading or error message.
 * onCreateView inflates the layout, finds the three views and starts the request through
 * Operations, with this fragment as its AbsencesView. The result comes back through one of the
 * four AbsencesView callbacks. Each callback sets which of the list, the loading text and the
 * empty panel are visible.
 */
package co.lanritra.www.newjeel.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import co.lanritra.www.newjeel.R;
import co.lanritra.www.newjeel.controller.operations.Operations;
import co.lanritra.www.newjeel.views.adapters.AbsencesAdapter;
import co.lanritra.www.newjeel.views.interfaces.AbsencesView;

public class AbsencesFragment extends Fragment implements AbsencesView {

    //root element to fetch elements by id
    private View view;
    //used to display data
    private ListView lv_absences;
    // used to display loading state and errors
    private TextView tv_loading;
    // displayed if no absences exist
    private LinearLayout ll_no_absences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // called to create the fragment view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_absences, container, false);
        tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        lv_absences = (ListView) view.findViewById(R.id.lv_absences);
        ll_no_absences = (LinearLayout) view.findViewById(R.id.ll_no_absences);
        // The empty panel starts hidden, so only the layout's loading text is visible until a
        // callback decides what to show.
        ll_no_absences.setVisibility(View.GONE);
        // The request starts only after all three views are found, because the callbacks write to
        // those fields.
        Operations op = new Operations(this);
        op.onAbsenceDataReceived();
        return view;
    }


    //attached to an activity
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    //detached from an activity
    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onAbsencesLoaded(AbsencesAdapter mAbsencesAdapter) {
        // The other two states are hidden before the list is shown, so a list arriving after an
        // error or an empty reply replaces it.
        ll_no_absences.setVisibility(View.GONE);
        tv_loading.setVisibility(View.GONE);
        lv_absences.setVisibility(View.VISIBLE);
        lv_absences.setAdapter(mAbsencesAdapter);
    }

    @Override
    public void onInternetConnectionFailure() {
        // Only the loading text changes here; the list and the empty panel keep whatever
        // visibility they had.
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.check_internet_connection);
    }

    @Override
    public void onEmptyResponse() {
        // With no records, only the empty panel stays visible.
        lv_absences.setVisibility(View.GONE);
        tv_loading.setVisibility(View.GONE);
        ll_no_absences.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTruncatedData() {
        // The list is hidden and the loading text is reused to show the fetch problem; the empty
        // panel's visibility is left unchanged.
        lv_absences.setVisibility(View.GONE);
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.problem_fetching_data);
    }
}
