package co.galtefen.alsma.presentation.fragment.toolbar.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in a toolbar slot whose item may or may not come later: it shows nothing, and a toolbar
 * handler that owns a real item for the slot may keep that one instead.
 */
public class ProbablyPlaceholderView extends ToolbarView {

    @Override
    public View getView(ViewGroup parent) {
        // Null leaves the slot empty, so nothing is ever added for a placeholder.
        return null;
    }

    @Override
    public void copyParameters(ToolbarView toolbarView) {
        // nothing is shown, so nothing is copied
    }

    @Override
    public int getViewTypeId() {
        // All placeholders share this one type id.
        return 0;
    }
}
