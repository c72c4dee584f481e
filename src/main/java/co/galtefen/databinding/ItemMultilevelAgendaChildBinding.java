/*
 * Binds one child row of a multilevel agenda list to six variables: an agenda item, an activity,
 * an image drawable, a time-range string and two click listeners. Each setter stores its value,
 * sets one bit in mDirtyFlags under the object lock and requests a rebind. executeBindings later
 * takes and clears those bits and updates only the views whose inputs changed. The item is the
 * only variable observed for property changes, which arrive through onFieldChange and set their
 * own bits. Clicks on the row and on the schedule area go through two numbered callbacks to
 * _internalCallbackOnClick, which forwards the current item to the matching listener.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.model.agenda.IAgendaItem;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.view.CheckableImageView;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

/**
 * Implementing OnClickListener.Listener lets the two callback objects built in the constructor
 * call back into _internalCallbackOnClick with their own ids.
 */
public class ItemMultilevelAgendaChildBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private IActivityClickListener mActionClickListener;
    @Nullable
    private AlsmaActivity mActivity;
    @Nullable
    private String mEventTimeRange;
    @Nullable
    private IAgendaItem mItem;
    @Nullable
    private IClickableClickListener mItemClickListener;
    @Nullable
    private Drawable mItemImage;
    // dirty flag
    private long mDirtyFlags = -1;
    @NonNull
    public final AbsTextView agendaRootDateStart;
    @NonNull
    public final View agendaSecondLevelConnection;
    @NonNull
    public final AbsTextView description;
    @NonNull
    public final ImageView image;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final CheckableImageView schedulabeImage;
    @NonNull
    public final View schedulabeImageClickArea;
    @NonNull
    public final AbsTextView titleView;
    /**
     * Both callbacks are created once in the constructor, but they are attached to their views
     * only on a full rebind (bit 0x100).
     */
    @Nullable
    private final View.OnClickListener rootClickCallback;
    @Nullable
    private final View.OnClickListener clickAreaCallback;

    public ItemMultilevelAgendaChildBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observed fields; only the item is observed, under
        // local field id 0.
        super(bindingComponent, root, 1);
        // Collects the layout's 8 views by binding index; the indices read below must match that
        // layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.agendaRootDateStart = (AbsTextView) bindings[1];
        this.agendaRootDateStart.setTag(null);
        this.agendaSecondLevelConnection = (View) bindings[2];
        this.agendaSecondLevelConnection.setTag(null);
        this.description = (AbsTextView) bindings[5];
        this.description.setTag(null);
        this.image = (ImageView) bindings[3];
        this.image.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.schedulabeImage = (CheckableImageView) bindings[6];
        this.schedulabeImage.setTag(null);
        this.schedulabeImageClickArea = (View) bindings[7];
        this.schedulabeImageClickArea.setTag(null);
        this.titleView = (AbsTextView) bindings[4];
        this.titleView.setTag(null);
        // The root view is tagged so the binding can be found from it later.
        setRootTag(root);
        // listeners
        rootClickCallback = new OnClickListener(this, 1);
        // Ids 1 and 2 choose the branch taken in _internalCallbackOnClick.
        clickAreaCallback = new OnClickListener(this, 2);
        // Starts with a full rebind, so the first executeBindings fills every view, drawable and
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x100 (256) means "rebind everything", because every mask tested in
            // executeBindings includes it. It is assigned rather than OR'd, since the full pass
            // covers any partial bits it replaces.
            mDirtyFlags = 256;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including bits set by onChangeItem.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for ids this layout does not declare, so the caller can tell whether the
        // variable applies here. A value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((IAgendaItem) variable);
        }
        else if (BR.activity == variableId) {
            setActivity((AlsmaActivity) variable);
        }
        else if (BR.itemImage == variableId) {
            setItemImage((Drawable) variable);
        }
        else if (BR.actionClickListener == variableId) {
            setActionClickListener((IActivityClickListener) variable);
        }
        else if (BR.eventTimeRange == variableId) {
            setEventTimeRange((String) variable);
        }
        else if (BR.itemClickListener == variableId) {
            setItemClickListener((IClickableClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable IAgendaItem Item) {
        // Switches observation to this item under local field id 0, so its property changes come
        // back through onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 refreshes title, description, section visibility and schedule state.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public IAgendaItem getItem() {
        return mItem;
    }
    public void setActivity(@Nullable AlsmaActivity Activity) {
        // The activity is not observed, so only calling this setter again refreshes the schedule
        // views.
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x2 drives the visibility of the schedule image and its click area.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Nullable
    public AlsmaActivity getActivity() {
        return mActivity;
    }
    public void setItemImage(@Nullable Drawable ItemImage) {
        this.mItemImage = ItemImage;
        synchronized(this) {
            // Bit 0x4 refreshes the image, its visibility and the title and description padding.
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.itemImage);
        super.requestRebind();
    }
    @Nullable
    public Drawable getItemImage() {
        return mItemImage;
    }
    public void setActionClickListener(@Nullable IActivityClickListener ActionClickListener) {
        this.mActionClickListener = ActionClickListener;
        synchronized(this) {
            // No mask in executeBindings tests bit 0x8, because the listener field is read when a
            // click happens.
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.actionClickListener);
        super.requestRebind();
    }
    @Nullable
    public IActivityClickListener getActionClickListener() {
        return mActionClickListener;
    }
    public void setEventTimeRange(@Nullable String EventTimeRange) {
        this.mEventTimeRange = EventTimeRange;
        synchronized(this) {
            // Bit 0x10 refreshes only the date text.
            mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.eventTimeRange);
        super.requestRebind();
    }
    @Nullable
    public String getEventTimeRange() {
        return mEventTimeRange;
    }
    public void setItemClickListener(@Nullable IClickableClickListener ItemClickListener) {
        this.mItemClickListener = ItemClickListener;
        synchronized(this) {
            // As with the action listener, this bit changes no view, because the field is read at
            // click time.
            mDirtyFlags |= 32;
        }
        notifyPropertyChanged(BR.itemClickListener);
        super.requestRebind();
    }
    @Nullable
    public IClickableClickListener getItemClickListener() {
        return mItemClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 (the item) is registered; any other id returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((IAgendaItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(IAgendaItem Item, int fieldId) {
        // BR._all means the whole item changed, so bit 0x1 refreshes every view that depends on
        // the item.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 1;
            }
            return true;
        }
        else if (fieldId == BR.firstInSection) {
            synchronized(this) {
                    mDirtyFlags |= 64;
            }
            return true;
        }
        else if (fieldId == BR.scheduleItemId) {
            synchronized(this) {
                    mDirtyFlags |= 128;
            }
            return true;
        }
        // Other item properties return false and trigger no rebind, so a lone name change is not
        // shown until the item is set again or _all is notified.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits inside the lock means a setter called during this pass sets
        // fresh bits for the next pass, and they are not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IAgendaItem item = mItem;
        AlsmaActivity activity = mActivity;
        Drawable itemImage = mItemImage;
        String eventTimeRange = mEventTimeRange;
        int imageNonNull = 1;
        int imageVisibility = 0;
        String name;
        String brief;
        int connectionVisibility;
        boolean scheduled;

        // 0x1c1 covers full (0x100), schedule id (0x80), first in section (0x40) and item (0x1).
        // Example: a lone firstInSection change gives 0x40. Name and brief fall back to null, but
        // the 0x101 test below skips the text views. The 0x141 test reads isFirstInSection.
        // scheduled ends up false, but the 0x181 test skips setChecked.
        if ((dirtyFlags & 0x1c1L) != 0) {
            // With a null item, title and description are set to null.
            if ((dirtyFlags & 0x101L) != 0 && item != null) {
                brief = item.getBrief();
                name = item.getName();
            } else {
                brief = null;
                name = null;
            }
            long firstInSectionFlags = dirtyFlags & 0x141L;
            if (firstInSectionFlags != 0) {
                boolean firstInSection;
                // A null item counts as not first, so the date and the connection line are hidden.
                if (item != null) {
                    firstInSection = item.isFirstInSection();
                } else {
                    firstInSection = false;
                }
                if (firstInSectionFlags != 0) {
                    if (firstInSection) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // the date and the connection line show only for the first item of a section
                if (!firstInSection) {
                    connectionVisibility = View.GONE;
                } else {
                    connectionVisibility = View.VISIBLE;
                }
            } else {
                connectionVisibility = View.VISIBLE;
            }
            // The && chain reads getScheduleItemId only on a non-null item; the toggle is checked
            // only when that id is non-null.
            scheduled = (dirtyFlags & 0x181L) != 0 && item != null && item.getScheduleItemId() != null;
        } else {
            name = null;
            brief = null;
            connectionVisibility = View.VISIBLE;
            scheduled = false;
        }

        // 0x102 covers a full rebind or an activity change.
        long activityFlags = dirtyFlags & 0x102L;
        int scheduleVisibility;
        if (activityFlags != 0) {
            boolean activityNull = activity == null;
            if (activityFlags != 0) {
                if (activityNull) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            // Without an activity, both the schedule toggle and its click area are GONE, so the
            // action callback cannot fire from them.
            if (activityNull) {
                scheduleVisibility = View.GONE;
            } else {
                scheduleVisibility = View.VISIBLE;
            }
        } else {
            scheduleVisibility = View.VISIBLE;
        }

        // 0x104 covers a full rebind or an image change.
        long imageFlags = dirtyFlags & 0x104L;
        float titlePadding = 0f;
        float briefPadding;
        if (imageFlags != 0) {
            boolean imageNull = itemImage == null;
            if (itemImage == null) {
                imageNonNull = 0;
            }
            if (imageFlags != 0) {
                if (imageNull) {
                    dirtyFlags = dirtyFlags | 0x4000L | 0x10000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x2000L | 0x8000L;
                }
            }
            if ((dirtyFlags & 0x104L) != 0) {
                if (imageNonNull != 0) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            // Example: a null image makes the image GONE and gives both description and title the
            // agenda_multilevel_gone_image_margin dimension as start padding. A non-null image
            // stays visible and both paddings are 0.
            if (imageNull) {
                briefPadding = description.getResources().getDimension(R.dimen.agenda_multilevel_gone_image_margin);
            } else {
                briefPadding = 0f;
            }
            if (imageNull) {
                titlePadding = titleView.getResources().getDimension(R.dimen.agenda_multilevel_gone_image_margin);
            }
            if (imageNonNull == 0) {
                imageVisibility = View.GONE;
            }
        } else {
            titlePadding = 0f;
            briefPadding = 0f;
        }

        // Static parts are applied only on a full rebind: the date icon and both click listeners.
        if ((dirtyFlags & 0x100L) != 0) {
            // The same icon is set as both left and start drawable.
            TextViewBindingAdapter.setDrawableLeft(this.agendaRootDateStart, getDrawableFromResource(agendaRootDateStart, R.drawable.ic_event_day));
            TextViewBindingAdapter.setDrawableStart(this.agendaRootDateStart, getDrawableFromResource(agendaRootDateStart, R.drawable.ic_event_day));
            this.rootLayout.setOnClickListener(this.rootClickCallback);
            this.schedulabeImageClickArea.setOnClickListener(this.clickAreaCallback);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            // A null time range is passed straight to the text adapter.
            TextViewBindingAdapter.setText(this.agendaRootDateStart, eventTimeRange);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            this.agendaRootDateStart.setVisibility(connectionVisibility);
            this.agendaSecondLevelConnection.setVisibility(connectionVisibility);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            // Left and start padding get the same value on both text views.
            ViewBindingAdapter.setPaddingLeft(this.description, briefPadding);
            ViewBindingAdapter.setPaddingStart(this.description, briefPadding);
            ImageViewBindingAdapter.setImageDrawable(this.image, itemImage);
            this.image.setVisibility(imageVisibility);
            ViewBindingAdapter.setPaddingLeft(this.titleView, titlePadding);
            ViewBindingAdapter.setPaddingStart(this.titleView, titlePadding);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            TextViewBindingAdapter.setText(this.description, brief);
            TextViewBindingAdapter.setText(this.titleView, name);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            this.schedulabeImage.setVisibility(scheduleVisibility);
            this.schedulabeImageClickArea.setVisibility(scheduleVisibility);
        }
        // The checked state follows a full rebind, an item change or a schedule-id change.
        if ((dirtyFlags & 0x181L) != 0) {
            this.schedulabeImage.setChecked(scheduled);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                IAgendaItem item = mItem;
                IClickableClickListener itemClickListener = mItemClickListener;
                // A null listener means the click is ignored; a null item is passed on as is.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
                break;
            }
            case 2: {
                IAgendaItem item = mItem;
                AlsmaActivity activity = mActivity;
                IActivityClickListener actionClickListener = mActionClickListener;
                // The item and activity are passed as they are, either of them possibly null.
                if (actionClickListener != null) {
                    actionClickListener.onActionClick(item, activity);
                }
                break;
            }
        }
    }

    @NonNull
    public static ItemMultilevelAgendaChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; this overload lets the caller pick the parent and
        // whether to attach.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMultilevelAgendaChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast expects DataBindingUtil to return this binding type for this layout.
        return (ItemMultilevelAgendaChildBinding) DataBindingUtil.inflate(inflater, R.layout.item_multilevel_agenda_child, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMultilevelAgendaChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMultilevelAgendaChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then binds the resulting root.
        return bind(inflater.inflate(R.layout.item_multilevel_agenda_child, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMultilevelAgendaChildBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMultilevelAgendaChildBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root marker and throws RuntimeException
        // naming the tag it found.
        if (!"layout/item_multilevel_agenda_child_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMultilevelAgendaChildBinding(bindingComponent, view);
    }
}
