/*
 * Binds a form view made of a root LinearLayout, a fixed text at qrOrText, and a FrameLayout
 * container holding a button label. Two variables drive it: a click listener applied to the
 * container and a text string applied to the label. Each setter stores its value, sets one dirty
 * bit and requests a rebind. executeBindings later reads the stored values and applies only the
 * parts whose bits are set, where 0x1 tracks the listener, 0x2 the text and 0x4 a full
 * invalidation that also covers the fixed SR text.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.presentation.other.BindingAdapters;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class LayoutQrCodeButtonFormViewBinding
  extends ViewDataBinding
{
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  @NonNull
  private final AbsTextView buttonText;
  @Nullable
  private View.OnClickListener mClickListener;
  /**
   * Bits: 0x1 means the listener changed, 0x2 the text changed, and 0x4 means refresh everything.
   * The initial -1 is replaced by 4 when the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1L;
  @Nullable
  private String mText;
  @NonNull
  private final FrameLayout qrButtonContainer;
  @NonNull
  public final AbsTextView qrOrText;
  @NonNull
  private final LinearLayout rootLayout;
  
  public LayoutQrCodeButtonFormViewBinding(@NonNull DataBindingComponent component, @NonNull View view)
  {
    super(component, view, 0);
    // Four slots: 0 is the root, 1 is qrOrText, 2 is the button container and 3 is the label. All
    // are found by layout tag, so each tag is cleared afterwards.
    Object[] bindings = mapBindings(component, view, 4, sIncludes, sViewsWithIds);
    this.rootLayout = ((LinearLayout)bindings[0]);
    this.rootLayout.setTag(null);
    this.qrButtonContainer = ((FrameLayout)bindings[2]);
    this.qrButtonContainer.setTag(null);
    this.buttonText = ((AbsTextView)bindings[3]);
    this.buttonText.setTag(null);
    this.qrOrText = ((AbsTextView)bindings[1]);
    this.qrOrText.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  @NonNull
  public static LayoutQrCodeButtonFormViewBinding bind(@NonNull View view)
  {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static LayoutQrCodeButtonFormViewBinding bind(@NonNull View view, @Nullable DataBindingComponent component)
  {
    if (!"layout/layout_qr_code_button_form_view_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LayoutQrCodeButtonFormViewBinding(component, view);
  }
  
  @NonNull
  public static LayoutQrCodeButtonFormViewBinding inflate(@NonNull LayoutInflater inflater)
  {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static LayoutQrCodeButtonFormViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component)
  {
    return bind(inflater.inflate(R.layout.layout_qr_code_button_form_view, null, false), component);
  }
  
  @NonNull
  public static LayoutQrCodeButtonFormViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
  {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static LayoutQrCodeButtonFormViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent component)
  {
    return (LayoutQrCodeButtonFormViewBinding)DataBindingUtil.inflate(inflater, R.layout.layout_qr_code_button_form_view, parent, attachToParent, component);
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
      this.mDirtyFlags = 0L;
    }
    // The values are read after the lock is released. A setter running concurrently may or may not
    // be seen in this pass, but its dirty bit stays set for the next one.
    View.OnClickListener clickListener = this.mClickListener;
    String text = this.mText;
    long textDirty = 0x6 & dirtyFlags;
    // Mask 0x5 joins the listener bit with the full-refresh bit. Example: after only setText the
    // flags are 2, so 2 & 5 = 0 skips the listener, 2 & 6 = 2 applies the text, and 2 & 4 = 0
    // skips qrOrText.
    if ((0x5 & dirtyFlags) != 0L) {
      // The listener is attached to the container rather than to the label, and a null listener is
      // passed straight to the view.
      this.qrButtonContainer.setOnClickListener(clickListener);
    }
    if (textDirty != 0L) {
      TextViewBindingAdapter.setText(this.buttonText, text);
    }
    // This text depends on no variable, so it is written only when the full-refresh bit is set.
    if ((dirtyFlags & 0x4) != 0L) {
      BindingAdapters.setText(this.qrOrText, SR.qr_or_text);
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
      // Only the full-refresh bit is set. executeBindings folds it into the listener and text
      // checks through its 0x5 and 0x6 masks.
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
    // Dispatches on the BR id, and an unrecognised id returns false. A value of the wrong type
    // fails at the cast.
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
   * Stores the listener, sets bit 0x1 under the lock, notifies observers of BR.clickListener and
   * schedules a rebind. The container only receives the listener when executeBindings runs.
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
   * Follows the same sequence as setClickListener but with bit 0x2. A null text is stored and
   * later handed to TextViewBindingAdapter.setText on the label.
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
