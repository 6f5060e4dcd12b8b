/*
 * Gives callers one method per backend operation. Each method wraps its plain arguments in the
 * matching request object and calls the ClientApiInterface proxy built in the constructor. It then
 * enqueues the call with the caller's GenericCallback, so results arrive through that callback
 * rather than as return values. Instances can be created only through initializeService.
 */
package www.keymakers.co.communicationmodule.endpoints;

import java.util.List;

import www.keymakers.co.communicationmodule.callbacks.GenericCallback;
import www.keymakers.co.communicationmodule.http.HttpClientHelper;
import www.keymakers.co.communicationmodule.interfaces.ClientApiInterface;
import www.keymakers.co.communicationmodule.models.AgendaModel;
import www.keymakers.co.communicationmodule.models.ClassInfo;
import www.keymakers.co.communicationmodule.models.CourseInfo;
import www.keymakers.co.communicationmodule.models.FullAgendaModel;
import www.keymakers.co.communicationmodule.requests.ClassYearRequest;
import www.keymakers.co.communicationmodule.requests.DeleteAgendaRequest;
import www.keymakers.co.communicationmodule.requests.GetAgendaRequest;
import www.keymakers.co.communicationmodule.requests.LoginRequest;
import www.keymakers.co.communicationmodule.responses.LoginResponse;

public class ClientServiceHelper{

    private ClientApiInterface mApiInterface;

    /**
     * Each instance builds its own proxy from the object HttpClientHelper returns for
     * ClientApiInterface.BASE_URL, so endpoint paths resolve against that address.
     */
    private ClientServiceHelper()
    {
        mApiInterface = HttpClientHelper.buildUserEndpointRetrofit(ClientApiInterface.BASE_URL).create(ClientApiInterface.class);
    }

    /**
     * Returns a new instance on every call, so each caller gets a separate proxy and no instance
     * is shared.
     */
    public static ClientServiceHelper initializeService()
    {
        return new ClientServiceHelper();
    }

    public void getCoursesByYear(String classYear, GenericCallback<List<CourseInfo>> listGenericCallback)
    {
        mApiInterface.getCoursesByYear(new ClassYearRequest(classYear)).enqueue(listGenericCallback);
    }

    public void getClassesByYear(String classYear, GenericCallback<List<ClassInfo>> listGenericCallback)
    {
        mApiInterface.getClassesByYear(new ClassYearRequest(classYear)).enqueue(listGenericCallback);
    }

    public void addAgenda(AgendaModel mAgenda, GenericCallback<String> addAgendaCallback)
    {
        mApiInterface.addAgenda(mAgenda).enqueue(addAgendaCallback);
    }

    /**
     * classId and agendaDate go into the request body exactly as given, with no formatting or
     * checks here.
     */
    public void getAgenda(String classId, String agendaDate, GenericCallback<List<FullAgendaModel>> getAgendaCallback)
    {
        mApiInterface.getAgenda(new GetAgendaRequest(classId, agendaDate)).enqueue(getAgendaCallback);
    }

    /**
     * Unlike the other methods, this one takes a request object the caller has already built.
     */
    public void loginTeacher(LoginRequest mRequest, GenericCallback<LoginResponse> callback)
    {
        mApiInterface.login(mRequest).enqueue(callback);
    }

    public void deleteAgenda(String agendaId, GenericCallback<String> delAgenda)
    {
        mApiInterface.delAgenda(new DeleteAgendaRequest(agendaId)).enqueue(delAgenda);
    }
}
