/*
 * Announcement value filled in place from a JSON object, then read through getters only.
 */
package co.lanritra.www.newjeel.model.announcement;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One announcement of the school: a title, a date and its text.
 */
public class AnnouncementRecord
{
    private String title;
    private String date;
    private String text;

    /**
     * Reads all three keys with getString, so a missing key throws JSONException after the earlier
     * fields were already overwritten. It returns this, so creating and parsing fit in one
     * expression, and the date stays the text the server sent.
     */
    public AnnouncementRecord fromJson(JSONObject obj) throws JSONException
    {
        title = obj.getString("title");
        date = obj.getString("date");
        text = obj.getString("text");
        return this;
    }

    public String getTitle ()
    {
        return title;
    }

    public String getDate ()
    {
        return date;
    }

    public String getText ()
    {
        return text;
    }

    @Override
    public String toString ()
    {
        return "AnnouncementRecord{" +
                "title='" + title + '\'' +
                ", date='" + date + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
