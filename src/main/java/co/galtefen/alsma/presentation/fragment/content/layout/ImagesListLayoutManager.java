/*
 * Builds a zoomable image list. Configuration from a Builder is stored, initView() inflates the
 * RecyclerView binding and nests it inside the ZoomLayout found among the content children, and
 * the stored list configuration is then bound to it. Adapter and list-configuration calls made
 * before initView() are dropped rather than queued, so callers should make them after the view
 * exists.
 */
package co.galtefen.alsma.presentation.fragment.content.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.alsma.presentation.fragment.list.ListConfiguration;
import co.galtefen.alsma.presentation.view.ZoomLayout;
import co.galtefen.databinding.LayoutListLayoutManagerBinding;

import java.lang.reflect.Field;

import timber.log.Timber;

public class ImagesListLayoutManager extends ZoomableLayoutManager implements ListableLayoutManager {
    private ListConfiguration mListConfiguration;
    private LayoutListLayoutManagerBinding mLayoutListManagerBinding;

    /**
     * Toolbar configuration and background are handed to the superclass here; the list
     * configuration is kept to be applied in initView().
     */
    public ImagesListLayoutManager(Builder builder) {
        mListConfiguration = builder.mListConfiguration;
        setToolbarConfiguration(builder.mToolbarConfiguration);
        setBackground(builder.background);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (mLayoutListManagerBinding != null) {
            mLayoutListManagerBinding.setListAdapter(adapter);
            mLayoutListManagerBinding.executePendingBindings();
        }
    }

    /**
     * Binds to the current view only; the value stored from the builder is not replaced, so a
     * later initView() reapplies the builder's configuration.
     */
    public void setListConfiguration(ListConfiguration listConfiguration) {
        if (mLayoutListManagerBinding != null) {
            mLayoutListManagerBinding.setListConfiguration(listConfiguration);
            mLayoutListManagerBinding.executePendingBindings();
        }
    }

    @Override
    public void initView(Context context, @Nullable ViewGroup root) {
        super.initView(context, root);

        final ViewGroup container = getContentViewGroup();
        mLayoutListManagerBinding = LayoutListLayoutManagerBinding.inflate(LayoutInflater.from(context),
                container, false);
        setMeasurementFix();
        if (container.getChildCount() > 0) {
            // The list goes into the first ZoomLayout child; if the container has none, the list
            // view is inflated but never attached.
            for (int i = 0; i < container.getChildCount(); i++) {
                View v = container.getChildAt(i);
                if (v instanceof ZoomLayout) {
                    ((ZoomLayout) v).addView(mLayoutListManagerBinding.getRoot());
                    break;
                }
            }
        }

        setListConfiguration(mListConfiguration);
    }

    /**
     * Reflectively sets the RecyclerView field ALLOW_SIZE_IN_UNSPECIFIED_SPEC to false and
     * restores the field's accessibility afterwards; getDeclaredField looks only at the list's
     * runtime class. A missing field or denied access is logged, and the layout goes on without
     * the change.
     */
    private void setMeasurementFix() {
        RecyclerView rv = mLayoutListManagerBinding.list;
        Field privateField = null;
        try {
            privateField = rv.getClass().getDeclaredField("ALLOW_SIZE_IN_UNSPECIFIED_SPEC");
            boolean isAccessible = privateField.isAccessible();
            if (!isAccessible) {
                privateField.setAccessible(true);
            }
            privateField.set(rv, false);
            if (!isAccessible) {
                privateField.setAccessible(false);
            }
        } catch (NoSuchFieldException e) {
            Timber.e(e, "Didn't found field ALLOW_SIZE_IN_UNSPECIFIED_SPEC in recycler view");
        } catch (IllegalAccessException e) {
            Timber.e(e, "Didn't have access to field ALLOW_SIZE_IN_UNSPECIFIED_SPEC in recycler view");
        }
    }

    @Override
    public View getListView() {
        // Null until initView() has created the binding.
        return mLayoutListManagerBinding == null ? null: mLayoutListManagerBinding.list;
    }

    /**
     * Fields stay null unless set; build() passes them straight to the constructor.
     */
    public static class Builder {
        protected ToolbarLayoutManager.ToolbarConfiguration mToolbarConfiguration;
        protected ListConfiguration mListConfiguration;
        protected Drawable background;

        protected Builder() {}

        public Builder setToolbarConfiguration(@Nullable ToolbarLayoutManager.ToolbarConfiguration configuration) {
            mToolbarConfiguration = configuration;
            return this;
        }

        public Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setListConfiguration(ListConfiguration configuration) {
            mListConfiguration = configuration;
            return this;
        }

        public ImagesListLayoutManager build() {
            return new ImagesListLayoutManager(this);
        }
    }
}
