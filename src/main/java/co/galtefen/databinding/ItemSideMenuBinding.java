/*
 * Binds one side-menu row to a MenuItem and a click listener. Each setter stores its value, sets a
 * dirty bit and requests a rebind. executeBindings then sets the name text, shows the icon only
 * when it has an image URL, and shows the right arrow only for non-leaf items. Text color, arrow
 * tint and the row click listener are applied only on a full rebind. A row click forwards the
 * current item to the listener read at that moment.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.model.IImaginable;
import co.galtefen.alsma.data.model.MenuItem;
import co.galtefen.alsma.presentation.controllers.IMenuItemClickListener;
import co.galtefen.alsma.presentation.other.BindingAdapters;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

/**
 * Acts as the listener for its own single click callback.
 */
public class ItemSideMenuBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private IMenuItemClickListener mClickListener;
    @Nullable
    private MenuItem mItem;
    // dirty flag
    private long mDirtyFlags = -1;
    @NonNull
    public final AbsTextView absTextView;
    @NonNull
    public final ImageView image;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView rightImage;
    @Nullable
    private final View.OnClickListener rootClickCallback;

    public ItemSideMenuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields: changes inside the MenuItem are not watched, so only setItem
        // refreshes the row.
        super(bindingComponent, root, 0);
        // Maps the layout's 4 views by binding index; the indices read below must match that
        // layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.absTextView = (AbsTextView) bindings[2];
        this.absTextView.setTag(null);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rightImage = (ImageView) bindings[3];
        this.rightImage.setTag(null);
        setRootTag(root);
        // listeners
        rootClickCallback = new OnClickListener(this, 1);
        // Starts with a full rebind so the first pass sets colors, listener and item views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 marks a full rebind; the masks 0x5 and 0x4 in executeBindings both include
            // it.
            mDirtyFlags = 4;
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
        // Unknown ids return false so the caller can tell whether this binding uses the variable.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((MenuItem) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((IMenuItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable MenuItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 refreshes the name, the icon visibility and the arrow visibility.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public MenuItem getItem() {
        return mItem;
    }
    public void setClickListener(@Nullable IMenuItemClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // No mask in executeBindings tests bit 0x2, because the listener is read at click
            // time.
            mDirtyFlags |= 2;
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
        // No field is observed, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock keeps changes made during this pass for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MenuItem item = mItem;
        // 0x5 covers a full rebind (0x4) or an item change (0x1).
        long itemFlags = dirtyFlags & 0x5L;
        String itemName = null;
        int imageVisibility = 0;
        int rightImageVisibility;

        if (itemFlags != 0) {
            boolean itemLeaf;
            String name;
            IImaginable itemIcon;
            // A null item gives a null name, leaf false and no icon, so the arrow shows and the
            // icon hides.
            if (item != null) {
                itemLeaf = item.isLeaf();
                name = item.getName();
                itemIcon = item.getIcon();
            } else {
                itemIcon = null;
                name = null;
                itemLeaf = false;
            }
            if (itemFlags != 0) {
                if (itemLeaf) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // read item.leaf ? View.GONE : View.VISIBLE
            rightImageVisibility = itemLeaf ? View.GONE : View.VISIBLE;
            // The URL is read only when an icon exists; a missing icon is treated like a missing
            // URL.
            String itemIconUrl = null;
            if (itemIcon != null) {
                itemIconUrl = itemIcon.getImageUrl();
            }
            boolean itemIconUrlMissing = itemIconUrl == null;
            if ((dirtyFlags & 0x5L) != 0) {
                if (itemIconUrlMissing) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // read item.icon.imageUrl == null ? View.GONE : View.VISIBLE
            if (itemIconUrlMissing) {
                // imageVisibility starts at 0, which is View.VISIBLE, so the icon hides only when
                // the URL is null.
                imageVisibility = View.GONE;
            }
            itemName = name;
        } else {
            rightImageVisibility = 0;
        }

        // Text and both visibilities are written together whenever the item changed or on a full
        // rebind.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.absTextView, itemName);
            this.image.setVisibility(imageVisibility);
            this.rightImage.setVisibility(rightImageVisibility);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The text color and the arrow tint use the same side_menu_items_text_color entry.
            BindingAdapters.setTextColor(this.absTextView, CR.side_menu_items_text_color);
            // The click listener is attached only on a full rebind.
            this.rootLayout.setOnClickListener(this.rootClickCallback);
            BindingAdapters.setTint(this.rightImage, CR.side_menu_items_text_color);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // With only one callback the source id is not checked; the values are read at click time.
        IMenuItemClickListener clickListener = mClickListener;
        MenuItem item = mItem;
        if (clickListener != null) {
            // A null listener ignores the click; a null item is still passed on.
            clickListener.onMenuItemClick(item);
        }
    }

    @NonNull
    public static ItemSideMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSideMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast expects DataBindingUtil to return this binding type for this layout.
        return (ItemSideMenuBinding) DataBindingUtil.inflate(inflater, R.layout.item_side_menu, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemSideMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSideMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment before binding.
        return bind(inflater.inflate(R.layout.item_side_menu, null, false), bindingComponent);
    }

    @NonNull
    public static ItemSideMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSideMenuBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException when the view's tag is not this layout's root marker, naming the
        // tag it found.
        if (!"layout/item_side_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSideMenuBinding(bindingComponent, view);
    }
}
