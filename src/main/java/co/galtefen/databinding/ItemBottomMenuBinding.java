/*
 * Binds one bottom-menu entry layout to a MenuItem and its display state, and sends clicks on the
 * container to the menu configuration's item listener. Each setter stores its value, ORs a bit
 * into mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under
 * the instance lock, then updates only the views whose inputs changed. The menu configuration is
 * registered at observable slot 0, so its change notifications arrive through onFieldChange. The
 * static inflate and bind methods are the ways an instance is created.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.model.MenuItem;
import co.galtefen.alsma.presentation.controllers.IMenuItemClickListener;
import co.galtefen.alsma.presentation.fragment.content.layout.BottomMenuLayoutManager;
import co.galtefen.alsma.presentation.other.BindingAdapters;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class ItemBottomMenuBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    public final AbsTextView chatMessagesIndicator;
    @NonNull
    public final AbsTextView itemView;
    @Nullable
    private final View.OnClickListener containerCallback;
    @Nullable
    private MenuItem mItem;
    @Nullable
    private BottomMenuLayoutManager.BottomMenuConfiguration mMenuConfiguration;
    @Nullable
    private int mNotificationCount;
    /**
     * Pending change bits: 0x1 menu configuration, 0x2 item, 0x4 selected, 0x8 notification count,
     * 0x10 selected color, 0x20 full rebind. The start value -1 sets every bit, and the
     * constructor's invalidateAll then replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private boolean mSelected;
    @NonNull
    private final RelativeLayout container;
    @NonNull
    private final View tintView;
    @Nullable
    private int mSelectedColor;

    public ItemBottomMenuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, which setMenuConfiguration fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Collects the 4 views of the layout into bindings by index: 0 container, 1 tint view, 2
        // item text, 3 chat indicator.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.chatMessagesIndicator = (AbsTextView) bindings[3];
        this.chatMessagesIndicator.setTag(null);
        this.itemView = (AbsTextView) bindings[2];
        this.itemView.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.tintView = (View) bindings[1];
        this.tintView.setTag(null);
        setRootTag(root);
        // Source id 1 is what _internalCallbackOnClick receives. This layout has a single
        // callback, so the handler does not look at the id.
        this.containerCallback = new OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings pass sets every view, including the
        // container click listener, which only a full rebind installs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the full-rebind bit. Each view-updating mask (0x22, 0x24, 0x28, 0x20, 0x30)
            // includes it, so after this every branch of executeBindings runs.
            mDirtyFlags = 32;
        }
        requestRebind();
    }

    /**
     * True while any change bit is set, that is, until executeBindings has taken and cleared them.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up a layout variable by BR id and returns false for ids this layout does not declare.
     * For selected, notificationCount and selectedColor the value is unboxed, so passing null
     * throws NullPointerException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case BR.item:
                setItem((MenuItem) variable);
                return true;
            case BR.menuConfiguration:
                setMenuConfiguration((BottomMenuLayoutManager.BottomMenuConfiguration) variable);
                return true;
            case BR.selected:
                setSelected((Boolean) variable);
                return true;
            case BR.notificationCount:
                setNotificationCount((Integer) variable);
                return true;
            case BR.selectedColor:
                setSelectedColor((Integer) variable);
                return true;
        }
        return false;
    }

    public void setItem(@Nullable MenuItem Item) {
        this.mItem = Item;
        synchronized (this) {
            // Bit 0x2 makes the next pass reread item.name and reset the item text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public MenuItem getItem() {
        return mItem;
    }

    public void setMenuConfiguration(@Nullable BottomMenuLayoutManager.BottomMenuConfiguration MenuConfiguration) {
        // Moves observation from the previous configuration to the new one at slot 0, so that
        // object's later notifications reach onFieldChange.
        updateRegistration(0, MenuConfiguration);
        this.mMenuConfiguration = MenuConfiguration;
        synchronized (this) {
            // No view reads the configuration in executeBindings; it is only consulted when the
            // container is clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.menuConfiguration);
        super.requestRebind();
    }

    @Nullable
    public BottomMenuLayoutManager.BottomMenuConfiguration getMenuConfiguration() {
        return mMenuConfiguration;
    }

    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }

    public boolean getSelected() {
        return mSelected;
    }

    public void setNotificationCount(int NotificationCount) {
        this.mNotificationCount = NotificationCount;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.notificationCount);
        super.requestRebind();
    }

    public int getNotificationCount() {
        return mNotificationCount;
    }

    public void setSelectedColor(int SelectedColor) {
        this.mSelectedColor = SelectedColor;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.selectedColor);
        super.requestRebind();
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    /**
     * localFieldId is the slot passed to updateRegistration, and only slot 0 is used. Returning
     * true asks for a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMenuConfiguration((BottomMenuLayoutManager.BottomMenuConfiguration) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMenuConfiguration(BottomMenuLayoutManager.BottomMenuConfiguration MenuConfiguration, int fieldId) {
        // Only a whole-object change marks the configuration dirty. Single-property notifications
        // return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setter that runs during binding
        // leaves its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String androidItemName = null;
        MenuItem item = mItem;
        BottomMenuLayoutManager.BottomMenuConfiguration menuConfiguration = mMenuConfiguration;
        boolean itemSelected = mSelected;
        int notificationCount = mNotificationCount;
        int selectedColor = mSelectedColor;
        int notificationCountExt = 0;
        String chatMessagesIndicatorCountExt = null;
        int notificationVisibility = 0;
        String fontName = null;
        int selectionVisibility = 0;

        // 0x22 covers an item change or a full rebind. A null item leaves the name null, so the
        // item text is set to null.
        if ((dirtyFlags & 0x22) != 0) {

            if (item != null) {
                // read item.name
                androidItemName = item.getName();
            }
        }
        if ((dirtyFlags & 0x24) != 0) {

            if ((dirtyFlags & 0x24) != 0) {
                if (itemSelected) {
                    dirtyFlags |= 0x80;
                    dirtyFlags |= 0x200;
                } else {
                    dirtyFlags |= 0x40;
                    dirtyFlags |= 0x100;
                }
            }

            // selected items use the medium font, the others the regular one
            fontName = this.itemView.getResources().getString(itemSelected ? R.string.medium : R.string.regular);
            // Unselected entries get GONE, which removes the tint view from layout rather than
            // only hiding it.
            selectionVisibility = itemSelected ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x28) != 0) {

            notificationCountExt = notificationCount;

            // Example: a count of 3 gives the text "3" and VISIBLE. A count of 0 gives "0" but
            // GONE, so that text is never shown.
            chatMessagesIndicatorCountExt = String.valueOf(notificationCountExt);
            // the indicator is hidden when there is nothing to show
            notificationVisibility = notificationCountExt == 0 ? View.GONE : View.VISIBLE;
        }

        // Views are written only after all values are computed. Each write is guarded by the same
        // mask as the value it uses.
        if ((dirtyFlags & 0x28) != 0) {

            TextViewBindingAdapter.setText(this.chatMessagesIndicator, chatMessagesIndicatorCountExt);
            this.chatMessagesIndicator.setVisibility(notificationVisibility);
        }
        if ((dirtyFlags & 0x22) != 0) {

            TextViewBindingAdapter.setText(this.itemView, androidItemName);
        }
        if ((dirtyFlags & 0x24) != 0) {

            this.itemView.setChecked(itemSelected);
            BindingAdapters.setFont(this.itemView, fontName);
            this.tintView.setVisibility(selectionVisibility);
        }
        // Only a full rebind sets the listener, because containerCallback is fixed at construction
        // and never changes.
        if ((dirtyFlags & 0x20) != 0) {

            this.container.setOnClickListener(this.containerCallback);
        }
        if ((dirtyFlags & 0x30) != 0) {

            // The tint background follows selectedColor whether or not the entry is selected;
            // selection only controls whether tintView is visible.
            BindingAdapters.setTintBg(this.tintView, selectedColor);
        }
    }

    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        MenuItem item = mItem;
        boolean clickListenerNotNull = false;
        // Fields are read at click time, so the most recently set item and configuration are used
        // even before a rebind has run.
        BottomMenuLayoutManager.BottomMenuConfiguration menuConfiguration = mMenuConfiguration;
        IMenuItemClickListener itemClickListener = null;
        boolean menuConfigurationNotNull = false;

        // Nothing happens if the configuration or its listener is null. The item may be null and
        // is passed on as is.
        menuConfigurationNotNull = menuConfiguration != null;
        if (menuConfigurationNotNull) {

            itemClickListener = menuConfiguration.getMenuItemClickListener();

            clickListenerNotNull = itemClickListener != null;
            if (clickListenerNotNull) {

                itemClickListener.onMenuItemClick(item);
            }
        }
    }

    @NonNull
    public static ItemBottomMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemBottomMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemBottomMenuBinding) DataBindingUtil.<ItemBottomMenuBinding>inflate(inflater, R.layout.item_bottom_menu, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemBottomMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the returned root view is detached and gets no layout params
        // from a container.
        return bind(inflater.inflate(R.layout.item_bottom_menu, null, false), bindingComponent);
    }

    @NonNull
    public static ItemBottomMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemBottomMenuBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root view carrying this layout's binding tag. Any other tag, or none,
        // throws RuntimeException.
        if (!"layout/item_bottom_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBottomMenuBinding(bindingComponent, view);
    }
}
