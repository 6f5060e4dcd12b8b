package www.keymakers.co.communicationmodule.callbacks;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import www.keymakers.co.communicationmodule.exceptions.ErrorMessage;

/**
 * Sends each Retrofit result to exactly one of the three abstract handlers.
 */
public abstract class GenericCallback<T> implements Callback<T> {

    //Override this when you make a Successful Response with status:200 OK
    public abstract void onResponseResult(T response);

    //Override this when you receive an Error Exception with status:404, etc...
    public abstract void onGenericError(ErrorMessage errorMessage);

    //Override this when the Internet connection couldn't be established
    public abstract void onInternetConnectionFailure();

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        // The body is serialized only for printing; the same body object is what gets passed on.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        System.out.println("Gson Response: " + gson.toJson(response.body()));
        System.out.println("Response: " + response.body());
        // Only 2xx responses count as success; anything else goes to the error body parser.
        if(response.isSuccessful()) {
            onResponseResult(response.body());
        } else {
            processErrorBody(response.errorBody());
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        // A transport failure is reported as a lost connection; an answer that could not be
        // converted falls back to code -1, as an unreadable error body does.
        if (t instanceof IOException)
            onInternetConnectionFailure();
        else
            onGenericError(new ErrorMessage().withCode(-1).withMessage("Server not found"));
    }

    private void processErrorBody(ResponseBody errorBody) {
        try {
            // A response body can be read only once, so the parsed message is built from this
            // single string.
            String json = errorBody.string();
            System.out.println("Error Body: " + json);
            ErrorMessage errorMessage = new Gson().fromJson(json, ErrorMessage.class);
            if (errorMessage == null)
                throw new JsonSyntaxException("Empty error body");
            onGenericError(errorMessage);
        } catch (IllegalStateException | IOException | JsonSyntaxException e) {
            System.out.println("Could not parse error message: " + e.getMessage());
            // Any read or parse failure, an empty body included, falls back to code -1, so
            // onGenericError always receives a message.
            onGenericError(new ErrorMessage().withCode(-1).withMessage("Server not found"));
            e.printStackTrace();
        }
    }
}
