/*
 * Binds one overflow-menu row to a nullable AlsmaActivityParams.ParamStatus; the row is a
 * LinearLayout holding an ImageView and an AbsTextView. setItem or setVariable stores the item,
 * ORs bit 0x1 into mDirtyFlags and requests a rebind, while invalidateAll sets bit 0x2 to mean a
 * full pass. executeBindings later snapshots and clears the flags under the object lock, reads the
 * item's name and active state, and pushes them into the icon and text. The static inflate and
 * bind helpers all end in the constructor, which maps the three views and schedules the first full
 * bind.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.models.view.AlsmaActivityParams;

public class ItemCalendarActionOverflowItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows it to 0x2. Bit 0x1 is the item, 0x2 is a full rebind, and 0x4/0x8 only
     * record which isActive branch the last pass took.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final co.galtefen.alsma.presentation.view.text.AbsTextView mboundView2;
    @Nullable
    private AlsmaActivityParams.ParamStatus mItem;

    public ItemCalendarActionOverflowItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects the three views by their binding tags into indexes 0 to 2; with no included
        // layouts and no id table, only tagged views are found.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags are only needed for mapping, so each view's tag is cleared once the view is
        // held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view so the binding can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x2 alone matches every mask in executeBindings, so any earlier
        // item bit adds nothing.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than BR.item returns false, telling the caller this layout has no such
        // variable.
        boolean variableSet = true;
        // variable id of "item"
        if (BR.item == variableId) {
            setItem((AlsmaActivityParams.ParamStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable AlsmaActivityParams.ParamStatus Item) {
        this.mItem = Item;
        // The bit is ORed under the lock, so a change made while executeBindings runs stays set
        // for the next pass instead of being lost.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public AlsmaActivityParams.ParamStatus getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen in one locked step; everything below works only from the local
        // copy.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemName = null;
        boolean itemIsActive = false;
        boolean androidIsVisible = false;
        co.galtefen.alsma.data.models.view.AlsmaActivityParams.ParamStatus item = mItem;
        int androidColorColorSynergy = 0;

        // Mask 0x3 means item changed or full rebind. A null item leaves the name null and
        // isActive false, so the icon turns INVISIBLE (still taking its space) and the text is
        // cleared.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                    // read item.isActive
                    itemIsActive = item.isActive();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemIsActive) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                androidIsVisible = itemIsActive ? true : false;
                androidColorColorSynergy = getColorFromResource(mboundView2, itemIsActive ? R.color.colorSynergy : R.color.colorSynergy);
        }
        // Example: after setItem with an active item named Walk, the snapshot is 0x1, so the icon
        // becomes VISIBLE and the text reads Walk.
        if ((dirtyFlags & 0x3L) != 0) {

                // item.isActive ? View.VISIBLE : View.INVISIBLE
                this.mboundView1.setVisibility(androidIsVisible ? View.VISIBLE : View.INVISIBLE);
                // read item.name
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemName);
        }
        // The tint is applied only when bit 0x2 is set, and only invalidateAll sets it, so a later
        // setItem alone refreshes icon and text but leaves the tint as first applied.
        if ((dirtyFlags & 0x2L) != 0) {
            co.galtefen.alsma.utils.binding.CustomDataBindingAdapter.setDrawableTint(this.mboundView2, androidColorColorSynergy);
        }
    }

    @NonNull
    public static ItemCalendarActionOverflowItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return ItemCalendarActionOverflowItemBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCalendarActionOverflowItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return ItemCalendarActionOverflowItemBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCalendarActionOverflowItemBinding bind(@NonNull android.view.View view) {
        return ItemCalendarActionOverflowItemBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCalendarActionOverflowItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemCalendarActionOverflowItemBinding>inflate(inflater, co.galtefen.R.layout.item_calendar_action_overflow_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCalendarActionOverflowItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks and binds the resulting root
        // view.
        return bind(inflater.inflate(co.galtefen.R.layout.item_calendar_action_overflow_item, null, false), bindingComponent);
    }
    @NonNull
    public static ItemCalendarActionOverflowItemBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag names this layout; any other view, including an untagged
        // one, throws with the tag it found.
        if (!"layout/item_calendar_action_overflow_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCalendarActionOverflowItemBinding(bindingComponent, view);
    }
}
