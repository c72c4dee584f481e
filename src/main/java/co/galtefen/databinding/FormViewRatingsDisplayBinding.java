/*
 * Holds the views of a ratings display layout and pushes four bound variables into them: a rating
 * model, a click listener, a title string and a hideRatings flag. Each setter stores its value,
 * sets one bit in mDirtyFlags and requests a rebind, while changes raised by the observed rating
 * model set bits through onFieldChange. executeBindings later takes and clears those bits under
 * the lock and updates only the views whose inputs changed. The model's average score drives the
 * RatingBar, the user's score drives yourRating, and hideRatings switches visibility. The static
 * inflate and bind methods build an instance over an inflated or existing view.
 */
package co.galtefen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.RatingBarBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.BR;
import co.galtefen.R;

public class FormViewRatingsDisplayBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Root ConstraintLayout at index 0 of the mapped views; in this class it is touched only in
     * the constructor.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Text view at index 4 that shows the title, carries the write-review drawable and receives
     * the click listener.
     */
    @NonNull
    private final co.galtefen.alsma.presentation.view.text.AbsTextView mboundView4;
    @NonNull
    public final android.widget.RatingBar ratings;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView reviewsCount;
    @NonNull
    public final co.galtefen.alsma.presentation.view.text.AbsTextView yourRating;
    // variables
    @Nullable
    private co.galtefen.alsma.data.model.form.data.model.RateFormDataModel mRating;
    @Nullable
    private android.view.View.OnClickListener mClickListener;
    @Nullable
    private String mTitle;
    @Nullable
    private boolean mHideRatings;

    public FormViewRatingsDisplayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-field slot, used as local id 0 when setRating registers the
        // rating model.
        super(bindingComponent, root, 1);
        // Collects the layout's five views into an array by binding index, and the casts below
        // depend on this order: 0 root, 1 ratings, 2 yourRating, 3 reviewsCount, 4 the title view.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.ratings = (android.widget.RatingBar) bindings[1];
        this.ratings.setTag(null);
        this.reviewsCount = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[3];
        this.reviewsCount.setTag(null);
        this.yourRating = (co.galtefen.alsma.presentation.view.text.AbsTextView) bindings[2];
        this.yourRating.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view, including the
        // drawables that are set only on full invalidation.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the full-invalidation bit, and every mask tested in executeBindings includes
            // it, so assigning it instead of OR-ing still rebinds all views.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the all-ones initial value, counts as a pending rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.rating == variableId) {
            setRating((co.galtefen.alsma.data.model.form.data.model.RateFormDataModel) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else if (BR.hideRatings == variableId) {
            setHideRatings((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRating(@Nullable co.galtefen.alsma.data.model.form.data.model.RateFormDataModel Rating) {
        // Moves the listener at slot 0 to the new model before storing it, so changes on the
        // previous model no longer reach onFieldChange.
        updateRegistration(0, Rating);
        this.mRating = Rating;
        synchronized(this) {
            // Bit 0x1 makes executeBindings reread both the average and the user value from the
            // model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.rating);
        super.requestRebind();
    }
    @Nullable
    public co.galtefen.alsma.data.model.form.data.model.RateFormDataModel getRating() {
        return mRating;
    }
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Nullable
    public String getTitle() {
        return mTitle;
    }
    public void setHideRatings(boolean HideRatings) {
        this.mHideRatings = HideRatings;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.hideRatings);
        super.requestRebind();
    }
    public boolean getHideRatings() {
        return mHideRatings;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRating((co.galtefen.alsma.data.model.form.data.model.RateFormDataModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRating(co.galtefen.alsma.data.model.form.data.model.RateFormDataModel Rating, int fieldId) {
        // BR._all means the whole model changed, so the same bit as replacing the model is set; a
        // userValue change sets 0x10, which reruns only the user-score and yourRating steps, and
        // any other property returns false without marking anything.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.userValue) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter that runs during binding sets a fresh
            // bit for the next pass instead of having it lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        co.galtefen.alsma.data.model.form.data.model.RateFormDataModel rating = mRating;
        float ratingAvgValue = 0f;
        android.view.View.OnClickListener clickListener = mClickListener;
        float ratingUserValue = 0f;
        java.lang.String title = mTitle;
        int yourRatingViewGONERatingsViewGONE = 0;
        boolean hideRatings = mHideRatings;
        int ratingsViewGONEYourRatingViewGONE = 0;
        boolean ratingUserValueFloat0f = false;

        // 0x39 covers the model, its userValue, hideRatings and full invalidation, all of them
        // inputs to yourRating's visibility; a null model or null user value unboxes to 0f here,
        // which counts as no user score.
        if ((dirtyFlags & 0x39L) != 0) {



                ratingUserValue = ViewDataBinding.safeUnbox((rating != null) ? rating.getUserValue() : null);


                ratingUserValueFloat0f = (ratingUserValue) == (0f);
            // Records the outcome of the zero test as bit 0x800 or 0x400 in the local copy only,
            // so the visibility step below knows it must run.
            if((dirtyFlags & 0x39L) != 0) {
                if(ratingUserValueFloat0f) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        // 0x28 covers hideRatings and full invalidation; the resulting GONE or VISIBLE value is
        // applied to both the RatingBar and the review count.
        if ((dirtyFlags & 0x28L) != 0) {
            if((dirtyFlags & 0x28L) != 0) {
                if(hideRatings) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


            // read hideRatings ? View.GONE : View.VISIBLE
            ratingsViewGONEYourRatingViewGONE = ((hideRatings) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x21L) != 0) {



                ratingAvgValue = ViewDataBinding.safeUnbox((rating != null) ? rating.getAvgValue() : null);
        }
        // Either bit yields the same value: yourRating is hidden when hideRatings is true or the
        // user score is exactly 0f, so hideRatings false with a score of 3.5 gives VISIBLE and a
        // score of 0 gives GONE.
        if ((dirtyFlags & 0x400L) != 0) {

                // read (hideRatings || ratingUserValueFloat0f) ? View.GONE : View.VISIBLE
                yourRatingViewGONERatingsViewGONE = ((((hideRatings) || (ratingUserValueFloat0f)) ? android.view.View.GONE : android.view.View.VISIBLE));
        }
        else if ((dirtyFlags & 0x800L) != 0) {

                // read (hideRatings || ratingUserValueFloat0f) ? View.GONE : View.VISIBLE
                yourRatingViewGONERatingsViewGONE = ((((hideRatings) || (ratingUserValueFloat0f)) ? android.view.View.GONE : android.view.View.VISIBLE));
        }
        // Only full invalidation sets the drawables, since they depend on no variable; both the
        // left and the start drawable are set to the same resource.
        if ((dirtyFlags & 0x20L) != 0) {

            TextViewBindingAdapter.setDrawableLeft(this.mboundView4, getDrawableFromResource(this.mboundView4, R.drawable.ic_write_review_action));
            TextViewBindingAdapter.setDrawableStart(this.mboundView4, getDrawableFromResource(this.mboundView4, R.drawable.ic_write_review_action));
        }
        if ((dirtyFlags & 0x22L) != 0) {

            this.mboundView4.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, title);
        }
        // The average score and the review text are refreshed only for a new model or full
        // invalidation, not when just userValue changes.
        if ((dirtyFlags & 0x21L) != 0) {

            RatingBarBindingAdapter.setRating(this.ratings, ratingAvgValue);
            co.galtefen.alsma.presentation.fragment.universal.form.RatingsDisplayFormView.setReviews(this.reviewsCount, rating);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.reviewsCount.setVisibility(ratingsViewGONEYourRatingViewGONE);
            this.ratings.setVisibility(ratingsViewGONEYourRatingViewGONE);
        }
        if ((dirtyFlags & 0x39L) != 0) {

            this.yourRating.setVisibility(yourRatingViewGONERatingsViewGONE);
        }
        // 0x31 leaves out the hideRatings bit, since the score written into yourRating does not
        // depend on it.
        if ((dirtyFlags & 0x31L) != 0) {

            co.galtefen.alsma.presentation.fragment.universal.form.RatingsDisplayFormView.setScore(this.yourRating, ratingUserValue);
        }
    }

    @NonNull
    public static FormViewRatingsDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FormViewRatingsDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FormViewRatingsDisplayBinding) DataBindingUtil.inflate(inflater, R.layout.form_view_ratings_display, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FormViewRatingsDisplayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FormViewRatingsDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through bind so the layout
        // tag is checked.
        return bind(inflater.inflate(R.layout.form_view_ratings_display, null, false), bindingComponent);
    }
    @NonNull
    public static FormViewRatingsDisplayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FormViewRatingsDisplayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, including one with no tag, is
        // rejected before any field is cast.
        if (!"layout/form_view_ratings_display_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FormViewRatingsDisplayBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L)rating
        flag 1 (0x2L)clickListener
        flag 2 (0x4L)title
        flag 3 (0x8L)hideRatings
        flag 4 (0x10L)rating.userValue
        flag 5 (0x20L)null
        flag 6 (0x40L)hideRatings ? View.GONE : View.VISIBLE
        flag 7 (0x80L)hideRatings ? View.GONE : View.VISIBLE
        flag 8 (0x100L)(hideRatings || ratingUserValueFloat0f) ? View.GONE : View.VISIBLE
        flag 9 (0x200L)(hideRatings || ratingUserValueFloat0f) ? View.GONE : View.VISIBLE
        flag 10 (0x400L)(hideRatings || ratingUserValueFloat0f) ? View.GONE : View.VISIBLE
        flag 11 (0x800L)(hideRatings || ratingUserValueFloat0f) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
