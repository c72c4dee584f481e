/*
 * Renders one ad inside a scrolling list: a styled title bar, a bordered card, a nested vertical
 * RecyclerView of structured items fetched through the SDK's explore API, and a row of activity
 * buttons under a separator line. bind drives everything on each reuse of the holder. It first
 * resets per-bind state, then applies the ad's styles, swaps the divider decoration and creates
 * the list adapter if there is none yet, and finally adds the buttons. Several fields are shared
 * across these steps: mItemsPerSpace is written by updateStyles and read by the adapter's item
 * count, and mParameters is written when the adapter asks for its data provider and read by the
 * button click handler.
 */
package co.galtefen.alsma.presentation.adapter.holder.mosaic.AdStructuredList;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.galtefen.R;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.DisplayType;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.ad.SingleItemAdIdea;
import co.galtefen.alsma.data.model.form.field.FormFieldModel;
import co.galtefen.alsma.data.model.form.field.FormFieldUpdateModel;
import co.galtefen.alsma.data.model.form.style.IColorStyle;
import co.galtefen.alsma.data.model.form.style.IFieldStyle;
import co.galtefen.alsma.data.model.form.style.ad.AdTitleColor;
import co.galtefen.alsma.data.model.form.style.ad.BorderSize;
import co.galtefen.alsma.data.model.form.style.ad.FontStyle;
import co.galtefen.alsma.data.model.form.style.ad.FontWeight;
import co.galtefen.alsma.data.model.form.style.ad.FullWidthStyle;
import co.galtefen.alsma.data.model.form.style.ad.ItemsPerSpace;
import co.galtefen.alsma.data.model.form.style.ad.LineColor;
import co.galtefen.alsma.data.model.form.style.ad.LineSize;
import co.galtefen.alsma.data.model.form.style.ad.ListBackgroundColor;
import co.galtefen.alsma.data.model.form.style.ad.ListSeparatorColor;
import co.galtefen.alsma.data.model.form.style.ad.NoShadowStyle;
import co.galtefen.alsma.data.model.form.style.ad.NoSpace;
import co.galtefen.alsma.data.model.form.style.ad.RoundCorners;
import co.galtefen.alsma.data.model.form.style.ad.TextDecoration;
import co.galtefen.alsma.data.model.form.style.ad.TitleFontSize;
import co.galtefen.alsma.data.model.form.style.ad.bottom_bar.BgColor;
import co.galtefen.alsma.data.model.form.style.ad.bottom_bar.BorderColor;
import co.galtefen.alsma.data.model.form.style.ad.button.IAdButtonStyle;
import co.galtefen.alsma.data.model.form.style.ad.top_bar.NoTopBarAndTitle;
import co.galtefen.alsma.data.model.form.style.ad.top_bar.NoTopBarStyle;
import co.galtefen.alsma.data.model.form.style.ad.top_bar.TopBarBorderColor;
import co.galtefen.alsma.data.model.form.style.ad.top_bar.TopBarBorderSize;
import co.galtefen.alsma.data.model.form.style.text.TextColorStyle;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.request.models.ExploreRequest;
import co.galtefen.alsma.data.response.base.IExploreResponse;
import co.galtefen.alsma.data.utils.ContextConcatenation;
import co.galtefen.alsma.presentation.adapter.holder.StructuredListViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.IViewHolderFactory;
import co.galtefen.alsma.presentation.adapter.holder.mosaic.MosaicHorizontalViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.mosaic.MosaicSimpleViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.mosaic.MosaicVerticalViewHolder;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.DataAdapter;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataAdapterDataProvider;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataAdapterEventsListener;
import co.galtefen.alsma.presentation.fragment.universal.form.ActivityButtonView;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.model.view.type.StructuredListViewType;
import co.galtefen.alsma.presentation.router.IExplorableRouter;
import co.galtefen.alsma.presentation.view.DividerItemDecoration;
import co.galtefen.alsma.presentation.view.scrollable_layout.CustomScrollView;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.databinding.ItemAdStructuredListBinding;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Holder state lives in fields because the same instance is rebound to different ads; the adapter,
 * factory and divider decoration persist across binds, while the style-driven values are reset in
 * bind or updateStyles.
 */
