/*
 * Adds an optional toolbar on top of the container layout provided by ContainerLayoutManager.
 * setToolbarConfiguration must be called before initView; with a null configuration no toolbar is
 * inflated and getToolbarView returns null. ToolbarConfiguration wraps a ToolbarStyle, which holds
 * the background drawable and colour that the toolbar binding receives.
 */
package co.galtefen.alsma.presentation.fragment.content.layout;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHolder;
import co.galtefen.databinding.LayoutToolbarLayoutManagerBinding;

public class ToolbarLayoutManager extends ContainerLayoutManager {

    private ToolbarConfiguration mConfiguration;
    private LayoutToolbarLayoutManagerBinding mBinding;

    public void setToolbarConfiguration(ToolbarConfiguration configuration) {
        mConfiguration = configuration;
    }

    public ToolbarHolder getToolbarView() {
        return mBinding == null ? null : mBinding.toolbarHolder;
    }

    @CallSuper
    @Override
    public void initView(Context context, @Nullable ViewGroup container) {
        super.initView(context, container);
        if (mConfiguration != null) {
            // Inflated without attaching and passed to addTop; the configuration is then bound,
            // and executePendingBindings applies it at once instead of on the next frame.
            mBinding = LayoutToolbarLayoutManagerBinding.inflate(LayoutInflater.from(context), (ViewGroup) getRoot(), false);
            addTop(mBinding.getRoot());
            mBinding.setToolbarConfiguration(mConfiguration);
            mBinding.executePendingBindings();
        }
    }

    public static class ToolbarConfiguration {

        private ToolbarStyle toolbarStyle;

        public ToolbarConfiguration(ToolbarStyle toolbarStyle) {
            this.toolbarStyle = toolbarStyle;
        }

        public ToolbarStyle getToolbarStyle() {
            return toolbarStyle;
        }
    }

    public static class ToolbarStyle {

        private Drawable background;
        private int mBackgroundColor;
        private int contentColor;

        /**
         * The no-argument form leaves the background null and the colour 0.
         */
        public ToolbarStyle() {
        }

        /**
         * Keeps the colour and builds a ColorDrawable from it as the background; setBackground can
         * later replace the drawable without changing what getBackgroundColor returns.
         */
        public ToolbarStyle(int backgroundColor) {
            mBackgroundColor = backgroundColor;
            background = new ColorDrawable(backgroundColor);
        }

        public void setBackground(Drawable background) {
            this.background = background;
        }

        public Drawable getBackground() {
            return background;
        }

        public int getBackgroundColor() {
            return mBackgroundColor;
        }
    }
}
