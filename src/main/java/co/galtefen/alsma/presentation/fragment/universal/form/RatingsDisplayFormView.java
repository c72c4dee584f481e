/*
 * Read-only rating field: the form entity's RateFormDataModel is bound into a lazily inflated
 * layout, and the two static binding adapters format the score and the review count. installData
 * runs on each data-set event and once at inflation, so data arriving before or after getView
 * reaches the binding. A click opens the selection view in EDIT for the parent item, using the
 * parameters from setParentParameters. With the OnlyLink style the ratings are hidden and the row
 * wraps its content.
 */
package co.galtefen.alsma.presentation.fragment.universal.form;

import android.databinding.BindingAdapter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.data.model.RateFormDataModel;
import co.galtefen.alsma.data.model.form.style.ratings.OnlyLink;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.resources.IStringResources;
import co.galtefen.alsma.presentation.fragment.form.IFormEventsHandler;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.databinding.FormViewRatingsDisplayBinding;

import java.util.Locale;

public class RatingsDisplayFormView extends FormView implements FormView.SingleView, ILoadableView {
    private FormViewRatingsDisplayBinding mBinding;
    private RateFormDataModel mStarRateData;
    final private IFormEventsHandler mFormEventsHandler;
    /**
     * Set by the parent; the click handler reads its item id.
     */
    private Parameters mParameters;

    public RatingsDisplayFormView(FormEntity formEntity, ViewState state, IFormEventsHandler formEventsHandler) {
        super(formEntity, state);
        mFormEventsHandler = formEventsHandler;
        formEntity.setOnDataSetListener((d) -> installData());
    }

    @Override
    public void setParentParameters(Parameters parameters, IViewType parentType) {
        mParameters = parameters;
    }

    @Override
    public View getView(ViewGroup inflater) {
        if (mBinding == null) {
            mBinding = FormViewRatingsDisplayBinding.inflate(LayoutInflater.from(inflater.getContext()), inflater, false);
            mBinding.setTitle(getModel().getName());
            mBinding.setClickListener(v -> {
                // Clicks do nothing until rating data has arrived.
                if (mStarRateData != null) {
                    mFormEventsHandler.showScreen(getModel(), mParameters.getItemId(), getModel().getSelectionViewId(), ViewState.EDIT);
                }
            });

            installData();

            getModel().getStyle(OnlyLink.class).ifPresent(style1 -> {
                mBinding.setHideRatings(true);
                mBinding.getRoot().getLayoutParams().width =  ViewGroup.LayoutParams.WRAP_CONTENT;
            });

            // Applies the pending values now, so the returned view already shows the title and
            // rating.
            mBinding.executePendingBindings();
        }
        return mBinding.getRoot();
    }

    @Override
    protected RateFormDataModel getData() {
        return (RateFormDataModel) super.getData();
    }

    private void installData() {
        // Null data keeps the last rating rather than clearing it.
        if (getData() == null) return;

        mStarRateData = getData();

        // Before inflation the data is only cached; getView binds it.
        if (mBinding != null && mStarRateData != null) {
            mBinding.setRating(mStarRateData);
        }
    }

    @BindingAdapter("yourScore")
    public static void setScore(TextView textView, float score) {
        final IStringResources stringResources = App.getApplication(textView.getContext()).getStringResources();
        CharSequence text = stringResources.getString(SR.your_score_text);
        // Whole scores drop the decimals and fractional ones keep one: 4.0 gives "4" and 4.5 gives
        // "4.5", both with a dot because of Locale.US.
        String strScore = score % 1 > 0 ? String.format(Locale.US, "%.1f", score) : String.format(Locale.US, "%.0f", score);
        // A styled string is extended through SpannableStringBuilder so its spans survive; plain
        // text is simply concatenated.
        if (text instanceof Spanned) {
            final SpannableStringBuilder s = new SpannableStringBuilder(text);
            s.append(' ');
            s.append(strScore);
            text = s;
        } else {
            text = text.toString() + " " + strScore;
        }
        textView.setText(text);
    }

    @BindingAdapter("reviews")
    public static void setReviews(TextView textView, RateFormDataModel rating) {
        final IStringResources stringResources = App.getApplication(textView.getContext()).getStringResources();
        // Missing votes count as 0, and only counts above 1 use the plural text, so 0 and 1 both
        // use the singular; a null rating clears the text.
        int numReviews = rating != null && rating.getVotes() != null ? rating.getVotes() : 0;
        textView.setText(rating == null ? null : String.format(Locale.US, "%s %s", numReviews, stringResources.getString(numReviews > 1 ? SR.reviews_text : SR.review_text)));
    }

}
