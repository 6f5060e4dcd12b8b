/*
 * Builds the text, title, icon and tap target for a phone notification about one absence, filling
 * fields inherited from GenericNotificationMessage. The constructor stores the date and reason,
 * then calls the five overridden setters in turn. Three of them branch on the same reason literal:
 * a match gives the absence wording and icon, and any other reason gives the vacation wording and
 * icon. Tapping the notification opens MainActivity with extras naming the absence fragment.
 */
package co.lanritra.www.newjeel.model.absence;

import android.content.Intent;

import co.lanritra.www.newjeel.R;
import co.lanritra.www.newjeel.app.SchoolApp;
import co.lanritra.www.newjeel.model.notification.GenericNotificationMessage;
import co.lanritra.www.newjeel.utils.ImageUtils;
import co.lanritra.www.newjeel.views.activities.MainActivity;

public class AbsenceNotification extends GenericNotificationMessage
{
    public static final String ABSENCE_FRAGMENT = "ABSENCE_FRAGMENT";
    private String absenceDate, absenceReason;

    /**
     * Both fields must be assigned before the setters run, because three of them read
     * absenceReason; a null reason throws NullPointerException in setContent.
     */
    public AbsenceNotification (String absenceDate, String absenceReason)
    {
        this.absenceDate = absenceDate;
        this.absenceReason = absenceReason;
        setContent();
        setTitle();
        setDestinationIntent();
        setActions();
        setLargeIcon();
    }

    @Override
    public void setContent ()
    {
        // The literal comes first in no call, so the test calls equals on the reason itself; for a
        // matching reason the content is the localized absence phrase, a space, the date, then a
        // period.
        if(absenceReason.equals("غ"))
        {
            /* If the absence is not a vacation */
            this.content =
                    SchoolApp.getInstance().getString(R.string.you_were_absence_on) + " "
                            + absenceDate + ".";
        } else
        {
            /* If the absence is a vacation*/
            this.content =
                    SchoolApp.getInstance().getString(R.string.you_took_a_vacation_on)
                            + " " + absenceDate + ".";
        }
    }

    @Override
    public void setTitle ()
    {
        if(absenceReason.equals("غ"))
        {
            /* If the absence is not a vacation */
            this.title = SchoolApp.getInstance().getString(R.string.new_absence);
        } else
        {
            /* If the absence is a vacation*/
            this.title = SchoolApp.getInstance().getString(R.string.new_vacation);
        }
    }

    @Override
    public void setDestinationIntent ()
    {
        Intent intent = new Intent(SchoolApp.getInstance(), MainActivity.class);
        // The inherited id goes with the intent so MainActivity can tell which notification was
        // tapped.
        intent.putExtra("NOTIFICATION_ID", getNotificationId());
        intent.putExtra("DESTINATION_FRAGMENT", ABSENCE_FRAGMENT);
        // A millisecond timestamp as the action makes each intent differ under
        // Intent.filterEquals, which ignores extras, so two notifications are not treated as
        // matching intents.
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
        // Same test as setContent and setTitle, so the icon always agrees with the wording.
        if(absenceReason.equals("غ"))
        {
            /* If the absence is not a vacation */
            largeIcon = ImageUtils.drawableToBitmap(R.drawable.ic_noti_absence);
        } else
        {
             /* If the absence is a vacation*/
            largeIcon = ImageUtils.drawableToBitmap(R.drawable.ic_noti_vacation);
        }

    }
}
