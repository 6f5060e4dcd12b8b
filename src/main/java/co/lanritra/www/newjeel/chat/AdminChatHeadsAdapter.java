/*
 * Turns a list of chat students into rows for the admin's chat heads list. Each getView call
 * inflates a fresh row and fills in the student's initial, name, id with class, and unseen message
 * label. It then hides the row when its student id repeats the id of the row above it.
 */
package co.lanritra.www.newjeel.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.lanritra.www.newjeel.R;
import co.lanritra.www.newjeel.app.SchoolApp;

import java.util.List;

public class AdminChatHeadsAdapter extends BaseAdapter {

    /**
     * Read when the adapter is built, so the application must already have been created before
     * this runs.
     */
    public Context context = SchoolApp.getInstance().getApplicationContext();
    private List<ChatStudent> students;
    public View customView;

    private LinearLayout ll_container;
    private TextView tv_letter, tv_name, tv_info, tv_unseen;

    public AdminChatHeadsAdapter(List<ChatStudent> students){
        this.students = students;
    }

    @Override
    public int getCount() {
        return students.size();
    }

    @Override
    public Object getItem(int position) {
        return students != null ? students.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is never reused, so every row is inflated anew and the row fields below
        // always point at the last row built.
        customView = LayoutInflater.from(context).inflate(R.layout.listview_student_message, parent, false);

        ll_container = (LinearLayout) customView.findViewById(R.id.ll_container);
        tv_letter = (TextView) customView.findViewById(R.id.tv_letter);
        tv_name = (TextView) customView.findViewById(R.id.tv_name);
        tv_info = (TextView) customView.findViewById(R.id.tv_info);
        tv_unseen = (TextView) customView.findViewById(R.id.tv_unseen);

        ChatStudent student = students.get(position);

        // Takes the first character of the name, so an empty name throws here.
        tv_letter.setText(student.getStudentName().substring(0, 1));
        tv_name.setText(student.getStudentName());
        // For id "12" and class 3, this shows "12 / ", then the level label, then " 3".
        tv_info.setText(String.format("%s / %s %d", student.getStudentId(),
                context.getString(R.string.level), student.getStudentClass()));

        // A row with unseen messages gets the highlight colour and a label such as "(2) " followed
        // by the new messages text; a row with none loses the label entirely.
        if(student.getUnseenMessagesCount() > 0){
            ll_container.setBackgroundColor(context.getResources().getColor(R.color.newMessages));
            tv_unseen.setText(String.format("(%d) %s", student.getUnseenMessagesCount(), context.getString(R.string.new_messages)));
        }else{
            tv_unseen.setVisibility(View.GONE);
        }

        // to avoid duplication in the view
        if(position != 0){
            if(student.getStudentId().equals(students.get(position - 1).getStudentId())){
                ll_container.setVisibility(View.GONE);
            }
        }

        return customView;
    }
}
