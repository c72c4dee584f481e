/*
 * Binds a layout holding one WebView and installs the WebViewClient and WebChromeClient supplied
 * by a WebViewLayoutConfiguration. The configuration arrives through setConfiguration or
 * setVariable, which store it, set a dirty bit and request a rebind. executeBindings later
 * snapshots the bits under the lock and reassigns both clients when the configuration bit or the
 * invalidate-all bit is set. The configuration is not observed, so changing a client inside it
 * takes effect only after the setter is called again.
 */
package co.galtefen.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.BR;

public class LayoutWebViewManagerBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.webkit.WebView webView;
    @Nullable
    private co.galtefen.alsma.presentation.fragment.content.layout.WebViewLayoutManager.WebViewLayoutConfiguration mConfiguration;

    /**
     * Bit 0x1 is configuration and 0x2 is invalidateAll. The starting value -1 is overwritten with
     * 0x2 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public LayoutWebViewManagerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One view is mapped, the WebView at index 0. Its tag is cleared after mapping, and the
        // root then records this binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.webView = (android.webkit.WebView) bindings[0];
        this.webView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.configuration is accepted, and other ids return false. A value of the wrong type
        // fails at the cast.
        if (BR.configuration == variableId) {
            setConfiguration((co.galtefen.alsma.presentation.fragment.content.layout.WebViewLayoutManager.WebViewLayoutConfiguration) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setConfiguration(@Nullable co.galtefen.alsma.presentation.fragment.content.layout.WebViewLayoutManager.WebViewLayoutConfiguration Configuration) {
        // The value is stored first so the scheduled executeBindings reads it.
        // notifyPropertyChanged tells listeners on this binding before the rebind is requested.
        this.mConfiguration = Configuration;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.configuration);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.presentation.fragment.content.layout.WebViewLayoutManager.WebViewLayoutConfiguration getConfiguration() {
        return mConfiguration;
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
            // Zeroing under the lock means a setter call during this pass leaves its bit for the
            // next pass.
            mDirtyFlags = 0;
        }
        co.galtefen.alsma.presentation.fragment.content.layout.WebViewLayoutManager.WebViewLayoutConfiguration configuration = mConfiguration;
        android.webkit.WebViewClient configurationWebViewClient = null;
        android.webkit.WebChromeClient configurationWebChromeClient = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null configuration leaves both clients null, and the WebView is still given
                // null for each. For example, setConfiguration(null) sets 0x1, which passes the
                // 0x3 mask, so both setters receive null.
                if (configuration != null) {
                    // read configuration.webViewClient
                    configurationWebViewClient = configuration.getWebViewClient();
                    // read configuration.webChromeClient
                    configurationWebChromeClient = configuration.getWebChromeClient();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both clients are set on every pass that gets here, even when only one of them
            // changed.
            this.webView.setWebChromeClient(configurationWebChromeClient);
            this.webView.setWebViewClient(configurationWebViewClient);
        }
    }

    @NonNull
    public static LayoutWebViewManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutWebViewManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutWebViewManagerBinding>inflate(inflater, co.galtefen.R.layout.layout_web_view_manager, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutWebViewManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutWebViewManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then goes through bind so the layout tag is
        // checked.
        return bind(inflater.inflate(co.galtefen.R.layout.layout_web_view_manager, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutWebViewManagerBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutWebViewManagerBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view without this layout's tag fails with RuntimeException instead of being bound.
        if (!"layout/layout_web_view_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutWebViewManagerBinding(bindingComponent, view);
    }
}
