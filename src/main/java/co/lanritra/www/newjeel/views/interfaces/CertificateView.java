/*
 * Adds to the shared failure callbacks one that delivers a list of CertRecord entries.
 */
package co.lanritra.www.newjeel.views.interfaces;

import co.lanritra.www.newjeel.model.certificate.CertRecord;

import java.util.ArrayList;

public interface CertificateView extends ViewHouseKeeping {
    void onCertLoaded(ArrayList<CertRecord> certList);
}
