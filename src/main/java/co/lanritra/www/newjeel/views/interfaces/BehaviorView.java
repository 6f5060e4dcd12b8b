/*
 * Adds to the shared failure callbacks one that delivers a list of BehaviorRecord entries.
 */
package co.lanritra.www.newjeel.views.interfaces;

import co.lanritra.www.newjeel.model.behavior.BehaviorRecord;

import java.util.ArrayList;

public interface BehaviorView extends ViewHouseKeeping {
    void onBehaviorLoaded(ArrayList<BehaviorRecord> behaviorList);
}
