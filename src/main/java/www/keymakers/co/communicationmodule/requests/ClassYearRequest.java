/*
 * Request body holding only a year string.
 */
package www.keymakers.co.communicationmodule.requests;

public class ClassYearRequest
{
    private String year;

    public ClassYearRequest(String year)
    {
        this.year = year;
    }
}
