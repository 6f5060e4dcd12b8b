/*
 * Holds the current student's id, class and name, plus a date stamp, in static fields. Every
 * instance reads and writes this one shared state. Building an instance replaces all of it and
 * stamps the date. getDataAsJSON turns id, class and date into a request-style JSON object.
 */
package co.lanritra.www.newjeel.model.student;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Student {

    /**
     * Static: a second Student replaces the first one's values for all holders of either instance.
     */
    public static String studentId;
    public static int studentClass;
    public static String studentName;
    private static String date;

    public Student(String id, int myclass, String name) {
        Student.studentId = id;
        Student.studentClass = myclass;
        Student.studentName = name;
        // Formats today's date in the device's default time zone, as four-digit year, month and
        // day joined by hyphens.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        setDate(df.format(Calendar.getInstance().getTime()));
    }

    /**
     * If put throws, the exception is only printed and the object is returned without the later
     * keys. In org.json, put with a null studentId or date leaves that key out.
     */
    public JSONObject getDataAsJSON() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("student_id", studentId);
            obj.put("class_id", studentClass);
            obj.put("date", getDate());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    public static String getDate() {
        return date;
    }

    public static void setDate(String somedate) {
        date = somedate;
    }


    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        Student.studentId = studentId;
    }

    public int getStudentClass() {
        return studentClass;
    }

    public void setStudentClass(int studentClass) {
        Student.studentClass = studentClass;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        Student.studentName = studentName;
    }

}
