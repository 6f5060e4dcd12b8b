/*
 * Builds the notification for a new photo in an album. The constructor stores the photo and album
 * names and then calls each setter. The text is a localized string followed by the album name, and
 * the intent sends the user to the gallery fragment in MainActivity.
 */
package co.lanritra.www.newjeel.model.photo;

import android.content.Intent;

import co.lanritra.www.newjeel.R;
import co.lanritra.www.newjeel.app.SchoolApp;
import co.lanritra.www.newjeel.model.notification.GenericNotificationMessage;
import co.lanritra.www.newjeel.utils.ImageUtils;
import co.lanritra.www.newjeel.views.activities.MainActivity;

public class PhotoNotification extends GenericNotificationMessage {
    private String photoName, photoAlbum;
    /**
     * Put into the intent as the DESTINATION_FRAGMENT extra to pick the gallery screen.
     */
    public static final String GALLERY_FRAGMENT = "GALLERY_FRAGMENT";


    public PhotoNotification(String photoName, String photoAlbum) {
        super();
        this.photoName = photoName;
        this.photoAlbum = photoAlbum;

        setContent();
        setTitle();
        setDestinationIntent();
        setActions();
        setLargeIcon();
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getPhotoAlbum() {
        return photoAlbum;
    }

    public void setPhotoAlbum(String photoAlbum) {
        this.photoAlbum = photoAlbum;
    }

    @Override
    public void setContent() {
        // Plain concatenation: no space is inserted before the album name, and a null album
        // appears as "null".
        super.content = SchoolApp.getInstance().getString(R.string.new_photo_notification_title) + photoAlbum;
    }


    @Override
    public void setTitle() {
        super.title = SchoolApp.getInstance().getString(R.string.new_photo);
    }

    @Override
    public void setDestinationIntent() {
        Intent intent = new Intent(SchoolApp.getInstance(), MainActivity.class);
        intent.putExtra(NOTIFICATION_ID, getNotificationId());
        intent.putExtra(DESTINATION_FRAGMENT, GALLERY_FRAGMENT);
        // A unique clock-based action keeps this intent from comparing equal under
        // Intent.filterEquals to one made earlier for another photo.
        intent.setAction(Long.toString(System.currentTimeMillis()));
        destinationIntent = intent;
    }

    @Override
    public void setActions() {
        notificationActions = null;
    }


    @Override
    public void setLargeIcon() {
        super.setIcon(ImageUtils.drawableToBitmap(R.drawable.ic_gallery));
    }
}
