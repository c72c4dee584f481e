/*
 * Binds the small variant of the empty-events layout, using the same view set: a root
 * LinearLayout, three AbsTextView fields for title, subtitle and button label, and a create-event
 * LinearLayout. bind checks the root's layout tag before constructing, and the inflate overloads
 * either go through bind or through DataBindingUtil.inflate. The constructor maps the views and
 * calls invalidateAll. On the next executeBindings pass, the three fixed SR texts are written
 * through BindingAdapters.setText. No variables are declared, so the texts change only when the
 * binding is invalidated again.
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
import android.widget.LinearLayout;

import co.galtefen.R;
import co.galtefen.alsma.presentation.other.BindingAdapters;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class LayoutNoEventsSmallBinding
  extends ViewDataBinding
{
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  @NonNull
  public final AbsTextView buttonText;
  @NonNull
  public final LinearLayout createEventButton;
  private long mDirtyFlags = -1L;
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  public final AbsTextView subtitle;
  @NonNull
  public final AbsTextView title;
  
  static
  {
    sViewsWithIds.put(R.id.create_event_button, 4);
  }
  
  public LayoutNoEventsSmallBinding(@NonNull DataBindingComponent component, @NonNull View view)
  {
    super(component, view, 0);
    // The array size of 5 covers the root at slot 0, title, subtitle and button label at slots 1
    // to 3, and the id-mapped button at slot 4.
    Object[] bindings = mapBindings(component, view, 5, sIncludes, sViewsWithIds);
    this.buttonText = ((AbsTextView)bindings[3]);
    this.buttonText.setTag(null);
    // Located by id rather than by tag, so this view does not get the setTag(null) call the tagged
    // views receive.
    this.createEventButton = ((LinearLayout)bindings[4]);
    this.rootLayout = ((LinearLayout)bindings[0]);
    this.rootLayout.setTag(null);
    this.subtitle = ((AbsTextView)bindings[2]);
    this.subtitle.setTag(null);
    this.title = ((AbsTextView)bindings[1]);
    this.title.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  @NonNull
  public static LayoutNoEventsSmallBinding bind(@NonNull View view)
  {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static LayoutNoEventsSmallBinding bind(@NonNull View view, @Nullable DataBindingComponent component)
  {
    // The tag must match this small layout exactly. A view from the regular no-events layout
    // carries a different tag and is rejected here.
    if (!"layout/layout_no_events_small_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LayoutNoEventsSmallBinding(component, view);
  }
  
  @NonNull
  public static LayoutNoEventsSmallBinding inflate(@NonNull LayoutInflater inflater)
  {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static LayoutNoEventsSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component)
  {
    return bind(inflater.inflate(R.layout.layout_no_events_small, null, false), component);
  }
  
  @NonNull
  public static LayoutNoEventsSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
  {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static LayoutNoEventsSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent component)
  {
    return (LayoutNoEventsSmallBinding)DataBindingUtil.inflate(inflater, R.layout.layout_no_events_small, parent, attachToParent, component);
  }
  
  @Override
  protected void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      // Taking and zeroing the flags inside one synchronized block keeps a concurrent
      // invalidateAll from being cleared before it is seen.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    // Example: right after construction the flags are 1, so 1 & 1 = 1 and all three texts are
    // written. A second pass with no new invalidateAll sees 0 and writes nothing.
    if ((dirtyFlags & 1L) != 0L)
    {
      BindingAdapters.setText(this.buttonText, SR.create_new_event_btn);
      BindingAdapters.setText(this.subtitle, SR.no_events_text);
      BindingAdapters.setText(this.title, SR.no_events_today_title);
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
      // The binding only ever uses the single full-refresh bit, so plain assignment is enough.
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
    // Returns true for every variable id even though nothing is stored.
    return true;
  }
}