public class AdStructuredListViewHolder extends BaseViewHolder<SingleItemAdIdea> {
    private final CustomScrollView mScrollableContainer;
    private final View mTitleUnderline;
    private final AbsTextView mTitle;
    private final Typeface mDefaultTitleTypeface;
    private final Typeface mDefaultNoTopBarTitleTypeface;
    private final ImageView mTitleImage;
    private final RecyclerView mRecyclerView;
    private final LinearLayout mFieldsContainer;
    private final IExplorableRouter mRouter;
    /**
     * Created lazily on the first bind; the anonymous subclass captures the StructuredListViewType
     * of the bind that created it, so later binds reuse that type's data provider and limits
     * unless the adapter is rebuilt.
     */
    private DataAdapter<? extends BaseViewHolder<StructuredListItem>, StructuredListItem> mAdapter;
    private IViewHolderFactory<? extends BaseViewHolder<StructuredListItem>, StructuredListItem> mFactory;
    private IClickableClickListener mClickableClickListener;
    private IActivityClickListener mActivityClickListener;
    private SingleItemAdIdea mAdIdea;
    private ItemAdStructuredListBinding mBinding;
    /**
     * Kept from construction; its context is merged into each explore request.
     */
    private Parameters mInitialParameters;
    /**
     * Null until the adapter first asks for its data provider, which sets it to parameters with no
     * item id.
     */
    private Parameters mParameters;
    /**
     * Per-bind fallback limit for the nested list, reset to 0 in bind and set from an
     * ItemsPerSpace ad style in updateStyles.
     */
    private int mItemsPerSpace = 0;
    private int mDividerPadding;
    /**
     * Held so bind can remove exactly this decoration before adding a replacement, keeping at most
     * one divider decoration on the list.
     */
    private DividerItemDecoration mDecoration;

    public static AdStructuredListViewHolder newInstance(final ViewGroup parent, final IExplorableRouter router, Parameters parameters) {
        // attachToRoot is false because the RecyclerView attaches the holder's view itself.
        final ItemAdStructuredListBinding binding = ItemAdStructuredListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new AdStructuredListViewHolder(binding, router, parameters);
    }

    private AdStructuredListViewHolder(ItemAdStructuredListBinding binding, IExplorableRouter router, Parameters parameters) {
        super(binding.getRoot());
        mBinding = binding;
        this.mRouter = router;
        mInitialParameters = parameters;

        this.mFieldsContainer = mBinding.fieldsContainer;
        this.mScrollableContainer = mBinding.scrollContainer;
        this.mTitleUnderline = mBinding.titleUnderline;
        this.mTitle = mBinding.title;
        // The layout's own typefaces are captured once so updateStyles can restore them before
        // applying bold or italic on each bind.
        mDefaultTitleTypeface = mTitle.getTypeface();
        mDefaultNoTopBarTitleTypeface = mBinding.noTopBarTitle.getTypeface();
        this.mTitleImage = mBinding.titleIcon;
        this.mRecyclerView = mBinding.list;
        // Allows the nested list to take part in nested scrolling with its scroll container.
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        // Divider inset of 16 dp, converted to pixels, applied on both sides.
        mDividerPadding = DeviceUtils.convertDpToPixel(16, mBinding.getRoot().getContext());
        // The initial decoration has no color; bind replaces it when a separator color style
        // appears.
        mDecoration = new DividerItemDecoration(mBinding.getRoot().getContext(), mDividerPadding, mDividerPadding);
        mRecyclerView.addItemDecoration(mDecoration);
    }

