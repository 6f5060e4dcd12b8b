package www.keymakers.co.communicationmodule.models;

import com.google.gson.annotations.SerializedName;

/**
 * A note a teacher posts for a class and course on a date.
 */
public class AgendaModel
{
    /**
     * The JSON keys are the server's snake_case names. Renaming these fields does not change the
     * body.
     */
    @SerializedName("class_id")
    private String classId;
    @SerializedName("course_id")
    private String courseId;
    /**
     * The date is sent exactly as given. No format is applied here.
     */
    private String date;
    private String note;
    @SerializedName("home_note")
    private String homeNote;

    public AgendaModel(String classId, String courseId, String date, String note, String homeNote)
    {
        this.classId = classId;
        this.courseId = courseId;
        this.date = date;
        this.note = note;
        this.homeNote = homeNote;
    }
}
