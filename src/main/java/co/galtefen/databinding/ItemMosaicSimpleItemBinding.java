/*
 * Binds one mosaic list-item layout to a StructuredListItem and two click listeners, showing the
 * item's title and a menu icon. Each setter stores its value, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings later reads and clears those bits under the lock, then
 * updates only the views whose bits are set: 0x1 is the item, 0x2 the menu listener, 0x4 the click
 * listener and 0x8 a full refresh. Clicks on the inner ConstraintLayout reach
 * _internalCallbackOnClick, which passes the current item to the click listener. Instances come
 * from the static inflate and bind factories.
 */
package co.galtefen.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;

/**
 * An inflated binding class for layout/item_mosaic_simple_item.xml generated
 * by the Android Data Binding library.
 *
 * This class aggregates information from the layout related to what data it
 * binds to and what views have IDs that are referenced by your bindings.
 * Using these references saves view lookups by caching references from the
 * inflated views.
 *
 * In addition, a generated binding has a factory method for inflating,
 * and a factory method for binding to inflated views.
 */
public class ItemMosaicSimpleItemBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Layouts included in this binding.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes;
    /**
     * Included layouts bindings. Contains views that have IDs.
     */
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        includes = null;
        // Views that carry ids but no binding expressions get fixed slots here, so mapBindings
        // places divider at index 4 and image at index 5.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.divider, 4);
        viewsWithIds.put(R.id.image, 5);
    }

    // views
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView1;
    @NonNull
    public final android.widget.ImageView menu;
    @NonNull
    public final co.galtefen.alsma.presentation.view.AbsCardView root;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView title;
    // variables
    @Nullable
    private StructuredListItem mItem;
    @Nullable
    private android.view.View.OnClickListener mMenuClickListener;
    @Nullable
    private IClickableClickListener mClickListener;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    /**
     * Starting with every bit set makes hasPendingBindings report true until the constructor's
     * invalidateAll narrows the flags to 0x8.
     */
    private long mDirtyFlags = -1L;

    public ItemMosaicSimpleItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-field slot, which setItem fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Six slots are filled: 0 root card, 1 inner ConstraintLayout, 2 menu, 3 title, 4 divider,
        // 5 image.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.divider = (android.view.View) bindings[4];
        this.image = (android.widget.ImageView) bindings[5];
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        // Clears the placeholder tag that mapBindings used to find this view, freeing the view's
        // tag for other uses.
        this.mboundView1.setTag(null);
        this.menu = (android.widget.ImageView) bindings[2];
        this.menu.setTag(null);
        this.root = (co.galtefen.alsma.presentation.view.AbsCardView) bindings[0];
        this.root.setTag(null);
        this.title = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[3];
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass with 0x8, which attaches mCallback8 and also fills the title
        // and menu, because both of their masks include 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing, because 0x8 already selects every binding group
                // that executeBindings updates.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the constructor's initial -1, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids that do not belong to this layout fall through and return false, so a caller can
        // tell the variable was not accepted.
        if (BR.item == variableId) {
            setItem((StructuredListItem) variable);
        }
        else if (BR.menuClickListener == variableId) {
            setMenuClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((IClickableClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable StructuredListItem Item) {
        // Observes the new item so its change notifications reach onFieldChange with local id 0,
        // and stops observing the previous one.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public StructuredListItem getItem() {
        return mItem;
    }
    public void setMenuClickListener(@Nullable android.view.View.OnClickListener MenuClickListener) {
        this.mMenuClickListener = MenuClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.menuClickListener);
        super.requestRebind();
    }
    @Nullable
    public android.view.View.OnClickListener getMenuClickListener() {
        return mMenuClickListener;
    }
    /**
     * Bit 0x4 is not tested in executeBindings, and the click callback reads mClickListener when
     * the click happens, so a new listener takes effect without any view being updated.
     */
    public void setClickListener(@Nullable IClickableClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Nullable
    public IClickableClickListener getClickListener() {
        return mClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((StructuredListItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(StructuredListItem Item, int fieldId) {
        // Only a whole-object notification marks the item dirty; a notification for a single
        // property returns false and leaves the title as it is.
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
        // Reading and clearing the flags under the same lock means a setter that runs during this
        // pass sets fresh bits for the next rebind, and those bits are not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StructuredListItem item = mItem;
        android.view.View.OnClickListener menuClickListener = mMenuClickListener;
        IClickableClickListener clickListener = mClickListener;
        java.lang.String itemTitle = null;
        int menuClickListenerInvisibleMenuClickListenerVisible = 0;
        boolean javaLangObjectNull = false;

        // 0x9 is the item bit or a full refresh. For example, after only setItem the flags are
        // 0x1: 0x1 & 0x9 is nonzero, so the title updates, while 0x1 & 0xa is 0, so the menu is
        // left alone. A null item gives a null title.
        if ((dirtyFlags & 0x9L) != 0) {
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        // 0xa is the menu-listener bit or a full refresh. The menu is VISIBLE when a listener is
        // set and GONE when it is null, so clearing the listener also hides the icon.
        if ((dirtyFlags & 0xaL) != 0) {
                // read menuClickListener
                javaLangObjectNull = (menuClickListener) != (null);
            if((dirtyFlags & 0xaL) != 0) {
                if(javaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read (menuClickListener) ? (View.VISIBLE) : (View.GONE)
                menuClickListenerInvisibleMenuClickListenerVisible = ((javaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // Only a full refresh reattaches the callback, since mCallback8 never changes after
            // construction.
            this.mboundView1.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.menu.setOnClickListener(menuClickListener);
            this.menu.setVisibility(menuClickListenerInvisibleMenuClickListenerVisible);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        StructuredListItem item = mItem;
        // clickListener
        IClickableClickListener clickListener = mClickListener;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;



        // With no click listener the click does nothing. The item is forwarded even when it is
        // null.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {


            clickListener.onItemClick(item);
        }
    }

    @NonNull
    public static ItemMosaicSimpleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Without an explicit component, the default component set on DataBindingUtil is used.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMosaicSimpleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflating through DataBindingUtil lets the view be attached to the given parent while
        // this binding is still created for it.
        return android.databinding.DataBindingUtil.<ItemMosaicSimpleItemBinding>inflate(inflater, co.galtefen.R.layout.item_mosaic_simple_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMosaicSimpleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMosaicSimpleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag check still
        // applies.
        return bind(inflater.inflate(co.galtefen.R.layout.item_mosaic_simple_item, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMosaicSimpleItemBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMosaicSimpleItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; any other view, including one with no tag,
        // fails with a RuntimeException that reports the tag it found.
        if (!"layout/item_mosaic_simple_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMosaicSimpleItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): menuClickListener
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): null
        flag 4 (0x10L): menuClickListener == null
        flag 5 (0x20L): menuClickListener != null
    flag mapping end*/
}
