/*
 * Contract for delegates that supply the toolbar model a presenter shows.
 */
package co.galtefen.alsma.presentation.controllers.delegate.toolbar;

import co.galtefen.alsma.presentation.controllers.delegate.IDelegate;
import co.galtefen.alsma.presentation.fragment.toolbar.model.IToolbarModel;

public interface IToolbarDelegate extends IDelegate {

    IToolbarModel getToolbarModel();
}
