package co.lanritra.www.newjeel.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static date helpers built on SimpleDateFormat in the default locale and time zone; each call
 * makes its own formatter.
 */
public class DateUtils {

    /**
     * Turns "2018/03/05" into "March 5, 2018"; month names follow the default locale.
     */
    public static String convertDateFormat(String sDate){
        String sFormattedDate = "";
        try {
            SimpleDateFormat dt = new SimpleDateFormat("yyyy/MM/dd");
            Date date = dt.parse(sDate);
            SimpleDateFormat dt1 = new SimpleDateFormat("MMMM d, yyyy");
            sFormattedDate = dt1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return sFormattedDate;
    }

    /**
     * Returns today as "yyyy-MM-dd", for example "2018-03-05".
     */
    public static String getCurrentDate(){
        // Create a DateFormatter object for displaying date in specified format, in English
        // digits whatever the default locale is.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Get the Date corresponding to the current timestamp.
        Date date = new Date(System.currentTimeMillis());

        return df.format(date);
    }

    /**
     * Expects epoch milliseconds as decimal text, so "0" formats as January 1, 1970 shifted to the
     * local zone; a non-numeric string throws NumberFormatException.
     */
    public static String getCurrentDateStringFormat(String sTimestamp){

        // Get the Timestamp
        long date      = Long.parseLong(sTimestamp);

        // Create a Date object from the timestamp
        Date dateObj = new Date(date);

        // Create a DateFormatter object for displaying date in specified format.
        DateFormat df = new SimpleDateFormat("MMMM d, yyyy");

        return df.format(dateObj);
    }

    public static String getCurrentDateStringFormat(){
        // Create a DateFormatter object for displaying date in specified format.
        DateFormat df = new SimpleDateFormat("MMMM d, yyyy");
        // Get the Date corresponding to the current timestamp.
        Date date = new Date(System.currentTimeMillis());

        return df.format(date);
    }

    /**
     * True only when the given moment is strictly after now; an equal millisecond counts as past.
     */
    public static boolean dateIsNotInPast(String sDate, String sTime){
        // Get the timestamp of the given date and time.
        long lAppDate = Long.valueOf(DateUtils.convertStringDatetimeToTimestamp(sDate, sTime));

        // Get the date now.
        long currentTime = System.currentTimeMillis();

        return lAppDate > currentTime;
    }

    public static String getCurrentYear(){
        // Create a DateFormatter object for displaying date in specified format.
        DateFormat df = new SimpleDateFormat("yyyy");
        // Get the Date corresponding to the current timestamp.
        Date date = new Date(System.currentTimeMillis());

        return df.format(date);
    }

    /**
     * Parses "yyyy-MM-dd" at local midnight into epoch milliseconds as text; returns null when
     * parsing fails.
     */
    public static String convertStringDateToTimestamp(String sDate){
        String sTimestamp = null;
        try {
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = formatter.parse(sDate);
            sTimestamp = date.getTime()+"";
        }catch (ParseException e){
            e.printStackTrace();
        }
        return sTimestamp;
    }

    /**
     * Joins date and time with one space, so sTime must be 24-hour "HH:mm", for example
     * "2018-03-05" and "14:30".
     */
    public static String convertStringDatetimeToTimestamp(String sDate, String sTime){
        String sTimestamp = null;
        try {
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = formatter.parse(sDate+" "+sTime);
            sTimestamp = date.getTime()+"";
        }catch (ParseException e){
            e.printStackTrace();
        }
        return sTimestamp;
    }
}
