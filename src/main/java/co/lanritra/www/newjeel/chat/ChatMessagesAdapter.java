/*
 * Turns a list of messages into chat rows. Messages whose sender id equals the stored student's id
 * get the outgoing layout, and all others get the incoming one. Each row shows the message text
 * and how long ago it was sent.
 */
package co.lanritra.www.newjeel.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.lanritra.www.newjeel.R;
import co.lanritra.www.newjeel.app.SchoolApp;
import co.lanritra.www.newjeel.data.UserLocalStore;

import java.util.List;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public class ChatMessagesAdapter extends BaseAdapter {

    /**
     * Needs the application to have been created before the adapter is built.
     */
    public Context context = SchoolApp.getInstance().getApplicationContext();
    private List<MessageModel> messages;
    public View customView;

    private TextView tv_body, tv_date;

    public ChatMessagesAdapter(List<MessageModel> messages){
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages != null ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is not reused; each call inflates a new row of the chosen layout.
        LayoutInflater inflater = LayoutInflater.from(context);

        MessageModel message = messages.get(position);

        // determine if the sent message is to be viewed in the send
        // or receiving layout
        boolean messageIsMine = message.getSenderId().equals(UserLocalStore.getStoredStudent().getStudentId());

        // inflate the correct layout
        customView = inflater.inflate(messageIsMine ?
                R.layout.listview_outgoing_message : R.layout.listview_income_message, parent, false);

        tv_body = (TextView) customView.findViewById(R.id.tv_body);
        tv_date = (TextView) customView.findViewById(R.id.tv_date);

        // Formats the date relative to now in the device language, for example as a few minutes
        // ago.
        PrettyTime prettyTime = new PrettyTime(Locale.getDefault());
        tv_body.setText(message.getMessage());
        tv_date.setText(prettyTime.format(message.getDate()));

        return customView;
    }
}
