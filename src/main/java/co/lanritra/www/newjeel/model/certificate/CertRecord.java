/*
 * Holds one course's row on a grade certificate: a course name and eight grade strings at fixed
 * positions. fromJson fills the positions from keys m1, m2, m3, half, m4, m5, final1 and final2,
 * indexes 0 to 7. getTitlesRecord builds a header row in that same order from localized strings,
 * so a table can show it above the data rows. Grades stay strings and are never parsed as numbers.
 */
package co.lanritra.www.newjeel.model.certificate;

import android.content.Context;

import co.lanritra.www.newjeel.R;
import co.lanritra.www.newjeel.app.SchoolApp;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class CertRecord
{
    private String courseName;

    /**
     * Starts as eight nulls; the two-argument constructor and setGrades replace it with the array
     * they are given.
     */
    private String grades[] = new String[8];

    public CertRecord()
    {
    }

    public CertRecord(String courseName, String[] grades)
    {
        this.courseName = courseName;
        // Keeps a reference to the caller's array, so later changes to that array show up here.
        this.grades = grades;
    }

    /**
     * Writes into the current array, so after setGrades with fewer than eight slots, fromJson
     * throws ArrayIndexOutOfBoundsException; a missing key throws JSONException and leaves earlier
     * slots filled.
     */
    public CertRecord fromJson(JSONObject obj) throws JSONException
    {
        setCourseName(obj.getString("course_name"));
        setGradeAtIndex(obj.getString("m1"), 0);
        setGradeAtIndex(obj.getString("m2"), 1);
        setGradeAtIndex(obj.getString("m3"), 2);
        setGradeAtIndex(obj.getString("half"), 3);
        setGradeAtIndex(obj.getString("m4"), 4);
        setGradeAtIndex(obj.getString("m5"), 5);
        setGradeAtIndex(obj.getString("final1"), 6);
        setGradeAtIndex(obj.getString("final2"), 7);

        return this;
    }

    /**
     * Each call builds a new header row, with the subject label as the course name and eight
     * period labels whose positions match the indexes used by fromJson.
     */
    public static CertRecord getTitlesRecord()
    {
        Context mContext = SchoolApp.getInstance().getApplicationContext();
        String courseName = mContext.getString(R.string.subject);
        String[] gradesTitles = {mContext.getString(R.string.month_1), mContext.getString(R.string.month_2),
                mContext.getString(R.string.month_3), mContext.getString(R.string.semi_final), mContext.getString(R.string.month_4),
                mContext.getString(R.string.month_5), mContext.getString(R.string.final_grade), mContext.getString(R.string.final_grade2)};
        return new CertRecord(courseName, gradesTitles);
    }

    public String getCourseName()
    {
        return courseName;
    }

    public void setCourseName(String courseName)
    {
        this.courseName = courseName;
    }

    /**
     * Index must be 0 to 7 for an array built here.
     */
    public String getGradeAtIndex(int index)
    {
        return grades[index];
    }

    public void setGradeAtIndex(String grade, int index)
    {
        this.grades[index] = grade;
    }

    public String[] getGrades()
    {
        return grades;
    }

    public void setGrades(String[] grades)
    {
        this.grades = grades;
    }

    @Override
    public String toString()
    {
        return "CertRecord{" +
                "Course_Name='" + courseName + '\'' +
                ", Grades=" + Arrays.toString(grades) +
                '}';
    }
}
