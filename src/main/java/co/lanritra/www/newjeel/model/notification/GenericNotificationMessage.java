/*
 * Models the data behind a system notification for subclasses to fill in. A subclass constructor
 * calls super() first, which gives the message its id, then calls the five abstract setters in
 * turn to fill the protected fields. Code that shows the notification reads the result through the
 * getters. The two String keys name the extras that subclasses put on the destination intent.
 */
package co.lanritra.www.newjeel.model.notification;

import android.content.Intent;
import android.graphics.Bitmap;

public abstract class GenericNotificationMessage {
    /**
     * Protected, so subclasses can write these directly instead of going through setters.
     */
    protected Bitmap icon, largeIcon;
    protected String content, title;
    protected Intent destinationIntent;
    protected NotificationAction[] notificationActions;
    public static final String NOTIFICATION_ID = "NOTIFICATION_ID";
    public static final String DESTINATION_FRAGMENT = "DESTINATION_FRAGMENT";
    private String notificationId;

    /**
     * The id is fixed at construction, so it is already set when a subclass's setDestinationIntent
     * copies it into the intent.
     */
    public GenericNotificationMessage() {
        setNotificationId(String.valueOf(System.currentTimeMillis() / 1000));
        // This second call sets the id that stays: a whole number from 0 to 999. For example, a
        // random 0.4237 times 1000 truncates to 423, stored as "423".
        setNotificationId(String.valueOf((int) (Math.random() * 1000)));
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public Intent getDestinationIntent() {
        return destinationIntent;
    }

    public NotificationAction[] getNotificationActions() {
        return notificationActions;
    }

    public String getNotificationId() {
        return notificationId;
    }

    /**
     * Works because the id is the decimal text of an int; after setNotificationId with non-numeric
     * text this throws NumberFormatException.
     */
    public int getIntegerNotificationId() {
        return Integer.parseInt(notificationId);
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    /*
       set all notifications parameters
     */
    public abstract void setContent();

    public abstract void setTitle();

    public abstract void setDestinationIntent();

    public abstract void setActions();

    public abstract void setLargeIcon();
}
