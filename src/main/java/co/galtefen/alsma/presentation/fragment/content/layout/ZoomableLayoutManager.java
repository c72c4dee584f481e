/*
 * Inflates the zoomable layout into the toolbar layout's content area once the superclass has
 * built its toolbar scaffold. There is no guard, so each initView call adds a new copy and
 * replaces the stored binding.
 */
package co.galtefen.alsma.presentation.fragment.content.layout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.galtefen.databinding.LayoutZoomableLayoutManagerBinding;

public class ZoomableLayoutManager extends ToolbarLayoutManager {

    private LayoutZoomableLayoutManagerBinding mZoomableBinding;

    @Override
    public void initView(Context context, @Nullable ViewGroup containerView) {
        super.initView(context, containerView);

        ViewGroup parentView = getContentViewGroup();

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without attaching so the next line adds the root to the content group
        // explicitly.
        mZoomableBinding = LayoutZoomableLayoutManagerBinding.inflate(layoutInflater, parentView , false);
        parentView.addView(mZoomableBinding.getRoot());

    }

}
