/*
 * Defines the contract for showing a date picker seeded from an optional date string.
 */
package co.lanritra.www.newjeel.controller.datetime;

import android.content.Context;

public interface DateTimePickerUtils {

    void showDatePickerDialog(Context mCtx, String inputDate);

}
