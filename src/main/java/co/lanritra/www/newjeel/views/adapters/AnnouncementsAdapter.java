/*
 * Turns a list of announcement records into ListView rows, one row per record, showing its title,
 * date and text. The list passed to the constructor is kept as given, and getCount, getItem and
 * getView all read from it.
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
import co.lanritra.www.newjeel.model.announcement.AnnouncementRecord;

import java.util.List;

public class AnnouncementsAdapter extends BaseAdapter {

    public View customView;
    public Context context =  SchoolApp.getInstance().getApplicationContext();
    private List<AnnouncementRecord> mAnnouncementsList;
    private TextView tv_title, tv_date, tv_content;

    public AnnouncementsAdapter(List<AnnouncementRecord> mAgendaRecordList) {
        this.mAnnouncementsList = mAgendaRecordList;
    }

    @Override
    public int getCount() {
        return mAnnouncementsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAnnouncementsList != null ? mAnnouncementsList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids do not tell announcements apart.
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and convertView is ignored, hence the suppressed view
        // holder warning; the fields keep only the most recently built row.
        customView = LayoutInflater.from(context).inflate(R.layout.listview_announcements, parent,false);
        tv_title = (TextView) customView.findViewById(R.id.tv_title);
        tv_date = (TextView) customView.findViewById(R.id.tv_date);
        tv_content = (TextView) customView.findViewById(R.id.tv_content);
        tv_title.setText(mAnnouncementsList.get(position).getTitle());
        tv_date.setText(mAnnouncementsList.get(position).getDate());
        // The content view is filled from getText, while title and date come from their own
        // getters.
        tv_content.setText(mAnnouncementsList.get(position).getText());
        return customView;
    }
}
