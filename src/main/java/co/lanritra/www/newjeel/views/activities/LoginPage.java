/*
 * Shows the login form, sends the typed id and password as a JSON body to the login endpoint, and
 * handles the reply in a callback. On a reply whose "auth" is true, it stores the student, the
 * admin flag and the logged-in state in UserLocalStore, then opens MainActivity. The progress
 * dialog is created in loginAction and dismissed in that callback, so the two share the
 * progressDialog field. Pressing back exits the app instead of returning to an earlier screen.
 */
package co.lanritra.www.newjeel.views.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import co.lanritra.www.newjeel.R;
import co.lanritra.www.newjeel.app.SchoolApp;
import co.lanritra.www.newjeel.chat.ChatReferences;
import co.lanritra.www.newjeel.data.UserLocalStore;
import co.lanritra.www.newjeel.model.student.Student;
import co.lanritra.www.newjeel.server.PostRequest;
import co.lanritra.www.newjeel.server.ServerResponse;
import co.lanritra.www.newjeel.utils.AppUtils;

import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPage extends AppCompatActivity {

    private ProgressDialog progressDialog;
    EditText et_password = null, et_user_id;
    Button btn_login = null;
    TextView tv_teacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        tv_teacher = (TextView) findViewById(R.id.tv_teacher);
        et_user_id = (EditText) findViewById(R.id.et_user_id);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginAction();

            }
        });

        // The teacher link is found and then hidden right away, so it never shows on this screen.
        tv_teacher.setVisibility(View.GONE);

        // The current Firebase registration token is fetched only to be logged; nothing else in
        // this class uses it.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        SchoolApp.log("Token: "+refreshedToken);
    }


    /**
     * Each tap builds a fresh request body and a fresh dialog, replacing the field, then hands the
     * body and a reply handler to PostRequest.
     */
    public void loginAction() {
        JSONObject object = new JSONObject();

        // With literal keys and text values put does not throw here; the catch is there for the
        // checked exception.
        try {
            object.put("userid", et_user_id.getText());
            object.put("password", et_password.getText());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(SchoolApp.getInstance().getApplicationContext().getString(R.string.loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        new PostRequest("http://203.0.113.10/BackEndJeel/mobile/mobile_login.php", new ServerResponse() {
            @Override
            public void getServerResponse(String response) {
                // Dismissed before any branching, so the spinner goes away on every outcome,
                // including a null reply and a parse failure.
                progressDialog.dismiss();
                if (response != null) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // The Student is built before "auth" is checked, so a reply lacking
                        // student_id, an integer class or username lands in the catch and shows
                        // the incorrect id/password toast.
                        Student student = new Student(obj.getString("student_id"), obj.getInt("class"), obj.getString("username"));
                        if (obj.getBoolean("auth")) {
                            UserLocalStore.storeUserData(student);
                            // the user id 9999 is the admin account
                            UserLocalStore.LoginAsAdmin(et_user_id.getText().toString().equals(ChatReferences.CHAT_ADMIN_ID));
                            UserLocalStore.updateLoginState(true);
                            // The user data and login state are stored first because
                            // MainActivity.onCreate reads isLoggedIn, the admin flag and the
                            // stored student as soon as it starts.
                            startActivity(new Intent(LoginPage.this, MainActivity.class));
                        } else {
                            Toast.makeText(LoginPage.this, R.string.incorrect_id_password, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(LoginPage.this, R.string.incorrect_id_password, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A null reply is reported to the user as a connectivity problem rather than a
                    // login failure.
                    Toast.makeText(LoginPage.this, getString(R.string.check_internet_connection), Toast.LENGTH_LONG).show();
                }
            }
        }, object.toString());
    }

        @Override
    public void onBackPressed() {
        AppUtils.exitApp();
    }

}
