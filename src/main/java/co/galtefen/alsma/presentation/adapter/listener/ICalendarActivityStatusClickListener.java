package co.galtefen.alsma.presentation.adapter.listener;

import co.galtefen.alsma.data.models.view.AlsmaActivityParams;

/**
 * Receives the status picked from a calendar activity's status menu.
 */
public interface ICalendarActivityStatusClickListener {
    /**
     * Called with the status chosen from the menu, one per pick.
     */
    void onActionClick(AlsmaActivityParams.ParamStatus status);
}
