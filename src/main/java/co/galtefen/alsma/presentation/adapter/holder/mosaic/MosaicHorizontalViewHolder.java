/*
 * Binds a StructuredListItem into a horizontal mosaic card through a data-binding layout. bind
 * applies ad styles to the root, loads the image with Glide, picks the first two sublines, and
 * chooses between one inline activity and an overflow menu of several. When that single activity
 * has type name "calendar", bind also builds a borderless status view model from the activity's
 * statuses and wires the status icon so taps change the status. mViewModel is shared by bind,
 * updateViewModel and the icon's click listener. After the bindings are flushed, the brief text's
 * line limit is recomputed once layout has given it a height.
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
import co.galtefen.alsma.presentation.adapter.base2.adapter.pick.BasePickableViewHolder;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IPickableClickListener;
import co.galtefen.alsma.presentation.dialog.MenuOverflowPopup;
import co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.databinding.ItemMosaicHorizontalBinding;

import com.annimon.stream.Stream;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

public class MosaicHorizontalViewHolder extends BasePickableViewHolder<StructuredListItem> {
    
    /**
     * The calendar status shown on the icon. It is null when nothing was picked, and a tap on the
     * icon then does nothing.
     */
    private CalendarActivityButtonView.CalendarActivityButtonViewModel mViewModel;
    private ItemMosaicHorizontalBinding mBinding;
    /**
     * Kept so the overflow menu can pass it to MenuOverflowPopup. The same listener is also set on
     * the binding for inline actions.
     */
    private IActivityClickListener mActivityClickListener;
    
    public static MosaicHorizontalViewHolder newInstance(ViewGroup viewGroup){
        return new MosaicHorizontalViewHolder(ItemMosaicHorizontalBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                viewGroup, false));
    }
    
    public MosaicHorizontalViewHolder(ItemMosaicHorizontalBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
        // Set once here because the flags are the same for every item this holder binds.
        mBinding.setSublineDateFlags(SUBLINE_DATE_FLAGS);
    }

    @Override
    public void setClickListener(IClickableClickListener listener) {
        mBinding.setItemClickListener(listener);
    }

    @Override
    public void setActivityClickListener(IActivityClickListener clickListener) {
        this.mActivityClickListener = clickListener;
        mBinding.setActionClickListener(clickListener);
    }

    @Override
    public void bind(StructuredListItem item) {
        Context context = mBinding.getRoot().getContext();
        // todo move style applying in original StructuredItem
        
        boolean hasFullWidthStyle = Stream.of(item.getStyles())
                .filter(iStyle -> iStyle instanceof FullWidthStyle)
                .findFirst()
                .isPresent();
        // Only IAdStyle entries are applied. RoundCorners is skipped when the item also has a
        // FullWidthStyle, and NoShadowStyle is applied either way.
        Stream.of(item.getStyles())
                .filter(iStyle -> iStyle instanceof IAdStyle)
                .forEach(iFieldStyle -> {
                    if(iFieldStyle instanceof RoundCorners && ! hasFullWidthStyle){
                        ((RoundCorners) iFieldStyle).applyStyle().accept(mBinding.root);
                    } else if(iFieldStyle instanceof NoShadowStyle) {
                        ((NoShadowStyle) iFieldStyle).applyStyle().accept(mBinding.root);
                    }
                });

        mBinding.setItem(item);
        DrawableTypeRequest glideDTR = Glide.with(context).load(ImageData.ofImaginable(item));

        // Circle images get a people placeholder and a center-crop transform. Other image types
        // load with Glide's defaults.
        if(item.getImageType() == ImageType.CIRCLE) {
            glideDTR.placeholder(R.drawable.ic_people_placeholders)
                    .bitmapTransform(new CenterCrop(context));
        }
        // dontAnimate turns off Glide's fade-in, so a recycled card switches to its new image at
        // once.
        glideDTR
                .dontAnimate()
                .into(mBinding.image);

        List<SublineItem> sublines = item.getSublines();
        // A null or short list gives nulls. For example, a one-element list sets subline1 to that
        // element and subline2 to null.
        SublineItem subline1 = sublines != null && ! sublines.isEmpty() ? sublines.get(0) : null;
        SublineItem subline2 = sublines != null && sublines.size() > 1 ? sublines.get(1) : null;
        mBinding.setSubline1(subline1);
        mBinding.setSubline2(subline2);

        View.OnClickListener menuClickListener = null;
        AlsmaActivity chatActivity = null;
        List<AlsmaActivity> activities = item.getActivities();
        // Exactly one activity becomes the inline chat action and no menu is set. Two or more
        // leave chatActivity null and enable the overflow menu. A null or empty list leaves both
        // null.
        if(activities != null && !activities.isEmpty()){
            if(activities.size() == 1){
                chatActivity = activities.get(0);
            } else {
                menuClickListener = mMenuClickListener;
            }
        }
        mBinding.setChatActivity(chatActivity);
        mBinding.setMenuClickListener(menuClickListener);
        
        if(chatActivity != null && chatActivity.getTypeName().equals("calendar")){
            // Cleared first so a recycled holder does not keep the previous item's status when
            // this item has none to pick.
            mViewModel = null;
            // Picks the first active status. If none is active, it falls back to the status named
            // "participation_status_going". If statuses are absent, the icon is hidden. If
            // statuses exist but neither rule matches, mViewModel stays null.
            chatActivity.getParams().getStatuses().ifPresentOrElse(params
                    -> Stream.of(params)
                    .filter(AlsmaActivityParams.ParamStatus::isActive)
                    .findFirst()
                    .ifPresentOrElse(
                            this::updateViewModel,
                            () -> Stream.of(params)
                                    .filter(paramStatus -> paramStatus.getSymbolicName().equals("participation_status_going"))
                                    .findFirst()
                                    .ifPresent(this::updateViewModel))
                    , () -> mBinding.statusIcon.getRoot().setVisibility(View.GONE));

           // An effectively final copy is needed by the lambda, because chatActivity is assigned
           // more than once above.
           AlsmaActivity finalChatActivity = chatActivity;
            mBinding.statusIcon.clickableArea.setOnClickListener(v -> {
                if(mViewModel == null) return;
                // When the status is active, a tap opens a menu of all statuses. Picking one
                // reports it, clears every active flag, and marks only the picked status active.
                // When the status is inactive (the "going" fallback), it is reported directly and
                // marked active, so the next tap opens the menu.
                if(mViewModel.getStatus().isActive()){
                    MenuOverflowPopup.show(v, finalChatActivity.getParams().getStatuses().get(), status -> {
                        mBinding.getActionClickListener().onActionClick(status, finalChatActivity);
                        Stream.of(finalChatActivity.getParams().getStatuses().get()).forEach(paramStatus -> paramStatus.setActive(false));
                        status.setActive(true);
                        updateViewModel(status);
                    });
                } else {
                    mBinding.getActionClickListener().onActionClick(mViewModel.getStatus(), finalChatActivity);
                    mViewModel.getStatus().setActive(true);
                    updateViewModel(mViewModel.getStatus());
                }
            });
        }
        
        // Flushes the bindings now so brief holds the new text before its lines are measured.
        mBinding.executePendingBindings();

        // Posted so it runs after layout, when brief has a real height.
        mBinding.brief.post(this::updateMaxLines);
    }
    
    private void updateViewModel(AlsmaActivityParams.ParamStatus status){
        // A new view model is made for each status change and pushed into the binding, so the icon
        // redraws.
        mViewModel = new CalendarActivityButtonView.CalendarActivityButtonViewModel(status);
        mViewModel.setBorderless(true);

        mBinding.setCalendarViewModel(mViewModel);
    }

    @Override
    public void setIsPickMode(boolean isPickMode) {

    }

    @Override
    public void setPickableViewClickListener(IPickableClickListener clickListener) {

    }

    private void updateMaxLines(){
        // Example: a height of 100px with a line height of 24px gives floor(4.17) = 4 lines. The
        // minimum of 1 keeps one line when the height is still 0.
        int lines = (int) Math.floor((float)mBinding.brief.getHeight() / mBinding.brief.getLineHeight());
        mBinding.brief.setMaxLines(Math.max(lines, 1));
    }

    /**
     * Reads the item from the binding at click time, so the popup lists the activities of the most
     * recent bind.
     */
    private View.OnClickListener mMenuClickListener = (view) -> {
        MenuOverflowPopup.show(view, mBinding.getItem()
                .getActivities(), mBinding.getItem(), mActivityClickListener);
    };

    /**
     * The layout resource id doubles as the adapter's view type.
     */
    public static int getViewType() {return R.layout.item_mosaic_horizontal;}
    
    private final static int SUBLINE_DATE_FLAGS = 65557;
}
