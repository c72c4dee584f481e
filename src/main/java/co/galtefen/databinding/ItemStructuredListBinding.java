/*
 * Binds a structured list row from thirteen variables: the item (its title and picked state), the
 * brief text, two sublines that share date flags, an action, a view model for the included
 * calendar status binding, pick and delete modes, and four listeners. Each setter ORs in its own
 * dirty bit, and the item is also observed so its property changes raise bits through
 * onChangeItem. executeBindings takes a snapshot of the bits, rewrites only the view groups whose
 * masks overlap them, and then runs the included binding. The three click callbacks are installed
 * once and read the current fields at click time, so changes to listeners, modes, the item and the
 * action apply from the next tap onward.
 */
package co.galtefen.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.model.SublineItem;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.presentation.adapter.base2.adapter.delete.IDeleteViewClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IPickableClickListener;
import co.galtefen.alsma.presentation.fragment.universal.form.CalendarActivityButtonView;
import co.galtefen.alsma.presentation.other.BindingAdapters;
import co.galtefen.alsma.presentation.view.CheckableImageView;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

/**
 * Binds one structured list row: image, title, two sublines, brief, a pick or delete icon, the
 * action icon, the switch button and the included calendar status. Clicks: 1 row, 2 pick/delete
 * icon, 3 action icon and switch button.
 */
