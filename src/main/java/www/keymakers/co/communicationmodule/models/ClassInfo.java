/*
 * A class's id and name, with getters only.
 */
package www.keymakers.co.communicationmodule.models;

public class ClassInfo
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

    @Override
    public String toString()
    {
        // Adapters display this, so a class shows by its name.
        return name;
    }
}
