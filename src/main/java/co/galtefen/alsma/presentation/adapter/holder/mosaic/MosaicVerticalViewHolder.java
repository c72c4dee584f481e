/*
 * Binds a StructuredListItem to a vertical mosaic row. It applies ad styles to the root, loads the
 * image with Glide, fills up to two sublines, and chooses between a single chat action and an
 * overflow menu based on how many activities there are. For a single activity whose type name is
 * "calendar", it picks a status to show and wires a status icon that either activates that status
 * or opens a menu of statuses. mViewModel is the state shared by bind, updateViewModel and the
 * status click handler.
 */
package co.galtefen.alsma.presentation.adapter.holder.mosaic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.data.model.ImageType;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.model.SublineItem;
import co.galtefen.alsma.data.model.form.style.ad.FullWidthStyle;
import co.galtefen.alsma.data.model.form.style.ad.IAdStyle;
import co.galtefen.alsma.data.model.form.style.ad.NoShadowStyle;
import co.galtefen.alsma.data.model.form.style.ad.RoundCorners;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.models.view.AlsmaActivityParams;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.dialog.MenuOverflowPopup;
import co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.databinding.ItemMosaicVerticalBinding;

import com.annimon.stream.Stream;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

/**
 * Instances come from newInstance, and getViewType returns the layout resource id, so that id
 * doubles as the adapter view type for this holder.
 */
public class MosaicVerticalViewHolder extends BaseViewHolder<StructuredListItem> {
    // DateUtils flags: show time, date and year, abbreviated month
    private static final int SUBLINE_DATE_FLAGS = 65557;

    /**
     * Kept here as well as in the binding so the overflow menu lambda can hand it to
     * MenuOverflowPopup; it stays null until setActivityClickListener is called.
     */
    private IActivityClickListener mActivityClickListener;
    /**
     * Status model behind the calendar status icon; bind clears it for calendar activities,
     * updateViewModel replaces it, and the icon click handler reads it.
     */
    private CalendarActivityButtonView.CalendarActivityButtonViewModel mViewModel;

    /**
     * Reads the item from the binding at click time, so one listener instance serves whichever
     * item was last bound; bind attaches it only when an item has two or more activities.
     */
    private View.OnClickListener mMenuClickListener = view -> {
        MenuOverflowPopup.show(view, this.mBinding.getItem().getActivities(), this.mBinding.getItem(), mActivityClickListener);
    };

    private ItemMosaicVerticalBinding mBinding;

    public static int getViewType() {
        return R.layout.item_mosaic_vertical;
    }

