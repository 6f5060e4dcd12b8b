/*
 * Adds to the shared failure callbacks one that delivers an AgendaAdapter.
 */
package co.lanritra.www.newjeel.views.interfaces;

import co.lanritra.www.newjeel.views.adapters.AgendaAdapter;

public interface AgendaView extends ViewHouseKeeping{
    void onAgendaLoaded(AgendaAdapter agendaAdapter);
}
