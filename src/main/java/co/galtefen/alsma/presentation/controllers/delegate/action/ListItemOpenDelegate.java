package co.galtefen.alsma.presentation.controllers.delegate.action;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.presentation.controllers.delegate.BaseDelegate;

import timber.log.Timber;

/**
 * Tells the server that a list item was opened; the SDK publishes the returned badge update.
 */
public class ListItemOpenDelegate extends BaseDelegate {

    public void onItemOpen(String itemId) {
        // The returned badge is not used here, and errors are only logged, so a failed mark shows
        // the user nothing.
        addSubscription(AlsmSDK.getInstance().listItemOpen(itemId)
                .subscribe(badge -> {}, e -> Timber.e(e, "Error marking item as opened")));
    }
}
