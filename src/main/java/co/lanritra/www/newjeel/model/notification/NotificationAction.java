/*
 * Holds one button for a notification: an icon resource id, a label and the PendingIntent fired
 * when it is tapped. Values come in through the constructor and can be replaced later through the
 * setters.
 */
package co.lanritra.www.newjeel.model.notification;

import android.app.PendingIntent;

public class NotificationAction {
    /**
     * Resource id of the button icon, as passed by the caller.
     */
    private int resourceIconId;
    private String resourceString;
    /**
     * Sent when the user taps this action.
     */
    private PendingIntent actionIntent;

    public NotificationAction(int resourceIconId, String resourceString, PendingIntent actionIntent) {
        this.resourceIconId = resourceIconId;
        this.resourceString = resourceString;
        this.actionIntent = actionIntent;
    }

    public int getResourceIconId() {
        return resourceIconId;
    }

    public void setResourceIconId(int resourceIconId) {
        this.resourceIconId = resourceIconId;
    }

    public String getResourceString() {
        return resourceString;
    }

    public void setResourceString(String resourceString) {
        this.resourceString = resourceString;
    }

    public PendingIntent getActionIntent() {
        return actionIntent;
    }

    public void setActionIntent(PendingIntent actionIntent) {
        this.actionIntent = actionIntent;
    }
}
