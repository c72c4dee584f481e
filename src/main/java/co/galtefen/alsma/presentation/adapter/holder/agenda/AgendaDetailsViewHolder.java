/*
 * Binds an agenda detail row: item data, an optional image, rating, speaker avatars and a calendar
 * status button. The four-argument bind stores the display flags and then calls bind(item), which
 * reads them; a direct bind(item) uses whatever flags were set last, and all are false on a new
 * holder. For a calendar activity the status icon shows the active status, or GOING when none is
 * active. Tapping it either opens a popup to change an active status or activates the shown one;
 * both paths report through the binding's action click listener and refresh mViewModel via
 * updateViewModel. clear cancels the main image load.
 */
package co.galtefen.alsma.presentation.adapter.holder.agenda;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.model.agenda.IAgendaItem;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.models.view.AlsmaActivityParams;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.dialog.MenuOverflowPopup;
import co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.utils.Clearable;
import co.galtefen.alsma.utils.glide.CircleStrokeTransformation;
import co.galtefen.databinding.ItemAgendaEventDetailsBinding;
import co.galtefen.databinding.ItemSpeakerBinding;

import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

import java.util.List;

public class AgendaDetailsViewHolder extends AgendaChildViewHolder implements Clearable {

    ItemAgendaEventDetailsBinding mBinding;

    private final int mImageSize;
    private boolean isShowBrief;
    private boolean isShowSpeakers;
    private boolean isShowRating;
    /**
     * Model behind the status icon; bind sets it to null and updateViewModel creates a new one.
     */
    private CalendarActivityButtonView.CalendarActivityButtonViewModel mViewModel;
    /**
     * Activity read by the status icon's click handler, so a tap acts on the activity of the
     * latest bind.
     */
    private AlsmaActivity mActivity;
    /**
     * When false, no activity is taken from the item at all, so neither the generic action nor the
     * status icon appears.
     */
    private final boolean mShowAgendaAction;

    public static AgendaDetailsViewHolder newInstance(ViewGroup parent) {
        return newInstance(parent, true);
    }

    public static AgendaDetailsViewHolder newInstance(ViewGroup parent, boolean showAgendaAction) {
        ItemAgendaEventDetailsBinding binding = ItemAgendaEventDetailsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AgendaDetailsViewHolder(binding, showAgendaAction);
    }

    public AgendaDetailsViewHolder(ItemAgendaEventDetailsBinding binding, boolean showAgendaAction) {
        super(binding.getRoot());
        mBinding = binding;
        mShowAgendaAction = showAgendaAction;
        mImageSize = mBinding.getRoot().getResources().getDimensionPixelSize(R.dimen.item_two_levels_agenda_child_image_size);
    }

