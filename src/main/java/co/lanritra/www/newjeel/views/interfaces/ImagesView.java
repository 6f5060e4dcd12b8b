/*
 * Adds to the shared failure callbacks one that delivers PhotoRecord entries as a List.
 */
package co.lanritra.www.newjeel.views.interfaces;

import co.lanritra.www.newjeel.model.photo.PhotoRecord;

import java.util.List;

public interface ImagesView extends  ViewHouseKeeping {
    void onImagesLoaded(List<PhotoRecord> images);
}
