/*
 * Binds one agenda thread tab: a single text view showing the item's name, styled by a checked
 * flag, with taps sent to a listener. Setters record a dirty bit and ask for a rebind, and
 * executeBindings applies only the expressions whose bits changed. When checked, the view gets the
 * given background and the bold font name; when unchecked, it gets no background and the medium
 * font name. The click callback reads the current item and listener at tap time.
 */
package co.galtefen.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.galtefen.BR;

public class ItemAgendaThreadTabBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no views found by id alone; the root text view is the
        // only mapped view.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final co.galtefen.alsma.presentation.view.text.AbsTextView mboundView0;
    // variables
    @Nullable
    private android.graphics.drawable.Drawable mCheckedBg;
    @Nullable
    private co.galtefen.alsma.data.model.agenda.IAgendaItem mItem;
    /**
     * A primitive field, so it defaults to false until setChecked is called, whatever its
     * annotation says.
     */
    @Nullable
    private boolean mChecked;
    @Nullable
    private co.galtefen.alsma.presentation.adapter.holder.agenda.AgendaThreadsTabsViewHolder.ItemClickListener mClickListener;
    // OnClickListener
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    /**
     * Bits: 0x1 item, 0x2 checkedBg, 0x4 checked, 0x8 clickListener, 0x10 full rebind. It starts
     * at -1, so the first pass is not skipped.
     */
    private long mDirtyFlags = -1L;

    public ItemAgendaThreadTabBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, slot 0, used for the item.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback30 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Makes the first pass bind everything, including the click listener and text colors that
        // only full rebinds set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 is enough, because it is part of every mask in executeBindings.
                mDirtyFlags = 0x10L;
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

    /**
     * Unknown ids return false. For BR.checked, the cast to Boolean is unboxed for setChecked, so
     * a null value throws NullPointerException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.checkedBg == variableId) {
            setCheckedBg((android.graphics.drawable.Drawable) variable);
        }
        else if (BR.item == variableId) {
            setItem((co.galtefen.alsma.data.model.agenda.IAgendaItem) variable);
        }
        else if (BR.checked == variableId) {
            setChecked((java.lang.Boolean) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((co.galtefen.alsma.presentation.adapter.holder.agenda.AgendaThreadsTabsViewHolder.ItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCheckedBg(@Nullable android.graphics.drawable.Drawable CheckedBg) {
        this.mCheckedBg = CheckedBg;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.checkedBg);
        super.requestRebind();
    }
    @Nullable
    public android.graphics.drawable.Drawable getCheckedBg() {
        return mCheckedBg;
    }
    public void setItem(@Nullable co.galtefen.alsma.data.model.agenda.IAgendaItem Item) {
        // The item goes in observable slot 0, so its whole-object change notifications mark 0x1
        // through onChangeItem.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.data.model.agenda.IAgendaItem getItem() {
        return mItem;
    }
    public void setChecked(boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.checked);
        super.requestRebind();
    }
    public boolean getChecked() {
        return mChecked;
    }
    public void setClickListener(@Nullable co.galtefen.alsma.presentation.adapter.holder.agenda.AgendaThreadsTabsViewHolder.ItemClickListener ClickListener) {
        // 0x8 is in no executeBindings mask, because only _internalCallbackOnClick reads the
        // listener, at tap time.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.presentation.adapter.holder.agenda.AgendaThreadsTabsViewHolder.ItemClickListener getClickListener() {
        return mClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 (the item) is the only slot; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((co.galtefen.alsma.data.model.agenda.IAgendaItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(co.galtefen.alsma.data.model.agenda.IAgendaItem Item, int fieldId) {
        // Only BR._all counts; a change to a single property of the item is ignored and returns
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the bits and clears them under the lock, so a setter called
            // during the pass triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable checkedBg = mCheckedBg;
        co.galtefen.alsma.data.model.agenda.IAgendaItem item = mItem;
        boolean checked = mChecked;
        co.galtefen.alsma.presentation.adapter.holder.agenda.AgendaThreadsTabsViewHolder.ItemClickListener clickListener = mClickListener;
        java.lang.String itemName = null;
        java.lang.String checkedJavaLangStringThisMboundView0GetResourcesGetStringBoldMboundView0GetResourcesGetStringMedium = null;
        android.graphics.drawable.Drawable checkedJavaLangObjectNullCheckedBgJavaLangObjectNull = null;

        // 0x11 means the item changed or a full rebind; a null item leaves the name null, so the
        // text is cleared.
        if ((dirtyFlags & 0x11L) != 0) {

                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                }
        }
        // 0x16 covers checkedBg, checked or a full rebind. The branch bits 0x40/0x20 and
        // 0x100/0x80 are set only in the local copy.
        if ((dirtyFlags & 0x16L) != 0) {
                if ((dirtyFlags & 0x16L) != 0) {
                    if (checked) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x14L) != 0) {
                        if (checked)
                            dirtyFlags |= 0x100L;
                        else
                            dirtyFlags |= 0x80L;
                    }
                // 0x14 means checked changed or a full rebind; the font name is read from the bold
                // or medium string resource.
                if ((dirtyFlags & 0x14L) != 0) {

                    // read Checked ? @string/bold : @string/medium
                    checkedJavaLangStringThisMboundView0GetResourcesGetStringBoldMboundView0GetResourcesGetStringMedium = ((checked) ? (this.mboundView0.getResources().getString(co.galtefen.R.string.bold)) : (this.mboundView0.getResources().getString(co.galtefen.R.string.medium)));
                }
        }
        // Example: checked true with drawable D gives background D; checked false gives a null
        // background even when a drawable is set. Changing only checkedBg still re-applies it,
        // since 0x2 is in 0x16.
        if ((dirtyFlags & 0x16L) != 0) {


                // read Checked ? checkedBg : null
                checkedJavaLangObjectNullCheckedBgJavaLangObjectNull = ((checked) ? (checkedBg) : (null));
        }
        if ((dirtyFlags & 0x16L) != 0) {

                android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, checkedJavaLangObjectNullCheckedBgJavaLangObjectNull);
        }
        // Runs only on a full rebind: the single click callback and a pair of text color resources
        // that depend on no variable.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView0.setOnClickListener(mCallback30);
            co.galtefen.alsma.presentation.other.BindingAdapters.setTextColor(this.mboundView0, co.galtefen.alsma.presentation.resources.CR.item_dropdown_text_color, co.galtefen.alsma.presentation.resources.CR.colorPrimary);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, itemName);
        }
        // The checked state and the font name are applied together, so they always come from the
        // same checked value.
        if ((dirtyFlags & 0x14L) != 0) {

            this.mboundView0.setChecked(checked);
            co.galtefen.alsma.presentation.other.BindingAdapters.setFont(this.mboundView0, checkedJavaLangStringThisMboundView0GetResourcesGetStringBoldMboundView0GetResourcesGetStringMedium);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        co.galtefen.alsma.data.model.agenda.IAgendaItem item = mItem;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;
        // clickListener
        co.galtefen.alsma.presentation.adapter.holder.agenda.AgendaThreadsTabsViewHolder.ItemClickListener clickListener = mClickListener;



        // Fields are read at tap time. A null listener ignores the tap; a null item is passed on
        // unchanged.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {




            clickListener.onThreadTabItemClick(item);
        }
    }
    @NonNull
    public static ItemAgendaThreadTabBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAgendaThreadTabBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemAgendaThreadTabBinding>inflate(inflater, co.galtefen.R.layout.item_agenda_thread_tab, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemAgendaThreadTabBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAgendaThreadTabBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, then checks the root tag through bind.
        return bind(inflater.inflate(co.galtefen.R.layout.item_agenda_thread_tab, null, false), bindingComponent);
    }
    @NonNull
    public static ItemAgendaThreadTabBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAgendaThreadTabBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view throws RuntimeException.
        if (!"layout/item_agenda_thread_tab_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAgendaThreadTabBinding(bindingComponent, view);
    }
}
