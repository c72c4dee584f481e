/*
 * Wraps a layout whose only bound view is its root FrameLayout, exposed as
 * meridianMapFragmentContainer, and connects it to the Android data binding lifecycle. Callers get
 * an instance through bind or one of the inflate overloads. Each path ends in the constructor,
 * which maps the view and marks the binding dirty. The layout declares no variables, so
 * executeBindings only clears the dirty flags and setVariable stores nothing.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import co.galtefen.R;

public class LayoutMeridianMapLayoutManagerBinding
  extends ViewDataBinding
{
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  /**
   * Starts with every bit set. The constructor's invalidateAll replaces this with 1, and
   * executeBindings resets it to 0, which is the state hasPendingBindings reports as idle.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  public final FrameLayout meridianMapFragmentContainer;
  
  public LayoutMeridianMapLayoutManagerBinding(@NonNull DataBindingComponent component, @NonNull View view)
  {
    super(component, view, 0);
    // Fills a one-slot array, and slot 0 is the root view itself. No ids or included layouts are
    // mapped, so the lookup relies only on the layout tag.
    Object[] bindings = mapBindings(component, view, 1, sIncludes, sViewsWithIds);
    this.meridianMapFragmentContainer = ((FrameLayout)bindings[0]);
    // The layout tag has done its job once the view is captured, so it is cleared. setRootTag then
    // links the root view back to this binding.
    this.meridianMapFragmentContainer.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  @NonNull
  public static LayoutMeridianMapLayoutManagerBinding bind(@NonNull View view)
  {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static LayoutMeridianMapLayoutManagerBinding bind(@NonNull View view, @Nullable DataBindingComponent component)
  {
    // Rejects a view that was not inflated from this layout by throwing a RuntimeException that
    // shows the tag it actually found.
    if (!"layout/layout_meridian_map_layout_manager_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LayoutMeridianMapLayoutManagerBinding(component, view);
  }
  
  @NonNull
  public static LayoutMeridianMapLayoutManagerBinding inflate(@NonNull LayoutInflater inflater)
  {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static LayoutMeridianMapLayoutManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component)
  {
    // Inflates with no parent and without attaching, then relies on bind for the tag check.
    return bind(inflater.inflate(R.layout.layout_meridian_map_layout_manager, null, false), component);
  }
  
  @NonNull
  public static LayoutMeridianMapLayoutManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
  {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static LayoutMeridianMapLayoutManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent component)
  {
    return (LayoutMeridianMapLayoutManagerBinding)DataBindingUtil.inflate(inflater, R.layout.layout_meridian_map_layout_manager, parent, attachToParent, component);
  }
  
  @Override
  protected void executeBindings()
  {
    synchronized (this)
    {
      long dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
      // Nothing is bound here, so the pass only consumes the flags. hasPendingBindings stays false
      // until invalidateAll runs again.
      return;
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)
  {
    // Any variable id is accepted and reported as handled, though the value is not kept.
    return true;
  }
}
