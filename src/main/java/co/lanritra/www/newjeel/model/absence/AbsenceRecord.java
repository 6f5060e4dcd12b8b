/*
 * Holds one absence entry, a date string and a reason string, filled from a JSON object by
 * fromJson.
 */
package co.lanritra.www.newjeel.model.absence;

import org.json.JSONException;
import org.json.JSONObject;

public class AbsenceRecord
{
    private String absenceDate;
    private String absenceReason;

    /**
     * Fills this instance and returns it, so new AbsenceRecord().fromJson(obj) works in one
     * expression; a missing key throws JSONException, and if the date was already set it stays
     * set.
     */
    public AbsenceRecord fromJson (JSONObject obj) throws JSONException
    {
        setAbsenceDate(obj.getString("absence_date"));
        setAbsenceReason(obj.getString("reason"));
        return this;
    }

    public String getAbsenceDate ()
    {
        return absenceDate;
    }

    public void setAbsenceDate (String absenceDate)
    {
        this.absenceDate = absenceDate;
    }

    public String getAbsenceReason ()
    {
        return absenceReason;
    }

    public void setAbsenceReason (String absenceReason)
    {
        this.absenceReason = absenceReason;
    }

    @Override
    public String toString ()
    {
        return "AbsenceRecord{" +
                "absenceDate='" + absenceDate + '\'' +
                ", absenceReason='" + absenceReason + '\'' +
                '}';
    }
}
