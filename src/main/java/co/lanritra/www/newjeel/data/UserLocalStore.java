/*
 * Saves and reads the signed-in user's session in the app's private SharedPreferences file,
 * through static methods that each reopen that file from the SchoolApp application context.
 * Student fields, the login flag, the admin and teacher flags, and the user id and username sit
 * under separate keys, so each is set through its own method. Writes go through apply(), so later
 * reads in the same process see them at once while the disk write finishes in the background.
 * Reads of missing keys fall back to defaults rather than failing, and clear wipes every key
 * together.
 */
package co.lanritra.www.newjeel.data;

import android.content.Context;
import android.content.SharedPreferences;

import co.lanritra.www.newjeel.app.SchoolApp;
import co.lanritra.www.newjeel.model.student.Student;

public class UserLocalStore
{
    /**
     * Every method opens this one file, so renaming it leaves any data already stored under the
     * old name unread.
     */
    private static final String SP_NAME = "appData";

    /**
     * Writes only the three student fields and leaves the login flag alone, so callers also need
     * updateLoginState; a null student throws NullPointerException before anything is written.
     */
    public static void storeUserData(Student mStudent)
    {
        SharedPreferences sharedPreferences = SchoolApp.getInstance()
                                                    .getApplicationContext()
                                                    .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor userLocalDatabaseEditor = sharedPreferences.edit();
        userLocalDatabaseEditor.putString("studentId", mStudent.getStudentId());
        userLocalDatabaseEditor.putInt("studentClass", mStudent.getStudentClass());
        userLocalDatabaseEditor.putString("studentName", mStudent.getStudentName());
        userLocalDatabaseEditor.apply();
    }

    /**
     * Sets the flag that isAdmin reads; it is stored apart from the teacher flag, so both can be
     * true at once.
     */
    public static void LoginAsAdmin(boolean option){
        SharedPreferences sharedPreferences = SchoolApp.getInstance()
                .getApplicationContext()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor userLocalDatabaseEditor = sharedPreferences.edit();
        userLocalDatabaseEditor.putBoolean("isAdmin", option);
        userLocalDatabaseEditor.apply();
    }

    /**
     * Always returns a new Student, never null; with nothing stored it holds id "", class -1 and
     * name "", so callers detect a missing student by those values.
     */
    public static Student getStoredStudent()
    {
        SharedPreferences sharedPreferences = SchoolApp.getInstance()
                                                    .getApplicationContext()
                                                    .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String studentId = sharedPreferences.getString("studentId", "");
        int studentClass = sharedPreferences.getInt("studentClass", -1);
        String studentName = sharedPreferences.getString("studentName", "");
        return new Student(studentId, studentClass, studentName);
    }

    public static boolean isLoggedIn(){
        SharedPreferences sharedPreferences = SchoolApp.getInstance()
                .getApplicationContext()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
       // Only updateLoginState writes this key, so storing a student alone still reads as logged
       // out.
       return sharedPreferences.getBoolean("userLoggedIn" , false);
    }

    public static boolean isAdmin(){
        SharedPreferences sharedPreferences = SchoolApp.getInstance()
                .getApplicationContext()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isAdmin" , false);
    }

    public static void updateLoginState(boolean status) {
        SharedPreferences sharedPreferences = SchoolApp.getInstance()
                .getApplicationContext()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor userLocalDatabaseEditor = sharedPreferences.edit();
        userLocalDatabaseEditor.putBoolean("userLoggedIn", status);
        userLocalDatabaseEditor.apply();
    }
    /**
     * Returns null when unset, unlike getStoredStudent, whose id defaults to an empty string.
     */
    public static String getUserId(){
        return SchoolApp.getInstance()
                .getApplicationContext()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getString("user_id" , null);
    }
    public static void setUserId(String userId){
        SharedPreferences sharedPreferences = SchoolApp.getInstance()
                .getApplicationContext()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("user_id" ,userId );
        editor.apply();
    }

    /**
     * Returns null when no username has been stored.
     */
    public static String getUsername(){
        return SchoolApp.getInstance()
                .getApplicationContext()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getString("username" , null);
    }

    public static void setUsername(String username){
        SharedPreferences sharedPreferences = SchoolApp.getInstance()
                .getApplicationContext()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("username" , username);
        editor.apply();
    }

    public static void setTeacher(boolean state){
        SharedPreferences sharedPreferences = SchoolApp.getInstance()
                .getApplicationContext()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isTeacher" , state);
        editor.apply();
    }

    /**
     * Returns false until setTeacher(true) has been called.
     */
    public static boolean isTeacher(){
        return SchoolApp.getInstance()
                .getApplicationContext()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getBoolean("isTeacher" , false);
    }

    /**
     * Removes every key in the file, so afterwards isLoggedIn, isAdmin and isTeacher return false
     * and getUserId and getUsername return null.
     */
    public static void clear ()
    {
        SharedPreferences sharedPreferences = SchoolApp.getInstance()
                .getApplicationContext()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear().apply();
    }
}
