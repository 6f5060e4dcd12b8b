package www.keymakers.co.communicationmodule.exceptions;

/**
 * The error a server answers with outside 2xx, as {"code": ..., "message": ...}.
 */
public class ErrorMessage
{
    private int code;
    private String message;

    /**
     * The setters return this for chaining. An unset code stays 0 and an unset message stays null.
     */
    public ErrorMessage withCode(int code)
    {
        this.code = code;
        return this;
    }

    public ErrorMessage withMessage(String message)
    {
        this.message = message;
        return this;
    }

    public int getCode()
    {
        return code;
    }

    public String getMessage()
    {
        return message;
    }
}
