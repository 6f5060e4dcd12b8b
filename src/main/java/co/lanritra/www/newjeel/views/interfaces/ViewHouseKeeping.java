/*
 * Holds the three failure outcomes that the record view interfaces extend.
 */
package co.lanritra.www.newjeel.views.interfaces;

public interface ViewHouseKeeping {
    void onInternetConnectionFailure();
    void onEmptyResponse();
    void onTruncatedData();
}
