package co.lanritra.www.newjeel.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import co.lanritra.www.newjeel.R;
import co.lanritra.www.newjeel.app.SchoolApp;
import co.lanritra.www.newjeel.model.notification.GenericNotificationMessage;
import co.lanritra.www.newjeel.model.notification.NotificationAction;

/**
 * Builds and posts app notifications through the application context held by SchoolApp.
 */
public class NotificationUtils {

    /*
    *   Method to issue a notification to user.
    *   A request code is needed for the current intent
    *   to retrieve extras from the intent in receiving
    *   activity.
    */
    public static void issueNotification(final GenericNotificationMessage mNotificationMessage) {
        final int UNIQUE_INT_PER_CALL = mNotificationMessage.getIntegerNotificationId();

        /** Intent that will be opened when the notification is clicked*/
        Intent actionIntent = mNotificationMessage.getDestinationIntent();

        // Wraps the intent in a pending intent for the notification
        PendingIntent resultPendingIntent = PendingIntent.getActivities(SchoolApp.getInstance().getApplicationContext(),
                UNIQUE_INT_PER_CALL,
                new Intent[] {actionIntent},
                PendingIntent.FLAG_CANCEL_CURRENT);

        // Without a large icon the style stays null and the builder falls back to the plain
        // single-line layout.
        NotificationCompat.Style style = null;
        if (mNotificationMessage.getLargeIcon() != null){
            style = new NotificationCompat.BigPictureStyle()
                    .bigPicture(mNotificationMessage.getLargeIcon()).setBigContentTitle(mNotificationMessage.getTitle());
        }

        NotificationCompat.Builder notification = new NotificationCompat.Builder(SchoolApp.getInstance().getApplicationContext());
        notification.setPriority(Notification.PRIORITY_MAX); //MAXIMUM NOTIFICATION PRIORITY
        notification.setSmallIcon(R.drawable.app_logo); //SMALL ICON
        notification.setColor(ContextCompat.getColor(SchoolApp.getInstance(), R.color.colorPrimaryLight));   //COLOR OF BACKGROUND ICON
        notification.setLargeIcon(mNotificationMessage.getIcon()); //LARGE ICON
        notification.setTicker(mNotificationMessage.getTitle()); //TEXT WHICH APPEARS ON NOTIFICATION BAR ONLY UNDER LOLLIPOP
        notification.setContentTitle(mNotificationMessage.getTitle()); //TITLE FOR CONTENT
        notification.setStyle(style);
        notification.setContentText(mNotificationMessage.getContent());//DESCRIPTION OF CONTENT
        notification.setDefaults(Notification.DEFAULT_SOUND); //DEFAULT SOUND NOTIFICATION
        notification.setLights(Color.YELLOW, 400, 400); //NOTIFICATION BLINKING AROUND LIGHT FOR NOTIFICATION
        notification.setContentIntent(resultPendingIntent); //INTENT WHICH WILL APPEAR WHEN NOTIFICATION OPENS
        notification.setAutoCancel(true); //CANCELABLE WHEN OPENED
        // Actions are optional; a null list adds no buttons.
        if (mNotificationMessage.getNotificationActions() != null){
            for (NotificationAction mAction : mNotificationMessage.getNotificationActions()){
                notification.addAction(mAction.getResourceIconId(), mAction.getResourceString(), mAction.getActionIntent());
            }
        }

        // Get an instance of the NotificationManager service
        NotificationManager nm = (NotificationManager) SchoolApp.getInstance().getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Build the notification and issues it with notification manager.
        // Same UNIQUE_INT_PER_CALL should be used to cancel the call intent.
        nm.notify(UNIQUE_INT_PER_CALL, notification.build());

        SchoolApp.log("Issuing notification with Id: " + UNIQUE_INT_PER_CALL);
    }

    /*Method to cancel a notification by its Id */
    public static void cancelNotification(String notifyId) {
        if (null != notifyId) {
            NotificationManager nMgr = (NotificationManager) SchoolApp.getInstance()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            nMgr.cancel(Integer.parseInt(notifyId));
        }
    }
}