public class ItemStructuredListBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ten view slots. The include sits under the root in slot 0 and fills slot 8 as the status
        // binding. The image has no expression, so it is found by id into slot 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"form_view_calendar_activity_button"}, new int[]{8}, new int[]{R.layout.form_view_calendar_activity_button});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 9);
    }

    @NonNull
    public final ImageView actionView;
    @NonNull
    public final CheckableImageView checkbox;
    @NonNull
    public final ImageView image;
    @NonNull
    private final AbsTextView mboundView5;
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all call it without
     * a null check, so the layout must supply the include.
     */
    @Nullable
    public final FormViewCalendarActivityButtonBinding statusIcon;
    @NonNull
    public final AbsTextView subline1View;
    @NonNull
    public final AbsTextView subline2View;
    @NonNull
    public final AbsTextView switchAccountBtn;
    @NonNull
    public final AbsTextView title;
    @Nullable
    private StructuredListItem mItem;
    @Nullable
    private IClickableClickListener mItemClickListener;
    @Nullable
    private IActivityClickListener mActionClickListener;
    @Nullable
    private IPickableClickListener mPickClickListener;
    /**
     * Both flags default to false. When both are true, delete mode decides the checkbox icon and
     * which listener a checkbox click reaches.
     */
    private boolean mPickMode;
    private boolean mDeleteMode;
    @Nullable
    private IDeleteViewClickListener mDelClickListener;
    @Nullable
    private AlsmaActivity mAction;
    @Nullable
    private String mBrief;
    @Nullable
    private SublineItem mSubline1;
    @Nullable
    private SublineItem mSubline2;
    /**
     * Boxed and nullable; the same value is passed to setSubline for both sublines.
     */
    @Nullable
    private Integer mSublineDateFlags;
    @Nullable
    private CalendarActivityButtonView.CalendarActivityButtonViewModel mCalendarViewModel;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    /**
     * Dirty bits follow the flag mapping at the end: 0x1 to 0x1000 are one bit per variable,
     * 0x2000 is the item's picked property, and 0x4000 is invalidate all.
     */
    private long mDirtyFlags = -1L;

    public ItemStructuredListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-object slot, which setItem uses as local field 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.actionView = (ImageView) bindings[6];
        this.actionView.setTag(null);
        this.checkbox = (CheckableImageView) bindings[1];
        this.checkbox.setTag(null);
        // The image is not tag-cleared like the other views, because it was found by id rather
        // than by a binding tag.
        this.image = (ImageView) bindings[9];
        this.mboundView5 = (AbsTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusIcon = (FormViewCalendarActivityButtonBinding) bindings[8];
        // Registers the included status binding as a child of this one.
        setContainedBinding(this.statusIcon);
        this.subline1View = (AbsTextView) bindings[3];
        this.subline1View.setTag(null);
        this.subline2View = (AbsTextView) bindings[4];
        this.subline2View.setTag(null);
        this.switchAccountBtn = (AbsTextView) bindings[7];
        this.switchAccountBtn.setTag(null);
        this.title = (AbsTextView) bindings[2];
        this.title.setTag(null);
        setRootTag(root);
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4000 is part of every mask in executeBindings, so this alone rewrites every view
            // group.
            mDirtyFlags = 0x4000L;
        }
        // The include keeps its own dirty bits, so it has to be invalidated separately.
        statusIcon.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include also counts as pending for the whole row.
        if (statusIcon.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for ids this layout does not declare. Boolean values are unboxed for the
        // two mode setters, and a value of the wrong type fails its cast.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((StructuredListItem) variable);
        }
        else if (BR.itemClickListener == variableId) {
            setItemClickListener((IClickableClickListener) variable);
        }
        else if (BR.actionClickListener == variableId) {
            setActionClickListener((IActivityClickListener) variable);
        }
        else if (BR.pickClickListener == variableId) {
            setPickClickListener((IPickableClickListener) variable);
        }
        else if (BR.pickMode == variableId) {
            setPickMode((Boolean) variable);
        }
        else if (BR.deleteMode == variableId) {
            setDeleteMode((Boolean) variable);
        }
        else if (BR.delClickListener == variableId) {
            setDelClickListener((IDeleteViewClickListener) variable);
        }
        else if (BR.action == variableId) {
            setAction((AlsmaActivity) variable);
        }
        else if (BR.brief == variableId) {
            setBrief((String) variable);
        }
        else if (BR.subline1 == variableId) {
            setSubline1((SublineItem) variable);
        }
        else if (BR.subline2 == variableId) {
            setSubline2((SublineItem) variable);
        }
        else if (BR.sublineDateFlags == variableId) {
            setSublineDateFlags((Integer) variable);
        }
        else if (BR.calendarViewModel == variableId) {
            setCalendarViewModel((CalendarActivityButtonView.CalendarActivityButtonViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable StructuredListItem Item) {
        // Moves the observer from the previous item to the new one, or drops it when the item is
        // null. After this, the item's property notifications reach onFieldChange as local field
        // 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public StructuredListItem getItem() {
        return mItem;
    }

    public void setItemClickListener(@Nullable IClickableClickListener ItemClickListener) {
        this.mItemClickListener = ItemClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemClickListener);
        super.requestRebind();
    }

    @Nullable
    public IClickableClickListener getItemClickListener() {
        return mItemClickListener;
    }

    public void setActionClickListener(@Nullable IActivityClickListener ActionClickListener) {
        this.mActionClickListener = ActionClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.actionClickListener);
        super.requestRebind();
    }

    @Nullable
    public IActivityClickListener getActionClickListener() {
        return mActionClickListener;
    }

    public void setPickClickListener(@Nullable IPickableClickListener PickClickListener) {
        this.mPickClickListener = PickClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.pickClickListener);
        super.requestRebind();
    }

    @Nullable
    public IPickableClickListener getPickClickListener() {
        return mPickClickListener;
    }

    public void setPickMode(boolean PickMode) {
        this.mPickMode = PickMode;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.pickMode);
        super.requestRebind();
    }

    public boolean getPickMode() {
        return mPickMode;
    }

    public void setDeleteMode(boolean DeleteMode) {
        this.mDeleteMode = DeleteMode;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.deleteMode);
        super.requestRebind();
    }

    public boolean getDeleteMode() {
        return mDeleteMode;
    }

    public void setDelClickListener(@Nullable IDeleteViewClickListener DelClickListener) {
        this.mDelClickListener = DelClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.delClickListener);
        super.requestRebind();
    }

    @Nullable
    public IDeleteViewClickListener getDelClickListener() {
        return mDelClickListener;
    }

    public void setAction(@Nullable AlsmaActivity Action) {
        this.mAction = Action;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.action);
        super.requestRebind();
    }

    @Nullable
    public AlsmaActivity getAction() {
        return mAction;
    }

    public void setBrief(@Nullable String Brief) {
        this.mBrief = Brief;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.brief);
        super.requestRebind();
    }

    @Nullable
    public String getBrief() {
        return mBrief;
    }

    public void setSubline1(@Nullable SublineItem Subline1) {
        this.mSubline1 = Subline1;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.subline1);
        super.requestRebind();
    }

    @Nullable
    public SublineItem getSubline1() {
        return mSubline1;
    }

    public void setSubline2(@Nullable SublineItem Subline2) {
        this.mSubline2 = Subline2;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.subline2);
        super.requestRebind();
    }

    @Nullable
    public SublineItem getSubline2() {
        return mSubline2;
    }

    public void setSublineDateFlags(@Nullable Integer SublineDateFlags) {
        this.mSublineDateFlags = SublineDateFlags;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.sublineDateFlags);
        super.requestRebind();
    }

    @Nullable
    public Integer getSublineDateFlags() {
        return mSublineDateFlags;
    }

    public void setCalendarViewModel(@Nullable CalendarActivityButtonView.CalendarActivityButtonViewModel CalendarViewModel) {
        this.mCalendarViewModel = CalendarViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.calendarViewModel);
        super.requestRebind();
    }

    @Nullable
    public CalendarActivityButtonView.CalendarActivityButtonViewModel getCalendarViewModel() {
        return mCalendarViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included binding follows the same lifecycle.
        statusIcon.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the item, is observed; anything else returns false and schedules
        // nothing.
        switch (localFieldId) {
            case 0:
                return onChangeItem((StructuredListItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(StructuredListItem Item, int fieldId) {
        // A whole-object change sets the item bit, which reruns the title and checkbox blocks. A
        // picked change sets only 0x2000, which reruns the checkbox check state alone. Returning
        // true lets the base class schedule a rebind; any other property returns false and changes
        // nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.picked) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock; a setter running afterwards sets its bit
        // again and requests another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StructuredListItem item = mItem;
        IClickableClickListener itemClickListener = mItemClickListener;
        IActivityClickListener actionClickListener = mActionClickListener;
        IPickableClickListener pickClickListener = mPickClickListener;
        boolean pickMode = mPickMode;
        boolean deleteMode = mDeleteMode;
        IDeleteViewClickListener delClickListener = mDelClickListener;
        AlsmaActivity action = mAction;
        String brief = mBrief;
        SublineItem subline1 = mSubline1;
        SublineItem subline2 = mSubline2;
        Integer sublineDateFlags = mSublineDateFlags;
        CalendarActivityButtonView.CalendarActivityButtonViewModel calendarViewModel = mCalendarViewModel;
        // 0x4001 is invalidate all plus item; a null item clears the title.
        if ((dirtyFlags & 0x4001L) != 0) {
            TextViewBindingAdapter.setText(this.title, item == null ? null : item.getTitle());
        }
        // 0x6001 adds the picked bit, so a picked notification updates the check state without
        // rewriting the title. A null item shows unchecked.
        if ((dirtyFlags & 0x6001L) != 0) {
            this.checkbox.setChecked(item != null && item.isPicked());
        }
        // 0x4030 is pickMode 0x10 plus deleteMode 0x20 plus invalidate all. Example: pickMode true
        // with deleteMode false shows the visible pick selector, while both false hides the
        // checkbox with GONE.
        if ((dirtyFlags & 0x4030L) != 0) {
            // The icon shows in pick mode and in delete mode; delete mode shows the minus icon.
            Drawable icon = getDrawableFromResource(this.checkbox, deleteMode ? R.drawable.ic_url_minus : R.drawable.list_item_pick_selector);
            ImageViewBindingAdapter.setImageDrawable(this.checkbox, icon);
            this.checkbox.setVisibility(pickMode || deleteMode ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x4100L) != 0) {
            // A null or empty brief hides its text view with GONE; any other text shows it.
            TextViewBindingAdapter.setText(this.mboundView5, brief);
            this.mboundView5.setVisibility(TextUtils.isEmpty(brief) ? View.GONE : View.VISIBLE);
        }
        // 0x4a00 is invalidate all plus date flags 0x800 plus subline1 0x200, so a date-flags
        // change reruns both subline blocks. The icon size comes from a dimension resource and the
        // icon color from a color resource.
        if ((dirtyFlags & 0x4a00L) != 0) {
            BindingAdapters.setSubline(this.subline1View, subline1, sublineDateFlags,
                    this.subline1View.getResources().getDimension(R.dimen.item_structured_subline_icon_size),
                    getColorFromResource(this.subline1View, R.color.item_subline_icon_color));
            this.subline1View.setVisibility(subline1 == null ? View.GONE : View.VISIBLE);
        }
        // 0x4c00 is the same mask with subline2 0x400 instead of subline1; a null subline2 hides
        // its view.
        if ((dirtyFlags & 0x4c00L) != 0) {
            BindingAdapters.setSubline(this.subline2View, subline2, sublineDateFlags,
                    this.subline2View.getResources().getDimension(R.dimen.item_structured_subline_icon_size),
                    getColorFromResource(this.subline2View, R.color.item_subline_icon_color));
            this.subline2View.setVisibility(subline2 == null ? View.GONE : View.VISIBLE);
        }
        // Traces: a null action makes hasIcon false and hides both views. The network_switch type
        // hides the icon and shows the switch button with the action's symbolic name. Any other
        // type shows the icon from getIconSn and hides the button.
        if ((dirtyFlags & 0x4080L) != 0) {
            // A network switch action shows as the switch button, any other action as its icon.
            boolean hasIcon = action != null && !"network_switch".equals(action.getTypeName());
            BindingAdapters.setSublineIcon(this.actionView, hasIcon ? action.getIconSn() : null);
            this.actionView.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
            // The symbolic name is written even when the button remains hidden.
            BindingAdapters.setTextSymbolic(this.switchAccountBtn, action == null ? null : action.getSymbolicName());
            this.switchAccountBtn.setVisibility(action != null && !hasIcon ? View.VISIBLE : View.GONE);
        }
        // 0x5000 is calendarViewModel 0x1000 plus invalidate all; a null model hides the include's
        // root view.
        if ((dirtyFlags & 0x5000L) != 0) {
            this.statusIcon.setViewModel(calendarViewModel);
            this.statusIcon.getRoot().setVisibility(calendarViewModel == null ? View.GONE : View.VISIBLE);
        }
        // Installed only on the invalidate-all pass, because the callback objects never change and
        // read the fields at click time.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.rootLayout.setOnClickListener(mCallback1);
            this.checkbox.setOnClickListener(mCallback2);
            this.actionView.setOnClickListener(mCallback3);
            // Both views share callback 3, so a click on either reports the same item and action.
            this.switchAccountBtn.setOnClickListener(mCallback3);
        }
        // Runs after setViewModel, so the include applies its new model within this same pass.
        executeBindingsOn(statusIcon);
    }

    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                IClickableClickListener itemClickListener = mItemClickListener;
                if (itemClickListener != null) {
                    // A null item is still passed when a listener is set; with no listener, the
                    // click is ignored.
                    itemClickListener.onItemClick(mItem);
                }
                break;
            }
            case 2: {
                // Delete mode wins over pick mode, as in the list item binding.
                if (mDeleteMode) {
                    // The mode is read at click time, so switching modes changes where the next
                    // click goes without any rebind.
                    IDeleteViewClickListener delClickListener = mDelClickListener;
                    if (delClickListener != null) {
                        delClickListener.onDeleteClick(mItem);
                    }
                } else {
                    IPickableClickListener pickClickListener = mPickClickListener;
                    if (pickClickListener != null) {
                        pickClickListener.onPickableViewClick(mItem);
                    }
                }
                break;
            }
            case 3: {
                IActivityClickListener actionClickListener = mActionClickListener;
                if (actionClickListener != null) {
                    // Passes the item and action as they are at click time; either may be null.
                    actionClickListener.onActionClick(mItem, mAction);
                }
                break;
            }
        }
    }

    @NonNull
    public static ItemStructuredListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemStructuredListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given component, optionally into root.
        return DataBindingUtil.<ItemStructuredListBinding>inflate(inflater, R.layout.item_structured_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemStructuredListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemStructuredListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching; bind then checks the root tag.
        return bind(inflater.inflate(R.layout.item_structured_list, null, false), bindingComponent);
    }

    @NonNull
    public static ItemStructuredListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemStructuredListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view without this layout's root tag fails with a RuntimeException that shows the tag
        // found.
        if (!"layout/item_structured_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemStructuredListBinding(bindingComponent, view);
    }
    /* flag mapping
        0x1L: item
        0x2L: itemClickListener
        0x4L: actionClickListener
        0x8L: pickClickListener
        0x10L: pickMode
        0x20L: deleteMode
        0x40L: delClickListener
        0x80L: action
        0x100L: brief
        0x200L: subline1
        0x400L: subline2
        0x800L: sublineDateFlags
        0x1000L: calendarViewModel
        0x2000L: itemPicked
        0x4000L: invalidate all
    flag mapping end*/
}
