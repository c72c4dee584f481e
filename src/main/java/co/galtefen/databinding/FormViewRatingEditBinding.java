/*
 * Binds a RateFormDataModel to a rating editor: an editable RatingBar, a label with the title for
 * the chosen rating, a read-only average RatingBar with a fixed label, and a reviews-count text.
 * The model is observed in slot 0, so its property changes set dirty bits through onFieldChange
 * and onChangeData. When the user changes the editable bar, an inverse listener writes the new
 * rating back into the model. Setters and field changes only set bits and request a rebind;
 * executeBindings then refreshes only the views whose bits are set.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.RatingBarBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.model.form.data.model.RateFormDataModel;
import co.galtefen.alsma.presentation.fragment.universal.form.RatingsDisplayFormView;
import co.galtefen.alsma.presentation.other.BindingAdapters;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class FormViewRatingEditBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RatingBar averageRatings;
    @NonNull
    public final AbsTextView label;
    @NonNull
    public final AbsTextView ratingLabel;
    @NonNull
    public final RatingBar ratings;
    @NonNull
    public final AbsTextView reviewsCount;
    @Nullable
    private RateFormDataModel mData;
    /**
     * Handles the reverse direction: it reads the editable bar's current rating and stores it as
     * the model's user value, and does nothing when no model is set.
     */
    private InverseBindingListener ratingsRatingAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mData.userValue
            //         is mData.setUserValue(callbackArg0)
            float callbackArg0 = ratings.getRating();
            // mData
            RateFormDataModel mData = FormViewRatingEditBinding.this.mData;
            // mData != null
            boolean mDataJavaLangObjectNull = false;

            mDataJavaLangObjectNull = (mData) != (null);
            if (mDataJavaLangObjectNull) {

                mData.setUserValue(callbackArg0);
            }
        }
    };
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Bit layout: 0x1 model replaced or all of its fields changed, 0x2 userValue changed, 0x4 full
     * invalidation; 0x8 is added during a pass when the user value is non-zero.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FormViewRatingEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, used by updateRegistration for the data model.
        super(bindingComponent, root, 1);
        // Six slots: 0 root, 1 rating label, 2 editable bar, 3 average label, 4 average bar, 5
        // reviews count.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.averageRatings = (RatingBar) bindings[4];
        this.averageRatings.setTag(null);
        this.label = (AbsTextView) bindings[3];
        this.label.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ratingLabel = (AbsTextView) bindings[1];
        this.ratingLabel.setTag(null);
        this.ratings = (RatingBar) bindings[2];
        this.ratings.setTag(null);
        this.reviewsCount = (AbsTextView) bindings[5];
        this.reviewsCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is in every mask that executeBindings tests (0x7, 0x5, 0x4), so every update
            // block runs.
            mDirtyFlags = 0x4;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((RateFormDataModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable RateFormDataModel Data) {
        // Moves the slot-0 observer to the new model, so changes on the previous model no longer
        // mark this binding dirty.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Nullable
    public RateFormDataModel getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeData((RateFormDataModel) object, fieldId);
        }
        return false;
    }

    /**
     * A change to the whole model sets 0x1 and a userValue change sets 0x2; any other property
     * returns false, so no rebind follows.
     */
    private boolean onChangeData(RateFormDataModel Data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        } else if (fieldId == BR.userValue) {
            synchronized (this) {
                mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RateFormDataModel data = mData;
        java.lang.Float dataAvgValue = null;
        float javaLangFloatUnboxDataUserValue = 0f;
        java.lang.Float dataUserValue = null;
        RateFormDataModel.Title ratingTitle = null;
        String ratingTitleTitle = null;
        boolean javaLangFloatUnboxDataUserValueBoolean0 = false;
        float avgValue = 0f;

        // safeUnbox turns a missing model or a null userValue into 0f, which this code treats as
        // not rated yet.
        if ((dirtyFlags & 0x7L) != 0) {

            if (data != null) {
                // read data.userValue
                dataUserValue = data.getUserValue();
            }

            // read safeUnbox(data.userValue)
            javaLangFloatUnboxDataUserValue = ViewDataBinding.safeUnbox(dataUserValue);

            // read safeUnbox(data.userValue) == 0.0f
            javaLangFloatUnboxDataUserValueBoolean0 = (javaLangFloatUnboxDataUserValue) == (0.0f);
            // Only a non-zero user value sets 0x8, which is what enables the rating-title lookup
            // below.
            if ((dirtyFlags & 0x7L) != 0) {
                if (javaLangFloatUnboxDataUserValueBoolean0) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // The average is recomputed only when the model is replaced or on full invalidation
            // (0x5), not when only userValue changes (0x2).
            if ((dirtyFlags & 0x5L) != 0) {

                if (data != null) {
                    // read data.avgValue
                    dataAvgValue = data.getAvgValue();
                }

                // read safeUnbox(data.avgValue)
                avgValue = ViewDataBinding.safeUnbox(dataAvgValue);
            }
        }

        // For example, a user value of 3.5 calls getRatingTitle(3.5f); if that returns null, the
        // label text stays null.
        if ((dirtyFlags & 0x8L) != 0) {

            if (data != null) {
                // read data.getRatingTitle(safeUnbox(data.userValue))
                ratingTitle = data.getRatingTitle(javaLangFloatUnboxDataUserValue);
            }

            if (ratingTitle != null) {
                // read (data.getRatingTitle(safeUnbox(data.userValue)))?.title
                ratingTitleTitle = ratingTitle.getTitle();
            }
        }

        // no title is shown while the user has not rated yet
        String rateTitle = null;
        if ((dirtyFlags & 0x7L) != 0 && !javaLangFloatUnboxDataUserValueBoolean0) {
            rateTitle = ratingTitleTitle;
        }

        // The reviews adapter receives the whole model, which may be null when no data is set.
        if ((dirtyFlags & 0x5L) != 0) {
            RatingBarBindingAdapter.setRating(this.averageRatings, avgValue);
            RatingsDisplayFormView.setReviews(this.reviewsCount, data);
        }
        // The label text and the listener do not depend on the model, so they are set only on full
        // invalidation; the null change listener leaves the inverse listener as the only callback.
        if ((dirtyFlags & 0x4L) != 0) {
            BindingAdapters.setText(this.label, SR.average_score_text);
            RatingBarBindingAdapter.setListeners(this.ratings, (RatingBar.OnRatingBarChangeListener) null, ratingsRatingAttrChanged);
        }
        // With no model or no user value, the editable bar is reset to 0 and the rating label is
        // cleared.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.ratingLabel, rateTitle);
            RatingBarBindingAdapter.setRating(this.ratings, javaLangFloatUnboxDataUserValue);
        }
    }

    @NonNull
    public static FormViewRatingEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FormViewRatingEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FormViewRatingEditBinding) DataBindingUtil.<FormViewRatingEditBinding>inflate(inflater, R.layout.form_view_rating_edit, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FormViewRatingEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FormViewRatingEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the layout tag
        // check still applies.
        return bind(inflater.inflate(R.layout.form_view_rating_edit, null, false), bindingComponent);
    }

    @NonNull
    public static FormViewRatingEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FormViewRatingEditBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {

        // A view from any other layout fails this tag check and throws a RuntimeException.
        if (!"layout/form_view_rating_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FormViewRatingEditBinding(bindingComponent, view);
    }
}
