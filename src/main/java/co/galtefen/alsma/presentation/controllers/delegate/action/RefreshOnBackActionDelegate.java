package co.galtefen.alsma.presentation.controllers.delegate.action;

import co.galtefen.alsma.presentation.controllers.delegate.BaseDelegate;

/**
 * Reloads the presenter's data, e.g. when the user comes back from a screen opened from the list.
 */
public class RefreshOnBackActionDelegate extends BaseDelegate {

    public void refresh() {
        // With no presenter attached the refresh is dropped, not kept for later.
        if (getPresenter() != null) {
            getPresenter().onDataChanged();
        }
    }
}
