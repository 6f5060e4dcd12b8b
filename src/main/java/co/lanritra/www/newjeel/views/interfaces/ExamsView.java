/*
 * Adds to the shared failure callbacks one that delivers the ExamRecord list.
 */
package co.lanritra.www.newjeel.views.interfaces;

import co.lanritra.www.newjeel.model.exam.ExamRecord;

import java.util.ArrayList;

public interface ExamsView extends ViewHouseKeeping {
    void onExamsDataLoaded(ArrayList<ExamRecord> examList);
}
