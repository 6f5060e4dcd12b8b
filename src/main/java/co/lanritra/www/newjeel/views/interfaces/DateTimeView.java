package co.lanritra.www.newjeel.views.interfaces;

/**
 * Returns a chosen date as strings; it has none of the error callbacks.
 */
public interface DateTimeView {
    void onDatePicked(String date, String fullDate);
}
