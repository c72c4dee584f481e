/*
 * Binds a side-menu row, made of a LinearLayout root holding an image and a title text, to a
 * MenuItem and an IMenuItemClickListener. The setters store the value, set a bit in dirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object's lock and
 * updates only the views the bits cover. The fixed styling and the root's click listener are
 * applied when bit 0x4 is set, which invalidateAll does from the constructor. A click on the root
 * passes through clickCallback to _internalCallbackOnClick, which reads the listener and item
 * current at click time.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.model.MenuItem;
import co.galtefen.alsma.presentation.controllers.IMenuItemClickListener;
import co.galtefen.alsma.presentation.other.BindingAdapters;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class ItemSideMenuTitleBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    public final ImageView image;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final AbsTextView titleText;
    // variables
    @Nullable
    private MenuItem mItem;
    @Nullable
    private IMenuItemClickListener mClickListener;
    // callbacks
    @Nullable
    private final View.OnClickListener clickCallback;
    /**
     * Bits: 0x1 item changed, 0x2 clickListener changed, 0x4 full rebind; executeBindings adds 0x8
     * or 0x10 on its local copy to record whether the item was non-null or null.
     */
    private long dirtyFlags = -1L;

    public ItemSideMenuTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // Collects the 3 views by slot, and the casts below take slot 0 as the root, 1 as the
        // image and 2 as the title.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.titleText = (AbsTextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);

        // The 1 is handed back as sourceId to _internalCallbackOnClick; with a single click source
        // the id is never checked there.
        clickCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, but 0x4 alone still drives every section, because both
            // checks in executeBindings use masks (0x4 and 0x5) that include it.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell the variable does not belong to this
        // layout; a value of the wrong type for a known id fails in the cast.
        if (BR.item == variableId) {
            setItem((MenuItem) variable);
        } else if (BR.clickListener == variableId) {
            setClickListener((IMenuItemClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable MenuItem Item) {
        this.mItem = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        // Schedules executeBindings instead of touching views now, so several setter calls before
        // the next pass are applied together.
        super.requestRebind();
    }

    @Nullable
    public MenuItem getItem() {
        return mItem;
    }

    public void setClickListener(@Nullable IMenuItemClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            // No section of executeBindings tests 0x2; the listener is read only when a click
            // arrives.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Nullable
    public IMenuItemClickListener getClickListener() {
        return mClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, since the super constructor was given 0 local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setter running during this pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field item
        MenuItem item = mItem;
        // field clickListener
        IMenuItemClickListener clickListener = mClickListener;
        // field item name
        String itemName = null;

        boolean itemNameNull = false;

        // 0x5 is item changed (0x1) or full rebind (0x4); after only setClickListener, dirtyFlags
        // is 0x2 and 0x2 & 0x5 = 0, so the item views are left alone.
        if ((dirtyFlags & 0x5L) != 0) {
            itemNameNull = (item) == (null);
            if ((dirtyFlags & 0x5L) != 0) {
                if (itemNameNull) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // A null item leaves itemName null, and the title is then set from null.
            if (!itemNameNull) {
                itemName = item.getName();
            }
        }

        if ((dirtyFlags & 0x4L) != 0) {
            // These values depend on no variable, so they run only on a full rebind.
            BindingAdapters.setTint(this.image, CR.side_menu_items_text_color);
            this.rootLayout.setOnClickListener(clickCallback);
            BindingAdapters.setTextColor(this.titleText, CR.side_menu_items_text_color);
        }

        if ((dirtyFlags & 0x5L) != 0) {

            // hidden but still taking space while there is no item
            this.rootLayout.setVisibility((itemNameNull) ? (View.INVISIBLE) : (View.VISIBLE));
            TextViewBindingAdapter.setText(this.titleText, itemName);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // clickListener
        IMenuItemClickListener clickListener = mClickListener;
        // item
        MenuItem item = mItem;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;



        // With no listener the click does nothing; a set listener receives whatever item is
        // current, null included.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {


            clickListener.onMenuItemClick(item);
        }
    }

    @NonNull
    public static ItemSideMenuTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSideMenuTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemSideMenuTitleBinding)DataBindingUtil.inflate(inflater, R.layout.item_side_menu_title, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemSideMenuTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSideMenuTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, so the caller must add the returned root view.
        return bind(inflater.inflate(R.layout.item_side_menu_title, null, false), bindingComponent);
    }

    @NonNull
    public static ItemSideMenuTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSideMenuTitleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view carrying any other tag, including null, is rejected with a RuntimeException.
        if (!"layout/item_side_menu_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSideMenuTitleBinding(bindingComponent, view);
    }
}
