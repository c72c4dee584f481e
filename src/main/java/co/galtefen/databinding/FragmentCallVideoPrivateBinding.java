/*
 * Gives typed access to the views of the private video call layout. It defines no variables and
 * binds no expressions. The constructor maps each view into a slot array using the id table, then
 * casts each slot into its public field. After that it forces one rebind pass, which has nothing
 * to do except clear the dirty flags. The bind and inflate factories require the root view to
 * carry this layout's tag.
 */
package co.galtefen.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.R;

public class FragmentCallVideoPrivateBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot; the root always sits at slot 0 outside this table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fullscreen_video_view, 1);
        sViewsWithIds.put(R.id.pip_video_view_1, 2);
        sViewsWithIds.put(R.id.content_container, 3);
        sViewsWithIds.put(R.id.caller_avatar, 4);
        sViewsWithIds.put(R.id.caller_name, 5);
        sViewsWithIds.put(R.id.call_status, 6);
        sViewsWithIds.put(R.id.buttons, 7);
    }
    // views
    @NonNull
    public final co.galtefen.alsma.webrtc.ui.widget.SmallButtonsWidget buttons;
    @NonNull
    public final android.widget.TextView callStatus;
    @NonNull
    public final co.galtefen.alsma.webrtc.ui.widget.WidgetCallerAvatar callerAvatar;
    @NonNull
    public final android.widget.TextView callerName;
    @NonNull
    public final android.widget.RelativeLayout contentContainer;
    @NonNull
    public final org.appspot.apprtc.util.MirrorSurfaceViewRenderer fullscreenVideoView;
    @NonNull
    public final org.appspot.apprtc.util.MirrorSurfaceViewRenderer pipVideoView1;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows this to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Root of the inflated layout, cast from slot 0.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public FragmentCallVideoPrivateBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root plus the seven ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.buttons = (co.galtefen.alsma.webrtc.ui.widget.SmallButtonsWidget) bindings[7];
        this.callStatus = (android.widget.TextView) bindings[6];
        this.callerAvatar = (co.galtefen.alsma.webrtc.ui.widget.WidgetCallerAvatar) bindings[4];
        this.callerName = (android.widget.TextView) bindings[5];
        this.contentContainer = (android.widget.RelativeLayout) bindings[3];
        this.fullscreenVideoView = (org.appspot.apprtc.util.MirrorSurfaceViewRenderer) bindings[1];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // The root was located by its lookup tag, which is cleared once stored.
        this.rootLayout.setTag(null);
        this.pipVideoView1 = (org.appspot.apprtc.util.MirrorSurfaceViewRenderer) bindings[2];
        setRootTag(root);
        // Puts the binding in the pending state until the first rebind pass clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock guards the flags against a rebind running on another thread.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True only until executeBindings has run at least once after the latest invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id as handled while storing nothing, since this class holds no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentCallVideoPrivateBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCallVideoPrivateBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentCallVideoPrivateBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_call_video_private, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCallVideoPrivateBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCallVideoPrivateBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then uses bind so the layout tag is still verified.
        return bind(inflater.inflate(R.layout.fragment_call_video_private, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCallVideoPrivateBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCallVideoPrivateBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's tag, including a null tag, makes bind throw a
        // RuntimeException.
        if (!"layout/fragment_call_video_private_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCallVideoPrivateBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind.
        return false;
    }
}
