/*
 * Shows a platform date picker and hands the chosen date back to a DateTimeView as year-month-day
 * text. The listener is built once in the constructor and reused by every dialog. The calendar is
 * also taken then, so the default date is the one current at construction.
 */
package co.lanritra.www.newjeel.controller.datetime;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import co.lanritra.www.newjeel.utils.StringUtils;
import co.lanritra.www.newjeel.views.interfaces.DateTimeView;

import java.util.Calendar;

public class DateTimePickerUtilsImpl implements DateTimePickerUtils {

    private Context mContext;
    private Calendar mCalendar;
    private DatePickerDialog.OnDateSetListener mDateSetListener;
    private DateTimeView mView;

    public DateTimePickerUtilsImpl(DateTimeView mView) {
        this.mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int yearSelected, int monthOfYear, int dayOfMonth) {
                // DatePicker months count from 0, so monthOfYear 0 is written as 01. %d follows
                // the default locale, and the view receives both this string and its
                // convertArNumToEn result.
                String sDate = String.format("%d-%02d-%02d", yearSelected, (monthOfYear + 1), dayOfMonth);
                DateTimePickerUtilsImpl.this.mView
                        .onDatePicked(sDate, StringUtils.convertArNumToEn(sDate));
            }
        };

        this.mView = mView;
        this.mCalendar = Calendar.getInstance();
    }

    @Override
    public void showDatePickerDialog(Context mCtx, String sSelectedDate) {
        mContext = mCtx;

        int iYear, iMonth, iDay;
        // A null string opens on the calendar's date; otherwise the text must hold three
        // dash-separated integers, or the parse throws.
        if (sSelectedDate == null) {
            iYear = mCalendar.get(Calendar.YEAR);
            iMonth = mCalendar.get(Calendar.MONTH);
            iDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        } else {
            String[] aDate = sSelectedDate.split("-");
            iYear = Integer.parseInt(aDate[0]);
            // Turns the stored 1-based month back into the picker's 0-based one.
            iMonth = Integer.parseInt(aDate[1]) - 1;
            iDay = Integer.parseInt(aDate[2]);
        }

        DatePickerDialog mDatePickerDialog;
        mDatePickerDialog = new DatePickerDialog(mContext, mDateSetListener, iYear, iMonth, iDay);
        mDatePickerDialog.show();
    }
}
