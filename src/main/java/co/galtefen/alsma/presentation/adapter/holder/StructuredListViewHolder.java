/*
 * Shows one StructuredListItem as a RecyclerView row through a data-binding layout: the image is
 * loaded with Glide, up to two sublines are shown, unread rows get a background color, and one
 * action slot is filled by a priority chain. The adapter's listeners are passed straight into the
 * binding, except activity clicks, which come back through this holder so it can open an overflow
 * popup for its own "more_button" action. Call setParentSelectorName and setUnreadColor before
 * bind, because bind reads them on every call.
 */
package co.galtefen.alsma.presentation.adapter.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.galtefen.R;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.model.SublineItem;
import co.galtefen.alsma.data.model.form.style.general.GrayedStyle;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.models.view.AlsmaActivityParams;
import co.galtefen.alsma.data.utils.DateTimeUtils;
import co.galtefen.alsma.presentation.adapter.base2.adapter.delete.IDeleteViewClickListener;
import co.galtefen.alsma.presentation.adapter.base2.adapter.delete.IDeleteViewHolder;
import co.galtefen.alsma.presentation.adapter.base2.adapter.pick.BasePickableViewHolder;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableLongClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IPickableClickListener;
import co.galtefen.alsma.presentation.dialog.MenuOverflowPopup;
import co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView.CalendarActivityButtonViewModel;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.media.TransformationsFactory;
import co.galtefen.alsma.presentation.view.drawable.InitialsDrawable;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.alsma.utils.StateListDrawableUtils;
import co.galtefen.databinding.ItemStructuredListBinding;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import java.util.Calendar;
import java.util.List;

/**
 * List item
 */

