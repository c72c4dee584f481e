package co.galtefen.alsma.data.model.view;

import co.galtefen.alsma.data.model.view.type.BaseViewType;

import java.util.Map;

/**
 * Looks view type names up in the map it is given (the app's ViewTypesMapProvider map).
 */
public class ViewTypeFactory implements IViewTypeFactory {

    private final Map<String, Class<? extends BaseViewType<?>>> mViewTypes;

    public ViewTypeFactory(Map<String, Class<? extends BaseViewType<?>>> viewTypes) {
        // The map is kept as given, not copied, so later changes to it show up here.
        mViewTypes = viewTypes;
    }

    @Override
    public Class<? extends BaseViewType<?>> getViewType(String name) {
        // A name that is not a key gives null.
        return mViewTypes.get(name);
    }
}
