/*
 * Turns a list of agenda records into ListView rows, one row per record, showing its course name,
 * note and home note. The list passed to the constructor is kept as given, and getCount, getItem
 * and getView all read from it.
 */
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
import co.lanritra.www.newjeel.model.agenda.AgendaRecord;

import java.util.List;

public class AgendaAdapter extends BaseAdapter {

    public View customView;
    public Context context =  SchoolApp.getInstance().getApplicationContext();
    private List<AgendaRecord> mAgendaRecordList;
    private TextView tv_course_name, tv_note, tv_home_note;

    public AgendaAdapter(List<AgendaRecord> mAgendaRecordList) {
        this.mAgendaRecordList = mAgendaRecordList;
    }

    @Override
    public int getCount() {
        return mAgendaRecordList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAgendaRecordList != null ? mAgendaRecordList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids do not tell records apart.
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call and convertView is never reused, which is why the
        // view holder lint warning is suppressed; customView and the TextView fields only hold the
        // row built last.
        customView = LayoutInflater.from(context).inflate(R.layout.listview_agenda, parent,false);
        tv_course_name = (TextView) customView.findViewById(R.id.tv_course_name);
        tv_note = (TextView) customView.findViewById(R.id.tv_note);
        tv_home_note = (TextView) customView.findViewById(R.id.tv_home_note);
        // Position comes from the ListView and stays below getCount, so get(position) addresses an
        // existing record.
        tv_course_name.setText(mAgendaRecordList.get(position).getCourseName());
        tv_note.setText(mAgendaRecordList.get(position).getNote());
        tv_home_note.setText(mAgendaRecordList.get(position).getHomeNote());
        return customView;
    }
}
