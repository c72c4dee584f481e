package co.galtefen.alsma.data.model.view;

import co.galtefen.alsma.data.model.view.type.BaseViewType;

/**
 * Tells which view type class the server's "view_type_sn" value stands for.
 */
public interface IViewTypeFactory {
    /**
     * Null for a name that no view type is registered under.
     */
    Class<? extends BaseViewType<?>> getViewType(String name);
}
