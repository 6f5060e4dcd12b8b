/*
 * A course's id and name, exposed through getters only.
 */
package www.keymakers.co.communicationmodule.models;

public class CourseInfo
{
    private String id;
    private String name;

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }
}
