/*
 * Builds single TableRow views from model records for the timetable, certificate-grade, behavior
 * and exam tables, using the application context. Each builder creates a leading cell plus a fixed
 * number of further cells and gives every cell the same wrap-content params, padding and dark-gray
 * text. Title rows are turned bold in the accent color, and rows with an odd count are shaded. The
 * caller passes the row index and title flag and adds the returned row to its own table; no state
 * is shared between calls.
 */
package co.lanritra.www.newjeel.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import co.lanritra.www.newjeel.R;
import co.lanritra.www.newjeel.app.SchoolApp;
import co.lanritra.www.newjeel.model.behavior.BehaviorRecord;
import co.lanritra.www.newjeel.model.certificate.CertRecord;
import co.lanritra.www.newjeel.model.exam.ExamRecord;
import co.lanritra.www.newjeel.model.timetable.TimeTableRecord;

public class TableUtils {
    /**
     * Produces eight cells: the day, then lectures at indices 0 to 6, so the record must answer
     * getLectureAtIndex for each of those seven indices. A title row still takes its texts from
     * the record, so the header labels come from a record filled with them.
     */
    public static TableRow addTimeTableRow(TimeTableRecord mTimeTable, boolean isTitle, int iRowCount){

        Context mContext = SchoolApp.getInstance().getApplicationContext();

        TableRow mTableRow;
        TextView tv_day;
        TextView[] tv_lectures;

        mTableRow = new TableRow(mContext);
        tv_day = new TextView(mContext);
        tv_lectures = new TextView[7];

        // The same LayoutParams instance is handed to every cell of the row.
        LinearLayout.LayoutParams param = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        tv_day.setLayoutParams(param);
        // setPadding takes pixels, so this is 50 px left and right and 70 px top and bottom
        // whatever the screen density.
        tv_day.setPadding(50, 70, 50, 70);
        tv_day.setTextColor(mContext.getResources().getColor(R.color.grayDark));

        for (int i = 0; i < tv_lectures.length; i++){
            tv_lectures[i] = new TextView(mContext);
            tv_lectures[i].setLayoutParams(param);
            tv_lectures[i].setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_START);
            tv_lectures[i].setPadding(50, 70, 50, 70);
            tv_lectures[i].setTextColor(mContext.getResources().getColor(R.color.grayDark));
        }

        if (isTitle){
            tv_day.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            tv_day.setTypeface(null, Typeface.BOLD);
            for (TextView mView : tv_lectures){
                mView.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                mView.setTypeface(null, Typeface.BOLD);
            }
        }

