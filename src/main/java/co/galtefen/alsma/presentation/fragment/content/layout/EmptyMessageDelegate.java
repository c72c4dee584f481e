/*
 * Inflates a standalone empty-message view and lets a caller place it into any container; it meets
 * the layout-manager contract only as far as building and returning that view, and its lifecycle
 * hooks are empty.
 */
package co.galtefen.alsma.presentation.fragment.content.layout;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.presentation.fragment.base.appearance.WindowBehavior;
import co.galtefen.alsma.presentation.fragment.list.EmptyMessageConfiguration;
import co.galtefen.alsma.utils.Preconditions;

public class EmptyMessageDelegate implements LayoutManager {
    private final EmptyMessageConfiguration mConfiguration;

    private View mRoot;

    public EmptyMessageDelegate(EmptyMessageConfiguration configuration) {
        mConfiguration = Preconditions.checkNotNull(configuration, "EmptyMessageDelegate. Configuration must not be null");
    }

    @Override
    public void initView(Context context, @Nullable ViewGroup root) {
        // Inflated without attaching, so root only supplies layout parameters; installTo() is what
        // puts the view on screen.
        mRoot = LayoutInflater.from(context).inflate(R.layout.layout_empty_message, root, false);
    }

    public void installTo(ViewGroup root) {
        root.addView(getRoot());
    }

    @Override
    public View getRoot() {
        // Fails fast when initView() has not run, so calling installTo() before initView() throws
        // here rather than adding a null child.
        if (mRoot == null) {
            throw new NullPointerException("EmptyMessageDelegate. View is null. Call initView() first");
        }

        return mRoot;
    }

    @Override
    public WindowBehavior getWindowBehavior() {
        // Always throws, so callers must not ask this delegate for a window behavior.
        throw new IllegalArgumentException("EmptyMessageDelegate doesn't support window behavior");
    }

    @Override
    public void onAttached(Bundle arguments) {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onDetach() {

    }
}
