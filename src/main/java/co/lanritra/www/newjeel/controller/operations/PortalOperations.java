/*
 * Declares the eight fetch operations a controller offers, one per kind of school record; the
 * agenda fetch also takes a date.
 */
package co.lanritra.www.newjeel.controller.operations;

public interface PortalOperations {

    void onAbsenceDataReceived();
    void onTimeTableReceived();
    void onAgendaReceived(String date);
    void onCertReceived();
    void onBehaviorReceived();
    void onAnnounceReceived();
    void onImagesReceived();
    void onExamsReceived();


}
