/*
 * Shows a carousel ad idea as a list item: a ViewPager of slides with a row of selection
 * indicators under or over it. bind applies the idea's styles, hands its items to ItemsAdapter,
 * rebuilds the indicators and sets up timed auto-advance. ItemsAdapter picks a slide holder per
 * media type. Image and mixed slides first fetch only the picture's dimensions, then size
 * themselves and report that size through ICarouselSizeCallbacks so a wrap-content carousel can
 * resize its pager and root. Auto-advance runs only while the item is attached to a window and the
 * activity is resumed. The mAttached and mResumed flags track those two conditions, and clear
 * stops the timer.
 */
package co.galtefen.alsma.presentation.adapter.holder.carousel;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.IExploreListModel;
import co.galtefen.alsma.data.model.MediaType;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.model.ad.CarouselAdIdea;
import co.galtefen.alsma.data.model.ad.IAdIdea;
import co.galtefen.alsma.data.model.form.style.ad.FillBg;
import co.galtefen.alsma.data.model.form.style.ad.FullWidthStyle;
import co.galtefen.alsma.data.model.form.style.ad.IAdStyle;
import co.galtefen.alsma.data.model.form.style.ad.NoShadowStyle;
import co.galtefen.alsma.data.model.form.style.ad.RoundCorners;
import co.galtefen.alsma.data.model.form.style.ad.carousel.ICarouselStyle;
import co.galtefen.alsma.data.model.form.style.ad.carousel.IndicatorBackgroundColor;
import co.galtefen.alsma.data.model.form.style.ad.carousel.IndicatorDividerColor;
import co.galtefen.alsma.data.model.form.style.ad.carousel.NoBarStyle;
import co.galtefen.alsma.presentation.activity.base.BaseActivity;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseVideoViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.IBindableHolder;
import co.galtefen.alsma.presentation.adapter.holder.mosaic.MosaicHorizontalViewHolder;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.view.AbsCardView;
import co.galtefen.alsma.presentation.view.DividerItemDecoration;
import co.galtefen.alsma.utils.Clearable;
import co.galtefen.alsma.utils.ResourcesUtils;
import co.galtefen.alsma.utils.glide.BitmapSizeDecoder;
import co.galtefen.alsma.utils.pager.RecyclingPagerAdapter;
import co.galtefen.databinding.ItemCarouselBinding;
import co.galtefen.databinding.ItemCarouselDefaultIndicatorBinding;
import co.galtefen.databinding.ItemCarouselDotsIndicatorBinding;
import co.galtefen.databinding.ItemCarouselImageItemBinding;
import co.galtefen.databinding.ItemCarouselTextItemBinding;

