/*
 * Mutable holder for one chat message, filled field by field through its setters and read back
 * through its getters; nothing is checked, so any field may stay null.
 */
package co.lanritra.www.newjeel.chat;

import java.util.Date;

/**
 * One chat message as read from newjeel/chat/<studentId>/messages: its text, its sender and when it
 * was sent.
 */
public class MessageModel {
    private String message;
    private String senderId;
    private Date date;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        // String concatenation prints unset fields as null instead of failing, so a half-filled
        // message still prints.
        return "MessageModel{" +
                "message='" + message + '\'' +
                ", senderId='" + senderId + '\'' +
                ", date=" + date +
                '}';
    }
}
