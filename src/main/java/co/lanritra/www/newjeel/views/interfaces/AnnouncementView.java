/*
 * Adds to the shared failure callbacks one that delivers the list of AnnouncementRecord entries.
 */
package co.lanritra.www.newjeel.views.interfaces;

import co.lanritra.www.newjeel.model.announcement.AnnouncementRecord;

import java.util.ArrayList;

public interface AnnouncementView extends ViewHouseKeeping {
    void onAnnouncementLoaded(ArrayList<AnnouncementRecord> announcementList);
}
