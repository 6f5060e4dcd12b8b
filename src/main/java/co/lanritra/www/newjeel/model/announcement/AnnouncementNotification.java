/*
 * Builds a phone notification for a school announcement from a title and text given by the caller.
 * The constructor stores both, then calls the five overridden setters, which copy them into the
 * inherited content and title fields. It sets one fixed announcement icon, sets no actions, and
 * builds an intent that opens MainActivity at the announcement fragment.
 */
package co.lanritra.www.newjeel.model.announcement;

import android.content.Intent;

import co.lanritra.www.newjeel.R;
import co.lanritra.www.newjeel.app.SchoolApp;
import co.lanritra.www.newjeel.model.notification.GenericNotificationMessage;
import co.lanritra.www.newjeel.utils.ImageUtils;
import co.lanritra.www.newjeel.views.activities.MainActivity;

public class AnnouncementNotification extends GenericNotificationMessage
{

    public static final String ANNOUNCEMENT_FRAGMENT = "ANNOUNCEMENT_FRAGMENT";
    /**
     * This private title hides the inherited field of the same name, so inside this class plain
     * title means the constructor argument and not the shown title.
     */
    private String title, text;

    /**
     * Both fields are stored before the setters run, because setContent and setTitle copy from
     * them.
     */
    public AnnouncementNotification (String title, String text)
    {
        this.title = title;
        this.text = text;
        setContent();
        setTitle();
        setDestinationIntent();
        setActions();
        setLargeIcon();
    }

    @Override
    public void setContent ()
    {
        this.content = text;
    }

    @Override
    public void setTitle ()
    {
        // super is needed to reach the hidden inherited field; this.title = this.title would
        // change nothing.
        super.title = this.title;
    }

    @Override
    public void setDestinationIntent ()
    {
        Intent intent = new Intent(SchoolApp.getInstance(), MainActivity.class);
        intent.putExtra("NOTIFICATION_ID", getNotificationId());
        intent.putExtra("DESTINATION_FRAGMENT", ANNOUNCEMENT_FRAGMENT);
        // The timestamp action keeps this intent from matching earlier ones under
        // Intent.filterEquals, which ignores extras.
        intent.setAction(Long.toString(System.currentTimeMillis()));
        this.destinationIntent = intent;
    }

    @Override
    public void setActions ()
    {
        /* No Actions required yet. */
        notificationActions = null;
    }

    @Override
    public void setLargeIcon ()
    {
        largeIcon = ImageUtils.drawableToBitmap(R.drawable.ic_noti_announcement);
    }

}
