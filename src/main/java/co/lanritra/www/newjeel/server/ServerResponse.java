package co.lanritra.www.newjeel.server;

/**
 * Receives the body of a PostRequest answer on the main thread, or null when no answer came.
 */
public interface ServerResponse {
    /**
     * Called once per request. A non-null body may still be an error answer.
     */
    void getServerResponse(String response);
}
