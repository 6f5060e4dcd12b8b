/*
 * One agenda note as received, with its id, course name, both note texts and date; the date has no
 * getter.
 */
package www.keymakers.co.communicationmodule.models;

import com.google.gson.annotations.SerializedName;

/**
 * An agenda note as the server lists it.
 */
public class FullAgendaModel
{
    private String id;
    /**
     * Gson reads course_name and home_note into these fields.
     */
    @SerializedName("course_name")
    private String courseName;
    private String note;
    @SerializedName("home_note")
    private String homeNote;
    private String date;

    public String getId()
    {
        return id;
    }

    public String getCourseName()
    {
        return courseName;
    }

    public String getNote()
    {
        return note;
    }

    public String getHomeNote()
    {
        return homeNote;
    }
}