public class StructuredListViewHolder extends BasePickableViewHolder<StructuredListItem>
        implements IDeleteViewHolder, IActivityClickListener {

    // for single selector name
    public static final String LOCK_SELECTOR_NAME = "chat_contacts_blocked";
    // for lock icon for unblocking
    public static final String BLOCK_ICON_SN_HARDCODE = "activity_icon_lock";
    public static final String MORE_ICON = "ic_overflow_menu";
    static final String GOING = "participation_status_going";
    /**
     * The binding gets these flags in the constructor, and the rating date is formatted with them,
     * so both dates look alike.
     */
    private static final int SUBLINE_DATE_FLAGS = DateUtils.FORMAT_ABBREV_MONTH
            | DateUtils.FORMAT_SHOW_DATE
            | DateUtils.FORMAT_SHOW_YEAR
            | DateUtils.FORMAT_SHOW_TIME;
    private final ItemStructuredListBinding mBinding;
    private IActivityClickListener mActivityClickListener;
    /**
     * Stays empty until setUnreadColor gets a non-null color. While empty, bind leaves the
     * background of an unread row unchanged.
     */
    private Optional<Integer> mUnreadColor = Optional.empty();
    /**
     * When this equals LOCK_SELECTOR_NAME, every row shows the unblock action, whatever activities
     * the item has.
     */
    private String mStructuredListSelectorName;


    private StructuredListViewHolder(ItemStructuredListBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
        mBinding.setSublineDateFlags(SUBLINE_DATE_FLAGS);
    }

    public static StructuredListViewHolder newInstance(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemStructuredListBinding binding = ItemStructuredListBinding.inflate(inflater, parent, false);
        return new StructuredListViewHolder(binding);
    }

    public static int getViewType() {
        return R.layout.item_structured_list;
    }

    public void setParentSelectorName(String structuredListSelectorName) {
        mStructuredListSelectorName = structuredListSelectorName;
    }

    @Override
    public void setClickListener(IClickableClickListener listener) {
        mBinding.setItemClickListener(listener);
    }
    public void setUnreadColor(Integer color) {
        mUnreadColor = Optional.ofNullable(color);
    }
    @Override
    public void setOnLongClickListener(IClickableLongClickListener listener) {
        // Returning true marks the long press as handled.
        mBinding.rootLayout.setOnLongClickListener(view -> {
            listener.onItemLongClick(mBinding.getItem());
            return true;
        });
    }

    @Override
    public void setActivityClickListener(IActivityClickListener listener) {
        mActivityClickListener = listener;
        // The binding reports action clicks to this holder, not to the listener, so onActionClick
        // can catch "more_button" before forwarding.
        mBinding.setActionClickListener(this);
    }

    @Override
    public void setPickableViewClickListener(IPickableClickListener listener) {
        mBinding.setPickClickListener(listener);
    }

    @Override
    public void setIsPickMode(boolean is) {
        mBinding.setPickMode(is);
    }

    @Override
    public void setDeleteMode(boolean b) {
        mBinding.setDeleteMode(b);
    }

    @Override
    public void setDeleteListener(IDeleteViewClickListener listener) {
        mBinding.setDelClickListener(listener);
    }

    @Override
    public void bind(StructuredListItem item) {
        mBinding.setItem(item);
        List<SublineItem> sublines = item.getSublines();
        // A null or short list leaves the missing sublines null. For example, a one-element list
        // sets subline1 and leaves subline2 null.
        SublineItem subline1 = (sublines != null && !sublines.isEmpty()) ? sublines.get(0) : null;
        SublineItem subline2 = (sublines != null && sublines.size() > 1) ? sublines.get(1) : null;
        // The rating date is formatted in the calendar's own time zone and stored on the subline
        // before it is bound, so the layout shows the prepared string.
        if (subline1 != null && subline1.isRatingBar()) {
            Calendar calendar = subline1.getRatingDate();
            if (calendar != null) {
                subline1.setRatingDateString(DateTimeUtils.formatInTimeZone(mBinding.getRoot().getContext(),
                        calendar.getTimeInMillis(), calendar.getTimeZone(), SUBLINE_DATE_FLAGS));
            }
        }
        mBinding.setSubline1(subline1);
        mBinding.setSubline2(subline2);
        mBinding.setBrief(item.getBrief());
        if (item.isUnread()) {
            mUnreadColor.executeIfPresent(mBinding.rootLayout::setBackgroundColor);
        } else {
            mBinding.rootLayout.setBackground(null);
        }
        Context context = mBinding.getRoot().getContext();

        DrawableRequestBuilder glide = Glide
                .with(context)
                .load(ImageData.ofImaginable(item));

        // A null or empty value gives the brand placeholder with animation turned off. Otherwise
        // the placeholder draws the item's letters.
        if (TextUtils.isEmpty(item.getPlaceholderLetters())) {
            glide.placeholder(R.drawable.ic_brand_placeholder)
                    .dontAnimate();
        } else {
            glide.placeholder(new InitialsDrawable(context, item.getPlaceholderLetters()));
        }

        // The image type picks the transformation. A null result means the bitmap is loaded
        // unchanged.
        Transformation<Bitmap> transform = TransformationsFactory.getTransformations(
                item.getImageType(), context);

        if (transform != null) {
            glide.bitmapTransform(transform);
        }

        glide.into(mBinding.image);
        // Holders are recycled, so the scale type, the switch button and the calendar model are
        // reset here first. Only the branch chosen below sets them again.
        mBinding.actionView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mBinding.switchAccountBtn.setVisibility(View.GONE);
        mBinding.setCalendarViewModel(null);

        // Branch order decides the action. The lock selector wins first. Then two or more
        // activities give the "more" button, then a first activity of type network_switch, then
        // calendar, and last the plain first activity. For example, an item whose three activities
        // start with "calendar" gets the "more" button, not a calendar status.
        if (mStructuredListSelectorName != null
                && mStructuredListSelectorName.equals(LOCK_SELECTOR_NAME)) {
            AlsmaActivityParams params = new AlsmaActivityParams();
            params.setIconSn(BLOCK_ICON_SN_HARDCODE);
            AlsmaActivity activity = new AlsmaActivity("activity_unblock", params);
            mBinding.setAction(activity);
        } else if (item.hasActivity()
                && item.getActivities().size() > 1) {
            AlsmaActivityParams params = new AlsmaActivityParams();
            params.setIconSn(MORE_ICON);
            AlsmaActivity activity = new AlsmaActivity("more_button", params);
            mBinding.setAction(activity);
            mBinding.actionView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else if (item.getActivities() != null
                && !item.getActivities().isEmpty()
                && item.getActivities().get(0).getTypeName().equals("network_switch")) {
            setButtonBackground();
            // A single GrayedStyle in the item's styles is enough to disable the switch button.
            boolean isDisabled = Stream.of(item.getStyles()).filter(s -> s instanceof GrayedStyle).findFirst().isPresent();
            mBinding.switchAccountBtn.setEnabled(!isDisabled);
            mBinding.switchAccountBtn.setVisibility(View.VISIBLE);
            mBinding.setAction(item.getActivities().get(0));
        } else if (item.hasActivity() && item.getActivities().get(0).getTypeName().equals("calendar")) {
            AlsmaActivity activity = item.getActivities().get(0);
            Optional<List<AlsmaActivityParams.ParamStatus>> statuses = activity.getParams().getStatuses();
            // The first active status is shown. If none is active, the status named GOING is
            // shown. If neither exists, the model stays null from the reset above. If there are no
            // statuses at all, the model is cleared.
            statuses.ifPresentOrElse(
                    paramStatuses -> Stream.of(paramStatuses)
                            .filter(AlsmaActivityParams.ParamStatus::isActive)
                            .findFirst()
                            .ifPresentOrElse(this::setStatus, () -> Stream.of(paramStatuses)
                                    .filter(status -> status.getSymbolicName().equals(GOING))
                                    .findFirst()
                                    .ifPresent(this::setStatus)),
                    () -> mBinding.setCalendarViewModel(null));
            // The view model is read when the click happens, not when the row is bound. An active
            // status opens a popup listing all statuses. An inactive one is sent as it is. In both
            // cases the local state changes only when the activity needs auth and the account id
            // is non-zero.
            mBinding.statusIcon.clickableArea.setOnClickListener(v -> {
                if (!activity.getTypeName().equals("calendar")) return;
                if (mBinding.getCalendarViewModel().getStatus().isActive()) {
                    MenuOverflowPopup.show(v, activity.getParams().getStatuses().get(), paramStatus -> {
                        mBinding.getActionClickListener().onActionClick(paramStatus, activity);
                        if (activity.getParams().isNeedAuth()
                                && AlsmSDK.getInstance().getAccount().getIdLong() != 0) {
                            // Every status is turned off before the chosen one is turned on, so
                            // only one stays active.
                            Stream.of(activity.getParams().getStatuses().get()).forEach(s -> s.setActive(false));
                            paramStatus.setActive(true);
                            setStatus(paramStatus);
                        }
                    });
                } else {
                    CalendarActivityButtonViewModel model = mBinding.getCalendarViewModel();
                    mBinding.getActionClickListener().onActionClick(model.getStatus(), activity);
                    if (activity.getParams().isNeedAuth()
                            && AlsmSDK.getInstance().getAccount().getIdLong() != 0) {
                        model.getStatus().setActive(true);
                        setStatus(model.getStatus());
                    }
                }
            });
        } else {
            // The fallback shows the first activity, unless its type is one of those named in
            // isIgnored. Then the action is null.
            AlsmaActivity actionActivity = item.hasActivity() && !isIgnored(item.getActivities().get(0)) ? item.getActivities().get(0) : null;
            mBinding.setAction(actionActivity);
        }
        // Applies the bindings now rather than on the next frame, so a recycled row does not
        // briefly show the previous item.
        mBinding.executePendingBindings();
    }

    private void setStatus(AlsmaActivityParams.ParamStatus status) {
        // Each call builds a new view model from the status, and the binding updates the status
        // icon from it.
        CalendarActivityButtonViewModel model = new CalendarActivityButtonViewModel(status);
        mBinding.setCalendarViewModel(model);
    }

    private void setButtonBackground() {
        Context context = mBinding.getRoot().getContext();
        // The 4 dp corner radius is converted to pixels for the current screen density.
        float convertRadius = DeviceUtils.convertDpToPixel(4, mBinding.getRoot().getContext());
        // The colors are passed in the order pressed, normal, disabled, followed by the radius.
        StateListDrawable drawable = StateListDrawableUtils.generateButtonBackground(0,
                0,
                ContextCompat.getColor(context, R.color.color_button_main_bg_pressed),
                ContextCompat.getColor(context, R.color.color_button_main_bg),
                ContextCompat.getColor(context, R.color.color_button_bg_disabled),
                convertRadius);
        mBinding.switchAccountBtn.setBackground(drawable);
    }

    private boolean isIgnored(AlsmaActivity alsmaActivity) {
        // Activities of these types get no icon in the fallback branch of bind.
        return "schedulable".equals(alsmaActivity.getTypeName())
                || "details".equals(alsmaActivity.getTypeName())
                || "calendar".equals(alsmaActivity.getTypeName());
    }

    @Override
    public void onActionClick(Object clickedItem, AlsmaActivity activity) {
        // For "more_button", clickedItem is cast to StructuredListItem and all of its activities
        // are offered in a popup. The choice goes to the stored listener. Any other action is
        // forwarded unchanged.
        if (activity != null && activity.getTypeName().equals("more_button")) {
            StructuredListItem structuredListItem = (StructuredListItem) clickedItem;
            MenuOverflowPopup.show(mBinding.actionView, structuredListItem.getActivities(), clickedItem, mActivityClickListener);
        } else {
            mActivityClickListener.onActionClick(clickedItem, activity);
        }
    }
}