    public static MosaicVerticalViewHolder newInstance(ViewGroup parent) {
        // Passing false for attachToParent leaves attaching the row to the RecyclerView.
        return new MosaicVerticalViewHolder(ItemMosaicVerticalBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public MosaicVerticalViewHolder(ItemMosaicVerticalBinding binding) {
        super(binding.getRoot());
        mBinding = binding;

        // Set once per holder because the flags are a constant shared by every bound item.
        mBinding.setSublineDateFlags(SUBLINE_DATE_FLAGS);
    }

    @Override
    public void setClickListener(IClickableClickListener listener) {
        mBinding.setItemClickListener(listener);
    }

    @Override
    public void setActivityClickListener(IActivityClickListener listener) {
        mActivityClickListener = listener;
        mBinding.setActionClickListener(listener);
    }

    @Override
    public void bind(StructuredListItem item) {
        Context ctx = mBinding.getRoot().getContext();

        // Styles
        boolean isFullWidth = Stream.of(item.getStyles())
                .filter(s -> s instanceof FullWidthStyle)
                .findFirst()
                .isPresent();

        // Only IAdStyle instances act here, and only RoundCorners or NoShadowStyle; RoundCorners
        // is skipped when a FullWidthStyle is present, so a full-width item with RoundCorners
        // keeps its square corners.
        Stream.of(item.getStyles())
                .filter(s -> s instanceof IAdStyle)
                .forEach(s -> {
                    if (s instanceof RoundCorners && !isFullWidth) {
                        ((RoundCorners) s).applyStyle().accept(mBinding.root);
                    } else if (s instanceof NoShadowStyle) {
                        ((NoShadowStyle) s).applyStyle().accept(mBinding.root);
                    }
                });

        // Image
        mBinding.setItem(item);

        DrawableTypeRequest requestImage = Glide.with(ctx)
                .load(ImageData.ofImaginable(item));

        // The placeholder and center crop apply only to circle images; other image types load with
        // the request's defaults.
        if (item.getImageType() == ImageType.CIRCLE) {
            requestImage
                    .placeholder(R.drawable.ic_people_placeholders)
                    .bitmapTransform(new CenterCrop(ctx));
        }

        // dontAnimate turns off Glide's transition, so the new image appears without a fade.
        requestImage
                .dontAnimate()
                .into(mBinding.image);

        // Sublines (sp1 + sp2)
        List<SublineItem> sublineList = item.getSublines();
        SublineItem sp1, sp2;
        // A list with one subline gives sp1 as that subline and sp2 as null; a null or empty list
        // gives null for both.
        sp1 = sublineList == null || sublineList.isEmpty() ? null : sublineList.get(0);
        sp2 = sublineList == null || sublineList.size() <= 1 ? null : sublineList.get(1);

        mBinding.setSubline1(sp1);
        mBinding.setSubline2(sp2);

        // Activities (menu + chat)
        List<AlsmaActivity> activityList = item.getActivities();

        AlsmaActivity chatActivity = null;
        View.OnClickListener menuListener = null;

        // Exactly one activity becomes the chat action; two or more enable the overflow menu
        // instead; a null or empty list leaves both null.
        if (activityList != null && !activityList.isEmpty()) {
            if (activityList.size() == 1) {
                chatActivity = activityList.get(0);
            } else {
                menuListener = mMenuClickListener;
            }
        }

        mBinding.setChatActivity(chatActivity);
        mBinding.setMenuClickListener(menuListener);

        // Activity statuses popup (calendar only)
        if (chatActivity != null && chatActivity.getTypeName().equals("calendar")) {
            // Cleared first so a status from an item previously bound to this holder is not
            // carried over.
            mViewModel = null;
            chatActivity.getParams().getStatuses().ifPresentOrElse(
                    iStatuses -> {
                        // An active status wins; otherwise the first status named
                        // "participation_status_going" is used; if neither exists, mViewModel
                        // stays null.
                        Stream.of(iStatuses)
                                .filter(AlsmaActivityParams.ParamStatus::isActive)
                                .findFirst()
                                .ifPresentOrElse(
                                        this::updateViewModel,
                                        () -> {
                                            Stream.of(iStatuses)
                                                    .filter(s -> s.getSymbolicName().equals("participation_status_going"))
                                                    .findFirst()
                                                    .ifPresent(this::updateViewModel);
                                        });
                    },
                    () -> mBinding.statusIcon.getRoot().setVisibility(View.GONE)
            );

            // A final copy is needed because the click lambda captures it and chatActivity is not
            // effectively final.
            final AlsmaActivity activity = chatActivity;
            mBinding.statusIcon.clickableArea.setOnClickListener(v -> {
                // With no active status this click marks the shown status active without a menu;
                // once one is active, the click opens a menu of all statuses instead. mViewModel
                // is set during bind only when a status is active or one named
                // "participation_status_going" exists; otherwise the click does nothing.
                if (mViewModel == null) {
                    return;
                }
                if (mViewModel.getStatus().isActive()) {
                    // Picking a status reports it, clears active on every status, then marks the
                    // chosen one, leaving exactly one active.
                    MenuOverflowPopup.show(v, activity.getParams().getStatuses().get(), status -> {
                        mBinding.getActionClickListener().onActionClick(status, activity);
                        Stream.of(activity.getParams().getStatuses().get())
                                .forEach(s -> s.setActive(false));
                        status.setActive(true);
                        updateViewModel(status);
                    });
                } else {
                    // Reports the shown status and marks it active, so the next click on the icon
                    // opens the menu.
                    mBinding.getActionClickListener().onActionClick(mViewModel.getStatus(), activity);
                    mViewModel.getStatus().setActive(true);
                    updateViewModel(mViewModel.getStatus());
                }
            });
        }

        // Applies the binding variables set above immediately, so the row shows the new item
        // before layout instead of on a later frame.
        mBinding.executePendingBindings();
    }

    private void updateViewModel(AlsmaActivityParams.ParamStatus status) {
        // Builds a fresh model for each status and marks it borderless before handing it to the
        // binding.
        mViewModel = new CalendarActivityButtonView.CalendarActivityButtonViewModel(status);
        mViewModel.setBorderless(true);
        mBinding.setCalendarViewModel(mViewModel);
    }
}
