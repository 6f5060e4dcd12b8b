/*
 * Request body of a class and a date; Gson writes the class id under class_id and the date
 * unchanged.
 */
package www.keymakers.co.communicationmodule.requests;

import com.google.gson.annotations.SerializedName;

public class GetAgendaRequest
{
    @SerializedName("class_id")
    private String classId;
    private String date;

    public GetAgendaRequest(String classId, String date)
    {
        this.classId = classId;
        this.date = date;
    }
}
