/*
 * Builds the top-level menu screen as a ContentFragment and passes it the caller's optional
 * subscriber. On the first fragment attach, the nested configuration creates a TopMenuPresenter,
 * hands it the subscriber as departure-changes listener and then drops its own reference. It also
 * installs toolbar, message, chat and swipe delegates, and later attaches reuse that presenter.
 * initLayoutManager reads the presenter's parent router for the menu style and, only when that
 * router is root, a toolbar configuration, so the fragment attach must come first. A private
 * drawable paints a selection bar along each item's bottom edge, coloured by drawable state.
 */
package co.galtefen.alsma.presentation.model.view.type;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import co.galtefen.R;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.style.SocialNetworkStyle;
import co.galtefen.alsma.data.model.view.type.BaseViewType;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.response.base.BaseExploreResponse;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.controllers.BaseEventsHandler;
import co.galtefen.alsma.presentation.controllers.BasePresenter;
import co.galtefen.alsma.presentation.controllers.IPresenter;
import co.galtefen.alsma.presentation.controllers.TopMenuPresenter;
import co.galtefen.alsma.presentation.controllers.delegate.message.ChatMessageHandlerDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.message.ViewMessageHandleDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.swipe.SwipeDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.toolbar.ViewToolbarDelegate;
import co.galtefen.alsma.presentation.fragment.content.ContentFragment;
import co.galtefen.alsma.presentation.fragment.content.configuration.BaseConfiguration;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.TopMenuLayoutManager;
import co.galtefen.alsma.presentation.fragment.toolbar.ProbablyToolbarHandler;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandler;
import co.galtefen.alsma.presentation.router.IExplorableRouter;
import co.galtefen.alsma.presentation.view.drawable.ConfigurableColorDrawable;

import com.annimon.stream.Stream;

import rx.SingleSubscriber;

public class TopMenuViewType extends BaseViewType<BaseExploreResponse<?>> {

