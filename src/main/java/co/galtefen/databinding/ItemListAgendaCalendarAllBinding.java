/*
 * Binds the all-days agenda filter row: a fixed label taken from SR, plus a checked flag that
 * drives both the row background and the label's checked state. setChecked sets bit 0x2 and asks
 * for a rebind. executeBindings reapplies the background and check state when the checked bit or
 * the invalidate-all bit is set, but writes the label only on invalidate all, because the label
 * depends on no variable. The inflate and bind factories check the layout tag before building the
 * binding.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.model.agenda.AgendaFilterParameter;
import co.galtefen.alsma.presentation.other.BindingAdapters;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

/**
 * Binding of the "all days" agenda filter: a fixed label, highlighted when checked.
 */
public class ItemListAgendaCalendarAllBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * The row layout, kept private so only this binding changes its background.
     */
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final AbsTextView text1;
    @Nullable
    private AgendaFilterParameter mItem;
    /**
     * A primitive, so it reads false until setChecked is first called.
     */
    private boolean mChecked;
    /**
     * Dirty bits: 0x1 item, 0x2 checked, 0x4 invalidate all. All bits are set until the
     * constructor narrows them to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ItemListAgendaCalendarAllBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two bound views: slot 0 is the row layout, slot 1 is the label.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.text1 = (AbsTextView) bindings[1];
        this.text1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x4, which covers both the checked block and the label block in
            // executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is still unwritten.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for ids other than item and checked; a checked value arrives boxed and is
        // unboxed for setChecked.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((AgendaFilterParameter) variable);
        }
        else if (BR.checked == variableId) {
            setChecked((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable AgendaFilterParameter Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public AgendaFilterParameter getItem() {
        return mItem;
    }

    public void setChecked(boolean Checked) {
        // The field is written before the bit, so the pass that sees 0x2 reads the new value.
        this.mChecked = Checked;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.checked);
        super.requestRebind();
    }

    public boolean getChecked() {
        return mChecked;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a concurrent setter sets its bit again for
        // a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AgendaFilterParameter item = mItem;
        boolean checked = mChecked;
        // 0x6 is checked 0x2 plus invalidate all 0x4. Example: when checked is true, the agenda
        // background drawable is loaded. When it is false, null is passed, so a reused row loses
        // its highlight.
        if ((dirtyFlags & 0x6L) != 0) {
            Drawable background = checked ? getDrawableFromResource(this.root, R.drawable.item_list_agenda_calendar_bg) : null;
            ViewBindingAdapter.setBackground(this.root, background);
            this.text1.setChecked(checked);
        }
        // Runs only on invalidate all, so the label is written once after construction and again
        // only after an explicit invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            BindingAdapters.setText(this.text1, SR.all_days_text);
        }
    }

    @NonNull
    public static ItemListAgendaCalendarAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListAgendaCalendarAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given component, optionally into root.
        return DataBindingUtil.<ItemListAgendaCalendarAllBinding>inflate(inflater, R.layout.item_list_agenda_calendar_all, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemListAgendaCalendarAllBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListAgendaCalendarAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching; bind then checks the root tag.
        return bind(inflater.inflate(R.layout.item_list_agenda_calendar_all, null, false), bindingComponent);
    }

    @NonNull
    public static ItemListAgendaCalendarAllBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemListAgendaCalendarAllBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view without this layout's root tag fails with a RuntimeException that shows the tag
        // found.
        if (!"layout/item_list_agenda_calendar_all_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemListAgendaCalendarAllBinding(bindingComponent, view);
    }
    /* flag mapping
        0x1L: item
        0x2L: checked
        0x4L: invalidate all
    flag mapping end*/
}
