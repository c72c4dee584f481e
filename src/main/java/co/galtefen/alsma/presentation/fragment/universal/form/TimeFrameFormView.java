/*
 * Shows a start/end time range built from two child date fields of one form entity. The
 * constructor inflates the layout and turns each child entity into a view through the provider,
 * and addChild keeps the first two date views as the left (start) and right (end) pickers. Once
 * both pickers exist, init places their titles side by side, adds their editors and links their
 * listeners. setState switches between a formatted read-only range and the two editors, and the
 * change handlers keep the end later than the start. getSubmitData merges both children's data
 * into one map.
 */
package co.galtefen.alsma.presentation.fragment.universal.form;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.galtefen.R;
import co.galtefen.alsma.core.AbsContext;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.data.model.base.IFormDataModel;
import co.galtefen.alsma.data.utils.DateTimeUtils;
import co.galtefen.alsma.presentation.fragment.universal.detail.FormViewProvider;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.alsma.presentation.media.ImageData;

import com.bumptech.glide.Glide;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TimeFrameFormView extends FormView implements FormView.SingleView, FormView.HasMultipleSubmitData {
    private ViewGroup mView;
    private TextView mTitle;
    private ImageView mTitleIcon;
    private View mTitleLayout;
    private View mMandatoryView;
    private ViewGroup mTitleViewLayout;
    private TextView mTimeFrameTextView;

    private final FormViewProvider mFormViewProvider;

    /**
     * Optional date string from the caller; when present it is parsed into __extraDate and used
     * only in ADD state to preset the date part of both pickers.
     */
    private String mExtraDate;
    private FormView.IDateFormView mLeftFormView;
    private FormView.IDateFormView mRightFormView;
    private Calendar __extraDate;

    // DateUtils flags used to format the start/end range in view mode
    public static final int DATE_TIME_FORMAT_FLAGS = 98327;

    public TimeFrameFormView(FormEntity entity, FormViewProvider provider, @Nullable String extraDate) {
        super(entity);
        mFormViewProvider = provider;
        mExtraDate = extraDate;
        if (mExtraDate != null) {
            __extraDate = Calendar.getInstance();
            // The pattern expects an ISO-style timestamp with a numeric zone offset, such as a
            // date, 'T', a time and then +0200.
            __extraDate.setTime(DateTimeUtils.getInstance().parse(mExtraDate, "yyyy-MM-dd'T'HH:mm:ssZ", false));
        }
        // Inflated without a parent, and getView returns this same root whatever parent it is
        // given.
        mView = (ViewGroup) ((LayoutInflater)AbsContext.getInstance().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
            .inflate(R.layout.form_view_timeframe, null);

        mTitleViewLayout = (ViewGroup) mView.findViewById(R.id.title_datetime_layout);
        mTimeFrameTextView = (TextView) mView.findViewById(R.id.time_frame_label);
        mTitle = (TextView) mView.findViewById(R.id.title);
        mTitleIcon = (ImageView) mView.findViewById(R.id.image);
        mTitleLayout = mView.findViewById(R.id.title_layout);
        mMandatoryView = mView.findViewById(R.id.mandatory);
        // The mandatory marker is hidden in VIEW state or when the field is optional; setState
        // sets it again on every state change.
        mMandatoryView.setVisibility(getState() == ViewState.VIEW || !getModel().isMandatory() ? View.INVISIBLE : View.VISIBLE);

        entity.setChildDataSetListener(entityState -> updateView());

        // Every child entity gets a view, but addChild stores only date views, so other child
        // types are dropped.
        for (FormEntity childEntity : entity.getChildFormEntities()) {
            addChild(mFormViewProvider.getFormView(childEntity));
        }
        mTitle.setText(getModel().getName());
        Glide.with(mTitleIcon.getContext()).load(ImageData.ofImaginable(getModel())).into(mTitleIcon);
    }

    private void init() {
        // addChild calls this after each child, and nothing is wired until both the start and the
        // end picker exist.
        if (mRightFormView == null || mLeftFormView == null) {
            return;
        }
        // A zero width with weight 1 makes the two titles share the row equally.
        mLeftFormView.getTitleView().setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        mRightFormView.getTitleView().setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));

        mTitleViewLayout.addView(mLeftFormView.getTitleView(), 0);
        // Index 0 puts the start title first, and -1 appends the end title after it.
        mTitleViewLayout.addView(mRightFormView.getTitleView(), -1);

        // Opening one picker's editor closes the other's, so only one edit panel is open at a
        // time.
        mLeftFormView.setOnEditOpenListener(() -> {
            if (mRightFormView.isEditShowed()) {
                mRightFormView.hideEdit();
            }
        });

        if (mLeftFormView instanceof DateTimeFormView) {
            ((DateTimeFormView) mLeftFormView).setOnDateChangeListener(this::handleFromDateTimeChanges);
        }
        if (mRightFormView instanceof DateTimeFormView) {
            ((DateTimeFormView) mRightFormView).setOnDateChangeListener(this::handleToDateTimeChanges);
        }

        mRightFormView.setOnEditOpenListener(() -> {
            if (mLeftFormView.isEditShowed()) {
                mLeftFormView.hideEdit();
            }
        });

        // The editors are appended to the root below the title row, in start then end order.
        mView.addView(mLeftFormView.getEditView());
        mView.addView(mRightFormView.getEditView());
    }

    @Override
    public void setState(ViewState state) {
        super.setState(state);
        // The state reaches the children before the VIEW branch reads their dates.
        if (mLeftFormView != null) {
            mLeftFormView.setState(state);
        }
        if (mRightFormView != null) {
            mRightFormView.setState(state);
        }
        switch (state) {
            case VIEW: {
                mMandatoryView.setVisibility(View.INVISIBLE);
                mTimeFrameTextView.setVisibility(View.VISIBLE);
                mTitleViewLayout.setVisibility(View.GONE);

                if (mLeftFormView != null && mRightFormView != null) {
                    Date leftDate = mLeftFormView.getViewDate();
                    Date rightDate = mRightFormView.getViewDate();

                    // The range text changes only when both dates are set; if either is null, the
                    // previous text stays.
                    if (leftDate != null && rightDate != null) {
                        mTimeFrameTextView.setText(DateTimeUtils.formatDateRangeInTimeZone(
                                mTimeFrameTextView.getContext(),
                                leftDate.getTime(),
                                rightDate.getTime(),
                                null,
                                DATE_TIME_FORMAT_FLAGS));
                    }
                }
                mTitleLayout.setBackgroundResource(R.color.white);
            }
            break;
            case EDIT: {
                mMandatoryView.setVisibility(getModel().isMandatory() ? View.VISIBLE : View.INVISIBLE);
                mTimeFrameTextView.setVisibility(View.GONE);
                mTitleViewLayout.setVisibility(View.VISIBLE);
                mTitleLayout.setBackgroundResource(R.color.form_fields_color);
            }
            break;
            case ADD: {
                mMandatoryView.setVisibility(getModel().isMandatory() ? View.VISIBLE : View.INVISIBLE);
                mTimeFrameTextView.setVisibility(View.GONE);
                mTitleViewLayout.setVisibility(View.VISIBLE);

                // In ADD state the end picker gets addHours(1) before the extra date, if any, is
                // applied to both pickers.
                if (mRightFormView instanceof DateTimeFormView) {
                    ((DateTimeFormView)mRightFormView).addHours(1);
                }
                checkAndSetDate();
            }
            break;
        }
        // The title row's visibility comes from hasTitle and overrides whatever the state branches
        // set.
        mTitleLayout.setVisibility(hasTitle() ? View.VISIBLE : View.GONE);
    }

    private boolean handleFromDateTimeChanges(Calendar calendar) {
        // A fresh Calendar is passed so the end picker does not share the start picker's instance.
        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.setTimeInMillis(calendar.getTimeInMillis());
        if (mRightFormView != null && mRightFormView instanceof DateTimeFormView) {
            ((DateTimeFormView) mRightFormView).setCalendar(tempCalendar);
            ((DateTimeFormView) mRightFormView).addHours(1);
        }
        // A new start is always accepted, and the end is then reset from it.
        return true;
    }

    // Keeps the end after the start; returns false when the chosen end date was replaced
    private boolean handleToDateTimeChanges(Calendar calendar) {
        // Triggers when the chosen end is before or equal to the start. With a start of 10:00, an
        // end of 09:30 or 10:00 is replaced by the start plus addHours(1) and false is returned,
        // while 10:30 returns true. A null start accepts any end.
        if (mLeftFormView.getViewDate() != null && (calendar.getTime().before(mLeftFormView.getViewDate())
            || calendar.getTimeInMillis() == mLeftFormView.getViewDate().getTime())) {
            if (mRightFormView != null && mRightFormView instanceof DateTimeFormView) {
                Calendar tempCalendar = Calendar.getInstance();
                tempCalendar.setTimeInMillis(mLeftFormView.getViewDate().getTime());
                ((DateTimeFormView) mRightFormView).setCalendar(tempCalendar);
                ((DateTimeFormView) mRightFormView).addHours(1);
                // If the end picker is not a DateTimeFormView, the method falls through and
                // accepts the end unchanged.
                return false;
            }
        }
        return true;
    }

    private void checkAndSetDate() {
        if (__extraDate != null) {
            // Applies only when both pickers are DateTimeFormView, and setDateOnly is called on
            // each of them.
            if (mLeftFormView instanceof DateTimeFormView && mRightFormView instanceof DateTimeFormView) {
                ((DateTimeFormView) mRightFormView).setDateOnly(__extraDate);
                ((DateTimeFormView) mLeftFormView).setDateOnly(__extraDate);
            }
        }
    }

    @Override
    public View getView(ViewGroup parent) {
        return mView;
    }

    public void addChild(FormView view) {
        // Views that are not date views are ignored, and a third date view is not stored in either
        // slot.
        if (!(view instanceof FormView.IDateFormView)) return;
        FormView.IDateFormView dateForm = (FormView.IDateFormView) view;
        if (mLeftFormView == null) {
            mLeftFormView = dateForm;
        } else if (mRightFormView == null) {
            mRightFormView = dateForm;
        }
        init();
    }

    @Override
    public Map<String, IFormDataModel> getSubmitData() {
        Map<String, IFormDataModel> result = new HashMap<>();
        if (mLeftFormView != null) {
            // Entries are keyed by each child's data name, so if both names match, the end
            // picker's entry overwrites the start's.
            result.put(mLeftFormView.getDataName(), mLeftFormView.getSubmitData());
        }
        if (mRightFormView != null) {
            result.put(mRightFormView.getDataName(), mRightFormView.getSubmitData());
        }
        return result;
    }
}
