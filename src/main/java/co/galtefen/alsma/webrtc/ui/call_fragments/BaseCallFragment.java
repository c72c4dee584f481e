package co.galtefen.alsma.webrtc.ui.call_fragments;

import co.galtefen.alsma.presentation.fragment.base.BaseFragment;

import timber.log.Timber;

/**
 * A screen of the call, hosted by the call fragment, which is its router. It receives the peers'
 * connection changes and is told when the call is minimized or maximized again.
 */
public abstract class BaseCallFragment<R> extends BaseFragment<R> implements IConnectionChangesReceiver {

    /**
     * Only logs. Screens that react to a weakening link override this.
     */
    @Override
    public void onLosingConnection(String userId) {
        Timber.d("losing connection with %s", userId);
    }

    /**
     * These defaults only log. Screens whose layout changes when the call is minimized override
     * them.
     */
    public void onMinimized() {
        Timber.d("call minimized");
    }

    public void onMaximized() {
        Timber.d("call maximized");
    }
}
