/*
 * Adds to the shared failure callbacks one that delivers a ready AbsencesAdapter.
 */
package co.lanritra.www.newjeel.views.interfaces;

import co.lanritra.www.newjeel.views.adapters.AbsencesAdapter;

public interface AbsencesView extends ViewHouseKeeping {
    void onAbsencesLoaded(AbsencesAdapter absencesAdapter);
}
