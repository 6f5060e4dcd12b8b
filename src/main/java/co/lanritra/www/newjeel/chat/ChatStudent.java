/*
 * Holds one student's chat identity and unseen-message count, as a plain record with public fields
 * and matching accessors. Equality looks only at studentId, while natural ordering looks only at
 * unseenMessagesCount. So two equal students can compare as non-zero, and two different ones as
 * zero.
 */
package co.lanritra.www.newjeel.chat;

import android.support.annotation.NonNull;

public class ChatStudent implements Comparable<ChatStudent>{
    public String studentId;
    public int studentClass;
    public String studentName;
    /**
     * Stays 0 when the three-argument or empty constructor is used.
     */
    public int unseenMessagesCount;

    public ChatStudent(String studentId, int studentClass, String studentName) {
        this.studentId = studentId;
        this.studentClass = studentClass;
        this.studentName = studentName;
    }

    public ChatStudent(String studentId, int studentClass, String studentName, int unseenMessagesCount) {
        this.studentId = studentId;
        this.studentClass = studentClass;
        this.studentName = studentName;
        this.unseenMessagesCount = unseenMessagesCount;
    }

    public ChatStudent() {
    }

    @Override
    public boolean equals(Object obj) {
        // Compares ids alone, so obj must be a ChatStudent and this side's id must be non-null for
        // the cast and call to succeed.
        return this.studentId.equals(((ChatStudent)obj).studentId);
    }

    public int getUnseenMessagesCount() {
        return unseenMessagesCount;
    }

    public void setUnseenMessagesCount(int unseenMessagesCount) {
        this.unseenMessagesCount = unseenMessagesCount;
    }

    public String getStudentHead(){
        // Joins the three identity fields, each followed by a semicolon, so id "S1", class 3 and
        // name "Sam" give "S1;3;Sam;"; the count is left out.
        return studentId +";"+studentClass+";"+studentName+";";
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public int getStudentClass() {
        return studentClass;
    }

    public void setStudentClass(int studentClass) {
        this.studentClass = studentClass;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    @Override
    public String toString() {
        return "ChatStudent{" +
                "studentId='" + studentId + '\'' +
                ", studentClass=" + studentClass +
                ", studentName='" + studentName + '\'' +
                ", unseenMessagesCount=" + unseenMessagesCount +
                '}';
    }

    @Override
    public int compareTo(@NonNull ChatStudent chatStudent) {
        // Orders ascending by unseen count: 2 against 5 returns -1, so sorting puts students with
        // fewer unseen messages first.
        if(this.unseenMessagesCount > chatStudent.unseenMessagesCount){
            return 1;
        } else if(this.unseenMessagesCount < chatStudent.unseenMessagesCount){
            return -1;
        }
        return 0;
    }
}
