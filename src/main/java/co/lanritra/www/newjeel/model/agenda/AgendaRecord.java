/*
 * Holds one agenda entry, a course name, a note and a home note, copied as strings from a JSON
 * object.
 */
package co.lanritra.www.newjeel.model.agenda;

import org.json.JSONException;
import org.json.JSONObject;

public class AgendaRecord
{
    /**
     * Shared name for the agenda screen, in the same form as the fragment names that the
     * notification classes put in the intent extra.
     */
    public static final String AGENDA_FRAGMENT = "AGENDA_FRAGMENT";
    private String courseName;
    private String note;
    private String homeNote;


    /**
     * Reads the three keys in order and returns this for chaining; each key must be present, or
     * JSONException is thrown and the fields read before it keep their values.
     */
    public AgendaRecord fromJson(JSONObject obj) throws JSONException
    {
        setCourseName(obj.getString("course_name"));
        setNote(obj.getString("note"));
        setHomeNote(obj.getString("home_note"));
        return this;
    }


    public String getCourseName ()
    {
        return courseName;
    }

    public void setCourseName (String courseName)
    {
        this.courseName = courseName;
    }

    public String getNote ()
    {
        return note;
    }

    public void setNote (String note)
    {
        this.note = note;
    }

    public String getHomeNote ()
    {
        return homeNote;
    }

    public void setHomeNote (String homeNote)
    {
        this.homeNote = homeNote;
    }

    @Override
    public String toString ()
    {
        return "AgendaRecord{" +
                "courseName='" + courseName + '\'' +
                ", note='" + note + '\'' +
                ", homeNote='" + homeNote + '\'' +
                '}';
    }
}
