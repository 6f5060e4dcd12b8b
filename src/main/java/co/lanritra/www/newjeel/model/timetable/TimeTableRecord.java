/*
 * Holds one row of a timetable: a day label and seven lecture slots. fromJson fills a row from a
 * JSON object with the keys "day" and "lec01" to "lec07". getTitlesRecord builds a header row from
 * localized strings, with the same shape as the data rows. Slots are addressed by index 0 to 6.
 */
package co.lanritra.www.newjeel.model.timetable;

import android.content.Context;

import co.lanritra.www.newjeel.R;
import co.lanritra.www.newjeel.app.SchoolApp;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeTableRecord {
    String[] lectures;
    String day;

    public TimeTableRecord() {
        // Exactly seven slots, matching the seven keys fromJson reads. A row that fromJson fills
        // must have been built with at least this many.
        lectures = new String[7];
    }

    /**
     * Stores the given array itself, so later changes to it by the caller show in this row.
     */
    public TimeTableRecord(String day, String[] lectures) {
        this.day = day;
        this.lectures = lectures;
    }

    /**
     * Key "lecNN" goes to index NN minus 1; for example, "lec03" fills slot 2. A missing key
     * throws JSONException, and slots already set keep their new values.
     */
    public TimeTableRecord fromJson(JSONObject obj) throws JSONException {
        setDay(obj.getString("day"));
        setLectureAtIndex(obj.getString("lec01"), 0);
        setLectureAtIndex(obj.getString("lec02"), 1);
        setLectureAtIndex(obj.getString("lec03"), 2);
        setLectureAtIndex(obj.getString("lec04"), 3);
        setLectureAtIndex(obj.getString("lec05"), 4);
        setLectureAtIndex(obj.getString("lec06"), 5);
        setLectureAtIndex(obj.getString("lec07"), 6);
        return this;
    }

    /**
     * Builds a header row, with the "day" label and lecture labels 1 to 7, from application
     * resources. SchoolApp must already be running.
     */
    public static TimeTableRecord getTitlesRecord() {
        Context mContext = SchoolApp.getInstance().getApplicationContext();
        String dayTitle = mContext.getString(R.string.day);
        String[] lectureTitles = new String[]{
                mContext.getString(R.string.lecture_1),
                mContext.getString(R.string.lecture_2),
                mContext.getString(R.string.lecture_3),
                mContext.getString(R.string.lecture_4),
                mContext.getString(R.string.lecture_5),
                mContext.getString(R.string.lecture_6),
                mContext.getString(R.string.lecture_7)
        };

        return new TimeTableRecord(dayTitle, lectureTitles);
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * Returns the internal array, not a copy, so writes to it change this record.
     */
    public String[] getLectures() {
        return lectures;
    }

    public void setLectures(String[] lectures) {
        this.lectures = lectures;
    }

    /**
     * An index outside 0 to 6 for a default-built row throws ArrayIndexOutOfBoundsException.
     */
    public String getLectureAtIndex(int index) {
        return lectures[index];
    }

    public void setLectureAtIndex(String lecture, int index) {
        this.lectures[index] = lecture;
    }

    @Override
    public String toString() {
        return "TimeTableRecord{" +
                "day='" + day + '\'' +
                ", lectures=" + Arrays.toString(lectures) +
                '}';
    }
}
