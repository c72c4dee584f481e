/*
 * Binds a top-level agenda row: image, full date and time range, rating, speakers, and either a
 * generic action or calendar status buttons. Calendar buttons and the status icon are handed off
 * to AgendaCalendarActionsHelper. The five-argument bind stores the display flags and then calls
 * bind(item), which reads them. Each holder owns its own helper, whose remembered activity follows
 * this holder's latest bind. clear cancels the main image load.
 */
package co.galtefen.alsma.presentation.adapter.holder.agenda;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.model.agenda.IAgendaItem;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.utils.DateTimeUtils;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.utils.Clearable;
import co.galtefen.alsma.utils.glide.CircleStrokeTransformation;
import co.galtefen.databinding.ItemAgendaRootBinding;
import co.galtefen.databinding.ItemSpeakerBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.Calendar;
import java.util.List;

import static android.text.format.DateUtils.FORMAT_ABBREV_MONTH;
import static android.text.format.DateUtils.FORMAT_ABBREV_WEEKDAY;
import static android.text.format.DateUtils.FORMAT_SHOW_DATE;
import static android.text.format.DateUtils.FORMAT_SHOW_TIME;
import static android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY;
import static android.text.format.DateUtils.FORMAT_SHOW_YEAR;

public class AgendaRootViewHolder extends BaseViewHolder<IAgendaItem> implements Clearable {


    private boolean mIsShowBrief;
    private boolean mIsShowSpeakers;
    private boolean mIsShowSeparator;
    private boolean mIsShowRating;
    private ItemAgendaRootBinding mBinding;
    /**
     * One helper per holder, because the helper keeps the bound activity for its button clicks.
     */
    private AgendaCalendarActionsHelper mHelper = new AgendaCalendarActionsHelper();

    public static AgendaRootViewHolder newInstance(ViewGroup parent) {
        ItemAgendaRootBinding binding = ItemAgendaRootBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AgendaRootViewHolder(binding);
    }


    private AgendaRootViewHolder(ItemAgendaRootBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    @Override
    public void setClickListener(IClickableClickListener listener) {
        mBinding.setItemClickListener(listener);
    }

    @Override
    public void setActivityClickListener(IActivityClickListener listener) {
        mBinding.setActionClickListener(listener);
    }

    @Override
    public void bind(IAgendaItem item) {
        mBinding.setItem(item);
        mBinding.setHideSeparator(!mIsShowSeparator);
        Context context = mBinding.getRoot().getContext();

        // fitCenter keeps the whole image visible, and the placeholder shows while loading;
        // dontAnimate avoids a fade on recycled rows.
        Glide.with(context).load(ImageData.ofImaginable(item))
                .placeholder(R.drawable.ic_brand_placeholder)
                .fitCenter()
                .dontAnimate()
                .into(mBinding.image);

        final AlsmaActivity activity;
        final List<AlsmaActivity> activities = item.getActivities();
        if (activities != null && !activities.isEmpty()) {
            activity = activities.get(0);
        } else {
            activity = null;
        }
        // Calendar activities are left to the helper, so the generic action binding is cleared for
        // them.
        if (activity != null && activity.getTypeName().equals("calendar")) {
            mBinding.setActivity(null);
        } else {
            mBinding.setActivity(activity);
        }
        mBinding.setEventTimeRange(getEventTimeRange(context, item));
        if (item.getRate() != null && mIsShowRating) {
            mBinding.setHideRatings(false);
            mBinding.setRating(item.getRate());
        } else {
            mBinding.setHideRatings(true);
        }

        if (item.getSpeakers() != null && !item.getSpeakers().isEmpty()) {
            // With speakers present but mIsShowSpeakers false, hideSpeakers keeps the value from
            // an earlier bind.
            if (mIsShowSpeakers) {
                mBinding.setHideSpeakers(false);
                ViewGroup itemAgendaSpeakersContainer = mBinding.itemAgendaSpeakersContainer;
                // The container is emptied first because a recycled row still holds the previous
                // item's speaker views.
                itemAgendaSpeakersContainer.removeAllViews();
                for (StructuredListItem speaker : item.getSpeakers()) {
                    ImageData speakerImageData = ImageData.ofImaginable(speaker);

                    ItemSpeakerBinding speakerBinding = ItemSpeakerBinding.inflate(LayoutInflater.from(context), itemAgendaSpeakersContainer, false);
                    speakerBinding.itemSpeakerName.setText(speaker.getTitle());
                    itemAgendaSpeakersContainer.addView(speakerBinding.getRoot());
                    Glide.with(context).load(speakerImageData)
                            .transform(new CenterCrop(context), new CircleStrokeTransformation(context, 0, 0))
                            .into(speakerBinding.itemSpeakerImage);
                }
            }
        } else {
            mBinding.setHideSpeakers(true);
        }
        // Uses the same first-activity calendar test as the helper, so the layout's calendar
        // section and the helper agree.
        mBinding.setHasCalendarEvent(item.getActivities() != null && !item.getActivities().isEmpty() && item.getActivities().get(0).getTypeName().equals("calendar"));
        // The listener is read from the binding now and captured by each new button, so
        // setActivityClickListener must be called before bind or the buttons will hold a null
        // listener.
        mHelper.onBind(item, mBinding.actionsContainer, mBinding.schedulabeImage.getRoot(), mBinding.statusIcon, mBinding.getActionClickListener());
        mBinding.executePendingBindings();

    }

    public void bind(IAgendaItem value, boolean isShowBrief, boolean isShowSpeakers, boolean isShowSeparator, boolean isShowRating) {
        mIsShowBrief = isShowBrief;
        mIsShowSpeakers = isShowSpeakers;
        mIsShowSeparator = isShowSeparator;
        mIsShowRating = isShowRating;
        bind(value);
    }

    private String getEventTimeRange(Context context, IAgendaItem item) {
        Calendar fromCalendar = item.getFromDt();
        Calendar toCalendar = item.getToDt();
        if (fromCalendar != null && toCalendar != null) {
            // Unlike the child holders, always shows abbreviated weekday, date, year and time,
            // however short the event, in the start calendar's time zone.
            return DateTimeUtils.formatDateRangeInTimeZone(context, fromCalendar.getTimeInMillis(), toCalendar.getTimeInMillis(), fromCalendar.getTimeZone(), FORMAT_ABBREV_MONTH | FORMAT_ABBREV_WEEKDAY | FORMAT_SHOW_WEEKDAY | FORMAT_SHOW_YEAR | FORMAT_SHOW_DATE | FORMAT_SHOW_TIME);
        }
        return null;
    }

    @Override
    public void clear() {
        // Guards against a clear call on a holder without a binding.
        if (mBinding != null) {
            Glide.clear(mBinding.image);
        }
    }

    /**
     * The layout resource id doubles as the adapter view type, which keeps it unique among holders
     * that do the same.
     */
    public static int getViewType() {
        return R.layout.item_agenda_root;
    }


}
