/*
 * Binds a StructuredListItem into a simple mosaic card. It applies ad styles to the root and loads
 * the image with Glide. It offers an overflow menu of the item's activities only when an activity
 * click listener has been set. bind reads that listener to decide, so it must be set before bind
 * for the menu to appear.
 */
package co.galtefen.alsma.presentation.adapter.holder.mosaic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.data.model.ImageType;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.model.form.style.ad.FullWidthStyle;
import co.galtefen.alsma.data.model.form.style.ad.IAdStyle;
import co.galtefen.alsma.data.model.form.style.ad.NoShadowStyle;
import co.galtefen.alsma.data.model.form.style.ad.RoundCorners;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.dialog.MenuOverflowPopup;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.databinding.ItemMosaicSimpleItemBinding;

import com.annimon.stream.Stream;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

public class MosaicSimpleViewHolder extends BaseViewHolder<StructuredListItem> {
    
    private ItemMosaicSimpleItemBinding mBinding;
    /**
     * Also signals whether the menu may be shown. A null value counts as chat mode.
     */
    private IActivityClickListener mActivityClickListener;
    
    public static MosaicSimpleViewHolder newInstance(ViewGroup viewGroup){
        return new MosaicSimpleViewHolder(ItemMosaicSimpleItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                viewGroup, false));
    }
    
    public MosaicSimpleViewHolder(ItemMosaicSimpleItemBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    @Override
    public void setClickListener(IClickableClickListener listener) {
        mBinding.setClickListener(listener);
    }

    @Override
    public void setActivityClickListener(IActivityClickListener clickListener) {
        mActivityClickListener = clickListener;
    }

    @Override
    public void bind(StructuredListItem item) {
        Context context = mBinding.getRoot().getContext();
        
        // todo move style applying in original StructuredItem
        boolean hasFullWidthStyle = Stream.of(item.getStyles())
                .filter(iStyle -> iStyle instanceof FullWidthStyle)
                .findFirst()
                .isPresent();
        Stream.of(item.getStyles())
                .filter(iStyle -> iStyle instanceof IAdStyle)
                .forEach(iFieldStyle -> {
                    // RoundCorners is skipped when the item also has a FullWidthStyle.
                    // NoShadowStyle is applied either way. Styles outside IAdStyle are ignored.
                    if(iFieldStyle instanceof RoundCorners && ! hasFullWidthStyle){
                        ((RoundCorners) iFieldStyle).applyStyle().accept(mBinding.root);
                    } else if(iFieldStyle instanceof NoShadowStyle) {
                        ((NoShadowStyle) iFieldStyle).applyStyle().accept(mBinding.root);
                    }
                });

        mBinding.setItem(item);

        DrawableTypeRequest glideDTR = Glide.with(context).load(ImageData.ofImaginable(item));
        // Circle images get a people placeholder and a center-crop transform. dontAnimate below
        // turns off Glide's fade-in for every image type.
        if(item.getImageType() == ImageType.CIRCLE) {
            glideDTR.placeholder(R.drawable.ic_people_placeholders)
                    .bitmapTransform(new CenterCrop(context));
        }
        glideDTR.dontAnimate()
                .into(mBinding.image);
        
        View.OnClickListener menuClickListener = null;
        List<AlsmaActivity> activities = item.getActivities();
        // Example: a listener that has been set, plus two activities, gives a menu. A missing
        // listener, or a null or empty activity list, leaves menuClickListener null.
        boolean notChatMode = mActivityClickListener != null;
        boolean withActions = activities != null && !activities.isEmpty();
        boolean showMenu = notChatMode && withActions;
        if(showMenu) menuClickListener = mMenuClickListener;
        mBinding.setMenuClickListener(menuClickListener);

        mBinding.executePendingBindings();
    }

    /**
     * Reads the item from the binding at click time, so the popup lists the activities of the most
     * recent bind.
     */
    private View.OnClickListener mMenuClickListener = view -> MenuOverflowPopup.show(view,
            mBinding.getItem().getActivities(), mBinding.getItem(), mActivityClickListener);

    /**
     * The layout resource id serves as the view type.
     */
    public static int getViewType() {return R.layout.item_mosaic_simple_item;}
}
