/*
 * Normalises user-facing text in two ways: it turns Arabic-Indic digits into ASCII digits, and it
 * maps three-letter English month abbreviations to full month titles read from the app's string
 * resources. The month titles feed the behavior table's month column.
 */
package co.lanritra.www.newjeel.utils;

import co.lanritra.www.newjeel.R;
import co.lanritra.www.newjeel.app.SchoolApp;

public class StringUtils {

    /*Method to replace Arabic numbers with English ones*/
    public static String convertArNumToEn(String sNumbers){
        // A null argument throws a NullPointerException at the first replaceAll. Other characters
        // pass through untouched, so "١٢ May" becomes "12 May".
        String sConverted = sNumbers;

        // Each call rewrites one digit across the whole string. The ten passes are independent, so
        // their order does not change the result.
        sConverted = sConverted.replaceAll("٠", "0");
        sConverted = sConverted.replaceAll("١", "1");
        sConverted = sConverted.replaceAll("٢", "2");
        sConverted = sConverted.replaceAll("٣", "3");
        sConverted = sConverted.replaceAll("٤", "4");
        sConverted = sConverted.replaceAll("٥", "5");
        sConverted = sConverted.replaceAll("٦", "6");
        sConverted = sConverted.replaceAll("٧", "7");
        sConverted = sConverted.replaceAll("٨", "8");
        sConverted = sConverted.replaceAll("٩", "9");

        return sConverted;
    }

    /*Method to convert short month title to full one*/
    public static String getMonth(String month){
        // Matching is exact and case-sensitive. "Jan" maps to the first month title, but "jan" or
        // "January" fall through to the default and come back unchanged. A null month throws when
        // the switch is entered.
        switch(month){
            case "Jan" :
                month = SchoolApp.getInstance().getString(R.string.month_title_1);
                break;
            case "Feb" :
                month = SchoolApp.getInstance().getString(R.string.month_title_2);
                break;
            case "Mar" :
                month = SchoolApp.getInstance().getString(R.string.month_title_3);
                break;
            case "Apr" :
                month = SchoolApp.getInstance().getString(R.string.month_title_4);
                break;
            case "May" :
                month = SchoolApp.getInstance().getString(R.string.month_title_5);
                break;
            case "Jun" :
                month = SchoolApp.getInstance().getString(R.string.month_title_6);
                break;
            case "Jul" :
                month = SchoolApp.getInstance().getString(R.string.month_title_7);
                break;
            case "Aug" :
                month = SchoolApp.getInstance().getString(R.string.month_title_8);
                break;
            case "Sep" :
                month = SchoolApp.getInstance().getString(R.string.month_title_9);
                break;
            case "Oct" :
                month = SchoolApp.getInstance().getString(R.string.month_title_10);
                break;
            case "Nov" :
                month = SchoolApp.getInstance().getString(R.string.month_title_11);
                break;
            case "Dec" :
                month = SchoolApp.getInstance().getString(R.string.month_title_12);
                break;
            // Unknown input is returned as it was passed in, not as an empty string or null.
            default :
                break;
        }

        return month;
    }
}
