/*
 * Shows a group agenda item as a row whose appended pager pages through the group's child items.
 * ItemsAdapter builds each page with an AgendaDetailsViewHolder. The page indicators, the position
 * text and the left/right flags follow the current page through invalidateSelection. The action
 * area for the current page is set by showCurrentAction; it is cleared while the pager scrolls and
 * restored once it settles. The four-argument bind stores the brief, speakers and rating flags and
 * then runs bind(IAgendaItem), which passes them to the adapter. Listeners are forwarded to the
 * adapter, which hands them to the page holders it creates.
 */
package co.galtefen.alsma.presentation.adapter.holder.agenda;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.transition.TransitionManager;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.model.agenda.AgendaGroupItem;
import co.galtefen.alsma.data.model.agenda.IAgendaItem;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.models.view.AlsmaActivityParams;
import co.galtefen.alsma.data.utils.DateTimeUtils;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.dialog.MenuOverflowPopup;
import co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.drawable.ClockDrawable;
import co.galtefen.alsma.utils.AndroidVersionHelper;
import co.galtefen.alsma.utils.ResourcesUtils;
import co.galtefen.alsma.utils.Utils;
import co.galtefen.alsma.utils.pager.RecyclingPagerAdapter;
import co.galtefen.databinding.ItemAgendaScrollingContainerBinding;
import co.galtefen.databinding.ItemTwoLevelsAgendaChildBinding;

import com.annimon.stream.Stream;

import java.util.Calendar;
import java.util.List;

public class GroupAgendaViewHolder extends AgendaChildViewHolder {

    /**
     * Header date format: weekday and month abbreviated, with day and year shown.
     */
    private static final int GROUP_HEADER_FORMAT_FLAGS = DateUtils.FORMAT_SHOW_DATE
            | DateUtils.FORMAT_SHOW_YEAR
            | DateUtils.FORMAT_ABBREV_MONTH
            | DateUtils.FORMAT_SHOW_WEEKDAY
            | DateUtils.FORMAT_ABBREV_WEEKDAY;

    /**
     * Inflates the row, then inflates the scrolling container with the row root as parent but not
     * attached. That gives it RelativeLayout params, so the casts below hold. The container is
     * then placed below the horizontal line and after the clock image, aligned to the parent's
     * end. Start/end rules are used when AndroidVersionHelper reports JellyBean MR1 or later, and
     * left/right rules otherwise.
     */
    public static GroupAgendaViewHolder newInstance(final ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final ItemTwoLevelsAgendaChildBinding binding =
                ItemTwoLevelsAgendaChildBinding.inflate(inflater, parent, false);

        final ItemAgendaScrollingContainerBinding containerBinding =
                ItemAgendaScrollingContainerBinding.inflate(inflater, (ViewGroup) binding.getRoot(), false);

        final View scrollContainerView = containerBinding.getRoot();
        // RelativeLayout rules refer to views by id, so a container without an id gets a generated
        // one.
        if (scrollContainerView.getId() == View.NO_ID) {
            scrollContainerView.setId(Utils.generateViewId());
        }

        final RelativeLayout.LayoutParams scrollLp = (RelativeLayout.LayoutParams) scrollContainerView.getLayoutParams();
        scrollLp.addRule(RelativeLayout.BELOW, R.id.horizontal_line);
        scrollLp.addRule(AndroidVersionHelper.hasJellyBeanMr1() ? RelativeLayout.ALIGN_PARENT_END : RelativeLayout.ALIGN_PARENT_RIGHT);
        scrollLp.addRule(AndroidVersionHelper.hasJellyBeanMr1() ? RelativeLayout.END_OF : RelativeLayout.RIGHT_OF, R.id.time_line_image_clock);

        // The bottom timeline and the second-level connection are aligned to the container's
        // bottom, so they stretch with it.
        final RelativeLayout.LayoutParams bottomTimelineLp = (RelativeLayout.LayoutParams) binding.bottomTimelineLeft.getLayoutParams();
        bottomTimelineLp.addRule(RelativeLayout.ALIGN_BOTTOM, scrollContainerView.getId());

        final RelativeLayout.LayoutParams secondLevelLp = (RelativeLayout.LayoutParams) binding.agendaSecondLevelConnection.getLayoutParams();
        secondLevelLp.addRule(RelativeLayout.ALIGN_BOTTOM, scrollContainerView.getId());

        ((ViewGroup) binding.getRoot()).addView(containerBinding.getRoot());
        return new GroupAgendaViewHolder(binding, containerBinding);
    }

