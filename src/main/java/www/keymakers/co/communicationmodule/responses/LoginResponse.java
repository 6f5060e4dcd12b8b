/*
 * Login answer read through getters: the auth flag and, under teacher_id and teacher_name, the
 * teacher's id and name.
 */
package www.keymakers.co.communicationmodule.responses;

import com.google.gson.annotations.SerializedName;

public class LoginResponse
{
    private boolean auth;
    @SerializedName("teacher_id")
    private String teacherId;
    @SerializedName("teacher_name")
    private String teacherName;

    public boolean isAuth()
    {
        return auth;
    }

    public String getTeacherId()
    {
        return teacherId;
    }

    public String getTeacherName()
    {
        return teacherName;
    }
}
