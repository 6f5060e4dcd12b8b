/*
 * Adds to the shared failure callbacks one that delivers the TimeTableRecord list for display.
 */
package co.lanritra.www.newjeel.views.interfaces;

import co.lanritra.www.newjeel.model.timetable.TimeTableRecord;

import java.util.ArrayList;

public interface TimeTableView extends ViewHouseKeeping {
    void onTimeTableDataLoaded(ArrayList<TimeTableRecord> timeTableList);
}
