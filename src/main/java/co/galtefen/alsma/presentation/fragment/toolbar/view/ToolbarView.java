package co.galtefen.alsma.presentation.fragment.toolbar.view;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

/**
 * An item of the toolbar: it makes its own view for the toolbar slot it is put in.
 */
public abstract class ToolbarView {

    /**
     * The parent gives the context and layout params only; the caller adds the view. Null means
     * the slot stays empty.
     */
    @Nullable
    public abstract View getView(ViewGroup parent);

    /**
     * Takes over the shown values of another item of the same kind.
     */
    public abstract void copyParameters(ToolbarView toolbarView);

    /**
     * Tells the kinds of items apart, by the layout each one inflates.
     */
    public abstract int getViewTypeId();
}
