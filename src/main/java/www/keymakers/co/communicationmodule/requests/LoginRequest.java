/*
 * Request body with a username and a password, written under those two names.
 */
package www.keymakers.co.communicationmodule.requests;

public class LoginRequest
{
    private String username;
    private String password;

    public LoginRequest(String username, String password)
    {
        this.username = username;
        this.password = password;
    }
}
