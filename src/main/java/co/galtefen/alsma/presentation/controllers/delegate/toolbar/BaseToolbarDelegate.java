/*
 * Shared helpers for toolbar delegates: working out the title and passing redraw and close
 * requests to the owning presenter.
 */
package co.galtefen.alsma.presentation.controllers.delegate.toolbar;

import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.presentation.controllers.BasePresenter;
import co.galtefen.alsma.presentation.controllers.delegate.BaseDelegate;

public abstract class BaseToolbarDelegate extends BaseDelegate implements IToolbarDelegate {

    /**
     * Falls back to the view type's name when there are no parameters or they carry no title.
     */
    protected String getTitle() {
        Parameters parameters = getPresenter().getParameters();
        if (parameters == null || parameters.getTitle() == null)
            return getPresenter().getViewType().getName();
        return parameters.getTitle();
    }

    protected void requestInvalidate(){
        BasePresenter presenter = getPresenter();
        // Both this and onCloseClick do nothing when no presenter is set.
        if (presenter != null ) presenter.invalidateToolbar();
    }

    protected void onCloseClick(){
        BasePresenter presenter = getPresenter();
        if (presenter != null ) presenter.getParentRouter().performBackClick();
    }
}
