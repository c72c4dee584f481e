/*
 * Builds a sub-menu screen as a ContentFragment whose behaviour comes from a nested configuration.
 * On the first fragment attach, that configuration creates one TopMenuPresenter and reuses it on
 * every later attach. The presenter also acts as the router, so getPresenter and provideRouter
 * return null until that attach has happened. The layout side builds a TopMenuLayoutManager from
 * resource dimensions and theme-resolved colour selectors. Each menu item gets a rounded selection
 * drawable whose fill colour follows its drawable state.
 */
package co.galtefen.alsma.presentation.model.view.type;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import co.galtefen.R;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.view.type.BaseViewType;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.response.base.BaseExploreResponse;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.controllers.BaseEventsHandler;
import co.galtefen.alsma.presentation.controllers.IPresenter;
import co.galtefen.alsma.presentation.controllers.TopMenuPresenter;
import co.galtefen.alsma.presentation.fragment.content.ContentFragment;
import co.galtefen.alsma.presentation.fragment.content.configuration.BaseConfiguration;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.TopMenuLayoutManager;
import co.galtefen.alsma.presentation.model.MenuStyle;
import co.galtefen.alsma.presentation.router.IExplorableRouter;
import co.galtefen.alsma.presentation.view.drawable.ConfigurableColorDrawable;
import co.galtefen.alsma.utils.ResourcesUtils;

import rx.SingleSubscriber;

public class SubMenuViewType extends BaseViewType<BaseExploreResponse<?>> {

    public final static String NAME = "sub_menu";

    @Override
    public boolean canContainEdit() {
        return false;
    }

    @Override
    public boolean isMultiLingual(ViewState state) {
        return true;
    }

    @Override
    public Fragment provideView(Parameters parameters, @Nullable SingleSubscriber<Boolean> subscriber) {
        // The subscriber is not passed on: only this view type and the parameters reach the
        // configuration.
        return ContentFragment.newInstance(new ConfigurationImpl(this, parameters));
    }

    @Override
    public Class<BaseExploreResponse<?>> provideExploreResponseClass() {
        // Always throws, so callers must not ask this view type for an explore response class.
        throw new IllegalArgumentException("SubMenuViewType view type doesn't support explore");
    }

    /**
     * Fills the item's whole bounds with a rounded rectangle in the colour the state list gives
     * for the current drawable state. Until a state list is set, state changes are ignored and the
     * paint keeps its current colour.
     */
    private static class MenuItemBackground extends Drawable implements ConfigurableColorDrawable {

        private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private RectF mRectF = new RectF();
        /**
         * Pixel radius, used for both the x and the y corner radius.
         */
        private int mCornerRadius;
        private ColorStateList mStrokeColorStateList;

        MenuItemBackground(Context context) {
            mCornerRadius = context.getResources().getDimensionPixelSize(R.dimen.item_sub_menu_selection_corner_radius);
            mPaint.setStyle(Paint.Style.FILL);
        }

        /**
         * Used only by mutate. It copies the radius and the state list but not the paint colour or
         * alpha, so the copy draws with a fresh paint until its first state change sets a colour.
         */
        private MenuItemBackground(MenuItemBackground source) {
            mCornerRadius = source.mCornerRadius;
            mPaint.setStyle(Paint.Style.FILL);
            mStrokeColorStateList = source.mStrokeColorStateList;
        }

        @Override
        public void draw(Canvas canvas) {
            // The bounds are copied into the reused RectF on every draw, so later bound changes
            // are picked up without allocating.
            mRectF.set(getBounds());
            canvas.drawRoundRect(mRectF, mCornerRadius, mCornerRadius, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }

        @Override
        protected boolean onStateChange(int[] state) {
            if (mStrokeColorStateList == null) {
                return false;
            }

            // When no entry of the selector matches the state, the fallback 0 is fully
            // transparent. For example, a selector with only a selected-state colour leaves an
            // unselected item invisible.
            int newColor = mStrokeColorStateList.getColorForState(state, 0);
            // Invalidates and reports a change only when the colour really differs, so a repeated
            // identical state does not trigger a redraw.
            if(newColor != mPaint.getColor()) {
                mPaint.setColor(newColor);
                invalidateSelf();
                return true;
            }
            return false;
        }

        @Override
        public boolean isStateful() {
            // Must be true, or the framework would never pass state changes to onStateChange and
            // the colour would stay fixed.
            return true;
        }

        @Override
        public void setBackgroundColorRes(ColorStateList tabColorStateList) {
            // The new list is only stored. The visible colour changes on the next onStateChange,
            // not here.
            mStrokeColorStateList = tabColorStateList;
        }

        @NonNull
        @Override
        public Drawable mutate() {
            // Returns a new instance on every call, so each menu item keeps its own state colour
            // instead of sharing one Paint.
            return new MenuItemBackground(this);
        }
    }

