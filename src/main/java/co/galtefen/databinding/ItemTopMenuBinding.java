/*
 * Shows one top-menu entry on a clickable text view: the entry's name as text, styling from a
 * shared menu configuration, and a selected state. Each setter marks its own bit in mDirtyFlags.
 * The configuration is also registered as an observed object, so its change notifications set the
 * same bit through onFieldChange. executeBindings takes and clears the bits and updates only the
 * groups whose mask matches. The click listener is attached on a full rebind only. A click enters
 * _internalCallbackOnClick, which passes the current item to the configuration's click listener.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.BR;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class ItemTopMenuBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final AbsTextView textView;
    // variables
    @Nullable
    private co.galtefen.alsma.data.model.MenuItem mItem;
    @Nullable
    private co.galtefen.alsma.presentation.fragment.content.layout.TopMenuLayoutManager.TopMenuConfiguration mMenuConfiguration;
    @Nullable
    private boolean mSelected;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickCallback;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ItemTopMenuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields, matching the single slot 0 used by
        // updateRegistration in setMenuConfiguration.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.textView = (AbsTextView) bindings[0];
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-rebind bit, and every mask in executeBindings includes it, so this
            // single bit makes the next pass update text, styling, selection and the click
            // listener.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((co.galtefen.alsma.data.model.MenuItem) variable);
        }
        else if (BR.menuConfiguration == variableId) {
            setMenuConfiguration((co.galtefen.alsma.presentation.fragment.content.layout.TopMenuLayoutManager.TopMenuConfiguration) variable);
        }
        else if (BR.selected == variableId) {
            // The cast unboxes a Boolean, so passing null for this variable throws
            // NullPointerException.
            setSelected((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable co.galtefen.alsma.data.model.MenuItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.data.model.MenuItem getItem() {
        return mItem;
    }
    public void setMenuConfiguration(@Nullable co.galtefen.alsma.presentation.fragment.content.layout.TopMenuLayoutManager.TopMenuConfiguration MenuConfiguration) {
        // Moves observation in slot 0 to the new configuration, so its change notifications arrive
        // in onFieldChange as localFieldId 0 and mark bit 0x1.
        updateRegistration(0, MenuConfiguration);
        this.mMenuConfiguration = MenuConfiguration;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.menuConfiguration);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.presentation.fragment.content.layout.TopMenuLayoutManager.TopMenuConfiguration getMenuConfiguration() {
        return mMenuConfiguration;
    }
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }
    public boolean getSelected() {
        return mSelected;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMenuConfiguration((co.galtefen.alsma.presentation.fragment.content.layout.TopMenuLayoutManager.TopMenuConfiguration) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMenuConfiguration(co.galtefen.alsma.presentation.fragment.content.layout.TopMenuLayoutManager.TopMenuConfiguration MenuConfiguration, int fieldId) {
        // Only a whole-object change (BR._all) marks the configuration dirty; for any other field
        // id it returns false and the view keeps its current styling.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what gets written when the item, the configuration or its menu style
        // is null: no text, size 0f, no background and all-caps off.
        java.lang.String itemName = null;
        co.galtefen.alsma.data.model.MenuItem item = mItem;
        float menuConfigurationTextSize = 0f;
        android.graphics.drawable.Drawable menuConfigurationItemBackgroundDrawable = null;
        co.galtefen.alsma.presentation.fragment.content.layout.TopMenuLayoutManager.TopMenuConfiguration menuConfiguration = mMenuConfiguration;
        boolean stylyMenuTextAllCaps = false;
        boolean selected = mSelected;
        android.content.res.ColorStateList stylyMenuTextColorSelector = null;
        co.galtefen.alsma.presentation.model.MenuStyle styly = null;

        // 0xa is the item bit 0x2 plus the full-rebind bit 0x8.
        long dirtyFlags0xaL = dirtyFlags & 0xaL;
        if (dirtyFlags0xaL != 0) {



                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                }
        }
        // 0x9 is the configuration bit 0x1 plus the full-rebind bit 0x8, so styling is read only
        // when the configuration changed or everything is being rebound.
        long dirtyFlags0xfL = dirtyFlags & 0x9L;
        if (dirtyFlags0xfL != 0) {


                if (menuConfiguration != null) {
                    // read menuConfiguration.textSize
                    menuConfigurationTextSize = menuConfiguration.getTextSize();
                    // read menuConfiguration.itemBackgroundDrawable
                    menuConfigurationItemBackgroundDrawable = menuConfiguration.getItemBackgroundDrawable();
                    // read menuConfiguration.menuStyle
                    styly = menuConfiguration.getMenuStyle();
                }

                // The style stays null when the configuration is null or returns no menu style;
                // then the color selector stays null and all-caps stays false.
                if (styly != null) {
                    // read styly.textColorSelector
                    stylyMenuTextColorSelector = styly.getTextColorSelector();
                    // read styly.textAllCaps
                    stylyMenuTextAllCaps = styly.isTextAllCaps();
                }
        }
        // 0xc is the selected bit 0x4 plus the full-rebind bit 0x8.
        long dirtyFlags0xcL = dirtyFlags & 0xcL;

        if ((dirtyFlags & 0x9L) != 0) {

            // Example: after setMenuConfiguration alone, dirtyFlags is 0x1, so only this block
            // runs; 0x1 & 0xa and 0x1 & 0xc are both 0, which leaves the text and the selected
            // state untouched.
            ViewBindingAdapter.setBackground(this.textView, menuConfigurationItemBackgroundDrawable);
            this.textView.setTextColor(stylyMenuTextColorSelector);
            TextViewBindingAdapter.setTextSize(this.textView, menuConfigurationTextSize);
            // setAllCaps is called only when the build SDK level is 14 or higher; below that,
            // all-caps is not applied.
            if (getBuildSdkInt() >= 14) {
                this.textView.setAllCaps(stylyMenuTextAllCaps);
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener is attached only on a full rebind, after construction or invalidateAll,
            // never on ordinary variable changes.
            this.textView.setOnClickListener(clickCallback);
        }
        if (dirtyFlags0xaL != 0) {

            TextViewBindingAdapter.setText(this.textView, itemName);
        }
        if (dirtyFlags0xcL != 0) {

            this.textView.setSelected(selected);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // menuConfiguration != null
        boolean menuConfigurationJavaLangObjectNull = false;
        // menuConfiguration
        co.galtefen.alsma.presentation.fragment.content.layout.TopMenuLayoutManager.TopMenuConfiguration menuConfiguration = mMenuConfiguration;
        // menuConfiguration.menuItemClickListener
        co.galtefen.alsma.presentation.controllers.IMenuItemClickListener menuItemClickListener = null;
        // item
        co.galtefen.alsma.data.model.MenuItem item = mItem;



        // Reads the fields at click time rather than values from the last pass, so a click after
        // setItem or setMenuConfiguration uses the new values even before the next rebind.
        menuConfigurationJavaLangObjectNull = (menuConfiguration) != (null);
        if (menuConfigurationJavaLangObjectNull) {


            menuItemClickListener = menuConfiguration.getMenuItemClickListener();

            // With no configuration or no listener the click does nothing; a null item is passed
            // on as it is.
            if (menuItemClickListener != null) {
                menuItemClickListener.onMenuItemClick(item);
            }
        }
    }
    @NonNull
    public static ItemTopMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTopMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemTopMenuBinding)DataBindingUtil.<ItemTopMenuBinding>inflate(inflater, co.galtefen.R.layout.item_top_menu, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemTopMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTopMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the layout tag is checked.
        return bind(inflater.inflate(co.galtefen.R.layout.item_top_menu, null, false), bindingComponent);
    }
    @NonNull
    public static ItemTopMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTopMenuBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged for this layout can be bound; any other tag throws before a binding
        // is created.
        if (!"layout/item_top_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTopMenuBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): menuConfiguration
        flag 1 (0x2L): item
        flag 2 (0x4L): selected
        flag 3 (0x8L): null
    flag mapping end*/
}
