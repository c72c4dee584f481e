package co.galtefen.alsma.presentation.model;

import android.graphics.Rect;

import co.galtefen.alsma.data.model.view.type.IViewType;

/**
 * Bounds and view type of a screen, as measured when asked for.
 */
public class ExploreContainerDataImpl implements IExplorableContainerData {
    private final Rect mBounds;
    private final IViewType mViewType;

    public ExploreContainerDataImpl(Rect bounds, IViewType viewType) {
        // The rect is kept as given, so later changes to it show through getBounds.
        mBounds = bounds;
        mViewType = viewType;
    }

    @Override
    public Rect getBounds() {
        return mBounds;
    }

    @Override
    public IViewType getViewType() {
        return mViewType;
    }
}