    public final static String NAME = "top_menu";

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
        // The subscriber may be null and is passed through unchanged.
        return ContentFragment.newInstance(new ConfigurationImpl(this, parameters, subscriber));
    }

    @Override
    public Class<BaseExploreResponse<?>> provideExploreResponseClass() {
        throw new IllegalArgumentException("TopMenuViewType view type doesn't support explore");
    }

    private static class ConfigurationImpl extends BaseConfiguration {

        /**
         * Null until the first onAttach(Fragment, ...). getPresenter, provideRouter,
         * initLayoutManager and provideMenuConfiguration all read it, and the last two dereference
         * it.
         */
        private TopMenuPresenter mTopMenuPresenter;
        private final TopMenuViewType mTopMenuViewType;
        private final Parameters mParameters;
        /**
         * Kept only until the presenter is created on the first attach, so the configuration does
         * not keep the caller's subscriber alive once it has been handed to the presenter.
         */
        private SingleSubscriber<Boolean> mPendingSubscriber;


        ConfigurationImpl(TopMenuViewType topMenuViewType, Parameters parameters, @Nullable SingleSubscriber<Boolean> subscriber) {
            mTopMenuViewType = topMenuViewType;
            mParameters = parameters;
            mPendingSubscriber = subscriber;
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

            if (mTopMenuPresenter == null) {
                mTopMenuPresenter = new TopMenuPresenter(mTopMenuViewType, mParameters);
                // The listener is set before the field is cleared, so the presenter receives
                // whatever the caller supplied, null included.
                mTopMenuPresenter.setDepartureChangesListener(mPendingSubscriber);
                mPendingSubscriber = null;
                // Runs only when the presenter is created, so re-attaching never adds the same
                // delegates twice.
                installDelegates(mTopMenuPresenter);
            }
            mTopMenuPresenter.onAttach(fragment, component, router);
        }

        private void installDelegates(BasePresenter presenter){
            // True when at least one of the view type's styles is a SocialNetworkStyle.
            // provideMenuConfiguration repeats the same test, so the toolbar delegate and the menu
            // drawable agree on avatar mode.
            boolean showAvatar = Stream.of(mTopMenuViewType.getStyles()).filter(style -> style instanceof SocialNetworkStyle).findFirst().isPresent();
            presenter.addDelegate(new ViewToolbarDelegate(showAvatar));
            presenter.addDelegate(new ViewMessageHandleDelegate());
            presenter.addDelegate(new ChatMessageHandlerDelegate());
            presenter.addDelegate(new SwipeDelegate());
        }

        @Override
        public LayoutManager initLayoutManager(Context context) {
            TopMenuLayoutManager layoutManager = new TopMenuLayoutManager();
            layoutManager.setMenuConfiguration(provideMenuConfiguration(context));
            ToolbarHandler toolbarHandler = provideToolbarHandler();
            // Each call gets a new handler from provideToolbarHandler, and the presenter holds it
            // before the layout manager is returned.
            mTopMenuPresenter.setToolbarHandler(toolbarHandler);
            // A toolbar configuration is built only when the parent router is root. Otherwise the
            // layout manager gets null.
            layoutManager.setToolbarConfiguration(mTopMenuPresenter.getParentRouter().isRoot() ?
                    new ToolbarLayoutManager.ToolbarConfiguration(mTopMenuPresenter.getParentRouter().getToolbarStyle()) : null);
            return layoutManager;
        }

        /**
         * Subclasses can override this to supply a different handler.
         */
        protected ToolbarHandler provideToolbarHandler() {
            return new ProbablyToolbarHandler();
        }

        protected TopMenuLayoutManager.TopMenuConfiguration provideMenuConfiguration(Context context) {

            boolean showAvatar = Stream.of(mTopMenuViewType.getStyles()).filter(style -> style instanceof SocialNetworkStyle).findFirst().isPresent();
            // The menu style comes from the parent router, not from local resources.
            TopMenuLayoutManager.TopMenuConfiguration topMenuConfiguration = new TopMenuLayoutManager.TopMenuConfiguration(
                    mTopMenuPresenter.getParentRouter().getMenuStyle(), R.layout.item_top_menu, new MenuItemBackground(context, showAvatar));
            // The whole-pixel size is widened to float.
            float textSize = context.getResources().getDimensionPixelSize(R.dimen.item_top_menu_text_size);
            int bottomPadding = context.getResources().getDimensionPixelSize(R.dimen.top_menu_padding_bottom);
            topMenuConfiguration.setTextSize(textSize);
            // Only the bottom is padded; the left, top and right sides stay at zero.
            topMenuConfiguration.setPadding(0, 0, 0, bottomPadding);
            return topMenuConfiguration;
        }


        @Override
        public IExplorableRouter provideRouter() {
            return mTopMenuPresenter;
        }
    }


    /**
     * Draws a bar one stroke-width high at the bottom of the bounds, coloured from the state list.
     * In social-network mode, the bar is inset on the left and ends at half the right edge.
     */
    private static class MenuItemBackground extends Drawable implements ConfigurableColorDrawable {

        private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int mStrokeWidth;
        private ColorStateList mStrokeColorStateList;
        private boolean isSocialNetworkStyle;
        /**
         * Left inset of the bar, applied only in social-network mode.
         */
        private int mLeftPadding;

        MenuItemBackground(Context context, boolean displayAvatar) {
            mStrokeWidth = context.getResources().getDimensionPixelSize(R.dimen.item_top_menu_selection_stroke_width);
            mLeftPadding = context.getResources().getDimensionPixelSize(R.dimen.top_menu_item_padding);
            mPaint.setStyle(Paint.Style.FILL);
            isSocialNetworkStyle = displayAvatar;
        }

        /**
         * Used only by mutate. It copies the width, state list, mode and inset but not the paint
         * colour or alpha.
         */
        private MenuItemBackground(MenuItemBackground source) {
            mStrokeWidth = source.mStrokeWidth;
            mPaint.setStyle(Paint.Style.FILL);
            mStrokeColorStateList = source.mStrokeColorStateList;
            isSocialNetworkStyle = source.isSocialNetworkStyle;
            mLeftPadding = source.mLeftPadding;
        }

        @Override
        public void draw(Canvas canvas) {
            // The bar spans from height minus stroke width down to height. For example, with
            // bounds (0,0,200,48), a stroke of 4 and an inset of 16: normal mode draws
            // (0,44,200,48), and social mode draws from 16 to 200−100 = 100.
            final Rect rectF = getBounds();
            canvas.drawRect(isSocialNetworkStyle ? mLeftPadding : 0,
                    rectF.height() - mStrokeWidth,
                    rectF.right - (isSocialNetworkStyle ? rectF.right / 2 : 0),
                    rectF.height(), mPaint);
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
            if(mStrokeColorStateList == null) {
                return false;
            }

            // When no entry matches the state, the fallback 0 is fully transparent, so no bar
            // shows for that state.
            int newColor = mStrokeColorStateList.getColorForState(state, 0);
            // Redraws and reports a change only when the colour actually differs.
            if(newColor != mPaint.getColor()) {
                mPaint.setColor(newColor);
                invalidateSelf();
                return true;
            }
            return false;
        }

        @Override
        public boolean isStateful() {
            // Must be true, or onStateChange would never be called and the bar colour would not
            // follow selection.
            return true;
        }

        @Override
        public void setBackgroundColorRes(ColorStateList tabColorStateList) {
            // Only stored here. The colour is applied on the next state change.
            mStrokeColorStateList = tabColorStateList;
        }

        @NonNull
        @Override
        public Drawable mutate() {
            // Returns a new instance on every call, so each item's bar keeps its own state colour.
            return new MenuItemBackground(this);
        }
    }

}
