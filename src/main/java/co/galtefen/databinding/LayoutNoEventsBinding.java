/*
 * Binds the empty-events layout: a root LinearLayout holding three AbsTextView fields (title,
 * subtitle and button label) plus a create-event LinearLayout. Instances come from bind or the
 * inflate overloads, and every path ends in the constructor, which maps the views and schedules a
 * rebind. All three texts come from fixed SR entries applied through BindingAdapters.setText in
 * executeBindings. Because there are no layout variables, a single dirty bit covers the whole
 * layout.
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

public class LayoutNoEventsBinding
  extends ViewDataBinding
{
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view ids to binding slots for views located by id instead of by layout tag. The static
   * block registers the create-event button as slot 4.
   */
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
  
  public LayoutNoEventsBinding(@NonNull DataBindingComponent component, @NonNull View view)
  {
    super(component, view, 0);
    // Five slots: 0 is the root, 1 to 3 are the tagged text views, and 4 is the button located by
    // its id.
    Object[] bindings = mapBindings(component, view, 5, sIncludes, sViewsWithIds);
    this.buttonText = ((AbsTextView)bindings[3]);
    this.buttonText.setTag(null);
    // This view was found through sViewsWithIds rather than by a binding tag, so unlike the others
    // its tag is not cleared.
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
  public static LayoutNoEventsBinding bind(@NonNull View view)
  {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static LayoutNoEventsBinding bind(@NonNull View view, @Nullable DataBindingComponent component)
  {
    if (!"layout/layout_no_events_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LayoutNoEventsBinding(component, view);
  }
  
  @NonNull
  public static LayoutNoEventsBinding inflate(@NonNull LayoutInflater inflater)
  {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static LayoutNoEventsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component)
  {
    return bind(inflater.inflate(R.layout.layout_no_events, null, false), component);
  }
  
  @NonNull
  public static LayoutNoEventsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
  {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static LayoutNoEventsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent component)
  {
    return (LayoutNoEventsBinding)DataBindingUtil.inflate(inflater, R.layout.layout_no_events, parent, attachToParent, component);
  }
  
  @Override
  protected void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      // Snapshot and reset happen together under the lock. An invalidateAll arriving later sets a
      // fresh bit for the next pass instead of being lost.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    // Bit 1 is only ever set by invalidateAll. The texts are therefore applied on the first pass
    // after construction and after each later invalidateAll. Example: flags 1 give 1 & 1 = 1 and
    // all three texts are set, while flags 0 skip them.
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
      // Assigns rather than ORs, since 1 is the only bit this binding uses.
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
    // No variables exist for this layout, so every id is reported as handled and the value is
    // dropped.
    return true;
  }
}