    @Override
    public void bind(SingleItemAdIdea adIdea) {
        // Cleared before updateStyles so a limit from the previous ad cannot carry over when the
        // new ad has no ItemsPerSpace style.
        this.mItemsPerSpace = 0;
        mBinding.cardRoot.getContext();
        mAdIdea = adIdea;
        final StructuredListViewType type = (StructuredListViewType) mAdIdea.getView();

        // Buttons and the separator line from the previous bind are removed here; addChildren adds
        // fresh ones at the end of bind.
        mFieldsContainer.removeAllViews();
        // Both top bar flags are cleared so only the current ad's NoTopBar and NoTopBarAndTitle
        // styles can set them.
        mBinding.setIsNoTopBarAndTitle(false);
        mBinding.setIsNoTopBar(false);

        // updateStyles runs before setBorders, so setBorders reads the card's corner radius after
        // the style pass.
        updateStyles(mAdIdea.getStyles());
        setBorders(mAdIdea.getStyles());

        // Ad styles come first in the concatenation, so an ad-level ListSeparatorColor wins over
        // one on the view type; a null ad style list is treated as empty.
        Stream.concat(mAdIdea.getStyles() == null ? Stream.<IFieldStyle>empty() : Stream.of(mAdIdea.getStyles()),
                Stream.of(type.getStyles()))
                .filter(s -> s instanceof ListSeparatorColor)
                .map(s -> (ListSeparatorColor) s)
                .findFirst().ifPresentOrElse(c -> {
            // The decoration is only rebuilt when the color changes, for example from none to a
            // separator color, or from one color to another; an unchanged color keeps the existing
            // decoration.
            if (mDecoration.getColor() == null || !c.getValue().equals(mDecoration.getColor())) {
                mRecyclerView.removeItemDecoration(mDecoration);
                mDecoration = new DividerItemDecoration(
                        mRecyclerView.getContext(), mDividerPadding, mDividerPadding, c.getValue());
                mRecyclerView.addItemDecoration(mDecoration);
            }
        }, () -> {
            // With no separator color, a colored decoration left from a previous ad is replaced by
            // a default one; a colorless one is left alone.
            if (mDecoration.getColor() != null) {
                mRecyclerView.removeItemDecoration(mDecoration);
                mDecoration = new DividerItemDecoration(mRecyclerView.getContext(),
                        mDividerPadding, mDividerPadding);
                mRecyclerView.addItemDecoration(mDecoration);
            }
        });

        // A new adapter is built when none exists, or when mParameters carries an item id that
        // differs from the current view id; otherwise the existing adapter and its captured type
        // are reused.
        if (mAdapter == null || mParameters != null && mParameters.getItemId() != null
                && !mParameters.getItemId().equals(type.getViewId())) {
            // The factory is stored in a field because onCreateViewHolder reads it on each child
            // creation.
            mFactory = provideHolderFactory(type);
            mAdapter = new DataAdapter<BaseViewHolder<StructuredListItem>, StructuredListItem>() {
                @Override
                protected IDataAdapterDataProvider<StructuredListItem> getDataProvider() {
                    return AdStructuredListViewHolder.this.provideDataProvider(type);
                }

                @Override
                public int getItemViewType(int position) {
                    return super.getItemViewType(position);
                }

                @Override
                protected IDataAdapterEventsListener getEventsListener() {
                    return provideListener();
                }

                @Override
                public BaseViewHolder<StructuredListItem> onCreateViewHolder(ViewGroup parent, int viewType) {
                    // Each child holder gets the listeners stored at creation time; a listener set
                    // later only reaches holders created after that.
                    BaseViewHolder<StructuredListItem> viewHolder = mFactory.provideViewHolder(parent, viewType);
                    viewHolder.setActivityClickListener(mActivityClickListener);
                    viewHolder.setClickListener(mClickableClickListener);
                    return viewHolder;
                }

                @Override
                public void onBindViewHolder(BaseViewHolder<StructuredListItem> holder, int position) {
                    holder.bind(getDataItem(position));
                }

                @Override
                public int getItemCount() {
                    // Worked example: 10 loaded items, a view type with no items-per-space value
                    // and an ad style of 4 give 4; a view type value of 3 gives 3 whatever the
                    // style; both 0 gives all 10. A null or empty item list gives 0.
                    int max = getItems() != null && !getItems().isEmpty() ? getItems().size() : 0;
                    // The view type's limit wins; the ad style's limit is the fallback
                    int value = type.getItemsPerSpace() == null ? 0 : type.getItemsPerSpace();

                    if (value == 0) {
                        value = mItemsPerSpace;
                    }

                    if (value > 0) {
                        max = Math.min(value, max);
                    }

                    return max;
                }

                @Override
                public void requery() {

                }
            };

            mRecyclerView.setAdapter(mAdapter);
        }

        // Scrolling of the outer container follows the view type on every bind.
        mScrollableContainer.setScrollable(type.isScrollable());

        mBinding.setTitleText(type.getName());
        // The subtitle is cleared on each bind so text from a previous ad cannot remain.
        mBinding.setSubtitleText(null);

        // The same icon feeds both the top bar icon and the no-top-bar icon, so both are hidden or
        // both are loaded together.
        if (TextUtils.isEmpty(type.getTileIcon())) {
            mTitleImage.setVisibility(View.GONE);
            mBinding.noTopBarTitleIcon.setVisibility(View.GONE);
        } else {
            mTitleImage.setVisibility(View.VISIBLE);
            mBinding.noTopBarTitleIcon.setVisibility(View.VISIBLE);
            ImageData imageData = ImageData.ofRelativeUrl(type.getTileIcon());
            Glide.with(mTitleImage.getContext()).load(imageData).into(mTitleImage);
            Glide.with(mTitleImage.getContext()).load(imageData).into(mBinding.noTopBarTitleIcon);
        }

        // Buttons come last so they follow the views cleared at the start of bind.
        addChildren(type.getFields());
    }

