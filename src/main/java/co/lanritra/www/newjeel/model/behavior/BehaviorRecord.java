/*
 * Holds one month's behavior marks as three integers, filled from a JSON object by fromJson. Index
 * 0 holds the edu mark, 1 the clean mark and 2 the behave mark.
 */
package co.lanritra.www.newjeel.model.behavior;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class BehaviorRecord
{
    public static final String BEHAVIOR_FRAGMENT = "BEHAVIOR_FRAGMENT";
    private String month;
    /**
     * Null until fromJson or setBehavior assigns it, so the index methods throw
     * NullPointerException on a fresh instance.
     */
    private int[] behavior;

    /**
     * Each call makes a new three-slot array, so a second call does not share the first call's
     * array; a key that is missing or not an int throws JSONException.
     */
    public BehaviorRecord fromJson(JSONObject obj) throws JSONException
    {
        behavior = new int[3];
        setMonth(obj.getString("month"));
        setBehaviorAtIndex(obj.getInt("edu"), 0);
        setBehaviorAtIndex(obj.getInt("clean"), 1);
        setBehaviorAtIndex(obj.getInt("behave"), 2);
        return this;
    }

    public String getMonth ()
    {
        return month;
    }

    public void setMonth (String month)
    {
        this.month = month;
    }

    /**
     * Valid indexes are 0 to 2 after fromJson; others throw ArrayIndexOutOfBoundsException.
     */
    public int getBehaviorAtIndex (int index){
        return behavior[index];
    }

    public void setBehaviorAtIndex (int grade,int index ){
        this.behavior[index] = grade;
    }

    /**
     * Returns the array itself, so changes made by the caller show up in this record.
     */
    public int[] getBehavior ()
    {
        return behavior;
    }

    public void setBehavior (int[]grade)
    {
        this.behavior = grade;
    }

    @Override
    public String toString ()
    {
        return "BehaviorRecord{" +
                "Month='" + month + '\'' +
                ", Behavior=" + Arrays.toString(behavior) +
                '}';
    }
}