    /**
     * Created on first need and then reused across binds of this holder.
     */
    private ClockDrawable mClockDrawable;
    private Drawable mCalendarDrawable;
    private ItemTwoLevelsAgendaChildBinding mContainerBinding;
    private ItemAgendaScrollingContainerBinding mScrollingContainerBinding;
    private ItemsAdapter mItemsAdapter;
    /**
     * Set by the four-argument bind and read in bind(IAgendaItem).
     */
    private boolean mIsShowBrief;
    private boolean mIsShowSpeakers;
    private boolean mIsShowRating;

    public GroupAgendaViewHolder(final ItemTwoLevelsAgendaChildBinding container,
                                 final ItemAgendaScrollingContainerBinding scrollContainer) {
        super(container.getRoot());

        mContainerBinding = container;
        mScrollingContainerBinding = scrollContainer;
        mItemsAdapter = new ItemsAdapter();
        mScrollingContainerBinding.setAdapter(mItemsAdapter);

        mScrollingContainerBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // True while the action area is shown. It turns false at the first non-idle scroll
            // state and back to true when scrolling returns to idle.
            boolean isActive = true;

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                // do nothing
            }

            @Override
            public void onPageSelected(final int position) {
                GroupAgendaViewHolder.this.invalidateSelection();
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
                // On settling after a scroll, shows the action of the page now current. When a
                // scroll begins, it animates the action area away by clearing the activity and the
                // current item.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (!isActive) {
                        showCurrentAction();
                        isActive = true;
                    }
                } else if (isActive) {
                    TransitionManager.beginDelayedTransition((ViewGroup) mScrollingContainerBinding.schedulabeImage.getRoot());
                    mScrollingContainerBinding.setActivity(null);
                    mScrollingContainerBinding.setCurrentItem(null);
                    isActive = false;
                }
            }
        });
    }

    /**
     * Takes the current page's item and its first activity, if the item has any. A "calendar"
     * activity gets the status icon instead of the activity button. Any other activity, or null,
     * goes straight to the binding.
     */
    private void showCurrentAction() {
        TransitionManager.beginDelayedTransition((ViewGroup) mScrollingContainerBinding.schedulabeImage.getRoot());
        final int position = mScrollingContainerBinding.viewPager.getCurrentItem();
        final IAgendaItem item = mItemsAdapter.getItems().get(position);
        final AlsmaActivity activity = item.getActivities() != null && !item.getActivities().isEmpty()
                ? item.getActivities().get(0)
                : null;
        if (activity != null && activity.getTypeName().equals("calendar")) {
            mScrollingContainerBinding.setActivity(null);
            // Hidden first, so it stays hidden unless a status is found below.
            mScrollingContainerBinding.statusIcon.getRoot().setVisibility(View.GONE);
            // With statuses present, shows the active one, or else the one named
            // "participation_status_going". With no statuses, the icon stays hidden.
            activity.getParams().getStatuses().ifPresentOrElse(
                    statuses -> Stream.of(statuses)
                            .filter(AlsmaActivityParams.ParamStatus::isActive)
                            .findFirst()
                            .ifPresentOrElse(this::updateViewModel, () ->
                                    Stream.of(statuses)
                                            .filter(status -> status.getSymbolicName().equals("participation_status_going"))
                                            .findFirst()
                                            .ifPresent(this::updateViewModel)
                            ), () ->
                            mScrollingContainerBinding.statusIcon.getRoot().setVisibility(View.GONE));

            // If the shown status is active, a click opens a popup of all statuses; the chosen one
            // is reported, made the only active status, and shown. If it is inactive, the click
            // reports that status directly and marks it active.
            mScrollingContainerBinding.statusIcon.clickableArea.setOnClickListener(clickedView -> {
                if (!activity.getTypeName().equals("calendar")) {
                    return;
                }
                if (mScrollingContainerBinding.getCalendarViewModel().getStatus().isActive()) {
                    MenuOverflowPopup.show(clickedView, activity.getParams().getStatuses().get(), status -> {
                        mScrollingContainerBinding.getActionClickListener().onActionClick(status, activity);
                        Stream.of(activity.getParams().getStatuses().get()).forEach(status1 -> status1.setActive(false));
                        status.setActive(true);
                        updateViewModel(status);

                    });
                } else {
                    mScrollingContainerBinding.getActionClickListener().onActionClick(mScrollingContainerBinding.getCalendarViewModel().getStatus(), activity);
                    mScrollingContainerBinding.getCalendarViewModel().getStatus().setActive(true);
                    updateViewModel(mScrollingContainerBinding.getCalendarViewModel().getStatus());
                }
            });
        } else {
            mScrollingContainerBinding.setActivity(activity);
        }
        mScrollingContainerBinding.setCurrentItem(item);
    }

    /**
     * Builds a new view model for each status shown, and makes the icon visible.
     */
    private void updateViewModel(AlsmaActivityParams.ParamStatus status) {
        CalendarActivityButtonView.CalendarActivityButtonViewModel viewModel =
                new CalendarActivityButtonView.CalendarActivityButtonViewModel(status);
        mScrollingContainerBinding.setCalendarViewModel(viewModel);
        mScrollingContainerBinding.statusIcon.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void bind(final IAgendaItem itemEntity) {
        // Only AgendaGroupItem is accepted; any other type throws, naming the received class.
        if (!(itemEntity instanceof AgendaGroupItem)) {
            throw new IllegalArgumentException("GroupAgendaViewHolder expect AgendaGroupItem but receive " + itemEntity.getClass().getName());
        }

        final Context context = mContainerBinding.getRoot().getContext();
        mContainerBinding.setItem(itemEntity);

        // A date header appears only on the first item of a section that has a start time;
        // otherwise it is null and no header is bound.
        String groupHeader = null;
        if (itemEntity.isFirstInSection()) {
            final Calendar cal = itemEntity.getFromDt();
            if (cal != null) {
                groupHeader = DateTimeUtils.formatInTimeZone(context, cal.getTimeInMillis(), cal.getTimeZone(), GROUP_HEADER_FORMAT_FLAGS);
            }
        }
        mContainerBinding.setGroupHeader(groupHeader);
        mContainerBinding.setEventTimeRange(getDateTimeRange(context, itemEntity));

        // The first item in the root shows a calendar icon. Others show a clock set to the start
        // time, so 14:30 gives hour 14 and minute 30; this branch needs a non-null start time.
        if (itemEntity.isFirstInRoot()) {
            if (mCalendarDrawable == null) {
                mCalendarDrawable = ResourcesUtils.getDrawableCompat(context, R.drawable.ic_event_day);
            }
            mContainerBinding.setIconImage(mCalendarDrawable);

        } else {
            if (mClockDrawable == null) {
                mClockDrawable = new ClockDrawable(context);
            }

            final Calendar fromDt = itemEntity.getFromDt();
            mClockDrawable.setTime(fromDt.get(Calendar.HOUR_OF_DAY), fromDt.get(Calendar.MINUTE));
            mContainerBinding.setIconImage(mClockDrawable);
        }

        final List<IAgendaItem> items = ((AgendaGroupItem) itemEntity).getItems();
        // Uses the flags stored by the last four-argument bind; they stay false if only this
        // overload was called.
        mItemsAdapter.setItems(items, mIsShowBrief, mIsShowSpeakers, mIsShowRating);
        // A recycled holder would otherwise keep the page it last showed, so the pager is reset to
        // the first child.
        if (items.size() > 0) {
            mScrollingContainerBinding.viewPager.setCurrentItem(0);
        }

        // Rebuilds one checkbox indicator per child, each a fixed square with equal left and right
        // margins taken from dimension resources.
        mScrollingContainerBinding.indicatorContainer.removeAllViews();
        final int indicatorBound = context.getResources().getDimensionPixelSize(R.dimen.item_two_levels_agenda_slider_indicator_margin);
        final int indicatorSize = context.getResources().getDimensionPixelSize(R.dimen.item_two_levels_agenda_slider_indicator_size);
        for (int position = 0; position < items.size(); position++) {
            final CheckBox box = new CheckBox(context);

            ResourcesUtils.setBackgroundCompat(box, R.drawable.agenda_slider_indicator_bg);
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
            lp.leftMargin = lp.rightMargin = indicatorBound;
            mScrollingContainerBinding.indicatorContainer.addView(box, lp);
        }

        // After the pages are reset, the indicators, text and action area are refreshed. Pending
        // bindings are then applied at once so the recycled row shows the new item straight away.
        mScrollingContainerBinding.setAdapter(mItemsAdapter);
        invalidateSelection();
        showCurrentAction();
        mScrollingContainerBinding.executePendingBindings();
        mContainerBinding.executePendingBindings();
    }

    public void bind(final IAgendaItem itemEntity, final boolean isShowBrief, final boolean isShowSpeakers, final boolean isShowRating) {
        mIsShowBrief = isShowBrief;
        mIsShowSpeakers = isShowSpeakers;
        mIsShowRating = isShowRating;

        bind(itemEntity);
    }

    /**
     * The indicator at the current page is checked and the others are unchecked. The position text
     * is 1-based: with 3 items, page 1 reads 2 of 3. hasRight is count minus position greater than
     * 1, so page 1 of 3 is true and page 2 is false; hasLeft is true for any page after the first.
     */
    void invalidateSelection() {
        final int position = mScrollingContainerBinding.viewPager.getCurrentItem();

        for (int i = 0, count = mScrollingContainerBinding.indicatorContainer.getChildCount(); i < count; i++) {
            final View child = mScrollingContainerBinding.indicatorContainer.getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(i == position);
            }
        }

        final Context context = mContainerBinding.getRoot().getContext();
        mScrollingContainerBinding.setSliderSelectorText(
                App.getString(context, SR.item_agenda_group_position, position + 1, mItemsAdapter.getCount()));

        mScrollingContainerBinding.setHasLeft(position > 0);
        mScrollingContainerBinding.setHasRight(mItemsAdapter.getCount() - position > 1);
    }

    /**
     * The listener is stored in the adapter. It reaches only page holders created afterwards,
     * since getView sets listeners only on new views.
     */
    @Override
    public void setClickListener(final IClickableClickListener listener) {
        mItemsAdapter.setClickListener(listener);
    }

    @Override
    public void setActivityClickListener(final IActivityClickListener listener) {
        mItemsAdapter.setActivityClickListener(listener);
        // Also given to the scrolling container binding, which uses it to report status choices
        // from the calendar icon.
        mScrollingContainerBinding.setActionClickListener(listener);
    }

    /**
     * The view type is the scrolling container's layout resource id.
     */
    public static int getViewType() {
        return R.layout.item_agenda_scrolling_container;
    }

    /**
     * Pager adapter whose pages are AgendaDetailsViewHolder roots. Each root's tag holds its
     * holder, so a recycled view gets its holder back.
     */
    private static class ItemsAdapter extends RecyclingPagerAdapter {

        private List<IAgendaItem> mItems;
        private boolean mIsShowBrief;
        private boolean mIsShowSpeakers;
        private boolean mIsShowRating;
        private IClickableClickListener mClickListener;
        private IActivityClickListener mActivityClickListener;

        public ItemsAdapter() {
            // do nothing
        }

        public void setItems(final List<IAgendaItem> items,
                             final boolean isShowBrief,
                             final boolean isShowSpeakers,
                             final boolean isShowRating) {
            // Keeps the caller's list itself; changes made to it later show up in the pages.
            mItems = items;
            mIsShowBrief = isShowBrief;
            mIsShowSpeakers = isShowSpeakers;
            mIsShowRating = isShowRating;
            notifyDataSetChanged();
        }

        public List<IAgendaItem> getItems() {
            return mItems;
        }

        public void setClickListener(final IClickableClickListener listener) {
            mClickListener = listener;
        }

        public void setActivityClickListener(final IActivityClickListener activityClickListener) {
            mActivityClickListener = activityClickListener;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup container) {

            final AgendaDetailsViewHolder holder;

            // A new page gets its holder, the current listeners and the tag; a recycled one reuses
            // the holder from its tag.
            if (convertView == null) {
                holder = AgendaDetailsViewHolder.newInstance(container, false);

                holder.setClickListener(mClickListener);
                holder.setActivityClickListener(mActivityClickListener);
                holder.getRoot().setTag(holder);
            } else {
                holder = (AgendaDetailsViewHolder) convertView.getTag();
            }

            holder.bind(mItems.get(position), mIsShowBrief, mIsShowSpeakers, mIsShowRating);
            return holder.getRoot();
        }


        @Override
        public int getCount() {
            // Reports 0 pages until setItems is called.
            return mItems == null ? 0 : mItems.size();
        }
    }

}
