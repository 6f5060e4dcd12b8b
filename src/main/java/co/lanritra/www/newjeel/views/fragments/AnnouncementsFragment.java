/*
 * Shows school announcements as a list, an empty-state panel, or a loading or error message.
 * onCreateView finds the views, hides the empty panel and asks Operations for announcements, with
 * this fragment as its AnnouncementView. Unlike the other list screens, the loaded callback
 * receives the raw record list and builds the AnnouncementsAdapter itself. The other callbacks
 * only switch which of the three views is visible and what the loading text says.
 */
package co.lanritra.www.newjeel.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import co.lanritra.www.newjeel.R;
import co.lanritra.www.newjeel.controller.operations.Operations;
import co.lanritra.www.newjeel.model.announcement.AnnouncementRecord;
import co.lanritra.www.newjeel.views.adapters.AnnouncementsAdapter;
import co.lanritra.www.newjeel.views.interfaces.AnnouncementView;

import java.util.ArrayList;

public class AnnouncementsFragment extends Fragment implements AnnouncementView {

    private View view;
    private ListView lv_ann;
    private LinearLayout ll_no_ann;
    private TextView tv_loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_announcements, container, false);
        tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        lv_ann = (ListView) view.findViewById(R.id.lv_ann);
        ll_no_ann = (LinearLayout) view.findViewById(R.id.ll_no_ann);
        // The empty panel starts hidden, so only the layout's loading text is visible until a
        // callback runs.
        ll_no_ann.setVisibility(View.GONE);
        // The request starts after the view lookups, because every callback writes to those
        // fields.
        Operations op = new Operations(this);
        op.onAnnounceReceived();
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
        // Only the loading text changes here; the list and the panel keep whatever visibility they
        // had before.
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.check_internet_connection);
    }

    @Override
    public void onEmptyResponse() {
        // With no announcements, the panel is left as the only visible state.
        lv_ann.setVisibility(View.GONE);
        tv_loading.setVisibility(View.GONE);
        ll_no_ann.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTruncatedData() {
        // The loading text is reused for the fetch error, and the list is hidden.
        lv_ann.setVisibility(View.GONE);
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.problem_fetching_data);
    }

    @Override
    public void onAnnouncementLoaded(ArrayList<AnnouncementRecord> mAnnouncementRecordList) {
        // The other states are hidden before the list is shown, so a later successful load
        // replaces an earlier error or empty state.
        tv_loading.setVisibility(View.GONE);
        ll_no_ann.setVisibility(View.GONE);
        lv_ann.setVisibility(View.VISIBLE);
        // A new adapter is built on each call and wraps the same list that was passed in.
        lv_ann.setAdapter(new AnnouncementsAdapter(mAnnouncementRecordList));
        // Writes the whole record list to the log under the "lanritra" tag.
        Log.i("lanritra", mAnnouncementRecordList.toString());
    }
}
