/*
 * Binds a layout whose root view is a single Button, which receives both a click listener and a
 * text from two binding variables. Setters record the value, set a dirty bit and request a rebind.
 * executeBindings then applies only the changed values to the button in one pass. Bit 0x1 stands
 * for the listener, 0x2 for the text, and 0x4, set by invalidateAll, forces both.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import co.galtefen.BR;
import co.galtefen.R;

public class LayoutRolloutFormViewBinding
  extends ViewDataBinding
{
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  @NonNull
  private final Button button;
  @Nullable
  private View.OnClickListener mClickListener;
  /**
   * Stays at -1 only until the constructor's invalidateAll sets it to 4. Zero means nothing is
   * pending.
   */
  private long mDirtyFlags = -1L;
  @Nullable
  private String mText;
  
  public LayoutRolloutFormViewBinding(@NonNull DataBindingComponent component, @NonNull View view)
  {
    super(component, view, 0);
    // The one mapped slot is the root view, which is the Button itself, so the same view gets both
    // the listener and the text.
    this.button = ((Button)mapBindings(component, view, 1, sIncludes, sViewsWithIds)[0]);
    this.button.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  @NonNull
  public static LayoutRolloutFormViewBinding bind(@NonNull View view)
  {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static LayoutRolloutFormViewBinding bind(@NonNull View view, @Nullable DataBindingComponent component)
  {
    if (!"layout/layout_rollout_form_view_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LayoutRolloutFormViewBinding(component, view);
  }
  
  @NonNull
  public static LayoutRolloutFormViewBinding inflate(@NonNull LayoutInflater inflater)
  {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static LayoutRolloutFormViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component)
  {
    return bind(inflater.inflate(R.layout.layout_rollout_form_view, null, false), component);
  }
  
  @NonNull
  public static LayoutRolloutFormViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
  {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static LayoutRolloutFormViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent component)
  {
    return (LayoutRolloutFormViewBinding)DataBindingUtil.inflate(inflater, R.layout.layout_rollout_form_view, parent, attachToParent, component);
  }
  
  @Nullable
  public View.OnClickListener getClickListener()
  {
    return this.mClickListener;
  }
  
  @Nullable
  public String getText()
  {
    return this.mText;
  }
  
  @Override
  protected void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      dirtyFlags = this.mDirtyFlags;
      // Because the flags are cleared inside the lock, a setter that runs after this point leaves
      // its bit set for the next pass.
      this.mDirtyFlags = 0L;
    }
    View.OnClickListener clickListener = this.mClickListener;
    String text = this.mText;
    // Example: after construction the flags are 4, so 4 & 6 = 4 and 4 & 5 = 4, and both text and
    // listener are applied even while both are still null. After only setClickListener the flags
    // are 1, so 1 & 6 = 0 leaves the text untouched.
    long textDirty = dirtyFlags & 0x6;
    if ((0x5 & dirtyFlags) != 0L) {
      this.button.setOnClickListener(clickListener);
    }
    if (textDirty != 0L) {
      TextViewBindingAdapter.setText(this.button, text);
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
      // Sets just the full-refresh bit instead of 0x1 and 0x2, since the masks in executeBindings
      // already include it.
      this.mDirtyFlags = 4L;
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
    // Only BR.clickListener and BR.text are handled, and any other id returns false. A value of
    // the wrong type fails at the cast.
    if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener)variable);
    } else {
      if (BR.text != variableId) {
        return false;
      }
      setText((String)variable);
    }
    return true;
  }
  
  /**
   * The field is written before the bit is set, and executeBindings reads fields only after taking
   * the bits. The value present at that pass is the one the button receives.
   */
  public void setClickListener(@Nullable View.OnClickListener clickListener)
  {
    this.mClickListener = clickListener;
    synchronized (this)
    {
      this.mDirtyFlags |= 0x1;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }
  
  /**
   * Mirrors setClickListener with bit 0x2 and BR.text. The stored string, including null, is
   * applied to the button's text on the next pass.
   */
  public void setText(@Nullable String text)
  {
    this.mText = text;
    synchronized (this)
    {
      this.mDirtyFlags |= 0x2;
    }
    notifyPropertyChanged(BR.text);
    super.requestRebind();
  }
}