    public View getRoot() {
        return mBinding.getRoot();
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
        // hideBrief is the inverse of the stored flag, which defaults to false, so the brief is
        // hidden unless the four-argument bind turned it on.
        mBinding.setHideBrief(!isShowBrief);

        Context context = mBinding.getRoot().getContext();
        ImageData imageData = ImageData.ofImaginable(item);
        if (imageData == null) {
            mBinding.setHasImage(false);
        } else {
            mBinding.setHasImage(true);
            // FitCenter keeps the whole image inside the view, and dontAnimate stops a fade when a
            // recycled row loads a new image.
            Glide.with(context).load(imageData)
                    .transform(new FitCenter(context))
                    .placeholder(R.drawable.ic_brand_placeholder)
                    .dontAnimate()
                    .into(mBinding.image);
        }

        final AlsmaActivity activity;
        final List<AlsmaActivity> activities = item.getActivities();
        if (activities != null && !activities.isEmpty() && mShowAgendaAction) {
            activity = activities.get(0);
        } else {
            activity = null;
        }

        // Bound here for the generic action, and cleared again below when the activity is a
        // calendar one, so calendar items only get the status icon.
        mBinding.setActivity(activity);


        if (item.getRate() != null && isShowRating) {
            mBinding.setHideRatings(false);
            mBinding.setRating(item.getRate());
        } else {
            mBinding.setHideRatings(true);
            mBinding.text.setMaxLines(2);
        }

        if (item.getSpeakers() != null && !item.getSpeakers().isEmpty()) {
            // If speakers exist but isShowSpeakers is false, hideSpeakers is left as it was set by
            // an earlier bind.
            if (isShowSpeakers) {
                mBinding.setHideSpeakers(false);
                ViewGroup itemAgendaSpeakersContainer = mBinding.itemAgendaSpeakersContainer;
                // Recycled holders still contain the previous item's speaker views, so they are
                // removed before this item's speakers are added.
                itemAgendaSpeakersContainer.removeAllViews();
                for (StructuredListItem speaker : item.getSpeakers()) {
                    ImageData speakerImageData = ImageData.ofImaginable(speaker);
                    ItemSpeakerBinding speakerBinding = ItemSpeakerBinding.inflate(LayoutInflater.from(context), itemAgendaSpeakersContainer, false);
                    speakerBinding.itemSpeakerName.setText(speaker.getTitle());
                    itemAgendaSpeakersContainer.addView(speakerBinding.getRoot());
                    // The image is center-cropped first and then given the circular stroke, so the
                    // circle is cut from a filled square.
                    Glide.with(context).load(speakerImageData)
                            .transform(new CenterCrop(context), new CircleStrokeTransformation(context, 0, 0))
                            .into(speakerBinding.itemSpeakerImage);
                }
            }
        } else {
            mBinding.setHideSpeakers(true);
        }
        // Per-bind state is reset and the icon hidden; only updateViewModel makes the icon visible
        // again, so it appears only when a status was found.
        mActivity = activity;
        mViewModel = null;
        mBinding.statusIcon.getRoot().setVisibility(View.GONE);
        if (activity != null && activity.getTypeName().equals("calendar")) {
            mBinding.setActivity(null);
            activity.getParams()
                    .getStatuses()
                    .ifPresentOrElse(statuses -> {
                                // Shows the active status if there is one, and otherwise falls
                                // back to GOING. With neither present the icon stays hidden and
                                // cannot be tapped.
                                Stream.of(statuses).filter(AlsmaActivityParams.ParamStatus::isActive).findFirst().ifPresentOrElse(this::updateViewModel, () ->
                                        Stream.of(statuses).filter(paramStatus -> paramStatus.getSymbolicName().equals(AgendaCalendarActionsHelper.GOING)).findFirst().ifPresent(this::updateViewModel));

                            },
                            () -> mBinding.statusIcon.getRoot().setVisibility(View.GONE)
                    );
            mBinding.statusIcon.clickableArea.setOnClickListener(v -> {
                if (mActivity != null && mActivity.getTypeName().equals("calendar")) {
                    // An active status opens a popup of all statuses; the chosen one is reported,
                    // becomes the only active one, and the model is rebuilt. An inactive status
                    // (the GOING fallback) is activated by a single tap without a popup.
                    if (mViewModel.getStatus().isActive()) {
                        MenuOverflowPopup.show(v, mActivity.getParams().getStatuses().get(), paramStatus -> {
                            // The listener comes from the binding at tap time, so it reflects the
                            // last setActivityClickListener call rather than the one in effect at
                            // bind time.
                            mBinding.getActionClickListener().onActionClick(paramStatus, mActivity);
                            //autoselect clicked
                            Stream.of(mActivity.getParams().getStatuses().get())
                                    .forEach(statusItem -> statusItem.setActive(false));
                            paramStatus.setActive(true);
                            updateViewModel(paramStatus);
                        });

                    } else {
                        mBinding.getActionClickListener().onActionClick(mViewModel.getStatus(), mActivity);
                        mViewModel.getStatus().setActive(true);
                        updateViewModel(mViewModel.getStatus());
                    }
                }
            });
        }
    }

    /**
     * Creates a new model for each change rather than updating the old one, hands it to the
     * binding, and reveals the icon.
     */
    private void updateViewModel(AlsmaActivityParams.ParamStatus paramStatus) {
        mViewModel = new CalendarActivityButtonView.CalendarActivityButtonViewModel(paramStatus);
        mBinding.setCalendarViewModel(mViewModel);
        mBinding.statusIcon.getRoot().setVisibility(View.VISIBLE);
    }

    /**
     * Flags must be stored before bind(value) because bind reads them.
     */
    public void bind(IAgendaItem value, boolean isShowBrief, boolean isShowSpeakers, boolean isShowRating) {
        this.isShowBrief = isShowBrief;
        this.isShowSpeakers = isShowSpeakers;
        this.isShowRating = isShowRating;
        bind(value);
        // Applies the binding changes at once instead of on the next frame, so measuring sees the
        // new content.
        mBinding.executePendingBindings();
    }

    @Override
    public void clear() {
        // Cancels any image load still pending for a recycled row so it cannot land on the next
        // item.
        Glide.clear(mBinding.image);
    }
}
