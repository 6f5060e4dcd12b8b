/*
 * Handles each Firebase data message by building one notification object from its string map and
 * handing it to NotificationUtils.issueNotification. The type key picks the kind and the title,
 * text, date and reason keys fill it. A key the message lacks reaches the constructor as null.
 */
package co.lanritra.www.newjeel.services;

import co.lanritra.www.newjeel.R;
import co.lanritra.www.newjeel.model.absence.AbsenceNotification;
import co.lanritra.www.newjeel.model.agenda.AgendaRecord;
import co.lanritra.www.newjeel.model.announcement.AnnouncementNotification;
import co.lanritra.www.newjeel.model.behavior.BehaviorRecord;
import co.lanritra.www.newjeel.model.notification.GenericNotificationMessage;
import co.lanritra.www.newjeel.model.notification.NotificationType;
import co.lanritra.www.newjeel.model.notification.SimpleNotificationRecord;
import co.lanritra.www.newjeel.utils.NotificationUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Turns each push message into the notification its NotificationType names and posts it.
 */
public class NotificationsMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        GenericNotificationMessage notification;
        switch (NotificationType.fromString(data.get(NotificationType.TYPE))) {
            case ABSENCE_RECORD:
                notification = new AbsenceNotification(data.get("date"), data.get("reason"));
                break;
            case ANNOUNCEMENT_RECORD:
                notification = new AnnouncementNotification(data.get("title"), data.get("text"));
                break;
            case AGENDA_RECORD:
                // Agenda messages reuse the generic notification with the app logo, pointed at the
                // agenda fragment.
                notification = new SimpleNotificationRecord(data.get("title"), data.get("text"),
                        R.drawable.app_logo, AgendaRecord.AGENDA_FRAGMENT);
                break;
            // Any type other than the three named lands here with the behavior fragment as its
            // target, so an unexpected type still produces a notification.
            default:
                notification = new SimpleNotificationRecord(data.get("title"), data.get("text"),
                        R.drawable.app_logo, BehaviorRecord.BEHAVIOR_FRAGMENT);
                break;
        }
        NotificationUtils.issueNotification(notification);
    }
}
