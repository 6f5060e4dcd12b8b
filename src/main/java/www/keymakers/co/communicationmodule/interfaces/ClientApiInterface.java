/*
 * Declares the backend endpoints as a Retrofit service. Every operation is a POST whose body is
 * the @Body object, serialized by whatever converter the Retrofit instance uses. Each response is
 * decoded into the type inside its Call.
 */
package www.keymakers.co.communicationmodule.interfaces;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import www.keymakers.co.communicationmodule.models.AgendaModel;
import www.keymakers.co.communicationmodule.models.ClassInfo;
import www.keymakers.co.communicationmodule.models.CourseInfo;
import www.keymakers.co.communicationmodule.models.FullAgendaModel;
import www.keymakers.co.communicationmodule.requests.ClassYearRequest;
import www.keymakers.co.communicationmodule.requests.DeleteAgendaRequest;
import www.keymakers.co.communicationmodule.requests.GetAgendaRequest;
import www.keymakers.co.communicationmodule.requests.LoginRequest;
import www.keymakers.co.communicationmodule.responses.LoginResponse;

public interface ClientApiInterface
{
    String BASE_URL = "http://203.0.113.10/BackEndJeel/mobile/";

    @POST("getCoursePerYear.php")
    Call<List<CourseInfo>> getCoursesByYear(@Body ClassYearRequest classYearRequest);

    @POST("getClassPerYear.php")
    Call<List<ClassInfo>> getClassesByYear(@Body ClassYearRequest classYearRequest);

    /**
     * addAgenda and delAgenda return the response body as a plain String rather than a model.
     */
    @POST("addAgendaNote.php")
    Call<String> addAgenda(@Body AgendaModel mAgenda);

    @POST("getAgendaNote.php")
    Call<List<FullAgendaModel>> getAgenda(@Body GetAgendaRequest mGetAgenda);

    @POST("teacher_login.php")
    Call<LoginResponse> login(@Body LoginRequest lr);

    @POST("delAgendaNote.php")
    Call<String> delAgenda(@Body DeleteAgendaRequest deleteAgendaRequest);

}
