package co.lanritra.www.newjeel.views.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.lanritra.www.newjeel.R;
import co.lanritra.www.newjeel.app.SchoolApp;
import co.lanritra.www.newjeel.model.absence.AbsenceRecord;

import java.util.List;

/**
 * Row adapter for the absence list; it reads from the list it was given and keeps no copy, so
 * later changes to that list show on the next redraw.
 */
public class AbsencesAdapter extends BaseAdapter {

    public View customView;
    //application context
    public Context context =  SchoolApp.getInstance().getApplicationContext();
    //records shown in the list
    private List<AbsenceRecord> mAbsenceRecordList;
    //holds elements for each repeated view
    private TextView tv_date, tv_reason;

    // created object and set data
    public AbsencesAdapter(List<AbsenceRecord> mAbsenceRecordList) {
        // The list must not be null, because getCount and getView call it without a check.
        this.mAbsenceRecordList = mAbsenceRecordList;
    }

    @Override
    public int getCount() {
        return mAbsenceRecordList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when no list was given; a position outside the list still throws.
        return mAbsenceRecordList != null ? mAbsenceRecordList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    //called by a view to map object and screen
    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //a new row view is inflated every time
        customView = LayoutInflater.from(context).inflate(R.layout.listview_absences, parent,false);
        // These fields point at the row built last, so they stay valid only inside this call.
        tv_date = (TextView) customView.findViewById(R.id.tv_date);
        tv_reason = (TextView) customView.findViewById(R.id.tv_reason);
        //mapped text view and set data
        tv_date.setText(mAbsenceRecordList.get(position).getAbsenceDate());
        // Date and reason are read again for each position, so every row reflects the record at
        // that index.
        tv_reason.setText(mAbsenceRecordList.get(position).getAbsenceReason());
        return customView;
    }
}
