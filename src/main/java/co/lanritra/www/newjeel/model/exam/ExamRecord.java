/*
 * Exam row value, built either from a JSON object or from five strings and read through getters
 * only. getTitlesRecord builds a row of the same shape whose fields are localized column titles,
 * so header and data rows can be drawn the same way.
 */
package co.lanritra.www.newjeel.model.exam;

import android.content.Context;

import co.lanritra.www.newjeel.R;
import co.lanritra.www.newjeel.app.SchoolApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One exam of the class: its type, weekday, date, course and material, in TableUtils.addExamsRow's
 * column order.
 */
public class ExamRecord {
    private String type, dayOfWeek, date, courseName, material;

    /**
     * Leaves every field null until fromJson fills it.
     */
    public ExamRecord() {
    }

    public ExamRecord(String type, String dayOfWeek, String date, String courseName, String material) {
        this.type = type;
        this.dayOfWeek = dayOfWeek;
        this.date = date;
        this.courseName = courseName;
        this.material = material;
    }

    /**
     * JSON keys differ from the field names: day fills dayOfWeek and course_name fills courseName.
     * A missing key throws after the earlier fields were overwritten.
     */
    public ExamRecord fromJson(JSONObject obj) throws JSONException {
        type = obj.getString("type");
        dayOfWeek = obj.getString("day");
        date = obj.getString("date");
        courseName = obj.getString("course_name");
        material = obj.getString("material");
        return this;
    }

    /**
     * Header row: the column titles in the same order as the data rows.
     */
    public static ExamRecord getTitlesRecord() {
        // Takes the application context from SchoolApp, so it needs no Activity but does need the
        // app instance to exist.
        Context mContext = SchoolApp.getInstance().getApplicationContext();
        return new ExamRecord(mContext.getString(R.string.exam_type), mContext.getString(R.string.day_of_week),
                mContext.getString(R.string.exam_date), mContext.getString(R.string.subject),
                mContext.getString(R.string.material));
    }

    public String getType() {
        return type;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public String getDate() {
        return date;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getMaterial() {
        return material;
    }
}