        // Only a remainder of 1 shades the row. A count of 3 gives 3 % 2 = 1 and is shaded, and a
        // count of 4 gives 0 and is not. A negative odd count gives -1 in Java, so it is left
        // plain as well.
        if ((iRowCount % 2) == 1){
            mTableRow.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryLight));
        }

        tv_day.setText(mTimeTable.getDay());
        mTableRow.addView(tv_day);
        for (int i = 0; i < tv_lectures.length; i++){
            // Cells are added in index order after the day cell, so column i + 1 of the row shows
            // lecture i.
            tv_lectures[i].setText(mTimeTable.getLectureAtIndex(i));
            mTableRow.addView(tv_lectures[i]);
        }

        return mTableRow;
    }

    /**
     * Follows the same pattern with nine cells: the course name, then grades at indices 0 to 7
     * read from the record. Title rows also read from the record.
     */
    public static TableRow addCertificateRow(CertRecord mCertRecord, boolean isTitle, int iRowCount){

        Context mContext = SchoolApp.getInstance().getApplicationContext();

        TableRow mTableRow;
        TextView tv_subject;
        TextView[] tv_grades;

        mTableRow = new TableRow(mContext);
        tv_subject = new TextView(mContext);
        // Changing this length changes both the number of columns and the indices asked of
        // getGradeAtIndex. The header row must be built with the same length for the columns to
        // line up.
        tv_grades = new TextView[8];

        LinearLayout.LayoutParams param = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        tv_subject.setLayoutParams(param);
        tv_subject.setPadding(50, 70, 50, 70);
        tv_subject.setTextColor(mContext.getResources().getColor(R.color.grayDark));

        for (int i = 0; i < tv_grades.length; i++){
            tv_grades[i] = new TextView(mContext);
            tv_grades[i].setLayoutParams(param);
            tv_grades[i].setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_START);
            tv_grades[i].setPadding(50, 70, 50, 70);
            tv_grades[i].setTextColor(mContext.getResources().getColor(R.color.grayDark));
        }

        if (isTitle){
            tv_subject.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            tv_subject.setTypeface(null, Typeface.BOLD);
            for (TextView mView : tv_grades){
                mView.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                mView.setTypeface(null, Typeface.BOLD);
            }
        }

        if ((iRowCount % 2) == 1){
            mTableRow.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryLight));
        }

        tv_subject.setText(mCertRecord.getCourseName());
        mTableRow.addView(tv_subject);
        for (int i = 0; i < tv_grades.length; i++){
            tv_grades[i].setText(mCertRecord.getGradeAtIndex(i));
            mTableRow.addView(tv_grades[i]);
        }

        return mTableRow;
    }

    /**
     * Builds four cells: the month, then three evaluation values. Unlike the other builders, a
     * title row ignores the record and fills its labels from string resources, so only data rows
     * read mBehaviorRecord.
     */
    public static TableRow addBehaviorTableRow(BehaviorRecord mBehaviorRecord, boolean isTitle, int iRowCount){

        Context mContext = SchoolApp.getInstance().getApplicationContext();

        TableRow mTableRow;
        TextView tv_month;
        TextView[] tv_evaluations;

        mTableRow = new TableRow(mContext);
        tv_month = new TextView(mContext);
        tv_evaluations = new TextView[3];

        LinearLayout.LayoutParams param = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        tv_month.setLayoutParams(param);
        tv_month.setPadding(50, 70, 50, 70);
        tv_month.setTextColor(mContext.getResources().getColor(R.color.grayDark));

        for (int i = 0; i < tv_evaluations.length; i++){
            tv_evaluations[i] = new TextView(mContext);
            tv_evaluations[i].setLayoutParams(param);
            tv_evaluations[i].setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_START);
            tv_evaluations[i].setPadding(50, 70, 50, 70);
            tv_evaluations[i].setTextColor(mContext.getResources().getColor(R.color.grayDark));
        }

        if (isTitle){
            tv_month.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            tv_month.setTypeface(null, Typeface.BOLD);
            tv_month.setText(R.string.month);
            mTableRow.addView(tv_month);
            // Header labels are listed in column order. The array must stay as long as
            // tv_evaluations, or the loop below runs past its end.
            String[] titles = new String[]{mContext.getString(R.string.education),
                    mContext.getString(R.string.cleanness), mContext.getString(R.string.behavior)};
            for (int i = 0; i < tv_evaluations.length; i++){
                tv_evaluations[i].setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                tv_evaluations[i].setTypeface(null, Typeface.BOLD);
                tv_evaluations[i].setText(titles[i]);
                mTableRow.addView(tv_evaluations[i]);
            }
        }else{
            // The month abbreviation from the record is expanded through StringUtils.getMonth. A
            // value that method does not know is shown as it is.
            tv_month.setText(StringUtils.getMonth(mBehaviorRecord.getMonth()));
            mTableRow.addView(tv_month);
            for (int i = 0; i < tv_evaluations.length; i++){
                // Appending an empty string turns the value into text, so setText cannot treat it
                // as a resource id if it is numeric.
                tv_evaluations[i].setText(mBehaviorRecord.getBehaviorAtIndex(i) + "");
                mTableRow.addView(tv_evaluations[i]);
            }
        }

        // Shading is applied after the cells here, which does not change the result because only
        // the row background is affected.
        if ((iRowCount % 2) == 1){
            mTableRow.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryLight));
        }

        return mTableRow;
    }

    /**
     * Builds five named cells in fixed column order: type, day of week, date, course name and
     * material. Each is taken from the record, header rows included.
     */
    public static TableRow addExamsRow(ExamRecord mExamRecord, boolean isTitle, int iRowCount){

        Context mContext = SchoolApp.getInstance().getApplicationContext();

        TableRow mTableRow;
        TextView tv_exam_type;
        TextView tv_exam_dow;
        TextView tv_exam_date;
        TextView tv_exam_subject;
        TextView tv_exam_material;

        mTableRow = new TableRow(mContext);
        tv_exam_type = new TextView(mContext);
        tv_exam_dow = new TextView(mContext);
        tv_exam_date = new TextView(mContext);
        tv_exam_subject = new TextView(mContext);
        tv_exam_material= new TextView(mContext);

        // The five cells get identical params, padding and text color, set one by one rather than
        // in a loop.
        LinearLayout.LayoutParams param = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        tv_exam_type.setLayoutParams(param);
        tv_exam_type.setPadding(50, 70, 50, 70);
        tv_exam_type.setTextColor(mContext.getResources().getColor(R.color.grayDark));
        tv_exam_dow.setLayoutParams(param);
        tv_exam_dow.setPadding(50, 70, 50, 70);
        tv_exam_dow.setTextColor(mContext.getResources().getColor(R.color.grayDark));
        tv_exam_date.setLayoutParams(param);
        tv_exam_date.setPadding(50, 70, 50, 70);
        tv_exam_date.setTextColor(mContext.getResources().getColor(R.color.grayDark));
        tv_exam_subject.setLayoutParams(param);
        tv_exam_subject.setPadding(50, 70, 50, 70);
        tv_exam_subject.setTextColor(mContext.getResources().getColor(R.color.grayDark));
        tv_exam_material.setLayoutParams(param);
        tv_exam_material.setPadding(50, 70, 50, 70);
        tv_exam_material.setTextColor(mContext.getResources().getColor(R.color.grayDark));

        if (isTitle){
            tv_exam_type.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            tv_exam_type.setTypeface(null, Typeface.BOLD);
            tv_exam_dow.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            tv_exam_dow.setTypeface(null, Typeface.BOLD);
            tv_exam_date.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            tv_exam_date.setTypeface(null, Typeface.BOLD);
            tv_exam_subject.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            tv_exam_subject.setTypeface(null, Typeface.BOLD);
            tv_exam_material.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            tv_exam_material.setTypeface(null, Typeface.BOLD);
        }

        if ((iRowCount % 2) == 1){
            mTableRow.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryLight));
        }

        // The order of the addView calls sets the column order. A header row built by this method
        // lines up only because it uses the same order.
        tv_exam_type.setText(mExamRecord.getType());
        mTableRow.addView(tv_exam_type);
        tv_exam_dow.setText(mExamRecord.getDayOfWeek());
        mTableRow.addView(tv_exam_dow);
        tv_exam_date.setText(mExamRecord.getDate());
        mTableRow.addView(tv_exam_date);
        tv_exam_subject.setText(mExamRecord.getCourseName());
        mTableRow.addView(tv_exam_subject);
        tv_exam_material.setText(mExamRecord.getMaterial());
        mTableRow.addView(tv_exam_material);

        return mTableRow;
    }
}
