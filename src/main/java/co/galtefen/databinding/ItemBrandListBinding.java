/*
 * Binds one brand list row to a BrandItem plus pick-mode and action flags, and dispatches three
 * kinds of clicks (row, checkbox, handset icon) to separate listeners. Setters record a dirty bit
 * and request a rebind. executeBindings takes and clears the bits under the instance lock, then
 * refreshes only the views tied to them. The BrandItem is observed at slot 0, and its picked
 * property has its own bit, so a pick toggle only rechecks the checkbox. The three listeners and
 * the action are read only when a click arrives, routed by the source id given to each callback.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.model.BrandItem;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IPickableClickListener;
import co.galtefen.alsma.presentation.view.CheckableImageView;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class ItemBrandListBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    public final CheckableImageView checkbox;
    @NonNull
    public final AbsTextView description;
    @NonNull
    public final ImageView handsetImage;
    @NonNull
    public final ImageView image;
    @NonNull
    public final AbsTextView location;
    @NonNull
    public final ImageView locationIcon;
    @Nullable
    private final View.OnClickListener pickCallback;
    @Nullable
    private boolean mPickMode;
    @Nullable
    private final View.OnClickListener itemCallback;
    @Nullable
    private IPickableClickListener mPickClickListener;
    @Nullable
    private AlsmaActivity mAction;
    /**
     * Pending change bits: 0x1 brandItem, 0x2 pickMode, 0x4 pick listener, 0x8 action, 0x10 action
     * listener, 0x20 hasAction, 0x40 item listener, 0x80 brandItem.picked, 0x100 full rebind.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout root;
    @Nullable
    private BrandItem mBrandItem;
    @NonNull
    public final AbsTextView title;
    @Nullable
    private final View.OnClickListener actionCallback;
    @Nullable
    private IActivityClickListener mActionClickListener;
    @Nullable
    private boolean mHasAction;
    @Nullable
    private IClickableClickListener mItemClickListener;

    static {
        // image takes no part in executeBindings and is located by id at slot 7. Unlike the other
        // views, the constructor does not clear its tag.
        viewsWithIds.put(R.id.image, 7);
    }

    public ItemBrandListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Eight views: 0 root, 1 checkbox, 2 handset icon, 3 title, 4 location icon, 5 location, 6
        // description, 7 image.
        Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewsWithIds);
        this.checkbox = (CheckableImageView) bindings[1];
        this.checkbox.setTag(null);
        this.description = (AbsTextView) bindings[6];
        this.description.setTag(null);
        this.handsetImage = (ImageView) bindings[2];
        this.handsetImage.setTag(null);
        this.image = (ImageView) bindings[7];
        this.location = (AbsTextView) bindings[5];
        this.location.setTag(null);
        this.locationIcon = (ImageView) bindings[4];
        this.locationIcon.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.title = (AbsTextView) bindings[3];
        this.title.setTag(null);
        setRootTag(root);
        // Source ids are 1 for a row click, 2 for the checkbox and 3 for the handset icon.
        // _internalCallbackOnClick switches on these values, so the two places must stay matched.
        this.pickCallback = new OnClickListener(this, 2);
        this.itemCallback = new OnClickListener(this, 1);
        this.actionCallback = new OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is the full-rebind bit. Every branch of executeBindings tests it, and it alone
            // installs the three click listeners.
            mDirtyFlags = 0x100;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for ids this layout does not declare. pickMode and hasAction are unboxed, so a
     * null value for either throws NullPointerException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.pickMode:
                setPickMode((Boolean) variable);
                return true;
            case BR.pickClickListener:
                setPickClickListener((IPickableClickListener) variable);
                return true;
            case BR.action:
                setAction((AlsmaActivity) variable);
                return true;
            case BR.brandItem:
                setBrandItem((BrandItem) variable);
                return true;
            case BR.actionClickListener:
                setActionClickListener((IActivityClickListener) variable);
                return true;
            case BR.hasAction:
                setHasAction((Boolean) variable);
                return true;
            case BR.itemClickListener:
                setItemClickListener((IClickableClickListener) variable);
                return true;
        }
        return false;
    }

    public void setPickMode(boolean PickMode) {
        this.mPickMode = PickMode;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.pickMode);
        super.requestRebind();
    }

    public boolean getPickMode() {
        return mPickMode;
    }

    public void setPickClickListener(@Nullable IPickableClickListener PickClickListener) {
        this.mPickClickListener = PickClickListener;
        synchronized (this) {
            // executeBindings never tests bit 0x4; the pick listener is read only when the
            // checkbox is clicked.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.pickClickListener);
        super.requestRebind();
    }

    @Nullable
    public IPickableClickListener getPickClickListener() {
        return mPickClickListener;
    }

    public void setAction(@Nullable AlsmaActivity Action) {
        this.mAction = Action;
        synchronized (this) {
            // Like the listeners, the action is not read by executeBindings; it is passed along
            // only on a handset icon click.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.action);
        super.requestRebind();
    }

    @Nullable
    public AlsmaActivity getAction() {
        return mAction;
    }

    public void setBrandItem(@Nullable BrandItem BrandItem) {
        // Moves observation to the new item at slot 0 so its notifications reach
        // onChangeBrandItem. Passing null stops observing without registering anything.
        updateRegistration(0, BrandItem);
        this.mBrandItem = BrandItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.brandItem);
        super.requestRebind();
    }

    @Nullable
    public BrandItem getBrandItem() {
        return mBrandItem;
    }

    public void setActionClickListener(@Nullable IActivityClickListener ActionClickListener) {
        this.mActionClickListener = ActionClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.actionClickListener);
        super.requestRebind();
    }

    @Nullable
    public IActivityClickListener getActionClickListener() {
        return mActionClickListener;
    }

    public void setHasAction(boolean HasAction) {
        this.mHasAction = HasAction;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.hasAction);
        super.requestRebind();
    }

    public boolean getHasAction() {
        return mHasAction;
    }

    public void setItemClickListener(@Nullable IClickableClickListener ItemClickListener) {
        this.mItemClickListener = ItemClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.itemClickListener);
        super.requestRebind();
    }

    @Nullable
    public IClickableClickListener getItemClickListener() {
        return mItemClickListener;
    }

    /**
     * Slot 0 is the BrandItem registered in setBrandItem and is the only slot in use.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBrandItem((BrandItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBrandItem(BrandItem BrandItem, int fieldId) {
        // A whole-object change sets 0x1 and refreshes every view derived from the item. A change
        // to picked sets only 0x80, which updates just the checkbox state. Other property ids
        // return false and trigger nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.picked) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock keeps any bit set by a concurrent setter
        // for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String brandItemDescription = null;
        boolean pickMode = mPickMode;
        boolean brandItemAddressIsEmpty = false;
        IPickableClickListener pickClickListener = mPickClickListener;
        AlsmaActivity action = mAction;
        String brandItemAddress = null;
        boolean brandItemIsPicked = false;
        String brandItemName = null;
        BrandItem brandItem = mBrandItem;
        IActivityClickListener actionClickListener = mActionClickListener;
        boolean hasAction = mHasAction;
        IClickableClickListener itemClickListener = mItemClickListener;
        int locationVisibility = 0;
        int checkboxVisibility = 0;
        int handsetVisibility = 0;

        // 0x181 covers an item replacement, a picked change or a full rebind. The inner 0x101 test
        // keeps a picked-only change from rereading the texts.
        if ((dirtyFlags & 0x181) != 0) {

            if ((dirtyFlags & 0x101) != 0) {
                // With a null item, all texts stay null, the address counts as empty and isPicked
                // stays false.
                if (brandItem != null) {
                    // read brandItem.address
                    brandItemAddress = brandItem.getAddress();
                    // read brandItem.name
                    brandItemName = brandItem.getName();
                    // read brandItem.description
                    brandItemDescription = brandItem.getDescription();
                }


                // read TextUtils.isEmpty(brandItem.address)
                brandItemAddressIsEmpty = TextUtils.isEmpty(brandItemAddress);
                if((dirtyFlags & 0x101) != 0) {
                    if(brandItemAddressIsEmpty) {
                            dirtyFlags |= 0x1000L;
                    } else {
                            dirtyFlags |= 0x800L;
                    }
                }


                // read TextUtils.isEmpty(brandItem.address)? View.GONE : View.VISIBLE
                locationVisibility = brandItemAddressIsEmpty ? View.GONE : View.VISIBLE;
            }
            // isPicked is reread for every 0x181 case. Example: toggling picked produces
            // dirtyFlags 0x80, so only checkbox.setChecked runs in this pass.
            if (brandItem != null) {
                // read brandItem.isPicked
                brandItemIsPicked = brandItem.isPicked();
            }
        }
        // 0x102 covers a pickMode change or a full rebind. The checkbox is shown only in pick mode
        // and is otherwise removed from layout with GONE.
        if ((dirtyFlags & 0x102) != 0) {

            if ((dirtyFlags & 0x102) != 0) {
                if (pickMode) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }

                // read pickMode? View.VISIBLE : View.GONE
            checkboxVisibility = pickMode ? View.VISIBLE : View.GONE;
        }
        // 0x120 covers a hasAction change or a full rebind. The handset icon is VISIBLE only when
        // hasAction is true.
        if ((dirtyFlags & 0x120) != 0) {

            if ((dirtyFlags & 0x120) != 0) {
                if (hasAction) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }

                // read hasAction? View.VISIBLE : View.GONE
            handsetVisibility = hasAction ? View.VISIBLE : View.GONE;
        }
        // Listeners are installed only on a full rebind. Each callback reads the current fields
        // when clicked, so later listener changes need no view update.
        if ((dirtyFlags & 0x100) != 0) {

            this.checkbox.setOnClickListener(this.pickCallback);
            this.handsetImage.setOnClickListener(this.actionCallback);
            this.root.setOnClickListener(this.itemCallback);
        }
        if ((dirtyFlags & 0x102) != 0) {

            this.checkbox.setVisibility(checkboxVisibility);
        }
        if ((dirtyFlags & 0x181) != 0) {

            // Checked state follows picked even while the checkbox is hidden outside pick mode.
            this.checkbox.setChecked(brandItemIsPicked);
        }
        if ((dirtyFlags & 0x101) != 0) {

            TextViewBindingAdapter.setText(this.description, brandItemDescription);
            TextViewBindingAdapter.setText(this.location, brandItemAddress);
            // Location text and its icon share one visibility: an address that is null or "" hides
            // both with GONE, and any non-empty address shows both.
            this.location.setVisibility(locationVisibility);
            this.locationIcon.setVisibility(locationVisibility);
            TextViewBindingAdapter.setText(this.title, brandItemName);
        }
        if ((dirtyFlags & 0x120) != 0) {

            this.handsetImage.setVisibility(handsetVisibility);
        }
    }

    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // sourceId is the id given to each callback in the constructor; an id outside 1 to 3 does
        // nothing.
        switch (sourceId) {
            case 1:
            {
                // localize variables for thread safety
                IClickableClickListener itemClickListener = mItemClickListener;
                // A row click passes the item to the listener even when the item is null, as long
                // as the listener is set.
                BrandItem brandItem = mBrandItem;
                boolean itemClickListenerNotNull = false;

                itemClickListenerNotNull = itemClickListener != null;
                if (itemClickListenerNotNull) {

                    itemClickListener.onItemClick(brandItem);
                }
                break;
            }
            case 2:
            {
                // localize variables for thread safety
                BrandItem brandItem = mBrandItem;
                // A checkbox click hands the item to the pick listener when one is set; a null
                // item is passed through unchanged.
                IPickableClickListener pickClickListener = mPickClickListener;
                boolean pickClickListenerNotNull = false;

                pickClickListenerNotNull = pickClickListener != null;
                if (pickClickListenerNotNull) {

                    pickClickListener.onPickableViewClick(brandItem);
                }
                break;
            }
            case 3:
            {
                // localize variables for thread safety
                AlsmaActivity action = mAction;
                BrandItem brandItem = mBrandItem;
                IActivityClickListener actionClickListener = mActionClickListener;
                boolean canHandleAction = false;

                // The action click needs both a listener and an item, because the item's id is
                // read. The action itself may be null and is passed on unchanged.
                canHandleAction = actionClickListener != null;
                if (canHandleAction) {

                    canHandleAction = brandItem != null;
                    if (canHandleAction) {

                        actionClickListener.onActionClick(brandItem.getId(), action);
                    }
                }
                break;
            }
        }
    }

    @NonNull
    public static ItemBrandListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemBrandListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemBrandListBinding) DataBindingUtil.<ItemBrandListBinding>inflate(inflater, R.layout.item_brand_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemBrandListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemBrandListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the returned root view is detached and gets no layout params
        // from a container.
        return bind(inflater.inflate(R.layout.item_brand_list, null, false), bindingComponent);
    }

    @NonNull
    public static ItemBrandListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemBrandListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root view carrying this layout's binding tag. Any other tag, or none,
        // throws RuntimeException.
        if (!"layout/item_brand_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBrandListBinding(bindingComponent, view);
    }
}
