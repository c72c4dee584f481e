/*
 * Binds a toolbar title block made of a back arrow that receives a click listener, a title, and a
 * subtitle that hides itself when empty, all coloured with one fixed toolbar colour. Setters store
 * a value, set a bit in mDirtyFlags and schedule a rebind. executeBindings takes and clears the
 * bits under a lock and updates only the matching views. invalidateAll sets the all-views bit,
 * which is also the only case in which the constant colours are applied. Instances come from the
 * static inflate and bind methods, which check the root view's layout tag.
 */
package co.galtefen.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.galtefen.BR;

public class ChatToolbarTitleViewLayoutBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts here. Only participants_widget is found by id, goes into
        // slot 4, and keeps its tag.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(co.galtefen.R.id.participants_widget, 4);
    }
    // views
    @NonNull
    public final android.widget.ImageView backArrow;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final co.galtefen.alsma.presentation.view.ParticipantsWidget participantsWidget;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView subtitleView;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView titleView;
    // variables
    @Nullable
    private android.view.View.OnClickListener mBackClickListener;
    @Nullable
    private java.lang.CharSequence mTitle;
    @Nullable
    private java.lang.CharSequence mSubTitle;
    /**
     * Bits: 0x1 is the back listener, 0x2 the title, 0x4 the subtitle, and 0x8 everything. The
     * value stays at -1L until the constructor's invalidateAll sets it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public ChatToolbarTitleViewLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, which is why onFieldChange never schedules anything.
        super(bindingComponent, root, 0);
        // Five slots: the root at 0, back arrow at 1, title at 2, subtitle at 3 and participants
        // widget at 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.backArrow = (android.widget.ImageView) bindings[1];
        this.backArrow.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.participantsWidget = (co.galtefen.alsma.presentation.view.ParticipantsWidget) bindings[4];
        this.subtitleView = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[3];
        this.subtitleView.setTag(null);
        this.titleView = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x8, so setting only this bit makes the
                // next pass refresh all views.
                mDirtyFlags = 0x8L;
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
     * Returns false for unknown variable ids. All three variables are reference types, so null
     * passes through to the setters.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.backClickListener == variableId) {
            setBackClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.title == variableId) {
            setTitle((CharSequence) variable);
        }
        else if (BR.subTitle == variableId) {
            setSubTitle((CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * All three setters share one pattern: store the value, mark the bit, notify observers, and
     * schedule a rebind.
     */
    public void setBackClickListener(@Nullable android.view.View.OnClickListener BackClickListener) {
        this.mBackClickListener = BackClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.backClickListener);
        super.requestRebind();
    }
    @Nullable
    public android.view.View.OnClickListener getBackClickListener() {
        return mBackClickListener;
    }
    public void setTitle(@Nullable CharSequence Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Nullable
    public java.lang.CharSequence getTitle() {
        return mTitle;
    }
    public void setSubTitle(@Nullable CharSequence SubTitle) {
        this.mSubTitle = SubTitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.subTitle);
        super.requestRebind();
    }
    @Nullable
    public java.lang.CharSequence getSubTitle() {
        return mSubTitle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener backClickListener = mBackClickListener;
        java.lang.CharSequence title = mTitle;
        java.lang.CharSequence subTitle = mSubTitle;
        int hasSubtitleCosubTitlecovisibility = 0;
        boolean hasSubtitle = false;

        // The subtitle is re-evaluated when its own bit or the full bit is set. The local named
        // hasSubtitle is true when the subtitle is null or empty, and true makes the view GONE.
        // For example, null or an empty string hides it, and "Online" shows it.
        if ((dirtyFlags & 0xc) != 0) {
            hasSubtitle = android.text.TextUtils.isEmpty(subTitle);
            if((dirtyFlags & 0xc) != 0) {
                if(hasSubtitle) {
                        dirtyFlags |= 0x20;
                }
                else {
                        dirtyFlags |= 0x10;
                }
            }
            hasSubtitleCosubTitlecovisibility = (hasSubtitle) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }
        // The listener is rebound on its own bit or on a full pass. A null listener is handed to
        // setOnClickListener as it is.
        if ((dirtyFlags & 0x9) != 0) {
            this.backArrow.setOnClickListener(backClickListener);
        }
        // The colours are constants, so they are applied only on a full invalidation.
        if ((dirtyFlags & 0x8) != 0) {
            co.galtefen.alsma.presentation.other.BindingAdapters.setTint(this.backArrow, co.galtefen.alsma.presentation.resources.CR.toolbar_content_color);
            co.galtefen.alsma.presentation.other.BindingAdapters.setTextColor(this.subtitleView, co.galtefen.alsma.presentation.resources.CR.toolbar_content_color);
            co.galtefen.alsma.presentation.other.BindingAdapters.setTextColor(this.titleView, co.galtefen.alsma.presentation.resources.CR.toolbar_content_color);
        }
        // The text and visibility are set together, so an empty subtitle is cleared and hidden in
        // the same pass.
        if ((dirtyFlags & 0xc) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subTitle);
            this.subtitleView.setVisibility(hasSubtitleCosubTitlecovisibility);
        }
        // The title is set on its own bit or on a full pass. Unlike the subtitle, it is never
        // hidden.
        if ((dirtyFlags & 0xa) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
    @NonNull
    public static ChatToolbarTitleViewLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChatToolbarTitleViewLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ChatToolbarTitleViewLayoutBinding>inflate(inflater, co.galtefen.R.layout.chat_toolbar_title_view_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ChatToolbarTitleViewLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChatToolbarTitleViewLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(co.galtefen.R.layout.chat_toolbar_title_view_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ChatToolbarTitleViewLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChatToolbarTitleViewLayoutBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/chat_toolbar_title_view_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatToolbarTitleViewLayoutBinding(bindingComponent, view);
    }
}
