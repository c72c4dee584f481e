package co.galtefen.alsma.presentation.fragment.universal.form;

import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;

/**
 * A form field that loads content of its own and needs the parameters and view type of the
 * screen it is shown in.
 */
public interface ILoadableView {
    /**
     * Both values describe the enclosing screen, not the field's own entity.
     */
    void setParentParameters(Parameters parentParameters, IViewType parentViewType);
}
