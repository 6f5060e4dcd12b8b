/*
 * Converts day, hour, minute and second counts to milliseconds, and formats or parses dates with
 * SimpleDateFormat patterns, creating a new formatter on each call.
 */
package www.keymakers.co.communicationmodule.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils
{

    /**
     * These are public and not final, so reassigning them changes what getCurrentYear and
     * getCurrentDate return; getFormattedDateTime uses its own literal pattern instead.
     */
    public static String YEAR_FORMAT = "yyyy";
    public static  String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Each step scales its input and delegates down to bySeconds, for example byDays(2) gives 48
     * hours, then 2880 minutes, 172800 seconds and 172800000 ms. Every step before the last
     * multiplies in int.
     */
    public static long byDays(int days){
        return byHours(days * 24);
    }
    public static long byHours(int hour){
        return byMinutes(hour * 60);
    }
    public static long byMinutes(int min){
        return bySeconds(min * 60);
    }
    public static long bySeconds(int sec){
        return sec * 1000L;
    }

    public static String getCurrentYear()
    {
        DateFormat df = new SimpleDateFormat(YEAR_FORMAT, Locale.getDefault());
        return df.format(System.currentTimeMillis());
    }

    public static String getCurrentDate()
    {
        DateFormat df = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        return df.format(System.currentTimeMillis());
    }

    /**
     * Uses the default locale. On a ParseException it prints the stack trace and returns null, so
     * callers must check for null.
     */
    public static Date parseDate(String date, String format)
    {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date1 = null;
        try
        {
            date1=formatter.parse(date);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return date1;
    }

    public static String getFormattedDateTime(Date date)
    {
        DateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(date);
    }

}