    private static class ConfigurationImpl extends BaseConfiguration {

        /**
         * Null until the first onAttach(Fragment, ...). Once created, it serves as both presenter
         * and router.
         */
        private TopMenuPresenter mTopMenuPresenter;
        /**
         * Holds the SubMenuViewType instance that created this configuration.
         */
        private final IViewType mTopMenuViewType;
        private final Parameters mParameters;


        ConfigurationImpl(IViewType topMenuViewType, Parameters parameters) {
            mTopMenuViewType = topMenuViewType;
            mParameters = parameters;
        }

        @Override
        @Nullable
        protected BaseEventsHandler getEventsHandler() {
            return null;
        }

        @Override
        public IViewType getViewType() {
            return mTopMenuViewType;
        }

        @Override
        protected IPresenter getPresenter() {
            return mTopMenuPresenter;
        }

        @Override
        public void onAttach(Context context, ScreenComponent component, IExplorableRouter router) {

        }

        @Override
        public void onAttach(Fragment fragment, ScreenComponent component, IExplorableRouter router) {
            // Only the first attach creates the presenter, so re-attaching keeps the same instance
            // and its state. Every attach forwards the current fragment, component and router to
            // it.
            if (mTopMenuPresenter == null) {
                mTopMenuPresenter = new TopMenuPresenter(mTopMenuViewType, mParameters);
            }
            mTopMenuPresenter.onAttach(fragment, component, router);
        }

        @Override
        public LayoutManager initLayoutManager(Context context) {

            TopMenuLayoutManager layoutManager = new TopMenuLayoutManager();
            layoutManager.setMenuConfiguration(provideMenuConfiguration(context));

            return layoutManager;
        }

        /**
         * Combines the menu style, the item layout and a new rounded selection drawable. It then
         * adds padding from four dimensions and a text size in whole pixels.
         */
        protected TopMenuLayoutManager.TopMenuConfiguration provideMenuConfiguration(Context context) {
            TopMenuLayoutManager.TopMenuConfiguration configuration =
                    new TopMenuLayoutManager.TopMenuConfiguration(
                            provideMenuStyle(context),
                            R.layout.item_top_menu,
                            new MenuItemBackground(context));
            int paddingTop = context.getResources().getDimensionPixelSize(R.dimen.sub_menu_padding_top);
            int paddingBottom = context.getResources().getDimensionPixelSize(R.dimen.sub_menu_padding_bottom);
            // The arguments go in left, top, right, bottom order, matching the four sub-menu
            // padding dimensions.
            configuration.setPadding(
                    context.getResources().getDimensionPixelSize(R.dimen.sub_menu_padding_left),
                    paddingTop,
                    context.getResources().getDimensionPixelSize(R.dimen.sub_menu_padding_right),
                    paddingBottom);
            configuration.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.item_sub_menu_text_size));
            return configuration;
        }

        protected MenuStyle provideMenuStyle(Context context) {
            // The selectors are resolved against the context's theme, so theme attributes
            // referenced inside them take effect.
            ColorStateList tabColorStateList = ResourcesUtils.getColorStateList(context, context.getTheme(), R.color.sub_menu_tab_text_selector);
            ColorStateList itemBackgroundColorStateList = ResourcesUtils.getColorStateList(context, context.getTheme(), R.color.sub_menu_item_bg_color_selector);
            int backgroundColor = ResourcesUtils.getColorCompat(context, R.color.sub_menu_background);

            // Order: plain background colour, tab text selector, then item background selector.
            return new MenuStyle(backgroundColor, tabColorStateList, itemBackgroundColorStateList);
        }

        @Override
        public IExplorableRouter provideRouter() {
            // The same object as getPresenter, so this is null if called before the fragment
            // attach.
            return mTopMenuPresenter;
        }
    }


}
