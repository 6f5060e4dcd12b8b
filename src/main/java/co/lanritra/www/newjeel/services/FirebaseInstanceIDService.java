/*
 * Sends the stored student's id and this device's current Firebase token to the backend. It does
 * so when Firebase reports a new token and whenever UpdateNotificationsToken is called directly,
 * which, being static, needs no service instance.
 */
package co.lanritra.www.newjeel.services;

import co.lanritra.www.newjeel.app.SchoolApp;
import co.lanritra.www.newjeel.data.UserLocalStore;
import co.lanritra.www.newjeel.server.PostRequest;
import co.lanritra.www.newjeel.server.ServerResponse;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the backend told of this device's notification token for the stored student.
 */
public class FirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        UpdateNotificationsToken();
    }

    public static void UpdateNotificationsToken() {
        JSONObject object = new JSONObject();
        try {
            object.put("student_id", UserLocalStore.getStoredStudent().getStudentId());
            object.put("token", FirebaseInstanceId.getInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // PostRequest sends as soon as it is built, off the main thread; the answer, or null when
        // none came, is only logged.
        new PostRequest("http://203.0.113.10/BackEndJeel/mobile/update_token.php", new ServerResponse() {
            @Override
            public void getServerResponse(String response) {
                SchoolApp.log("Token update: " + response);
            }
        }, object.toString());
    }
}
