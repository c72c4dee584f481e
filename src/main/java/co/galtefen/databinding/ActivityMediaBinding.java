/*
 * Binds the media screen layout: the root layout, a view pager, a download button and a back image
 * view are taken from the inflated hierarchy. Four variables are pushed onto them: two click
 * listeners, a top padding and a pager adapter. Each setter stores its value, sets its own bit in
 * mDirtyFlags, notifies property observers and asks for a rebind. executeBindings later takes the
 * bits under the object lock and applies only the values whose bit, or the full-refresh bit 0x10,
 * is set.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import co.galtefen.BR;

public class ActivityMediaBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView downloadButton;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    public final ViewPager viewPager;

    @Nullable
    private PagerAdapter mAdapter;
    @Nullable
    private View.OnClickListener mBackClickListener;
    @Nullable
    private View.OnClickListener mDownloadClickListener;
    @Nullable
    private int mTopPadding;
    /**
     * Bits awaiting application: 0x1 back listener, 0x2 download listener, 0x4 top padding, 0x8
     * adapter, 0x10 everything; it starts as all ones until the constructor's invalidateAll
     * replaces it, and is only touched under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    @SuppressWarnings("unused")
    public ActivityMediaBinding(@NonNull final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Fills four slots with slot 0 as the root; because sViewsWithIds is null, no view is
        // located by id.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes,
                sViewsWithIds);
        this.downloadButton = (ImageView) bindings[3];
        // Each mapped view's tag is reset to null, leaving it free for other code.
        this.downloadButton.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.viewPager = (ViewPager) bindings[1];
        this.viewPager.setTag(null);
        this.setRootTag(root);
        // Marks everything for the first pass, so unset listeners and adapter are applied as null
        // and padding as 0 even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops single-variable bits, which loses nothing because
            // 0x10 alone matches every mask in executeBindings.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, means some value has not reached the
            // views yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes a value by its BR id to the matching setter and returns false for an id this
        // layout does not declare; a value of the wrong type fails with ClassCastException.
        boolean variableSet = true;
        if (BR.backClickListener == variableId) {
            setBackClickListener((View.OnClickListener) variable);
        } else if (BR.downloadClickListener == variableId) {
            setDownloadClickListener((View.OnClickListener) variable);
        } else if (BR.topPadding == variableId) {
            // The Integer is unboxed for the int setter, so passing null here throws
            // NullPointerException.
            setTopPadding((Integer) variable);
        } else if (BR.adapter == variableId) {
            setAdapter((PagerAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBackClickListener(@Nullable View.OnClickListener backClickListener) {
        this.mBackClickListener = backClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.backClickListener);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getBackClickListener() {
        return mBackClickListener;
    }

    public void setDownloadClickListener(@Nullable View.OnClickListener downloadClickListener) {
        this.mDownloadClickListener = downloadClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.downloadClickListener);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getDownloadClickListener() {
        return mDownloadClickListener;
    }

    public void setTopPadding(int topPadding) {
        this.mTopPadding = topPadding;
        synchronized (this) {
            // Bit 0x4 matches only the 0x14 mask, so changing the padding alone re-applies padding
            // and leaves listeners and adapter untouched.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.topPadding);
        super.requestRebind();
    }

    public int getTopPadding() {
        return mTopPadding;
    }

    public void setAdapter(@Nullable PagerAdapter adapter) {
        this.mAdapter = adapter;
        synchronized (this) {
            // The bit is set even when the same adapter is passed again, so ViewPager.setAdapter
            // runs again on the next pass.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Nullable
    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given zero observed fields, so no field change ever marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the bits in one locked step; a setter running after this sets fresh
        // bits and requests its own rebind, so no change is lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener backClickListener = mBackClickListener;
        android.view.View.OnClickListener downloadClickListener = mDownloadClickListener;
        int topPadding = mTopPadding;
        android.support.v4.view.PagerAdapter adapter = mAdapter;
        // Each mask pairs one variable bit with 0x10: after setDownloadClickListener the flags are
        // 0x2, 0x2 & 0x12 is nonzero, and only the download button is updated.
        if ((dirtyFlags & 0x12L) != 0) {
            this.downloadButton.setOnClickListener(downloadClickListener);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.mboundView0,
                    topPadding);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.mboundView2.setOnClickListener(backClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.viewPager.setAdapter(adapter);
        }
    }

    @NonNull
    public static ActivityMediaBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Uses the default component; DataBindingUtil.inflate builds activity_media and its
        // binding, which is then cast to this type.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMediaBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, final boolean attachToRoot,
            @Nullable final DataBindingComponent bindingComponent) {
        return (ActivityMediaBinding) DataBindingUtil.inflate(inflater,
                co.galtefen.R.layout.activity_media, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMediaBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMediaBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout params from a parent are not applied, then checks the
        // root tag through bind.
        return bind(inflater.inflate(co.galtefen.R.layout.activity_media, null, false),
                bindingComponent);
    }

    @NonNull
    public static ActivityMediaBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMediaBinding bind(@NonNull final View view,
            @Nullable final DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        // Only a root tagged exactly "layout/activity_media_0" is accepted; a null or different
        // tag throws RuntimeException before any view is mapped.
        if (!"layout/activity_media_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ActivityMediaBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): backClickListener
        flag 1 (0x2L): downloadClickListener
        flag 2 (0x4L): topPadding
        flag 3 (0x8L): adapter
        flag 4 (0x10L): null
    flag mapping end*/
}
