/*
 * Binds a three-view agenda row (a LinearLayout root, a CheckableImageView and an AbsTextView) to
 * an agenda item, an action and a click listener through Android data binding. Setters store a
 * value, OR a bit into mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits under a lock and reapplies only the view properties whose inputs changed. A non-null
 * scheduleItemId on the item marks the row as going, which picks the background, icon tint and
 * checked state, and a null action hides the row. Clicks on the root reach the listener through
 * one shared callback.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.model.agenda.IAgendaItem;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.other.BindingAdapters;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.CheckableImageView;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.alsma.utils.binding.CustomDataBindingAdapter;

/**
 * Implements OnClickListener.Listener so that mCallback, built in the constructor, routes root
 * clicks back into _internalCallbackOnClick.
 */
public class ItemAgendaGoingActionBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Both lookups are null: no included layouts and no views looked up by id, so the three bound
     * views come only from mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final CheckableImageView mboundView1;
    @NonNull
    private final AbsTextView mboundView2;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    /**
     * Holds the pending change bits described in the flag mapping at the end of the class. The
     * constructor's invalidateAll replaces the initial -1 with 0x10.
     */
    private long mDirtyFlags = -1L;

    public ItemAgendaGoingActionBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // The 1 is the number of locally observed fields; only the item is registered, at local id
        // 0.
        super(component, root, 1);

        // The 3 is the count of bound views, and bindings indices 0 to 2 match the mboundView
        // fields.
        Object[] bindings = mapBindings(component, root, 3, sIncludes, sViewsWithIds);

        this.mboundView0 = (LinearLayout) bindings[0];
        // mapBindings found these views through their tags, so each tag is cleared once the view
        // is held in a field.
        this.mboundView0.setTag(null);

        this.mboundView1 = (CheckableImageView) bindings[1];
        this.mboundView1.setTag(null);

        this.mboundView2 = (AbsTextView) bindings[2];
        this.mboundView2.setTag(null);

        // Stores this binding on the root view so the library can find it again from the view.
        setRootTag(root);
        // Source id 1 comes back as sourceId on a click, but the handler ignores it because this
        // is the only callback.
        this.mCallback = new OnClickListener(this, 1);
        // Forces the first executeBindings to apply every property, since 0x10 is part of every
        // mask tested there.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x10 alone makes every block in executeBindings
            // run.
            mDirtyFlags = 16L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean result = true;

        // Unknown ids return false so the caller can tell the variable is not in this layout. A
        // value of the wrong type fails at the cast with ClassCastException.
        if (BR.item == variableId) {
            setItem((co.galtefen.alsma.data.model.agenda.IAgendaItem) variable);
        } else if (BR.action == variableId) {
            setAction((co.galtefen.alsma.data.models.view.AlsmaActivity) variable);
        } else if (BR.actionClickListener == variableId) {
            setActionClickListener((co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener) variable);
        } else {
            result = false;
        }
        return result;
    }

    public void setItem(@Nullable IAgendaItem mItem) {
        // Registers the item at local field id 0 so that its property notifications arrive in
        // onFieldChange.
        updateRegistration(0, mItem);
        this.mItem = mItem;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public IAgendaItem getItem() {
        return mItem;
    }

    public void setAction(@Nullable AlsmaActivity mAction) {
        // The action is not observed, so only a new call to setAction triggers a rebind.
        this.mAction = mAction;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.action);
        super.requestRebind();
    }

    @Nullable
    public AlsmaActivity getAction() {
        return mAction;
    }

    public void setActionClickListener(@Nullable IActivityClickListener mActionClickListener) {
        this.mActionClickListener = mActionClickListener;
        synchronized (this) {
            // No block in executeBindings tests 0x4. The new listener takes effect on the next
            // click because _internalCallbackOnClick reads the field at that moment.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.actionClickListener);
        super.requestRebind();
    }

    @Nullable
    public IActivityClickListener getActionClickListener() {
        return mActionClickListener;
    }

    @Nullable
    private AlsmaActivity mAction;
    @Nullable
    private IActivityClickListener mActionClickListener;
    @Nullable
    private IAgendaItem mItem;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is ever registered; any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeItem((IAgendaItem) object, fieldId);
        }
        return false;
    }

    // fieldId 0 means the whole item changed, 146 is item.scheduleItemId
    private boolean onChangeItem(IAgendaItem Item, int fieldId) {
        // A whole-object change sets the item bit, and a scheduleItemId change sets 0x8. Any other
        // property returns false because no view depends on it.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == BR.scheduleItemId) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        int modelScheduleItemIdIsGoingJavaLangObjectNullViewSelectedColor = 0;
        java.lang.Object itemScheduleItemId = null;
        int actionVisibility = 0;
        boolean itemIsGoing = false;
        AlsmaActivity action = mAction;
        boolean actionIsNull = false;
        IActivityClickListener actionClickListener = mActionClickListener;
        co.galtefen.alsma.data.model.agenda.IAgendaItem item = mItem;
        android.graphics.drawable.Drawable modelScheduleItemIdIsGoingViewSelectedGoingViewGoing = null;

        // 0x19 is item 0x1, scheduleItemId 0x8 and full rebind 0x10. For example, a scheduleItemId
        // change leaves 0x8 set, 0x8 & 0x19 is nonzero, and the block runs.
        if ((dirtyFlags & 0x19L) != 0) {

                // A null item leaves itemScheduleItemId null, so the row shows as not going.
                if (item != null) {
                    // read item.scheduleItemId
                    itemScheduleItemId = item.getScheduleItemId();
                }


                // read item.scheduleItemId != null
                itemIsGoing = (itemScheduleItemId) != (null);
            if ((dirtyFlags & 0x19L) != 0) {
                // These branch bits only mark the local copy; nothing later in the method reads
                // them.
                if (itemIsGoing) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }
            // Example: an id that is not null gives the going colour tint and the selected
            // background, while a null id or a null item gives a transparent tint and the plain
            // background.
            if (itemIsGoing) {
                    modelScheduleItemIdIsGoingJavaLangObjectNullViewSelectedColor = ViewDataBinding.getColorFromResource(mboundView1, R.color.item_agenda_going_color);
            }
            else {
                    modelScheduleItemIdIsGoingJavaLangObjectNullViewSelectedColor = ViewDataBinding.getColorFromResource(mboundView1, android.R.color.transparent);
            }
            if (itemIsGoing) {
                    modelScheduleItemIdIsGoingViewSelectedGoingViewGoing = ViewDataBinding.getDrawableFromResource(mboundView0, R.drawable.item_agenda_going_action_bg_selected);
            }
            else {
                    modelScheduleItemIdIsGoingViewSelectedGoingViewGoing = ViewDataBinding.getDrawableFromResource(mboundView0, R.drawable.item_agenda_going_action_bg);
            }
        }
        // 0x12 is action 0x2 and full rebind 0x10.
        if ((dirtyFlags & 0x12L) != 0) {

                // read action == null
                actionIsNull = (action) == (null);
            if ((dirtyFlags & 0x12L) != 0) {
                if (actionIsNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // A null action hides the whole row with GONE, so it takes no space in the list.
            if (actionIsNull) {
                    actionVisibility = View.GONE;
            }
            else {
                    actionVisibility = View.VISIBLE;
            }
        }
        // Uses the same mask as the block that computed these values, so values are applied only
        // when they were just computed.
        if ((dirtyFlags & 0x19L) != 0) {

                ViewBindingAdapter.setBackground(this.mboundView0, modelScheduleItemIdIsGoingViewSelectedGoingViewGoing);
            CustomDataBindingAdapter.setImageViewColorFilter(this.mboundView1, modelScheduleItemIdIsGoingJavaLangObjectNullViewSelectedColor);
            // The icon and the label share one checked state, taken from whether the item is
            // going.
            this.mboundView1.setChecked(itemIsGoing);
            this.mboundView2.setChecked(itemIsGoing);
        }
        // Runs only on a full rebind, because the click listener and the label text depend on no
        // variable.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView0.setOnClickListener(mCallback);
            BindingAdapters.setText(this.mboundView2, SR.going_text);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.mboundView0.setVisibility(actionVisibility);
        }
    }

    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // action
        AlsmaActivity action = mAction;
        // item
        co.galtefen.alsma.data.model.agenda.IAgendaItem item = mItem;
        // actionClickListener != null
        boolean actionClickListenerJavaLangObjectNull = false;
        // actionClickListener
        IActivityClickListener actionClickListener = mActionClickListener;


        // With no listener a click does nothing. The item and action are passed as they are, and
        // either one may be null.
        actionClickListenerJavaLangObjectNull = (actionClickListener) != (null);
        if (actionClickListenerJavaLangObjectNull) {



            actionClickListener.onActionClick(item, action);
        }
    }

    @NonNull
    public static ItemAgendaGoingActionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAgendaGoingActionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Here root and attachToRoot have the same meaning as in LayoutInflater.inflate.
        return DataBindingUtil.<ItemAgendaGoingActionBinding>inflate(inflater, co.galtefen.R.layout.item_agenda_going_action, root, attachToRoot, component);
    }

    @NonNull
    public static ItemAgendaGoingActionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAgendaGoingActionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and leaves the view unattached, then binds it.
        return bind(inflater.inflate(co.galtefen.R.layout.item_agenda_going_action, null, false), component);
    }

    @NonNull
    public static ItemAgendaGoingActionBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAgendaGoingActionBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent component) {
        // The tag shows that the view came from this layout. Any other view fails with
        // RuntimeException rather than being bound to the wrong views.
        if (!"layout/item_agenda_going_action_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAgendaGoingActionBinding(component, view);
    }
    /* flag mapping
        0x1L: item
        0x2L: action
        0x4L: actionClickListener
        0x8L: item.scheduleItemId
        0x10L: full rebind
        0x20L - 0x400L: branches taken in executeBindings
    */
}
