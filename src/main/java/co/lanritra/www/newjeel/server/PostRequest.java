/*
 * Sends one JSON POST in the background and passes the response body to a callback on the main
 * thread. The constructor stores the target, body and callback and then starts the task itself, so
 * constructing an instance is the whole call and each instance sends once.
 */
package co.lanritra.www.newjeel.server;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POSTs a JSON body off the main thread as soon as it is built, then hands the answer's body to
 * the ServerResponse on the main thread; null means no answer came.
 */
public class PostRequest extends AsyncTask<Void, Void, String> {

    private String url, jsonBody;
    private ServerResponse serverResponse;

    public PostRequest(String url, ServerResponse serverResponse, String jsonBody) {
        this.url = url;
        this.serverResponse = serverResponse;
        this.jsonBody = jsonBody;
        execute();
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(jsonBody.getBytes("UTF-8"));
            out.close();

            // A status of 400 or above is read from the error stream. getErrorStream may return
            // null, which the loop below treats as an empty body. The status itself is not passed
            // on, so an error page reaches the callback like any other body.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            connection.disconnect();
            return body.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        serverResponse.getServerResponse(response);
    }
}