    /**
     * Load errors are only logged through Timber; start and success events do nothing, so this
     * holder shows whatever items the adapter holds.
     */
    private IDataAdapterEventsListener provideListener() {
        return new IDataAdapterEventsListener() {
            @Override
            public void onErrorDataLoad(Throwable error, @LoadType int loadType) {
                Timber.e(error);
            }

            @Override
            public void onStartDataLoad(@LoadType int loadType) {
            }

            @Override
            public void onSuccessDataLoad(IExploreResponse response, @LoadType int loadType) {
            }
        };
    }

    private IViewHolderFactory<? extends BaseViewHolder<StructuredListItem>, StructuredListItem>
    provideHolderFactory(final StructuredListViewType type) {
        DisplayType displayType = type.getDisplayType();

        if (displayType == null) {
            displayType = DisplayType.LIST;
        }

        switch (displayType) {
            case LIST: {
                return provideListViewFactoryConfiguration();
            }
            case GRID: {
                return provideGridViewFactoryConfiguration();
            }
            default: {
                return provideListViewFactoryConfiguration();
            }
        }
    }

    private IDataAdapterDataProvider<StructuredListItem> provideDataProvider(final StructuredListViewType type) {
        // The SDK singleton is read once when the provider is created, and the returned lambda
        // uses it on every load.
        final AlsmSDK alsmSDK = AlsmSDK.getInstance();
        // Creating the provider is the only place that sets mParameters, which the button click
        // handler later reads for its item id.
        mParameters = Parameters.newBuilder().itemId(null).build();
        // Each call builds a fresh explore request, so the language id is read at load time; the
        // request limit comes from the view type only, while an ad-level ItemsPerSpace trims the
        // display through getItemCount instead. Every response item is cast to StructuredListItem
        // and gathered into a new ArrayList.
        return () -> alsmSDK.getApi()
                .explore(type, ExploreRequest.newBuilder(type.getSelectorId())
                        .limit(type.getItemsPerSpace())
                        .setViewId(type.getViewId())
                        .setDisplayType(type.getDisplayType())
                        .setFilters(type.getFilters())
                        .setLanguageId((alsmSDK.getCurrentLanguage().isPresent()
                                ? alsmSDK.getCurrentLanguage().get().getId() : null))
                        .setContext(ContextConcatenation.combineContext(mInitialParameters.getContext(), type))
                        .build()).toObservable()
                .map(response -> Stream.of(response.getItems())
                        .map(v -> (StructuredListItem) v)
                        .collect(ArrayList::new, ArrayList::add));
    }

    private void addChildren(List<FormFieldModel> children) {
        // Null or empty fields add nothing, not even the separator line.
        if (children == null || children.isEmpty()) {
            return;
        }

        // The separator line takes its styles from the first field only, and it goes above all
        // buttons.
        addLine(children.get(0));

        for (FormFieldModel model : children) {
            // Only activity button fields produce views; other field types are skipped.
            if (model.getTypeName().equals(FormFieldModel.TypeName.ACTIVITY_BUTTON)) {
                final FormEntity formEntity = new FormEntity(model);
                List<IFieldStyle> adButtonStyles = null;

                // Only the ad's button styles are copied onto the field, and only when the ad has
                // any styles; otherwise the field keeps its own styles.
                if (mAdIdea.getStyles() != null && !mAdIdea.getStyles().isEmpty()) {
                    adButtonStyles = Stream.of(mAdIdea.getStyles())
                            .filter(s -> s instanceof IAdButtonStyle)
                            .collect(ArrayList::new, ArrayList::add);
                    FormFieldUpdateModel fieldUpdateModel = new FormFieldUpdateModel();
                    fieldUpdateModel.setStyles(adButtonStyles);
                    formEntity.updateData(fieldUpdateModel);
                }

                // The click reaction's data, when present, overrides the field's own selection
                // view id as the target screen; the choice is made once when the button is built.
                final String selectionViewId = TextUtils.isEmpty(mAdIdea.getClickReaction().getData())
                        ? formEntity.getModel().getSelectionViewId()
                        : mAdIdea.getClickReaction().getData();
                final View field = new ActivityButtonView(formEntity, v -> {
                    // Parameters are built at click time, so the item id reflects mParameters and
                    // the language reflects the SDK state at that moment.
                    final Parameters clickParams = Parameters.newBuilder()
                            .itemId(mParameters.getItemId())
                            .setViewState(ViewState.VIEW)
                            .setLanguageId(AlsmSDK.getInstance().getCurrentLanguage().isPresent()
                                    ? AlsmSDK.getInstance().getCurrentLanguage().get().getId() : null)
                            .build();

                    mRouter.showScreen(selectionViewId, clickParams);
                }).getView(mFieldsContainer);

                mFieldsContainer.addView(field);
            }
        }
    }