import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.model.stream.StreamUriLoader;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class CarouselViewHolder extends BaseViewHolder<CarouselAdIdea>
                                implements DividerItemDecoration.INoRequireDividerHolder, Clearable, BaseActivity.ActivityStateCallback {

    /**
     * Seconds between automatic page advances. Zero means no auto-advance. bind sets it from the
     * item and turns negative values into 0.
     */
    private int scrollingTimeout = 0;
    /**
     * The running interval timer, or null when auto-advance is stopped.
     */
    private Subscription mScrollingSubscription;
    /**
     * Auto-advance needs both flags true. Each lifecycle callback sets its own flag and checks the
     * other before calling startScrolling.
     */
    boolean mResumed = false;
    boolean mAttached = false;
    ViewGroup mIndicatorsContainer;
    private List<ViewDataBinding> mSelectionIndicators;
    /**
     * Whether the root currently has wrap-content height. bind changes layout params only when
     * this differs from what the item needs. The size callback ignores reported sizes unless it is
     * true.
     */
    private boolean isWrap = false;
    /**
     * Set by applyNoBarStyle, and nothing in this class sets it back to false. While it is true,
     * the size callback does not add the indicator bar's height, because the bar then overlays the
     * pager.
     */
    private boolean isNoBarStyle = false;
    /**
     * Bound into the layout through setStyle. bind mutates it so the binding can restyle the
     * indicator bar.
     */
    private CarouselContainerStyle mStyle = new CarouselContainerStyle();
    private CarouselIndicatorsProvider mIndicatorsProvider = new CarouselIndicatorsProvider();
    private ViewPager mViewPager;
    private AbsCardView mRoot;
    private ItemsAdapter mItemsAdapter;
    private ItemCarouselBinding mBinding;
    /**
     * Kept as a field so clear can cancel the pending delayed relayout with removeCallbacks.
     */
    private Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            mViewPager.requestLayout();
        }
    };

    /**
     * The layout resource id doubles as this holder's view type.
     */
    public static int getViewType() {
        return R.layout.item_carousel;
    }

    /**
     * Inflates against the parent so the root gets layout params, without attaching it. In wrap
     * mode the root's height becomes WRAP_CONTENT so the card can follow the slide size.
     */
    public static CarouselViewHolder newInstance(ViewGroup parent, boolean isWrap) {
        ItemCarouselBinding binding = ItemCarouselBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        if (isWrap) {
            ViewGroup.LayoutParams layoutParams = binding.root.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.root.setLayoutParams(layoutParams);
        }
        return new CarouselViewHolder(binding, isWrap);
    }

    /**
     * Wires the pager to the adapter and its size callback, keeps indicators in step with page
     * changes, and tracks window attachment. When the context is a BaseActivity, it also registers
     * for resume and pause. mResumed is read from the activity because it may already be resumed,
     * and onResume would then not arrive.
     */
    private CarouselViewHolder(ItemCarouselBinding binding, boolean isWrap) {
        super(binding.getRoot());
        mBinding = binding;
        this.isWrap = isWrap;
        mBinding.setStyle(mStyle);
        final Context context = itemView.getContext();
        // Called by image and mixed slides once they know their size. It acts only in wrap mode,
        // and only when the size really changed, which avoids a fresh layout for every identical
        // report.
        mItemsAdapter = new ItemsAdapter((width, height) -> {
            if (mViewPager != null && this.isWrap) {
                final ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
                if (layoutParams.width != width || layoutParams.height != height) {
                    layoutParams.width = width;
                    layoutParams.height = height;
                    // With a visible bar the pager gets taller by the bar's measured height. For
                    // example, a 1080x608 slide with a 48 px bar gives a 1080x656 pager and root.
                    if (mIndicatorsContainer != null && !isNoBarStyle) {
                        layoutParams.height += mIndicatorsContainer.getMeasuredHeight();
                    }
                    mViewPager.setLayoutParams(layoutParams);

                    // The root is set to the same size as the pager so the card neither clips nor
                    // extends past it.
                    final ViewGroup.LayoutParams cl = mBinding.root.getLayoutParams();
                    cl.width = layoutParams.width;
                    cl.height = layoutParams.height;
                    mBinding.root.setLayoutParams(cl);
                }
            }
        });
        mRoot = mBinding.root;
        mViewPager = mBinding.viewPager;
        mIndicatorsContainer = mBinding.selectIndicatorContainer;
        mViewPager.setAdapter(mItemsAdapter);
        // Fires for both user swipes and timer advances, so the checked indicator always follows
        // the current page.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidateSelectionIndicators();
            }
        });
        // Attachment is half of the auto-advance condition. Detaching stops the timer so it does
        // not keep paging an off-screen view.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                mAttached = true;
                if (mResumed) startScrolling();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mAttached = false;
                stopScrolling();
            }
        });
        // For any other context no callback is registered, and mResumed stays false unless
        // onResume is called some other way. Auto-advance then never starts.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            activity.addActivityCallbackHolder(this);
            mResumed = activity.isAppResumed();
        }
    }

    /**
     * Starts auto-advance only if the view is also attached.
     */
    @Override
    public void onResume() {
        mResumed = true;
        if (mAttached) startScrolling();
    }

    @Override
    public void onPause() {
        mResumed = false;
        stopScrolling();
    }


    /**
     * set active/not active indicator
     */
    void invalidateSelectionIndicators() {
        // Indicator i is checked when i equals the pager's current item. Only the default and dots
        // binding types are toggled; any other entry is left as it is. This relies on
        // mSelectionIndicators having been created by installSelectorIndicators.
        int currentPos = mViewPager.getCurrentItem();
        for (int i = 0; i < mSelectionIndicators.size(); i++) {
            ViewDataBinding indicator = mSelectionIndicators.get(i);
            if (indicator instanceof ItemCarouselDefaultIndicatorBinding) {
                ((ItemCarouselDefaultIndicatorBinding) indicator).setIsChecked(i == currentPos);
            } else if (indicator instanceof ItemCarouselDotsIndicatorBinding) {
                ((ItemCarouselDotsIndicatorBinding) indicator).setIsChecked(i == currentPos);
            }
        }
    }

    /**
     * Safe to call repeatedly. After unsubscribing it nulls the field, so startScrolling can tell
     * that no timer is running.
     */
    void stopScrolling(){
        if (mScrollingSubscription != null && !mScrollingSubscription.isUnsubscribed()) {
            mScrollingSubscription.unsubscribe();
            mScrollingSubscription = null;
        }
    }

    /**
     * Stops any earlier timer first, so repeated calls never stack timers. The interval drops
     * ticks under backpressure and moves to the main thread because it touches the pager. Past the
     * last page it wraps to 0: with 3 items at index 2, next is 3, and 3 >= 3 selects 0. The count
     * check skips ticks while there are no items.
     */
    void startScrolling(){
        stopScrolling();
        if (scrollingTimeout > 0) {
            mScrollingSubscription = Observable.interval(scrollingTimeout, TimeUnit.SECONDS)
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if (mItemsAdapter.getCount() > 0){
                            int nextIndex = mViewPager.getCurrentItem() + 1;
                            mViewPager.setCurrentItem(nextIndex >= mItemsAdapter.getCount() ? 0 : nextIndex, true);
                        }
                    });
        }
    }

    /**
     * Cancels the timer and the stored delayed relayout.
     */
    public void clear() {
        stopScrolling();
        mViewPager.removeCallbacks(mUpdateRunnable);
    }

    @Override
    public void bind(CarouselAdIdea item) {
        // Only the INNER_TOP position gets wrap-content height; every other position fills the
        // parent. Both the card root and the inner constraint layout are switched together.
        final boolean wrapContent = item.getPosition() == IAdIdea.Position.INNER_TOP;
        if (wrapContent != isWrap) {
            ViewGroup.LayoutParams cl = mBinding.root.getLayoutParams();
            ViewGroup.LayoutParams cv = mBinding.constraintLayout.getLayoutParams();
            if (wrapContent) {
                cl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                cv.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                cl.height = ViewGroup.LayoutParams.MATCH_PARENT;
                cv.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            mBinding.root.setLayoutParams(cl);
            mBinding.constraintLayout.setLayoutParams(cv);
            isWrap = wrapContent;
        }
        // Worked out before the style loop because RoundCorners is applied only when the carousel
        // is not full width.
        boolean fullWidth = Stream.of(item.getStyles())
                .filter(i -> i instanceof FullWidthStyle)
                .findFirst()
                .isPresent();
        // An ICarouselStyle goes to the indicator provider and can still match the branches below,
        // since that check is a separate if and not part of the else-if chain.
        Stream.of(item.getStyles())
                .filter(i -> i instanceof IAdStyle)
                .forEach(i -> {
                    if (i instanceof ICarouselStyle) {
                        mIndicatorsProvider.applyStyle((ICarouselStyle) i);
                    }

                    if (i instanceof RoundCorners && !fullWidth) {
                        ((RoundCorners) i).applyStyle().accept(mRoot);
                    } else if (i instanceof NoBarStyle){
                        applyNoBarStyle();
                    } else if (i instanceof IndicatorDividerColor){
                        mStyle.setLineColor(((IndicatorDividerColor) i).getValue());
                    } else if (i instanceof IndicatorBackgroundColor){
                        mStyle.setContainerBgColor(((IndicatorBackgroundColor) i).getValue());
                    } else if (i instanceof NoShadowStyle){
                        ((NoShadowStyle) i).applyStyle().accept(mRoot);
                    } else if (i instanceof FillBg){
                        mRoot.setCardBackgroundColor(((FillBg) i).getValue());
                    }
                });

        // A null item list counts as zero slides. The adapter also reports 0 for null.
        List<CarouselAdIdea.CarouselAdIdeaItem> items = item.getItems();
        final int childCount = items == null ? 0 : items.size();
        mItemsAdapter.setItems(items);
        installSelectorIndicators(childCount);
        // With exactly one slide the indicators are hidden and the no-bar layout is applied, so
        // the pager fills the card.
        mBinding.setIsNoIndicator(childCount == 1);
        if (childCount == 1) {
            applyNoBarStyle();
        }

        // The pager re-requests layout at 200 ms and again at 500 ms. This gives slides that size
        // themselves after binding another measure pass.
        mViewPager.postDelayed(mUpdateRunnable, 200);
        mViewPager.postDelayed(() -> mViewPager.requestLayout(), 500);
        // Brings the indicators in line with the current page after the new items and indicators
        // are set.
        invalidateSelectionIndicators();
        // A negative sliding timeout becomes 0, which disables auto-advance.
        scrollingTimeout = item.getSlidingTimeout() >= 0 ? item.getSlidingTimeout() : 0;
        // Restarts the timer with the new timeout only when both attachment and resume already
        // hold. Otherwise the lifecycle callbacks start it later.
        if (mResumed && mAttached) startScrolling();
    }

    /**
     * Makes the indicator bar overlay the pager. The bar's bottom is pinned to the pager's bottom,
     * the pager's link to the bar's top is cleared, and the pager is stretched to the parent's
     * bottom.
     */
    private void applyNoBarStyle() {
        isNoBarStyle = true;
        mStyle.setNoBarStyle(true);
        ConstraintLayout.LayoutParams ip = (ConstraintLayout.LayoutParams) mIndicatorsContainer.getLayoutParams();
        ip.bottomToBottom = mViewPager.getId();
        mIndicatorsContainer.setLayoutParams(ip);
        ConstraintLayout.LayoutParams vp = (ConstraintLayout.LayoutParams) mViewPager.getLayoutParams();
        vp.bottomToTop = -1;
        vp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        mViewPager.setLayoutParams(vp);
    }

    /**
     * Empties the container and reuses one list across binds. The list, container and slide count
     * then go to the provider to fill.
     */
    private void installSelectorIndicators(int count) {
        mIndicatorsContainer.removeAllViews();
        if (mSelectionIndicators == null) {
            mSelectionIndicators = new ArrayList<>();
        }
        mIndicatorsProvider.provideIndicators(mSelectionIndicators, mIndicatorsContainer, count);
    }

    /**
     * The adapter passes listeners to slide holders only when it creates a new page view. Views
     * created before this call keep the listener they were built with.
     */
    @Override
    public void setClickListener(IClickableClickListener clickListener) {
        mItemsAdapter.setClickListener(clickListener);
    }

    @Override
    public void setActivityClickListener(IActivityClickListener listener) {
        mItemsAdapter.setActivityClickListener(listener);
    }

    /**
     * Pager adapter with view recycling. getView receives a reused view of the same type as
     * convertView and finds that view's holder through a view tag.
     */
    private static class ItemsAdapter extends RecyclingPagerAdapter {

        private List<CarouselAdIdea.CarouselAdIdeaItem> mItems;
        private IClickableClickListener mClickListener;
        private IActivityClickListener mActivityClickListener;
        private ICarouselSizeCallbacks mCallbacks;

        public ItemsAdapter(ICarouselSizeCallbacks callbacks) {
            mCallbacks = callbacks;
        }

        public void setClickListener(IClickableClickListener clickListener) {
            this.mClickListener = clickListener;
        }

        public void setActivityClickListener(IActivityClickListener listener) {
            this.mActivityClickListener = listener;
        }

        public void setItems(List<CarouselAdIdea.CarouselAdIdeaItem> items) {
            mItems = items;
            notifyDataSetChanged();
        }

        /**
         * New views get a holder chosen by view type, stored under a tag key. Reused views get
         * their holder back from that tag. Either way the holder is bound to the current item
         * before the view is returned.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final CarouselAdIdea.CarouselAdIdeaItem item = mItems.get(position);
            final int viewType = getItemViewType(position);


            View view;
            IBindableHolder holder;

            if (convertView == null) {
                if (viewType == MediaType.VIDEO.ordinal()) {
                    final VideoViewHolder videoHolder = VideoViewHolder.newInstance(parent);
                    videoHolder.setClickListener(mClickListener);
                    view = videoHolder.itemView;
                    holder = videoHolder;
                } else if (viewType == MediaType.TEXT.ordinal()) {
                    final TextViewHolder textViewHolder = TextViewHolder.newInstance(parent, mClickListener);
                    view = textViewHolder.getRoot();
                    holder = textViewHolder;
                } else if (viewType == MediaType.IMAGE.ordinal()) {
                    final ImageViewHolder imageViewHolder = ImageViewHolder.newInstance(parent, mClickListener, mCallbacks);
                    imageViewHolder.bind(item);
                    view = imageViewHolder.getRoot();
                    holder = imageViewHolder;
                } else if (viewType == MediaType.OBJECT.ordinal()) {
                    // getItemViewType guarantees a non-null payload here. The payload is cast to
                    // StructuredListItem, and a horizontal proportion of -1 is replaced with 50
                    // before binding.
                    IExploreListModel exploreItem = item.getItem();
                    MosaicHorizontalViewHolder viewHolder = MosaicHorizontalViewHolder.newInstance(parent);
                    viewHolder.setClickListener(mClickListener);
                    final StructuredListItem listItem = ((StructuredListItem) exploreItem);
                    if (listItem.getHorizontalProportion() == -1){
                        listItem.setHorizontalProportion(50);
                    }
                    viewHolder.bind(listItem);
                    view = viewHolder.itemView;
                    holder = viewHolder;
                } else {
                    final MixedViewHolder mixedViewHolder = MixedViewHolder.newInstance(parent, mClickListener, mCallbacks);
                    mixedViewHolder.bind(item);
                    view = mixedViewHolder.getRoot();
                    holder = mixedViewHolder;
                }

                // Clears the slide background and stores the holder under the tag key the reuse
                // branch reads back.
                ResourcesUtils.setBackgroundCompat(view, null);
                view.setTag(R.id.sectioning_adapter_tag_key_view_viewholder, holder);
            } else {
                view = convertView;
                holder = (IBindableHolder) view.getTag(R.id.sectioning_adapter_tag_key_view_viewholder);
            }

            // Object slides bind the wrapped explore model; every other type binds the carousel
            // item itself.
            if (viewType == MediaType.OBJECT.ordinal()) {
                holder.bind(item.getItem());
            } else {
                holder.bind(item);
            }
            return view;
        }

        /**
         * One view type per MediaType constant, matching the ordinals returned by getItemViewType.
         */
        @Override
        public int getViewTypeCount() {
            return MediaType.values().length;
        }

        /**
         * A null media type, or OBJECT with no payload, becomes UNKNOWN. getView renders UNKNOWN,
         * like any type other than video, text, image or object, with MixedViewHolder.
         */
        @Override
        public int getItemViewType(int position) {
            CarouselAdIdea.CarouselAdIdeaItem item = mItems.get(position);
            MediaType itemMediaType = item.getMediaType();
            if (itemMediaType == null || (itemMediaType == MediaType.OBJECT && item.getItem() == null)) {
                itemMediaType = MediaType.UNKNOWN;
            }
            return itemMediaType.ordinal();
        }

        @Override
        public int getCount() {
            return mItems == null ? 0 : mItems.size();
        }
    }

    /**
     * Text slide driven entirely by data binding. executePendingBindings applies the item at once
     * instead of on the next frame.
     */
    private static class TextViewHolder implements IBindableHolder<CarouselAdIdea.CarouselAdIdeaItem> {
        private final ItemCarouselTextItemBinding mBinding;

        public static TextViewHolder newInstance(ViewGroup parent, IClickableClickListener clickListener) {
            return new TextViewHolder(ItemCarouselTextItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), clickListener);
        }

        public TextViewHolder(ItemCarouselTextItemBinding binding, IClickableClickListener clickListener) {
            mBinding = binding;
            mBinding.setClickListener(clickListener);
        }

        public View getRoot() {
            return mBinding.getRoot();
        }

        @Override
        public void bind(CarouselAdIdea.CarouselAdIdeaItem item) {
            mBinding.setItem(item);
            mBinding.executePendingBindings();
        }
    }

    /**
     * Image slide sized from the picture's aspect ratio. bind fetches only the dimensions, and
     * mTarget then loads the scaled picture and reports the size.
     */
    private static class ImageViewHolder implements IBindableHolder<CarouselAdIdea.CarouselAdIdeaItem> {
        private final ItemCarouselImageItemBinding mBinding;
        private ImageData mData;
        private int mWidth = 0;
        private ICarouselSizeCallbacks mCallbacks;
        /**
         * Height is width divided by the source's aspect ratio. For example, width 1080 and a
         * 1600x900 source give 1080 / 1.777… = 607. Width comes from mWidth, or from the image
         * view's measured width when mWidth is 0. Zero source or view sizes are logged and nothing
         * is loaded.
         */
        private SimpleTarget<BitmapFactory.Options> mTarget = new SimpleTarget<BitmapFactory.Options>() {
            @Override
            public void onResourceReady(BitmapFactory.Options options, GlideAnimation<? super BitmapFactory.Options> glideAnimation) {
                final Context context = mBinding.image.getContext();
                int width = 0;
                int height = 0;
                if (options.outWidth > 0 && options.outHeight > 0 && mData != null) {
                    width = mWidth == 0 ? mBinding.image.getMeasuredWidth() : mWidth;
                    height = (int) ((float) width / (options.outWidth / (float) options.outHeight));
                    if (width > 0 && height > 0) {
                        final ViewGroup.LayoutParams layoutParams = mBinding.image.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        mBinding.image.setLayoutParams(layoutParams);
                        // Loads the real picture at exactly the computed size with a center crop,
                        // then reports that size so a wrap-content carousel can match it.
                        Glide.with(context)
                                .load(mData)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .override(width, height)
                                .transform(new CenterCrop(context))
                                .into(mBinding.image);
                        mCallbacks.updateCarouselViewSize(width, height);
                    } else {
                        Timber.e("View Width is: %d, View Height is: %d", width, height);
                    }
                } else {
                    Timber.e("Width is: %d, Height is: %d", options.outWidth, options.outHeight);
                }
            }
        };

        /**
         * mWidth is the parent's measured width when the slide is created. It is 0 if the parent
         * has not been measured yet, and the target then falls back to the image view.
         */
        private static ImageViewHolder newInstance(ViewGroup parent, final IClickableClickListener clickListener,
                                                   ICarouselSizeCallbacks callbacks) {
            final ItemCarouselImageItemBinding b = ItemCarouselImageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            final ImageViewHolder viewHolder = new ImageViewHolder(b, clickListener);
            viewHolder.mWidth = parent.getMeasuredWidth();
            viewHolder.mCallbacks = callbacks;
            return viewHolder;
        }

        public ImageViewHolder(ItemCarouselImageItemBinding binding, IClickableClickListener clickListener) {
            mBinding = binding;
            mBinding.setClickListener(clickListener);
        }

        public View getRoot() {
            return mBinding.getRoot();
        }

        /**
         * The first Glide request decodes only BitmapFactory.Options through BitmapSizeDecoder,
         * giving the source width and height without a full bitmap. The URL is built from the item
         * via ImageData with -1, -1 as size arguments.
         */
        @Override
        public void bind(CarouselAdIdea.CarouselAdIdeaItem item) {
            mBinding.setItem(item);

            final Context context = mBinding.getRoot().getContext();
            mData = ImageData.ofImaginable(item);
            Glide.with(context)
                    .using(new StreamUriLoader(context), InputStream.class)
                    .from(Uri.class)
                    .as(BitmapFactory.Options.class)
                    .sourceEncoder(new StreamEncoder())
                    .cacheDecoder(new BitmapSizeDecoder())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .load(Uri.parse(mData.getFullUrl(AlsmSDK.getInstance().getFileUrProvider(), -1, -1)))
                    .into(mTarget);
            mBinding.executePendingBindings();
        }

    }

    /**
     * Video slide. An empty URL leaves the player without a URL. The click lambda reads mItem at
     * click time, so it always reports the item bound most recently. A null listener installs
     * nothing.
     */
    private static class VideoViewHolder extends BaseVideoViewHolder<CarouselAdIdea.CarouselAdIdeaItem> {
        private CarouselAdIdea.CarouselAdIdeaItem mItem;

        public static VideoViewHolder newInstance(ViewGroup parent) {
            return new VideoViewHolder(parent);
        }

        public VideoViewHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public void bind(CarouselAdIdea.CarouselAdIdeaItem item) {
            mItem = item;
            String vUri = item.getImageUrl();
            // Relative video paths are turned into full URLs by the application's file URL
            // provider.
            if (!TextUtils.isEmpty(vUri)) {
                setUrl(App.getApplication(itemView.getContext()).getFileUrlProvider()
                        .provideFileUrlWithRelativeUrl(vUri));
            }
        }

        @Override
        public void setClickListener(IClickableClickListener clickListener) {
            if (clickListener != null){
                setOnVideoClickListener(v -> clickListener.onItemClick(mItem));
            }
        }

        @Override
        public void setActivityClickListener(IActivityClickListener listener) {
            // this holder has no activity-clickable views
        }
    }

    /**
     * Fallback slide with an image and the subject text, sized the same two-stage way as
     * ImageViewHolder. The root tags itself with the plain tag, which fromView reads back.
     */
    private static class MixedViewHolder implements IBindableHolder<CarouselAdIdea.CarouselAdIdeaItem>, Clearable {
        private View mRoot;
        private ImageView mImageView;
        private TextView mTextView;
        private CarouselAdIdea.CarouselAdIdeaItem mItem;

        private int mWidth = 0;
        private ICarouselSizeCallbacks mCallbacks;
        /**
         * Same sizing as the image slide: height = width / (outWidth / outHeight), using mWidth or
         * else the view's measured width. Zero sizes are logged and skipped.
         */
        private SimpleTarget<BitmapFactory.Options> mTarget = new SimpleTarget<BitmapFactory.Options>() {
            @Override
            public void onResourceReady(BitmapFactory.Options options, GlideAnimation<? super BitmapFactory.Options> glideAnimation) {
                final Context context = mImageView.getContext();
                int width = 0;
                int height = 0;
                if (options.outWidth > 0 && options.outHeight > 0 && mData != null) {
                    width = mWidth == 0 ? mImageView.getMeasuredWidth() : mWidth;
                    height = (int) ((float) width / (options.outWidth / (float) options.outHeight));
                    if (width > 0 && height > 0) {
                        final ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        mImageView.setLayoutParams(layoutParams);
                        Glide.with(context)
                                .load(mData)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .override(width, height)
                                .transform(new CenterCrop(context))
                                .into(mImageView);
                        mCallbacks.updateCarouselViewSize(width, height);
                    } else {
                        Timber.e("View Width is: %d, View Height is: %d", width, height);
                    }
                } else {
                    Timber.e("Width is: %d, Height is: %d", options.outWidth, options.outHeight);
                }
            }
        };
        private ImageData mData;

        public static MixedViewHolder newInstance(ViewGroup parent, IClickableClickListener clickListener, ICarouselSizeCallbacks callbacks) {
            return new MixedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_carousel_item, parent, false), clickListener, callbacks);
        }

        public static MixedViewHolder fromView(View convertView) {
            return (MixedViewHolder) convertView.getTag();
        }

        /**
         * The click listener is used inside the lambda, so it is dereferenced only when the root
         * is clicked, and it reports the current mItem.
         */
        public MixedViewHolder(View root, IClickableClickListener clickListener, ICarouselSizeCallbacks callbacks) {
            mRoot = root;
            mRoot.setTag(this);
            mImageView = (ImageView) root.findViewById(R.id.image);
            mTextView = (TextView) root.findViewById(R.id.text);
            mRoot.setOnClickListener(v -> clickListener.onItemClick(mItem));
            mCallbacks = callbacks;
        }

        public View getRoot() {
            return mRoot;
        }

        /**
         * Stores the item for clicks, sets the subject, then starts the dimension-only load that
         * feeds mTarget.
         */
        @Override
        public void bind(CarouselAdIdea.CarouselAdIdeaItem item) {
            mItem = item;
            mTextView.setText(item.getSubject());

            final Context context = mImageView.getContext();
            mData = ImageData.ofImaginable(item);
            Glide.with(context)
                    .using(new StreamUriLoader(context), InputStream.class)
                    .from(Uri.class)
                    .as(BitmapFactory.Options.class)
                    .sourceEncoder(new StreamEncoder())
                    .cacheDecoder(new BitmapSizeDecoder())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .load(Uri.parse(mData.getFullUrl(AlsmSDK.getInstance().getFileUrProvider(), -1, -1)))
                    .into(mTarget);
        }

        /**
         * Cancels any pending or finished Glide load on the image view.
         */
        @Override
        public void clear() {
            Glide.clear(mImageView);
        }
    }

    /**
     * Implemented by the lambda in the CarouselViewHolder constructor. Image and mixed slides call
     * it with their computed pixel size.
     */
    private interface ICarouselSizeCallbacks {
        void updateCarouselViewSize(int width, int height);
    }

}
