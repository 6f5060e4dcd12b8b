/*
 * Request body naming one agenda note by id; Gson writes the field as agenda_id.
 */
package www.keymakers.co.communicationmodule.requests;

import com.google.gson.annotations.SerializedName;

public class DeleteAgendaRequest
{
    @SerializedName("agenda_id")
    private String agendaId;

    public DeleteAgendaRequest(String agendaId)
    {
        this.agendaId = agendaId;
    }
}