    private void addLine(FormFieldModel parent) {
        final View lineView = new View(mBinding.getRoot().getContext());
        // Line color and size come from the given field's styles, not the ad's.
        final Optional<LineColor> lineColor = parent.getStyle(LineColor.class);
        final Optional<LineSize> lineSizeStyle = parent.getStyle(LineSize.class);

        if (lineColor.isPresent()) {
            setColorForView(lineColor.get(), lineView);
        }
        // An ad-level BorderColor is applied after the field's LineColor, so it overrides it when
        // both are present and its value is not null.
        final Optional<BorderColor> borderColor = (mAdIdea.getStyles() == null ? Stream.<IFieldStyle>empty() : Stream.of(mAdIdea.getStyles()))
                .filter(s -> s instanceof BorderColor)
                .map(s -> (BorderColor) s)
                .findFirst();

        if (borderColor.isPresent()) {
            setColorForView(borderColor.get(), lineView);
        }

        // LineSize is in dp and defaults to 1 dp, for example 1 dp on a density of 2 gives a 2
        // pixel line.
        final int lineSize = DeviceUtils.convertDpToPixel(lineSizeStyle.isPresent()
                ? lineSizeStyle.get().getValue() : 1, mBinding.getRoot().getContext());
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, lineSize);

        mFieldsContainer.addView(lineView, layoutParams);
    }

    private void updateStyles(List<IFieldStyle> styles) {
        // Typefaces are restored before the style checks, so a bold or italic title from a
        // previous ad does not persist when the new ad has neither style.
        mTitle.setTypeface(mDefaultTitleTypeface);
        mBinding.noTopBarTitle.setTypeface(mDefaultNoTopBarTitleTypeface);
        // A null style list skips all styling below, leaving only the restored typefaces.
        if (styles != null) {
            final Optional<FontWeight> fontWeight = Stream.of(styles)
                    .filter(v -> v instanceof FontWeight)
                    .map(v -> (FontWeight) v)
                    .findFirst();
            final Optional<FontStyle> fontStyle = Stream.of(styles)
                    .filter(v -> v instanceof FontStyle)
                    .map(v -> (FontStyle) v)
                    .findFirst();

            // Bold and italic are combined when both styles are present. When neither is present,
            // the titles keep the layout's font, set again above on every bind.
            if (fontWeight.isPresent() && fontStyle.isPresent()) {
                mTitle.setFontStyle(R.string.bold_italic);
                mBinding.noTopBarTitle.setFontStyle(R.string.bold_italic);
            } else if (fontWeight.isPresent()) {
                mTitle.setFontStyle(R.string.bold);
                mBinding.noTopBarTitle.setFontStyle(R.string.bold);
            } else if (fontStyle.isPresent()) {
                mTitle.setFontStyle(R.string.italic);
                mBinding.noTopBarTitle.setFontStyle(R.string.italic);
            }

            // Any TextDecoration style turns on underlining for both title views.
            Stream.of(styles)
                    .filter(v -> v instanceof TextDecoration)
                    .findFirst()
                    .ifPresent(v -> {
                        mBinding.noTopBarTitle.setUnderline(true);
                        mTitle.setUnderline(true);
                    });

            // Computed up front because a FullWidthStyle anywhere in the list suppresses
            // RoundCorners regardless of order.
            final boolean hasFullWidth = Stream.of(styles)
                    .filter(v -> v instanceof FullWidthStyle)
                    .findFirst()
                    .isPresent();

            // Font weight, font style and text decoration were handled above and are excluded
            // here; each remaining style matches at most one branch, and when two styles touch the
            // same view the later one in the list wins.
            Stream.of(styles)
                    .filterNot(v -> v instanceof FontWeight)
                    .filterNot(v -> v instanceof FontStyle)
                    .filterNot(v -> v instanceof TextDecoration)
                    .forEach(style -> {
                        // LineSize and TopBarBorderSize both set the title underline's height in
                        // dp; the later one in the list decides the final height.
                        if (style instanceof LineSize) {
                            LineSize lineSize = (LineSize) style;
                            int sizePx = DeviceUtils.convertDpToPixel(lineSize.getValue(),
                                    mBinding.getRoot().getContext());
                            mTitleUnderline.getLayoutParams().height = sizePx;
                            mTitleUnderline.requestLayout();
                        } else if (style instanceof LineColor) {
                            IColorStyle color = (IColorStyle) style;
                            setColorForView(color, mTitleUnderline);
                        } else if (style instanceof TextColorStyle) {
                            IColorStyle textColor = (IColorStyle) style;
                            setTextColor(textColor, mTitle);
                            setTextColor(textColor, mBinding.noTopBarTitle);
                        } else if (style instanceof NoSpace) {
                            // NoSpace makes the card background transparent and removes its
                            // elevation.
                            mBinding.cardRoot.setCardBackgroundColor(0);
                            mBinding.cardRoot.setCardElevation(0);
                        } else if (style instanceof BgColor) {
                            IColorStyle bgColor = (IColorStyle) style;
                            setColorForView(bgColor, mFieldsContainer);
                        } else if (style instanceof TopBarBorderSize) {
                            TopBarBorderSize borderSize = (TopBarBorderSize) style;
                            final int sizePx = DeviceUtils.convertDpToPixel(borderSize.getValue(), mBinding.getRoot().getContext());
                            mTitleUnderline.getLayoutParams().height = sizePx;
                            mTitleUnderline.requestLayout();
                        } else if (style instanceof TopBarBorderColor) {
                            IColorStyle topBarBorderColor = (IColorStyle) style;
                            setColorForView(topBarBorderColor, mTitleUnderline);
                        } else if (style instanceof TitleFontSize) {
                            TitleFontSize titleFontSize = (TitleFontSize) style;
                            titleFontSize.applyStyle().accept(mTitle);
                            titleFontSize.applyStyle().accept(mBinding.noTopBarTitle);
                        } else if (style instanceof AdTitleColor) {
                            AdTitleColor titleColor = (AdTitleColor) style;
                            titleColor.applyStyle().accept(mTitle);
                            titleColor.applyStyle().accept(mBinding.noTopBarTitle);
                        } else if (style instanceof RoundCorners && !hasFullWidth) {
                            RoundCorners roundCorners = (RoundCorners) style;
                            roundCorners.applyStyle().accept(mBinding.cardRoot);
                        } else if (style instanceof NoShadowStyle) {
                            NoShadowStyle noShadow = (NoShadowStyle) style;
                            noShadow.applyStyle().accept(mBinding.cardRoot);
                        } else if (style instanceof NoTopBarStyle) {
                            // Sets a binding flag that bind cleared earlier, so the top bar is
                            // hidden only for ads carrying this style.
                            mBinding.setIsNoTopBar(true);
                        } else if (style instanceof co.galtefen.alsma.data.model.form.style.ad.top_bar.BgColor) {
                            co.galtefen.alsma.data.model.form.style.ad.top_bar.BgColor backgroundColor =
                                    (co.galtefen.alsma.data.model.form.style.ad.top_bar.BgColor) style;
                            Integer value = backgroundColor.getValue();
                            if (value != null) {
                                mBinding.topBar.setBackgroundColor(value);
                            }
                        } else if (style instanceof NoTopBarAndTitle) {
                            mBinding.setIsNoTopBarAndTitle(true);
                        } else if (style instanceof ItemsPerSpace) {
                            // Read by the adapter's getItemCount only when the view type itself
                            // gives no items-per-space value; if several are present the last one
                            // applies.
                            mItemsPerSpace = ((ItemsPerSpace) style).getValue();
                        }
                    });
        }
    }

    private void setBorders(List<IFieldStyle> styles) {
        // With no styles the content background is left as set by the previous bind.
        if (styles == null) {
            return;
        }

        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        final Optional<BorderSize> borderSize = Stream.of(styles)
                .filter(v -> v instanceof BorderSize)
                .map(v -> (BorderSize) v)
                .findFirst();
        // This BorderColor is the ad package type, distinct from the bottom bar BorderColor used
        // by addLine.
        final Optional<co.galtefen.alsma.data.model.form.style.ad.BorderColor> borderColor = Stream.of(styles)
                .filter(v -> v instanceof co.galtefen.alsma.data.model.form.style.ad.BorderColor)
                .map(v -> (co.galtefen.alsma.data.model.form.style.ad.BorderColor) v)
                .findFirst();
        final Optional<ListBackgroundColor> backgroundColor = Stream.of(styles)
                .filter(v -> v instanceof ListBackgroundColor)
                .map(v -> (ListBackgroundColor) v)
                .findFirst();

        // Missing styles default to no stroke, a transparent stroke color and a white background;
        // the border size is passed to setStroke unconverted, so it is read as pixels.
        int size = borderSize.isPresent() ? borderSize.get().getValue() : 0;
        int color = borderColor.isPresent() ? borderColor.get().getValue() : 0;
        int bgColor = backgroundColor.isPresent() ? backgroundColor.get().getValue() : Color.WHITE;

        gradientDrawable.setStroke(size, color);
        gradientDrawable.setColor(bgColor);
        // Corner radius matches the card's radius at this moment so the background follows the
        // card's shape.
        gradientDrawable.setCornerRadius(mBinding.cardRoot.getRadius());

        mBinding.contentRoot.setBackground(gradientDrawable);
    }

    private void setColorForView(IColorStyle style, View mColorItem) {
        Integer color = style.getValue();
        // A null color leaves the view's current background unchanged.
        if (color != null) {
            mColorItem.setBackgroundColor(color);
        }
    }

    private void setTextColor(IColorStyle style, AbsTextView textView) {
        Integer color = style.getValue();
        // A null color leaves the current text color unchanged.
        if (color != null) {
            textView.setTextColor(color);
        }
    }

    private IViewHolderFactory<? extends BaseViewHolder<StructuredListItem>, StructuredListItem>
    provideGridViewFactoryConfiguration() {
        return new IViewHolderFactory<BaseViewHolder<StructuredListItem>, StructuredListItem>() {

            @Override
            public int getViewType(StructuredListItem item) {
                // Worked example: vertical 80 and horizontal 20 picks the simple mosaic; vertical
                // 30 and horizontal 60 picks horizontal; vertical 50 and horizontal 50 picks
                // vertical, since a tie is not greater.
                int vp = item.getVerticalProportion();
                int hp = item.getHorizontalProportion();

                if (vp > 70) {
                    return MosaicSimpleViewHolder.getViewType();
                } else if (hp > vp) {
                    return MosaicHorizontalViewHolder.getViewType();
                } else {
                    return MosaicVerticalViewHolder.getViewType();
                }
            }

            @Override
            public BaseViewHolder<StructuredListItem> provideViewHolder(ViewGroup parent, int viewType) {
                // Each view type from getViewType maps back to the holder class that produced it;
                // any other type gives null.
                if (viewType == MosaicSimpleViewHolder.getViewType()) {
                    return MosaicSimpleViewHolder.newInstance(parent);
                } else if (viewType == MosaicHorizontalViewHolder.getViewType()) {
                    return MosaicHorizontalViewHolder.newInstance(parent);
                } else if (viewType == MosaicVerticalViewHolder.getViewType()) {
                    return MosaicVerticalViewHolder.newInstance(parent);
                } else {
                    return null;
                }
            }
        };
    }

    private IViewHolderFactory<? extends BaseViewHolder<StructuredListItem>, StructuredListItem>
    provideListViewFactoryConfiguration() {
        // The list layout uses a single view type, 0, so every item gets a
        // StructuredListViewHolder.
        return new IViewHolderFactory<StructuredListViewHolder, StructuredListItem>() {

            @Override
            public StructuredListViewHolder provideViewHolder(ViewGroup parent, int viewType) {
                return StructuredListViewHolder.newInstance(parent);
            }

            @Override
            public int getViewType(StructuredListItem item) {
                return 0;
            }
        };
    }

    @Override
    public void setClickListener(IClickableClickListener clickListener) {
        this.mClickableClickListener = clickListener;
    }

    @Override
    public void setActivityClickListener(IActivityClickListener activityClickListener) {
        this.mActivityClickListener = activityClickListener;
    }
}
