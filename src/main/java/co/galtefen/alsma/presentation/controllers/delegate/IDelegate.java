package co.galtefen.alsma.presentation.controllers.delegate;

import co.galtefen.alsma.presentation.controllers.BasePresenter;

/**
 * Lifecycle callbacks a presenter forwards to each of its delegates.
 */
public interface IDelegate {
    /**
     * Reference on presenter that owns delegate
     * @param presenter BasePresenter implementation
     */
    void setPresenter(BasePresenter presenter);

    void onPostAttach();

    void onViewAttached();
    void onViewDetached();

    void onResume();
    void onPause();
}
