/*
 * Builds a notification from values the caller supplies: title, text, a drawable id for the large
 * icon, and a fragment name. The name goes into the destination intent, so MainActivity can tell
 * which screen to open.
 */
package co.lanritra.www.newjeel.model.notification;

import android.content.Intent;

import co.lanritra.www.newjeel.app.SchoolApp;
import co.lanritra.www.newjeel.utils.ImageUtils;
import co.lanritra.www.newjeel.views.activities.MainActivity;

public class SimpleNotificationRecord extends GenericNotificationMessage {

    /**
     * These shadow the inherited content and title, so the setters below copy them up into the
     * parent's fields, which the getters read.
     */
    private String content, title, fragmentName;
    private int largeIconDrawable;

    public SimpleNotificationRecord(String title, String content, int largeIconDrawable, String fragmentName) {
        super();
        // The fields must be set before the setter calls below, because each setter reads them.
        this.content = content;
        this.title = title;
        this.largeIconDrawable = largeIconDrawable;
        this.fragmentName = fragmentName;

        setContent();
        setTitle();
        setDestinationIntent();
        setActions();
        setLargeIcon();
    }

    @Override
    public void setContent() {
        super.content = content;
    }

    @Override
    public void setTitle() {
        super.title = title;
    }

    @Override
    public void setDestinationIntent() {
        Intent intent = new Intent(SchoolApp.getInstance(), MainActivity.class);
        intent.putExtra(NOTIFICATION_ID, getNotificationId());
        intent.putExtra(DESTINATION_FRAGMENT, fragmentName);
        // A fresh action string from the clock makes intents built at different milliseconds
        // unequal under Intent.filterEquals, even when their extras match.
        intent.setAction(Long.toString(System.currentTimeMillis()));
        destinationIntent = intent;
    }

    @Override
    public void setActions() {
        // This kind of notification has no action buttons.
        notificationActions = null;
    }

    @Override
    public void setLargeIcon() {
        super.setLargeIcon(ImageUtils.drawableToBitmap(largeIconDrawable));
    }
}
